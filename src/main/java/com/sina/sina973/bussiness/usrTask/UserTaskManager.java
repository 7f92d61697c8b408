/*
 * Holds the logged-in user's task state in memory: a sign-in task plus daily, special and tiro
 * task lists. The state comes from a per-user db4o database and from a network request whose
 * callbacks receive this manager. Every wholesale replacement goes through setTaskState, which
 * posts a StateChangeEvent on EventBus. Login and logout notifications from RunningEnvironment
 * become UserAddedTask and UserRemovedTask runs on the UsrTaskManager handler. Single task updates
 * are merged in place by updateMemoryState, and stateFilter drops entries with invalid keys before
 * stored state is applied.
 */
package com.sina.sina973.bussiness.usrTask;

import android.os.Handler;
import android.text.TextUtils;

import com.android.overlay.RunningEnvironment;
import com.db4o.query.Predicate;
import com.sina.engine.base.core.request.HttpRequestConfig;
import com.sina.engine.base.core.util.ModelCloneUtils;
import com.sina.engine.base.log.Logger2;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.RequestTaskStateModel;
import com.sina.sina973.returnmodel.SpecialTaskStateModel;
import com.sina.sina973.returnmodel.TaskStateModel;
import com.sina.sina973.returnmodel.UserTaskStateModel;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.share.platforms.PlatformType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserTaskManager implements
        UserAddedListener,
        UserListener {
    String TAG = "UsrTaskManager";
    /**
     * Replaced wholesale by setTaskState and set to null by destroy; updateMemoryState checks for
     * that null before touching it.
     */
    private UserTaskStateModel userTaskState = new UserTaskStateModel();

    /**
     * EventBus payload. changed is false only when the new model's toString equals the current
     * one, and source labels where the state came from, such as "from_db".
     */
    class StateChangeEvent {
        private boolean changed;
        private String source;

        public void setChanged(boolean changed) {
            this.changed = changed;
        }

        public boolean isChanged() {
            return changed;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }

    /**
     * Both listener registrations stay until destroy removes them.
     */
    UserTaskManager() {
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
    }

    /**
     * Builds an authenticated GET using the current user's deadline, gtoken and guid, with caching
     * and retry turned off, so a failed call is not repeated. The reply is parsed into a
     * UserTaskStateModel and handed to both callbacks.
     */
    final void fetchStateFromNet() {
        Logger2.debug(TAG, "getUserTaskStateFromNet");
        RequestTaskStateModel requestModel = new RequestTaskStateModel(ApiConstants.SERVER_HOST, ApiConstants.USER_TASK_STATE_ACTION);
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        HttpRequestConfig httpConfig = new HttpRequestConfig();
        httpConfig.setHttpType(HttpTypeEnum.get);
        httpConfig.setCacheEnabled(false);
        httpConfig.setRetryEnabled(false);
        httpConfig.setLoginRequired(true);
        httpConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpConfig.setReturnModelClass(UserTaskStateModel.class);
        RequestDispatcher.dispatchRequest(true, 1, requestModel, httpConfig, new UserTaskStateMemoryCallback(this), new UserTaskStateDbCallback(this));
    }

    public UserTaskStateModel getUserTaskState() {
        return userTaskState;
    }

    /**
     * When logged out nothing is loaded and the in-memory state stays as it is. When logged in,
     * the stored copy is read and applied before the network request is dispatched.
     */
    public void initData() {
        if (!UserManager.getInstance().isLogin()) {
            Logger2.debug(TAG, "init not login status, init data");
        } else {
            Logger2.debug(TAG, "init login status, init data");
            getStateFromDb(UserManager.getInstance().getCurrentGuid());
            fetchStateFromNet();
        }
    }

    @Override
    public void onUserAdded(String action, PlatformType platformType, UserItem user) {
        // An empty action is replaced by the current guid before it reaches UserAddedTask.
        if (TextUtils.isEmpty(action)) {
            action = UserManager.getInstance().getCurrentGuid();
        }

        Handler handler = UsrTaskManager.getInstance().getHandler();
        // With no handler the login notification is dropped.
        if (handler != null) {
            handler.post(new UserAddedTask(this, action));
        }
    }

    @Override
    public void onUserRemoved(UserItem user) {
        Logger2.debug(TAG, "");
        Handler handler = UsrTaskManager.getInstance().getHandler();
        // With no handler the logout notification is dropped.
        if (handler != null) {
            handler.post(new UserRemovedTask(this));
        }
    }

    /**
     * An event is posted in every case, including unchanged, so subscribers must check isChanged.
     * A null model resets the state to an empty model with three empty lists and always counts as
     * changed.
     */
    final void setTaskState(UserTaskStateModel stateModel, String source) {
        StateChangeEvent event = new StateChangeEvent();
        event.setSource(source);

        if (stateModel != null) {
            // Change is judged by string form, not identity; if the network reply prints the same
            // as the stored state, changed is false and the existing instance is kept.
            if (this.userTaskState.toString() != null && this.userTaskState.toString().equals(stateModel.toString())) {
                Logger2.debug(TAG, "setTaskState user status data not change!!!!!!");
                event.setChanged(false);
            } else {
                this.userTaskState = stateModel;
                Logger2.debug(TAG, "setTaskState post user status data event bus");
                event.setChanged(true);
            }
        } else {
            this.userTaskState = new UserTaskStateModel();
            this.userTaskState.setDaily(new ArrayList<TaskStateModel>());
            this.userTaskState.setSpecialList(new ArrayList<TaskStateModel>());
            this.userTaskState.setTiroList(new ArrayList<TaskStateModel>());
            event.setChanged(true);
            Logger2.debug(TAG, "setTaskState post user status data event bus");
        }
        EventBus.getDefault().post(event);
    }

    /**
     * After this, getUserTaskState returns null and updateMemoryState does nothing.
     */
    public void destroy() {
        Logger2.debug(TAG, "destroyProcess");
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
        userTaskState = null;
    }

    /**
     * Merges one task's new state into the matching stored entries through objectUpdate. No event
     * is posted and nothing is written to the database. The sign-in task is always checked. isTiro
     * selects the tiro list; otherwise the daily list is searched first, and the special list only
     * when no daily entry matched.
     */
    public void updateMemoryState(TaskStateModel taskState, boolean isTiro) {
        if (userTaskState != null && taskState != null) {
            Logger2.debug(TAG, "更新内存中用户任务状态");
            // A deep copy is merged, not the caller's instance; a null copy or an invalid key
            // falls through to the error log.
            TaskStateModel slaveTaskOld = ModelCloneUtils.deepCopy(taskState);
            if (slaveTaskOld != null && StringUtils2.isValidKey(slaveTaskOld.getKey())) {
                // A null sub-task list becomes an empty list before merging.
                if (slaveTaskOld.getObjList() == null) {
                    slaveTaskOld.setObjList(new ArrayList<SpecialTaskStateModel>());
                }
                if (userTaskState.getSignIn() != null) {
                    if (slaveTaskOld.getKey().equals(userTaskState.getSignIn().getKey())) {
                        userTaskState.getSignIn().objectUpdate(slaveTaskOld);
                        Logger2.debug(TAG, "更新内存中用户任务状态 匹配到签到任务");
                    }
                }
                if (isTiro) {
                    if (userTaskState.getTiroList() != null) {
                        if (userTaskState.getTiroList().size() > 0) {
                            // Every tiro entry with the same key is updated, not only the first.
                            for (TaskStateModel slaveTask : userTaskState.getTiroList()) {
                                if (slaveTask != null) {
                                    if (slaveTaskOld.getKey().equals(slaveTask.getKey())) {
                                        slaveTask.objectUpdate(slaveTaskOld);
                                        Logger2.debug(TAG, "更新内存中用户任务状态 匹配到新手任务");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    boolean changed = false;
                    if (userTaskState.getDaily() != null) {
                        if (userTaskState.getDaily().size() > 0) {
                            for (TaskStateModel slaveTask : userTaskState.getDaily()) {
                                if (slaveTask != null) {
                                    if (slaveTaskOld.getKey().equals(slaveTask.getKey())) {
                                        slaveTask.objectUpdate(slaveTaskOld);
                                        changed = true;
                                        Logger2.debug(TAG, "更新内存中用户任务状态 匹配到日常任务");
                                    }
                                }
                            }
                        }
                    }
                    // For example, a key found among the daily tasks stops the search, so a
                    // special task with the same key is left as it was.
                    if (changed) {
                        Logger2.debug(TAG, "更新内存中用户任务状态 匹配到日常任务，退出匹配");
                    } else {
                        if (userTaskState.getSpecialList() != null) {
                            if (userTaskState.getSpecialList().size() > 0) {
                                for (TaskStateModel slaveTask : userTaskState.getSpecialList()) {
                                    if (slaveTask != null) {
                                        if (slaveTaskOld.getKey().equals(slaveTask.getKey())) {
                                            slaveTask.objectUpdate(slaveTaskOld);
                                            Logger2.debug(TAG, "更新内存中用户任务状态 匹配到非周期性任务");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                Logger2.debug(TAG, "更新内存中用户任务状态异常！！！");
            }
        }
    }

    /**
     * Unlike initData, this skips the stored copy and only requests fresh state.
     */
    public void enforceUpdateState() {
        Logger2.debug(TAG, "enforceUpdateState");
        fetchStateFromNet();
    }

    /**
     * Uses a database file chosen per guid. A null model deletes every stored UserTaskStateModel;
     * otherwise replace is given a match-all predicate. Any exception is printed and swallowed, so
     * callers are not told of a failed save.
     */
    void saveStateToDb(final UserTaskStateModel userTaskState, String currentGuid) {
        Db4oDatabase dbDb4o = null;
        try {
            Db4oDatabase openedDb = new Db4oDatabase(DBConstant.UT_STATE_NAME.getPath(currentGuid));
            openedDb.open();
            // only a database that opened successfully gets closed
            dbDb4o = openedDb;
            if (userTaskState == null) {
                dbDb4o.delete(new Predicate<UserTaskStateModel>() {
                    @Override
                    public boolean match(UserTaskStateModel userTaskState) {
                        return true;
                    }
                }, UserTaskStateModel.class.getName());
            } else {
                dbDb4o.replace(userTaskState, new Predicate<UserTaskStateModel>() {
                    @Override
                    public boolean match(UserTaskStateModel userTaskState) {
                        return true;
                    }
                }, UserTaskStateModel.class.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbDb4o != null)
                dbDb4o.close();
        }
    }

    /**
     * Reads the first stored model, filters it and applies it with source "from_db". An empty
     * database or any exception leaves memory untouched, and the database is closed before
     * setTaskState runs.
     */
    void getStateFromDb(String currentGuid) {
        Logger2.debug(TAG, "getStateFromDb");
        UserTaskStateModel model = null;
        Db4oDatabase dbDb4o = null;
        try {
            Db4oDatabase openedDb = new Db4oDatabase(DBConstant.UT_STATE_NAME.getPath(currentGuid));
            openedDb.open();
            // only a database that opened successfully gets closed
            dbDb4o = openedDb;
            List<UserTaskStateModel> book = dbDb4o.query(new Predicate<UserTaskStateModel>() {

                private static final long serialVersionUID = 1L;

                @Override
                public boolean match(UserTaskStateModel userTaskState) {
                    return true;
                }
            });
            if (book.size() > 0) {
                model = book.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            if (dbDb4o != null)
                dbDb4o.close();
        }
        if (model != null) {
            Logger2.debug(TAG, "getStateFromDb save db data to memory");
            setTaskState(stateFilter(model), "from_db");
        }
    }

    // drops tasks with invalid keys and sub tasks without an id
    UserTaskStateModel stateFilter(UserTaskStateModel originModel) {
        // The result always has non-null lists and a null input gives an empty model. A sign-in
        // task with an invalid key is left null, and daily entries keep their sub-task lists
        // unfiltered.
        Logger2.debug(TAG, "stateFilter begin");
        UserTaskStateModel resultModel = new UserTaskStateModel();
        resultModel.setDaily(new ArrayList<TaskStateModel>());
        resultModel.setSpecialList(new ArrayList<TaskStateModel>());
        resultModel.setTiroList(new ArrayList<TaskStateModel>());
        if (originModel == null) {
            Logger2.debug(TAG, "stateFilter end");
            return resultModel;
        }
        if (originModel.getSignIn() != null) {
            if (StringUtils2.isValidKey(originModel.getSignIn().getKey())) {
                resultModel.setSignIn(originModel.getSignIn());
            }
        }

        if (originModel.getDaily() != null && originModel.getDaily().size() > 0) {
            for (TaskStateModel taskState : originModel.getDaily()) {
                if (taskState != null) {
                    if (StringUtils2.isValidKey(taskState.getKey())) {
                        resultModel.getDaily().add(taskState);
                    }
                }
            }
        }

        if (originModel.getSpecialList() != null && originModel.getSpecialList().size() > 0) {
            for (TaskStateModel taskState : originModel.getSpecialList()) {
                // Special and tiro entries are the original objects, not copies, so their sub-task
                // lists are changed in place. For example, a list holding [a with absId "x", null,
                // b with empty absId] becomes [a].
                if (taskState != null) {
                    if (StringUtils2.isValidKey(taskState.getKey())) {
                        if (taskState.getObjList() == null) {
                            taskState.setObjList(new ArrayList<SpecialTaskStateModel>());
                        } else {
                            List<SpecialTaskStateModel> temp = new ArrayList<SpecialTaskStateModel>();
                            for (SpecialTaskStateModel subTaskState : taskState.getObjList()) {
                                if (subTaskState != null && !TextUtils.isEmpty(subTaskState.getAbsId())) {
                                    temp.add(subTaskState);
                                }
                            }
                            // Clearing before swapping in temp also empties the old list object,
                            // so any other holder of that list sees it empty.
                            taskState.getObjList().clear();
                            taskState.setObjList(temp);
                        }

                        resultModel.getSpecialList().add(taskState);
                    }
                }
            }
        }

        if (originModel.getTiroList() != null && originModel.getTiroList().size() > 0) {
            for (TaskStateModel taskState : originModel.getTiroList()) {
                if (taskState != null) {
                    // Same key and sub-task filtering as for the special list.
                    if (StringUtils2.isValidKey(taskState.getKey())) {

                        if (taskState.getObjList() == null) {
                            taskState.setObjList(new ArrayList<SpecialTaskStateModel>());
                        } else {
                            List<SpecialTaskStateModel> temp = new ArrayList<SpecialTaskStateModel>();
                            for (SpecialTaskStateModel subTaskState : taskState.getObjList()) {
                                if (subTaskState != null && !TextUtils.isEmpty(subTaskState.getAbsId())) {
                                    temp.add(subTaskState);
                                }
                            }
                            taskState.getObjList().clear();
                            taskState.setObjList(temp);
                        }

                        resultModel.getTiroList().add(taskState);
                    }
                }
            }
        }

        Logger2.debug(TAG, "stateFilter end");
        return resultModel;
    }
}
