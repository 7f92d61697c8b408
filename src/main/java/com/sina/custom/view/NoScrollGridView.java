/*
 * GridView that measures its height against a very large AT_MOST bound, so it takes the height its
 * rows need instead of a fixed, scrolling window.
 */
package com.sina.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	/**
	 * Null when built by the one-argument constructor.
	 */
	AttributeSet myAttrs;

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		myAttrs = attrs;
	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heighMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits in the size bits a MeasureSpec keeps beside its two mode
		// bits.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public AttributeSet getAttrs() {
		return myAttrs;
	}
}
