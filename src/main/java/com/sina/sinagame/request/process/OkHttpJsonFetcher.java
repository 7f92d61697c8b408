/*
 * Fetches response text over HTTP. GET requests go through OkHttp with 10-second connect, write
 * and read timeouts, while both POST variants hand off to the fetcher created by EngineConfig's
 * factory. get returns the body as a string, or null on any failure. On a connect or socket
 * timeout it also sets the timed-out flag in the task's request options, which the other failures
 * leave unchanged.
 */
package com.sina.sinagame.request.process;

import com.sina.engine.base.request.client.JsonFetcher;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;

public class OkHttpJsonFetcher implements JsonFetcher {
	@Override
	public String get(String url, TaskModel taskModel) {
		String result = null;
		Request request = new Request.Builder().url(url).build();
		// A new client is built for each call, so these timeouts apply to this request only.
		OkHttpClient okHttpClient = new OkHttpClient();
		okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
		okHttpClient.setWriteTimeout(10, TimeUnit.SECONDS);
		okHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
		Response response;
		try {
			// The body is read whatever the HTTP status is, so an error response's body comes back
			// as a normal result.
			response = okHttpClient.newCall(request).execute();
			ResponseBody responseBody = response.body();
			result = responseBody.string();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			// mark the request as timed out
			if(taskModel != null){
				taskModel.getRequestOptions().setTimedOut(true);
			}
		} catch (SocketTimeoutException e2) {
			e2.printStackTrace();
			if(taskModel != null){
				taskModel.getRequestOptions().setTimedOut(true);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}catch (Exception e3){
			e3.printStackTrace();
		}
		return result;
	}

	@Override
	public String post(String url, List<BasicNameValuePair> urlParameters,
			TaskModel taskModel) {
		// The result and any timeout marking come from the fetcher the factory creates, not from
		// this class.
		return EngineConfig.getInstance().getFetcherFactory().createFetcher().post(url, urlParameters, taskModel);
	}

	@Override
	public String post(String url,
			List<BasicNameValuePair> urlParameters,
			List<BasicNameValuePair> files, TaskModel taskModel) {
		return EngineConfig.getInstance().getFetcherFactory().createFetcher().post(url, urlParameters, files, taskModel);
	}

}
