/*
 * Shows an anchor list page: the intent's anchorlisttype extra picks the title text and is passed
 * to an AnchorListFragment through its arguments, and that fragment is added to
 * anchorlist_content. The title bar's return button and the Back key both finish the page with a
 * right-slide exit animation. onCreate must run initViews before addAnchorFragment, because the
 * fragment argument reads the listType that initViews sets.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.AnchorListFragment;

/**
 * Activity容器类
 */
public class AnchorListActivity extends BaseFragmentActivity
		implements View.OnClickListener {
	protected AnchorListFragment anchorFragment;

	protected View titleLayout;
	protected ImageView returnButton;
	protected TextView titleText;

	/**
	 * List type read from the launching intent; it is 0 when the extra is missing.
	 */
	private int listType;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		overridePendingTransition(R.anim.push_left_in,R.anim.push_still);
		setContentView(R.layout.anchorlist_activity);

		initViews();

		addAnchorFragment();
	}

	protected void initViews() {
		initTitleBar();
		listType = getIntent().getIntExtra("anchorlisttype",0);
		titleText = (TextView) findViewById(R.id.title_content);
		// Type 0, which is also the default, shows the girls title; type 1 and any other value
		// show the boys title, which is the initial value here.
		String title_txt = getResources().getString(R.string.anchor_list_boys_title);
		if (listType == 0) {
			title_txt = getResources().getString(R.string.anchor_list_girls_title);
		} else if (listType == 1) {
			title_txt = getResources().getString(R.string.anchor_list_boys_title);
		}
		titleText.setText(title_txt);
	}

	private void initTitleBar() {
		titleLayout = findViewById(R.id.title_layout);
		returnButton = (ImageView) findViewById(R.id.title_turn_return);
		returnButton.setOnClickListener(this);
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

	protected void addAnchorFragment() {
		anchorFragment = new AnchorListFragment();
		Bundle bundle = new Bundle();
		// Uses the same key as the intent extra, so the fragment reads the type under the name the
		// activity received it with.
		bundle.putInt("anchorlisttype",listType);
		anchorFragment.setArguments(bundle);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.add(R.id.anchorlist_content,anchorFragment);

		transaction.commit();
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
	public void onClick(View v) {
		switch (v.getId()) {
		// Same exit as the Back key in onKeyDown: finish, then the right-slide animation.
		case R.id.title_turn_return:
			this.finish();
			overridePendingTransition(R.anim.push_still,R.anim.push_right_out);
			break;
		}
	}

}
