package com.sina.sina973.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line text that is cut with "…" at its end when it does not fit.
 */
public class AutoCutTextView extends TextView {

    public AutoCutTextView(Context context) {
        this(context, null);
    }

    public AutoCutTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setText(String text) {
        super.setText(text);
    }
}
