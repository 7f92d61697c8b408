package com.sina.sina973.fresco;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sina973.R;

/**
 * Shows the default pictures in Fresco views that have no image to load.
 */
public class FrescoImgUtil {

    public static void setDefaultIcon(SimpleDraweeView view) {
        view.setActualImageResource(R.drawable.default_game_icon);
    }

    public static void setDefaultImg(SimpleDraweeView view) {
        view.setActualImageResource(R.drawable.default_image);
    }
}
