/*
 * Draws one centred string twice per frame, each pass clipped to one side of a vertical split at
 * width × progress. The text left of the split is in progressColor and the rest in textColor. Each
 * setter stores its value and calls invalidate, so the next onDraw reads the latest values.
 */
package com.sina.sina973.custom.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Text of a download button drawn in two colours: the part left of the progress (0..1) in the
 * progress colour (white), the rest in the text colour, so the text stays readable over the bar.
 */
public class TextColorChangeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int textColor = Color.parseColor("#ff8a00");
    private int progressColor = Color.WHITE;
    private float progress;

    public TextColorChangeView(Context context) {
        this(context, null);
    }

    public TextColorChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 13 scaled pixels, so the user's font scale applies; a scaledDensity of 2 gives 26 px.
        paint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDisplayText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setColorProgress(float progress) {
        // Clamped: −0.5 becomes 0 (all text colour) and 1.4 becomes 1 (all progress colour).
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = paint.measureText(text);
        float x = (getWidth() - textWidth) / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // With ascent −12 and descent 4 the offset is −4, so y = height/2 + 4 centres the glyphs
        // vertically.
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        // A width of 200 and progress 0.3 give split 60. Pixels 0..60 are drawn in progressColor
        // and 60..200 in textColor; save/restore keeps each clip to its own pass.
        float split = getWidth() * progress;
        canvas.save();
        canvas.clipRect(0, 0, split, getHeight());
        paint.setColor(progressColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
        canvas.save();
        canvas.clipRect(split, 0, getWidth(), getHeight());
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }
}
