/*
 * WebView that measures itself to the full height of its content instead of scrolling within a
 * bounded height.
 */
package com.sina.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 
 * 显示全部内容，去掉垂直滑动条 内容多时屏幕显示不完整
 */
public class EntireSpaceWebView extends WebView {

	public EntireSpaceWebView(Context context) {
		super(context);
	}

	public EntireSpaceWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with Integer.MAX_VALUE >> 2, the largest size a MeasureSpec can hold,
		// lets the page content set the height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
