/*
 * Hosts FaqWebFragment in content_frame, with a left slide-in on open and a right slide-out when
 * Back finishes it.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.FaqWebFragment;

/**
 * Activity容器类
 */
public class FaqWebActivity extends BaseFragmentActivity {
	protected FaqWebFragment webFragment;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		overridePendingTransition(R.anim.push_left_in,R.anim.push_still);
		setContentView(R.layout.content_frame);

		addFragment();
	}

	public void addFragment() {
		// Builds the fragment only if none is held yet, which is always the case on the call from
		// onCreate.
		if (webFragment == null) {
			webFragment = new FaqWebFragment();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.add(R.id.content_frame,webFragment);

		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// Back closes the whole page at once; returning true keeps super from handling the key
		// again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.push_still,R.anim.push_right_out);
			return true;
		}

		return super.onKeyDown(keyCode,event);
	}

}
