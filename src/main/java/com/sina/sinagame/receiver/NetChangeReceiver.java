package com.sina.sinagame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.overlay.manager.NetworkManager;

/**
 * Registered by MyApplication for connectivity changes: has NetworkManager read the connection
 * again, which tells the screens when its type changed.
 */
public class NetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkManager.getInstance().onNetworkChange();
    }
}
