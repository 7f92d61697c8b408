/*
 * Hosts SendCommentFragment with the send_comment enter and exit animations and passes it every
 * touch and key event. Touch results come from the fragment once it exists, while key results
 * always come from the base class. Credit-change notifications are accepted but do nothing on this
 * screen.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.SendCommentFragment;

public class SendCommentActivity extends BaseFragmentActivity {

	private SendCommentFragment commentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.send_comment_in, R.anim.send_comment_out);
		setContentView(R.layout.content_frame);
		initFragment();
	}

	private void initFragment() {
		commentFragment = new SendCommentFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// content_frame is the single container of the content_frame layout.
		transaction.add(R.id.content_frame, commentFragment);
		transaction.commit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the fragment exists, only its return value counts and the base class's touch
		// handling is skipped.
		return commentFragment != null ? commentFragment.handleTouchEvent(event) : super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(commentFragment != null){
			// The fragment's return value is discarded; super.onKeyDown decides whether the key is
			// consumed.
			commentFragment.handleKeyEvent(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Overridden with an empty body, so credit updates delivered to this screen have no effect
	 * here.
	 */
	@Override
	public void onCreditChanged(String credit, String payMode,String balance, String creditAreaStr) {

	}
}
