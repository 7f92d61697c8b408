package com.sina.sina973.fragment;

import com.sina.sina973.custom.popup.commentinput.CommentInputDialog;
import com.sina.sina973.request.process.CommentRequestProcess;
import com.sina.sina973.utils.CommonUtils2;

class CommentInputCallback implements CommentInputDialog.OnActionListener {
    final CollectionMenuListener owner;

    CommentInputCallback(final CollectionMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        // contentText is read when the action fires, not when this callback is built, so the
        // latest text is sent for the owner's collection.
        CommentRequestProcess.send(0, owner.fragment.collectionInfo.getCollectionId(), 0, CommonUtils2.getCurrentUid(), owner.fragment.contentText, "collection", "", owner.fragment.getActivity());
    }
}
