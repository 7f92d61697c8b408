/*
 * Image span for the game detail comment list that draws its drawable and then paints the text it
 * covers in bold dark grey on top.
 */
package com.sina.sina973.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

class DrawnImageSpan extends ImageSpan {
    final GameDetailFragment.CommentListAdapter owner;

    DrawnImageSpan(GameDetailFragment.CommentListAdapter commentListAdapter, Drawable drawable) {
        super(drawable);
        this.owner = commentListAdapter;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        // The drawable is drawn first, so the text lands over it.
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        paint.setColor(Color.parseColor("#5d5d5d"));
        paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
        // These settings change the paint object that was passed in.
        paint.setTextSize(30.0f);
        // The text starts 10 px right of the span's x, on baseline y; for start 3 and end 7 it
        // draws characters 3 to 6.
        canvas.drawText(text.subSequence(start, end).toString(), x + 10.0f, (float) y, paint);
    }
}
