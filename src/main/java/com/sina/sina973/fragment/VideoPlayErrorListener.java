/*
 * Reports any GiraffePlayer error with a short toast in the owning album fragment's context; the
 * error code and extra are neither used nor shown.
 */
package com.sina.sina973.fragment;

import android.widget.Toast;

import tcking.github.com.giraffeplayer.GiraffePlayer;

class VideoPlayErrorListener implements GiraffePlayer.OnErrorListener {

    final AlbumDetailFragment owner;

    VideoPlayErrorListener(AlbumDetailFragment owner){
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, int extra) {
        Toast.makeText(owner.getContext(), "video play error", Toast.LENGTH_SHORT).show();
    }
}
