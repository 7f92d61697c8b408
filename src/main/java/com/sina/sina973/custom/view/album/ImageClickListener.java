/*
 * Reports a click on an image view to its itemListener as onItemStateChanged(VIEW_IMG); when the
 * listener is null the click does nothing.
 */
package com.sina.sina973.custom.view.album;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final AlbumImageView imageView;
    ImageClickListener(AlbumImageView view) {
        imageView = view;
    }

    @Override
    public void onClick(View v) {
        if (imageView.itemListener != null) {
            imageView.itemListener.onItemStateChanged(ItemState.VIEW_IMG);
        }
    }
}
