package com.sina.sina973.custom.view.album;

import android.text.TextWatcher;

/**
 * Listener of an album item: its text changes, a change of what it shows, and a tap that should
 * deselect the other items. Implementations write either name of each pair; each calls the other.
 */
public interface AlbumItemCallback extends TextWatcher {

    default void onItemStateChanged(ItemState state) {
        onStateChanged(state);
    }

    default void onStateChanged(ItemState state) {
        onItemStateChanged(state);
    }

    default void deselectOthers(AlbumContentItemLayout itemView) {
        onItemLayout(itemView);
    }

    default void onItemLayout(AlbumContentItemLayout itemView) {
        deselectOthers(itemView);
    }
}
