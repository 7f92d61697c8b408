package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.custom.popup.commentinput.CommentInputDialog;

/**
 * Tap on the album's comment bar: opens the comment box, created once and reused on later taps;
 * Send goes out as a comment on the album.
 */
class InputBottomListener implements View.OnClickListener {
    final AlbumDetailFragment fragment;

    InputBottomListener(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.inputCallback == null) {
            fragment.inputCallback = CommentInputDialog.newInstance();
            fragment.inputCallback.setInputView(fragment.commentInputView);
            fragment.inputCallback.setListener(new AlbumsSelectCallback(this));
        }
        if (!fragment.inputCallback.isVisible()) {
            fragment.inputCallback.show(fragment.getFragmentManager(), "input");
        }
    }
}
