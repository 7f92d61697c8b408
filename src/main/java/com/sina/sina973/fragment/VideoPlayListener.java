/*
 * Play callback for NetworkPlayGuard; when play() is called, it starts the fragment's video player
 * on the URL given at construction.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.video.NetworkPlayGuard;

class VideoPlayListener implements NetworkPlayGuard.PlayCallback {
    final String url;
    final AlbumDetailFragment fragment;

    VideoPlayListener(AlbumDetailFragment fragment, String url) {

        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void play() {
        fragment.videoPlayer.play(url);
    }
}
