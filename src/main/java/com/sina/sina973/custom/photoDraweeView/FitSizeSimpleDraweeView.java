package com.sina.sina973.custom.photoDraweeView;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco image view whose size is set by its layout params; the base of the app's image views.
 */
public class FitSizeSimpleDraweeView extends SimpleDraweeView {

    public FitSizeSimpleDraweeView(Context context) {
        super(context);
    }

    public FitSizeSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSizeSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
