package com.sina.sina973.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

/**
 * Loads the picture to clip once the clip layout has its size: decoded at most about twice the
 * layout's size, turned upright by its EXIF rotation, then handed to the layout.
 */
class LoadClipImageRunnable implements Runnable {
    final ImageClipFragment fragment;

    LoadClipImageRunnable(ImageClipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String path = fragment.inputPath;
        if (TextUtils.isEmpty(path) || fragment.clipLayout == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int target = Math.max(fragment.clipLayout.getWidth(), fragment.clipLayout.getHeight()) * 2;
        int sample = 1;
        while (target > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        int degree = ImageClipFragment.readExifRotation(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        fragment.clipLayout.setImageBitmap(bitmap);
    }
}
