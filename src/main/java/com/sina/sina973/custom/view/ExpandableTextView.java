package com.sina.sina973.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows at most COLLAPSED_LINES lines until tapped, then all of it; a second tap folds
 * it again. Each change fades the text in (ExpandAnimationListener) and tells the
 * OnExpandStateChangeListener whether it is now expanded.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /** Told after a tap whether the text is now expanded. */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private static final int COLLAPSED_LINES = 3;
    private static final long ANIMATION_DURATION = 300;

    TextView contentTextView;
    boolean collapsed = true;
    boolean animating;
    int extraHeight;
    float animationStartValue = 0.7f;
    OnExpandStateChangeListener expandStateListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentTextView = new TextView(context);
        contentTextView.setMaxLines(COLLAPSED_LINES);
        addView(contentTextView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    /** Sets the start alpha of the fade that follows a tap. */
    static void prepareAnimation(TextView view, float startAlpha) {
        view.setAlpha(startAlpha);
    }

    public void setContent(String text) {
        contentTextView.setText(text);
        post(new HeightUpdater(this));
    }

    public void setContentText(String text) {
        setContent(text);
    }

    /** Sets the text shown folded (collapsed true) or in full. */
    public void setContentText(String text, boolean collapsed) {
        this.collapsed = collapsed;
        contentTextView.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        setContent(text);
    }

    public CharSequence getText() {
        return contentTextView.getText();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        expandStateListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (animating) {
            return;
        }
        collapsed = !collapsed;
        contentTextView.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        animating = true;
        AlphaAnimation animation = new AlphaAnimation(animationStartValue, 1f);
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        contentTextView.setAlpha(1f);
        startAnimation(animation);
    }
}
