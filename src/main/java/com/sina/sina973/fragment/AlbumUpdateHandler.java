/*
 * Dispatches messages for an album editor fragment on the handler's thread. Code 1101 passes its
 * ImagePair payload to applyImagePair. Code 1102 turns the fragment's pendingImages into album
 * items, replaces the adapter's items and then hides the loading dialog. Any other code is
 * ignored.
 */
package com.sina.sina973.fragment;

import android.os.Handler;
import android.os.Message;

import com.sina.sina973.returnmodel.AlbumItemImageMode;
import com.sina.sina973.returnmodel.AlbumItemModel;
import com.sina.sina973.returnmodel.ImageModel;

import java.util.ArrayList;
import java.util.List;

class AlbumUpdateHandler extends Handler {
    final AlbumEditFragment fragment;

    AlbumUpdateHandler(AlbumEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1101:
                this.fragment.applyImagePair((AlbumEditFragment.ImagePair) msg.obj);
                return;
            case 1102:
                // Each pending image becomes one item of type "image" carrying its big image URL
                // and original width and height, so three pending images give three items in the
                // same order.
                List<AlbumItemModel> itemList = new ArrayList<>();
                for (ImageModel imageModel : this.fragment.pendingImages) {
                    AlbumItemModel item = new AlbumItemModel();
                    item.setType("image");
                    AlbumItemImageMode imgInfo = new AlbumItemImageMode();
                    imgInfo.setUrl(imageModel.getBigImage());
                    imgInfo.setWidth(imageModel.getOriginalWidth());
                    imgInfo.setHeight(imageModel.getOriginalHeight());
                    item.setImage(imgInfo);
                    itemList.add(item);
                }
                this.fragment.adapter.setItems(itemList, true);
                // The loading dialog is hidden only after the adapter has the new items.
                this.fragment.loadingDialog.hideLoading();
                return;
            default:
                return;
        }
    }
}
