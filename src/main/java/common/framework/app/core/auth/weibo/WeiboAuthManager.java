package common.framework.app.core.auth.weibo;

import com.sina.engine.base.net.callback.TaskCallback;

/**
 * Syncs a Weibo sign-in to the user account.
 */
public class WeiboAuthManager {

    private static final WeiboAuthManager instance = new WeiboAuthManager();

    public static WeiboAuthManager getInstance() {
        return instance;
    }

    private boolean syncEnabled = true;

    /**
     * Whether a Weibo sign-in waits to be synced. Weibo sign-in is not reached here, so none
     * does.
     */
    public boolean isAuthorized() {
        return false;
    }

    /**
     * Binds the Weibo account to the user; without a Weibo sign-in it fails, running onFailure.
     */
    public void syncWeiboAccount(String token, String uid, String appKey, TaskCallback callback, Runnable onFailure) {
        if (onFailure != null) {
            onFailure.run();
        }
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }
}
