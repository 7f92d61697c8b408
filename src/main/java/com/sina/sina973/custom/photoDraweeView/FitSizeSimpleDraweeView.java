package com.sina.sina973.custom.photoDraweeView;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.sina.sina973.returnmodel.ImageModel;

/**
 * Fresco image view whose size is set by its layout params; the base of the app's image views.
 * loadImage loads a url into a given view (usually itself); an empty url clears it. With
 * autoPlay an animated image starts playing once loaded.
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

    public void loadImage(String url, FitSizeSimpleDraweeView view, boolean autoPlay) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setController(null);
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build());
    }

    /** Loads a picked image (its url), telling listener when it is set. */
    public void loadImage(ImageModel image, FitSizeSimpleDraweeView view,
                          ControllerListener<ImageInfo> listener) {
        if (view == null) {
            return;
        }
        String url = image == null ? null : image.getUrl();
        if (TextUtils.isEmpty(url)) {
            view.setController(null);
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build());
    }
}
