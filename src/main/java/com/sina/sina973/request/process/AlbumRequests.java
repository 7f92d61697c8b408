/*
 * Builds and sends album requests for the signed-in user: collecting, uncollecting and deleting an
 * album, and loading paged lists of created or collected albums. It also removes one album from
 * the local list cache. Every request carries the current guid, gtoken and deadline from
 * UserManager and goes out as a GET through RequestDispatcher. The collect, uncollect and delete
 * calls first check the network and may show a loading dialog kept in the static loadingDialog
 * field, which their reply callbacks dismiss.
 */
package com.sina.sina973.request.process;

import android.content.Context;

import com.db4o.query.Predicate;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.listener.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.requestmodel.AlbumManageRequestModel;
import com.sina.sina973.requestmodel.UserAlbumListRequestModel;
import com.sina.sina973.returnmodel.AlbumListInfoModel;
import com.sina.sina973.returnmodel.AlbumListItemModel;
import com.sina.sina973.returnmodel.EmptyReturnModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.NetworkUtils;

import lib.common.base.ui.toast.ToastUtils;

public class AlbumRequests {
    /**
     * Shared by every call that shows a dialog and read by AlbumActionCallback. Each new request
     * with showDialog replaces it, so overlapping requests share whichever dialog was created
     * last.
     */
    protected static LoadingDialog loadingDialog;

    /**
     * Sends mark 1 to operateAlbum, so the reply reaches the callback's onAlbumOperationSuccess or
     * onAlbumOperationFailure.
     */
    public static void collectAlbum(Context context, String absId, boolean showDialog, AlbumOperationCallback callback) {
        operateAlbum(context, absId, 1, showDialog, callback);
    }

    public static void deleteAlbum(Context context, String absId, boolean showDialog, AlbumLoadCallback callback) {
        // With no network a toast is shown and the method returns without sending anything or
        // calling the callback, so the caller gets no failure report in that case.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            ToastUtils.getInstance(AppContextHolder.getInstance().getContext()).showToast(AppContextHolder.getInstance().getContext(), R.string.network_not_connected);
            return;
        }
        if (showDialog) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setMessage("删除中...");
            loadingDialog.show();
        }
        AlbumManageRequestModel albumManageRequestModel = new AlbumManageRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.combineAlbumDelAppPath);
        albumManageRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        albumManageRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        albumManageRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        albumManageRequestModel.setAbsId(absId);
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        // The tip flag follows showDialog, caching is off for this write request, and the reply is
        // parsed into EmptyReturnModel.
        httpRequestConfig.setShowTip(showDialog);
        httpRequestConfig.setUseCache(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnModelClass(EmptyReturnModel.class);
        RequestDispatcher.dispatchRequest(true, albumManageRequestModel, httpRequestConfig, new RequestResultCallback(absId, callback), null);
    }

    public static String getCollectedAlbumDbPath() {
        return DBConstant.USER_COLLECT_ALBUM_LIST_NAME.getPath();
    }

    public static String getCreatedAlbumDbPath() {
        return DBConstant.USER_CREATE_ALBUM_LIST_NAME.getPath();
    }

    /**
     * Mark selects the list: the two wrappers below pass 1 for collected albums and 0 for own
     * albums. Page, count and maxId are sent as given for paging.
     */
    public static void loadAlbumList(String userId, boolean refresh, int mark, int page, int count, String maxId, RequestCallback requestCallback, TaskCallback taskCallback, boolean showTip) {
        UserAlbumListRequestModel userAlbumListRequestModel = new UserAlbumListRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.userAlbumListPath);
        userAlbumListRequestModel.setMark(mark);
        userAlbumListRequestModel.setCount(count);
        userAlbumListRequestModel.setMax_id(maxId);
        userAlbumListRequestModel.setPage(page);
        userAlbumListRequestModel.setUserid(userId);
        userAlbumListRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        userAlbumListRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        userAlbumListRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setShowTip(showTip);
        // Unlike the collect, uncollect and delete requests, list loads allow caching.
        httpRequestConfig.setUseCache(true);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnModelClass(AlbumListInfoModel.class);
        // The last argument is the current time in milliseconds as a string, so every call passes
        // a different key.
        RequestDispatcher.dispatchRequestWithKey(refresh, page, userAlbumListRequestModel, httpRequestConfig, taskCallback, requestCallback, System.currentTimeMillis() + "");
    }

    public static void loadCollectedAlbumList(String userId, boolean refresh, int page, int count, String maxId, RequestCallback requestCallback, TaskCallback taskCallback, boolean showTip) {
        loadAlbumList(userId, refresh, 1, page, count, maxId, requestCallback, taskCallback, showTip);
    }

    public static void loadOwnAlbumList(String userId, boolean refresh, int page, int count, String maxId, RequestCallback requestCallback, TaskCallback taskCallback, boolean showTip) {
        loadAlbumList(userId, refresh, 0, page, count, maxId, requestCallback, taskCallback, showTip);
    }

    /**
     * Shared path for collect (mark 1) and uncollect (mark 0). The mark is sent to the server and
     * is also given to AlbumActionCallback as its mode, which decides which callback methods
     * receive the result.
     */
    public static void operateAlbum(Context context, String absId, int mark, boolean showDialog, AlbumOperationCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            ToastUtils.getInstance(AppContextHolder.getInstance().getContext()).showToast(AppContextHolder.getInstance().getContext(), R.string.network_not_connected);
            return;
        }
        if (showDialog) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setMessage("操作中...");
            loadingDialog.show();
        }
        AlbumManageRequestModel albumManageRequestModel = new AlbumManageRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.combineAlbumAttentionAppPath);
        albumManageRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        albumManageRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        albumManageRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        albumManageRequestModel.setAbsId(absId);
        albumManageRequestModel.setMark(mark);
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setShowTip(showDialog);
        httpRequestConfig.setUseCache(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnModelClass(EmptyReturnModel.class);
        RequestDispatcher.dispatchRequest(true, albumManageRequestModel, httpRequestConfig, new AlbumActionCallback(mark, absId, callback), null);
    }

    /**
     * Deletes the cached album with the given absId owned by the current guid from the local db4o
     * store. listType 0 selects the created-album store and any other value selects the
     * collected-album store. Errors are printed and swallowed, so the caller is not told whether
     * anything was removed, and the session is released in every case.
     */
    public static void removeAlbumFromCache(final String absId, int listType) {
        Db4oDatabase database;
        if (listType == 0) {
            database = DbSessionManager.getInstance().getDatabase(getCreatedAlbumDbPath());
        } else {
            database = DbSessionManager.getInstance().getDatabase(getCollectedAlbumDbPath());
        }
        try {
            database.open();
            database.delete(new Predicate<AlbumListItemModel>() {
                @Override
                public boolean match(AlbumListItemModel item) {
                    // Both the owner and the album id must match, so the same album cached for
                    // another user is left in place.
                    return item.getUserId().equals(UserManager.getInstance().getCurrentGuid()) && absId.equals(item.getAbsId());
                }
            }, new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // the database is only closed once no other session still holds it
            if (listType == 0) {
                DbSessionManager.getInstance().releaseDatabase(getCreatedAlbumDbPath());
                if (!DbSessionManager.getInstance().isDatabaseInUse(getCreatedAlbumDbPath())) {
                    database.close();
                }
            } else {
                DbSessionManager.getInstance().releaseDatabase(getCollectedAlbumDbPath());
                if (!DbSessionManager.getInstance().isDatabaseInUse(getCollectedAlbumDbPath())) {
                    database.close();
                }
            }
        }
    }

    /**
     * Sends mark 0, which AlbumActionCallback reports through onLoadSuccess or onLoadFailure
     * rather than through the operation methods.
     */
    public static void uncollectAlbum(Context context, String absId, boolean showDialog, AlbumOperationCallback callback) {
        operateAlbum(context, absId, 0, showDialog, callback);
    }

    /**
     * Extends AlbumLoadCallback, so one implementer receives uncollect results through the load
     * methods and collect results through the operation methods.
     */
    public interface AlbumOperationCallback extends AlbumLoadCallback {
        void onAlbumOperationSuccess();

        void onAlbumOperationFailure(TaskModel taskModel);
    }

    /**
     * The only callback type deleteAlbum accepts.
     */
    public interface AlbumLoadCallback {
        void onLoadSuccess();

        void onLoadFailure(TaskModel taskModel);
    }
}
