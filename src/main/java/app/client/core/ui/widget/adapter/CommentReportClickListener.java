/*
 * Click handler for the report action of a hot reply; a tap opens the complaint page with the type
 * "topic" and the reply's model.
 */
package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.sina973.fragment.ComplainFragment;
import com.sina.sina973.returnmodel.TopicCommentModel;

/**
 * Opens the complaint page for the hot reply.
 */
class CommentReportClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final TopicCommentModel model;

    CommentReportClickListener(ForumDetailAdapter adapter, TopicCommentModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The type string differs by item kind: evaluations pass "app_evaluation" here instead.
        ComplainFragment.startComplain(adapter.activity, "topic", model);
    }
}
