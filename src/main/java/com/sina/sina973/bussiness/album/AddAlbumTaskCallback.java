/*
 * Handles completion of the add-to-album request for an AddToAlbumFragment: it hides the
 * fragment's loading dialog, then shows a success or failure toast and closes the fragment on
 * success.
 */
package com.sina.sina973.bussiness.album;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;

class AddAlbumTaskCallback implements TaskCallback {

    final AddToAlbumFragment fragment;

    AddAlbumTaskCallback(AddToAlbumFragment addToAlbumFragment) {
        fragment = addToAlbumFragment;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Hidden before the lifecycle checks so the dialog is dismissed even when the fragment or
        // its activity is already gone.
        fragment.loadingDialog.hide();
        if (fragment.isDetached()) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.getActivity().isFinishing()) {
            return;
        }
        if (taskModel == null) {
            return;
        }
        ToastHelper toast = new ToastHelper(fragment.getActivity());
        // Success means the result string equals "200" ignoring case; on failure the fragment
        // stays open.
        if (taskModel.getResult().equalsIgnoreCase(String.valueOf(200))) {
            toast.setText("添加成功！");
            toast.show();
            fragment.close();
        } else {
            toast.setText("添加失败！");
            toast.show();
        }
    }
}
