/*
 * Handles the follow action on one row of the fans list. A logged-out user is sent to login.
 * Otherwise an attend-user request is sent with the row's absId and mark, and an AttentionCallback
 * is built for that same row model.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sina973.returnmodel.MyFansListModel;
import com.sina.sina973.sharesdk.UserManager;

class FansFollowClickListener implements android.view.View.OnClickListener {
    final FansListFragment.FansAdapter owner;
    final MyFansListModel model;

    @Override
    public void onClick(View view) {
        UserManager userManager = UserManager.getInstance();
        if (!userManager.isLogin()) {
            UserManager.getInstance().doLogin(owner.fragment.getActivity());
        } else {
            UserStateProcess.attendUser(model.getAbsId(), model.getMark(),
                    owner.fragment.new AttentionCallback(model));
        }
    }

    FansFollowClickListener(FansListFragment.FansAdapter fansAdapter, MyFansListModel myfanslistmodel) {
        owner = fansAdapter;
        model = myfanslistmodel;
    }
}
