/*
 * A plain serializable holder for one code answer, filled through setters and read through
 * getters; no field is checked or derived here.
 */
package com.sina.sina973.sharesdk;

import java.io.Serializable;

/**
 * 验证码请求结果。action and phone are stamped from the request, the rest comes from the server.
 */
public class CodeNumber implements Serializable {
	/**
	 * A fixed value means Java serialization does not reject stored instances because of a version
	 * mismatch.
	 */
	private static final long serialVersionUID = 1L;

	private int action;
	private String phone;
	/**
	 * 验证码有效时间（秒）
	 */
	private int validtime;
	/**
	 * Kept as the server sent it; nothing here reads or changes it.
	 */
	private String seed;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getValidtime() {
		return validtime;
	}

	public void setValidtime(int validtime) {
		this.validtime = validtime;
	}

	public String getSeed() {
		return seed;
	}

	public void setSeed(String seed) {
		this.seed = seed;
	}
}
