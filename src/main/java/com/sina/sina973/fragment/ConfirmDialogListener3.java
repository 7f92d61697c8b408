/*
 * Confirm-button handler on a PostEditFragment dialog that closes the dialog, then removes the
 * saved draft kept by TopicManager under the fragment's topicId.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.sina.sina973.bussiness.forum.topic.TopicManager;

class ConfirmDialogListener3 implements DialogInterface.OnClickListener {

    final PostEditFragment fragment;

    ConfirmDialogListener3(PostEditFragment postEditFragment) {
        fragment = postEditFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TopicManager.getInstance().removeDraft(fragment.topicId);
    }
}
