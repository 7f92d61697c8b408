/*
 * An album item callback that reacts only to state changes. When the reported state is VIEW_GAME,
 * it asks the adapter to remove its auto item at the adapter's current focusIndex. The text and
 * layout callbacks are empty, so typing in a game item or laying it out does nothing here.
 */
package com.sina.sina973.bussiness.mediaedit;

import android.text.Editable;

import com.sina.sina973.custom.view.album.AlbumItemCallback;
import com.sina.sina973.custom.view.album.AlbumContentItemLayout;
import com.sina.sina973.custom.view.album.ItemState;

class MediaEditGameStateListener implements AlbumItemCallback {
    final MediaEditAdapter2 adapter;

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    MediaEditGameStateListener(MediaEditAdapter2 mediaEditAdapter2) {
        adapter = mediaEditAdapter2;
    }

    @Override
    public void onStateChanged(ItemState itemState) {
        if (itemState == ItemState.VIEW_GAME) {
            adapter.removeAutoItem(adapter.focusIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onItemLayout(AlbumContentItemLayout albumContentItemLayout) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
}
