/*
 * Merges one page of another user's album list into the owning fragment and updates its album
 * count views and paging state. The list, page counter, last album id, pull view and tab index all
 * live on the owner, so this callback reads and writes that shared state directly. The finally
 * block ends the pull-to-refresh animation for any reply that passes the attached check. When the
 * task is no longer running and was an auto refresh, it posts a RefreshPostRunnable on a new
 * Handler.
 */
package com.sina.sina973.fragment;

import android.os.Handler;

import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.AlbumListInfoModel;
import com.sina.sina973.returnmodel.AlbumListItemModel;
import com.sina.sina973.utils.NumberFormatUtils;

import java.util.List;

class AlbumListCallback2 implements TaskCallback {
    /**
     * Every list, paging field and view written below belongs to this fragment.
     */
    final OtherUserDetailFragment owner;

    AlbumListCallback2(OtherUserDetailFragment userDetailFragment) {
        owner = userDetailFragment;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Returning here skips the finally block as well, so onRefreshComplete is not called for a
        // fragment that has left its activity.
        if (!owner.isAdded() || owner.isDetached() || owner.getActivity() == null || owner
                .getActivity().isFinishing()) {
            return;
        }
        TaskTypeEnum taskType = taskModel.getReturnInfo().getTaskType();
        boolean isTaskRun = taskModel.isTaskRun();
        try {
            if (taskModel != null) {
                try {
                    if (taskModel.getReturnModel() != null) {
                        AlbumListInfoModel albumListInfoModel = (AlbumListInfoModel) taskModel.getReturnModel();
                        List<AlbumListItemModel> list = albumListInfoModel.getList();
                        // A null or empty page leaves albumList, albumMaxId and albumPage
                        // unchanged.
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the list. Only a network page 1 marks the pull
                            // view as refreshed.
                            if (taskModel.getPage() == 1) {
                                owner.albumList.clear();
                                if (taskType == TaskTypeEnum.getNet) {
                                    owner.pullEventProxy.markRefreshed();
                                }
                            }
                            owner.albumList.addAll(list);
                            // The list view is redrawn only while tab 2 is selected; on other tabs
                            // the data just accumulates.
                            if (owner.currentTab == 2) {
                                owner.showAlbumList();
                            }
                            owner.albumCountView.setText(NumberFormatUtils.formatCount(albumListInfoModel.getCount()));

                            owner.topAlbumCount.setText(NumberFormatUtils.formatCount(albumListInfoModel.getCount()));
                            // albumMaxId is the absId of the last album in the whole merged list,
                            // not just in this page.
                            owner.albumMaxId = owner.albumList.get(owner.albumList.size()
                                    - 1).getAbsId();
                            // Each non-empty page raises albumPage by one, so two non-empty
                            // replies starting from 1 leave it at 3.
                            owner.albumPage = owner.albumPage + 1;
                        } else if (owner.albumPage != 1) {
                            ToastHelper toastHelper = new ToastHelper(owner.getActivity());
                            toastHelper.setMessage("没有更多数据了");
                            toastHelper.show();
                        }
                    }
                } catch (Exception e) {
                    // A failed cast or other error is printed and swallowed, and the finally block
                    // still runs.
                    e.printStackTrace();
                }
            }
        } finally {
            owner.pullListView.onRefreshComplete();
            if (!isTaskRun) {
                if (taskModel.getIsAuToRefresh()) {
                    new Handler().post(new RefreshPostRunnable(this));
                } else if (owner.albumList == null || owner.albumList.size() < 1) {
                    String.valueOf(200).equalsIgnoreCase(taskModel.getResult());
                }
            }
        }
    }


}
