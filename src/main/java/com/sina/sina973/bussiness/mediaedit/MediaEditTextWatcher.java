/*
 * Turns edits of a text item into adapter changes. beforeTextChanged records the text length
 * before each edit. When the text goes from empty to non-empty, onTextChanged inserts a text item
 * at the adapter's focusIndex. When it goes from non-empty to empty, afterTextChanged removes the
 * auto item at focusIndex. This depends on beforeTextChanged running first for every edit.
 */
package com.sina.sina973.bussiness.mediaedit;

import android.text.Editable;

import com.sina.sina973.custom.view.album.AlbumItemCallback;
import com.sina.sina973.custom.view.album.AlbumContentItemLayout;
import com.sina.sina973.custom.view.album.ItemState;

class MediaEditTextWatcher implements AlbumItemCallback {
    final MediaEditAdapter2 adapter;
    /**
     * Length before the current edit. It starts at 0, so the first character typed counts as
     * leaving the empty state.
     */
    int textLength;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (charSequence == null) {
            this.textLength = 0;
        } else {
            this.textLength = charSequence.toString().length();
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Text typed into a previously empty item becomes a new text entry
        if (!(charSequence == null || charSequence.toString() == null || charSequence.toString().length() <= 0)) {
            // For example, "" to "a" sees textLength 0 and inserts; "ab" to "abc" sees 2 and
            // inserts nothing.
            if (this.textLength == 0) {
                sendText(charSequence.toString());
            }
        }
    }

    MediaEditTextWatcher(MediaEditAdapter2 mediaEditAdapter2) {
        this.adapter = mediaEditAdapter2;
        this.textLength = 0;
    }

    public void sendText(String text) {
        adapter.insertTextItem(adapter.focusIndex, text.toString(), false);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the whole text removes the item
        if (editable != null && editable.toString() != null && editable.toString().length() == 0 && this.textLength > 0) {
            onStateChanged(ItemState.VIEW_TXT);
        }
        editable.toString().contains("\n");
    }



    @Override
    public void onStateChanged(ItemState itemState) {
        // The state argument is ignored, so any call removes the focused item.
        this.adapter.removeAutoItem(this.adapter.focusIndex);
    }

    @Override
    public void onItemLayout(AlbumContentItemLayout albumContentItemLayout) {
    }
}
