/*
 * Base activity that plays one video passed in the launching intent, handing playback to a
 * VideoScheduler. onCreate builds the scheduler, sets the layout, binds the video view and parses
 * the intent. The parse result is kept in onActiveIntent and consumed on the next onResume, which
 * opens the video once. A back press goes first to the scheduler, then leaves full screen, then
 * closes the page.
 */
package com.sina.sinagame.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.overlay.ApplicationUncaughtHanlder;

/**
 * @description 视听/视频播放的基类
 */
public class MediaPlayerActivity extends Activity {
	protected VideoContent videoObj;
    /**
     * Set true by a successful parse and cleared when onResume opens the video, so a resume
     * without a new intent does not reopen it.
     */
    boolean onActiveIntent = false;
    boolean firstResume = true;
    
    protected VideoScheduler mScheduler;
    
    protected Activity getActivity() {
		return this;
	}
    
	protected int getPageLayout(){
		return R.layout.videolib_mediaplayer;
	}
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView uses mScheduler and a view id from this layout, so the scheduler is built first
		// and setContentView runs before initView.
		initController();
		setContentView(getPageLayout());
		initView();
		initContent();
	}
    
    protected void initController(){
    	Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHanlder(getActivity()));
    	// When the scheduler reports a change to portrait, this hook ends the page, so leaving
    	// full screen by rotation closes playback.
    	mScheduler = new VideoScheduler(getActivity()){
			@Override
			protected void onConfigurationChangeToPortrait() {
				getActivity().finish();
			}
    	};
    }
    
	protected void initView(){
        mScheduler.initVideoView(R.id.media_holder);
    }
	
  //数据初始化
  	protected void initContent(){
        onActiveIntent = parseVideoContent(getActivity().getIntent());        
  	}
  	
  	//如果在调用的时候使用的是使用FLAG_ACTIVTY_SINGLE_TOP，在重复调用时，该回调会被触发，不会重走oncreate。在这种情况下我们需要自己处理数据。	
  	@Override
  	protected void onNewIntent(Intent intent){
  		super.onNewIntent(intent);
  		onActiveIntent = parseVideoContent(intent);
  	}
  	
  	//获取调用视听的主动数据
	protected boolean parseVideoContent(Intent intent) {
		// Returns false and finishes the activity when the intent or its videocontent extra is
		// null; onResume then has nothing to open.
		boolean bParse = true;
		if( null == intent){
			getActivity().finish();
			bParse = false;
		}else{
			videoObj = intent.getParcelableExtra("videocontent");
	        if (videoObj == null) {
	        	getActivity().finish();
	        	bParse = false;
	        }
		}
		
        return bParse;
	}
	
  	protected void openVideo(final VideoContent content){
  		if(content != null){
  			mScheduler.openVideo(content, true);
  		}
  	}

  	@Override
	public void onPause() {
		// The scheduler pauses before the framework pause, while on resume the framework goes
		// first and the scheduler follows.
		mScheduler.onPause();
		super.onPause();
		
	}
  	
	@Override
	public void onResume() {
		super.onResume();
		mScheduler.onResume();
		openMediaIfExist();
	}
	
    protected void openMediaIfExist(){
    	if(onActiveIntent){
	        onActiveIntent = false;
	        openVideo(videoObj);
    	}
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mScheduler.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Returning true for back consumes the key, so the framework's default finish does not run
		// as well.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			boolean hold = holdKeyDown(keyCode, event);
			if (!hold) {
				// Reached only when the scheduler did not consume the key: in full screen, forcing
				// portrait rotates back instead of closing.
				if (isFullScreen()) {
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					getActivity().finish();
					onClose();
				}
	        }
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	protected void onClose() {

	}
	
	public boolean holdKeyDown(int keyCode, KeyEvent event){
		return mScheduler.onKeyDown(keyCode, event);
	}
	
	public boolean isFullScreen() {
		return mScheduler.isFullScreen();
	}

}
