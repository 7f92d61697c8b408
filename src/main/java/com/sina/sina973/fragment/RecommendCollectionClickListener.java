package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class RecommendCollectionClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendAdapter adapter;
    final RecommendListModel item;

    RecommendCollectionClickListener(RecommendFragment.RecommendAdapter adapter, RecommendListModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // getCollection() is dereferenced directly, so attach this listener only to items that
        // have a collection.
        AlbumDetailFragment.start(adapter.this$0.getActivity(), item.getCollection().getAbsId());
    }
}
