/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it holds text,
 * fading the icon in or out. The view watches its own text. The icon is re-evaluated when the text
 * crosses between empty and non-empty, when the view is attached, and when a new icon is set.
 * Releasing a tap on the icon empties the text, and releasing it in the right padding calls the
 * clear listener. Touches are ignored while the showing or hiding flag marks a running fade, and
 * detaching cancels both animators.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.nineoldandroids.animation.ValueAnimator;

public class ClearEditText extends EditText implements TextWatcher {

    /**
     * Stays null until setClearDrawable receives one; while it is null, no icon is shown and taps
     * are not handled.
     */
    Drawable clearDrawable = null;
    private boolean animateEnabled = true;

    /**
     * 是否设定了隐藏动画
     */
    boolean hiding = false;
    /**
     * 是否设定了显示动画
     */
    boolean showing = false;
    /**
     * show/hide 动画执行时间
     */
    private int animDuration = 120;

    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;

    /**
     * Captured in beforeTextChanged so onTextChanged can tell whether the text crossed the empty
     * boundary.
     */
    private int lastLength = 0;

    private OnClearListener2 clearListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    private void initListeners() {
        this.addTextChangedListener(this);
    }

    /**
     * A right drawable passed in by callers is dropped, so the right slot stays reserved for the
     * clear icon, which this class sets through super.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, null, bottom);
    }

    public void setClearDrawable(Drawable dw) {
        if (dw != null && (clearDrawable == null || dw != clearDrawable)) {
            clearDrawable = dw;
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
            // intrinsic size, the same width the touch hit test uses.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
            refreshClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP && !showing && !hiding && clearDrawable != null) {
            // The icon band lies just left of the right padding: with width 400, padding 10 and a
            // 32-wide icon, an x strictly between 358 and 390 clears the text.
            boolean ignoreUp = event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) &&
                    (event.getX() < ((getWidth() - getPaddingRight())));
            if (ignoreUp) {
                setText("");
            }
            // The padding range starts where the icon band ends, so a single release does at most
            // one of the two actions.
            boolean ignoreRight = event.getX() > (getWidth() - getPaddingRight());

            if (ignoreRight) {
                if (clearListener != null) {
                    clearListener.onClear();
                }
            }

        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] cd = getCompoundDrawables();
        // Cancelling any running fade first keeps the two animators from driving the icon at the
        // same time.
        if (showAnimator != null && showing) {
            showAnimator.cancel();
            showing = false;
        }
        if (hideAnimator != null && hiding) {
            hideAnimator.cancel();
            hiding = false;
        }
        if (visible && clearDrawable != null) {
            if (animateEnabled) {
                // The icon is attached fully transparent, and the animator raises its alpha from 0
                // to 255 over animDuration milliseconds.
                clearDrawable.setAlpha(0);
                super.setCompoundDrawables(cd[0], cd[1], clearDrawable, cd[3]);
                showing = true;
                showAnimator = ValueAnimator.ofInt(0, 255);
                showAnimator.setDuration(animDuration);
                showAnimator.addUpdateListener(new ShowUpdateListener(this));
                showAnimator.start();
            } else {
                showing = false;
                super.setCompoundDrawables(cd[0], cd[1], clearDrawable, cd[3]);
            }

        } else if (!visible && clearDrawable != null) {
            if (animateEnabled) {
                // Unlike the show path, the icon is not detached here; the current drawables array
                // is handed to the hide listener.
                hiding = true;
                hideAnimator = ValueAnimator.ofInt(255, 0);
                hideAnimator.setDuration(animDuration);
                hideAnimator.addUpdateListener(new HideUpdateListener(this, cd));
                hideAnimator.start();
            } else {
                hiding = false;
                super.setCompoundDrawables(cd[0], cd[1], null, cd[3]);
            }
        }
    }

    private void refreshClearIcon() {
        setClearIconVisible(getText().toString().length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For "a" to "ab", lastLength is 1 and the new length is 2, so nothing happens; for "a" to
        // "", they are 1 and 0, so the icon hides.
        if ((lastLength == 0 && s.length() > 0) ||
                (lastLength > 0 && s.length() == 0)) {
            refreshClearIcon();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clearDrawable is kept; the icon state is refreshed again when the view is reattached.
        releaseAnimators();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshClearIcon();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // Setting a click listener also moves focus to this field.
        requestFocus();
    }

    /**
     * Clears both flags so touches are handled again; a later show or hide creates fresh
     * animators.
     */
    private void releaseAnimators() {
        showing = false;
        hiding = false;
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator.removeAllUpdateListeners();
            showAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator.removeAllUpdateListeners();
            hideAnimator = null;
        }
    }

    public void setOnClearListener(OnClearListener2 l) {
        this.clearListener = l;
    }

    public interface OnClearListener2 {
        void onClear();
    }

}
