/*
 * Each click reads the row's flag from the fragment's expandedFlags, stores its inverse and sets
 * the holder's description visibility from the new value.
 */
package com.sina.sina973.fragment;

import android.view.View;

/**
 * Flips the expand flag of the row at position and shows or hides its description to match.
 */
class DescriptionToggleListener implements View.OnClickListener {
    final AssistantListFragment.AssistantAdapter adapter;
    final int position;
    final AssistantListFragment.AssistantAdapter.AssistantViewHolder holder;

    DescriptionToggleListener(AssistantListFragment.AssistantAdapter adapter, int position,
                              AssistantListFragment.AssistantAdapter.AssistantViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Example: if the flag is false, true is stored and the description becomes VISIBLE; the
        // next click stores false and sets GONE, which also removes the description's layout
        // space.
        boolean expanded = !adapter.fragment.expandedFlags.get(position);
        adapter.fragment.expandedFlags.set(position, expanded);
        holder.descriptionView.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }
}
