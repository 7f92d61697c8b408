package com.sina.sinagame.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Writing a comment: a text box that takes the keyboard. Back or a touch outside the box puts the
 * keyboard away.
 */
public class SendCommentFragment extends BaseFragment {
	EditText commentEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		commentEdit = new EditText(getActivity());
		commentEdit.requestFocus();
		mView = commentEdit;
		return mView;
	}

	public String getComment() {
		return commentEdit == null ? "" : commentEdit.getText().toString();
	}

	void hideSoftInput() {
		if (commentEdit != null) {
			InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
		}
	}

	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideSoftInput();
		}
		return false;
	}

	/** A touch no view took lies outside the box. */
	public boolean handleTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hideSoftInput();
		}
		return false;
	}
}
