package com.sina.sina973.fragment;

import android.content.pm.ActivityInfo;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * Info of the topic's inline video: once it plays (what codes 701, 702 and 10002) the screen may
 * turn with the sensor, so the video can go full screen in landscape. The fragment locks it again
 * when it goes away.
 */
class DanmuSendListener implements GiraffePlayer.OnInfoListener {
    final TopicDetailFragment owner;

    DanmuSendListener(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case 701:
            case 702:
            case 10002:
                if (owner.getActivity() != null) {
                    owner.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                break;
        }
    }
}
