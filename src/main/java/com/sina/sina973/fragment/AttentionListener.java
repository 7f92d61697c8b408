/*
 * Handles the result of a follow or unfollow request made from AlbumDetailFragment. Once the
 * fragment is still attached and its activity is alive, a result of "200" flips the album's
 * attention flag, swaps the follow icon, shows a toast and posts a PersonRankReturnModel on the
 * default EventBus.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.PersonRankReturnModel;

import org.greenrobot.eventbus.EventBus;

class AttentionListener implements TaskCallback {
    final AlbumDetailFragment fragment;

    final String absId;

    AttentionListener(AlbumDetailFragment fragment, String absId) {
        this.fragment = fragment;
        this.absId = absId;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // A late callback after the fragment is detached or its activity is finishing does
        // nothing, so no views of a dead screen are touched.
        if (!this.fragment.isDetached() && this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            if (taskModel != null && taskModel.getResult().equalsIgnoreCase(String.valueOf(200))) {
                ToastHelper toast = new ToastHelper(this.fragment.getActivity());
                // The new state is derived from the current flag rather than from the response.
                // Not yet following means the request was a follow, so the flag becomes true;
                // otherwise it becomes false.
                if (!this.fragment.albumDetail.isIsAttention()) {
                    // A non-empty server message is preferred over the fixed fallback text.
                    if (!TextUtils.isEmpty(taskModel.getMessage())) {
                        toast.setText3(taskModel.getMessage());
                    } else {
                        toast.setText3("\u5173\u6ce8\u6210\u529f");
                    }

                    this.fragment.albumDetail.setIsAttention(true);
                    this.fragment.attentionView.setImageRes(R.drawable.gz_bg);
                    this.fragment.attentionView.invalidate();
                    PersonRankReturnModel followModel = new PersonRankReturnModel();
                    followModel.setAbsId(this.absId);
                    followModel.setAttention(true);
                    // Subscribers elsewhere receive the absId with its new attention state, so
                    // other screens can update the same user without asking the server again.
                    EventBus.getDefault().post(followModel);
                } else {
                    if (!TextUtils.isEmpty(taskModel.getMessage())) {
                        toast.setText3(taskModel.getMessage());
                    } else {
                        toast.setText3("\u53d6\u6d88\u5173\u6ce8");
                    }

                    this.fragment.albumDetail.setIsAttention(false);
                    this.fragment.attentionView.setImageRes(R.drawable.follow_art_icon);
                    this.fragment.attentionView.invalidate();
                    PersonRankReturnModel unfollowModel = new PersonRankReturnModel();
                    unfollowModel.setAbsId(this.absId);
                    unfollowModel.setAttention(false);
                    EventBus.getDefault().post(unfollowModel);
                }

                toast.show();
            }

        }
    }
}
