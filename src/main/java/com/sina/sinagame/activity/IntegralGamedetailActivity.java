/*
 * Hosts an IntegralGameDetailFragment in the shared content frame, with slide-in and slide-out
 * animations. Back finishes the screen, drops the fragment reference and consumes the key.
 * onDestroy drops the reference as well.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.IntegralGameDetailFragment;

public class IntegralGamedetailActivity extends BaseFragmentActivity {

	private IntegralGameDetailFragment integralFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.content_frame);
		addFragment();
	}
	
	private void addFragment() {
		integralFragment = new IntegralGameDetailFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.add(R.id.content_frame, integralFragment);
		trans.commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
            overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
            // Clears only this field; the fragment manager keeps its own reference to the added
            // fragment.
            integralFragment = null;
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		integralFragment = null;
	}

}
