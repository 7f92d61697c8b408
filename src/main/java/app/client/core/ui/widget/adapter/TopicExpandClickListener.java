package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.sina973.returnmodel.TopicCommentModel;

/**
 * Shows every media item of the hot reply, lifting its five-line limit.
 */
class TopicExpandClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final TopicCommentModel model;

    TopicExpandClickListener(ForumDetailAdapter adapter, TopicCommentModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.expandComments(model);
    }
}
