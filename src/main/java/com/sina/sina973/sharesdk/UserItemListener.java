/*
 * Receives a UserItem; SessionManager implements it with an empty body.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface UserItemListener extends BaseManagerInterface, BaseUIListener {
    public void onUserItemReceived(UserItem userItem);
}
