/*
 * Sends a reply to an evaluation when the comment input dialog reports a send. It passes the
 * dialog's text, the device model, the evaluation's id, the literal type "comment" and the
 * fragment's reply target name.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.custom.popup.commentinput.CommentInputDialog;
import com.sina.sina973.request.process.CommentRequestProcess;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.utils.CommonUtils2;

class CommentSendCallback implements CommentInputDialog.OnSendListener {
    final CommentDetailFragment fragment;
    final EvaluateItemModel model;

    CommentSendCallback(CommentDetailFragment fragment, EvaluateItemModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onSend() {
        // The text is read at send time, so whatever is in the input when send is pressed is what
        // goes out.
        CommentRequestProcess.sendComment(0, fragment.inputDialog.getInputText(),
                -1, CommonUtils2.getDeviceModel(),
                model.getAbsId(), "comment", fragment.replyTargetName, fragment.getActivity());
    }
}
