/*
 * Opens a web page screen with its own enter animation and adds the browser fragment to
 * content_frame. The back key goes to the fragment while its page can go back; otherwise the
 * activity finishes with an exit animation.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.NewsAdBrowserFragment;

/**
 * Web page screen: hosts a NewsAdBrowserFragment in content_frame. Back steps through the page's
 * history first, then closes the screen.
 */
public class WebBrowserActivity extends BaseFragmentActivity {

	protected NewsAdBrowserFragment newsAdFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applied during creation, so this pair replaces the default transition for this launch.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.content_frame);
		initFragment();
	}

	public void initFragment() {
		newsAdFragment = new NewsAdBrowserFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.content_frame, newsAdFragment);
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The fragment's result is returned as is, so back moves the page back instead of
			// closing the screen.
			if (newsAdFragment != null && newsAdFragment.canGoBack()) {
				return newsAdFragment.handleKeyEvent(keyCode, event);
			}
			finish();
			// Called right after finish so the closing transition uses these animations; returning
			// true stops the default back handling.
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
