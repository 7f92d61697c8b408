/*
 * Declares a manager-level UI callback that reports upload progress for an id as five integers.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface UploadProgressListener extends BaseManagerInterface, BaseUIListener {
    public abstract void onUploadProgress(String id, int first, int second, int third, int fourth, int fifth);
}
