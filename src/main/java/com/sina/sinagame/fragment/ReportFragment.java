package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Reporting a forum post: a box for the reason. Back leaves the screen through exit().
 */
public class ReportFragment extends BaseFragment {
	EditText reasonEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		reasonEdit = new EditText(getActivity());
		mView = reasonEdit;
		return mView;
	}

	/** Back is left to the activity. */
	public boolean interceptsBack() {
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void exit() {
		getActivity().finish();
	}
}
