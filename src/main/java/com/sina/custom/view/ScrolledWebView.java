/*
 * WebView that can switch off its own touch handling, reports scroll offsets to a listener, and
 * records the vertical positions and velocity of the current gesture. onTouchEvent adds every
 * event to a lazily obtained VelocityTracker, updates the velocity on each move and passes down,
 * move and up Y values to an optional listener. It recycles the tracker on up, and only after all
 * this bookkeeping decides whether the WebView itself handles the event. Callers poll
 * getVelocityY, getDownY and isActionUp to read the gesture state.
 */
package com.sina.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.WebView;

public class ScrolledWebView extends WebView 
{
	/**
	 * When false, both the intercept and touch handlers return false, but the listener calls and
	 * velocity tracking in onTouchEvent still run.
	 */
	private boolean touchEnable = true;
	private OnScrollChangedListener mScrollListener;
	private OnViewTouchEventListener mViewTouchEventListener;
	
	/**
	 * Id of the first pointer at down; velocities are read for this pointer only.
	 */
	private int mPointerId;
	private VelocityTracker mVelocityTracker;
    /**
     * Upper bound, from the system configuration, that computed velocities are clamped to.
     */
    private int mMaxVelocity;
    private float velocityX, velocityY;
    //标记该view对触控的动作
    private boolean isActionUp = false;
    /**
     * Y coordinates of the last down, move and up events, in view coordinates; they keep their
     * values after the gesture ends.
     */
    float downY = 0, moveY = 0, upY = 0;
	
	public ScrolledWebView(Context context) 
	{
		super(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
        mMaxVelocity = configuration.getMaximumFlingVelocity();
	}
	
	public ScrolledWebView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mMaxVelocity = configuration.getMaximumFlingVelocity();
	}

	public void setTouchEnable(boolean enable)
	{
		touchEnable = enable;
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener)
	{
		this.mScrollListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) 
	{
		return super.dispatchTouchEvent(ev);
	}	
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) 
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollListener != null)
		{
			// dy is oldt - t, so it is positive when content moves back toward the top. For
			// example, scrolling from t=300 to t=250 reports dy=50, t=250.
			mScrollListener.onScrollChange(oldt - t, t);
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) 
	{
		if (touchEnable)
		{
			return super.onInterceptTouchEvent(event);
		}
		else
			return false;
	}	
	
    @SuppressLint("ClickableViewAccessibility") 
    @Override  
    public boolean onTouchEvent(MotionEvent event)  
    {  
    	boolean result;
        int action = event.getAction();  
        // Every event is added before the switch, so the velocity computed on a move includes that
        // move.
        acquireVelocityTracker(event);
        final VelocityTracker verTracker = mVelocityTracker;
        switch (action)   
        {  
	        case MotionEvent.ACTION_DOWN:
	        	isActionUp = false;
	        	downY = event.getY();
	        	if (mViewTouchEventListener != null)
	        	{
	        		mViewTouchEventListener.getActionDownY(downY);
	        	}
	        	mPointerId = event.getPointerId(0);
	        	break;
	        case MotionEvent.ACTION_MOVE: 
	        	isActionUp = false;
	        	moveY = event.getY();
	        	if (mViewTouchEventListener != null)
	        	{
	        		mViewTouchEventListener.getActionMoveY(moveY);
	        	}
	        	// Units of 1000 give pixels per second, clamped to mMaxVelocity.
	        	verTracker.computeCurrentVelocity(1000, mMaxVelocity);  
	            velocityX = verTracker.getXVelocity(mPointerId);
	            velocityY = verTracker.getYVelocity(mPointerId);
	        	break; 
	        case MotionEvent.ACTION_UP:  
	        	isActionUp = true;
	        	upY = event.getY();
	        	if (mViewTouchEventListener != null)
	        	{
	        		mViewTouchEventListener.getActionUpY(upY);
	        	}
	        	// The tracker is recycled and nulled here, so the next event obtains a fresh one;
	        	// velocityY keeps the value from the last move.
	        	releaseVelocityTracker();
	        	break; 
	        default:  
	        	break;
        }  
           
        // The bookkeeping above has already run whatever touchEnable is.
        if (touchEnable)
        {
        	result = super.onTouchEvent(event);
        }
        else
			result = false;
        return result;  
    }
	
	public interface OnScrollChangedListener 
	{
		void onScrollChange(int dy, int t);
	}
	
	public void setOnViewTouchEventListener(OnViewTouchEventListener listener)
	{
		this.mViewTouchEventListener = listener;
	}
	
	public interface OnViewTouchEventListener
    {
        void getActionDownY(float downY);
        void getActionMoveY(float moveY);
        void getActionUpY(float upY);
    }
	
	private class GestureListener extends GestureDetector.SimpleOnGestureListener 
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}
	
	/**
	 * Velocity in pixels per second from the most recent move; it is not reset on a new down.
	 */
	public float getVelocityY() 
	{
		return velocityY;
	}
	
	public float getDownY() 
	{
		return downY;
	}
	
	public boolean isActionUp() 
	{
		return isActionUp;
	}
	
	private void acquireVelocityTracker(final MotionEvent event) 
	{
        if (null == mVelocityTracker) 
        {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }
	
	private void releaseVelocityTracker() 
	{
        if (null != mVelocityTracker) 
        {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
