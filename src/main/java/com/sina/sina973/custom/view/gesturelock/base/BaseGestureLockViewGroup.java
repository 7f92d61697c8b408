package com.sina.sina973.custom.view.gesturelock.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pad: the finger joins cells (numbered 0..8 row by row) into a pattern. The pattern
 * listener is told when drawing starts and when it ends; subclasses decide what a finished
 * pattern means in onPatternDrawn.
 */
public class BaseGestureLockViewGroup extends View {

    /** Told when a pattern starts, when it is complete and of errors (code 1: too few points). */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(boolean matched);

        void onPatternError(int execptionCode);
    }

    protected final List<Integer> pattern = new ArrayList<Integer>();
    protected OnPatternListener patternListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX;
    private float touchY;
    private boolean drawing;
    /** True while the drawn pattern is shown as a wrong one. */
    private boolean wrong;

    public BaseGestureLockViewGroup(Context context) {
        this(context, null);
    }

    public BaseGestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        patternListener = listener;
    }

    /** The cells of the last drawn pattern, in the order they were joined. */
    public List<Integer> getDrawnPattern() {
        return new ArrayList<Integer>(pattern);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float cx(int cell) {
        return (cell % 3 + 0.5f) * cellSize();
    }

    private float cy(int cell) {
        return (cell / 3 + 0.5f) * cellSize();
    }

    /** The cell whose dot is within a third of a cell of (x, y); -1 if none. */
    protected int cellAt(float x, float y) {
        float size = cellSize();
        for (int i = 0; i < 9; i++) {
            float dx = x - cx(i);
            float dy = y - cy(i);
            if (dx * dx + dy * dy <= size * size / 9) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                wrong = false;
                drawing = true;
                onPatternStarted();
                addCell(cellAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                addCell(cellAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                onPatternDrawn(new ArrayList<Integer>(pattern));
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addCell(int cell) {
        if (cell >= 0 && !pattern.contains(cell)) {
            pattern.add(cell);
            onCellAdded(cell);
        }
    }

    /** Shows the drawn pattern in red, as a wrong one, until the next is begun. */
    public void showWrongState() {
        wrong = true;
        invalidate();
    }

    /** Clears the drawn pattern. */
    public void reset() {
        pattern.clear();
        wrong = false;
        invalidate();
    }

    protected void onPatternStarted() {
        if (patternListener != null) {
            patternListener.onPatternStart();
        }
    }

    protected void onCellAdded(int cell) {
    }

    protected void onPatternDrawn(List<Integer> drawn) {
        if (patternListener != null) {
            patternListener.onPatternComplete(false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = cellSize() / 8;
        int color = Color.parseColor(wrong ? "#ff3b30" : "#ff8a00");
        for (int i = 0; i < 9; i++) {
            paint.setColor(pattern.contains(i) ? color : Color.LTGRAY);
            canvas.drawCircle(cx(i), cy(i), r, paint);
        }
        paint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            canvas.drawLine(cx(pattern.get(i - 1)), cy(pattern.get(i - 1)), cx(pattern.get(i)), cy(pattern.get(i)), paint);
        }
        if (drawing && !pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine(cx(last), cy(last), touchX, touchY, paint);
        }
    }
}
