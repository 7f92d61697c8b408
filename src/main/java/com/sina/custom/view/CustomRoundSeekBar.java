/*
 * Draws a SeekBar as a filled rounded track with a rounded progress bar on top, then lets the
 * stock SeekBar draw over both. setColorPair and setPercentColor store colours and call
 * invalidate, so the next onDraw uses them. setProgress copies its value into percent, and onDraw
 * reads percent as a share of 100 of the view width. The static helpers turn a float or numeric
 * string into a whole percentage, keeping small positive values at 1 or more and values just under
 * 100 at 99.
 */
package com.sina.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CustomRoundSeekBar extends SeekBar {

    /**
     * Stays -1 until setProgress runs; while it is negative, onDraw paints only the background.
     */
    int percent = -1;
    int progressColor = Color.WHITE;
    int backgroundColor = Color.BLACK;
    int percentColor = Color.RED;

    public CustomRoundSeekBar(Context context) {
        this(context, null);
    }

    public CustomRoundSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // With a zero offset, the thumbOffset/2 insets in onDraw are zero, so both bars span the
        // full view height.
        setThumbOffset(0);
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
        // The drawn width uses this raw value over 100 and ignores getMax, so a max other than 100
        // changes the bar's proportions.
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
        rectF.set(0, thumbOffset / 2, width, height - thumbOffset / 2);
        // Radii of height/2 on both axes turn each end of the bar into a semicircle.
        canvas.drawRoundRect(rectF, height / 2, height / 2, paintBg);
        /***************************画大于0的进度**********************************/
        if (percent >= 0) {
            String percentStr = percent + "%";
            /***************************画进度**********************************/
            Paint paint = new Paint();
            paint.setColor(progressColor);

            RectF rect = new RectF();
            // Multiplies before dividing so integer math keeps precision; for example, width 250
            // and percent 33 give 8250 / 100 = 82 pixels.
            int pWidth = width * percent / 100;
            rect.set(0, thumbOffset / 2, pWidth, height - thumbOffset / 2);
            canvas.drawRoundRect(rect, height / 2, height / 2, paint);//画圆角矩形，第二个参数是x半径，第三个参数是y半径

            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(percentColor);
            // Integer division happens before the float conversion; for example, height 41 with
            // offset 0 gives 20.
            float fontHeight = (height - thumbOffset / 2) / 2;
            textPaint.setTextSize(fontHeight);
        }

        // Called last so the stock progress drawable and thumb paint over the custom bars.
        super.onDraw(canvas);
    }

    /**
     * Any parse failure, including a null or non-numeric string, is caught and yields 0.
     */
    public static int formatFloatToInteger(String num1) {
        int num = 0;
        try {
            num = formatFloatToInteger(Float.valueOf(num1));
        } catch (Exception e) {
        }
        return num;
    }

    /**
     * For example, 0.3 gives 1, 99.6 gives 99, 50.5 rounds to 51, and 0, negatives and NaN fail
     * the first test and give 0.
     */
    public static int formatFloatToInteger(float num1) {
        int num = 0;
        try {
            if (num1 > 0) {
                if (num1 < 1) {
                    num = 1;
                } else {
                    if (99 < num1 && num1 < 100) {
                        num = 99;
                    } else {
                        num = Math.round(num1);
                    }
                }
            }
        } catch (Exception e) {

        }
        return num;
    }

}
