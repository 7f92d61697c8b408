/*
 * Shows the screen that hosts LiveListFragment under a title bar. onCreate slides the screen in,
 * installs a process-wide crash handler, inflates the layout, attaches the fragment to the
 * layout's content container, wires the title bar, reads the launch extras and finally sets the
 * title text. The title bar's return button and the hardware back key close the screen the same
 * way: they finish it and play the slide-out that mirrors the slide-in.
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
import com.sina.sinagame.fragment.LiveListFragment;

public class LiveListActivity extends BaseFragmentActivity implements OnClickListener {
	
	private LiveListFragment liveListFragment;
	protected View titleLayout;
	protected ImageView returnButton;
	
	private String gameId;
	private String gameName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		// The handler is process-wide: it replaces the default for every thread, and any later
		// call of this elsewhere overwrites it.
		Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(this));
		setContentView(R.layout.livelist_activity);
		initFragment();
		initViews();
		// Runs after the views are set up; when the intent has no extras, gameId and gameName stay
		// null.
		readIntentExtras();
		String title = getResources().getString(R.string.live_list_item_title);
		TitleBarHelper.setTitle(titleLayout, title);
	}
	
	private void readIntentExtras(){
		
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			gameId = extras.getString("gameid");
			// Uses the untyped get with a cast, so a value of another type stored under this key
			// throws ClassCastException here.
			gameName = (String) extras.get("gameName");
		}
	}
	
	private void initViews(){
		
		initTitleBar();
	}

	private void initTitleBar() {

		titleLayout = findViewById(R.id.title_layout);
		returnButton = (ImageView) findViewById(R.id.title_turn_return);
		// Clicks arrive in onClick below, which reacts only to this button's id.
		returnButton.setOnClickListener(this);
	}

	private void initFragment(){
		
		liveListFragment = new LiveListFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// commit is asynchronous, so the fragment is attached after onCreate returns rather than
		// at this line.
		transaction.add(R.id.livelist_content, liveListFragment);
		transaction.commit();		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back is handled here and returns true, so the framework's default back handling never
		// runs; the exit animation reverses the one set in onCreate.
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
}
