package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Comments of one source: the activity hands over the source id, its title and the comment type
 * before the view is made; the title heads the screen.
 */
public class CommentListFragment extends BaseFragment {
	String sourceId;
	String title;
	String type;

	public void setRequestParams(String sourceId, String title, String type) {
		this.sourceId = sourceId;
		this.title = title;
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		TextView textView = new TextView(getActivity());
		textView.setText(title);
		mView = textView;
		return mView;
	}
}
