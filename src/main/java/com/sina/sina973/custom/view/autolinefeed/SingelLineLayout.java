/*
 * Lays out children left to right with the same 10-pixel wrap tolerance as AutoLinefeedLayout, but
 * measures only the first row. onMeasure sums child cell widths until one overshoots, then reports
 * either the full spec width or the row's exact width. onLayout still wraps overflowing children
 * onto further rows.
 */
package com.sina.sina973.custom.view.autolinefeed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 单行排列子view的布局，测量时只计算一行
 */
public class SingelLineLayout extends RelativeLayout{

	public SingelLineLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingelLineLayout(Context context) {
		super(context);
	}


	/**
	 * 如果布局超过布局宽度的偏差是小于10，是为合理误差
	 */
	private boolean isWithinTolerance(int error) {
		return Math.abs(error) <= 10;
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		// 得到本身的宽度
		int width = this.getWidth();
		/** 辅助定位计算 **/
		int positionX = 0;
		int positionY = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			MarginLayoutParams l_params = (MarginLayoutParams) child.getLayoutParams();

			/** 计算布局添加子view后的宽度 **/
			int cellwidth = positionX + l_params.leftMargin + childWidth + l_params.rightMargin;

			int left = 0;
			int top = 0;

			if (i == 0) {
				/**
				 * 第一个view
				 */
				left = l_params.leftMargin;
				top = l_params.topMargin;
				positionX = cellwidth;
			} else {

				// An overflow of 10 pixels or less keeps the child on the current row.
				if (cellwidth > width && !isWithinTolerance(cellwidth - width)) {// 当
																					// 布局的宽度大于自定义布局宽度时

					/** 换行，上一行的最后一个view */
					View prev_view = getChildAt(i - 1);
					int prev_height = prev_view.getMeasuredHeight();
					MarginLayoutParams prev_l_params = (MarginLayoutParams) prev_view.getLayoutParams();

					/**
					 * 上一个view的底部即现在row的top值
					 **/
					top = positionY + prev_height + prev_l_params.topMargin;
					// The new row starts below the previous child's bottom plus its top margin.
					positionY = top;
					/** 第一个变成 0 **/
					left = l_params.leftMargin + 0;
					top = top + l_params.topMargin;

					positionX = l_params.leftMargin + childWidth + l_params.rightMargin;
				} else {
					left = positionX + l_params.leftMargin;
					top = positionY + l_params.topMargin;
					positionX = cellwidth;
				}
			}
			child.layout(left, top, left + childWidth, top + childHeight);

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthResultSize = 0;
		int heightResultSize = 0;

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		// 高度Mode

		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		// 宽度Size

		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		// 高度Size

		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();

		/**
		 * 单行计算，当原来的宽(positionX)加后面的宽大于总宽(widthSpecSize)时停止计算，宽度取总宽
		 **/
		int positionX = 0;

		// Set once a child no longer fits; children after it add nothing to the measured size.
		boolean flag = false;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			MarginLayoutParams l_params = (MarginLayoutParams) child.getLayoutParams();

			/** 当此view 长度加上原来的长度后跟自定义布局的长度比较 **/
			positionX = positionX + childWidth + l_params.leftMargin + l_params.rightMargin;// 当前宽度1

			/** 当自定义宽度小于宽度和 ，不再继续计算 **/
			if (positionX > widthSpecSize && !isWithinTolerance(positionX - widthSpecSize)) {
				// Example: spec width 200 with 80-pixel cells sums to 80, 160, 240. At 240 the
				// excess is 40, so measuring stops and the width becomes 200.
				flag = true;
				break;
			}

			// Height is that of the last child that fit, with its vertical margins, not the
			// tallest; zero children give 0.
			heightResultSize = childHeight + l_params.topMargin + l_params.bottomMargin;
		}

		if (flag) {
			widthResultSize = widthSpecSize;
		} else {
			// Without an overshoot the row's own width is used, which may pass the spec by up to
			// 10 pixels, e.g. 205 for a 200 spec.
			widthResultSize = positionX;
		}

		// An exact height spec still wins over the row height.
		if (heightSpecMode == MeasureSpec.EXACTLY) {
			heightResultSize = heightSpecSize;
		}
		/** 测量view */
		setMeasuredDimension(widthResultSize, heightResultSize);

	}
}
