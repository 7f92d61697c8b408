/*
 * Shows a friend-invite screen with an InviteFriendFragment in the content area and a title chosen
 * from the "invite_type_key" extra. onCreate installs ApplicationUncaughtHandler, inflates the
 * layout and adds the fragment. It then builds the title bar with a return button and an added
 * invite button. Tapping the invite button asks the fragment to send the invite. The back key and
 * the return button both finish with a slide-out animation.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.overlay.ApplicationUncaughtHandler;
import com.sina.sinagame.R;
import com.sina.sinagame.util.TitleBarHelper;
import com.sina.sinagame.fragment.InviteFriendFragment;

public class InviteFriendActivity extends BaseFragmentActivity implements
		OnClickListener {
	protected View titleLayout;

	protected ImageView returnButton;

	private InviteFriendFragment inviteFriendFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(this));
		setContentView(R.layout.invite_friend_activity);
		addFragment();
		initViews();
	}

	private void initViews() {
		initTitleBar();
	}

	private void initTitleBar() {
		// A missing extra defaults to 0, and any value other than the two handled codes leaves the
		// title empty; for example 0 or 1113 gives "".
		int inviteType = getIntent().getIntExtra(
				"invite_type_key", 0);
		String activityName = "";
		// 1111: invite by phone, 1112: invite by Sina account
		if (inviteType == 1111) {
			activityName = getResources().getString(R.string.invite_phone_text);
		} else if (inviteType == 1112) {
			activityName = getResources().getString(R.string.invite_sina_text);
		}

		titleLayout = findViewById(R.id.title_layout);
		TitleBarHelper.setTitle(titleLayout, activityName);

		returnButton = (ImageView) findViewById(R.id.title_turn_return);
		returnButton.setOnClickListener(this);

		// The invite button lives in the inflated right-side layout, so it can be found only after
		// this call.
		TitleBarHelper.addRightView(this, titleLayout, R.layout.invite_friend_title_right);
		((TextView) findViewById(R.id.invite_button)).setOnClickListener(this);
	}

	private void addFragment() {
		inviteFriendFragment = new InviteFriendFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.add(R.id.invite_content, inviteFriendFragment);
		trans.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			InviteFriendActivity.this.finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invite_button:
			// The call is skipped when no fragment is held or it has been detached from the UI, so
			// sendInvite runs only on an attached fragment.
			if (inviteFriendFragment != null
					&& !inviteFriendFragment.isDetached()) {
				inviteFriendFragment.sendInvite();
			}
			break;
		case R.id.title_turn_return:
			InviteFriendActivity.this.finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			break;
		}
	}
}
