/*
 * Hosts SelectPhotoFragment and gives it first say on back and on activity results. Back stays
 * inside the fragment while it reports it can go back; after that the screen finishes with a
 * slide-out. Results reach the fragment before the base class.
 */
package com.sina.sinagame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.SelectPhotoFragment;

public class SelectPhotoActivity extends BaseFragmentActivity {

	private SelectPhotoFragment photoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.content_frame);
		initFragment();
	}

	private void initFragment() {
		photoFragment = new SelectPhotoFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.content_frame, photoFragment);
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// Example: with canGoBack true, the fragment's handleKeyEvent result is returned; with
			// false, the activity finishes and returns true.
			if (photoFragment != null && photoFragment.canGoBack()) {
				result = photoFragment.handleKeyEvent(keyCode, event);
			} else {
				this.finish();
				overridePendingTransition(R.anim.push_still,
						R.anim.push_right_out);
				result = true;
			}
			break;
		}
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (photoFragment != null) {
			// Forwarded before super, so the fragment acts on the result first; a null fragment
			// just skips this step.
			photoFragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
