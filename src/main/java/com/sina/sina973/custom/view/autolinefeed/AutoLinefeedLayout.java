/*
 * Lays children out left to right and wraps to a new row when a child would pass the container
 * width by more than 10 pixels. onMeasure adds any pending children, measures them and sums the
 * row heights. onLayout then places each child from its measured size and margins. Clicks on
 * children become child indexes for an optional listener, which is attached while measuring.
 */
package com.sina.sina973.custom.view.autolinefeed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 自动换行布局，子view超出宽度时换到下一行
 */
public class AutoLinefeedLayout extends RelativeLayout implements View.OnClickListener {

	/**
	 * Children get this layout as their click handler only in onMeasure, so set the listener
	 * before the next measure pass.
	 */
	protected IndexClickListener itemClickListener;

	public AutoLinefeedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoLinefeedLayout(Context context) {
		super(context);
	}

	protected List<View> children;

	/**
	 * Replaces all current child views with the given list, in order; the list is also kept so
	 * onMeasure can re-add it when the layout is empty.
	 */
	public void setChildren(List<View> children) {
		this.children = children;
		removeAllViews();
		for (int i = 0; i < children.size(); i++) {
			addView(children.get(i));
		}
	}

	public void setOnItemClickListener(IndexClickListener listener) {
		this.itemClickListener = listener;
	}

	public interface IndexClickListener {
		public void onItemClick(int index);
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener == null)
			return;
		// Reports the clicked child's position among the current children, e.g. index 2 for the
		// third child.
		for (int i = 0; i < getChildCount(); i++) {
			if (v == getChildAt(i)) {
				itemClickListener.onItemClick(i);
			}
		}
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
			// Children must carry MarginLayoutParams, or this cast fails.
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

				// Example: width 300 and 110-pixel cells give right edges 110, 220, 330. At 330
				// the excess is 30, beyond the 10-pixel tolerance, so the third child starts a new
				// row. At width 325 the excess of 5 keeps it on the row.
				if (cellwidth > width && !isWithinTolerance(cellwidth - width)) {// 当
																					// 布局的宽度大于自定义布局宽度时

					/** 换行，上一行的最后一个view */
					View prev_view = getChildAt(i - 1);
					int prev_height = prev_view.getMeasuredHeight();
					MarginLayoutParams prev_l_params = (MarginLayoutParams) prev_view.getLayoutParams();

					/**
					 * 上一个view的底部即现在row的top值
					 **/
					top = positionY + prev_height + prev_l_params.topMargin + prev_l_params.bottomMargin;
					// The new row's top is the previous child's bottom including its vertical
					// margins, so row height follows the last child of the row, not its tallest.
					positionY = top;
					/** 第一个变成 0 **/
					left = l_params.leftMargin + 0;
					top = top + l_params.topMargin;

					// positionX restarts at this child's full cell width.
					positionX = l_params.leftMargin + childWidth + l_params.rightMargin;
				} else {
					left = positionX + l_params.leftMargin;
					top = positionY + l_params.topMargin;
					positionX = positionX + childWidth + l_params.leftMargin + l_params.rightMargin;
				}
			}
			child.layout(left, top, left + childWidth, top + childHeight);

		}

	}

	/**
	 * 如果布局超过布局宽度的偏差是小于10，是为合理误差
	 */
	private boolean isWithinTolerance(int error) {
		return Math.abs(error) <= 10;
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

		/** 初始化view */
		if (children != null && children.size() != 0 && getChildCount() == 0) {
			// Re-adds the saved children only while the layout holds none, so a second pass does
			// not duplicate them.
			for (int i = 0; i < children.size(); i++) {
				addView(children.get(i));
			}
		}

		// Children are measured with the container's own specs before the wrap pass reads their
		// sizes.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();

		/**
		 * 辅助行计算，1.当原来的宽(positionX)加后面的宽(cellWidth)大于总宽(widthSpecSize)时，改变一行，那么总高加一行的高
		 * 2.高度为当前view高本身加上row的margin
		 **/
		int positionY = 0;
		int positionX = 0;

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (itemClickListener != null)
				child.setOnClickListener(this);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			MarginLayoutParams l_params = (MarginLayoutParams) child.getLayoutParams();

			/** 当此view 长度加上原来的长度后跟自定义布局的长度比较 **/
			positionX = positionX + childWidth + l_params.leftMargin + l_params.rightMargin;// 当前宽度1

			/** 当自定义宽度小于宽度和 ，需要先定位 **/
			if (positionX > widthSpecSize && !isWithinTolerance(positionX - widthSpecSize)) {
				// Wrapping puts this child at the start of a new row and adds its height and
				// margins to the running top.
				positionX = childWidth + l_params.leftMargin + l_params.rightMargin;
				/** 高度需求加上 */
				positionY = childHeight + positionY + l_params.topMargin + l_params.bottomMargin;
			}
			// The result is the bottom of the last child, so an empty layout measures 0 high.
			heightResultSize = childHeight + positionY + l_params.topMargin + l_params.bottomMargin;
		}

		// An exact height spec overrides the computed height.
		if (heightSpecMode == MeasureSpec.EXACTLY) {
			heightResultSize = heightSpecSize;
		}
		/** 测量view */
		setMeasuredDimension(widthSpecSize, heightResultSize);

	}
}
