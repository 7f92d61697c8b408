/*
 * Decides what a tap on the topic's post control does. Nothing happens while the topic detail is
 * null. Otherwise it checks in this order: a forbidden board shows a toast, a logged-out user is
 * sent to log in, an exam pass opens the reply editor, and anything else shows a prompt.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.bussiness.promotion.ForumPromptDialog;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.PreferenceUtils;

class ForbidPostClickListener implements View.OnClickListener {
    final TopicDetailFragment owner;

    ForbidPostClickListener(TopicDetailFragment topicDetailFragment) {
        this.owner = topicDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.owner.topicDetail != null) {
            if (this.owner.topicDetail.isForbidPost()) {
                ToastHelper toastHelper = new ToastHelper(RunningEnvironment.getInstance().getApplicationContext());
                // The server's own message is shown when present. Otherwise a default text says
                // that posting is forbidden in this board.
                if (this.owner.topicDetail.getForbidPostMsg() != null) {
                    toastHelper.setText(this.owner.topicDetail.getForbidPostMsg());
                } else {
                    toastHelper.setText("对不起，该版块禁止发言");
                }
                toastHelper.show();
            } else if (!UserManager.getInstance().isLogin()) {
                UserManager.getInstance().doLogin(this.owner.getActivity());
            } else if (UserManager.getInstance().isFinishExam() || PreferenceUtils.readBoolean(this.owner.getActivity(), "isFinishExam", "isFinishExam", false)) {
                PostEditFragment.startReply(this.owner.getActivity(), this.owner.topicDetail.getAbsId());
            } else {
                new ForumPromptDialog(this.owner.getActivity(), this.owner.topicDetail.getAbsId()).show();
            }
        }
    }
}
