package com.sina.sina973.fragment;

import android.view.View;

/**
 * Flips the expand flag at position, then redraws the list. expandedFlags must hold a non-null
 * Boolean at that position.
 */
class ToggleClickListener implements View.OnClickListener {
    final AssistantListFragment.AssistantAdapter adapter;
    final int position;

    ToggleClickListener(AssistantListFragment.AssistantAdapter itemAdapter, int i) {
        this.adapter = itemAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (adapter.fragment.expandedFlags.get(position).booleanValue()) {
            adapter.fragment.expandedFlags.set(position, false);
        } else {
            adapter.fragment.expandedFlags.set(position, true);
        }
        adapter.notifyDataSetChanged();
    }
}
