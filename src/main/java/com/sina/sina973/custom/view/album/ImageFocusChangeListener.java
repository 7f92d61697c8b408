/*
 * When the image view loses focus, hides its delete and mask views so they don't stay on screen;
 * gaining focus does nothing in this listener.
 */
package com.sina.sina973.custom.view.album;

import android.view.View;

class ImageFocusChangeListener implements View.OnFocusChangeListener {
    final AlbumImageView imageView;
    ImageFocusChangeListener(AlbumImageView view) {
        imageView = view;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hide action views when not focused
        if (!hasFocus) {
            imageView.deleteView.setVisibility(View.GONE);
            imageView.maskView.setVisibility(View.GONE);
        }
    }
}
