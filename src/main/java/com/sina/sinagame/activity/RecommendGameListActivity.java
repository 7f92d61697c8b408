/*
 * Hosts RecommendGameListFragment in the generic content_frame layout and slides in on creation.
 * Back finishes with the reverse slide, clears the fragment reference and is consumed. onDestroy
 * clears the reference as well, so it is null after either exit path.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.RecommendGameListFragment;

public class RecommendGameListActivity extends BaseFragmentActivity {
	
	private RecommendGameListFragment gameListFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.content_frame);
		initFragment();
	}


	private void initFragment(){
		gameListFragment = new RecommendGameListFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// content_frame is the single container of that layout.
		transaction.add(R.id.content_frame, gameListFragment);
		transaction.commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// finish only schedules destruction; onDestroy runs later and finds the reference
			// already null on this path.
			this.finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			gameListFragment = null;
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
		if(gameListFragment != null){
			gameListFragment = null;
		}
	}
}
