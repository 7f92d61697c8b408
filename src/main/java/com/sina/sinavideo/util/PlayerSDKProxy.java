/*
 * Keeps one process-wide connectivity receiver and log push manager in static fields. init
 * registers the receiver for connectivity broadcasts, and a null check makes repeat calls do
 * nothing. destory unregisters it and shuts the push manager down. addListener and removeListener
 * pass through to the receiver and throw if init has not run first.
 */
package com.sina.sinavideo.util;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.sina.sinavideo.util.receiver.NetworkBroadcastReceiver;
import com.sina.sinavideo.util.receiver.NetworkBroadcastReceiver.NetworkNotifyListener;
import com.sina.sinavideo.util.statistics.LogPushManager;

/**
 * 利用此代理类将此包所持有的一些对象代理出去
 *
 */
public class PlayerSDKProxy {
	private static final String PACKAGE_NAME = "com.sina.sinavideo";
	private static NetworkBroadcastReceiver mBroadcastReceiver;
	private static LogPushManager mPushManager;
	
	/**
	 * 
	 * @param application 自己的application
	 */
	public static void init(Application application){
		if(mBroadcastReceiver == null){
			mBroadcastReceiver = new NetworkBroadcastReceiver();
			application.registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			
			// A push manager is created and subscribed only when the host package matches this
			// constant. Other hosts get the receiver alone, and mPushManager stays null.
			if(PACKAGE_NAME.equals(application.getPackageName())){
				mPushManager = new LogPushManager(application);
				mBroadcastReceiver.addListener(mPushManager);
			}
			
		}
	}
	
	public static void destory(Application application){
		if(mBroadcastReceiver != null){
			// Unregisters before clearing the field, so a later init can register a fresh
			// receiver.
			application.unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver.removeListener(mPushManager);
			mBroadcastReceiver = null;
		}
		
		if(mPushManager != null){
			mPushManager.destory();
		}
		
		mPushManager = null;
	}

	
	/**
	 * Both setters only replace the stored reference. They neither register nor unregister
	 * anything with the application.
	 */
	public static void setLogPushManager(LogPushManager pushManager){
		mPushManager = pushManager;
	}
	
	public static void setNetworkBroadcastReceiver(NetworkBroadcastReceiver broadcastReceiver){
		mBroadcastReceiver = broadcastReceiver;
	}
	
	/**
	 * 获取网络广播类
	 * @return
	 */
	public static NetworkBroadcastReceiver getNetworkBroadcastReceiver(){
		return mBroadcastReceiver;
	}
	
	/**
	 * 获取网络变化的监听者
	 * @return
	 */
	public static LogPushManager getLogPushManager(){
		return mPushManager;
	}
	
	public static void addListener(NetworkNotifyListener listener){
		// Fails loudly rather than dropping the listener when init has not been called.
		if(mBroadcastReceiver == null){
			throw new RuntimeException("mBroadcastReceiver is null, Please use PlayerSDK.init()!");
		}
		mBroadcastReceiver.addListener(listener);
	}
	
	public static void removeListener(NetworkNotifyListener listener){
		if(mBroadcastReceiver == null){
			throw new RuntimeException("mBroadcastReceiver is null, Please use PlayerSDK.init()!");
		}
		mBroadcastReceiver.removeListener(listener);
	}
}
