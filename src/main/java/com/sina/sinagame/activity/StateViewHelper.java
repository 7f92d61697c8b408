package com.sina.sinagame.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sina973.R;
import com.sina.sina973.custom.view.LoadingStateView;

/**
 * The loading state overlay of the older screens: the app's LoadingStateView (0 loading, 1 load
 * failed, 2 loaded, 3 no data) under the names these screens call, with a reload listener that
 * a click on the failure view calls.
 */
public class StateViewHelper extends LoadingStateView {

	/**
	 * Called when the failure view is clicked.
	 */
	public interface OnFailLoadReloadClickListener {
		void onReloadDataClicked();
	}

	private View root;

	public StateViewHelper(Context context) {
		super(context);
	}

	@Override
	public View attachTo(ViewGroup container, View.OnClickListener clickListener) {
		root = super.attachTo(container, clickListener);
		return root;
	}

	public View attach(ViewGroup container, View.OnClickListener clickListener) {
		return attachTo(container, clickListener);
	}

	public View attach(ViewGroup container, final OnFailLoadReloadClickListener listener) {
		return attachTo(container, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onReloadDataClicked();
				}
			}
		});
	}

	public View attachTo(ViewGroup container, OnFailLoadReloadClickListener listener) {
		return attach(container, listener);
	}

	public void setNoDataText(int resId) {
		setTitle(resId);
	}

	public void setEmptyText(int resId) {
		setTitle(resId);
	}

	public void setNoDataImage(int resId) {
		setIconResource(resId);
	}

	public void setEmptyImage(int resId) {
		setIconResource(resId);
	}

	/**
	 * Colours the back of the attached overlay; nothing before it is attached.
	 */
	public void setBackgroundColorRes(int resId) {
		if (root != null) {
			root.setBackgroundColor(root.getResources().getColor(resId));
		}
	}

	/**
	 * Shows the given view as the no-data view, in place of what the empty part held.
	 */
	public void setEmptyView(View view) {
		View empty = root != null ? root.findViewById(R.id.error_empty) : null;
		if (empty instanceof ViewGroup && view != null) {
			((ViewGroup) empty).removeAllViews();
			((ViewGroup) empty).addView(view);
		}
	}
}
