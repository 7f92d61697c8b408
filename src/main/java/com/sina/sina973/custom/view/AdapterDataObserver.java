package com.sina.sina973.custom.view;

import android.database.DataSetObserver;

/**
 * Implementation of {@link android.database.DataSetObserver} that is used to receive
 * updates to the data set held by the adapter.
 */
class AdapterDataObserver extends DataSetObserver {

    /**
     * Change and invalidation both lead to the same onDataChanged() call.
     */
    final ConvertListToGridAdapter adapter;

    AdapterDataObserver(ConvertListToGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        adapter.onDataChanged();
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
        adapter.onDataChanged();
    }

}
