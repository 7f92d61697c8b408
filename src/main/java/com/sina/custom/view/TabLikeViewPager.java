/*
 * ViewPager that by default ignores user swipes and switches pages without animation, acting as a
 * tab switcher driven by code. Both flags start false. setTouchEnable lets touch events reach the
 * normal paging logic, and setSmoothScrollEnable decides the animation for every setCurrentItem
 * call, whatever the caller passes.
 */
package com.sina.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TabLikeViewPager extends ViewPager
{
	   /**
	    * While false, the pager neither intercepts nor handles touches, so its child views get the
	    * whole gesture.
	    */
	   private boolean touchEnable = false;
	   private boolean smoothScrollEnable = false;
	   
	   public TabLikeViewPager(Context context) 
	   {  
	        this(context, null);  
	   }  
	   
	   public TabLikeViewPager(Context context, AttributeSet attrs) 
	   {  
	        super(context, attrs); 
	   }  
	   
		@Override
		public void setAdapter(PagerAdapter adapter) 
		{
			super.setAdapter(adapter);
		}
	   
		public void setTouchEnable(boolean touchEnable) 
		{
			this.touchEnable = touchEnable;
		}
		
		public void setSmoothScrollEnable(boolean smoothScrollEnable) 
		{
			this.smoothScrollEnable = smoothScrollEnable;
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
			boolean result = false;
			if (touchEnable)
			{
				result = super.onTouchEvent(event);
			}
			else
				result = false;
			return result;
		}
		
		@Override
		public void setCurrentItem(int item, boolean smoothScroll)
		{
			// The caller's smoothScroll argument is replaced by the smoothScrollEnable flag.
			super.setCurrentItem(item, smoothScrollEnable);
		}
		
		@Override
		public void setCurrentItem(int item) 
		{
			super.setCurrentItem(item, smoothScrollEnable);
		}
}
