/*
 * A round avatar that loads the anchor's head image by URI and draws it clipped to a circle inside
 * a gray border ring. The image comes from cached anchor info on attach, or from anchor-info
 * callbacks that arrive only while attached. Drawing reuses the drawable's bitmap through a weak
 * reference that every invalidate clears, and it sizes the circle from the border-less width that
 * onMeasure stores.
 */
package com.sina.sinagame.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sinavideo.sdk.widgets.VDBaseWidget;

import java.lang.ref.WeakReference;

public class VDVideoOvalAvatarView extends SimpleDraweeView implements OnAnchorInfoReceiveListener, VDBaseWidget {
	private Paint paint;
	private Paint paintBorder;
	private BitmapShader shader;
	/**
	 * Holds the bitmap taken from the current drawable between draws. The garbage collector may
	 * clear it, and invalidate sets it to null.
	 */
	private WeakReference<Bitmap> mWeakBitmap;
	private int viewWidth;
	private int viewHeight;
	private int borderWidth = 0;

	public VDVideoOvalAvatarView(Context context) {
		super(context);
		initImageLoader();
		setup();
		registerListeners();
	}

	public VDVideoOvalAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initImageLoader();
		setup();
		registerListeners();
	}

	public VDVideoOvalAvatarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initImageLoader();
		setup();
		registerListeners();
	}

	private void setup() {
		paint = new Paint();
		paint.setAntiAlias(true);

        paintBorder = new Paint();
        // paintBorder already exists at this point, so the null check in setBorderColor passes.
        setBorderColor(Color.GRAY);
        paintBorder.setAntiAlias(true);
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		invalidate();
	}

	public void setBorderColor(int borderColor) {
		if (paintBorder != null) {
		    paintBorder.setColor(borderColor);
		}
		invalidate();
	}

	@Override
	public void invalidate() {
		// Dropping the cached bitmap makes the next onDraw read the bitmap from the current
		// drawable again. This also happens when a border setter triggers the redraw.
		mWeakBitmap = null;
		super.invalidate();
	}

	@Override
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {
		if (isInEditMode()) {
			super.onDraw(canvas);
			return;
		}
		// Drawing goes to an offscreen layer that the finally block restores, even on an early
		// return or an exception.
		int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		try {
			Bitmap bitmap = null;
			if (mWeakBitmap != null) {
				bitmap = mWeakBitmap.get();
			}
			if (bitmap == null || bitmap.isRecycled()) {
				// A drawable that is not a BitmapDrawable makes this cast throw, and the catch
				// then falls back to the default drawing.
				BitmapDrawable drawable = (BitmapDrawable) getDrawable();
				if (drawable != null) {
					bitmap = drawable.getBitmap();
					mWeakBitmap = new WeakReference<Bitmap>(bitmap);
				}
			}
			if (bitmap == null) {
				return;
			}
			// The bitmap is scaled to the full view size on each draw, and the shader maps it
			// across the circle.
			Bitmap b = bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false);
			shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint.setShader(shader);

			int circleCenter = viewWidth / 2;
			// Both circles share the center borderWidth + viewWidth/2, and the ring's radius adds
			// borderWidth. For a 100 px view with a 5 px border, viewWidth is 90, so the center is
			// at 50, the ring radius is 50 and the image radius is 45.
			canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, borderWidth + circleCenter, paintBorder);
			canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, circleCenter, paint);

		} catch (Exception e) {
			System.gc();
			super.onDraw(canvas);
		} finally {
			canvas.restoreToCount(saveCount);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec, widthMeasureSpec);
		
		viewWidth = width - (borderWidth * 2);
		viewHeight = height - (borderWidth * 2);
		setMeasuredDimension(width, height);
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// If the spec is not EXACTLY, this returns the viewWidth from the previous measure plus both
		// borders. viewWidth starts at 0.
		return specMode == MeasureSpec.EXACTLY ? specSize : viewWidth + (borderWidth * 2);
	}

	private int measureHeight(int measureSpec, int param) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		return specMode == MeasureSpec.EXACTLY ? specSize : viewHeight + (borderWidth * 2);
	}


	protected void initImageLoader() {
	}

	@Override
	public void onAnchorInfoError(String liveId, String roomId) {
		
	}

	@Override
	public void onAnchorInfoReceived(String liveId, String roomId, AnchorInfo anchorInfo) {
		if (anchorInfo != null && anchorInfo.getHeadImg() != null) {
			setImageURI(Uri.parse(anchorInfo.getHeadImg()));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		RunningEnvironment.getInstance().removeUIListener(OnAnchorInfoReceiveListener.class, this);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		RunningEnvironment.getInstance().addUIListener(OnAnchorInfoReceiveListener.class, this);
		// Shows a head image that was cached before this view attached, instead of waiting for the
		// next callback.
		AnchorInfo anchorInfo = VideoManager.getInstance().getCachedAnchorInfo();
		if (anchorInfo != null && anchorInfo.getHeadImg() != null) {
			setImageURI(Uri.parse(anchorInfo.getHeadImg()));
		}
	}

	@Override
	public void reset() {
		
	}

	@Override
	public void hide() {

	}

	protected void registerListeners() {
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击事件不做处理
			}
		});
	}
}
