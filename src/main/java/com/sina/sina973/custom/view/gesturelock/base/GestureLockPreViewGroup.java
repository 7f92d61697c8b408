package com.sina.sina973.custom.view.gesturelock.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Small 3x3 preview of the pattern being set: the cells of the shown pattern are filled.
 */
public class GestureLockPreViewGroup extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> cells = new ArrayList<Integer>();

    public GestureLockPreViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockPreViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPattern(List<Integer> pattern) {
        cells.clear();
        if (pattern != null) {
            cells.addAll(pattern);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            paint.setColor(cells.contains(i) ? Color.parseColor("#ff8a00") : Color.LTGRAY);
            canvas.drawCircle((i % 3 + 0.5f) * size, (i / 3 + 0.5f) * size, size / 5, paint);
        }
    }
}
