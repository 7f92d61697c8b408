/*
 * Told a game ID and SSO user name when a session is updated.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface SessionChangedListener extends BaseManagerInterface, BaseUIListener {
    public void onSessionUpdated(String gameID,String ssoUserName);
}
