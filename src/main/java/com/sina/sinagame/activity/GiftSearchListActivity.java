/*
 * Hosts a GiftSearchFragment that starts disabled and lets it handle the back key while it has a
 * selection. Without a selection, back finishes the screen with a slide-out animation and drops
 * the fragment reference. onCreate also installs ApplicationUncaughtHandler as the process-wide
 * default handler for uncaught exceptions.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.android.overlay.ApplicationUncaughtHandler;
import com.sina.sinagame.R;
import com.sina.sinagame.fragment.GiftSearchFragment;

public class GiftSearchListActivity extends BaseFragmentActivity {
	
	protected GiftSearchFragment searchListFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default uncaught-exception handler applies to every thread in the process that has
		// no handler of its own, and it replaces any default set before.
		Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(this));
		setContentView(R.layout.content_frame);
		addFragment();
		
	}
	
	public void addFragment() {
		searchListFragment = new GiftSearchFragment();
		// Disabled before the transaction is committed, so the fragment is attached already in
		// that state.
		searchListFragment.setEnabled(false);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.add(R.id.content_frame, searchListFragment);
		trans.commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(searchListFragment != null && searchListFragment.hasSelection()){
				// The fragment's return value decides whether the key counts as handled.
				return searchListFragment.onKeyBack(keyCode, event);
			}else{
				this.finish();
				overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			    searchListFragment = null;
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		searchListFragment = null;
	}
}
