/*
 * Shows a GestureSettingFragment in the shared activity_recommendgame layout and lets it see every
 * key press before the default handling.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.GestureSettingFragment;

public class RewardPasswordSettingsActivity extends BaseFragmentActivity {
	private GestureSettingFragment gestureFragment;
	

	/**
	 * 添加Fragment到栈上
	 */
	private void attachFragment() {
		gestureFragment = new GestureSettingFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.RecommendFragowser, gestureFragment);
		// commitAllowingStateLoss commits even after state was saved, accepting that the add may
		// be lost if the activity is restored later.
		ft.commitAllowingStateLoss();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_fade_in, R.anim.stay);
		setContentView(R.layout.activity_recommendgame);
		attachFragment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Every key, not only back, is passed to the fragment first; whatever it does,
		// super.onKeyDown runs next.
		gestureFragment.onKeyBack(keyCode, event);
	
		return super.onKeyDown(keyCode, event);
	}

}
