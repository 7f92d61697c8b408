/*
 * Reuses the landscape player activity and only supplies its own page layout.
 */
package com.sina.sinagame.video;

import com.sina.sinagame.R;

public class SinaGameVideoLandscapeActivity extends SinaVideoLandscapeActivity {
	@Override
	protected int getPageLayout() {
		return R.layout.videolandscape_activity;
	}
}
