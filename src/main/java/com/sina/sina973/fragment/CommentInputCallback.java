package com.sina.sina973.fragment;

import com.sina.sina973.custom.popup.commentinput.CommentInputDialog;
import com.sina.sina973.request.process.CommentRequestProcess;
import com.sina.sina973.utils.CommonUtils2;

class CommentInputCallback implements CommentInputDialog.OnActionListener {
    final InputBottomListener owner;

    CommentInputCallback(final InputBottomListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        // The input text is read when the action fires, not when this callback is built, so the
        // latest text is sent for the owner's collection.
        CommentRequestProcess.send(0, owner.fragment.albumId, 0, CommonUtils2.getCurrentUid(), owner.fragment.inputCallback.getInputText(), "collection", "", owner.fragment.getActivity());
    }
}
