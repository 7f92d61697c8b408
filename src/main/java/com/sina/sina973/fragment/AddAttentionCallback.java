/*
 * Reports the outcome of a follow request on the topic detail screen: success sets the fragment's
 * flag and shows a success toast, and failure shows a failure toast.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.forum.topic.TopicOperationListener;
import com.sina.sina973.custom.view.ToastHelper;

/**
 * Result of following the topic: on success the topic counts as followed.
 */
class AddAttentionCallback implements TopicOperationListener.Callback {
    final AttentionClickListener owner;

    AddAttentionCallback(AttentionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        TopicDetailFragment fragment = owner.fragment;
        // The fragment may be detached or closing when the answer arrives; in that case nothing is
        // changed or shown.
        if (fragment.isDetached() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // isLoadingData is the flag AttentionClickListener reads as "followed".
        fragment.isLoadingData = true;
        ToastHelper toast = new ToastHelper(fragment.getActivity());
        toast.setText3("关注成功");
        toast.show();
    }

    @Override
    public void onFailure() {
        TopicDetailFragment fragment = owner.fragment;
        // Failure needs an activity only for the toast, so it checks less than success does.
        if (fragment.getActivity() == null) {
            return;
        }
        ToastHelper toast = new ToastHelper(fragment.getActivity());
        toast.setText3("操作失败");
        toast.show();
    }
}
