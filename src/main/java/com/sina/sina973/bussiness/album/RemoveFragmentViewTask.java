/*
 * Runnable that detaches the fragment's root view from its activity's window decor view, and skips
 * the removal when the decor view is null.
 */
package com.sina.sina973.bussiness.album;

import android.view.ViewGroup;

class RemoveFragmentViewTask implements Runnable {

    final AddToAlbumFragment fragment;

    RemoveFragmentViewTask(AddToAlbumFragment addToAlbumFragment) {
        fragment = addToAlbumFragment;
    }

    @Override
    public void run() {
        ViewGroup decor = (ViewGroup) fragment.activity.getWindow().getDecorView();
        if (decor != null) {
            decor.removeView(fragment.rootView);
        }
    }
}
