/*
 * Holds only the owning fragment, so the activity starts whenever the runnable is executed, not
 * when it is created.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.activity.MyGameActivity;

/**
 * Opens MyGameActivity through MoreFragment's startActivityOf(Class) helper.
 */
class OpenMyGameRunnable implements Runnable {
	final MoreFragment owner;

	OpenMyGameRunnable(MoreFragment moreFragment) {
		super();
		this.owner = moreFragment;
	}

	@Override
	public void run() {
		owner.startActivityOf(MyGameActivity.class);
	}
}
