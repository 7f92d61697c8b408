package com.sina.sina973.fragment;

import com.sina.sina973.usercredit.CreditDialog;

/**
 * Runs once the credit dialog lets the comment go: shows the loading dialog, which every exit of
 * sendComment dismisses, and sends the comment, shared when the share box is checked.
 */
class CreditAddCallback implements CreditDialog.Callback {
    final CreditClickListener owner;

    CreditAddCallback(CreditClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onExec() {
        CommentSendFragment fragment = owner.fragment;
        fragment.progressDialog.showLoading();
        fragment.sendComment(fragment.shareCheckBox.isChecked());
    }
}
