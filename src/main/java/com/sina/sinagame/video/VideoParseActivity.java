package com.sina.sinagame.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.android.overlay.ApplicationUncaughtHanlder;
import com.android.overlay.RunningEnvironment;
import com.google.gson.Gson;
import com.sina.sinagame.video.entity.VideoRequestResult;
import com.sina.sinagame.video.widget.OnResponseListener;
import com.sina.sinavideo.util.PlayerSDKProxy;

import io.vov.vitamio.Vitamio;

/**
 * Screen that reads a VideoContent from the JSON "content" intent extra, asks VideoManager for its
 * video list and passes the reply to syncLoadData. onCreate installs a crash handler, starts
 * Vitamio and the player SDK, then runs initController, initView and initContent in that order.
 * The back key stays locked until mHandler receives a CONTENT_LOADED message. setContentLayout,
 * initView and syncLoadData are empty here.
 */
public class VideoParseActivity extends Activity implements OnResponseListener {

	/**
	 * Does only the default message handling; initController overrides handleMessage in an
	 * anonymous subclass.
	 */
	private static class InnerHandler extends Handler{

		InnerHandler(){
			
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
		
	}
	
	VideoContent videoObj = null;
	/**
	 * safeGoBack gates the back key; exitClick records a back press made once leaving is allowed.
	 */
	protected boolean safeGoBack = false;
	protected boolean exitClick = false;
	protected Handler mHandler;
	/**
	 * Message codes for mHandler: CONTENT_LOADED unlocks the back key and USER_EXIT clears
	 * exitClick.
	 */
	int CONTENT_LOADED = 0x211;
	int USER_EXIT = 0x212;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed first, so failures in the setup below reach ApplicationUncaughtHanlder.
		Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHanlder(this));
		setContentLayout();

		Vitamio.initialize(getActivity().getApplicationContext(),
				R.raw.libarm);

		PlayerSDKProxy.init(RunningEnvironment.getInstance().getApplication());
		
		// initContent runs last; it can finish the activity when the intent has no usable content.
		initController();
		initView();
		initContent();
	}

	protected void initController() {
		mHandler = new InnerHandler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg != null){
					if(USER_EXIT == msg.what){
						exitClick = false;
					}else if(CONTENT_LOADED == msg.what){
						safeGoBack = true;
					}
				}
			}
		};
	}

	protected void initView(){
		
	}
	protected void initContent() {
		initContent(getIntent());
	}
	
	
	protected void initContent(Intent intent) {
		// videoObj is not cleared first, so a new intent without content re-requests the previous
		// video; the activity finishes only when nothing has been parsed at all.
		if(intent != null){
			String content = null;
			if (intent != null) {
				content = intent.getStringExtra("content");
			}
			if(content != null && content.length() > 0){
				videoObj = new Gson().fromJson(content, VideoContent.class);
			}
			
			if(videoObj == null){
				finish();
			}else{
				// The reply comes back through onReceived, onError or onTimeout on this activity.
				VideoManager.getInstance().requestVideoList(videoObj, this);
			}
		}
		
	}
	
	protected void syncLoadData(VideoRequestResult result){
		
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initContent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		videoObj = null;
		// Drops the content reference and asks the runtime for a collection before the activity is
		// torn down.
		gc();
		super.onDestroy();
	}
	
	protected void gc(){
		Runtime.getRuntime().gc();
		System.gc();
	}
	
	protected void setContentLayout(){
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is swallowed by returning true until safeGoBack is set; after that the press is
			// recorded and passed to the default handling.
			if(!safeGoBack){
				return true;
			}else{
				exitClick = true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onError() {
		// Failures are only logged, and the screen stays open.
		Log.d("VIDEOLOG", "onError:parse videolist fail");
		
	}

	@Override
	public void onTimeout() {
		Log.d("VIDEOLOG", "onTimeout:parse videolist fail");
	}

	@Override
	public void onReceived(VideoRequestResult videolist) {
		// Received lists go to syncLoadData.
		syncLoadData(videolist);
	}

	protected Activity getActivity() {
		return this;
	}
}
