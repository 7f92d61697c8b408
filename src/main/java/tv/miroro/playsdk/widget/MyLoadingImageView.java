/*
 * An ImageView that plays its background frame animation. At construction it reads the background
 * as an AnimationDrawable, sums the frame durations and posts an AnimationStarter to the view's
 * message queue.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyLoadingImageView extends ImageView{
	
	AnimationDrawable frameAnimation;
	int totalDuration;
	Handler handler = new FrameHandler(this);
	
	public MyLoadingImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAnimation();
	}
	
	public MyLoadingImageView(Context context)
	{
		super(context);
		initAnimation();
	}
	
	/** Callback for the end of the loading frame animation. */
    public interface OnAnimationEndListener {
    	public void onAnimationEnd();	
    }
    
    OnAnimationEndListener listener;
    
    public void setListener(OnAnimationEndListener listener)
    {
    	this.listener = listener;
    }

    
    private void initAnimation()
    {
    	frameAnimation = (AnimationDrawable) this.getBackground();
		
        if(frameAnimation != null)
        {
			computeDuration();
			
			this.post(new AnimationStarter(this));
		}
    }
    
    // 计算帧动画所需要显示的总时间
	private int computeDuration()
	{
		// totalDuration starts at 0 and this runs once per construction, so three frames of 100 ms
		// give 300. Without a background nothing is summed and the total stays 0.
		int numberOfFrames = frameAnimation.getNumberOfFrames();
		
		for(int i = 0; i < numberOfFrames; i++)
		{
			totalDuration += frameAnimation.getDuration(i);		
		}
		return totalDuration;
	}
	
	public int getTotalDuration()
	{
		return totalDuration;
	}
}
