package com.sina.sina973.bussiness.usrTask;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.log.Logger2;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.RequestTaskStateModel;
import com.sina.sina973.returnmodel.TaskModel;
import com.sina.sina973.returnmodel.UserTaskListModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.constant.DBConstant;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the task configuration (which tasks exist and their rewards) in memory. It is read first
 * from the database, then from the server; every new configuration in memory is announced with a
 * TaskConfigUpdatedEvent.
 */
public class TaskConfigManager {
    String TAG = "UsrTaskManager";
    private UserTaskListModel taskConfig;

    /**
     * Posted on EventBus whenever the configuration in memory is replaced.
     */
    public static class TaskConfigUpdatedEvent {
    }

    /**
     * Null until a configuration is loaded, and after destroy().
     */
    public UserTaskListModel getTaskConfig() {
        return taskConfig;
    }

    /**
     * The stored configuration is applied first, then the server is asked.
     */
    public void initData() {
        loadFromDb();
        fetchFromNet();
    }

    /**
     * The reply goes to both the memory callback and the db callback.
     */
    final void fetchFromNet() {
        Logger2.debug(TAG, "getTaskConfigFromNet");
        RequestTaskStateModel requestModel = new RequestTaskStateModel(ApiConstants.SERVER_HOST, ApiConstants.taskDataPath);
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        HttpRequestConfig httpConfig = new HttpRequestConfig();
        httpConfig.setHttpType(HttpTypeEnum.get);
        httpConfig.setCacheEnabled(false);
        httpConfig.setRetryEnabled(false);
        httpConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpConfig.setReturnModelClass(UserTaskListModel.class);
        RequestDispatcher.dispatchRequest(true, 1, requestModel, httpConfig, new TaskConfigNetCallback(this), new TaskListCallback(this));
    }

    /**
     * Drops tasks without a valid key and orders each task's treasure boxes by their sort value.
     * Null input gives an empty configuration.
     */
    UserTaskListModel normalizeTaskList(UserTaskListModel origin) {
        UserTaskListModel result = new UserTaskListModel();
        if (origin == null) {
            result.setDaily(new ArrayList<TaskModel>());
            result.setSpecialList(new ArrayList<TaskModel>());
            result.setTiroList(new ArrayList<TaskModel>());
            return result;
        }
        if (origin.getSignIn() != null && StringUtils2.isValidKey(origin.getSignIn().getKey())) {
            result.setSignIn(sortBoxes(origin.getSignIn()));
        }
        result.setDaily(validTasks(origin.getDaily()));
        result.setSpecialList(validTasks(origin.getSpecialList()));
        result.setTiroList(validTasks(origin.getTiroList()));
        return result;
    }

    private List<TaskModel> validTasks(List<TaskModel> tasks) {
        List<TaskModel> result = new ArrayList<TaskModel>();
        if (tasks != null) {
            for (TaskModel task : tasks) {
                if (task != null && StringUtils2.isValidKey(task.getKey())) {
                    result.add(sortBoxes(task));
                }
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private TaskModel sortBoxes(TaskModel task) {
        if (task.getTreasureBoxConf() != null) {
            Collections.sort(task.getTreasureBoxConf(), new TreasureBoxSortComparator(this));
        }
        return task;
    }

    /**
     * Replaces the configuration in memory and announces it.
     */
    void saveToMemory(UserTaskListModel model) {
        taskConfig = model;
        EventBus.getDefault().post(new TaskConfigUpdatedEvent());
    }

    /**
     * A configuration from the server is kept in the database for the next start.
     */
    void onTaskListLoaded(UserTaskListModel model) {
        Db4oDatabase db = null;
        try {
            Db4oDatabase openedDb = new Db4oDatabase(getDbName());
            openedDb.open();
            db = openedDb;
            db.replace(model, new Predicate<UserTaskListModel>() {
                @Override
                public boolean match(UserTaskListModel stored) {
                    return true;
                }
            }, UserTaskListModel.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Applies the stored configuration, if any; errors leave memory unchanged.
     */
    private void loadFromDb() {
        UserTaskListModel model = null;
        Db4oDatabase db = null;
        try {
            Db4oDatabase openedDb = new Db4oDatabase(getDbName());
            openedDb.open();
            db = openedDb;
            List<UserTaskListModel> stored = db.queryAll(UserTaskListModel.class);
            if (stored != null && stored.size() > 0) {
                model = stored.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        if (model != null) {
            saveToMemory(normalizeTaskList(model));
        }
    }

    private String getDbName() {
        return DBConstant.CREDIT_TASKS_DB_NAME.getPath();
    }

    public void destroy() {
        taskConfig = null;
    }
}
