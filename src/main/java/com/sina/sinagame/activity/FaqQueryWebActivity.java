/*
 * Hosts FaqQueryWebFragment in content_frame, sliding in on open and sliding out when Back closes
 * the page.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.FaqQueryWebFragment;

/**
 * Activity容器类
 */
public class FaqQueryWebActivity extends BaseFragmentActivity {
	protected FaqQueryWebFragment webFragment;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		overridePendingTransition(R.anim.push_left_in,R.anim.push_still);
		setContentView(R.layout.content_frame);

		addFragment();
	}

	public void addFragment() {
		// Creates the fragment lazily; a new activity always holds null here when onCreate makes
		// its single call.
		if (webFragment == null) {
			webFragment = new FaqQueryWebFragment();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.add(R.id.content_frame,webFragment);

		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// Back is consumed and always closes the page, so the web fragment gets no chance to
		// handle it first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.push_still,R.anim.push_right_out);
			return true;
		}

		return super.onKeyDown(keyCode,event);
	}

}
