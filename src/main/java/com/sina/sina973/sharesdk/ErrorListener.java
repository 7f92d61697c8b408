/*
 * Declares a UI callback that receives a single error message string.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseUIListener;

public abstract interface ErrorListener extends BaseUIListener {
    public abstract void onError(String message);
}
