// Stand-in for the maker's Weibo SDK (com.sina.weibo.sdk): no Weibo sign-in or share is reached
// from here; sign-in answers not signed in and a share never counts as done.
// The picture of a Weibo post, kept as JPEG bytes.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {

    public byte[] imageData;
    public String imagePath;

    /** A picture that can't be encoded (none fetched) is left out of the post, as the SDK does. */
    public void setImageObject(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
