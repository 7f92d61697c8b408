/*
 * Builds and shows a confirmation dialog for deleting a hot reply. The positive button gets a
 * DeleteConfirmListener holding the model, which hands it to the adapter's delete; the negative
 * button gets LoginCancelListener.
 */
package app.client.core.ui.widget.adapter;

import android.view.View;

import com.sina.sina973.custom.view.CustomDialog;
import com.sina.sina973.returnmodel.TopicCommentModel;

/**
 * Delete button of the current user's own hot reply: asks, then deletes it.
 */
class CommentMoreClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final TopicCommentModel model;

    CommentMoreClickListener(ForumDetailAdapter adapter, TopicCommentModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        CustomDialog.Builder builder = new CustomDialog.Builder(adapter.activity);
        builder.setTitle("提示");
        builder.setMessage("确认删除吗？");
        // Deletion only starts from this button; the tap itself changes nothing.
        builder.setPositiveButton("确定", new DeleteConfirmListener(adapter, model));
        builder.setNegativeButton("取消", new LoginCancelListener(adapter));
        builder.create().show();
    }
}
