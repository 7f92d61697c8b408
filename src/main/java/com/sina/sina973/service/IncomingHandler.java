/*
 * Handles service Messenger requests: records the sender and starts the login-and-purchase check
 * on code 2.
 */
package com.sina.sina973.service;

import android.os.Handler;
import android.os.Message;

class IncomingHandler implements Handler.Callback {
	final SupportService service;

	IncomingHandler(SupportService service) {
		this.service = service;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Any code replaces the reply target, so replies go to the latest sender.
		service.clientMessenger = msg.replyTo;
		// 2: 客户端请求检查登录并购买
		if (msg.what == 2) {
			service.runLoginTask();
		}
		return false;
	}
}
