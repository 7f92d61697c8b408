/*
 * Handles a tap on an album in the collection list: it logs an album-read analytics event marked
 * as coming from the album list, then opens the album detail screen for the tapped model's id.
 */
package com.sina.sina973.fragment;

import android.view.View;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.returnmodel.AlbumDetailModel;

class AlbumDetailClickListener implements View.OnClickListener {
    /**
     * Adapter whose fragment supplies the activity used to launch the detail screen.
     */
    final WonderfulCollectionFragment.AlbumAdapter holder;
    final AlbumDetailModel model;

    AlbumDetailClickListener(WonderfulCollectionFragment.AlbumAdapter holder, AlbumDetailModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        LogReporter.report(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.albumDetailReadKey, AnalyticsEventKeys.fromAlbumListKey, null);
        AlbumDetailFragment.startAlbumDetail(holder.fragment.getActivity(), model.getAbsId());
    }
}
