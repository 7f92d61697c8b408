/*
 * Full-screen container that puts one ActListFragment into content_frame during onCreate and plays
 * matching slide animations on entry and on exit by Back.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.ActListFragment;

/**
 * Activity容器类
 */
public class ActListActivity extends BaseFragmentActivity {
	private ActListFragment contentFragment;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// Slides this page in from the left while the page below stays still; push_right_out in
		// onKeyDown reverses the motion on exit.
		overridePendingTransition(R.anim.push_left_in,R.anim.push_still);
		setContentView(R.layout.content_frame);

		addFragment();
	}

	private void addFragment() {
		contentFragment = new ActListFragment();

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.add(R.id.content_frame,contentFragment);

		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// Back is consumed here instead of passed to super, so the exit animation set right after
		// finish() is the one shown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.push_still,R.anim.push_right_out);
			return true;
		}

		return super.onKeyDown(keyCode,event);
	}

}
