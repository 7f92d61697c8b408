/*
 * Draws a SeekBar as a track with 3-pixel corners, a progress bar sized from the last setProgress
 * value, and the value as percentage text at the bar's end. The colour setters and setProgress
 * store state and invalidate. onDraw reads that state, then calls the stock drawing last. The
 * static helpers round a float or numeric string to a whole percentage between 1 and 99 for
 * fractional edge values.
 */
package com.sina.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CustomSeekBar extends SeekBar {
	
	/**
	 * -1 means no progress has been set, so onDraw skips the bar and the text.
	 */
	int percent = -1;
	int progressColor = Color.WHITE;
	int backgroundColor = Color.BLACK;
	int percentColor = Color.RED;

	public CustomSeekBar(Context context) {
		super(context);
	}
	
	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setColorPair(int c, int b) {
		progressColor = c;
		backgroundColor = b;
		invalidate();
	}
	
	public void setPercentColor(int p) {
		percentColor = p;
		invalidate();
	}
	
	@Override
	synchronized public void setProgress(int progress) {
		super.setProgress(progress);
		percent = progress;
		invalidate();
	}
	
	@Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
	
	@SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int thumbOffset = getThumbOffset();
		
		/***************************画背景**********************************/
		Paint paintBg = new Paint();
		paintBg.setColor(backgroundColor);
		
		RectF rectF = new RectF();		
		rectF.set(0, thumbOffset/2, width, height - thumbOffset/2);
		// The corners use a fixed 3-pixel radius, independent of the view's size.
		canvas.drawRoundRect(rectF, 3, 3, paintBg);

		/***************************画大于0的进度**********************************/
		if(percent >= 0) {
			String percentStr = percent + "%";
			/***************************画进度**********************************/
			Paint paint = new Paint();
			paint.setColor(progressColor);
			
			RectF rect = new RectF();
			// For example, width 300 and percent 40 give 120 pixels.
			int pWidth = percent * width / 100;
			rect.set(0, thumbOffset/2, pWidth, height - thumbOffset/2);
			canvas.drawRoundRect(rect, 3, 3, paint);//画圆角矩形，第二个参数是x半径，第三个参数是y半径
			
			/***************************画百分比**********************************/
			Paint textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setColor(percentColor);
			// Half the track height; for example, height 40 with offset 0 gives 20, and the
			// baseline below then sits at 40 - 10 = 30.
			float fontHeight = (height - thumbOffset/2) / 2;
			textPaint.setTextSize(fontHeight);
			
			Rect textRect = new Rect();
			// Only right and bottom are set, so the rect holds the text's width and height from
			// origin 0.
			textRect.right = (int) textPaint.measureText(percentStr, 0, percentStr.length());
			textRect.bottom = (int) (textPaint.descent() - textPaint.ascent());
			// If the text would not fit right of the bar's end, it is right-aligned to the view
			// edge. For example, with width 300 and text 40 pixels wide, pWidth 280 leaves 20, so
			// the text starts at 260.
			if(textRect.right > width - pWidth) {
				//小到大，计算时把绘制字符的宽度算进去，否则在100%的时候越界
				canvas.drawText(percentStr, width - textRect.right, height - thumbOffset/2 - fontHeight/2, textPaint);
			}else {
				// Otherwise the text starts exactly where the progress bar ends.
				canvas.drawText(percentStr, pWidth, height - thumbOffset/2 - fontHeight/2, textPaint);
			}
		}
        
		super.onDraw(canvas);
    }
	
	public static int formatFloatToInteger(String num1) {
		int num=0;
		try {
			num=formatFloatToInteger(Float.valueOf(num1));
		} catch (Exception e) {
		}
		return num;
	}
	
	/**
	 * Same clamping as above: 0.3 gives 1, 99.6 gives 99, and non-positive or NaN input gives 0.
	 */
	public static int formatFloatToInteger(float num1) {
		int num=0;
		try {
			if(num1>0){
			if (num1<1) {
				num=1;
			}else {
				if (99<num1&&num1<100) {
					num=99;
				}else {
					num=Math.round(num1);
				}
			}
			}
		} catch (Exception e) {
			
		}
		return num;
	}

}
