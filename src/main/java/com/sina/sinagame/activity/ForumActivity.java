/*
 * Hosts ForumFragment in content_forum and hands the Back key to the fragment instead of finishing
 * the activity itself.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.ForumFragment;

/**
 * Activity容器类
 */
public class ForumActivity extends BaseFragmentActivity {
	private ForumFragment forumFragment;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.forum_activity);
		overridePendingTransition(R.anim.push_left_in,R.anim.push_still);

		addFragment();
	}

	private void addFragment() {
		forumFragment = new ForumFragment();

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// replace removes any fragment already in content_forum, so only this one is shown there.
		transaction.replace(R.id.content_forum,forumFragment);
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// Once the fragment exists, Back is always consumed without calling super, so handleBack
		// alone decides what the key does.
		if (keyCode == KeyEvent.KEYCODE_BACK && forumFragment != null) {
			forumFragment.handleBack();
			return true;
		}

		return super.onKeyDown(keyCode,event);
	}

}
