/*
 * Shows an invite screen with an InviteFragment in the content area and a title bar holding a
 * return button and an added rules button. onCreate installs ApplicationUncaughtHandler as the
 * default handler and inflates the layout. It then adds the fragment and builds the title bar. The
 * rules button opens WebDetailActivity on a bundled HTML page. It passes along the count of
 * available invite tasks from CreditManager when there is one.
 */
package com.sina.sinagame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.android.overlay.ApplicationUncaughtHandler;
import com.sina.sinagame.R;
import com.sina.sinagame.util.TitleBarHelper;
import com.sina.sina973.activity.WebDetailActivity;
import com.sina.sinagame.fragment.InviteFragment;
import com.sina.sinagame.usercredit.CreditManager;

public class InviteActivity extends BaseFragmentActivity implements
		OnClickListener {
	protected View titleLayout;

	protected ImageView returnButton;

	private InviteFragment inviteFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		// Installed before setContentView, so an uncaught exception on the main thread during
		// inflation already goes to this handler.
		Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(this));
		setContentView(R.layout.invite_activity);
		addFragment();
		initViews();
	}

	private void initViews() {
		initTitleBar();
	}

	private void initTitleBar() {
		titleLayout = findViewById(R.id.title_layout);
		TitleBarHelper.setTitle(titleLayout, R.string.invite_title);

		returnButton = (ImageView) findViewById(R.id.title_turn_return);
		returnButton.setOnClickListener(this);

		// The right-side layout is inflated into the title bar here, so R.id.btn_rules can be
		// found only after this call.
		TitleBarHelper.addRightView(this, titleLayout, R.layout.invite_title_right);
		((Button) findViewById(R.id.btn_rules)).setOnClickListener(this);
	}

	private void addFragment() {
		inviteFragment = new InviteFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.add(R.id.invite_content, inviteFragment);
		trans.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			InviteActivity.this.finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_rules:
			Intent intent = new Intent(this, WebDetailActivity.class);
			intent.putExtra("title","规则");
			intent.putExtra("url",
					"file:///android_asset/rules.html");
			// Padding travels as the string "10", not as an int extra.
			intent.putExtra("padding",
					"10");
			String taskAvailableCount = CreditManager.getInstance()
					.getInviteTaskAvailableCount();
			// A null or empty count is left out entirely, so the receiving screen sees no "data"
			// extra rather than an empty one.
			if (!TextUtils.isEmpty(taskAvailableCount)) {
				intent.putExtra("data", taskAvailableCount);
			}
			intent.putExtra("filename", "rules.html");
			startActivity(intent);
			break;
		case R.id.title_turn_return:
			// Same exit path as the back key: finish first, then the slide-out pair.
			InviteActivity.this.finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			break;
		}
	}
}
