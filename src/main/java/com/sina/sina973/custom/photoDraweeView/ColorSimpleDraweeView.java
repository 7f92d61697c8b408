package com.sina.sina973.custom.photoDraweeView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view of lists and headers: displayImage and setImageUrl load a url into a given view
 * (usually itself) as FitSizeSimpleDraweeView.loadImage does.
 */
public class ColorSimpleDraweeView extends FitSizeSimpleDraweeView {

    public ColorSimpleDraweeView(Context context) {
        super(context);
    }

    public ColorSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void displayImage(String url, ColorSimpleDraweeView view, boolean autoPlay) {
        loadImage(url, view, autoPlay);
    }

    public void setImageUrl(String url, ColorSimpleDraweeView view, boolean autoPlay) {
        loadImage(url, view, autoPlay);
    }
}
