package com.sina.sinagame.video;

/**
 * Implemented by whoever reacts when the user picks an item.
 */
public interface CategoryItemSelectListener {
	/**
	 * 选择了某一项
	 * @param category
	 * @param item
	 */
	void onItemSelected(int category, LiveDataModel.CategoryItem item);
}
