/*
 * Builds the feedback screen's view once: a plain EditText kept both as mView and in feedbackEdit.
 */
package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Writing feedback: a box for the text.
 */
public class FeedBackFragment extends BaseFragment {
	EditText feedbackEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A kept root is returned as is, so recreating the view keeps the same box and its typed
		// text.
		if (!isViewNull()) {
			return mView;
		}
		feedbackEdit = new EditText(getActivity());
		mView = feedbackEdit;
		return mView;
	}
}
