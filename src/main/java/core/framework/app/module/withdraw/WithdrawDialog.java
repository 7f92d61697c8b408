/*
 * Builds a six-line confirmation dialog in code. The constructor creates a vertical LinearLayout
 * of TextViews and keeps a builder, and the setters fill the lines. show creates the AlertDialog
 * on its first call and reuses it after that. The OK and Cancel buttons call whichever listeners
 * are set when they are clicked, so listeners may be set or replaced after show.
 */
package core.framework.app.module.withdraw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows what a withdrawal costs (handling fee, tax) and what arrives, and asks to confirm it.
 */
public class WithdrawDialog {

    private final TextView handleDescription;
    private final TextView taxDescription;
    private final TextView payValue;
    private final TextView taxValue;
    private final TextView handleValue;
    private final TextView actualValue;
    private final AlertDialog.Builder builder;
    /**
     * Created by the first show and kept, so later calls redisplay the same dialog with the lines'
     * current text.
     */
    private AlertDialog dialog;
    private DialogInterface.OnClickListener confirmListener;
    private DialogInterface.OnClickListener cancelListener;

    public WithdrawDialog(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Lines appear on screen in this order: handling description, tax description, pay value,
        // tax value, handling value, actual value.
        handleDescription = addLine(content);
        taxDescription = addLine(content);
        payValue = addLine(content);
        taxValue = addLine(content);
        handleValue = addLine(content);
        actualValue = addLine(content);
        builder = new AlertDialog.Builder(context).setView(content);
    }

    private static TextView addLine(LinearLayout content) {
        TextView line = new TextView(content.getContext());
        content.addView(line);
        return line;
    }

    public void setConfirmListener(DialogInterface.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setCancelListener(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void show() {
        if (dialog == null) {
            dialog = builder
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (confirmListener != null) {
                                confirmListener.onClick(d, which);
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (cancelListener != null) {
                                cancelListener.onClick(d, which);
                            }
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    /**
     * Empties every line before the new values are set.
     */
    public void resetViews() {
        // Clearing first keeps any line the caller doesn't set afterwards from showing an earlier
        // withdrawal's text.
        handleDescription.setText("");
        taxDescription.setText("");
        payValue.setText("");
        taxValue.setText("");
        handleValue.setText("");
        actualValue.setText("");
    }

    public void setHandleDescription(Object text) {
        // Null shows as an empty line; any other object shows its String.valueOf, so a Double 12.5
        // displays as "12.5". The other setters follow the same rule.
        handleDescription.setText(text == null ? "" : String.valueOf(text));
    }

    public void setTaxDescription(Object text) {
        taxDescription.setText(text == null ? "" : String.valueOf(text));
    }

    public void setPayValue(Object value) {
        payValue.setText(value == null ? "" : String.valueOf(value));
    }

    public void setTaxValue(Object value) {
        taxValue.setText(value == null ? "" : String.valueOf(value));
    }

    public void setHandleValue(Object value) {
        handleValue.setText(value == null ? "" : String.valueOf(value));
    }

    public void setActualValue(Object value) {
        actualValue.setText(value == null ? "" : String.valueOf(value));
    }
}
