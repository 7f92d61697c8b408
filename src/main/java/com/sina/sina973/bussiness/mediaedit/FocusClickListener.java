/*
 * Click handler for an untyped row's text view: it moves the adapter's focus to its item, then has
 * the holder's AlbumTextView show focus.
 */
package com.sina.sina973.bussiness.mediaedit;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.R;
import com.sina.sina973.custom.view.album.AlbumTextView;
import com.sina.sina973.returnmodel.AlbumItemModel;

class FocusClickListener implements View.OnClickListener{

    final MediaEditAdapter2 adapter;
    final AlbumItemModel item;
    final BaseViewHolder helper;

    FocusClickListener(MediaEditAdapter2 adapter, AlbumItemModel item, BaseViewHolder helper) {
        this.adapter = adapter;
        this.item = item;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // No notify call follows, so rows already drawn keep their old focus look until they are
        // rebound.
        adapter.focusItem(item);
        ((AlbumTextView) helper.getView(R.id.album_view_text)).showFocus();
    }
}
