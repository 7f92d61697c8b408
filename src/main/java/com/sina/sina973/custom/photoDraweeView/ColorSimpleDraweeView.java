package com.sina.sina973.custom.photoDraweeView;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * Image view that loads a url into a given view (usually itself); an empty url clears it. With
 * autoPlay an animated image starts playing once loaded.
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
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setController(null);
            return;
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    public void loadImage(String url, ColorSimpleDraweeView view, boolean autoPlay) {
        displayImage(url, view, autoPlay);
    }

    public void setImageUrl(String url, ColorSimpleDraweeView view, boolean autoPlay) {
        displayImage(url, view, autoPlay);
    }
}
