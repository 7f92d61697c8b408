/*
 * Posts one reply Message to the client Messenger last recorded by the service. It carries the
 * code, the bundle and the service Messenger as replyTo so the client can keep talking.
 */
package com.sina.sina973.service;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

class ReplySender implements Runnable {
	final SupportService service;
	final Bundle data;
	final int what;

	ReplySender(SupportService service, Bundle data, int what) {
		this.service = service;
		this.data = data;
		this.what = what;
	}

	@Override
	public void run() {
		// Nothing has been received from a client yet, so the reply is dropped.
		if (service.clientMessenger == null)
			return;
		try {
			Message message = Message.obtain();
			message.replyTo = service.serviceMessenger;
			message.setData(data);
			message.what = what;
			service.clientMessenger.send(message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
