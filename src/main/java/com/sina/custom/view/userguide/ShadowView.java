/*
 * Draws a white rounded rectangle with a gray drop shadow, sized from a scaled image size reduced
 * by a dp margin. The size is fixed once in the constructor, and every measure pass reports it
 * regardless of what the parent offers.
 */
package com.sina.custom.view.userguide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sina.sinagame.util.AssetUtils;
import com.sina.sinagame.util.ImageSizeUtils;

public class ShadowView extends View {
	private int mWidth;
	private int mHeight;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ShadowView(Context context) {
		this(context, null);
	}

	public ShadowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public ShadowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mPaint.setColor(Color.WHITE);
		// The shadow layer set in onDraw is applied to shape drawing only when the view is drawn
		// in software, so the view uses a software layer.
		setLayerType(LAYER_TYPE_SOFTWARE, mPaint);

		// Each dimension is later reduced by 40 dp, so the view is smaller than the scaled size by
		// that margin on both axes.
		int[] size = ImageSizeUtils.getScaledSize(context, 750, 800, 1, 0, 0, 0);
		mWidth = size[0] - AssetUtils.dipToPx(context, 40.0f);
		mHeight = size[1] - AssetUtils.dipToPx(context, 40.0f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored, so parent constraints such as match_parent have no effect
		// on this view's size.
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		mPaint.setShadowLayer(10.0f, 2f, 5.0f, Color.GRAY);
		// The rectangle is inset by 5 dp on every side so the blur and the downward offset of the
		// shadow stay inside the view's bounds; for example, at 2 px per dp a 300 px wide view
		// draws from 10 to 290.
		canvas.drawRoundRect(new RectF(AssetUtils.dipToPx(getContext(), 5.0f), AssetUtils.dipToPx(getContext(), 5.0f), mWidth
				- AssetUtils.dipToPx(getContext(), 5.0f), mHeight - AssetUtils.dipToPx(getContext(), 5.0f)),
				AssetUtils.dipToPx(getContext(), 5.0f), AssetUtils.dipToPx(getContext(), 5.0f), mPaint);
	}
}
