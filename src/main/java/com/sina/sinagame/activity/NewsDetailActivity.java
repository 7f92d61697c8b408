/*
 * Sets the content_frame layout, then adds a new detail fragment into it in one committed
 * transaction.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.NewsNewDetailFragment;

/**
 * Hosts NewsNewDetailFragment in content_frame, for the news named by the "newsdetail_newsid" and
 * "newsdetail_channelid" extras.
 */
public class NewsDetailActivity extends BaseFragmentActivity {

	private NewsNewDetailFragment detailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before addFragment, because the transaction adds the fragment
		// into the content_frame view this layout holds.
		setContentView(R.layout.content_frame);
		addFragment();
	}

	private void addFragment() {
		detailFragment = new NewsNewDetailFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.add(R.id.content_frame, detailFragment);
		trans.commit();
	}
}
