package com.sina.sina973.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A topic tag in the title: draws the tag background, then the tag's own text over it.
 */
class TagImageSpan extends ImageSpan {
    final TopicDetailFragment owner;

    TagImageSpan(TopicDetailFragment owner, Drawable drawable) {
        super(drawable);
        this.owner = owner;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        paint.setColor(Color.parseColor("#5d5d5d"));
        canvas.drawText(text.subSequence(start, end).toString(), x + 10.0f, (float) y, paint);
    }
}
