// Stand-in for the maker's push SDK (com.sina.push.spns): no push server is reached from here, so
// the client gets no aid and no message from it.
// The service the push process hands a new aid or message packet to, which passes it on to the
// listener set on SpnsClientHelper.
// Manifest: <service android:name="com.sina.push.spns.service.SinaSpnsMsgService" android:exported="false"/>
package com.sina.push.spns.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sina.push.spns.SpnsClientHelper;

public class SinaSpnsMsgService extends Service {

    public static final String KEY_AID = "key.aid";
    public static final String KEY_PACKET = "key.packet";

    /** Told of a new aid and of each message packet. */
    public interface SinaSpnsMsgListener {
        void onNewAid(String aid);

        void onNewPacket(String packet);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SinaSpnsMsgListener listener = SpnsClientHelper.getInstance().getSpnsMsgListener();
        if (intent != null && listener != null) {
            if (intent.hasExtra(KEY_AID)) {
                listener.onNewAid(intent.getStringExtra(KEY_AID));
            }
            if (intent.hasExtra(KEY_PACKET)) {
                listener.onNewPacket(intent.getStringExtra(KEY_PACKET));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
