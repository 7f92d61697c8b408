package com.sina.sina973.custom.view;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Span that keeps its text free of underline (for links shown in plain style).
 */
public class NoUnderLineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
