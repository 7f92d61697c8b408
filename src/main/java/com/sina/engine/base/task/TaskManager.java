package com.sina.engine.base.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.log.Logger2;
import com.sina.engine.base.net.cache.MemoryCache;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.net.util.KeyBuilder;
import com.sina.engine.base.request.client.JsonFetcher;
import com.sina.engine.base.request.model.MemoryModel;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.message.BasicNameValuePair;

/**
 * Runs tasks on its worker threads: each source of a task's order in turn (memory cache, the
 * request callback's local read, the network), then hands the task to its callback on the main
 * thread.
 * <p>
 * A network request goes to the server url of the engine options; the request model's url only
 * gives the path under it. The response is a JSON object whose "result" ("200" on success) and
 * "message" go to the task and whose "data" is parsed into the options' return model class.
 */
public class TaskManager {

	private static final String TAG = "TaskManager";

	/** The result of a task no source answered. */
	public static final String RESULT_FAILED = "-1";

	public final MemoryCache memoryCache = new MemoryCache();

	private final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "engine-task");
			t.setDaemon(true);
			return t;
		}
	});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public String createMapKey(TaskModel task) {
		return KeyBuilder.buildKey(task.getRequestModel());
	}

	/**
	 * A task with no order reads the network.
	 */
	public void addTask(final TaskModel task, final TaskCallback callback, final RequestCallback requestCallback) {
		if (task == null) {
			return;
		}
		if (task.getTaskOrder().isEmpty()) {
			task.addTaskOrder(TaskTypeEnum.getNet);
			task.setNetRequest(true);
		}
		task.setTaskRun(true);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				runTask(task, callback, requestCallback);
			}
		});
	}

	/**
	 * A plain network request with default options, its data left unparsed when no class is
	 * named.
	 */
	public void request(RequestModel requestModel, TaskCallback callback) {
		TaskModel task = new TaskModel(new HttpRequestConfig(), requestModel);
		task.setMapKey(createMapKey(task));
		task.addTaskOrder(TaskTypeEnum.getNet);
		task.setNetRequest(true);
		addTask(task, callback, null);
	}

	/**
	 * Runs every source of the order on the calling thread; the callback is told once, after the
	 * last.
	 */
	void runTask(final TaskModel task, final TaskCallback callback, RequestCallback requestCallback) {
		List<TaskTypeEnum> order = new ArrayList<TaskTypeEnum>(task.getTaskOrder());
		for (TaskTypeEnum type : order) {
			task.getReturnInfo().setTaskType(type);
			try {
				switch (type) {
					case getMemory:
						readMemory(task);
						break;
					case getDb:
						readDb(task, requestCallback);
						break;
					case getNet:
						readNet(task, requestCallback);
						break;
					default:
						break;
				}
			} catch (Exception e) {
				Logger2.error(TAG, "task " + task.getMapKey() + " failed: " + e);
				e.printStackTrace();
			}
		}
		task.setTaskRun(false);
		if (task.getResult() == null) {
			// no source answered (e.g. the server is not reached): callers compare the result text
			task.setResult(RESULT_FAILED);
		}
		final TaskCallback credit = task.getRequestOptions().getUserCreditCallback();
		if (callback == null && credit == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					finish(callback, task);
				}
				if (credit != null && credit != callback) {
					finish(credit, task);
				}
			}
		});
	}

	/**
	 * A callback that throws on a failed task (many read the return model without a null check,
	 * after a finally block has shown their error state) is logged; the main thread goes on.
	 */
	private static void finish(TaskCallback callback, TaskModel task) {
		try {
			callback.onTaskFinished(task);
		} catch (RuntimeException e) {
			Logger2.error(TAG, "callback of task " + task.getMapKey() + " failed: " + e);
			e.printStackTrace();
		}
	}

	private void readMemory(TaskModel task) {
		MemoryModel mm = memoryCache.get(task.getMapKey());
		if (mm != null) {
			task.setReturnModel(mm.getMemoryModel());
			task.setResult("200");
		}
	}

	private void readDb(TaskModel task, RequestCallback requestCallback) {
		if (requestCallback != null) {
			requestCallback.readCache(task);
		}
		if (task.getReturnModel() != null) {
			task.setResult("200");
		} else if (task.getIsAuToRefresh()) {
			// nothing stored yet: the network is read now instead of the refresh the caller would
			// ask for after an empty read (which would read the empty store again)
			task.setIsAuToRefresh(false);
			task.setNetRequest(true);
			task.getReturnInfo().setTaskType(TaskTypeEnum.getNet);
			readNet(task, requestCallback);
		}
	}

	private void readNet(TaskModel task, RequestCallback requestCallback) {
		HttpRequestConfig options = task.getRequestOptions();
		String url = resolveUrl(task.getRequestModel());
		if (url == null) {
			Logger2.error(TAG, "no server url set in the engine options");
			task.setMessage("no server url");
			return;
		}
		task.setRequestUrl(url);
		String text = fetch(url, task);
		if (text == null) {
			return;
		}
		if (!options.isParseResult()) {
			task.setResult("200");
			task.setReturnModel(text);
		} else {
			parse(text, task);
		}
		if ("200".equals(task.getResult())) {
			if (options.isSaveToMemory() && task.getReturnModel() != null) {
				memoryCache.put(task.getMapKey(), new MemoryModel(task.getReturnModel()));
			}
			if (requestCallback != null) {
				requestCallback.writeCache(task);
			}
		}
	}

	/**
	 * The request model's url and method: a whole address keeps its path (with query) and goes to
	 * the configured server's host, e.g. "http://a.example/v3/api/" and "list" with server
	 * "http://127.0.0.1:8080/97973_api/" give "http://127.0.0.1:8080/v3/api/list"; a relative one
	 * goes under the configured server url. Null when no server url is set.
	 */
	public static String resolveUrl(RequestModel requestModel) {
		String server = EngineConfig.getInstance().getServerUrl();
		if (TextUtils.isEmpty(server)) {
			return null;
		}
		String path = requestModel != null ? requestModel.getRequestPath() : "";
		if (path.startsWith("http://") || path.startsWith("https://")) {
			try {
				URL host = new URL(server);
				return new URL(host.getProtocol(), host.getHost(), host.getPort(), new URL(path).getFile()).toString();
			} catch (Exception e) {
				path = "";
			}
		}
		while (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		return server + path;
	}

	private String fetch(String url, TaskModel task) {
		JsonFetcher fetcher = EngineConfig.getInstance().getFetcherFactory().createFetcher();
		RequestModel requestModel = task.getRequestModel();
		List<BasicNameValuePair> params = requestModel != null ? requestModel.getParams()
				: new ArrayList<BasicNameValuePair>();
		HttpTypeEnum type = task.getRequestOptions().getHttpType();
		if (type == HttpTypeEnum.post) {
			return fetcher.post(url, params, task);
		}
		if (type == HttpTypeEnum.upload) {
			// 文件参数：values naming an existing file go as file parts.
			List<BasicNameValuePair> files = new ArrayList<BasicNameValuePair>();
			List<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
			for (BasicNameValuePair pair : params) {
				if (pair.getValue() != null && new File(pair.getValue()).isFile()) {
					files.add(pair);
				} else {
					values.add(pair);
				}
			}
			return fetcher.post(url, files, values, task);
		}
		return fetcher.get(withQuery(url, params), task);
	}

	static String withQuery(String url, List<BasicNameValuePair> params) {
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') >= 0 ? '&' : '?';
		try {
			for (BasicNameValuePair pair : params) {
				sb.append(sep).append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), "UTF-8"));
				sep = '&';
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * Text that is not a JSON object leaves result null.
	 */
	static void parse(String text, TaskModel task) {
		JSONObject json;
		try {
			json = JSON.parseObject(text);
		} catch (Exception e) {
			Logger2.error(TAG, "response is not JSON: " + e);
			return;
		}
		if (json == null) {
			return;
		}
		task.setResult(json.getString("result"));
		task.setMessage(json.getString("message"));
		Object data = json.get("data");
		Class<?> clazz = task.getRequestOptions().getReturnModelClass();
		if (data == null || clazz == null || clazz == Object.class) {
			task.setReturnModel(data);
			return;
		}
		String dataText = JSON.toJSONString(data);
		if (task.getRequestOptions().getReturnDataClassType() == ReturnDataClassTypeEnum.list) {
			task.setReturnModel(JSON.parseArray(dataText, clazz));
		} else {
			task.setReturnModel(JSON.parseObject(dataText, clazz));
		}
	}

	/**
	 * Forgets the memory cache and stops the worker threads.
	 */
	public void release() {
		memoryCache.clear();
		executor.shutdown();
	}
}
