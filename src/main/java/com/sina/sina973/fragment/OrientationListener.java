/*
 * Reacts to GiraffePlayer info events by hiding the loading_bg view inside the game detail
 * fragment's player view, and writes a log line for each event.
 */
package com.sina.sina973.fragment;

import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;

import com.sina.sina973.R;

import tcking.github.com.giraffeplayer.GiraffePlayer;

class OrientationListener implements GiraffePlayer.OnInfoListener {
    final GameDetailFragment owner;

    OrientationListener(GameDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case 701:
                owner.playerView.findViewById(R.id.loading_bg).setVisibility(View.GONE);
                Log.e("Ori", "request sensor");
                break;
            case 702:
                owner.playerView.findViewById(R.id.loading_bg).setVisibility(View.GONE);
                Log.e("Ori", "request sensor");
                break;
            case 10002:
                owner.playerView.findViewById(R.id.loading_bg).setVisibility(View.GONE);
                Log.e("Ori", "request sensor");
                break;
            // Codes 701, 702 and 10002 only hide the loading background. Any other code first asks
            // the activity to follow the sensor for its orientation and then hides it, so every
            // event ends with the background gone.
            default:
                owner.getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                owner.playerView.findViewById(R.id.loading_bg).setVisibility(View.GONE);
                Log.e("Ori", "request sensor");
                break;
        }
    }
}
