package com.sina.sina973.sharesdk;

/**
 * Why a verification code is asked for. The ordinal is sent to the server as the request mark.
 */
public enum CodeReason {
	/**
	 * 登录
	 */
	LOGIN_ONLY,
	/**
	 * 任意手机号（绑定、设置支付密码）
	 */
	ANY_PHONE_NUMBER,
	/**
	 * 已保存的手机号（更换手机号）
	 */
	SAVED_PHONE_NUMBER
}
