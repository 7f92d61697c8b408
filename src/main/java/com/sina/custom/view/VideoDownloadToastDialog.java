/*
 * Shows a dialog built from a custom layout and hides it three seconds after showMe. Callers can
 * set the title, icon and click handler with the chainable setWaitTitle before showing. The delay
 * runs on a Timer thread that posts a message, so close runs through a Handler on the thread that
 * built the object. destory cancels the pending timer and sets a flag, without dismissing the
 * dialog.
 */
package com.sina.custom.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sinagame.R;

import java.util.Timer;
import java.util.TimerTask;

public class VideoDownloadToastDialog {

	/**上下文*/
	private Activity context;
	/**布局管理器*/
	private LayoutInflater inflater;
	/**自定义dialog view*/
	private View view;
	/**按钮点击事件*/
	private View.OnClickListener viewOnClickListener;
	private Dialog dialog;


	public VideoDownloadToastDialog(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		view = inflater.inflate(R.layout.toast_dialog, null);
		dialog = new Dialog(context, R.style.dialogToastTheme);
		dialog.setContentView(view);
		isDestory = false;
	}

	/**
	 * resId is a string resource and idStr a drawable; values of 0 or below keep the layout's
	 * defaults. The listener covers the whole view.
	 */
	public VideoDownloadToastDialog setWaitTitle(int resId,int idStr, View.OnClickListener onclick) {
		if (null != view) {
			this.viewOnClickListener = onclick;
			if (null != this.viewOnClickListener) {
				view.setOnClickListener(this.viewOnClickListener);
			}
			if(resId > 0){
				((TextView)view.findViewById(R.id.wait_dialog_toast_title)).setText(resId);
			}
			if(idStr > 0){
				((ImageView)view.findViewById(R.id.wait_dialog_toast_icon)).setImageResource(idStr);
			}
		}
		return this;
	}

	private Timer timer;
	private TimerTask task;
	
	private final int CLOSE = 1264512 ;

	public void showMe() {
		if(context == null || context.isFinishing()){
			return  ;
		}
		// A second call while the dialog is showing starts no new timer.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
			final Timer showTimer = new Timer();
			timer = showTimer;
			task = new TimerTask() {
				@Override
				public void run() {
					// showTimer is captured, so the task cancels its own Timer's thread even if
					// the field has since been replaced.
					if(isDestory){
						destory();
					}else{
						sendHandlerMsg(CLOSE);
						showTimer.cancel();
					}
				}
			};
			timer.schedule(task, 3000);
		}
	}

	public void close() {
		if(context == null || context.isFinishing()){
			return  ;
		}
		if (dialog == null) {
			return ;
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	boolean isDestory ;
	
	/**
	 * Stops the pending auto-close and marks this object destroyed; the dialog stays visible if it
	 * is showing.
	 */
	public void destory(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		if(task != null){
			task.cancel();
			task = null;
		}
		isDestory = true ;
	}
	
	public void sendHandlerMsg(int msgTag) {
		Message msg = new Message();
		msg.what = msgTag;
		handler.sendMessage(msg);
	}
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			case CLOSE:
				close();
				break;
			}
		}
	};
}
