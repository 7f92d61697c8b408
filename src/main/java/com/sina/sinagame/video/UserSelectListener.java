/*
 * Category selection callbacks plus one for a more-selection at a position, with its
 * LiveDataModel.
 */
package com.sina.sinagame.video;

public interface UserSelectListener extends CategoryItemSelectListener{
	void onMoreSelected(int position, LiveDataModel model);
}
