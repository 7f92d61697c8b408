/*
 * Dialog button handler for the post editor. It dismisses the dialog, then submits the post
 * through GameRecordManager with action, title, topic, section, built content and upload paths
 * read from the fragment at click time.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import core.feature.app.ui.manager.GameRecordManager;

class ShareDialogClickListener3 implements DialogInterface.OnClickListener {
    final PostEditFragment owner;

    ShareDialogClickListener3(PostEditFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The last argument is the current time in milliseconds, passed as a string.
        GameRecordManager.getInstance().submit(owner.getActivity(), owner.action, owner.titleValue, owner.topicId, owner.sectionId,
                owner.buildContentList(), owner.uploadPaths, System.currentTimeMillis() + "");
    }
}
