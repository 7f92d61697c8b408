/*
 * On each tap, builds and shows a new comment dialog titled "回复" over the adapter's activity,
 * handing its outcome to a CommentReplyDialogListener made for the same adapter and hot reply.
 */
package app.client.core.ui.widget.adapter;

import android.view.View;

import app.client.core.ui.widget.CommentDlg;
import com.sina.sina973.returnmodel.TopicCommentModel;

/**
 * Emoji button of a hot reply: opens the reply input for it.
 */
class TopicEmojiClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final TopicCommentModel model;

    TopicEmojiClickListener(ForumDetailAdapter adapter, TopicCommentModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        new CommentDlg(adapter.activity, new CommentReplyDialogListener(adapter, model), "回复").show();
    }
}
