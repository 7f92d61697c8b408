package com.sina.sina973.custom.textview;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Counts the lines a text takes at a text size (px) in a width (px).
 */
public class TextLineCounter {

    public static int countLines(CharSequence text, float textSizePx, int widthPx) {
        if (text == null || text.length() == 0 || widthPx <= 0) {
            return 0;
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSizePx);
        return new StaticLayout(text, paint, widthPx, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
                .getLineCount();
    }
}
