/*
 * Turns a request model and HTTP config into a TaskModel and queues it on the app's task manager.
 * Both dispatchRequest methods first let addUserCredit attach a credit callback when the model has
 * a guid field. dispatchRequestWithKey skips that step and instead appends a caller key to the
 * cache key. buildTask chooses whether the task reads first from the network, the memory cache or
 * the database, using the refresh flag, the cache contents, the page number and connectivity.
 */
package com.sina.sina973.request.process;

import android.text.TextUtils;
import android.util.Log;

import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.net.cache.MemoryCache;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.net.util.KeyBuilder;
import com.sina.engine.base.request.model.MemoryModel;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.usercredit.UserCreditCallback;
import com.sina.sina973.utils.NetworkUtils;
import com.sina.sina973.utils.ReflectUtils;

public class RequestDispatcher {

    /**
     * requestMethod is stored as the task's page, not as an HTTP method; page 1 selects the
     * database-first path when the request is not a refresh.
     */
    public static void dispatchRequest(boolean isRefresh, int requestMethod, RequestModel requestModel, HttpRequestConfig httpConfig, TaskCallback callback, RequestCallback requestCallback) {

        //增加自动积分模块
        httpConfig = addUserCredit(httpConfig, requestModel);
        TaskModel taskModel = buildTask(isRefresh, requestMethod, requestModel, httpConfig);
        AppContextHolder.getInstance().getTaskManager().addTask(taskModel, callback, requestCallback);
    }

    /**
     * Integer.MAX_VALUE is used as the page, so a request that is not a refresh never takes the
     * page-1 database path; it goes to memory, the network or, when offline, the database.
     */
    public static void dispatchRequest(boolean isRefresh, RequestModel requestModel, HttpRequestConfig httpConfig, TaskCallback callback, RequestCallback requestCallback) {

        //增加自动积分模块
        httpConfig = addUserCredit(httpConfig, requestModel);
        TaskModel taskModel = buildTask(isRefresh, Integer.MAX_VALUE, requestModel, httpConfig);
        AppContextHolder.getInstance().getTaskManager().addTask(taskModel, callback, requestCallback);
    }

    /**
     * Unlike the other dispatch methods, this one adds no credit callback; a non-empty key makes
     * the task's cache key differ from the plain request's key.
     */
    public static void dispatchRequestWithKey(boolean isRefresh, int requestMethod, RequestModel requestModel, HttpRequestConfig httpConfig, TaskCallback callback, RequestCallback requestCallback, String key) {

        TaskModel taskModel = buildTask(isRefresh, requestMethod, requestModel, httpConfig, key);
        AppContextHolder.getInstance().getTaskManager().addTask(taskModel, callback, requestCallback);
    }

    /**
     * 给使用了guid参数的requestmodel加入积分提示
     */
    private static HttpRequestConfig addUserCredit(HttpRequestConfig httpRequestConfig, RequestModel requestModel) {
        // A null config is returned unchanged; otherwise each call attaches a new
        // UserCreditCallback.
        if (httpRequestConfig != null && ReflectUtils.hasGuidField(requestModel)) {
            httpRequestConfig.setUserCreditCallback(new UserCreditCallback());
        }
        return httpRequestConfig;
    }

    /**
     * 构造请求信息的task
     */
    private static TaskModel buildTask(boolean isRefresh, int requestMethod, RequestModel requestModel, HttpRequestConfig httpRequestConfig) {
        return buildTask(isRefresh, requestMethod, requestModel, httpRequestConfig, null);
    }

    /**
     * A non-empty key is appended to the map key before routing, so the memory lookup uses the
     * final key.
     */
    private static TaskModel buildTask(boolean isRefresh, int requestMethod, RequestModel requestModel, HttpRequestConfig httpRequestConfig, String key) {
        TaskModel task = new TaskModel(httpRequestConfig, requestModel);
        // The base cache key comes from the task manager; the memory lookup below uses the stored
        // key, including any appended suffix.
        String mapKey = AppContextHolder.getInstance().getTaskManager().createMapKey(task);
        if (!TextUtils.isEmpty(key)) {
            mapKey = mapKey + key;
            Log.d("FPF", "requestData  mapKey: " + mapKey);
        }
        task.setMapKey(mapKey);
        task.setIsRefresh(isRefresh);
        task.setPage(requestMethod);
        // Routing order: a refresh always goes to the network. Otherwise a memory hit comes first,
        // then page 1 reads the database, and any other page uses the network when available and
        // falls back to the database. Example: not a refresh, no memory entry, page 2, device
        // offline gives a single getDb step with netRequest false.
        if (isRefresh) {
            task.addTaskOrder(TaskTypeEnum.getNet);
            task.setNetRequest(true);
        } else {
            if (AppContextHolder.getInstance().getTaskManager().memoryCache.get(task.getMapKey()) != null) {
                task.addTaskOrder(TaskTypeEnum.getMemory);
                task.setNetRequest(false);
            } else {
                if (requestMethod == 1) {                          //第一页不判断网络状态直接读数据库，网络回调完成后刷新
                    task.addTaskOrder(TaskTypeEnum.getDb);
                    task.setIsAuToRefresh(true);
                    task.setNetRequest(false);
                } else {
                    if (NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
                        task.addTaskOrder(TaskTypeEnum.getNet);
                        task.setNetRequest(true);
                    } else {
                        task.addTaskOrder(TaskTypeEnum.getDb);
                        task.setNetRequest(false);
                    }

                }
            }
        }
        return task;
    }

    /**
     * Looks up the memory cache under the key KeyBuilder builds from the model and returns the
     * stored object as whatever T the caller expects; a missing entry or any exception gives null.
     */
    public static <T> T getMemoryModel(RequestModel requestModel) {
        T t = null;
        try {
            String mapKey = KeyBuilder.buildKey(requestModel);

            MemoryCache memory = AppContextHolder.getInstance().getTaskManager().memoryCache;
            MemoryModel mm = memory.get(mapKey);
            if (mm == null) {
                return null;
            }
            t = (T) mm.getMemoryModel();
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * Hands the model straight to the task manager, without addUserCredit or buildTask from this
     * class.
     */
    public static void request(RequestModel requestModel, TaskCallback callback) {
        AppContextHolder.getInstance().getTaskManager().request(requestModel, callback);
    }

}
