package com.sina.sina973.fragment;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.fresco.FrescoManager;

/**
 * The picture shown in the image browser, fetched for saving: it is put into the phone's photo
 * album, and a toast says whether that worked.
 */
class BitmapFetchCallback implements FrescoManager.BitmapCallback {
    final ImageBrowseFragment fragment;
    final String imageUrl;

    BitmapFetchCallback(ImageBrowseFragment fragment, String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onBitmapFetched(Bitmap bitmap) {
        String path = null;
        if (bitmap != null && fragment.getActivity() != null) {
            path = MediaStore.Images.Media.insertImage(fragment.getActivity().getContentResolver(), bitmap, null, null);
        }
        final boolean saved = path != null;
        // The fetch answers on its own thread; the toast is shown on the main thread.
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.getActivity() == null) {
                    return;
                }
                ToastHelper toastHelper = new ToastHelper(fragment.getActivity());
                toastHelper.setText3(saved ? "图片已保存到相册" : "图片保存失败");
                toastHelper.show();
            }
        });
    }
}
