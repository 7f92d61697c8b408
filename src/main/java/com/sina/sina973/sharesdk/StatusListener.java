/*
 * Declares a manager-level UI callback that reports a status change as an id and an integer
 * status.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface StatusListener extends BaseManagerInterface, BaseUIListener {

    public abstract void onStatusChanged(String id, int status);
}
