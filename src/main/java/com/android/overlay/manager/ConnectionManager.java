package com.android.overlay.manager;

import android.util.Log;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.AjaxCallBack;
import com.android.overlay.connection.AjaxParams;
import com.android.overlay.connection.ConnectionType;
import com.android.overlay.connection.OnConnectedListener;
import com.android.overlay.utils.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends HTTP GET requests on its own threads. Each address is sent to the server the setting
 * SettingsManager.serverUrl() gives: its scheme, host and port take the place of the address's
 * own, and its path and query are kept. Work asked for while there is no connection waits for
 * the next one.
 */
public class ConnectionManager implements OnConnectedListener {

	private static final String LOG_TAG = "CONNECTION";

	private static final int TIMEOUT = 15000;

	private static final ConnectionManager instance;

	static {
		instance = new ConnectionManager();
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static ConnectionManager getInstance() {
		return instance;
	}

	private final ExecutorService executor = Executors.newFixedThreadPool(4,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable runnable) {
					Thread thread = new Thread(runnable, "Connection");
					thread.setDaemon(true);
					return thread;
				}
			});

	/** Work waiting for a connection. */
	private final List<Runnable> waiting = new ArrayList<Runnable>();

	private ConnectionManager() {
	}

	/**
	 * The address a request for url goes to.
	 */
	public static String resolveUrl(String url) {
		String server = SettingsManager.serverUrl();
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		String path = url;
		int scheme = url.indexOf("://");
		if (scheme >= 0) {
			int slash = url.indexOf('/', scheme + 3);
			path = slash < 0 ? "/" : url.substring(slash);
		} else if (!path.startsWith("/")) {
			path = "/" + path;
		}
		return server + path;
	}

	public void doInBackground(Runnable runnable) {
		executor.execute(runnable);
	}

	/**
	 * Runs the work in the background now if there is a connection, else once one comes.
	 */
	public void executeWhenConnected(Runnable runnable) {
		if (NetUtils.isNetworkAvailable(RunningEnvironment.getInstance()
				.getApplicationContext())) {
			doInBackground(runnable);
		} else {
			synchronized (waiting) {
				waiting.add(runnable);
			}
		}
	}

	@Override
	public void onConnected(ConnectionType type) {
		List<Runnable> ready;
		synchronized (waiting) {
			ready = new ArrayList<Runnable>(waiting);
			waiting.clear();
		}
		for (Runnable runnable : ready) {
			doInBackground(runnable);
		}
	}

	public void asyncRequest(String url, AjaxCallBack<? super String> callBack) {
		asyncRequest(url, null, callBack);
	}

	/**
	 * Sends the request in the background; callBack gets the body as a string.
	 */
	public void asyncRequest(final String url, final AjaxParams params,
			final AjaxCallBack<? super String> callBack) {
		send(url, params, callBack, new Parser<String>() {
			@Override
			public String parse(byte[] body) {
				return toString(body);
			}
		});
	}

	/**
	 * Sends the request in the background; callBack gets the body as a JSON object, or a failure
	 * when it is none.
	 */
	public void asyncJsonRequest(final String url, final AjaxParams params,
			final AjaxCallBack<? super JSONObject> callBack) {
		send(url, params, callBack, new Parser<JSONObject>() {
			@Override
			public JSONObject parse(byte[] body) throws JSONException {
				return new JSONObject(toString(body));
			}
		});
	}

	/**
	 * Sends the request on the calling thread; the body as a string, null on failure.
	 */
	public Object syncRequest(String url, AjaxParams params) {
		try {
			return Parser.toString(request(withParams(url, params), null));
		} catch (IOException e) {
			Log.d(LOG_TAG, "syncRequest failed: " + e); //$NON-NLS-1$
			return null;
		}
	}

	/**
	 * Sends the request on the calling thread; the body.
	 */
	public byte[] RequestByteArray(String url) throws IOException {
		return request(url, null);
	}

	private <T> void send(final String url, final AjaxParams params,
			final AjaxCallBack<? super T> callBack, final Parser<T> parser) {
		final RunningEnvironment environment = RunningEnvironment.getInstance();
		if (callBack != null) {
			environment.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		}
		doInBackground(new Runnable() {
			@Override
			public void run() {
				T result = null;
				Throwable error = null;
				int status = 0;
				String message = null;
				try {
					final byte[] body = request(withParams(url, params), callBack);
					result = parser.parse(body);
				} catch (HttpStatusException e) {
					error = e;
					status = e.status;
					message = e.getMessage();
				} catch (SocketTimeoutException e) {
					error = e;
					message = "connection timed out"; //$NON-NLS-1$
				} catch (Exception e) {
					error = e;
					message = String.valueOf(e.getMessage());
				}
				if (callBack == null) {
					return;
				}
				final T delivered = result;
				final Throwable failure = error;
				final int errorNo = status;
				final String strMsg = message;
				environment.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							callBack.onSuccess(delivered);
						} else {
							callBack.onFailure(failure, errorNo, strMsg);
						}
					}
				});
			}
		});
	}

	private static String withParams(String url, AjaxParams params) {
		if (params == null) {
			return url;
		}
		String query = params.getParamString();
		if (query.length() == 0) {
			return url;
		}
		return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
	}

	/**
	 * GETs the resolved address and reads the whole body, telling callBack of its progress.
	 */
	private byte[] request(String url, final AjaxCallBack<?> callBack) throws IOException {
		String address = resolveUrl(url);
		Log.d(LOG_TAG, "GET " + address); //$NON-NLS-1$
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		try {
			int status = connection.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new HttpStatusException(status, connection.getResponseMessage());
			}
			final long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			long count = 0;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				count += read;
				postLoading(callBack, total, count);
			}
			in.close();
			postLoading(callBack, total, count);
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Tells callBack, on the UI thread, that current bytes of total are read; an unknown total
	 * (below 0) is reported as current.
	 */
	private static void postLoading(final AjaxCallBack<?> callBack, final long total, final long current) {
		if (callBack == null) {
			return;
		}
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total < 0 ? current : total, current);
			}
		});
	}

	private abstract static class Parser<T> {

		abstract T parse(byte[] body) throws Exception;

		static String toString(byte[] body) {
			try {
				return new String(body, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				return new String(body);
			}
		}
	}

	private static class HttpStatusException extends IOException {

		final int status;

		HttpStatusException(int status, String message) {
			super(message);
			this.status = status;
		}
	}
}
