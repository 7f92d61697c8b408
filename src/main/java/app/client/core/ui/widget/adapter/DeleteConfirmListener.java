/*
 * Positive-button handler of the delete confirmation dialog: it closes the dialog and passes the
 * chosen hot reply to the adapter's delete.
 */
package app.client.core.ui.widget.adapter;

import android.content.DialogInterface;

import com.sina.sina973.returnmodel.TopicCommentModel;

/**
 * Confirms deleting a hot reply.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ForumDetailAdapter adapter;
    final TopicCommentModel model;

    DeleteConfirmListener(ForumDetailAdapter adapter, TopicCommentModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closed first, so the dialog is gone before the delete starts.
        dialog.dismiss();
        adapter.deleteComment(model);
    }
}
