/*
 * Wraps an AlertDialog around a single EditText. OK hands the typed text to the listener's onSend
 * and Cancel calls onCancel, each with the dialog. The constructor only creates the dialog, so
 * nothing appears until show() is called.
 */
package common.framework.app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Input of a reply or a comment.
 */
public class ReplyDialog {

    /**
     * Told of the text the user sends, or that the dialog was cancelled.
     */
    public interface ReplyListener {
        void onSend(Dialog dialog, String content);

        void onCancel(Dialog dialog);
    }

    private final AlertDialog dialog;

    /**
     * hint: what is written ("回复", "评论"), shown in the empty input.
     */
    public ReplyDialog(Context context, final ReplyListener listener, String hint) {
        final EditText input = new EditText(context);
        // The hint appears only while the field is empty, which tells the user what kind of text
        // is expected.
        input.setHint(hint);
        dialog = new AlertDialog.Builder(context)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // The text is passed exactly as typed, including an empty string, with
                            // no trimming or check. The dialog field is read at click time, after
                            // create() has assigned it, so the listener receives the built dialog.
                            listener.onSend(dialog, input.getText().toString());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A null listener makes both buttons only close the dialog.
                        if (listener != null) {
                            listener.onCancel(dialog);
                        }
                    }
                })
                .create();
    }

    /**
     * This call can be repeated; each call shows the same dialog, which still holds the text typed
     * before.
     */
    public void show() {
        dialog.show();
    }
}
