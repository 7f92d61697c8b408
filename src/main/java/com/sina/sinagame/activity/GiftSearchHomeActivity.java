/*
 * Hosts a GiftSearchHomeFragment in the shared content frame. Back always finishes the screen
 * without a custom animation and is consumed. Other keys go to the default handling. The fragment
 * reference is dropped again when the activity is destroyed.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.GiftSearchHomeFragment;

public class GiftSearchHomeActivity extends BaseFragmentActivity {

	protected GiftSearchHomeFragment searchHomeFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		addFragment();
	}
	
	public void addFragment() {
		searchHomeFragment = new GiftSearchHomeFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.add(R.id.content_frame, searchHomeFragment);
		trans.commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(searchHomeFragment != null && searchHomeFragment.isSearching()){
				this.finish();
			}else{
				this.finish();
				searchHomeFragment  = null;
			}
		
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears only this field; onKeyDown checks it for null before calling the fragment.
		searchHomeFragment = null;
	}
}
