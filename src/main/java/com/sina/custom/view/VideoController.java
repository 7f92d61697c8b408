/*
 * Drives two popup overlays for a VideoView: a bottom bar with seek bar, elapsed/total label,
 * play, full-screen and lock buttons, and a top bar with a title and a return button. creatPop
 * builds both popups and starts two timers. A repeating one-second task copies the playback
 * position into the seek bar. A one-shot ten-second task hides the overlays. Timer threads post
 * message codes to a Handler, which refreshes the label or closes the popups on the thread that
 * built the controller. The seek bar works in milliseconds, so prepared must run once the video's
 * duration is known.
 */
package com.sina.custom.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.VideoView;

import com.sina.sinagame.R;

import java.util.Timer;
import java.util.TimerTask;

public class VideoController implements OnClickListener {

	/**
	 * Message codes for the Handler; they only need to differ from each other.
	 */
	private static final int VEDIO_CLOSE = 123102;
	private static final int VEDIO_DURATION = 123101;

	private PopupWindow controllerPop;
	private PopupWindow titlePop;
	private View mView;
	private View titleView;
	private ImageView lockView;
	private ImageView fullView;
	private ImageView playView;
	private ImageView returnView;
	private TextView titleTxtView;
	/**
	 * Lock icon currently shown; onClick compares against it to choose lock or unlock, and
	 * creatPop reapplies it so a rebuilt popup keeps the lock state.
	 */
	private int lockResouseId = R.drawable.video_screen_unlock;
	VideoView myVideoView;
	Activity activity;

	/**
	 * Duration in ms, set by prepared; until then it is 0, so the seek bar max is 0.
	 */
	private int proMax ;
	/**
	 * Progress snapshot taken by setProCur and used by touchProgressControl as the start of a
	 * gesture.
	 */
	private int proCurrent;
	SeekBar seekbar;
	TextView durationText;
	/**
	 * True while the user drags the seek bar; the one-second task then skips setProgress so it
	 * does not move the thumb under the finger.
	 */
	public boolean isChanging = false;

	public VideoController(Activity context, VideoView videoView){
		this.myVideoView = videoView;
		this.activity = context;
		creatPop();
	}

	public void prepared() {
		proMax = myVideoView.getDuration();
		seekbar.setMax(proMax);
	}

	/**
	 * close runs first so popups from an earlier build are dismissed before their fields are
	 * replaced; each timer method cancels its previous timer, so repeated calls never stack
	 * timers.
	 */
	public void creatPop(){
		proCurrent = 0;
		isChanging = false;
		close();

		mView = LayoutInflater.from(activity).inflate(R.layout.video_controller_pop, null); 

		controllerPop = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
		controllerPop.setFocusable(false);
		controllerPop.setOutsideTouchable(true);
		controllerPop.setAnimationStyle(R.style.AnVideoController);
		seekbar = (SeekBar)mView.findViewById(R.id.video_controller_seekbar);
		seekbar.setOnSeekBarChangeListener(new MySeekbar());
		seekbar.setMax(proMax);

		fullView = (ImageView)mView.findViewById(R.id.video_controller_full_icon);
		fullView.setOnClickListener(this);

		lockView = (ImageView)mView.findViewById(R.id.video_controller_lock_icon);
		lockView.setOnClickListener(this);
		lockView.setImageResource(lockResouseId);

		playView = (ImageView)mView.findViewById(R.id.video_controller_play);
		playView.setOnClickListener(this);
		// The icon matches the play state at build time; later changes need playViewChange.
		playViewChange(myVideoView.isPlaying());
		durationText = (TextView)mView.findViewById(R.id.video_controller_duration);
		
		titleView = LayoutInflater.from(activity).inflate(R.layout.video_title_pop, null); 
		titlePop = new PopupWindow(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);  
		titlePop.setFocusable(false);
		titlePop.setOutsideTouchable(true);
		titlePop.setAnimationStyle(R.style.AnVideoTitle);
		titleTxtView = (TextView)titleView.findViewById(R.id.video_pop_name);
		returnView = (ImageView)titleView.findViewById(R.id.video_pop_return);
		returnView.setOnClickListener(this);

		creatUnActionTimer();
		initTimer();
	}

	private Timer mTimer; 
	private TimerTask mTimerTask; 

	public void initTimer() {
		canceTimer();
		mTimer = new Timer(); 
		mTimerTask = new TimerTask(){ 
			@Override 
			public void run() { 
				if (activity.isFinishing()) {
					return ;
				}
				if (!myVideoView.isPlaying()) {
					return ;
				}
				sendHandlerMsg(VEDIO_DURATION);
				if (!isChanging) {
					// getCurrentPosition is in ms, which matches the max set by prepared.
					seekbar.setProgress(myVideoView.getCurrentPosition());
				}
			} 
		}; 
		// First run at once, then every 1000 ms.
		mTimer.schedule(mTimerTask, 0, 1000); 
	}
	
	private Timer unActionTimer;
	private TimerTask unActionTask;

	/**
	 * Hides the overlays 10000 ms after the last re-arm; activityTouch re-arms it on every finger
	 * lift.
	 */
	public void creatUnActionTimer(){
		canceUnActionTimer();
		unActionTimer = new Timer();
		unActionTask = new TimerTask() { 
			@Override 
			public void run() { 
				sendHandlerMsg(VEDIO_CLOSE);
			} 
		}; 
		unActionTimer.schedule(unActionTask,10000);
	}

	/**
	 * Cancelling the Timer stops its thread; the fields are nulled so a second call does nothing.
	 */
	public void canceTimer(){
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if(mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	public void canceUnActionTimer(){
		if(unActionTimer != null) {
			unActionTimer.cancel();
			unActionTimer = null;
		}
		if(unActionTask != null) {
			unActionTask.cancel();
			unActionTask = null;
		}
	}

	/**
	 * close returns early when the activity is finishing, so both popups are dismissed again here
	 * without that check.
	 */
	public void destory(){
		canceTimer();
		canceUnActionTimer();
		close();
		if(controllerPop != null && controllerPop.isShowing()){
			controllerPop.dismiss();
		}
		if(titlePop != null && titlePop.isShowing()){
			titlePop.dismiss();
		}
	}

	/**
	 * In landscape the bar sits at the window bottom and the return button shows. In other
	 * orientations the bar drops below the video and is shifted up by its own height so it
	 * overlaps the video's bottom edge.
	 */
	public void show(String title){  
		if (activity.isFinishing()) {
			return ;
		}
		boolean isPort = false;
		Configuration mConfiguration = activity.getResources().getConfiguration();
		int ori = mConfiguration.orientation ;
		if(ori == Configuration.ORIENTATION_LANDSCAPE){
			isPort = false ;
		}else{
			isPort = true ;
		}
		if(controllerPop == null){
			return ;
		}
		if(!isPort){
			if(!controllerPop.isShowing()){
				controllerPop.showAtLocation(myVideoView, Gravity.BOTTOM, 0, 0);  
			}
		}else{
			if (!controllerPop.isShowing()) {
				// A negative y offset equal to the bar's measured height lifts it onto the video.
				controllerPop.showAsDropDown(myVideoView,0,-getViewHeight(mView));
			}
		}
		if(!titlePop.isShowing()){
			// getLocationInWindow fills {x, y}; i[1] puts the title bar at the video's top edge.
			int i[] = new int[2] ;
			myVideoView.getLocationInWindow(i);
			titlePop.showAtLocation(myVideoView,Gravity.TOP ,0, i[1]);
			// The title and return button are set only when the title bar was hidden, so calling
			// again while it shows keeps the old text.
			titleTxtView.setText(title);
			if(!isPort){
				returnView.setVisibility(View.VISIBLE);
			}else{
				returnView.setVisibility(View.GONE);
			}
		}
	}

	public void close(){
	    if(activity.isFinishing()){
	        return ;
	    }
		if(controllerPop != null && controllerPop.isShowing()){  
			controllerPop.dismiss();  
		}  
		if(titlePop != null && titlePop.isShowing()){  
			titlePop.dismiss();  
		}  
	}
	
	/**
	 * Toggles based on the bottom bar alone.
	 */
	public void showClose(String title){
		if (activity.isFinishing()) {
			return ;
		}
		if(!controllerPop.isShowing()){
			show(title);
		}else{
			close();
		}
	}

	private int getViewWidth(View v){
		v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));  
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);  
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);  
		v.measure(w, h);
		return v.getMeasuredWidth();
	}
	
	/**
	 * Measures with UNSPECIFIED specs, so the view takes its natural content height; its layout
	 * params are replaced as a side effect.
	 */
	private int getViewHeight(View v){
		v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));  
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);  
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);  
		v.measure(w, h);
		return v.getMeasuredHeight();
	}



	/**
	 * Every progress change, whether from a drag, the timer or touchProgressControl, posts a label
	 * refresh; the video seeks only when a drag ends.
	 */
	class MySeekbar implements OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			sendHandlerMsg(VEDIO_DURATION);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			isChanging = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (myVideoView != null) {
				myVideoView.seekTo(seekbar.getProgress());
			}
			isChanging = false ;
		}

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.video_controller_play:
			if(myVideoView.isPlaying()){
				myVideoView.pause();
			} else {
				myVideoView.start();
			}
			break;
		case R.id.video_controller_full_icon:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case R.id.video_controller_lock_icon:
			// Locking forces landscape; unlocking returns orientation to UNSPECIFIED so the system
			// decides again.
			if(lockResouseId == R.drawable.video_screen_unlock){
				lockResouseId = R.drawable.video_screen_lock;
				lockView.setImageResource(lockResouseId);
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else{
				lockResouseId = R.drawable.video_screen_unlock;
				lockView.setImageResource(lockResouseId);
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
			break;
		case R.id.video_pop_return:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		}
	}


	/**格式化时间*/
	final String makeTimeString(int duration) {
		// Milliseconds to HH:MM:SS with two-digit fields; for example 3725000 gives 3725 s, then 1
		// h, 2 min and 5 s, so the result is "01:02:05". Hours above 99 print every digit, and
		// negative input returns an unpadded string.
		String result="";
		if (duration < 0) {
			return "0:0:0";
		}
		int time[] = new int[3];
		int second = duration / 1000;
		time[0] = second / 3600;//小时
		time[1] = (second % 3600) / 60;//分
		time[2] = (second%3600) % 60 % 60;//秒
		result += ( (time[0] < 10) ? ("0"+time[0])+":" : time[0]+":" );
		result += ( (time[1] < 10) ? ("0"+time[1])+":" : time[1]+":" );
		result += ( (time[2] < 10) ? "0"+time[2] : time[2]+"" );
		return result;
	}

	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that created the controller.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			case VEDIO_DURATION:
				durationText.setText(makeTimeString(seekbar.getProgress()) + "/" +makeTimeString(seekbar.getMax()));
				break;
			case VEDIO_CLOSE:
				close();
				break;
			}
		}
	};

	public void sendHandlerMsg(int msgTag) {
		Message msg = new Message();
		msg.what = msgTag;
		handler.sendMessage(msg);
	}


	/**
	 * Maps a horizontal finger distance to a position: nowP is scaled by proMax over the video
	 * width and subtracted from proCurrent, then clamped to [0, proMax]. With proMax 100000, width
	 * 1000, nowP 250 and proCurrent 40000, tempp is 15000. Only the bar moves; videoSeekTo applies
	 * the new position.
	 */
	public void touchProgressControl(float nowP) {
		int xishu = proMax;
		float nowLong = xishu * nowP / myVideoView.getWidth();
		int tempp = (int)(proCurrent - nowLong);
		if (tempp > proMax) {
			tempp = proMax;
		} 
		if (tempp < 0) {
			tempp = 0;
		} 
		seekbar.setProgress(tempp);
		sendHandlerMsg(VEDIO_DURATION);
	}

	public void videoSeekTo() {
		myVideoView.seekTo(seekbar.getProgress());
	}

	public void setProCur() {
		// Call at the start of a gesture so touchProgressControl measures from this position.
		proCurrent = seekbar.getProgress();
	}

	public void playViewChange(boolean isPlaying) {
		if(isPlaying){
			playView.setImageResource(R.drawable.video_pause_button);
		}else{
			playView.setImageResource(R.drawable.video_play_button);
		}
	}

	/**
	 * Any touch action cancels the hide timer, and only ACTION_UP re-arms it, so the overlays stay
	 * up while a finger is down.
	 */
	public void activityTouch(MotionEvent e) {
		int eid = e.getAction();
		canceUnActionTimer();
		switch (eid) {
		case MotionEvent.ACTION_UP:
			creatUnActionTimer();
			break;
		}
	}

	/**
	 * Uses the same scale as the max set by prepared.
	 */
	public void setSecondaryProgress(int i) {
		seekbar.setSecondaryProgress(i);
	}
}
