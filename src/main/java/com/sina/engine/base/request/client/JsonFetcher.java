package com.sina.engine.base.request.client;

import com.sina.engine.base.request.model.TaskModel;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches the response text of one request; each method returns null when there is no usable
 * response.
 */
public interface JsonFetcher {

	String get(String url, TaskModel taskModel);

	String post(String url, List<BasicNameValuePair> bPairs, TaskModel taskModel);

	/**
	 * bPairs are files (the value is the file path), bFiles are text values.
	 */
	String post(String url, List<BasicNameValuePair> bPairs, List<BasicNameValuePair> bFiles, TaskModel taskModel);
}
