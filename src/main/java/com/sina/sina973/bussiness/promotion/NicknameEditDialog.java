/*
 * Shows a single-line text field holding the current nickname, cursor at its end, above a confirm
 * button; a click trims the text, closes the dialog and reports the name only when it is non-empty
 * and differs from the current one.
 */
package com.sina.sina973.bussiness.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Edits the nickname, starting from the current one. An empty or unchanged name is not passed on.
 */
public class NicknameEditDialog extends Dialog implements View.OnClickListener {

    /**
     * Told the new nickname.
     */
    public interface OnNicknameEditListener {
        void onNicknameEdited(String nickname);
    }

    private final String currentName;
    private final OnNicknameEditListener listener;
    private final EditText nameEdit;

    public NicknameEditDialog(Activity activity, String currentName, OnNicknameEditListener listener) {
        super(activity);
        this.currentName = currentName;
        this.listener = listener;
        nameEdit = new EditText(activity);
        nameEdit.setSingleLine(true);
        if (currentName != null) {
            nameEdit.setText(currentName);
            nameEdit.setSelection(currentName.length());
        }
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(this);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(nameEdit);
        root.addView(ok);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        dismiss();
        // The trimmed text is compared with the untrimmed current name: current "cat" and typed "
        // cat " make no call, and a null current name lets any non-empty name through.
        if (listener != null && !TextUtils.isEmpty(name) && !name.equals(currentName)) {
            listener.onNicknameEdited(name);
        }
    }
}
