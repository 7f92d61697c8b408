/*
 * Closes a host activity when the user swipes right across this layout. The down position is
 * stored, each move is compared with it, and a qualifying swipe finishes the activity with a
 * slide-out animation. setActivity must be called before the gesture, because a null activity
 * means nothing is closed.
 */
package com.sina.custom.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.sina.sinagame.R;

public class ScrollCloseView extends RelativeLayout
{
	//移动时手指按下的x，y坐标
	private float down_x=0, down_y = 0;
	/**
	 * Activity to finish on a swipe; it stays null, and swipes do nothing, until setActivity is
	 * called.
	 */
	private Activity myActivity = null;

	public ScrollCloseView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public void setActivity(Activity activity) 
	{
		this.myActivity = activity;
	}

    @Override  
    public boolean onInterceptTouchEvent(MotionEvent event)  
    {  
        int action = event.getAction();  
        boolean result = super.onInterceptTouchEvent(event);  
        switch (action)   
        {  
	        case MotionEvent.ACTION_DOWN:  
	        	//获取x，y坐标
	        	down_x = event.getX();
		        down_y = event.getY();
	            break;
	        case MotionEvent.ACTION_MOVE:  
	            //当手指右滑超过80个像素且纵向偏移小于100个像素，判断为用户想要关闭窗口
		        if ((event.getX()-down_x > 80) && (Math.abs(down_y-event.getY())<100))
		        {
		        	// The isFinishing check keeps the later move events of the same swipe from
		        	// calling finish again.
		        	if((myActivity != null) && !myActivity.isFinishing())
		        	{
		        		// Returning true makes this layout take over the gesture from its
		        		// children.
		        		result = true;
		        		myActivity.finish();
		        		myActivity.overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
		        	}
		        }
		        else
		        {
		        	// Example: a down at x=10 followed by a move to x=95 with a 20px vertical
		        	// drift gives 85>80 and 20<100, so the activity closes. A move to x=50 lands
		        	// here instead, and the children keep the events.
		        	result = false;  
		        }
	            break;  
	        case MotionEvent.ACTION_UP:  
	        	//手指离开屏幕重置x,y坐标为初始值
	        	down_x = 0; down_y = 0;
	        	break; 
	        default:  
	        	break;
        }  
           
        return result;  
    }
}
