package com.sina.sina973.custom.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.sina973.R;

/**
 * Underlined tab row whose tabs are rebuilt, with their titles, on notifyDataSetChanged. A title
 * written "title_N" shows the title on its tab and N in a bubble beside it.
 */
public class TabUnderlinePageIndicatorWithBubble extends TabUnderlinePageIndicator {

    public TabUnderlinePageIndicatorWithBubble(Context context) {
        super(context);
    }

    public TabUnderlinePageIndicatorWithBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Each "title_N" tab is put in a row with its bubble; a title without "_" stays as it is.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            final TextView tab = (TextView) tabLayout.getChildAt(i);
            String title = tab.getText().toString();
            int cut = title.lastIndexOf('_');
            if (cut < 0) {
                continue;
            }
            tab.setText(title.substring(0, cut));
            TextView bubble = new TextView(getContext());
            bubble.setId(R.id.tab_bubble);
            bubble.setText(title.substring(cut + 1));
            bubble.setTextColor(Color.WHITE);
            bubble.setTextSize(10);
            bubble.setGravity(Gravity.CENTER);
            bubble.setBackgroundResource(R.drawable.msg_badge);
            int size = (int) (16 * getResources().getDisplayMetrics().density);
            bubble.setMinWidth(size);
            bubble.setPadding(size / 4, 0, size / 4, 0);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The tab's right padding goes after the bubble.
            row.setPadding(0, 0, tab.getPaddingRight(), 0);
            tab.setPadding(tab.getPaddingLeft(), 0, 0, 0);
            tabLayout.removeViewAt(i);
            row.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size);
            bubbleParams.leftMargin = size / 4;
            row.addView(bubble, bubbleParams);
            tabLayout.addView(row, i, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // A tap on the bubble selects the tab as a tap on its title does.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab.performClick();
                }
            });
        }
    }
}
