/*
 * Hosts a UserGiftFragment, created together with the activity, in the mygift_content container.
 * Back finishes the screen with a slide-out and drops the fragment reference, and onDestroy clears
 * it on any other exit path. No entry transition is set here.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.UserGiftFragment;

public class MyGiftActivity extends BaseFragmentActivity {

	/**
	 * Built when the activity object is constructed, so every new activity instance gets its own
	 * fragment.
	 */
	public UserGiftFragment giftFragment = new UserGiftFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mygift_activity);
		initFragment();
	}

	/**
	 * 初始化并加载fragment
	 */
	public void initFragment() {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The fragment goes into mygift_content, the container the mygift_activity layout must
		// provide.
		transaction.add(R.id.mygift_content, giftFragment);
		transaction.commit();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			this.finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			// Returning true keeps back away from the base class; finish alone ends the screen.
			giftFragment = null;
			result = true;
			break;
		}

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (giftFragment != null) {
			giftFragment = null;
		}
	}
}
