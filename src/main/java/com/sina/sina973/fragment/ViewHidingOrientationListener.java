/*
 * On the game detail screen, hides the type layout in the fragment's root view whenever the player
 * reports info code 701, 702 or 10002. Other codes change nothing.
 */
package com.sina.sina973.fragment;

import android.util.Log;
import android.view.View;

import com.sina.sina973.R;

import tcking.github.com.giraffeplayer.GiraffePlayer;

class ViewHidingOrientationListener implements GiraffePlayer.OnInfoListener {
    final GameDetailFragment fragment;

    ViewHidingOrientationListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case 701:
            case 702:
            case 10002:
                // The view is looked up on every matching event instead of being cached.
                View headerView = fragment.rootView.findViewById(R.id.type_layout);
                headerView.setVisibility(View.GONE);
                Log.e("Ori", "request sensor");
                break;
        }
    }
}
