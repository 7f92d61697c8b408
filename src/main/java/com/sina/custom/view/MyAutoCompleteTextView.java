/*
 * Auto-complete field that treats any text, even empty, as long enough to filter. It re-runs
 * filtering with the current text on every focus change, gained or lost. Its getFilter reports
 * null to callers.
 */
package com.sina.custom.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

public class MyAutoCompleteTextView extends AutoCompleteTextView {

	public MyAutoCompleteTextView(Context context) {
		super(context);
	}

	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyAutoCompleteTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected Filter getFilter() {
		return null;
	}

	@Override
	public boolean enoughToFilter() {
		// Returning true lets suggestions filter with zero characters typed.
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// 0 is passed as the key code, since no key caused this call.
		performFiltering(getText(), 0); // 显示全部提示
	}

}
