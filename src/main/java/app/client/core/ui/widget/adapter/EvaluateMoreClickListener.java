package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.sina973.fragment.CommentDetailFragment;
import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * Delete button of the current user's own evaluation: opens its detail, where it is deleted.
 */
class EvaluateMoreClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final EvaluateItemModel model;

    EvaluateMoreClickListener(ForumDetailAdapter adapter, EvaluateItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        CommentDetailFragment.startCommentDetail(adapter.activity, model, adapter.gameDetail);
    }
}
