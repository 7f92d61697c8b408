/*
 * Hosts MyPostFragment in the shared my_post_activity layout, slides in on creation and lets the
 * fragment observe every key press. The fragment's return value is ignored, so the base class
 * alone decides whether a key, back included, is consumed.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.MyPostFragment;

public class MyPostActivity extends BaseFragmentActivity {

	private MyPostFragment postFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_post_activity);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		
		initFragment();
	}
	

	private void initFragment(){
		
		postFragment = new MyPostFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.content, postFragment);
		// commitAllowingStateLoss avoids an exception if state was already saved, at the cost of
		// the transaction possibly not being restored.
		transaction.commitAllowingStateLoss();		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(postFragment != null){
			postFragment.handleKeyEvent(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

}
