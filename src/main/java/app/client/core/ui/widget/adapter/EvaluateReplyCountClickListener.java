package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.sina973.fragment.CommentDetailFragment;
import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * Opens the detail of the evaluation from its reply count, with the game of the topic.
 */
class EvaluateReplyCountClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final EvaluateItemModel model;

    EvaluateReplyCountClickListener(ForumDetailAdapter adapter, EvaluateItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        CommentDetailFragment.startCommentDetail(adapter.activity, model, adapter.gameDetail);
    }
}
