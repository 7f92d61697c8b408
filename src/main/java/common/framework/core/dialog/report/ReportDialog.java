/*
 * Wraps an AlertDialog around one EditText for the report reason. OK hands the typed reason to the
 * listener's onReport and Cancel calls onCancel, each with the dialog. The constructor only
 * creates the dialog; show() displays it.
 */
package common.framework.core.dialog.report;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Asks for the reason of a report.
 */
public class ReportDialog {

    /**
     * Told whether the user reported, with the reason typed, or cancelled.
     */
    public interface ReportListener {
        void onReport(Dialog dialog, String reason);

        void onCancel(Dialog dialog);
    }

    private final AlertDialog dialog;

    /**
     * target names what is reported ("主题", ...); it is shown in the title.
     */
    public ReportDialog(Context context, final ReportListener listener, String target) {
        final EditText reasonView = new EditText(context);
        // target serves both as the dialog title and as the hint inside the empty field.
        reasonView.setHint(target);
        dialog = new AlertDialog.Builder(context)
                .setTitle(target)
                .setView(reasonView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // The reason is passed exactly as typed and may be empty; nothing here
                            // checks it. The dialog field is read at click time, after create()
                            // has assigned it.
                            listener.onReport(dialog, reasonView.getText().toString());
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
     * This call can be repeated; each call shows the same dialog, and the reason typed earlier is
     * still in the field.
     */
    public void show() {
        dialog.show();
    }
}
