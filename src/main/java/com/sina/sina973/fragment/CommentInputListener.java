package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.sina973.custom.popup.commentinput.CommentInputDialog;
import com.sina.sina973.request.process.CommentRequestProcess;
import com.sina.sina973.utils.CommonUtils2;

/**
 * Send tapped in the reply dialog of CommentListFragment2: the typed text goes out as a reply on
 * the shown comment, and the dialog closes with its text cleared. Empty text sends nothing.
 */
class CommentInputListener implements CommentInputDialog.SendListener {
    final CommentInputClickListener owner;

    CommentInputListener(CommentInputClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSend() {
        CommentListFragment2 fragment = owner.owner;
        String content = fragment.commentInput.getInputText();
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            return;
        }
        CommentRequestProcess.sendComment(0, content, 0, CommonUtils2.getDeviceModel(),
                fragment.comment.getAbsId(), "comment", "", fragment.getActivity());
        fragment.commentInput.dismissDialog(true);
    }
}
