/*
 * The image counterpart of the game item click listener. It focuses the adapter on the bound
 * model, selects the row's image view, then rebinds all rows so the focus change shows in the
 * whole list. focusItem runs before the refresh, so the rebind already sees the new focus.
 */
package com.sina.sina973.bussiness.mediaedit;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.R;
import com.sina.sina973.custom.view.album.AlbumImageView;
import com.sina.sina973.returnmodel.AlbumItemModel;

class MediaEditImageClickListener implements View.OnClickListener {
    final MediaEditAdapter2 adapter;
    final AlbumItemModel model;
    final BaseViewHolder holder;
    MediaEditImageClickListener(MediaEditAdapter2 mediaEditAdapter2, AlbumItemModel albumItemModel, BaseViewHolder baseViewHolder) {
        adapter = mediaEditAdapter2;
        model = albumItemModel;
        holder = baseViewHolder;
    }

    @Override
    public void onClick(View view) {
        adapter.focusItem(model);
        ((AlbumImageView) holder.getView(R.id.album_view_image)).select();
        adapter.notifyDataSetChanged();
    }
}
