// Stand-in for LoopView (com.weigan.loopview), a wheel picker, with its OnItemSelectedListener
// and the picked-text callback (OnTextPickedListener) the app calls.
// A vertical wheel of text items: the middle row is the selected one; dragging turns the wheel,
// and on release it settles on the nearest item and tells the listener. Unless set not to loop,
// the items repeat round the wheel.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<String>();
    private boolean loop = true;
    private int selectedIndex;
    private float offset;
    private float lastY;
    private float itemHeight;
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(16);
    }

    public void setItems(List<String> items) {
        this.items = items != null ? items : new ArrayList<String>();
        selectedIndex = Math.max(0, Math.min(selectedIndex, this.items.size() - 1));
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setNotLoop() {
        loop = false;
    }

    /** Text size in scaled pixels. */
    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        itemHeight = paint.getTextSize() * 2.2f;
        requestLayout();
    }

    public void setInitPosition(int position) {
        setCurrentPosition(position);
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            offset = 0;
            invalidate();
        }
    }

    public int getSelectedItem() {
        return selectedIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private int wrap(int index) {
        int size = items.size();
        return ((index % size) + size) % size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selectedIndex + i;
            if (!loop && (index < 0 || index >= items.size())) {
                continue;
            }
            String text = items.get(wrap(index));
            float y = centerY + i * itemHeight + offset;
            paint.setColor(i == 0 && Math.abs(offset) < itemHeight / 2 ? Color.BLACK : Color.GRAY);
            float x = (getWidth() - paint.measureText(text)) / 2f;
            canvas.drawText(text, x, y + paint.getTextSize() / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // whole rows dragged past the middle change the selected item
                while (offset > itemHeight / 2) {
                    offset -= itemHeight;
                    moveBy(-1);
                }
                while (offset < -itemHeight / 2) {
                    offset += itemHeight;
                    moveBy(1);
                }
                invalidate();
                return true;
            // On release the wheel jumps straight to the selected row and reports it, even after a
            // tap with no drag; there is no fling or settling animation like the library's wheel
            // has.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(selectedIndex);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveBy(int steps) {
        int index = selectedIndex + steps;
        if (loop) {
            selectedIndex = wrap(index);
        } else {
            selectedIndex = Math.max(0, Math.min(items.size() - 1, index));
        }
    }
}
