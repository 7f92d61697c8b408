package com.sina.sina973.fragment;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {

    final PromotionListFragment owner;

    EmptyItemClickListener(PromotionListFragment fragment) {
        super();
        this.owner = fragment;
    }

    /**
     * Item clicks in this list do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
