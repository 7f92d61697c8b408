package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;

import java.util.Iterator;

class UserNotifier implements Runnable {
	final UserManager manager;
	final CodeListener listener;
	final String account;
	final CodeNumber codeNumber;

	UserNotifier(UserManager manager, CodeListener listener, String account, CodeNumber codeNumber) {
		this.manager = manager;
		this.listener = listener;
		this.account = account;
		this.codeNumber = codeNumber;
	}

	@Override
	public void run() {
		// An explicit listener takes precedence. When it is set, the registered CodeListeners are
		// not notified.
		if (listener != null) {
			listener.onCodeReceived(account, codeNumber);
			return;
		}
		// With no explicit listener, every registered CodeListener receives the same account and
		// code.
		for (Iterator iterator = RunningEnvironment.getInstance().getUIListeners(CodeListener.class).iterator(); iterator.hasNext();) {
			CodeListener codeListener = (CodeListener) iterator.next();
			codeListener.onCodeReceived(account, codeNumber);
		}
	}
}
