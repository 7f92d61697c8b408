package com.sina.engine.base.net.util;

import com.sina.engine.base.request.model.RequestModel;

import org.apache.http.message.BasicNameValuePair;

/**
 * Key of a request in the memory cache: its path and its parameters, so two requests with the
 * same values share a key.
 */
public class KeyBuilder {

	public static String buildKey(RequestModel requestModel) {
		if (requestModel == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(requestModel.getRequestPath());
		char sep = '?';
		for (BasicNameValuePair pair : requestModel.getParams()) {
			sb.append(sep).append(pair.getName()).append('=').append(pair.getValue());
			sep = '&';
		}
		return sb.toString();
	}
}
