/*
 * Hosts a KanSearchPagerFragment and runs the back key through three steps. The fragment handles
 * it when it intercepts back; else an open page is closed; else the fragment is asked to exit.
 * Back is consumed in every case, so this code never finishes the activity on back. When the
 * window gains focus, the fragment is told through onWindowFocused.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.KanSearchPagerFragment;

public class KanSearchPagerActivity extends BaseFragmentActivity {

	protected KanSearchPagerFragment kanSearchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		addFragment();
	}

	protected void addFragment() {
		kanSearchFragment = new KanSearchPagerFragment();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.add(R.id.content_frame, kanSearchFragment);
		trans.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (kanSearchFragment != null && kanSearchFragment.interceptsBack()) {
				return kanSearchFragment.onKeyDown(keyCode, event);
			} else {

				// A non-null current page means one back press closes that page and keeps the
				// screen open; only with no page open does back reach exit.
				if (kanSearchFragment != null
						&& kanSearchFragment.getCurrentPage() != null) {
					kanSearchFragment.closeCurrentPage();
				} else {
					if (kanSearchFragment != null) {
						kanSearchFragment.exit();
					}
				}
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Focus loss is not forwarded; only gaining focus reaches the fragment, and only while a
		// fragment is held.
		if (hasFocus && kanSearchFragment != null) {
			kanSearchFragment.onWindowFocused();
		}
	}
}
