package com.sina.sinagame.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sina973.R;

/**
 * Fills a screen's title bar: the title text (R.id.title_content) and a view inflated into its
 * right-hand part (R.id.title_layout_rightbtn, else the bar itself).
 */
public class TitleBarHelper {

	public static void setTitle(View titleLayout, int resId) {
		TextView title = getTitleView(titleLayout);
		if (title != null) {
			title.setText(resId);
		}
	}

	public static void setTitle(View titleLayout, CharSequence text) {
		TextView title = getTitleView(titleLayout);
		if (title != null) {
			title.setText(text);
		}
	}

	/**
	 * Inflates the layout into the right-hand part of the title bar and returns it; null when
	 * the bar has no place for it.
	 */
	public static View addRightView(Activity activity, View titleLayout, int layoutRes) {
		ViewGroup container = getRightContainer(titleLayout);
		if (container == null) {
			return null;
		}
		View right = LayoutInflater.from(activity).inflate(layoutRes, container, false);
		container.addView(right);
		return right;
	}

	public static View addTitleRight(Activity activity, View titleLayout, int layoutRes) {
		return addRightView(activity, titleLayout, layoutRes);
	}

	private static TextView getTitleView(View titleLayout) {
		View view = titleLayout != null ? titleLayout.findViewById(R.id.title_content) : null;
		return view instanceof TextView ? (TextView) view : null;
	}

	private static ViewGroup getRightContainer(View titleLayout) {
		if (titleLayout == null) {
			return null;
		}
		View right = titleLayout.findViewById(R.id.title_layout_rightbtn);
		if (right instanceof ViewGroup) {
			return (ViewGroup) right;
		}
		return titleLayout instanceof ViewGroup ? (ViewGroup) titleLayout : null;
	}
}
