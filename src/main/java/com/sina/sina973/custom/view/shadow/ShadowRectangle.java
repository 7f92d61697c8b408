package com.sina.sina973.custom.view.shadow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded button drawn with a soft shadow under it: filled with a start-to-end gradient (or one
 * fill colour), an optional border and an icon (or, with none, its word) in its centre. Setters take
 * effect on invalidate.
 */
public class ShadowRectangle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int shadowColor = Color.GRAY;
    private float shadowAlpha = 0.4f;
    private int startColor = Color.WHITE;
    private int endColor = Color.WHITE;
    private int borderColor = Color.TRANSPARENT;
    private Bitmap icon;
    private float shadowRadius;

    public ShadowRectangle(Context context) {
        this(context, null);
    }

    public ShadowRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowRadius = 4 * context.getResources().getDisplayMetrics().density;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setShadowAlpha(float alpha) {
        shadowAlpha = alpha;
    }

    public void setStartColor(int color) {
        startColor = color;
    }

    public void setEndColor(int color) {
        endColor = color;
    }

    public void setFillColor(int color) {
        startColor = color;
        endColor = color;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setStrokeColor(int color) {
        setBorderColor(color);
    }

    public void setIconResource(int resId) {
        icon = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setIconRes(int resId) {
        setIconResource(resId);
    }

    public void setImageRes(int resId) {
        setIconResource(resId);
    }

    public void setImageResource(int resId) {
        setIconResource(resId);
    }

    /** Draws the given drawable as the button's background shape. */
    public void setShapeResource(int resId) {
        setBackgroundResource(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        float corner = rect.height() / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setColor(shadowColor);
        paint.setAlpha((int) (255 * shadowAlpha));
        paint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
        canvas.drawRoundRect(rect, corner, corner, paint);
        paint.setMaskFilter(null);
        paint.setAlpha(255);
        paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, corner, corner, paint);
        paint.setShader(null);
        if (borderColor != Color.TRANSPARENT) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRoundRect(rect, corner, corner, paint);
        }
        if (icon != null) {
            canvas.drawBitmap(icon, (getWidth() - icon.getWidth()) / 2f, (getHeight() - icon.getHeight()) / 2f, null);
        } else if (getContentDescription() != null) {
            // With no icon the button's word (its content description) stands in the centre.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFF6652);
            paint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
