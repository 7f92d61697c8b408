/*
 * Hosts a SearchFragment in content_frame and lets SearchBackHelper decide whether Back is handled
 * inside the search page before the activity closes.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sina.sinagame.R;
import com.sina.sinagame.helper.SearchBackHelper;
import com.sina.sina973.fragment.SearchFragment;

/**
 * Activity容器类
 */

public class AllSearchActivity extends BaseFragmentActivity {
	protected SearchFragment searchFragment;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		overridePendingTransition(R.anim.push_left_in,R.anim.push_still);
		setContentView(R.layout.content_frame);

		addFragment();
	}

	public void addFragment() {
		searchFragment = new SearchFragment();

		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.add(R.id.content_frame,searchFragment);

		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		// When the helper reports that it used Back, the activity stays open; otherwise it
		// finishes with the right-slide exit, drops the fragment reference and lets super complete
		// the default Back handling.
		if (SearchBackHelper.handleBack(AllSearchActivity.this)) {
			return;
		} else {
			this.finish();
			overridePendingTransition(R.anim.push_still,R.anim.push_right_out);
			searchFragment = null;
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The reference is cleared here too because the activity can be destroyed without passing
		// through onBackPressed.
		searchFragment = null;
	}

}
