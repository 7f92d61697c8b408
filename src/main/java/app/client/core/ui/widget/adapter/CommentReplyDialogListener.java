package app.client.core.ui.widget.adapter;

import android.app.Dialog;
import android.text.TextUtils;

import app.client.core.ui.widget.CommentDlg;
import com.sina.sina973.request.process.CommentRequestProcess;
import com.sina.sina973.returnmodel.TopicCommentModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Reply input of a hot reply: sends the typed text as a reply to it. Guests are sent to login
 * and an empty text sends nothing.
 */
class CommentReplyDialogListener implements CommentDlg.ReplyListener {
    final ForumDetailAdapter adapter;
    final TopicCommentModel model;

    CommentReplyDialogListener(ForumDetailAdapter adapter, TopicCommentModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onSend(Dialog dialog, String content) {
        if (!UserManager.getInstance().isLogin()) {
            dialog.dismiss();
            UserManager.getInstance().doLogin(adapter.activity);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CommentRequestProcess.postComment(model.getAbsId(), content, adapter.activity);
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
