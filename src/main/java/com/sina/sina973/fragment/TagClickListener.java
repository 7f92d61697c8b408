package com.sina.sina973.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * When a reason tag is clicked, stores the text of the layout's first child as the complaint
 * reason. It then selects the reason by the clicked view's Integer tag, which must be set or
 * unboxing it throws.
 */
class TagClickListener implements View.OnClickListener {
    final ComplainFragment owner;
    final RelativeLayout layout;

    TagClickListener(ComplainFragment owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        this.owner.reason = ((TextView) this.layout.getChildAt(0)).getText().toString();
        this.owner.selectReason(((Integer) view.getTag()).intValue());
    }
}
