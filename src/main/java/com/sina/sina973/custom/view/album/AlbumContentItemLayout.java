/*
 * Vertical container around one AlbumItemLayout, built here with this layout passed to it.
 * Listener, view state, item state, content and reset calls are all passed to that item. This
 * layout holds one flag of its own, whether it is selected, and shows it only through its
 * background.
 */
package com.sina.sina973.custom.view.album;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.sina.sina973.returnmodel.AlbumItemModel;

/**
 * One item of the album editor: an AlbumItemLayout showing text, image or game inside this
 * layout, and whether the item is selected.
 */
public class AlbumContentItemLayout extends LinearLayout {
    private final AlbumItemLayout item;
    private final boolean editable;
    private boolean itemSelected;

    public AlbumContentItemLayout(Context context, boolean editable) {
        super(context);
        this.editable = editable;
        setOrientation(VERTICAL);
        item = new AlbumItemLayout(this, context);
    }

    public void setItemListener(AlbumItemCallback listener) {
        item.setItemListener(listener);
    }

    public void setViewState(ViewState state) {
        // A layout created as not editable swaps any requested state for VIEW_TEXT_VIEW, so
        // read-only items never enter an edit state.
        item.setViewState(editable ? state : ViewState.VIEW_TEXT_VIEW);
    }

    public void setItemState(ItemState state) {
        item.setItemState(state);
    }

    public ItemState getItemState() {
        return item.getItemState();
    }

    public void setContent(AlbumItemModel content) {
        item.onModelChanged(content);
    }

    public AlbumItemModel getContent() {
        return item.getContent();
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(boolean selected) {
        itemSelected = selected;
        // Selection changes only this layout's background (translucent dark or clear); the inner
        // item is not told.
        setBackgroundColor(selected ? Color.parseColor("#1a000000") : Color.TRANSPARENT);
    }

    public void onReset() {
        item.onReset();
    }
}
