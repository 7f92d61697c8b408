package com.sina.sina973.custom.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows a list adapter's items as a grid inside a ListView: each row holds COLUMN items side by
 * side, each taking an equal share of the width.
 */
public class ConvertListToGridAdapter extends BaseAdapter {

    public enum COLUMN {
        SIZE_1(1), SIZE_2(2), SIZE_3(3), SIZE_4(4);

        final int size;

        COLUMN(int size) {
            this.size = size;
        }
    }

    private final Context context;
    private final int columns;
    private final ListAdapter adapter;
    private int leftMargin;
    private int rightMargin;

    public ConvertListToGridAdapter(Context context, COLUMN column, ListAdapter adapter) {
        this.context = context;
        this.columns = column.size;
        this.adapter = adapter;
        adapter.registerDataSetObserver(new AdapterDataObserver(this));
    }

    /** Space in px left of the first and right of the last cell of each row. */
    public void setLeftMargin(int px) {
        leftMargin = px;
    }

    public void setRightMargin(int px) {
        rightMargin = px;
    }

    /** The wrapped adapter's items changed: the rows are rebuilt. */
    void onDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (adapter.getCount() + columns - 1) / columns;
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position * columns);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(context);
        row.setPadding(leftMargin, 0, rightMargin, 0);
        int previous = row.getChildCount();
        for (int i = 0; i < columns; i++) {
            int index = position * columns + i;
            View old = i < previous ? row.getChildAt(i) : null;
            View cell;
            if (index < adapter.getCount()) {
                cell = adapter.getView(index, old, row);
                cell.setVisibility(View.VISIBLE);
            } else {
                cell = old != null ? old : new View(context);
                cell.setVisibility(View.INVISIBLE);
            }
            if (old != cell) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                row.addView(cell, i, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        return row;
    }
}
