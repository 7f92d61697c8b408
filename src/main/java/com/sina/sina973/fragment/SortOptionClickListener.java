package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.R;

import java.util.List;

/**
 * Handles a tap on one option of the comment sort dialog; position is that option's index in views
 * and becomes the fragment's sortIndex.
 */
class SortOptionClickListener implements View.OnClickListener {
    final GameDetailFragment owner;
    final int position;
    final List views;

    SortOptionClickListener(GameDetailFragment owner, int position, List views) {
        this.owner = owner;
        this.position = position;
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        owner.sortDialog.dismiss();
        owner.sortIndex = position;
        owner.setCommentSort(owner.sortIndex);
        // Every row's marker is hidden first, and then only the tapped row's marker is shown. Null
        // rows are skipped.
        for (int i = 0; i < views.size(); i++) {
            View temp = (View) views.get(i);
            if (temp != null) {
                temp.findViewById(R.id.sort_selected).setVisibility(View.GONE);
                if (i == position) {
                    temp.findViewById(R.id.sort_selected).setVisibility(View
                            .VISIBLE);
                }
            }
        }
    }
}
