/*
 * Hosts OtherPostFragment in the content container of the shared my_post_activity layout and
 * slides in on creation. It adds no key handling, so back follows the base class.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.OtherPostFragment;

public class OtherPostActivity extends BaseFragmentActivity {

	private OtherPostFragment otherPostFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_post_activity);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		
		initFragment();
	}
	

	private void initFragment(){
		
		otherPostFragment = new OtherPostFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.content, otherPostFragment);
		// commitAllowingStateLoss avoids an exception if state was already saved, but the
		// transaction may then not survive recreation.
		transaction.commitAllowingStateLoss();		
	}
}
