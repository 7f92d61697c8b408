/*
 * Shows PushSettingFragment beneath a title bar and reuses the livelist_activity layout and its
 * livelist_content container from LiveListActivity. onCreate slides the screen in, installs a
 * process-wide crash handler, attaches the fragment and wires the title bar. The return button and
 * the back key both finish the screen with the reverse slide. Back is consumed, so the framework's
 * default handling does not run.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.android.overlay.ApplicationUncaughtHandler;
import com.sina.sinagame.R;
import com.sina.sinagame.util.TitleBarHelper;
import com.sina.sinagame.fragment.PushSettingFragment;

public class PushSettingActivity extends BaseFragmentActivity implements OnClickListener {
	
	private PushSettingFragment settingFragment;
	protected View titleLayout;
	protected ImageView returnButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		// The handler is process-wide; it replaces the default for every thread, not only this
		// screen's.
		Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(this));
		setContentView(R.layout.livelist_activity);
		initFragment();
		initViews();
	}
	
	private void initViews(){
		
		initTitleBar();
	}

	private void initTitleBar() {

		titleLayout = findViewById(R.id.title_layout);
		// The title is passed as a resource id here, while LiveListActivity resolves its string
		// before setting it.
		TitleBarHelper.setTitle(titleLayout, R.string.push_setting_title);
		returnButton = (ImageView) findViewById(R.id.title_turn_return);
		// Routes clicks to onClick, which reacts only to the return button's id.
		returnButton.setOnClickListener(this);
	}

	private void initFragment(){
		
		settingFragment = new PushSettingFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Same container id as LiveListActivity, because the layout is shared.
		transaction.add(R.id.livelist_content, settingFragment);
		transaction.commit();		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.title_turn_return:
			this.finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
