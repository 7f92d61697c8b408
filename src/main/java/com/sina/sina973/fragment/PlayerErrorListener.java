/*
 * Shows a short toast for every player error; the what and extra codes are not used.
 */
package com.sina.sina973.fragment;

import android.widget.Toast;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * The topic's inline video failed: the user is told.
 */
class PlayerErrorListener implements GiraffePlayer.OnErrorListener {
    final TopicDetailFragment owner;

    PlayerErrorListener(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int what, int extra) {
        // Skipped when the fragment has no context, as after it is detached.
        if (owner.getContext() != null) {
            Toast.makeText(owner.getContext(), "video play error", Toast.LENGTH_SHORT).show();
        }
    }
}
