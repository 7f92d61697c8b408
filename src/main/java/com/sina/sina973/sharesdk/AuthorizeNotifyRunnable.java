/*
 * Carries one authorization outcome to listeners when run: request model, user item, platform type
 * and a key/value pair. A non-null listener receives it alone. With a null listener, every
 * AuthorizeResultListener registered as a UI listener with RunningEnvironment receives it, in the
 * order the collection gives. All fields are final and set once in the constructor, so each
 * receiver sees the same values.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.Collection;

class AuthorizeNotifyRunnable implements Runnable {
    final UserManager owner;
    final AuthorizeResultListener listener;
    final AuthorizeRequestModel model;
    final UserItem item;
    final PlatformType type;
    final String userKey;
    final String userValue;

    AuthorizeNotifyRunnable(UserManager userManager, AuthorizeResultListener listener,
                            AuthorizeRequestModel model, UserItem item, PlatformType type,
                            String userKey, String userValue) {
        this.owner = userManager;
        this.listener = listener;
        this.model = model;
        this.item = item;
        this.type = type;
        this.userKey = userKey;
        this.userValue = userValue;
    }

    @Override
    public void run() {
        if (listener != null) {
            // userKey and userValue fill the result and resultDesc parameters of
            // onAuthorizeResult, in that order.
            listener.onAuthorizeResult(model, item, type, userKey, userValue);
        } else {
            Collection<AuthorizeResultListener> uiListenerList = RunningEnvironment.getInstance().getUIListeners(
                    AuthorizeResultListener.class);
            for (AuthorizeResultListener l : uiListenerList) {
                l.onAuthorizeResult(model, item, type, userKey, userValue);
            }
        }
    }
}
