/*
 * Declares a manager-level UI callback that receives donate information as four strings plus an
 * AccountInfo.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface DonateInfoListener extends BaseManagerInterface, BaseUIListener {
    public abstract void OnUserDonateInfoReceived(String first, String second, String third, String fourth, AccountInfo accountInfo);
}
