/*
 * Shows a live list for either one game or all games, depending on the launching intent. onCreate
 * adds a GameNavigationLiveListFragment and wires the return button. It then reads the "gameid"
 * and "gameName" extras and copies the id into the fragment. The title shows the game name when an
 * id was passed, otherwise a fixed string resource. The back key and the return button both finish
 * with a slide-out animation.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.sina.sinagame.R;
import com.sina.sinagame.util.TitleBarHelper;
import com.sina.sinagame.fragment.GameNavigationLiveListFragment;

public class GameNavigationLiveListActivity extends BaseFragmentActivity implements OnClickListener{
	protected View titleLayout;
	protected ImageView returnButton;
	private GameNavigationLiveListFragment liveListFragment;
	private String gameId;
	private String gameName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.gamenavigation_livelist_activity);
		addFragment();
		initViews();
		readIntentExtras();
		// The commit is only scheduled, so the id is in place before the fragment's own lifecycle
		// callbacks run; a null id stands for no single game.
		liveListFragment.gameId = gameId;
		String title = null;
		// The branch tests the id, not the name: an intent carrying "gameid" but no "gameName"
		// leaves the title null.
		if(gameId==null){
			title = getResources().getString(R.string.live_list_item_title);
		}else{
			title = gameName;
		}
		TitleBarHelper.setTitle(titleLayout, title);
	}
	
	private void readIntentExtras(){
        Bundle extras = getIntent().getExtras();
        // With no extras at all, both fields stay null and the general list title is used.
        if (null != extras){
        	gameId = extras.getString("gameid");
        	// The value is fetched untyped and cast, so a non-String value under "gameName" throws
        	// ClassCastException here.
        	gameName = (String) extras.get("gameName");
        }
	}
	
	private void initViews(){
		initTitleBar();
	}
	
	private void initTitleBar() {

		titleLayout = findViewById(R.id.title_layout);

		returnButton = (ImageView) findViewById(R.id.title_turn_return);
		returnButton.setOnClickListener(this);
		
	}
	
	private void addFragment() {
		liveListFragment = new GameNavigationLiveListFragment();
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		
		trans.add(R.id.livelist_content, liveListFragment);
		trans.commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameNavigationLiveListActivity.this.finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_turn_return:
			GameNavigationLiveListActivity.this.finish();
			overridePendingTransition(R.anim.push_still,R.anim.push_right_out);
			break;		
		}
	}
}
