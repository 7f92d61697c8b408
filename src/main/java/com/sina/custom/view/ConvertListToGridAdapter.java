package com.sina.custom.view;

import android.content.Context;
import android.widget.ListAdapter;

/**
 * Grid-in-a-list adapter of the older screens; the same as the newer ConvertListToGridAdapter.
 */
public class ConvertListToGridAdapter extends com.sina.sina973.custom.view.ConvertListToGridAdapter {

    public ConvertListToGridAdapter(Context context, COLUMN column, ListAdapter adapter) {
        super(context, column, adapter);
    }
}
