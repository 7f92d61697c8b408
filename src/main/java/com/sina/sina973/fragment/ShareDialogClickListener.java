/*
 * Dismisses the dialog, then sends the post through PostSender. It uses the owning
 * PostEditFragment's action, topic ids, upload paths and content list, and the current time in
 * milliseconds as a string.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import lib.shared.core.feature.post.PostSender;

class ShareDialogClickListener implements DialogInterface.OnClickListener {

    final PostEditFragment owner;

    ShareDialogClickListener(PostEditFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog is gone before the send begins. The content list is built
        // at tap time from the editor's current state.
        dialog.dismiss();
        PostSender.getInstance().send(owner.getActivity(),
                owner.action,
                owner.topicId,
                owner.replyTopicId,
                null,
                owner.buildContentList(),
                owner.uploadPaths,
                System.currentTimeMillis() + "");
    }
}
