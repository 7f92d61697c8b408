package app.client.core.ui.widget;

import android.content.Context;
import common.framework.app.ui.dialog.ReplyDialog;

/**
 * Input of a reply to a comment.
 */
public class CommentDlg extends ReplyDialog {

    public CommentDlg(Context context, ReplyListener listener, String hint) {
        super(context, listener, hint);
    }
}
