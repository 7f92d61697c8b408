package com.sina.sina973.fragment;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sina.sina973.R;

/**
 * Pauses the video when the page holding the player is scrolled off the list. A page that the list
 * only binds again in place (its data changed) is attached again by the same layout pass, so its
 * video plays on.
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
        final View container = view.findViewById(R.id.ll_item_player_container);
        if (fragment.player != null && container != null && container == fragment.itemPlayerContainer) {
            fragment.recycler.post(new Runnable() {
                @Override
                public void run() {
                    // a playing video left the screen: pause it as a tap does (state 1 to 2)
                    if (!ViewCompat.isAttachedToWindow(container) && container == fragment.itemPlayerContainer
                            && fragment.player.isPlaying()) {
                        fragment.togglePlayback();
                    }
                }
            });
        }
    }
}
