/*
 * Click handler for one evaluation in a game detail comment list. A logged-in user opens the
 * complaint screen for that evaluation under the "app_evaluation" type. Anyone else is sent to
 * login instead, and the click does nothing more.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.sharesdk.UserManager;

class EvaluateClickListener3 implements View.OnClickListener {
    final GameDetailFragment.CommentListAdapter holder;
    final EvaluateItemModel model;

    EvaluateClickListener3(GameDetailFragment.CommentListAdapter holder, EvaluateItemModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.getInstance().isLogin()) {
            ComplainFragment.startComplain(this.holder.fragment.getActivity(), "app_evaluation", this.model);
        } else {
            UserManager.getInstance().doLogin(this.holder.fragment.getActivity());
        }
    }
}
