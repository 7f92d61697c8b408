/*
 * Drives the loading of a video list for content given in an intent, for a host activity that
 * forwards its lifecycle and key events here. The constructor installs a crash handler and
 * initializes the player libraries. initContent parses the content extra from JSON, tells the
 * listener loading has started and asks VideoManager for the list with this object as the response
 * listener. onReceived, onTimeout and onError then relay the outcome to OnSyncLoadDataListener as
 * success or failure.
 */
package com.sina.sinagame.video;

import android.app.Activity;
import android.content.Intent;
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
 * @description 解析控制器：根据传入的视听内容请求视频列表，并通过监听接口回调结果
 **/
public class ParseController implements OnResponseListener {
	protected OnSyncLoadDataListener mListener;

	VideoContent videoObj = null;// 视听对象
	protected boolean exitClick = false;//是否用户点击退出

	private Activity attachedActivity;

	int CONTENT_LOADED = 529; // 内容加载完成
	int USER_EXIT = 530; //用户点击退出

	protected ParseController(Activity activity) {
		onCreate(activity);
	}

	/**
	 * Runs from the constructor, so the crash handler, the stored activity and both player
	 * libraries are in place before any initContent call.
	 */
	protected void onCreate(Activity activity) {
		Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHanlder(activity));
		attachedActivity = activity;
		Vitamio.initialize(getActivity().getApplicationContext(), R.raw.libarm);
		PlayerSDKProxy.init(RunningEnvironment.getInstance().getApplication());
	}

	protected void initController() {
	}

	protected void initView() {
	}

	protected void setContentLayout() {
	}

	protected void initContent() {	
		initContent(getActivity().getIntent());
	}
	
	//如果在调用的时候使用的是使用FLAG_ACTIVTY_SINGLE_TOP，在重复调用时，该回调会被触发，不会重走oncreate。在这种情况下我们需要自己处理数据。	
	protected void onNewIntent(Intent intent){
		initContent(intent);
	}
	
  	protected void initContent(Intent intent){
  		if(null != intent){
  			String sId = null;
	        if (intent != null) {
	        	 sId = intent.getStringExtra("content");
	        }
	        
	        // An absent or empty extra leaves videoObj as it was, so a later intent without
	        // content re-requests the previous video rather than finishing.
	        if(sId != null && sId.length() > 0){
	        	videoObj = new Gson().fromJson(sId, VideoContent.class);
	        }
 
	        if (videoObj == null) {
	    		getActivity().finish();
	        }else{
	        	if(mListener != null){
	        		mListener.startLoadData();
	    		}
	        	
	    		VideoManager.getInstance().requestVideoList(videoObj, this);
	        }
  		}
  	}
  	
	// 设置监听接口
	public void setSyncLoadDataListener(OnSyncLoadDataListener listener) {
		// A null listener is ignored, so a caller cannot clear the listener here; only onDestroy
		// sets it to null.
		if (listener != null) {
			mListener = listener;
		}
	}

	// 同步获取数据
	protected void syncLoadData(VideoRequestResult result) {
		if (mListener != null) {
			mListener.onLoadSuccess(result);
		}
	}

	protected void onResume(){
		gc();
	}
	
	protected void onPause(){
		gc();
	}
	
	protected void onDestroy(){
		mListener = null;
		videoObj = null;
		gc();
	}
	
	/**
	 * Only a request that the runtime may ignore; System.gc forwards to the same Runtime call.
	 */
	protected void gc(){
		Runtime.getRuntime().gc();
		System.gc();
	}
	
	public void onBackPressed(){
		getActivity().onBackPressed();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitClick = true;
			userExit();
		}
		// Always returns false, so the host still handles the key, back included, after the
		// listener has been told of the exit.
		return false;
	}
	
	//onKeyDown中处理用户点击退出键
	protected void userExit(){
		if(mListener != null){
			mListener.onExit();
		}
	}
	
	public interface OnSyncLoadDataListener {
		
		public void startLoadData();

		public void onLoadSuccess(VideoRequestResult result);

		// 视频列表请求失败或超时
		public void onLoadFail();
		
		// 监听用户是否点击退出
		public void onExit();
	}

	/**
	 * 内部实现OnResponseListener接口的异步回调方法
	 */
	@Override
	public void onTimeout() {
		// Timeout and error tell the listener, which has been loading since startLoadData.
		Log.d("VIDEOLOG", "onTimeout:parse videolist fail");
		if (mListener != null) {
			mListener.onLoadFail();
		}
	}

	@Override
	public void onReceived(VideoRequestResult obj) {
		// Success goes through syncLoadData, so a subclass can change how results reach the
		// listener.
		syncLoadData(obj);
	}

	@Override
	public void onError() {
		Log.d("VIDEOLOG", "onError:parse videolist fail");
		if (mListener != null) {
			mListener.onLoadFail();
		}
	}
	
	protected Activity getActivity() {
		return attachedActivity;
	}
}
