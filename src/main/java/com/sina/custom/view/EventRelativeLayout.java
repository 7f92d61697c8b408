/*
 * RelativeLayout that catches the back key before the input method sees it and, when the key is
 * released, forwards it to the hosting Activity's onKeyDown. When its context is not an Activity,
 * key handling passes straight to the default.
 */
package com.sina.custom.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * 事件拦截类，拦截返回键事件
 */
public class EventRelativeLayout extends RelativeLayout {

	public EventRelativeLayout(Context context) {
		super(context);
	}

	public EventRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EventRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 在setContentView装载的Activity时都可以使用以下代码
	 */
	private Activity getActivity() {
		// A context that merely wraps an Activity fails this check, which turns off the back-key
		// handling.
		Context context = getContext();
		if (context instanceof Activity) {
			return (Activity) context;
		}
		return null;
	}

	/**
	 * 用来拦截特定的KeyCode事件
	 */
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		final Activity activity = getActivity();
		if (activity != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			KeyEvent.DispatcherState state = getKeyDispatcherState();
			if (state != null) {
				// The first down press starts tracking and is consumed. A matching up that was
				// tracked and not cancelled calls onKeyDown with the up event. Repeats and
				// untracked ups fall through to super.
				if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
					state.startTracking(event, this);
					return true;
				}else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && state.isTracking(event)) {
					activity.onKeyDown(event.getKeyCode(), event);
					return true;
				}
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}
}
