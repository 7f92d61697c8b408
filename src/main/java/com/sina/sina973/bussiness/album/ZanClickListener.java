package com.sina.sina973.bussiness.album;

import android.view.View;

import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.returnmodel.CommenItemtModel;

/**
 * Agree button of a comment row: sends the agree request for the row's comment, whose result
 * arrives in the adapter's ZanCallback.
 */
class ZanClickListener implements View.OnClickListener {

    final AlbumExpandableAdapter<?> adapter;
    final CommenItemtModel commenItemtModel;

    ZanClickListener(AlbumExpandableAdapter<?> adapter, CommenItemtModel commenItemtModel) {
        this.adapter = adapter;
        this.commenItemtModel = commenItemtModel;
    }

    @Override
    public void onClick(View v) {
        CommentRequest.requestAgree(commenItemtModel.getAbsId(), "comment", "1",
                adapter.new ZanCallback(commenItemtModel));
    }
}
