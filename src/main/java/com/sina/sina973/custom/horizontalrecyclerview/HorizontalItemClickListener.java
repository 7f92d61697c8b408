package com.sina.sina973.custom.horizontalrecyclerview;

import android.view.View;

/**
 * Told when a card of a horizontal list is tapped, with its position.
 */
public interface HorizontalItemClickListener {
    void onItemClick(View v, int position);
}
