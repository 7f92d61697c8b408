/*
 * Handles the end of an album-list request by closing the owner's loading dialog, creating the
 * owner's album fragment if there is none, and showing it, either without new arguments when the
 * task or its result is missing, or with a bundle holding the list together with the owner's game
 * detail, image and title.
 */
package com.sina.sina973.sharesdk;

import android.os.Bundle;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.bussiness.album.AddToAlbumFragment;
import com.sina.sina973.returnmodel.AlbumListInfoModel;
import com.sina.sina973.returnmodel.AlbumListItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * Passes the loaded album list to the owner's album fragment and shows it.
 */
class AlbumLoadCallback implements TaskCallback {
    final AlbumListActivity owner;

    AlbumLoadCallback(AlbumListActivity activity) {
        owner = activity;
    }

    @Override
    public void onTaskFinished(TaskModel task) {
        owner.loadingDialog.dismiss();
        // The fragment is stored back on the owner, so later callbacks reuse the same instance.
        if (owner.albumFragment == null)
            owner.albumFragment = new AddToAlbumFragment(owner.getActivity(),
                    owner.fragmentManager);

        try {
            // A missing result still shows the fragment, just without new arguments.
            if (null == task || null == task.getReturnModel()) {
                owner.albumFragment.show();
                return;
            }

            List<AlbumListItemModel> list = ((AlbumListInfoModel) task
                    .getReturnModel()).getList();
            Bundle bundle = new Bundle();
            // The cast requires the returned list to be Serializable; if it is not, the exception
            // is caught below and the fragment is not shown.
            bundle.putSerializable("data", (Serializable) list);
            bundle.putSerializable("game", owner.gameDetail);
            bundle.putSerializable("img", owner.image);
            bundle.putSerializable("title", owner.title);
            owner.albumFragment.setArguments(bundle);
            owner.albumFragment.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
