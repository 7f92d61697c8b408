/*
 * Base for the app's activities: it restores a few app-wide values after the activity is
 * recreated, starts FrescoManager and the engine, and routes app events to the page in front.
 * Listener registration follows the visible lifecycle: onResume adds this activity to
 * RunningEnvironment for credit, connection, login and share callbacks, and onPause removes it, so
 * only a resumed activity receives them. onSaveInstanceState writes the values that onCreate reads
 * back under the same keys, and drops the support library's saved fragment state so subclasses add
 * their fragments afresh.
 */
package com.sina.sinagame.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.android.overlay.OnConnectionChangedListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;
import com.sina.engine.EngineInitializer;
import com.sina.engine.base.request.model.MemoryModel;
import com.sina.sinagame.applcation.MyApplication;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sinagame.push.PushManager;
import com.sina.sinagame.push.SinaGamePushManager;
import com.sina.sinagame.request.process.ConfigCache;
import com.sina.sinagame.share.platform.ShareResultListener;
import com.sina.sinagame.sharesdk.LoginResultListener;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinagame.usercredit.CheckStateButtonAgent;
import com.sina.sinagame.usercredit.CreditManager;
import com.sina.sinagame.usercredit.OnCreditChangedListener;
import com.sina.sinagame.usercredit.TokenExpireWindowAttacher;
import com.sina.sinagame.usercredit.UserBannedWindowAttacher;
import com.tendcloud.tenddata.TCAgent;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 基类Activity.
 * 注册UI事件的监听器.
 */
public class BaseFragmentActivity extends FragmentActivity
		implements OnConnectionChangedListener,ShareResultListener,
		LoginResultListener,OnCreditChangedListener {
	/**
	 * Flag saved and restored under the comein key; false when the saved state has no entry for
	 * it.
	 */
	public boolean isComeIn;
	public LayoutInflater inflater;

	/**
	 * Both windows are created lazily on the first matching callback and then reused, so at most
	 * one of each kind is shown at a time.
	 */
	TokenExpireWindowAttacher tokenAttacher;
	UserBannedWindowAttacher bannedAttacher;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts FrescoManager only when it is not yet initialized, so every activity creation can
		// call this without repeating setup.
		if (!FrescoManager.getInstance().isInitialized()){
			FrescoManager.getInstance().onStart();
		}

		// Saved state exists only when the activity is being recreated; each value goes back into
		// the app singletons only if it was saved and is non-null or non-empty, so a missing key
		// leaves the current value unchanged.
		if (savedInstanceState != null) {
			isComeIn = savedInstanceState.getBoolean("comein",false);

				MemoryModel model = (MemoryModel) savedInstanceState.getSerializable("config");
				if (model != null) {
					ConfigCache.setConfig(model);
				}

			String path = savedInstanceState.getString("news_detail_mould");
			if (!TextUtils.isEmpty(path)){
				MyApplication.getInstance().setHtmlPath(path);
			}
			String userId = savedInstanceState.getString("user_score");
			if(!TextUtils.isEmpty(userId)){
				MyApplication.getInstance().setCurrentUserId(userId);
			}
		}
		inflater = LayoutInflater.from(this);
		EngineInitializer.init(this);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		// Listeners are removed before super.onPause, so no callback reaches this activity once it
		// starts leaving the foreground.
		RunningEnvironment.getInstance().removeUIListener(ShareResultListener.class,this);
		RunningEnvironment.getInstance().removeUIListener(LoginResultListener.class,this);
		RunningEnvironment.getInstance().removeUIListener(OnCreditChangedListener.class,this);
		RunningEnvironment.getInstance().removeUIListener(OnConnectionChangedListener.class,this);

		super.onPause();

		TCAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();

		TCAgent.onResume(this);

		// Registered after super.onResume and undone in onPause, keeping registration paired with
		// the resumed state.
		RunningEnvironment.getInstance().addUIListener(OnCreditChangedListener.class,this);
		RunningEnvironment.getInstance().addUIListener(OnConnectionChangedListener.class,this);
		RunningEnvironment.getInstance().addUIListener(LoginResultListener.class,this);
		RunningEnvironment.getInstance().addUIListener(ShareResultListener.class,this);
		// 推送：清除角标和已收到的通知
		 if(((SinaGamePushManager)SinaGamePushManager.getInstance()).getNotifies()!=null && ((SinaGamePushManager)SinaGamePushManager.getInstance()).getNotifies().size()>0){  
			 // Resets the launcher badge to 0 and clears the received notifications, but only when
			 // that list is non-empty, so a resume with nothing pending does no work.
			 ShortcutBadger.applyCount(RunningEnvironment.getInstance().getApplicationContext(), 0);
			 ((SinaGamePushManager)PushManager.getInstance()).getNotifies().clear();
		    }

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Every result is also forwarded to AccountManager, so subclasses that override this must
		// call super to keep account flows working.
		AccountManager.getInstance().onActivityResult(requestCode,resultCode,data);
	}

	/**
	 * 处理积分变化的回调.
	 */
	@Override
	public void onCreditChanged(String source,String spareTimes,String amount,String total) {
		CreditManager.getInstance().handleCreditChangedOnPage(this,source,spareTimes,amount,total);
	}

	/**
	 * 处理网络连接变化的回调函数.
	 */
	@Override
	public void onConnectionChanged(ConnectionType connType) {
		// A new CheckStateButtonAgent is built for each event; this class keeps no agent between
		// calls.
		new CheckStateButtonAgent(this).onConnectionChanged(connType);
	}

	/**
	 * 网络断开时的处理方式.
	 */
	@Override
	public void onConnectionClosed() {
		new CheckStateButtonAgent(this).onConnectionClosed();
	}

	@Override
	public void onUserTokenExpired(String msg) {
		 // A window is shown only when none exists yet or the existing one is hidden, so repeated
		 // expiry callbacks do not stack windows.
		 if (tokenAttacher == null || !tokenAttacher.isShowing()) {
		 if (tokenAttacher == null){
		 tokenAttacher = new TokenExpireWindowAttacher(this);
		 }
		 tokenAttacher.show();
		 }
	}

	@Override
	public void onUserBanned(String msg,String detail) {
		 if (bannedAttacher == null || !bannedAttacher.isShowing()) {
		 if (bannedAttacher == null){
		 bannedAttacher = new UserBannedWindowAttacher(this);
		 }
			// The latest message and detail are set just before show; while the window is visible,
			// later calls are ignored and the earlier text stays.
			bannedAttacher.setData(msg, detail);
		 bannedAttacher.show();
		 }
		 
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Removing this key stops the support FragmentActivity from restoring old fragments on
		// recreation; each subclass's onCreate adds a new fragment, and a restored one would sit
		// in the container beside it.
		outState.remove("android:support:fragments");
		outState.putBoolean("comein",isComeIn);
			// These keys must match the reads in onCreate: comein, config, news_detail_mould and
			// user_score.
			outState.putSerializable("config",ConfigCache.getConfig());

		String path = MyApplication.getInstance().getHtmlPath();
		outState.putString("news_detail_mould",path);
		String userId = MyApplication.getInstance().getCurrentUserId();
		outState.putString("user_score",userId);

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}
}
