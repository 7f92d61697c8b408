package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sinagame.sharesdk.AuthorizeManager;

/**
 * Share box of the comment page: checking it while no account is authorized unchecks it again and
 * starts the authorization, so only an authorized account shares the comment.
 */
class ShareCheckClickListener implements View.OnClickListener {
    final CommentSendFragment fragment;

    ShareCheckClickListener(CommentSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.shareCheckBox.isChecked() && !AuthorizeManager.getInstance().isAuthorized()) {
            fragment.shareCheckBox.setChecked(false);
            AuthorizeManager.getInstance().doAuthorize(fragment.getActivity());
        }
    }
}
