/*
 * Click handler with two modes picked by constructor: a reason row in ComplainFragment, or a
 * reply's content in CommentDetailFragment. onClick uses the adapter mode when an adapter was
 * given and the reason mode otherwise.
 */
package com.sina.sina973.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.sharesdk.UserManager;

class ItemClickListener implements android.view.View.OnClickListener {

    final ComplainFragment owner;
    final RelativeLayout layout;
    final CommentDetailFragment.CommentAdapter adapter;
    final EvaluateItemAnchorModel anchor;
    final EvaluateItemModel item;

    /**
     * Reason mode: the layout's first child must be a TextView holding the reason text, and the
     * clicked view's tag must be an Integer index.
     */
    ItemClickListener(ComplainFragment fragment, RelativeLayout relativelayout) {
          owner = fragment;
          layout = relativelayout;
          adapter = null;
          anchor = null;
          item = null;
    }

    /**
     * A tap on a reply's content in the comment detail: a logged-out user is sent to login;
     * otherwise the input opens to answer the reply's author.
     */
    ItemClickListener(CommentDetailFragment.CommentAdapter adapter, EvaluateItemAnchorModel anchor, EvaluateItemModel item) {
          owner = null;
          layout = null;
          this.adapter = adapter;
          this.anchor = anchor;
          this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A non-null adapter marks the comment-detail mode; the reason fields are null there.
        if (adapter != null) {
            if (!UserManager.getInstance().isLogin()) {
                UserManager.getInstance().doLogin(adapter.fragment.getActivity());
                return;
            }
            adapter.fragment.showInputDialog(item, false);
            return;
        }
        // The reason text is stored on the fragment before selectReason runs with the tag index.
        owner.reason = ((TextView)layout.getChildAt(0)).getText().toString();
        owner.selectReason((Integer) view.getTag());
    }

}
