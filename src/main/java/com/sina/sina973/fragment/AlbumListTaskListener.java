/*
 * Handles the reply to the album list request for the More screen. It stores the id of the first
 * game-collection album in preferences, refills the fragment's full album list and its short
 * display list, and then tells the red-dot handler to update. A reply with no model and any
 * exception both set the created count to 0 and send the same handler message. An auto-refresh
 * reply also posts a delayed refresh on the UI thread when the network is up.
 */
package com.sina.sina973.fragment;

import android.os.Message;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.AlbumListInfoModel;
import com.sina.sina973.returnmodel.AlbumListItemModel;
import com.sina.sina973.utils.NetworkUtils;
import com.sina.sina973.utils.PreferenceUtils;

import java.util.List;

/**
 * 专辑列表请求的回调
 */
class AlbumListTaskListener implements TaskCallback {
    final MoreFragment outer;

    AlbumListTaskListener(MoreFragment moreFragment) {
        outer = moreFragment;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        // Results that arrive after the fragment is detached or its activity is finishing are
        // dropped, because the code below touches the activity and the fragment's lists.
        if (outer.isAdded() && !outer.isDetached() && outer.getActivity() != null && !outer.getActivity().isFinishing()) {
            boolean isRefresh = taskModel != null && taskModel.getIsAuToRefresh();
            try {
                if (taskModel != null && taskModel.getReturnModel() != null) {
                    AlbumListInfoModel model = (AlbumListInfoModel) taskModel.getReturnModel();
                    List<AlbumListItemModel> datas = model.getList();
                    for (int i = 0; i < datas.size(); i++) {
                        AlbumListItemModel itemModel = datas.get(i);
                        if (itemModel.isGameCollection()) {
                            // Only the first matching album is saved, because the loop breaks on
                            // the first match. Later game collections are ignored.
                            PreferenceUtils.putString(outer.getActivity(), "album_default_id", "album_default_id", itemModel.getAbsId());
                            break;
                        }
                    }

                    if (null != datas) {
                        outer.createdCount = datas.size();
                        // Both lists are cleared before they are filled, so repeated replies
                        // replace the data instead of adding to it.
                        outer.createdAlbums.clear();
                        outer.createdDisplayList.clear();
                        outer.createdAlbums.addAll(datas);
                    }
                    // The display list holds at most two albums. For example, 5 albums give a
                    // count of 5 and display items 0 and 1, while 1 album gives a count of 1 and
                    // displays that one album.
                    if (outer.createdCount > 2) {
                        outer.createdDisplayList.addAll(datas.subList(0, 2));
                    } else {
                        outer.createdDisplayList.addAll(datas);
                    }

                    // Each of the three outcomes sends a message with what set to 0, so the
                    // handler refreshes its badge whether the load succeeded or failed.
                    Message m = Message.obtain();
                    m.what = 0;
                    outer.redDotHandler.sendMessage(m);
                } else {
                    outer.createdCount = 0;

                    Message m = Message.obtain();
                    m.what = 0;
                    outer.redDotHandler.sendMessage(m);
                }
                // The follow-up refresh is scheduled only for auto-refresh requests and only when
                // a network is available.
                if (isRefresh && NetworkUtils.isNetworkAvailable(outer.getActivity())) {
                    RunningEnvironment.getInstance().runOnUiThread(new DelayedRefreshRunnable3(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
                outer.createdCount = 0;

                Message m = Message.obtain();
                m.what = 0;
                outer.redDotHandler.sendMessage(m);
            }
        }
    }
}
