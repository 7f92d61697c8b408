package com.android.overlay;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started service that keeps the application's process running; the system restarts it when it
 * is killed.
 */
public class KeepAliveService extends Service {

	public static Intent createIntent(Context context) {
		return new Intent(context, KeepAliveService.class);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
