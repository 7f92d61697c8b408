package com.sina.sina973.sharesdk;

import com.android.overlay.BaseUIListener;

/**
 * UI listener given the user name.
 */
public interface UserNameReceivedListener extends BaseUIListener {
    public void onUserNameReceived(String userName);
}
