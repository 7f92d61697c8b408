/*
 * A ViewPager whose swipe interception can be switched off with setLocked, and whose intercept
 * step returns false instead of propagating an exception.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带有防崩溃，禁止滑动的viewPager
 *
 */
public class KasViewPager extends ViewPager {
	
	private boolean locked = false;
	
	public KasViewPager(Context context) {
		this(context,null);
	}
	
	public KasViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			if(!this.locked) {
				return super.onInterceptTouchEvent(event);
			} else {
				// While locked, the pager never claims a gesture, so the gesture stays with its
				// children.
				return false;
			}
		} catch(Exception e) {
			// ignore
		}
		return false;
	}
	
	public void setLocked(boolean value) {
		this.locked = value;
	}

}
