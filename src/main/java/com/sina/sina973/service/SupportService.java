/*
 * Bound service behind a Messenger: IncomingHandler takes requests, LoginCheckTask checks login
 * and purchase in the background, and ReplySender delivers the result on the UI thread. A start
 * command carrying the game info and SDK version extras has to arrive before a check request,
 * since the check reads them from startIntent.
 */
package com.sina.sina973.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.support.annotation.Nullable;

import com.android.overlay.RunningEnvironment;

public class SupportService extends Service {
	Messenger serviceMessenger = new Messenger(new Handler(new IncomingHandler(this)));
	Messenger clientMessenger;
	Intent startIntent;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return serviceMessenger.getBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start replaces the stored intent; a sticky restart may pass null here.
		startIntent = intent;
		return START_STICKY;
	}

	final void runLoginTask() {
		RunningEnvironment.getInstance().runInBackground(new LoginCheckTask(this));
	}

	final void replyToClient(int what, Bundle data) {
		RunningEnvironment.getInstance().runOnUiThread(new ReplySender(this, data, what));
	}
}
