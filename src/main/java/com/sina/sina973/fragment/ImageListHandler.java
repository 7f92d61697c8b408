package com.sina.sina973.fragment;

import android.os.Handler;
import android.os.Message;

import com.sina.sina973.returnmodel.AlbumItemImageMode;
import com.sina.sina973.returnmodel.AlbumItemModel;
import com.sina.sina973.returnmodel.ImageModel;

import java.util.ArrayList;
import java.util.List;

class ImageListHandler extends Handler {
    final PostEditFragment owner;

    ImageListHandler(PostEditFragment postEditFragment) {
        this.owner = postEditFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        PostEditFragment.DraftSnapshot snapshot;
        switch (msg.what) {
            // Carries a DraftSnapshot in msg.obj to restore into the editor.
            case 1101:
                snapshot = (PostEditFragment.DraftSnapshot) msg.obj;
                this.owner.restoreDraft(snapshot);
                return;
            // Inserts the images of compressedImages into the editor, then closes the loading dialog.
            case 1102:
                List<AlbumItemModel> itemModels = new ArrayList<>();
                for (ImageModel entity : this.owner.compressedImages) {
                    AlbumItemModel postImage = new AlbumItemModel();

                    AlbumItemImageMode image = new AlbumItemImageMode();
                    // Each item uses the big image URL together with the original width and
                    // height.
                    image.setUrl(entity.getBigImage());
                    image.setWidth(entity.getOriginalWidth());
                    image.setHeight(entity.getOriginalHeight());
                    postImage.setImage(image);
                    postImage.setType("image");
                    itemModels.add(postImage);
                }
                // The compressed images go into the editor at the cursor, each with an empty text
                // item after it; with no content item focused yet (only the title typed) they go
                // in at the start. An empty list inserts nothing and still dismisses the dialog.
                boolean focused = false;
                for (AlbumItemModel item : this.owner.mediaAdapter.getData()) {
                    focused |= item.getFocus() != null && item.getFocus().isFocus();
                }
                if (!focused) {
                    this.owner.mediaAdapter.focusFirst();
                }
                this.owner.mediaAdapter.insertMediaAtCursor(itemModels, true);
                this.owner.loadingDialog.dismiss();
                return;
            default:
                return;
        }
    }
}
