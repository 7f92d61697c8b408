/*
 * Feedback page: it adds FeedBackFragment into livelist_content of the livelist_activity layout,
 * then sets the title bar text to the feedback string and wires the return button. The return
 * button closes the page and hides the soft keyboard; the Back key closes it with the same exit
 * animation.
 */
package com.sina.sinagame.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.sina.sinagame.R;
import com.sina.sinagame.util.TitleBarHelper;
import com.sina.sinagame.fragment.FeedBackFragment;

/**
 * 意见反馈Activity容器类
 */
public class FeedBackListActivity extends BaseFragmentActivity
		implements View.OnClickListener {
	protected View titleLayout;
	protected ImageView returnButton;
	private FeedBackFragment feedbackFragment;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		overridePendingTransition(R.anim.push_left_in,R.anim.push_still);
		setContentView(R.layout.livelist_activity);

		// The fragment is added before the title bar is set up; commit only schedules the add, and
		// the title views come from the layout already set.
		addFragment();

		initTitleBar();
	}

	private void initTitleBar() {
		initTitleViews();
	}

	private void initTitleViews() {
		titleLayout = findViewById(R.id.title_layout);
		TitleBarHelper.setTitle(titleLayout,R.string.setting_feedback);

		returnButton = (ImageView) findViewById(R.id.title_turn_return);
		returnButton.setOnClickListener(this);
	}

	private void addFragment() {
		feedbackFragment = new FeedBackFragment();

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.add(R.id.livelist_content,feedbackFragment);

		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_turn_return:
			this.finish();
			overridePendingTransition(R.anim.push_still,R.anim.push_right_out);
			// Hides any soft keyboard still shown for this window, using the clicked button's
			// window token.
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(v.getWindowToken(),0);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// Back only finishes with the exit animation; the keyboard hiding done by the return
		// button is not repeated here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.push_still,R.anim.push_right_out);
			return true;
		}

		return super.onKeyDown(keyCode,event);
	}

}
