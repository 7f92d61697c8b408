/*
 * Click handler for the header row of a hot reply; a tap starts the reply page with this hot
 * reply's id, the same target as its reply label.
 */
package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.sina973.fragment.ForumDetailFragment;
import com.sina.sina973.returnmodel.TopicCommentModel;

/**
 * Opens the reply page of the hot reply from its header row.
 */
class CommentItemClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final TopicCommentModel model;

    CommentItemClickListener(ForumDetailAdapter adapter, TopicCommentModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The id comes from the hot reply's own model.
        ForumDetailFragment.startReplyActivity(adapter.activity, model.getAbsId());
    }
}
