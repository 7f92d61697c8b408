/*
 * Hosts a GameTopFragment and hands the back key to it. The fragment goes in with replace, so
 * anything already in the content layout is removed first. On back the activity only calls the
 * fragment's exit and consumes the key; this code never finishes the activity itself.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.GameTopFragment;

public class GameTopActivity extends BaseFragmentActivity {
	private GameTopFragment topFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_top_activity);

		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);

		addFragment();
	}

	private void addFragment() {
		topFragment = new GameTopFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.replace(R.id.content_layout, topFragment);
		trans.commit();
	}
	
	/**
	 * The fragment decides how to leave the screen on back.
	 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// When no fragment is held, back falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && topFragment != null) {
			topFragment.exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
