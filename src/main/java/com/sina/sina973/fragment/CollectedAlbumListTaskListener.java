/*
 * Runs when MoreFragment's collected-album request answers. It writes collectedCount,
 * collectedAlbums and collectedDisplayList, which the redraw reads afterwards.
 */
package com.sina.sina973.fragment;

import android.os.Message;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.AlbumListInfoModel;
import com.sina.sina973.returnmodel.AlbumListItemModel;
import com.sina.sina973.utils.NetworkUtils;

import java.util.List;

/**
 * Result of the collected album list of MoreFragment: fills the collected albums and the first two
 * of them for display, then has the list redrawn (what=1). A cached result with auto refresh asks
 * the network again.
 */
class CollectedAlbumListTaskListener implements TaskCallback {
    final MoreFragment outer;

    CollectedAlbumListTaskListener(MoreFragment moreFragment) {
        outer = moreFragment;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        // A stale screen returns here, before any state change or redraw message.
        if (!outer.isAdded() || outer.isDetached() || outer.getActivity() == null || outer.getActivity().isFinishing()) {
            return;
        }
        boolean isRefresh = taskModel != null && taskModel.getIsAuToRefresh();
        try {
            if (taskModel != null && taskModel.getReturnModel() != null) {
                List<AlbumListItemModel> datas = ((AlbumListInfoModel) taskModel.getReturnModel()).getList();
                if (datas != null) {
                    outer.collectedCount = datas.size();
                    outer.collectedAlbums.clear();
                    outer.collectedDisplayList.clear();
                    outer.collectedAlbums.addAll(datas);
                    // For example, 5 albums give a count of 5 and show the first 2, while 1 album
                    // shows just that one.
                    outer.collectedDisplayList.addAll(outer.collectedCount > 2 ? datas.subList(0, 2) : datas);
                }
            } else {
                // Without a return model the count drops to 0 but both lists keep their old
                // entries.
                outer.collectedCount = 0;
            }
            if (isRefresh && NetworkUtils.isNetworkAvailable(outer.getActivity())) {
                // The new request is started on the main thread and only when the network is up.
                RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        outer.requestCollectedAlbums(true);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, such as a return model of another type, leaves a count of 0.
            e.printStackTrace();
            outer.collectedCount = 0;
        }
        // Sent after every answer that passes the first check, whatever the outcome.
        Message m = Message.obtain();
        m.what = 1;
        outer.redDotHandler.sendMessage(m);
    }
}
