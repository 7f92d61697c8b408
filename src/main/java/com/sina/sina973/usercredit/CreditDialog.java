package com.sina.sina973.usercredit;

import android.app.Activity;

import com.sina.sina973.sharesdk.UserManager;

/**
 * Guards an action a banned user may not take: the action runs at once unless the current user
 * is banned, in which case the ban notice is posted through UserManager and the action is dropped.
 */
public class CreditDialog {

    /**
     * The guarded action.
     */
    public interface Callback {
        void onExec();
    }

    final Activity activity;

    public CreditDialog(Activity activity, final Runnable task) {
        this(activity, new Callback() {
            @Override
            public void onExec() {
                task.run();
            }
        });
    }

    public CreditDialog(Activity activity, Callback callback) {
        this.activity = activity;
        if (UserManager.getInstance().isUserBanned()) {
            UserManager.getInstance().manualPostUserBanned();
            return;
        }
        if (callback != null) {
            callback.onExec();
        }
    }
}
