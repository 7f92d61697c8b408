/*
 * Finds the installed games for which the server lists a higher version code. checkUpdate sends a
 * GET request for all Android games with the current user's guid, gtoken and deadline; its
 * callback passes a successful list answer through findUpdates, stores the result with
 * UpdateManager and posts an UpdateAppMode. The single instance comes from getInstance, and
 * release clears it, so an answer still pending is ignored.
 */
package com.sina.sina973.bussiness.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.RequestTaskStateModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks which installed games have a newer version: it asks the server for the Android games
 * and keeps those installed here with a higher version code in UpdateManager, then posts an
 * UpdateAppMode telling whether there are any.
 */
public class UpdateGameRequestManager {

    /**
     * Posted on EventBus after each check; show is true when some game can be updated.
     */
    public static class UpdateAppMode {
        private final boolean show;

        public UpdateAppMode(boolean show) {
            this.show = show;
        }

        public boolean isShow() {
            return show;
        }
    }

    /**
     * Shared singleton, guarded by the class lock in getInstance and release.
     */
    private static UpdateGameRequestManager instance;

    public static synchronized UpdateGameRequestManager getInstance() {
        if (instance == null) {
            instance = new UpdateGameRequestManager();
        }
        return instance;
    }

    public void checkUpdate(Context context) {
        // Taken from the application context, so the callback keeps only the PackageManager and
        // not the given context.
        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        RequestTaskStateModel model = new RequestTaskStateModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.allAndroidGamesPath);
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        config.setReturnModelClass(MaoZhuaGameDetailModel.class);
        RequestDispatcher.dispatchRequest(true, model, config, new TaskCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                // A check answered after release is dropped.
                if (instance != UpdateGameRequestManager.this || taskModel == null
                        || !String.valueOf(200).equals(taskModel.getResult())
                        || !(taskModel.getReturnModel() instanceof List)) {
                    // An answer that is not "200" with a list leaves the stored update list as it
                    // was and posts nothing.
                    return;
                }
                List<MaoZhuaGameDetailModel> updates = findUpdates(packageManager,
                        (List<MaoZhuaGameDetailModel>) taskModel.getReturnModel());
                UpdateManager.setUpdateList(updates);
                // Posted on every successful check, also with false when no game can be updated.
                EventBus.getDefault().post(new UpdateAppMode(!updates.isEmpty()));
            }
        }, null);
    }

    /**
     * The games installed with a lower version code than the server's.
     */
    static List<MaoZhuaGameDetailModel> findUpdates(PackageManager packageManager, List<MaoZhuaGameDetailModel> games) {
        List<MaoZhuaGameDetailModel> updates = new ArrayList<MaoZhuaGameDetailModel>();
        for (MaoZhuaGameDetailModel game : games) {
            // Entries without a package identifier can't be looked up and are skipped.
            if (game == null || game.getIdentifier() == null) {
                continue;
            }
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // which leaves the game out.
                PackageInfo info = packageManager.getPackageInfo(game.getIdentifier(), 0);
                // A server version code of 12 against 10 installed adds the game; equal codes do
                // not.
                if (game.getVersionCode() > info.versionCode) {
                    updates.add(game);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return updates;
    }

    public void release() {
        synchronized (UpdateGameRequestManager.class) {
            // After this getInstance makes a new instance, and answers to checks started by the
            // old one fail the instance test in the callback.
            instance = null;
        }
    }
}
