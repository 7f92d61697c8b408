package com.sina.sina973.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.sina.sina973.returnmodel.ImageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the phone's images from the media store on a worker thread, newest first, into the
 * picker's folderImages: "" holds every image, each image's directory holds its own. Message 1 on
 * the picker's handler then tells the UI thread the folders are ready.
 */
class LoadPhotosTask implements Runnable {
    static final int MSG_PHOTOS_LOADED = 1;

    final ImagePickerFragment fragment;

    LoadPhotosTask(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        HashMap<String, ArrayList<ImageModel>> folders = new HashMap<String, ArrayList<ImageModel>>();
        ArrayList<ImageModel> all = new ArrayList<ImageModel>();
        folders.put("", all);
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                ImageModel model = new ImageModel();
                model.setBigImage("file://" + path);
                model.setOriginalWidth(cursor.getInt(1));
                model.setOriginalHeight(cursor.getInt(2));
                all.add(model);
                // Each image is also listed under its directory, the key a chosen folder is shown by.
                String dir = new File(path).getParent();
                ArrayList<ImageModel> folder = folders.get(dir);
                if (folder == null) {
                    folder = new ArrayList<ImageModel>();
                    folders.put(dir, folder);
                }
                folder.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        fragment.folderImages = folders;
        if (fragment.handler != null) {
            fragment.handler.sendEmptyMessage(MSG_PHOTOS_LOADED);
        }
    }
}
