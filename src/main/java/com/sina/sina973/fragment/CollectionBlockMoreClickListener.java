/*
 * Opens the collection list screen from the "more" link of the recommend list's collection block,
 * reaching the host activity through the adapter's fragment.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.WonderCollectionListActivity;

/**
 * "More" link of the recommend list's collection block: opens the collection list.
 */
class CollectionBlockMoreClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter adapter;

    CollectionBlockMoreClickListener(RecommendFragment.RecommendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The fragment's host activity both builds the Intent and starts it; no extras are put on
        // the Intent.
        adapter.fragment.getActivity().startActivity(
                new Intent(adapter.fragment.getActivity(), WonderCollectionListActivity.class));
    }
}
