package com.sina.sina973.bussiness.usrTask;

import android.app.Activity;
import android.widget.Toast;

import com.sina.sina973.sharesdk.UserManager;

/**
 * The newcomer task of guests: staying active on a collection ("bablum") or a topic ("bforum").
 * A guest who does it is told to log in; the task is reported as "active_in_app" once the user is
 * logged in and the task state has come from the server.
 */
public class TiroTaskManager {

    private static TiroTaskManager instance;

    private LocalTaskStore store;

    public static synchronized TiroTaskManager getInstance() {
        if (instance == null) {
            instance = new TiroTaskManager();
        }
        return instance;
    }

    private synchronized LocalTaskStore getStore() {
        if (store == null) {
            store = new LocalTaskStore("active_in_app");
        }
        return store;
    }

    /**
     * Available until the guest has done it once, for any collection or topic.
     */
    public boolean isTaskAvailable(String absId, String type) {
        return absId != null && getStore().getAll().isEmpty();
    }

    public void showTaskTip(Activity activity, String absId, String type) {
        getStore().add(type + ":" + absId);
        if (activity != null) {
            Toast.makeText(activity, "完成新手任务，登录后即可领取奖励", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports the recorded task for the logged-in user if still pending, then forgets it.
     */
    public void processLocalTasks() {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        for (String entry : getStore().getAll()) {
            int split = entry.indexOf(':');
            String type = entry.substring(0, split);
            String absId = entry.substring(split + 1);
            if (UsrTaskManager.getInstance().isTaskPending("active_in_app")) {
                UsrTaskAdditionObj obj = new UsrTaskAdditionObj();
                if ("bforum".equals(type)) {
                    obj.setTopicid(absId);
                } else {
                    obj.setCollectionid(absId);
                }
                UsrTaskManager.getInstance().doTask("active_in_app", obj, 1, false, null);
            }
        }
        getStore().clear();
    }

    public void destroy() {
        synchronized (TiroTaskManager.class) {
            instance = null;
        }
    }
}
