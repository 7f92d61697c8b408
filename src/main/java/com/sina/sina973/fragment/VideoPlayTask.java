package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.video.NetworkPlayGuard;

/**
 * Plays the topic's video once the network check lets it.
 */
class VideoPlayTask implements NetworkPlayGuard.PlayCallback {
    final TopicDetailFragment fragment;
    final String url;

    VideoPlayTask(TopicDetailFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void play() {
        fragment.videoPlayer.play(url);
    }
}
