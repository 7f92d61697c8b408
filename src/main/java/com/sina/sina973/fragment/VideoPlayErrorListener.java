package com.sina.sina973.fragment;

import android.widget.Toast;

import tcking.github.com.giraffeplayer.p;

class VideoPlayErrorListener implements p.b_2 {

    final AlbumDetailFragment owner;

    VideoPlayErrorListener(AlbumDetailFragment owner){
        this.owner = owner;
    }

    @Override
    public void a(int errorCode, int extra) {
        Toast.makeText(owner.getContext(), "video play error", Toast.LENGTH_SHORT).show();
    }
}
