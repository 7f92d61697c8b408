/*
 * Shows one button per gender; each button closes the dialog and reports its fixed value to the
 * listener.
 */
package com.sina.sina973.bussiness.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Picks the gender: 1 for male, 2 for female, as the server counts them.
 */
public class SexSelectDialog extends Dialog {

    /**
     * Told the picked gender.
     */
    public interface OnSexSelectedListener {
        void onSexSelected(int sex);
    }

    public SexSelectDialog(Activity activity, final OnSexSelectedListener listener) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(option(activity, "男", 1, listener));
        root.addView(option(activity, "女", 2, listener));
        setContentView(root);
    }

    /**
     * Builds one option button whose click handler captures sex, so the male button reports 1 and
     * the female button 2; a null listener only closes the dialog.
     */
    private Button option(Activity activity, String text, final int sex, final OnSexSelectedListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSexSelected(sex);
                }
            }
        });
        return button;
    }
}
