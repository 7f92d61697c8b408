package com.sina.sina973.custom.view.gesturelock;

import android.content.Context;
import android.util.AttributeSet;

import com.sina.sina973.custom.view.gesturelock.base.BaseGestureLockViewGroup;
import com.sina.sina973.custom.view.gesturelock.base.GestureLockPreViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture pad for setting a gesture password: the first pattern (of at least minPointCount cells)
 * is shown in the preview and kept; the second is compared with it and the listeners are told
 * whether they match. A pattern with too few cells is dropped and reported. After maxAttempts
 * mismatches the pad starts over.
 */
public class GestureLockSetView extends BaseGestureLockViewGroup {

    /** Steps of setting a pattern twice. */
    public interface OnGestureListener {
        void onInputStart();

        void onFirstInput();

        void onSecondInput(boolean isEqual);

        void onInputCount(int count);
    }

    /** Drawing begins, a cell is joined, drawing ends, and whether the second pattern matched. */
    public interface OnGestureLockListener {
        void onGestureBegin();

        void onPointSelected(int num);

        void onGestureEnd();

        void onCheckResult(boolean isMatched);
    }

    /** A pattern had fewer cells than minPointCount. */
    public interface OnPointsTooFewListener {
        void onPointsTooFew();
    }

    private OnGestureListener gestureListener;
    private OnGestureLockListener lockListener;
    private OnPointsTooFewListener tooFewListener;
    private GestureLockPreViewGroup preview;
    private List<Integer> firstPattern;
    private final List<Integer> selected = new ArrayList<Integer>();
    private int minPointCount = 4;
    private int maxAttempts = 5;
    private int attempts;

    public GestureLockSetView(Context context) {
        super(context);
    }

    public GestureLockSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPatternListener(OnGestureListener listener) {
        gestureListener = listener;
    }

    public void setStateListener(OnGestureLockListener listener) {
        lockListener = listener;
    }

    public void setOnCheckListener(OnGestureLockListener listener) {
        lockListener = listener;
    }

    public void setOnDrawListener(OnPointsTooFewListener listener) {
        tooFewListener = listener;
    }

    public void setMinPointCount(int count) {
        minPointCount = count;
    }

    public int getMinPointCount() {
        return minPointCount;
    }

    public void setMaxAttempts(int attempts) {
        maxAttempts = attempts;
    }

    public void bindPreview(GestureLockPreViewGroup preview) {
        this.preview = preview;
    }

    public void setPreviewView(GestureLockPreViewGroup preview) {
        bindPreview(preview);
    }

    /** The cells of the pattern that was set (both drawings matched). */
    public List<Integer> getSelectedPoints() {
        return new ArrayList<Integer>(selected);
    }

    public List<Integer> getSelectedIndexes() {
        return getSelectedPoints();
    }

    /** Forgets the first pattern, so setting starts over. */
    public void reset() {
        super.reset();
        firstPattern = null;
        attempts = 0;
        if (preview != null) {
            preview.setPattern(null);
        }
    }

    @Override
    protected void onPatternStarted() {
        super.onPatternStarted();
        if (gestureListener != null) {
            gestureListener.onInputStart();
        }
        if (lockListener != null) {
            lockListener.onGestureBegin();
        }
    }

    @Override
    protected void onCellAdded(int cell) {
        if (lockListener != null) {
            lockListener.onPointSelected(cell);
        }
    }

    @Override
    protected void onPatternDrawn(List<Integer> drawn) {
        if (lockListener != null) {
            lockListener.onGestureEnd();
        }
        if (gestureListener != null) {
            gestureListener.onInputCount(drawn.size());
        }
        if (drawn.size() < minPointCount) {
            if (tooFewListener != null) {
                tooFewListener.onPointsTooFew();
            }
            if (patternListener != null) {
                patternListener.onPatternError(1);
            }
            return;
        }
        if (firstPattern == null) {
            firstPattern = drawn;
            if (preview != null) {
                preview.setPattern(drawn);
            }
            if (gestureListener != null) {
                gestureListener.onFirstInput();
            }
            return;
        }
        boolean equal = firstPattern.equals(drawn);
        if (equal) {
            selected.clear();
            selected.addAll(drawn);
        } else if (++attempts >= maxAttempts) {
            reset();
        }
        if (gestureListener != null) {
            gestureListener.onSecondInput(equal);
        }
        if (lockListener != null) {
            lockListener.onCheckResult(equal);
        }
        if (patternListener != null) {
            patternListener.onPatternComplete(equal);
        }
    }
}
