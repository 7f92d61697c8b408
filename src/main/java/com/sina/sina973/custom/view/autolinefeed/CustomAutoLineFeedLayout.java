/*
 * Arranges children in a grid of square cells, three per row, each cell a third of the width once
 * spacing is taken off. With exactly four children it forms two rows of two instead; otherwise a
 * child wraps when its cell would pass the right edge. onMeasure and onLayout repeat the same row
 * arithmetic. Cell sizes come only from the container width, not from the children's measured
 * sizes.
 */
package com.sina.sina973.custom.view.autolinefeed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class CustomAutoLineFeedLayout extends AutoLinefeedLayout {

	/** 横向排列数量 **/
	private int columns = 3;
	/**
	 * Gap between cells in both directions; it starts at 0 and has no setter in this class.
	 */
	private float spacing;
	/**
	 * Child count that switches to the two-by-two arrangement.
	 */
	private int specialCount = 4;

	public CustomAutoLineFeedLayout(Context context) {
		super(context);
	}

	public CustomAutoLineFeedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		// 得到本身的宽度
		int width = this.getWidth();
		/** 辅助定位计算 **/
		int positionX = 0;
		int positionY = 0;
		if (getChildCount() == specialCount) {
			/** 特殊排列 直接排列 */
			for (int i = 0; i < count; i++) {

				// 特殊处理
				// 0 1
				// 2 3
				View child = getChildAt(i);
				// Example: width 300 with spacing 15 gives (300 - 2 * 15) / 3 = 90 pixels per
				// cell.
				int childWidth = (int) ((width - (columns - 1) * spacing) / columns);
				int childHeight = childWidth;

				/** 计算布局添加子view后的宽度 **/
				int cellwidth = 0;
				if (positionX == 0) {
					cellwidth = childWidth;
				} else {
					cellwidth = (int) (positionX + childWidth + spacing);
				}
				int left = 0;
				int top = 0;
				int right = 0;
				int bottom = 0;

				if (i == 0) {
					/**
					 * 第一个view
					 */
					left = 0;
					top = 0;
					right = left + childWidth;
					bottom = top + childHeight;
					positionX = cellwidth;
				} else if (i == 2) {
					// 换行 左边的值要重置为0 未添加View之前的宽度设置为childWidth
					top = (int) (positionY + childHeight + spacing);
					// Child 2 always opens the second row, one cell plus spacing lower, so the
					// third column stays empty in this mode.
					positionY = top;
					left = 0;

					right = left + childWidth;
					bottom = top + childHeight;

					positionX = childWidth;
				} else {
					// Each later child starts one spacing after the previous right edge.
					left = (int) (spacing + positionX);
					top = positionY;
					right = left + childWidth;
					bottom = top + childHeight;
					positionX = (int) (positionX + childWidth + spacing);
				}
				child.layout(left, top, right, bottom);
			}
		} else {
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);

				int childWidth = (int) ((width - (columns - 1) * spacing) / columns);
				int childHeight = childWidth;

				/** 计算布局添加子view后的宽度 **/
				int cellwidth = 0;
				if (positionX == 0) {
					cellwidth = childWidth;
				} else {
					cellwidth = (int) (positionX + childWidth + spacing);
				}
				int left = 0;
				int top = 0;
				int right = 0;
				int bottom = 0;

				if (i == 0) {
					/**
					 * 第一个view
					 */
					left = 0;
					top = 0;
					right = left + childWidth;
					bottom = top + childHeight;
					positionX = cellwidth;
				} else {

					// Example at width 300 and spacing 15: right edges 90, 195 and 300 fit, while
					// the fourth gives 405 and wraps. Unlike the parent, there is no 10-pixel
					// tolerance.
					if (cellwidth > width) {// 当 布局的宽度大于自定义布局宽度时

						left = 0;
						positionY = (int) (positionY + childHeight + spacing);
						top = positionY;

						right = left + childWidth;
						bottom = top + childHeight;
						positionX = childWidth;
					} else {
						left = (int) (spacing + positionX);
						top = positionY;
						right = left + childWidth;
						bottom = top + childHeight;
						positionX = (int) (positionX + childWidth + spacing);
					}
				}
				child.layout(left, top, right, bottom);
			}

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightResultSize = 0;

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		// 高度Mode

		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		// 宽度Size

		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		// 高度Size

		measureChildren(widthMeasureSpec, heightMeasureSpec);

		// Uses the same cell width formula as onLayout, taken from the spec width.
		int childWidth = (int) ((widthSpecSize - spacing * (columns - 1)) / columns);
		int cellWidth = childWidth;

		/** 初始化view */
		if (children != null && children.size() != 0 && getChildCount() == 0) {
			// Saved children are re-added only when the layout is empty; they are added after
			// measureChildren has already run.
			for (int i = 0; i < children.size(); i++) {
				addView(children.get(i));
			}
		}

		int count = getChildCount();
		
		int positionX=0,positionY=0;
		if (getChildCount() == specialCount) {
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				// As in the parent, children become clickable only when a listener is already set.
				if (itemClickListener != null)
					child.setOnClickListener(this);
				if (positionX == 0) {
					positionX = cellWidth;
				} else {
					positionX = (int) (positionX + cellWidth + spacing);
				}

				if (i == 2) {
					// 换行

					positionY = (int) (positionY + cellWidth + spacing);
					positionX = cellWidth;
				}
				// For four children the height ends as two cells plus one spacing, e.g. 90 + 15 +
				// 90 = 195.
				heightResultSize = positionY + cellWidth;
			}

		} else {
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (itemClickListener != null)
					child.setOnClickListener(this);
				if (positionX == 0) {
					positionX = cellWidth;
				} else {
					positionX = (int) (positionX + cellWidth + spacing);
				}

				// Wraps on any overshoot, matching the test in onLayout.
				if (positionX > widthSpecSize) {
					// 换行
					positionX = cellWidth;

					positionY = (int) (positionY + cellWidth + spacing);
				}
				heightResultSize = positionY + cellWidth;
			}

		}

		if (heightSpecMode == MeasureSpec.EXACTLY) {
			heightResultSize = heightSpecSize;
		}
		/** 测量view */
		setMeasuredDimension(widthSpecSize, heightResultSize);

	}
}
