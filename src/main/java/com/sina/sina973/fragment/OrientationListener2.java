/*
 * Listens to player info events on the album detail screen. For codes 701, 702 and 10002 it lets
 * the activity's orientation follow the device sensor, and it ignores every other code.
 */
package com.sina.sina973.fragment;

import android.content.pm.ActivityInfo;
import android.util.Log;

import tcking.github.com.giraffeplayer.GiraffePlayer;

class OrientationListener2 implements GiraffePlayer.OnInfoListener {
    final AlbumDetailFragment fragment;
    OrientationListener2(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case 701:
            case 702:
            case 10002:
                fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                Log.e("Ori", "request sensor");
                break;
        }
    }
}
