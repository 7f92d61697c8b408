/*
 * Implements the engine's JsonFetcher with OkHttp. Each of the three methods (get, form post and
 * multipart post) builds a Request, takes a client from OkHttpClientManager matched to the task's
 * timeout, runs it synchronously and returns the response body as a string. Every exception thrown
 * inside the try blocks is printed and swallowed, leaving null as the result. Timeouts are the
 * only failure reported back, by marking the task's request options as timed out, and only get
 * records the HTTP status code on the TaskModel.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.request.client.JsonFetcher;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.utils.FileTypeUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;

/**
 * 使用OKHttp作网络访问
 * 
 */
public class OkHttpJsonFetcher2 implements JsonFetcher {

	/**
	 * 执行get请求
	 */
	@Override
	public String get(String api, TaskModel taskModel) {
		// result stays null unless a body is read, so null is what callers see for any failure.
		String result = null;
		Request.Builder builder = new Request.Builder();
		builder.url(api);
		Request request = builder.build();
		// 超时时间（秒），默认10秒
		long timeOut = 10L;
		// When a task is given, its own timeout replaces the 10 second default even if it is zero
		// or negative. OkHttpClientManager then turns such a value into 10 seconds; for example,
		// getTimeOut() of 0 yields the client cached under key 0, which uses 10 second timeouts.
		if (taskModel != null) {
			timeOut = taskModel.getRequestOptions().getTimeOut();
		}
		// The long timeout is narrowed to int because the manager keys its clients by int.
		OkHttpClient okHttpClient= OkHttpClientManager.getInstance().getClient((int) timeOut);
		try {
			// execute runs the call on the calling thread and returns only when the response
			// headers arrive or an exception is thrown.
			Response response = okHttpClient.newCall(request).execute();
			if (taskModel != null) {
				// The status is stored as text, for example 200 becomes "200". It is stored before
				// the body is read, so it is kept even if reading the body then fails.
				taskModel.setNetRequestResult(response.code()+"");
			}
			// The body is returned whatever the status code, so an error page from the server
			// comes back as the result just like a normal reply.
			result = response.body().string();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			// Both kinds of timeout set the same flag, which is the only way a caller can tell a
			// timeout from other failures that also return null.
			if (null != taskModel) {
				taskModel.getRequestOptions().setTimedOut(true);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			if (null != taskModel) {
				taskModel.getRequestOptions().setTimedOut(true);
			}
		} catch (ClientProtocolException e) {
			// Failures other than the two timeouts are only printed; the caller receives null and
			// the timed-out flag stays as it was.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 执行post请求
	 */
	@Override
	public String post(String api, List<BasicNameValuePair> valuePairs, TaskModel taskModel) {
		// Sends valuePairs as a URL-encoded form. The timeout handling and client choice match
		// get, but no status code is stored on the task.
		String result = null;
		// 超时时间（秒），默认10秒
		long timeOut = 10L;
		if (taskModel != null) {
			timeOut = taskModel.getRequestOptions().getTimeOut();
		}
		OkHttpClient okHttpClient= OkHttpClientManager.getInstance().getClient((int) timeOut);
		FormBody.Builder builderForm = new FormBody.Builder();
		// Fields are added in list order. This loop runs before the try, so a null list throws to
		// the caller instead of returning null.
		for (BasicNameValuePair basicNameValuePair : valuePairs) {
			builderForm.add(basicNameValuePair.getName(), basicNameValuePair.getValue());
		}
		FormBody formBody = builderForm.build();
		Request.Builder requestBuild = new Request.Builder();
		requestBuild.post(formBody);
		requestBuild.url(api);
		Request request = requestBuild.build();
		try {
			// The chained call returns the body whatever the status, so a caller cannot see the
			// HTTP code from this method.
			result = okHttpClient.newCall(request).execute().body().string();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			if (null != taskModel) {
				// A timeout marks the task's request options exactly as get does.
				taskModel.getRequestOptions().setTimedOut(true);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			if (null != taskModel) {
				taskModel.getRequestOptions().setTimedOut(true);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 执行post请求
	 */
	@Override
	public String post(String api, List<BasicNameValuePair> files, List<BasicNameValuePair> valuePairs,
			TaskModel taskModel) {
		// Sends a multipart form in which each entry of files becomes a file part and each entry
		// of valuePairs becomes a plain field. Timeout and error handling match the form post.
		String result = null;
		// 超时时间（秒），默认10秒
		long timeOut = 10L;
		if (taskModel != null) {
			timeOut = taskModel.getRequestOptions().getTimeOut();
		}
		OkHttpClient okHttpClient= OkHttpClientManager.getInstance().getClient((int) timeOut);
		MultipartBody.Builder builderMultipart = new MultipartBody.Builder();
		// The FORM type makes the body multipart/form-data.
		builderMultipart.setType(MultipartBody.FORM);
		for (BasicNameValuePair basicNameValuePair : files) {
			// Each file entry's value is a path. The part uses the entry's name as the field name
			// and the whole path string as the file name.
			File file = new File(basicNameValuePair.getValue());
			// A path with no file behind it is skipped, and the request still goes out without
			// that part.
			if (file.exists()) {
				String mimeType = null;
				String extension = FileTypeUtils
						.getFileExtension(file.getAbsolutePath());
				if (extension != null) {
					mimeType = FileTypeUtils.getMimeType(extension);
				}
				// The media type comes from the file extension through FileTypeUtils. When no
				// extension or no mime type is found, the part is created with a null media type.
				RequestBody requestBody = RequestBody.create(
						mimeType != null ? MediaType.parse(mimeType) : null, file);
				builderMultipart.addFormDataPart(basicNameValuePair.getName(), basicNameValuePair.getValue(),
						requestBody);
			}
		}
		// Plain fields are appended after all the file parts, each as a name and value pair.
		for (BasicNameValuePair basicNameValuePair : valuePairs) {
			builderMultipart.addFormDataPart(basicNameValuePair.getName(), basicNameValuePair.getValue());
		}
		MultipartBody multipartBody = builderMultipart.build();
		Request.Builder requestBuild = new Request.Builder();
		requestBuild.post(multipartBody);
		requestBuild.url(api);
		Request request = requestBuild.build();
		try {
			// As in the form post, the body string is returned without checking the status, and no
			// status code is stored on the task.
			result = okHttpClient.newCall(request).execute().body().string();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			if (null != taskModel) {
				taskModel.getRequestOptions().setTimedOut(true);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			if (null != taskModel) {
				taskModel.getRequestOptions().setTimedOut(true);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
