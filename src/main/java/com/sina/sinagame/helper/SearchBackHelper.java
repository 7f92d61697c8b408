package com.sina.sinagame.helper;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Back on a search screen: a page opened over the search (kept on the fragment back stack) closes
 * first; only with none left does the screen itself close.
 */
public class SearchBackHelper {

	/** True when back closed an opened page, so the screen stays. */
	public static boolean handleBack(FragmentActivity activity) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
			return true;
		}
		return false;
	}
}
