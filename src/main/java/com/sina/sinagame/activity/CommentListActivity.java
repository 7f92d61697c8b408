/*
 * Hosts CommentListFragment in commend_list_content, gives it the source id, type and title read
 * from the launching intent, and forwards activity results to it. Back finishes the page with a
 * right-slide exit.
 */
package com.sina.sinagame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.CommentListFragment;

/**
 * Activity容器类，展示评论列表
 */
public class CommentListActivity extends BaseFragmentActivity {
	public CommentListFragment commentFragment;// 评论列表的Fragment

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.commend_activity);
		overridePendingTransition(R.anim.push_left_in,R.anim.push_still);

		addFragment();
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void addFragment() {
		commentFragment = new CommentListFragment();

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.add(R.id.commend_list_content,commentFragment);

		transaction.commit();
		// commit only schedules the add, so these parameters reach the fragment object before its
		// lifecycle methods run on a later pass of the main thread.
		Intent intent = this.getIntent();
		String sourceId =  intent.getStringExtra("commend_requestid");
		String type = intent.getStringExtra("commendtype");
		// The commend_imagesid extra is passed as the title argument; any missing extra arrives as
		// null.
		String title = intent.getStringExtra("commend_imagesid");
		commentFragment.setRequestParams(sourceId,title,type);
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.push_still,R.anim.push_right_out);
			return true;
		}

		return super.onKeyDown(keyCode,event);
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// The fragment receives each result after the base class has also handed it to
		// AccountManager.
		if (commentFragment != null) {
			commentFragment.onActivityResult(requestCode,resultCode,data);
		}
	}

}
