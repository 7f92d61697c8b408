package com.sina.sina973.bussiness.gamedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a text cut to a few lines with a toggle below it that expands it to its full length and
 * closes it again. The toggle shows only when the text is longer than the cut.
 */
public class ExpandCloseTextLayout extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private final TextView contentView;
    private final TextView toggleView;
    private boolean expanded = false;

    public ExpandCloseTextLayout(Context context) {
        this(context, null);
    }

    public ExpandCloseTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        toggleView = new TextView(context);
        toggleView.setOnClickListener(this);
        toggleView.setVisibility(GONE);
        addView(contentView);
        addView(toggleView);
    }

    public void setContent(String content) {
        expanded = false;
        contentView.setText(content);
        contentView.setMaxLines(COLLAPSED_LINES);
        toggleView.setText("展开");
        contentView.post(new Runnable() {
            @Override
            public void run() {
                toggleView.setVisibility(contentView.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expanded ? "收起" : "展开");
    }
}
