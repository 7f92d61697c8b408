/*
 * Builds bitmaps for display and sharing. It makes share thumbnails of at most 150 px per side,
 * reads EXIF rotation so rotateBitmap can turn a photo upright, and gives tinted copies of
 * drawable resources. getExifRotation's result is meant to be passed to rotateBitmap.
 */
package com.sina.sina973.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.support.v4.content.ContextCompat;

import java.io.IOException;

/**
 * Thumbnails for sharing, rotation by EXIF and tinted icons.
 */
public class ImageUtils {

    /** Share thumbnails are at most this many px on each side. */
    private static final int THUMB_SIZE = 150;

    public static Bitmap createThumbnail(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The scale never goes above 1, so small images are not enlarged. For 600x300 the scale is
        // 150/600 = 0.25, which gives 150x75.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(w, h));
        // The 1 px floor keeps narrow images valid. For 1000x2 the height would be (int)(2 * 0.15)
        // = 0, so it becomes 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)),
                Math.max(1, (int) (h * scale)), true);
    }

    /** Degrees the image at path is turned by, from its EXIF orientation; 0 if unknown. */
    public static int getExifRotation(String path) {
        try {
            // A missing tag falls back to NORMAL, which gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also give 0, so only pure rotations are
                // corrected.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        // A multiple of 360, such as 0 or -720, returns the same bitmap object. Callers must not
        // recycle the input as if a copy had been made.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // mutate gives this drawable its own state, so the color filter does not tint other
            // uses of the same resource.
            drawable = drawable.mutate();
            // SRC_IN keeps the icon's alpha shape and fills it with the given color.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }
}
