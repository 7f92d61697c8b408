/*
 * Dialog button handler for the post editor. It dismisses the dialog, then publishes through
 * PostPublishManager with the fragment's action, topic id, built content list, upload paths and
 * the current time in milliseconds as a string.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import client.framework.base.manager.post.PostPublishManager;

class ShareDialogClickListener2 implements DialogInterface.OnClickListener {
    final PostEditFragment owner;

    ShareDialogClickListener2(PostEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PostPublishManager.getInstance().publish(this.owner.getActivity(), this.owner.action, this.owner.topicId, null, null, this.owner.buildContentList(), this.owner.uploadPaths, System.currentTimeMillis() + "");
    }
}
