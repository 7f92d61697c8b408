/*
 * Declares a manager-level UI callback that reports an added user by id, platform type and
 * UserItem.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;
import com.sina.sinagame.share.platforms.PlatformType;

public abstract interface UserAddedListener extends BaseManagerInterface, BaseUIListener {
    public abstract void onUserAdded(String id, PlatformType platformType,
            UserItem userItem);
}
