/*
 * Dismisses the confirm dialog, then passes the post edit fragment's action, title, topic,
 * section, built content list and upload paths to the shared PostSubmitManager.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import core.forum.post.publish.task.PostSubmitManager;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final PostEditFragment fragment;

    ConfirmDialogClickListener(PostEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The last argument is the click time in milliseconds, turned into a string.
        PostSubmitManager.getInstance().submit(fragment.getActivity(), fragment.action, fragment
                .titleValue, fragment.topicId, fragment.sectionId, fragment.buildContentList()
                , fragment.uploadPaths, "" + System.currentTimeMillis());
    }
}
