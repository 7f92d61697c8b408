package com.sina.sina973.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import common.framework.app.ui.dialog.ReplyDialog;

import com.sina.sina973.request.process.CommentRequestProcess;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Reply to one comment. On a floor page it hears the reply dialog: the text sent goes out as a
 * reply naming the comment's writer. On the dialog list it is the row's reply button, which opens
 * the reply page of that comment.
 */
class ReplyClickListener implements View.OnClickListener, ReplyDialog.ReplyListener {
    final ForumDetailFragment.CommentAdapter2 forumAdapter;
    final DialogListFragment.DialogAdapter dialogAdapter;
    final EvaluateItemModel model;

    ReplyClickListener(ForumDetailFragment.CommentAdapter2 adapter, EvaluateItemModel model) {
        this.forumAdapter = adapter;
        this.dialogAdapter = null;
        this.model = model;
    }

    ReplyClickListener(DialogListFragment.DialogAdapter adapter, EvaluateItemModel model) {
        this.forumAdapter = null;
        this.dialogAdapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        ForumDetailFragment.startReplyActivity(dialogAdapter.fragment.getActivity(), model.getAbsId());
    }

    @Override
    public void onSend(Dialog dialog, String content) {
        dialog.dismiss();
        ForumDetailFragment fragment = forumAdapter.fragment;
        // Replying needs a login; the tap then only starts the login.
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(fragment.getActivity());
            return;
        }
        if (TextUtils.isEmpty(content) || fragment.forumDetail == null) {
            return;
        }
        CommentRequestProcess.postMentionReply(fragment.forumDetail.getAbsId(), model.getAbsId(),
                model.getAnchor().getAbstitle(), content, fragment.getActivity());
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
