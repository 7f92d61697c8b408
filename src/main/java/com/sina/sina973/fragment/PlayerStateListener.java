package com.sina.sina973.fragment;

import android.view.View;

import tcking.github.com.giraffeplayer.OnOrientationChangeListener;

/**
 * Told of the orientation the inline player turned to (0 landscape, 1 portrait): the host's comment
 * input bar hides while the video fills the screen in landscape and comes back in portrait. A host
 * without such a bar is left as it is.
 */
class PlayerStateListener implements OnOrientationChangeListener {
    final AlbumDetailFragment albumFragment;
    final TopicDetailFragment topicFragment;
    final MvpRecommendListFragment recommendFragment;

    PlayerStateListener(AlbumDetailFragment fragment) {
        this.albumFragment = fragment;
        this.topicFragment = null;
        this.recommendFragment = null;
    }

    PlayerStateListener(TopicDetailFragment fragment) {
        this.albumFragment = null;
        this.topicFragment = fragment;
        this.recommendFragment = null;
    }

    PlayerStateListener(MvpRecommendListFragment fragment) {
        this.albumFragment = null;
        this.topicFragment = null;
        this.recommendFragment = fragment;
    }

    @Override
    public void onOrientationChange(int orientation) {
        int visibility = orientation == 0 ? View.GONE : View.VISIBLE;
        if (albumFragment != null && albumFragment.commentInputView != null) {
            albumFragment.commentInputView.setVisibility(visibility);
        }
        if (topicFragment != null && topicFragment.inputBottom != null) {
            topicFragment.inputBottom.setVisibility(visibility);
        }
    }
}
