/*
 * Declares a manager-level UI callback that reports a share result as an id and an integer result
 * code.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface ShareResultListener extends BaseManagerInterface, BaseUIListener {
    public abstract void onShareResult(String id, int result);
}
