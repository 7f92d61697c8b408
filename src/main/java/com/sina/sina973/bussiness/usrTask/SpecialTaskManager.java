package com.sina.sina973.bussiness.usrTask;

import android.content.Context;
import android.widget.Toast;

import com.sina.sina973.sharesdk.UserManager;

/**
 * Remembers the games a guest downloaded and played ("download_game" tasks) and reports them once
 * the user is logged in and the task state has come from the server.
 */
public class SpecialTaskManager {

    private static SpecialTaskManager instance;

    private LocalTaskStore store;

    public static synchronized SpecialTaskManager getInstance() {
        if (instance == null) {
            instance = new SpecialTaskManager();
        }
        return instance;
    }

    private synchronized LocalTaskStore getStore() {
        if (store == null) {
            store = new LocalTaskStore("download_game");
        }
        return store;
    }

    boolean hasLocalTask(String gameId) {
        return getStore().contains(gameId);
    }

    /**
     * Records the game for later and tells the guest that logging in collects the reward.
     */
    public void checkTaskState(Context context, String gameId) {
        if (gameId == null || hasLocalTask(gameId)) {
            return;
        }
        getStore().add(gameId);
        Toast.makeText(context, "完成下载游戏任务，登录后即可领取奖励", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reports every recorded game still pending for the logged-in user, then forgets them all.
     */
    public void processLocalTasks() {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        for (String gameId : getStore().getAll()) {
            if (UsrTaskManager.getInstance().isTaskPending("download_game", gameId)) {
                UsrTaskAdditionObj obj = new UsrTaskAdditionObj();
                obj.setGameid(gameId);
                UsrTaskManager.getInstance().doTask("download_game", obj, 1, false, null);
            }
        }
        getStore().clear();
    }

    public void destroy() {
        synchronized (SpecialTaskManager.class) {
            instance = null;
        }
    }
}
