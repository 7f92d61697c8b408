/*
 * Hosts AttentionAnchorFragment under a title bar that gets an extra right-side layout with a
 * search entry. updateTitle is public so a follower count can be shown in the title. The search
 * entry opens KanSearchPagerActivity with the anchor page value, and the return button or Back
 * finish the page with a right-slide exit.
 */
package com.sina.sinagame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sinagame.R;
import com.sina.sinagame.util.TitleBarHelper;
import com.sina.sinagame.fragment.AttentionAnchorFragment;
import com.sina.sinagame.video.Label;

/**
 * 关注的主播列表Activity容器类
 */
public class AttentionAnchorListActivity extends BaseFragmentActivity
		implements View.OnClickListener {
	protected AttentionAnchorFragment attentionFragment;
	protected TextView titleText;
	protected View titleLayout;
	protected ImageView returnButton;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		overridePendingTransition(R.anim.push_left_in,R.anim.push_still);
		setContentView(R.layout.anchorlist_activity);

		initViews();

		addAttentionFragment();
	}

	private void initTitleBar() {
		titleLayout = findViewById(R.id.title_layout);
		// Inflates attend_anchor_title_right into the title bar before the return and search views
		// are looked up and given this activity as click listener.
		TitleBarHelper.addTitleRight(this,titleLayout,R.layout.attend_anchor_title_right);
		returnButton = (ImageView) findViewById(R.id.title_turn_return);
		returnButton.setOnClickListener(this);
		findViewById(R.id.kan_detail_search).setOnClickListener(this);
	}

	protected void initViews() {
		initTitleBar();
		titleText = (TextView) findViewById(R.id.title_content);
		String titleTxt = getResources().getString(R.string.anchor_list_attention_title);
		titleText.setText(titleTxt);
	}

	/**
	 * Example: with count 3 the title becomes the base title followed by （3）; zero or a negative
	 * count restores the bare title.
	 */
	public void updateTitle(int count) {
		String titleTxt = getResources().getString(R.string.anchor_list_attention_title);
		if (count > 0) {
			titleText.setText(titleTxt + "（" + count + "）");
		} else {
			titleText.setText(titleTxt);
		}
	}

	protected void addAttentionFragment() {
		attentionFragment = new AttentionAnchorFragment();

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.add(R.id.anchorlist_content,attentionFragment);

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
		case R.id.title_turn_return:
			this.finish();
			overridePendingTransition(R.anim.push_still,R.anim.push_right_out);
			break;
		case R.id.kan_detail_search:
			openSearch();
			break;
		}
	}

	public void openSearch() {
		Intent intent = new Intent();
		// Sends Label.Anchor's ordinal as the page extra, so reordering the Label constants
		// changes the value the search pager receives.
		intent.putExtra("page",Label.Anchor.ordinal());
		intent.setClass(this,KanSearchPagerActivity.class);
		startActivity(intent);
	}

}
