/*
 * Hosts a single fragment chosen by the "windowattacher" intent extra. onCreate reads the name,
 * and showFragment builds the fragment from it and adds it to content_frame. The back key is
 * routed to that fragment, and if no fragment can be built for the name, the activity finishes
 * itself.
 */
package com.sina.sinagame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.WindowAttacherFragment;

public class WindowAttacherActivity extends BaseFragmentActivity {

	protected WindowAttacherFragment windowFragment;
	String windowName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);

		windowName = parseWindowName(getIntent());
		showFragment();
	}

	/**
	 * The fragment is only created when the field is still null. A second call reuses it and adds
	 * it again in a new transaction.
	 */
	public void showFragment() {
		if (windowFragment == null) {
			windowFragment = WindowAttacherFragment
					.getWindowAttacherFragment(windowName);
		}

		if (windowFragment == null) {
			finish();
			return;
		}
		FragmentTransaction trans = getSupportFragmentManager()
				.beginTransaction();

		trans.add(R.id.content_frame, windowFragment);
		trans.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. When holdGoBack is false, leaveCurrentPage is called and true
		// is still returned, so the default back handling never runs here.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (windowFragment != null && windowFragment.holdGoBack()) {
				result = windowFragment.onKeyDown(keyCode, event);
			} else {
				if (windowFragment != null) {
					windowFragment.leaveCurrentPage();
				}
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	protected String parseWindowName(Intent intent) {
		String name = intent.getStringExtra("windowattacher");
		// A missing extra and an empty extra both yield null.
		if(name == null || name.length() <= 0) {
			name = null;
		}
		return name;
	}
}
