/*
 * Shows a full-screen launch image loaded from a file path, with a small corner image at the top
 * right and a hidden tip image at the bottom right laid over it. initLaunchAd builds all three
 * child views. It must run before setNumberImage or showTipImageView, which do nothing while their
 * views are still null. Taps on the main image reach the registered AdClickListener through
 * onClick. destory recycles the decoded bitmap when the main image view exists.
 */
package com.sina.sinaadsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

public class AdView extends RelativeLayout implements View.OnClickListener{

    private Context                          mContext;
    private ImageView                        mImageView;

    /**
     * Kept so destory can recycle the decoded pixels later; it may be null when decoding fails.
     */
    private Bitmap                           mBitmap; // 图片内存管理。
    /**
     * 广告点击事件回调
     */
    private AdClickListener mClickListener;
    private ImageView mNumberView;
    private ImageView mTipImageView;
    public void setAdClickListener(AdClickListener clickListener) {
        mClickListener = clickListener;
    }

    public AdView(Context context) {
        super(context);
        mContext = context;
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    public void initLaunchAd(String adPath) {
        if (mContext == null) {
            return;
        }
        // Clears the children from any earlier call, so calling this again does not stack
        // duplicate views.
        this.removeAllViews();
        Uri uri = Uri.fromFile(new File(adPath));
        if (uri != null) {
            mImageView = new ImageView(mContext);
            mBitmap = convertToBitmap(adPath);
            mImageView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only the full image gets this click handler; the corner and tip views do not forward
            // taps.
            mImageView.setOnClickListener(this);
            mImageView.setImageBitmap(mBitmap);
            // Added first, so the corner and tip views added afterwards draw above it.
            addView(mImageView);
        }
        
        mNumberView = new ImageView(mContext);
        // A 50dp square pinned to the top right with 5dp top and right margins; at a density of
        // 2.0 that is 100px with 10px margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2px(mContext, 50f), dp2px(mContext, 50f));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, dp2px(mContext, 5f), dp2px(mContext, 5f), 0);
        mNumberView.setLayoutParams(params);
        mNumberView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mNumberView);
        
        mTipImageView = new ImageView(mContext);
        RelativeLayout.LayoutParams tip_params = new RelativeLayout.LayoutParams(dp2px(mContext, 100f), dp2px(mContext, 50f));
        tip_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tip_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tip_params.setMargins(0, 0, dp2px(mContext, 10f), dp2px(mContext, 10f));
        mTipImageView.setLayoutParams(tip_params);
        mTipImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Starts hidden; only showTipImageView makes it visible.
        mTipImageView.setVisibility(View.GONE);
        addView(mTipImageView);
    }

    public Bitmap convertToBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(path, opts);
        int imageHeight = opts.outHeight;
        int imageWidth = opts.outWidth;
        opts.inJustDecodeBounds = false;
        // The second pass decodes the pixels with the same options. A null result, such as for an
        // unreadable file, is passed back to the caller as null.
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        if (decoded == null) {
            return null;
        }
        // Scales to the width and height read in the first pass.
        return Bitmap.createScaledBitmap(decoded, imageWidth, imageHeight, true);
    }

    /**
     * 启动图的点击事件
     */
    @Override
    public void onClick(View v) {
        // With no listener registered, a click is ignored.
        if (mClickListener != null) {
            mClickListener.onAdClickListener();
        }
    }

    public static int dp2px(Context ctx, float dp) {
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds positive
        // values to the nearest pixel; for example, 50dp at density 1.5 gives 75.5, truncated to
        // 75.
        int result = (int) (ctx.getResources().getDisplayMetrics().density * dp + 0.5f);
        return result;
    }
    
    public void setNumberImage(int resId) {
        if (mNumberView != null) {
            mNumberView.setImageResource(resId);
        }
    }
    
    public void showTipImageView() {
        if (mTipImageView != null) {
            mTipImageView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 释放
     */
    public void destory() {
        // Acts only when the main image view exists, so a second call, or a call before
        // initLaunchAd, does nothing. The isRecycled check keeps the same bitmap from being
        // recycled twice.
        if (mImageView != null) {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
            mImageView = null;
        }
    }

    /**
     * 广告点击监听
     */
    public interface AdClickListener {
        /**
         * 启动图的点击事件
         */
        void onAdClickListener();
    }

}
