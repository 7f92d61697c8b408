package com.sina.sina973.fragment;

import android.content.Intent;

import com.sina.sina973.activity.CreateAlbumActivity;
import com.sina.sina973.bussiness.album.ActivityTracker;

/**
 * Records the owning fragment's activity as the tracker's current activity, then starts the album
 * creation activity from that fragment. The tracker is set first, so it already holds that
 * activity when the new one launches.
 */
class CreateAlbumRunnable implements Runnable {
    final MoreFragment owner;

    CreateAlbumRunnable(MoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ActivityTracker.getInstance().setCurrentActivity(this.owner.getActivity());
        Intent intent = new Intent(this.owner.getActivity(), CreateAlbumActivity.class);
        this.owner.startActivity(intent);
    }
}
