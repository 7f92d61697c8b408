package com.sina.sina973.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * The image picker's UI-thread messages: 1 when the phone's photos are loaded (the grid then
 * shows all photos and the controls are enabled), 3 when the camera permission could not be
 * asked for (the permission dialog is shown).
 */
class PickerHandler extends Handler {
    final ImagePickerFragment fragment;

    PickerHandler(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the picker lost its activity are dropped.
        if (fragment.getActivity() == null || fragment.recyclerView == null) {
            return;
        }
        switch (msg.what) {
            case LoadPhotosTask.MSG_PHOTOS_LOADED:
                if (fragment.imageAdapter == null) {
                    fragment.imageAdapter = fragment.new PhotoAdapter();
                    fragment.recyclerView.setAdapter(fragment.imageAdapter);
                }
                fragment.setCurrentFolder("");
                fragment.folderPopup.setState(2);
                fragment.enableActionButtons();
                break;
            case 3:
                fragment.showPermissionDialog();
                break;
            default:
                break;
        }
    }
}
