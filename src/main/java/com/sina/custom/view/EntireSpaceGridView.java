/*
 * GridView that measures itself to the full height of all its rows instead of scrolling within a
 * bounded height.
 */
package com.sina.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部rows，去掉垂直滑动条 内容多时屏幕显示不完整
 * 
 */
public class EntireSpaceGridView extends GridView {

	public EntireSpaceGridView(Context context) {
		super(context);
	}

	public EntireSpaceGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with Integer.MAX_VALUE >> 2, the largest size that fits a MeasureSpec's
		// size bits, lets the grid take the height its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	                MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
