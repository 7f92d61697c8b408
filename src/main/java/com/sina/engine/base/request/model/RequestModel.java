package com.sina.engine.base.request.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Base of every request model. url and method give the path of the request; the non-static fields
 * of the subclasses are the request's parameters, sent under their field names.
 */
public class RequestModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	private String method;

	public RequestModel() {
	}

	public RequestModel(String url, String method) {
		this.url = url;
		this.method = method;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * url followed by method, e.g. "http://host/api/" and "news/list" give
	 * "http://host/api/news/list".
	 */
	public String getRequestPath() {
		String u = url == null ? "" : url;
		String m = method == null ? "" : method;
		return u + m;
	}

	/**
	 * Values of the subclasses' fields, in declaration order from the topmost subclass down. Null
	 * values are left out; files (upload) are the fields whose names end in "file" or "File".
	 */
	public List<BasicNameValuePair> getParams() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (Class<?> c = getClass(); c != null && c != RequestModel.class; c = c.getSuperclass()) {
			classes.add(0, c);
		}
		for (Class<?> c : classes) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(this);
					if (value != null) {
						params.add(new BasicNameValuePair(field.getName(), String.valueOf(value)));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return params;
	}
}
