/*
 * Plain value holder: it inherits every field and accessor of AuthorizeRequestModel and adds three
 * strings, each null until its setter runs, while the constructor only hands url and method to
 * that base class.
 */
package com.sina.sina973.request.process;

import com.sina.sina973.requestmodel.AuthorizeRequestModel;

/**
 * 绑定手机与手势密码请求：短信验证码与新旧密码
 */
public class PhoneBindRequestModel extends AuthorizeRequestModel {
	private static final long serialVersionUID = 1L;

	private String code;
	private String password;
	private String oldPassword;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
	public PhoneBindRequestModel(String url, String method) {
		super(url, method);
	}
}
