/*
 * Shows each reply's abstitle as a padded TextView row. The setters configure the adapter before
 * the list asks for rows, and getView uses context, so setContext must come before the first row
 * is drawn.
 */
package com.sina.sina973.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.sina973.returnmodel.MyForumReplyReturnModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a user's forum replies, laid out at itemWidth px. The list given to setData is kept,
 * not copied, so items added to it show on the next notifyDataSetChanged.
 */
public class ForumReplyAdapter extends BaseAdapter {
    private Context context;
    private List<MyForumReplyReturnModel> data = new ArrayList<MyForumReplyReturnModel>();
    private int showType;
    private int itemWidth;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<MyForumReplyReturnModel> data) {
        // Null is turned into an empty list, so getCount returns 0 instead of throwing.
        this.data = data == null ? new ArrayList<MyForumReplyReturnModel>() : data;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever it moves in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled row is reused only when it is a TextView; anything else is replaced with a
        // fresh one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // This is 10dp in pixels, truncated by the cast: density 2.0 gives 20 px on every side,
        // and 1.33 gives 13.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        // A width of 0 or less, the default, leaves the TextView's own width in place.
        if (itemWidth > 0) {
            row.setWidth(itemWidth);
        }
        MyForumReplyReturnModel item = data.get(position);
        // A null item or a null title shows as empty text rather than throwing.
        row.setText(item == null || item.getAbstitle() == null ? "" : item.getAbstitle());
        return row;
    }
}
