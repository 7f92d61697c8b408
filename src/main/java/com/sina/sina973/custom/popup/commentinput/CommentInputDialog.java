/*
 * Builds a bottom-docked dialog in code, with a text field and a send label. Its hint and text are
 * kept in fields, so values set before the dialog is built are applied in onCreateDialog, and
 * values set afterwards also update the live field. A tap on send runs send(). It checks that the
 * text is not blank and then calls up to four optional listener types in a fixed order: Callback,
 * OnActionListener, OnSendListener, SendListener. No listener is passed the text; each reads it
 * back through getInputText. The bound InputBottomView only receives hint updates.
 */
package com.sina.sina973.custom.popup.commentinput;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Comment box that slides up over a screen: a text field and a send button. Send tells every
 * listener set here; the bound InputBottomView shows the hint. Made with newInstance().
 */
public class CommentInputDialog extends DialogFragment {

    /** Told to submit the comment typed. */
    public interface Callback {
        void submitComment();
    }

    /** Told when the send action is taken. */
    public interface OnActionListener {
        void onAction();
    }

    /** Told when send is tapped. */
    public interface OnSendListener {
        void onSend();
    }

    /** Told when send is tapped. */
    public interface SendListener {
        void onSend();
    }

    /**
     * Never null, because the setters turn null into an empty string, so setHint and setText
     * always get a string.
     */
    private String hint = "";
    private String content = "";
    /**
     * Created in onCreateDialog and null until then, which is why every use checks it first.
     */
    private EditText editText;
    /**
     * Only setHint uses this. The three bind and set methods below all assign this same field, so
     * the last call wins.
     */
    private InputBottomView inputView;
    private Callback callback;
    private OnActionListener actionListener;
    private OnSendListener onSendListener;
    private SendListener sendListener;

    public static CommentInputDialog newInstance() {
        return new CommentInputDialog();
    }

    public void setHint(String hint) {
        this.hint = hint == null ? "" : hint;
        if (editText != null) {
            editText.setHint(this.hint);
        }
        if (inputView != null) {
            inputView.setHint(this.hint);
        }
    }

    /** Text the box opens with. */
    public void setContent(String content) {
        this.content = content == null ? "" : content;
        if (editText != null) {
            editText.setText(this.content);
        }
    }

    /**
     * Reads the live field once the dialog is built, and otherwise the stored content.
     */
    public String getInputText() {
        return editText == null ? content : editText.getText().toString();
    }

    public void bindBottomView(InputBottomView view) {
        inputView = view;
    }

    public void bindInputView(InputBottomView view) {
        inputView = view;
    }

    public void setInputView(InputBottomView view) {
        inputView = view;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    public void setOnSendListener(OnSendListener listener) {
        onSendListener = listener;
    }

    public void setListener(SendListener listener) {
        sendListener = listener;
    }

    /** Closes the box; clear also empties the text kept for the next opening. */
    public void dismissDialog(boolean clear) {
        // With clear set, both the stored and the shown text are emptied. Without it, the typed
        // text is copied into content so the next onCreateDialog restores it.
        if (clear) {
            content = "";
            if (editText != null) {
                editText.setText("");
            }
        } else if (editText != null) {
            content = editText.getText().toString();
        }
        // Unlike dismiss, this still works after the activity has saved its state, where a plain
        // dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setBackgroundColor(Color.WHITE);
        editText = new EditText(getActivity());
        editText.setHint(hint);
        editText.setText(content);
        TextView send = new TextView(getActivity());
        send.setText("发送");
        send.setGravity(Gravity.CENTER);
        // Converts 12dp to pixels, truncated; at density 3.0 this gives 36 px on each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        send.setPadding(pad, pad, pad, pad);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Zero width with weight 1 lets the field take all the width the send label leaves.
        root.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(send);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    /** Hands the typed text to the listeners; empty text is not sent. */
    void send() {
        // Trimmed, so text made only of spaces, such as "   ", is not sent.
        if (TextUtils.isEmpty(getInputText().trim())) {
            return;
        }
        // Each listener that is set is called in turn, and one exception stops the rest.
        if (callback != null) {
            callback.submitComment();
        }
        if (actionListener != null) {
            actionListener.onAction();
        }
        if (onSendListener != null) {
            onSendListener.onSend();
        }
        if (sendListener != null) {
            sendListener.onSend();
        }
    }
}
