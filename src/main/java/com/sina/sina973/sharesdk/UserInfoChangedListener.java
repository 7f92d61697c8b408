/*
 * UI callback told the ID of a user whose info changed.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseUIListener;

public interface UserInfoChangedListener extends BaseUIListener {
    public void onUserInfoChanged(String userId);
}
