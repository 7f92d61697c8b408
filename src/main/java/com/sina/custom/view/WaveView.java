/*
 * Draws a round gauge filled to a level, with a small sine ripple on the fill line. setMaxH sets
 * the level as a percentage of the height measured at the last draw, so it has no effect before
 * the first onDraw. onDraw takes r as half the width, finds the chord at the level, and draws one
 * vertical line per pixel column across that chord. At or below r the lines run from the chord
 * down to the circle's lower arc; above r they run from the upper arc down to the chord.
 */
package com.sina.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sina.sinagame.R;

public class WaveView extends LinearLayout
{
	private static final String TAG = "WaveView";
	private Paint paint = new Paint();
	
	/**
	 * Wave phase; it keeps increasing across draws, so each redraw shifts the ripple.
	 */
	private int angle = 0;
	double lineY3 = 0;
	
	int height = 0;
	int width  = 0;
	int maxHeight = 0 ;
	int wv_num = 0;
	
	
	public WaveView(Context context)
	{
		super(context);
		
	}
	
	public WaveView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		

	}

	public WaveView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
	}
	
	
	
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		height	= getHeight();
		width	= getWidth();
		int r = getWidth()/2;//圆半径
		// Chord length at height maxHeight from the bottom. With r 100 and maxHeight 40 it is
		// 2*sqrt(10000-3600), about 160.
		int chordWidth=(int) (Math.sqrt(Math.pow(r, 2)-Math.pow((r-maxHeight),2))*2);//要绘制的圆切成的弦宽度
		// Made even so the left and right halves of the chord are equal.
		if(chordWidth%2==1){//弦宽取偶数
		    chordWidth--;
		}
		
		int r2 = r - chordWidth/2 ;//：上半圆的初始点	
		int r3 = height - maxHeight;//：下半圆的初始点
		int right = chordWidth/2;
		if(maxHeight<=r){
			this.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_solid_round_image));
			paint.setAlpha(150);
			paint.setColor(0xFFEA7D07);
			for (int i = r-chordWidth/2; i <= right+r; ++i){
				if(chordWidth>0)
					lineY3 = Math.sin(angle*360/(chordWidth)*Math.PI/180) * 5;
				else
					lineY3 = 0;
				if (angle>=Math.pow(2,31)){
				    angle=0;
				}
				float lineY1 = r3;
                float lineY2 = r3 +(float)Math.sqrt( Math.pow(r, 2) - Math.pow( (r - i), 2 )) - ( r - maxHeight );
                // The ripple skips two columns at each end and shows only when the level is
                // between 12 and 88 percent.
                if(i >= r-chordWidth/2+2 && i<= r+right-2 && wv_num > 11 && wv_num < 89){
                    lineY1 -= lineY3;
                }
                canvas.drawLine(i, lineY1, i,lineY2, paint);
                angle++;
			}
		}else{
			this.setBackgroundDrawable(getResources().getDrawable(R.drawable.up_solid_round_image));
			paint.setAlpha(150);
			paint.setColor(0xFFFEA93A);
			for (int i = r-chordWidth/2; i <= right+r; ++i){
				if(chordWidth>0)
					lineY3 = Math.sin(angle*360/(chordWidth)*Math.PI/180) * 5;
				else
					lineY3 = 0;
				if (angle>=Math.pow(2,31)){
				    angle=0;
				}
				float lineY1 = r3 - ((float)Math.sqrt( Math.pow(r, 2) - Math.pow( (r - i), 2 )) - (maxHeight - r));
                float lineY2 = r3;
                if(i >= r-chordWidth/2+2 && i<= r+right-2 && wv_num > 11 && wv_num < 89){
                    lineY2 -= lineY3;
                }
                canvas.drawLine(i, lineY1, i, lineY2, paint);
                angle++;
			}
		}
	}
	
	public void setMaxH(int wv_num){
		this.wv_num = wv_num;
		// With a height of 200 and wv_num 50, maxHeight is 100.
		maxHeight = height * wv_num / 100;
		invalidate();
	}
}
