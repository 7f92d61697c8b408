/*
 * On click, builds a CreditDialog for the CommentSendFragment's activity, with a CreditAddCallback
 * that wraps this listener; the dialog is not kept here.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.usercredit.CreditDialog;

class CreditClickListener implements View.OnClickListener {
    final CommentSendFragment fragment;

    CreditClickListener(CommentSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new CreditDialog(fragment.getActivity(), new CreditAddCallback(this));
    }
}
