package com.sina.sina973.fragment;

import android.view.View;

/**
 * Flips the expand flag at position, then redraws the list. expandStates must hold a non-null
 * Boolean at that position.
 */
class ToggleClickListener implements View.OnClickListener {
    final FoldableListFragment.ItemAdapter adapter;
    final int position;

    ToggleClickListener(FoldableListFragment.ItemAdapter itemAdapter, int i) {
        this.adapter = itemAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (((Boolean) adapter.owner.expandStates.get(position)).booleanValue()) {
            adapter.owner.expandStates.set(position, false);
        } else {
            adapter.owner.expandStates.set(position, true);
        }
        adapter.owner.refreshList();
    }
}
