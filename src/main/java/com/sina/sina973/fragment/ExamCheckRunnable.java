/*
 * Chooses where a post attempt goes. If the exam is marked finished in UserManager or in the
 * stored "isFinishExam" preference, it opens the post editor for the owner's themeDetail.
 * Otherwise it shows ForumPromptDialog.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.PreferenceUtils;

class ExamCheckRunnable implements Runnable {
    final GameDetailFragment owner;

    ExamCheckRunnable(GameDetailFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void run() {
        // The preference defaults to false, so a missing key counts as not finished.
        if (UserManager.getInstance().isFinishExam() || PreferenceUtils.getBoolean(this.owner.getActivity(), "isFinishExam", "isFinishExam", Boolean.valueOf(false))) {
            PostEditFragment.startPost(owner.getActivity(), this.owner.themeDetail);
        } else {
            new com.sina.sina973.bussiness.promotion.ForumPromptDialog(this.owner.getActivity(), this.owner.themeDetail).show();
        }
    }
}
