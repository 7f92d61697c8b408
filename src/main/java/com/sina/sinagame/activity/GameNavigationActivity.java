/*
 * Shows a list screen made of a GameNavigationListFragment in the list container and a title bar
 * with a fixed title and a return button. onCreate sets the enter animation and inflates the
 * layout. It then adds the fragment and wires the title bar, which needs the layout already set.
 * The hardware back key and the title's return button both close the screen with the same exit
 * animation.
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
import com.sina.sinagame.fragment.GameNavigationListFragment;

public class GameNavigationActivity extends BaseFragmentActivity implements OnClickListener{
	protected View titleLayout;
	protected ImageView returnButton;
	private GameNavigationListFragment listFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView; it picks the slide-in pair used for the transition into
		// this screen.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.livelist_activity);
		
		addFragment();
		initViews();
	}
	
	private void initViews(){
		initTitleBar();
	}
	
	private void initTitleBar() {
		titleLayout = findViewById(R.id.title_layout);
		TitleBarHelper.setTitle(titleLayout, R.string.gamenavigation_list_item_title);
		
		returnButton = (ImageView) findViewById(R.id.title_turn_return);
		returnButton.setOnClickListener(this);
		
	}
	
	private void addFragment() {
		listFragment = new GameNavigationListFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.add(R.id.livelist_content, listFragment);
		trans.commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameNavigationActivity.this.finish();
			// Called right after finish() so the slide-out pair replaces the default closing
			// transition.
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Only the return button registers this listener here; any other id falls through with no
		// effect.
		switch(v.getId()){
		case R.id.title_turn_return:
			GameNavigationActivity.this.finish();
			overridePendingTransition(R.anim.push_still,R.anim.push_right_out);
			break;		
		}
	}
}
