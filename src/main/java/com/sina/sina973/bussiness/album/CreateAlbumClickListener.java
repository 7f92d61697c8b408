/*
 * Click handler that records the fragment's activity in ActivityTracker, then opens
 * CreateAlbumActivity with the fragment's game detail under the "albumGame" extra.
 */
package com.sina.sina973.bussiness.album;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.CreateAlbumActivity;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

class CreateAlbumClickListener implements android.view.View.OnClickListener {

    final AddToAlbumFragment fragment;

    CreateAlbumClickListener(AddToAlbumFragment addToAlbumFragment) {
        fragment = addToAlbumFragment;
    }

    @Override
    public void onClick(View view) {
        //set current activity
        ActivityTracker.getInstance().setCurrentActivity(fragment.getActivity());

        MaoZhuaGameDetailModel gameDetail = fragment.gameDetail;

        Intent it = new Intent(fragment.getActivity(), CreateAlbumActivity.class);
        it.putExtra("albumGame", gameDetail);
        fragment.getActivity().startActivity(it);
    }
}
