package com.sina.sina973.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemClickListener implements android.view.View.OnClickListener {

    final ComplainFragment owner;
    final RelativeLayout layout;

    ItemClickListener(ComplainFragment fragment, RelativeLayout relativelayout) {
          owner = fragment;
          layout = relativelayout;
    }

    @Override
    public void onClick(View view) {
        // The layout's first child must be a TextView, and the clicked view's tag must be an
        // Integer.
        owner.reason = ((TextView)layout.getChildAt(0)).getText().toString();
        owner.selectReason((Integer) view.getTag());
    }

}
