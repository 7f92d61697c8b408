/*
 * Shows the post-editing fragment and lets it control leaving the screen. Results from activities
 * started here go to the fragment after the base class has seen them. The back key is always
 * consumed, so the screen closes only if the fragment chooses to close it.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.PostEditFragment;

public class PostTopicActivity extends BaseFragmentActivity {
	PostEditFragment fragment;
	
	private void showFragment() {
		if (fragment == null)
			fragment = new PostEditFragment();
		FragmentManager fm = this.getSupportFragmentManager();
		// commitAllowingStateLoss avoids an exception when the state is already saved, at the cost
		// of possibly losing this change on restore.
		fm.beginTransaction()
		.replace(R.id.sina973_activity_container, fragment)
				.commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs first here, and the null check keeps a result from going to a missing
		// fragment.
		super.onActivityResult(requestCode, resultCode, data);
		if (fragment != null)
			fragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.sina973_fade_in,
				R.anim.sina973_fade_out);
		setContentView(R.layout.sina973_activity_main);
		showFragment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// the fragment decides whether and how to leave
			if (fragment != null)
				fragment.confirmExit();
			// true is returned even when the fragment is null, so back never closes the screen by
			// itself.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
