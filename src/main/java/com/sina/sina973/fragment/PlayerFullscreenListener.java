package com.sina.sina973.fragment;

import android.content.pm.ActivityInfo;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * Once the inline video plays (what codes 701, 702 and 10002), the screen may turn with the sensor,
 * so the video can go full screen in landscape. The fragment locks it again when it is hidden.
 */
class PlayerFullscreenListener implements GiraffePlayer.OnInfoListener {
    final MvpRecommendListFragment fragment;

    PlayerFullscreenListener(MvpRecommendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case 701:
            case 702:
            case 10002:
                if (fragment.getActivity() != null) {
                    fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                break;
        }
    }
}
