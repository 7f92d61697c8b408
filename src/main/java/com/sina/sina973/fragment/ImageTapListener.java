package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.custom.photoDraweeView.PhotoDraweeView;

/**
 * A tap on a browsed image shows or hides the browser's top and bottom bars.
 */
class ImageTapListener implements PhotoDraweeView.OnViewTapListener {
    final ImageBrowseFragment.ImagePagerAdapter adapter;

    ImageTapListener(ImageBrowseFragment.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.fragment.toggleControls();
    }
}
