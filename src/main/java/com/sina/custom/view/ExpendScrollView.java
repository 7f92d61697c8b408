/*
 * A ScrollView that reports its vertical scroll offset to one listener, both during touch and
 * while a fling carries on after the finger lifts. Each touch event reports the current offset.
 * ACTION_UP posts a message 20 ms later, and the handler re-posts every 5 ms for as long as the
 * offset keeps changing. onTouchEvent and the handler share lastScrollY.
 */
package com.sina.custom.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ExpendScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}
	
	OnScrollListener onScrollListener;

	public ExpendScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ExpendScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public ExpendScrollView(Context context) {
		super(context, null);
	}
	
	/**
	 * Last offset compared by the handler. onTouchEvent refreshes it only when a listener is set.
	 */
	int lastScrollY;
	/** Keeps polling the scroll position until it stops changing, reporting each step. */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int scrollY = ExpendScrollView.this.getScrollY();
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			// The listener runs on every poll, including the final one where the offset no longer
			// changed, so the resting position is reported once more.
			if (onScrollListener != null) {
				onScrollListener.onScroll(scrollY);
			}
		};
	};

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollListener != null) {
			lastScrollY = getScrollY();
			onScrollListener.onScroll(lastScrollY);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// The first poll runs 20 ms after the lift. If the offset still equals lastScrollY, it
			// is reported once and polling stops there.
			handler.sendMessageDelayed(handler.obtainMessage(), 20);
			break;
		}
		// Delegates so that normal scrolling and flinging still happen.
		return super.onTouchEvent(ev);
	}
	
}
