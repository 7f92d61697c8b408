/*
 * Handles a click by calling select() on the game view of the row it was built for. It does not
 * move the adapter's focus or trigger a refresh of the list.
 */
package com.sina.sina973.bussiness.mediaedit;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.R;
import com.sina.sina973.custom.view.album.AlbumGameView;

class MediaEditGameClickListener implements View.OnClickListener {
    final MediaEditAdapter2 adapter;

    final BaseViewHolder holder;

    MediaEditGameClickListener(MediaEditAdapter2 mediaEditAdapter2, BaseViewHolder baseViewHolder) {
        this.adapter = mediaEditAdapter2;
        this.holder = baseViewHolder;
    }

    @Override
    public void onClick(View view) {
        ((AlbumGameView) this.holder.getView(R.id.album_view_game)).select();
    }
}
