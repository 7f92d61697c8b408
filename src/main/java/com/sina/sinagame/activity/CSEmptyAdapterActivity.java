/*
 * Title-less activity that starts a login through UserManager, shows a loading dialog while it
 * waits, and listens for the login-result broadcast through a LoginResultReceiver bound to this
 * activity.
 */
package com.sina.sinagame.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;

import com.sina.sinagame.receiver.LoginResultReceiver;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.sharesdk.UserManager;

/**
 * 空白Activity，发起登录并等待登录结果广播
 */
public class CSEmptyAdapterActivity extends BaseFragmentActivity{
	private LoginResultReceiver loginResultReceiver;
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The receiver is registered before doLogin, so a result broadcast that arrives quickly is
		// still received.
		registerLoginReceiver();
		UserManager.getInstance().doLogin(this);
		dialog = new LoadingDialog(this);
		dialog.setMessage("正在登录...");
		dialog.show();
	}
	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window is not left on a destroyed
		// activity; the receiver is then unregistered.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
		unregisterLoginReceiver();
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
	}
	/**
	 * 注册登录返回接收广播
	 */
	public void registerLoginReceiver() {
		loginResultReceiver = new LoginResultReceiver(CSEmptyAdapterActivity.this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.sina.sinagame.loginresult ");
		registerReceiver(loginResultReceiver,intentFilter);
	}
	/**
	 * 取消登录返回接收广播
	 */
	public void unregisterLoginReceiver() {
		// The null check and reset make a second call do nothing, so unregisterReceiver runs at
		// most once per registration.
		if (loginResultReceiver != null) {
			unregisterReceiver(loginResultReceiver);
			loginResultReceiver = null;
		}
	}

}
