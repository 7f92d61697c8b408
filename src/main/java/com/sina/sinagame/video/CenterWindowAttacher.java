/*
 * Base for window attachers that are shown as a separate activity instead of a popup. show reports
 * the open state to an optional PopupStateListener, registers this instance under its class name,
 * and starts WindowAttacherActivity with that same name as the "windowattacher" extra. closePop
 * reports the closed state before the inherited close runs.
 */
package com.sina.sinagame.video;

import android.app.Activity;
import android.content.Intent;

import com.sina.sinagame.activity.WindowAttacherActivity;
import com.sina.sinagame.fragment.WindowAttacherFragment;
import com.sina.sinagame.windowattacher.PopupStateListener;

public abstract class CenterWindowAttacher extends WindowAttacherFragment {
	private Activity activity;
	protected PopupStateListener mStateListener;
	
	/**
	 * layoutId is a field inherited from WindowAttacherFragment.
	 */
	public CenterWindowAttacher(Activity context,int layoutId) {
		activity = context;
		this.layoutId = layoutId;
	}

	public void setStateListener( PopupStateListener listener) {
		mStateListener = listener;
	}

	protected Activity getAttachedActivity() {
		return activity;
	}
	

	@Override
	public void show() {
		onStateChangeToShow();
		Intent intent = new Intent();
		intent.setClass(getAttachedActivity(), WindowAttacherActivity.class);
		intent.putExtra("windowattacher", this.getClass().getName());
		// Registration happens before startActivity, so the instance is in place under the name
		// carried by the intent when the activity starts.
		WindowAttacherFragment.putWindowAttacherFragment(this.getClass().getName(), this);
		getAttachedActivity().startActivity(intent);
	}
	
	@Override
	public void closePop() {
		// The listener is told about the dismissal before the inherited close runs.
		onStateChangeToDismiss();
		super.closePop();
	}

	protected void onStateChangeToShow(){
		if( mStateListener != null ){
			mStateListener.onStateChanged(true);
		}
	}
	protected void onStateChangeToDismiss(){
		if( mStateListener != null ){
			mStateListener.onStateChanged(false);
		}
	}
}
