/*
 * Shows an image browser by placing an ImageBrowseFragment in its layout, and reloadImages passes
 * straight through to that fragment. Every key press first goes to the fragment's handleKeyEvent,
 * whose result is ignored, and then to the default handling.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.ImageBrowseFragment;

public class ImageBrowseActivity extends BaseFragmentActivity {
	private ImageBrowseFragment browseFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.images_browse_activity);
		
		// Placed right after the content view, this sets the custom enter animation pair used when
		// the browser opens.
		overridePendingTransition(R.anim.images_detail_newsdetail_in, R.anim.images_detail_newsdetail_out);
		
		addFragment();
		
	}
	
	/**
	 * Lets the fragment see every key press before the default handling.
	 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		browseFragment.handleKeyEvent(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Callable from outside this class once onCreate has created the fragment.
	 */
	public void reloadImages() {
		browseFragment.reloadImages();
	}
	
	public void addFragment() {
		FragmentManager fm = getSupportFragmentManager();
		browseFragment = new ImageBrowseFragment();
		FragmentTransaction trans = fm.beginTransaction();
		trans.add(R.id.images_detail_content, browseFragment);
		trans.commit();
	}
	
}
