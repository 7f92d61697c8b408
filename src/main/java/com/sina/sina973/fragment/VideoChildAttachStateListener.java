package com.sina.sina973.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sina.sina973.R;

/**
 * Pauses the video when the page holding the player is scrolled off the list.
 */
class VideoChildAttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {
    final VideoStreamFragment fragment;

    VideoChildAttachStateListener(VideoStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        View container = view.findViewById(R.id.ll_item_player_container);
        if (fragment.player != null && container != null && container == fragment.itemPlayerContainer) {
            fragment.player.l();
        }
    }
}
