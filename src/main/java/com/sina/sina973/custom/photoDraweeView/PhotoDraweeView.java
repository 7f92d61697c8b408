package com.sina.sina973.custom.photoDraweeView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Full-screen image view of the image browser.
 */
public class PhotoDraweeView extends FitSizeSimpleDraweeView {

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
