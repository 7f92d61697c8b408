/*
 * Overrides setImageURI so that, once Fresco sets the final image, the view's aspect ratio becomes
 * the image's width divided by its height. With a layout that wraps the height, the view then
 * takes the picture's proportions.
 */
package com.sina.sina973.custom.photoDraweeView;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Image view that takes the aspect ratio of the image it loads, so wrap_content height follows
 * the picture.
 */
public class WrapContentDraweeView extends FitSizeSimpleDraweeView {

    public WrapContentDraweeView(Context context) {
        super(context);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // Passing the current controller as the old one lets Fresco reuse it rather than build a
        // new one for each load.
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setCallerContext(callerContext)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, android.graphics.drawable.Animatable anim) {
                        // A zero height is skipped to avoid an infinite ratio. For example, an
                        // 800x400 image gives 2.0, so the view's height becomes half its width.
                        if (info != null && info.getHeight() > 0) {
                            setAspectRatio((float) info.getWidth() / info.getHeight());
                        }
                    }
                })
                .build());
    }
}
