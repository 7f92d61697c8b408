package com.sina.sina973.sharesdk;

import com.android.overlay.BaseUIListener;

/**
 * UI listener given a key and a value from an authorization.
 */
public interface AuthorizeCallbackListener extends BaseUIListener {
    public void onAuthorizeCallback(String key, String value);
}
