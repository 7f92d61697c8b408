package com.sina.sina973.fragment;

import android.view.View;
import android.widget.TextView;

import com.sina.sina973.bussiness.Evaluate.EvaluateUtils;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Agree button of a reply row on the comment detail screen. Guests are sent to login; otherwise
 * the row's agree is sent (code 1) or taken back (code 2), and the tapped view shows the result.
 */
class AgreeClickListener implements View.OnClickListener {
    final CommentDetailFragment.CommentAdapter adapter;
    final EvaluateItemModel item;

    AgreeClickListener(CommentDetailFragment.CommentAdapter adapter, EvaluateItemModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(adapter.fragment.getActivity());
            return;
        }
        String actionCode = item.isAgree() ? "2" : "1";
        CommentRequest.requestCount(item.getAbsId(), EvaluateUtils.Type.comment.name(), actionCode,
                adapter.fragment.new VoteTaskCallback(actionCode, false, item, (TextView) v, null));
    }
}
