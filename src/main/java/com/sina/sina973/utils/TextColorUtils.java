package com.sina.sina973.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Colours the first occurrence of a part of a TextView's text.
 */
public class TextColorUtils {

    /** Sets text on the view with its first occurrence of part in color ("#rrggbb"). */
    public static void highlight(TextView view, String part, String color) {
        if (view == null) {
            return;
        }
        CharSequence text = view.getText();
        String whole = text == null ? "" : text.toString();
        int start = part == null ? -1 : whole.indexOf(part);
        if (start < 0) {
            return;
        }
        SpannableString span = new SpannableString(whole);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + part.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }
}
