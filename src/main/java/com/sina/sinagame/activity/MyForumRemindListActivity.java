/*
 * Hosts MyForumRemindListFragment and lets it see each key press before the base class does. The
 * fragment's return value is ignored, so super.onKeyDown alone decides whether a key is consumed.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.MyForumRemindListFragment;

/**
 * Hosts MyForumRemindListFragment in the shared my_post_activity layout.
 */
public class MyForumRemindListActivity extends BaseFragmentActivity {

	private MyForumRemindListFragment forumRemindFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MyPostActivity and OtherPostActivity use this same layout and its content container.
		setContentView(R.layout.my_post_activity);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		
		initFragment();
	}
	

	private void initFragment(){
		
		forumRemindFragment = new MyForumRemindListFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.content, forumRemindFragment);
		// commitAllowingStateLoss does not throw if state was already saved, but then the
		// transaction may not survive recreation of the activity.
		transaction.commitAllowingStateLoss();		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(forumRemindFragment != null){
			// Called for every key, not only back, and its result is discarded.
			forumRemindFragment.handleKeyEvent(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

}
