package com.sina.sinavideo.util.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * A tip shown as a view inside a parent view rather than as a system toast.
 */
public class AnimationToast {

	private ViewGroup mParent;
	private View mView;

	public void setParent(ViewGroup parent) {
		mParent = parent;
	}

	public void setView(View view) {
		mView = view;
	}

	public void show() {
		if (mParent != null && mView != null && mView.getParent() == null) {
			mParent.addView(mView);
		}
	}

	public void cancel() {
		if (mView != null && mView.getParent() instanceof ViewGroup) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
	}
}
