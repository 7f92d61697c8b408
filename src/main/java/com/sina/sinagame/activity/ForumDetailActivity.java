/*
 * Hosts ForumDetailFragment and passes it new intents, activity results and Back handling. Back is
 * resolved in order: the fragment's own key handling if it intercepts keys, then hiding an open
 * overlay, then finishing the page through the fragment.
 */
package com.sina.sinagame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.ForumDetailFragment;

/**
 * Activity容器类
 */
public class ForumDetailActivity extends BaseFragmentActivity {
	private ForumDetailFragment detailFragment;// 详情页的Fragment

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.forum_detail_activity);
		overridePendingTransition(R.anim.push_left_in,R.anim.push_still);

		addFragment();
	}

	private void addFragment() {
		detailFragment = new ForumDetailFragment();

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.content_forum_detail,detailFragment);

		// commitAllowingStateLoss lets the add go through even after state was saved, at the cost
		// of this transaction not being kept in that saved state.
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (detailFragment != null) {
			// Forwarded so the fragment can react when an intent reaches this existing instance
			// instead of a new one.
			detailFragment.onNewIntent(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The fragment's own onKeyDown result is returned as is, so it may leave Back
			// unconsumed; otherwise one press does one step, hiding the overlay if present or else
			// finishing the page, and true is returned.
			if (detailFragment != null && detailFragment.interceptsKeyDown()) {
				return detailFragment.onKeyDown(keyCode,event);
			} else {
				if (detailFragment != null
						&& detailFragment.getOverlay() != null) {
					detailFragment.hideOverlay();
				}else if(detailFragment != null){
					detailFragment.finishPage();
				}else{
					return true;
				}
			}
			return true;
		}

		return super.onKeyDown(keyCode,event);
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		if (detailFragment != null) {
			detailFragment.onActivityResult(requestCode,resultCode,data);
		}
	}

}
