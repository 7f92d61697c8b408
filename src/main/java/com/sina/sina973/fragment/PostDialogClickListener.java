/*
 * Dialog button that closes the post editor and dismisses the dialog. Only in "post" mode does it
 * also clear the saved draft for the editor's topic id.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.sina.sina973.bussiness.forum.topic.TopicManager;

class PostDialogClickListener implements DialogInterface.OnClickListener {
    final PostEditFragment outer;

    PostDialogClickListener(PostEditFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.close();
        dialog.dismiss();
        if (outer.mode.equals("post")) {
            TopicManager.getInstance().clearDraft(outer.topicId);
        }
    }
}
