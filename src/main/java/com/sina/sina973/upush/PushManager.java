package com.sina.sina973.upush;

import android.content.Context;

import com.sina.sina973.sharesdk.UserManager;

/**
 * Holds the push alias of this install: the logged-in user's guid, or none. No push service is
 * bundled, so the alias is only kept here.
 */
public class PushManager {

    private static final PushManager instance = new PushManager();

    private String alias;

    public static PushManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        updateAlias(context);
    }

    /**
     * Called when the user logs in or out.
     */
    public void updateAlias(Context context) {
        alias = UserManager.getInstance().isLogin() ? UserManager.getInstance().getCurrentGuid() : null;
    }

    public String getAlias() {
        return alias;
    }
}
