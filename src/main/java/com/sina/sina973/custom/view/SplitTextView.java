/*
 * Shows an amount string with everything from its first dot onward drawn smaller; null is shown as
 * "0", and text without a dot is set as is.
 */
package com.sina.sina973.custom.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows an amount such as "12.34" with the whole part larger than the decimals.
 */
public class SplitTextView extends TextView {

    public SplitTextView(Context context) {
        super(context);
    }

    public SplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAmount(String amount) {
        String text = amount == null ? "0" : amount;
        int dot = text.indexOf('.');
        if (dot < 0) {
            setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        // The span starts at the dot and runs to the end. In "12.34" the dot is at index 2, so
        // ".34" is drawn at 0.6 of the text size and "12" at full size.
        span.setSpan(new RelativeSizeSpan(0.6f), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span);
    }
}
