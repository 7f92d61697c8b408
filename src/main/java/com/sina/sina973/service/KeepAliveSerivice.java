/*
 * Keeps the app running as a sticky foreground service under notification id 1001. Below API 18 it
 * goes foreground directly; from API 18 it first starts GrayInnerService, which takes the same id
 * into the foreground, then drops foreground with its notification removed and stops itself.
 */
package com.sina.sina973.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 保活服务，以前台服务方式运行
 */

public class KeepAliveSerivice extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {

            startForeground(1001, new Notification());

        } else {

            //API >= 18，先启动同一通知ID的内部服务，再进入前台
            Intent innerIntent = new Intent(this, GrayInnerService.class);
            // The inner service is started before this service calls startForeground, and both use
            // id 1001.
            startService(innerIntent);
            startForeground(1001, new Notification());
        }
        // START_STICKY asks the system to recreate this service after it is killed.
        return START_STICKY;
    }

    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(1001, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

}
