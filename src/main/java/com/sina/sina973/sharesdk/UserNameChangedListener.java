/*
 * UI callback given the user name after it changes.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseUIListener;

public interface UserNameChangedListener extends BaseUIListener {
    public void onUserNameChanged(String userName);
}
