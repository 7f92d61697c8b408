/*
 * Click handler that opens the find page item stored as the clicked view's tag; the tag must be a
 * FindRecommendListItemDataModel.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.FindRecommendListItemDataModel;

class TagClickListener2 implements View.OnClickListener {
    final FindFragment owner;

    TagClickListener2(FindFragment findFragment) {
        this.owner = findFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.openItem((FindRecommendListItemDataModel) v.getTag());
    }
}
