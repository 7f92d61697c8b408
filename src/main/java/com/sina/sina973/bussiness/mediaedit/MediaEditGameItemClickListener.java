/*
 * On a click, this moves the adapter's focus to the bound album item and marks the row's game view
 * selected. It then rebinds every row with notifyDataSetChanged, so the whole list shows the new
 * focus and not just this row.
 */
package com.sina.sina973.bussiness.mediaedit;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.R;
import com.sina.sina973.custom.view.album.AlbumGameView;
import com.sina.sina973.returnmodel.AlbumItemModel;

class MediaEditGameItemClickListener implements View.OnClickListener {
    final MediaEditAdapter2 adapter;
    final AlbumItemModel model;
    final BaseViewHolder holder;
    MediaEditGameItemClickListener(MediaEditAdapter2 mediaEditAdapter2, AlbumItemModel albumItemModel, BaseViewHolder baseViewHolder) {
        this.adapter = mediaEditAdapter2;
        this.model = albumItemModel;
        this.holder = baseViewHolder;
    }

    @Override
    public void onClick(View view) {
        this.adapter.focusItem(this.model);
        ((AlbumGameView) this.holder.getView(R.id.album_view_game)).select();
        this.adapter.notifyDataSetChanged();
    }
}
