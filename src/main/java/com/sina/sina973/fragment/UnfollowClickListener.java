package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sina973.returnmodel.TopicAnchorModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Unfollow button of a moderator row: a logged-out user is sent to login; otherwise the moderator
 * is unfollowed (mark 0) and CancelAttendCallback shows the follow button after a "200" result.
 */
class UnfollowClickListener implements View.OnClickListener {
    final ForumModeratorFragment.ModeratorAdapter adapter;
    final TopicAnchorModel anchor;

    UnfollowClickListener(ForumModeratorFragment.ModeratorAdapter adapter, TopicAnchorModel anchor) {
        this.adapter = adapter;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(adapter.fragment.getActivity());
            return;
        }
        UserStateProcess.attendUser(anchor.getAbsId(), 0, new CancelAttendCallback(this));
    }
}
