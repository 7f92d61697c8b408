/*
 * Declares a UI callback that receives an authorization result as two strings.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseUIListener;

public abstract interface AuthResultListener extends BaseUIListener {
    public abstract void onAuthResult(String first, String second);
}
