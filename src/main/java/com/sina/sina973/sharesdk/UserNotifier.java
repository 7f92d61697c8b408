/*
 * Hands a code received for an account to listeners. When a listener is passed in, only that
 * listener gets it; otherwise each CodeNumberListener registered with RunningEnvironment does.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;

import java.util.Iterator;

class UserNotifier implements Runnable {
	final UserManager manager;
	final CodeNumberListener listener;
	final String account;
	final CodeNumber codeNumber;

	UserNotifier(UserManager manager, CodeNumberListener listener, String account, CodeNumber codeNumber) {
		this.manager = manager;
		this.listener = listener;
		this.account = account;
		this.codeNumber = codeNumber;
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onCodeReceived(account, codeNumber);
			// Returning here keeps a direct listener from also triggering the broadcast below.
			return;
		}
		// With no explicit listener, every registered CodeNumberListener receives the same account and
		// code.
		for (Iterator iterator = RunningEnvironment.getInstance().getUIListeners(CodeNumberListener.class).iterator(); iterator.hasNext();) {
			// The raw iterator needs this cast; listeners are called in the order
			// RunningEnvironment returns them.
			CodeNumberListener codeListener = (CodeNumberListener) iterator.next();
			codeListener.onCodeReceived(account, codeNumber);
		}
	}
}
