/*
 * Keeps the user's task list in memory by joining task definitions from TaskConfigManager with
 * per-user progress from UserTaskManager into two ordered maps: one for starter (tiro) tasks, and
 * one for sign-in, daily and special tasks. A single lazily created instance listens on EventBus.
 * Config updates always rebuild both maps through mergeTaskData, while status events rebuild them
 * only when flagged as changed; each rebuild ends by posting a TaskDataChangedEvent. Pages ask
 * whether a task or its sub-items are still open, count or check completion, then call doTask,
 * which sends a GET request to the reward API. handleDoTaskResult, given the sent request model
 * and a reward amount, advances the matching state in place, posts a TaskCompleteEvent and sends
 * message 294 to a TaskHandler on a private HandlerThread. Both maps are synchronized wrappers, so
 * loops over them lock the map first.
 */
package com.sina.sina973.bussiness.usrTask;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.request.HttpRequestConfig;
import com.sina.engine.base.log.Logger2;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.task.TaskView;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.DoTaskRequestModel;
import com.sina.sina973.returnmodel.DoTaskReturnModel;
import com.sina.sina973.returnmodel.SpecialTaskModel;
import com.sina.sina973.returnmodel.SpecialTaskStateModel;
import com.sina.sina973.returnmodel.TaskModel;
import com.sina.sina973.returnmodel.TaskStateModel;
import com.sina.sina973.returnmodel.UserTaskListModel;
import com.sina.sina973.returnmodel.UserTaskStateModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.DateTimeUtils;

import common.framework.android.app.time.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户任务管理主类
 */

public class UsrTaskManager {


    String TAG = "UsrTaskManager";

    /**
     * Holds the singleton. It is volatile so that the double-checked locking in getInstance cannot
     * hand another thread a reference whose constructor writes are not yet visible to it.
     */
    private static volatile UsrTaskManager instance;

    /**
     * Background thread named UsrTaskThread. Its Looper drives TaskHandler; the thread is started
     * in the constructor and stopped in destroyManager.
     */
    private HandlerThread handlerThread;
    /**
     * TaskHandler bound to handlerThread's Looper. sendUpdateTaskConfig, sendUpdateTaskStatus and
     * enforceUpdateTaskData post the empty message codes 292, 293 and 294 to it.
     */
    Handler handler;

    TaskView taskView = null;

    //task config
    TaskConfigManager configManager;

    //task data--user status
    UserTaskManager statusManager;

    //需要执行的任务
    private String pendingTaskKey = null;

    int counter = 0;

    /**
     * Private, so instances come only from getInstance. The field initializers for taskStates and
     * tiroTaskStates run before this body even though they are written below it, so both maps
     * already exist when the EventBus registration below makes the subscriber methods reachable.
     */
    private UsrTaskManager() {
        Logger2.log(TAG, "init");
        // Registers this object for its two @Subscribe methods, taskConfigDataUpdate and
        // taskStatusDataUpdate. destroyManager undoes this with unregister.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // configManager supplies the task definitions through getTaskConfig, and statusManager
        // supplies the user's progress through getUserTaskState; mergeTaskData joins the two.
        configManager = new TaskConfigManager();
        statusManager = new UserTaskManager();

        // The handler is created only after start(), because HandlerThread.getLooper returns null
        // for a thread that is not alive and otherwise blocks until the Looper exists.
        handlerThread = new HandlerThread("UsrTaskThread");
        handlerThread.start();
        handler = new TaskHandler(this, handlerThread.getLooper());
    }

    //task config + status
    private Map<TaskModel, TaskStateModel> taskStates = Collections.synchronizedMap(new LinkedHashMap<TaskModel, TaskStateModel>());

    //tiro task
    private Map<TaskModel, TaskStateModel> tiroTaskStates = Collections.synchronizedMap(new LinkedHashMap<TaskModel, TaskStateModel>());

    /**
     * Returns the live synchronized map, not a copy. Collections.synchronizedMap guards only
     * single calls, so any caller that iterates must hold the map's own lock, as the loops here
     * do. The method's synchronized modifier only orders this read against mergeTaskData, which
     * locks the same instance. Entries are ordered sign-in, dig_treasure_box, special tasks, then
     * the other daily tasks.
     */
    public synchronized Map<TaskModel, TaskStateModel> getTaskStates() {
        return taskStates;
    }

    /**
     * Same contract as getTaskStates, for starter tasks. Entries follow the order of
     * config.getTiroList(), and every key model has been flagged with setTiroTask(true) by
     * mergeTaskData.
     */
    public synchronized Map<TaskModel, TaskStateModel> getTiroTaskStates() {
        return tiroTaskStates;
    }

    /**
     * 任务配置更新后，重新整合
     */
    private synchronized void mergeTaskData() {
        // Runs under this instance's lock, so merges triggered by config and status events never
        // interleave. The config decides which tasks exist. Status only supplies progress for keys
        // it shares with the config, and status entries whose keys the config lacks are dropped.
        UserTaskListModel config = configManager.getTaskConfig();
        UserTaskStateModel status = statusManager.getUserTaskState();

        Logger2.log(TAG, "merge task data begin");

        // With no config there is nothing to show, so both maps are emptied. Listeners are still
        // told that the data changed, so pages can clear their lists.
        if (config == null) {
            Logger2.log(TAG, "merge task data clear end");
            taskStates.clear();
            tiroTaskStates.clear();

            //通知任务页面，任务有变化了
            org.greenrobot.eventbus.EventBus.getDefault().post(new TaskDataChangedEvent());
            return;
        }

        // Results are built in local maps and copied in at the end. Readers that lock a shared map
        // therefore see either the old contents or the complete new contents, never a half-built
        // map.
        LinkedHashMap<TaskModel, TaskStateModel> tmpMap = new LinkedHashMap<TaskModel, TaskStateModel>();
        LinkedHashMap<TaskModel, TaskStateModel> tmpTiroMap = new LinkedHashMap<TaskModel, TaskStateModel>();

        //新手任务
        if (config.getTiroList() != null && config.getTiroList().size() > 0) {
            // For each starter task in config order, the user state with the same non-null key is
            // looked up. The first match wins, and a config key missing from status gets a fresh
            // state.
            for (int i = 0; i < config.getTiroList().size(); i++) {
                TaskModel taskModel = config.getTiroList().get(i);
                TaskStateModel tas = null;
                if (status != null && status.getTiroList() != null && status.getTiroList().size() > 0) {
                    for (int j = 0; j < status.getTiroList().size(); j++) {
                        TaskStateModel usrTaskStateModel = status.getTiroList().get(j);
                        if (taskModel.getKey() != null && usrTaskStateModel.getKey() != null && taskModel.getKey().equals(usrTaskStateModel.getKey())) {
                            tas = usrTaskStateModel;
                            break;
                        }
                    }
                }

                // A fresh state copies the key, has its tiro flag set to false and gets an empty
                // sub-item list. A reused state with a null list gets an empty one, so the rebuild
                // below can read it safely.
                if (tas == null) {
                    tas = new TaskStateModel();
                    tas.setKey(taskModel.getKey());
                    tas.setTiro(false);
                    tas.setObjList(new ArrayList<SpecialTaskStateModel>());
                } else {
                    //兼容性处理，如果项目任务为空，自己手动初始化
                    if (tas.getObjList() == null) {
                        tas.setObjList(new ArrayList<SpecialTaskStateModel>());
                    }
                }

                //对象列表
                List<SpecialTaskModel> objList = taskModel.getObjList();
                // The sub-item list is rebuilt from the config. Each config sub-item gets a new
                // state whose finish flag is copied from the old state with the same absId, or set
                // to false if there is none. Example: old [A finished, B open] with config [A, C]
                // becomes [A finished, C open], and B is dropped because the config no longer
                // lists it.
                List<SpecialTaskStateModel> oldObjList = tas.getObjList();
                List<SpecialTaskStateModel> tmpObjList = new ArrayList<SpecialTaskStateModel>();

                // oldObjList still points at the previous list after this replacement, so the
                // matching below reads the earlier finish flags.
                tas.setObjList(new ArrayList<SpecialTaskStateModel>());

                if (objList != null && objList.size() > 0) {
                    for (SpecialTaskModel SpecialTaskModel : objList) {
                        //匹配旧的数据
                        SpecialTaskStateModel newUsrSTask = new SpecialTaskStateModel();
                        newUsrSTask.setAbsId(SpecialTaskModel.getAbsId());

                        boolean tIsFinieish = false;
                        // The inner break takes the first old entry with an equal absId, so
                        // duplicate old entries cannot override one another.
                        if (oldObjList != null && oldObjList.size() > 0) {
                            for (SpecialTaskStateModel oldTask : oldObjList) {
                                if (newUsrSTask.getAbsId().equals(oldTask.getAbsId())) {
                                    tIsFinieish = oldTask.isFinish();
                                    break;
                                }
                            }
                        }

                        newUsrSTask.setFinish(tIsFinieish);
                        tmpObjList.add(newUsrSTask);
                    }

                    // If the config lists no sub-items, the state keeps the empty list set above,
                    // even when it had finished sub-items before.
                    tas.getObjList().addAll(tmpObjList);
                }

                // Flags the config model itself as a starter task. That same TaskModel object
                // becomes the map key.
                taskModel.setTiroTask(true);
                tmpTiroMap.put(taskModel, tas);
            }
        }

        // Sign-in has a single config model. A stored sign-in state is reused unchanged; otherwise
        // a new state starts with a count of 0, an empty last time and a streak of 0. It is
        // inserted first, so it heads taskStates.
        if (config.getSignIn() != null) {
            //签到
            TaskStateModel tas = null;
            if (status != null && status.getSignIn() != null) {
                tas = status.getSignIn();
            } else {
                tas = new TaskStateModel();
                tas.setKey(config.getSignIn().getKey());
                tas.setExcuseCount(0);
                tas.setLasttime_incycle("");
                tas.setContinueSignCycle(0);
                tas.setTiro(false);
            }

            tmpMap.put(config.getSignIn(), tas);
        }

        // First daily pass, which looks only for dig_treasure_box so that it lands right after
        // sign-in and ahead of the special tasks. The break stops at the first config entry with
        // that key.
        if (config.getDaily() != null && config.getDaily().size() > 0) {
            //每日任务--挖宝
            for (int i = 0; i < config.getDaily().size(); i++) {
                TaskModel taskModel = config.getDaily().get(i);

                if ("dig_treasure_box".equals(taskModel.getKey())) {
                    TaskStateModel digShareUsrStateModel = null;
                    if (status != null && status.getDaily() != null && status.getDaily().size() > 0) {
                        for (int j = 0; j < status.getDaily().size(); j++) {
                            TaskStateModel usrTaskStateModel = status.getDaily().get(j);
                            if (taskModel.getKey() != null && usrTaskStateModel.getKey() != null && taskModel.getKey().equals(usrTaskStateModel.getKey())) {
                                digShareUsrStateModel = usrTaskStateModel;
                                break;
                            }
                        }
                    }

                    // A missing treasure-box state starts with a count of 0, an empty last time
                    // and the tiro flag off.
                    if (digShareUsrStateModel == null) {
                        digShareUsrStateModel = new TaskStateModel();
                        digShareUsrStateModel.setKey(taskModel.getKey());
                        digShareUsrStateModel.setExcuseCount(0);
                        digShareUsrStateModel.setLasttime_incycle("");
                        digShareUsrStateModel.setTiro(false);
                    }

                    tmpMap.put(taskModel, digShareUsrStateModel);
                    break;
                }
            }
        }

        //项目任务
        if (config.getSpecialList() != null && config.getSpecialList().size() > 0) {
            // Special tasks follow in config order. They use the same key matching and sub-item
            // rebuild as the starter list, but without setTiroTask.
            for (int i = 0; i < config.getSpecialList().size(); i++) {
                TaskModel taskModel = config.getSpecialList().get(i);
                TaskStateModel tas = null;
                if (status != null && status.getSpecialList() != null && status.getSpecialList().size() > 0) {
                    for (int j = 0; j < status.getSpecialList().size(); j++) {
                        TaskStateModel usrTaskStateModel = status.getSpecialList().get(j);
                        if (taskModel.getKey() != null && usrTaskStateModel.getKey() != null && taskModel.getKey().equals(usrTaskStateModel.getKey())) {
                            tas = usrTaskStateModel;
                            break;
                        }
                    }
                }

                if (tas == null) {
                    tas = new TaskStateModel();
                    tas.setKey(taskModel.getKey());
                    tas.setTiro(false);
                    tas.setObjList(new ArrayList<SpecialTaskStateModel>());
                } else {
                    //兼容性处理，如果项目任务为空，自己手动初始化
                    if (tas.getObjList() == null) {
                        tas.setObjList(new ArrayList<SpecialTaskStateModel>());
                    }
                }

                //对象列表
                List<SpecialTaskModel> objList = taskModel.getObjList();
                List<SpecialTaskStateModel> oldObjList = tas.getObjList();
                List<SpecialTaskStateModel> tmpObjList = new ArrayList<SpecialTaskStateModel>();

                // As in the starter branch, the list is replaced only after its old contents are
                // captured, so finish flags carry over by absId.
                tas.setObjList(new ArrayList<SpecialTaskStateModel>());

                if (objList != null && objList.size() > 0) {
                    for (SpecialTaskModel SpecialTaskModel : objList) {
                        //匹配旧的数据
                        SpecialTaskStateModel newUsrSTask = new SpecialTaskStateModel();
                        newUsrSTask.setAbsId(SpecialTaskModel.getAbsId());

                        boolean tIsFinieish = false;
                        if (oldObjList != null && oldObjList.size() > 0) {
                            for (SpecialTaskStateModel oldTask : oldObjList) {
                                if (newUsrSTask.getAbsId().equals(oldTask.getAbsId())) {
                                    tIsFinieish = oldTask.isFinish();
                                    break;
                                }
                            }
                        }

                        newUsrSTask.setFinish(tIsFinieish);
                        tmpObjList.add(newUsrSTask);
                    }

                    tas.getObjList().addAll(tmpObjList);
                }

                // Special tasks go into the main map after sign-in and the treasure box.
                tmpMap.put(taskModel, tas);
            }
        }

        // Second daily pass, which adds every daily task except dig_treasure_box, so these land
        // last in taskStates.
        if (config.getDaily() != null && config.getDaily().size() > 0) {
            //每日任务除挖宝
            for (int i = 0; i < config.getDaily().size(); i++) {
                TaskModel taskModel = config.getDaily().get(i);

                if (!"dig_treasure_box".equals(taskModel.getKey())) {
                    TaskStateModel tas = null;
                    if (status != null && status.getDaily() != null && status.getDaily().size() > 0) {
                        for (int j = 0; j < status.getDaily().size(); j++) {
                            TaskStateModel usrTaskStateModel = status.getDaily().get(j);
                            if (taskModel.getKey() != null && usrTaskStateModel.getKey() != null && taskModel.getKey().equals(usrTaskStateModel.getKey())) {
                                tas = usrTaskStateModel;
                                break;
                            }
                        }
                    }

                    // A daily task with no stored state starts with a count of 0 and an empty last
                    // time. That means DateUtils.isInCycle is consulted with an empty string when
                    // the task is later checked or counted.
                    if (tas == null) {
                        tas = new TaskStateModel();
                        tas.setKey(taskModel.getKey());
                        tas.setExcuseCount(0);
                        tas.setLasttime_incycle("");
                        tas.setTiro(false);
                    }

                    tmpMap.put(taskModel, tas);
                }
            }
        }

        //过滤已完成的微信、微博绑定(持久)、edit_base_info(持久)
        filterCompletedTasks(tmpTiroMap, tmpMap);

        // Each swap holds the target map's lock. This is the same lock the readers' iteration
        // blocks take, so no reader sees the map between clear and putAll.
        synchronized (taskStates) {
            taskStates.clear();
            if (tmpMap.size() > 0) {
                taskStates.putAll(tmpMap);
            }
        }

        // Starter tasks are swapped separately. A reader locking only one map can briefly see a
        // new main map alongside the old starter map.
        synchronized (tiroTaskStates) {
            tiroTaskStates.clear();
            if (tmpTiroMap.size() > 0) {
                tiroTaskStates.putAll(tmpTiroMap);
            }
        }

        Logger2.log(TAG, "merge task data end");

        //通知任务页面，最新任务有变化了
        org.greenrobot.eventbus.EventBus.getDefault().post(new TaskDataChangedEvent());
    }

    /**
     * 发送任务配置更新消息
     */
    public void sendUpdateTaskConfig() {
        // The field is copied to a local so the null check and the send use the same reference.
        // The method posts the empty message 292 to TaskHandler on the background thread.
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(292);
        }

    }

    /**
     * 发送任务状态更新消息
     */
    public void sendUpdateTaskStatus() {
        // Same pattern as sendUpdateTaskConfig, with the empty message 293.
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(293);
        }

    }

    /**
     * 任务配置更新后触发
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void taskConfigDataUpdate(TaskConfigManager.TaskConfigUpdatedEvent event) {
        // With ThreadMode.BACKGROUND, EventBus calls this on the posting thread if that thread is
        // not the main thread, and on a background thread otherwise. The merge therefore never
        // runs on the UI thread.
        Logger2.log(TAG, "taskConfigDataUpdate ,current thread: " + Thread.currentThread().getName());
        mergeTaskData();
    }

    /**
     * 任务状态有改变触发
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void taskStatusDataUpdate(UserTaskManager.StateChangeEvent event) {
        Logger2.log(TAG, "taskStatusDataUpdate ,current thread: " + Thread.currentThread().getName());

        // A null event counts as unchanged and skips the merge. A changed event is merged before
        // the source check below, so local tasks are processed against the refreshed maps.
        boolean nChanged = event != null ? event.isChanged() : false;
        if (nChanged) {
            mergeTaskData();
        }

        // A null event is treated as coming from memory, which skips local task processing. Only
        // the "from_net" source triggers it.
        String currentSource = event != null ? event.getSource() : "from_memory";

        //状态来自网络请求，可以处理本地匿名任务了
        if ("from_net".equals(currentSource)) {
            Logger2.log(TAG, "可以开始处理本地匿名任务数据了!!!!!");
            // After state arrives from the network, pending local work in SpecialTaskManager is
            // processed first, then in TiroTaskManager.
            SpecialTaskManager.getInstance().processLocalTasks();
            TiroTaskManager.getInstance().processLocalTasks();
        }
    }

    /**
     * Double-checked locking. The unlocked check keeps the common path free of locks, and the
     * second check inside the class lock stops two threads that both saw null from each building
     * an instance.
     */
    public static UsrTaskManager getInstance() {
        if (instance == null) {
            synchronized (UsrTaskManager.class) {
                if (instance == null) {
                    instance = new UsrTaskManager();
                }
            }
        }
        return instance;
    }


    /**
     * 返回新手任务中对应key的条目
     */
    public Map.Entry<TaskModel, TaskStateModel> getTiroTaskEntry(String taskkey) {
        // Returns null when the key is rejected by StringUtils2.isValid, when the starter map is
        // empty, or when no model has the key. Otherwise it returns the live map entry, so
        // changing its value changes the stored state.
        if (!StringUtils2.isValid(taskkey)) {
            return null;
        }

        Map.Entry<TaskModel, TaskStateModel> rs = null;
        Map<TaskModel, TaskStateModel> tmpMap = getTiroTaskStates();
        if (tmpMap != null && tmpMap.size() > 0) {
            // Iterating a synchronizedMap view requires holding the map's lock; without it, a
            // concurrent merge could throw ConcurrentModificationException mid-loop. The first
            // entry in config order with the key wins.
            synchronized (tmpMap) {
            for (Iterator<Map.Entry<TaskModel, TaskStateModel>> it = tmpMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<TaskModel, TaskStateModel> entry = it.next();
                TaskModel taskModel = entry.getKey();

                if (taskModel != null && taskkey.equals(taskModel.getKey())) {
                    rs = entry;
                    break;
                }

            }
            }
        }
        return rs;
    }

    /**
     * 记录待执行的任务key
     */
    public synchronized void setPendingTaskKey(String taskKey) {
        // Holds a single key, and a later call overwrites an earlier one. It shares the instance
        // lock with pollPendingTaskKey.
        pendingTaskKey = taskKey;
    }

    /**
     * 强制更新最新API数据
     */
    public void enforceUpdateTaskData() {
        // Posts the empty message 294 to TaskHandler. handleDoTaskResult calls this after every
        // successful saveTaskState.
        Logger2.log(TAG, "enforceUpdateTaskData");
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(294);
        }
    }

    /**
     * Exposes the TaskHandler built in the constructor, whose Looper belongs to handlerThread.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 取出待执行的任务key并清空
     */
    public synchronized String pollPendingTaskKey() {
        // Reading and clearing under the lock makes the key one-shot. After
        // setPendingTaskKey("sign_in"), the first poll returns "sign_in" and the next returns
        // null.
        String taskKey = pendingTaskKey;
        pendingTaskKey = null;
        return taskKey;
    }

    /**
     * 判断一个任务是否未完成(根据任务激活条件判断)
     *
     * @param taskKey
     * @param subTaskIds
     * @return
     */
    private boolean hasUnfinishedTaskSubtask(String taskKey, String... subTaskIds) {
        // Returns true when the main-map task with taskKey still has work left. An invalid key, an
        // empty map or a key that is not found all give false.
        if (!StringUtils2.isValid(taskKey)) {
            return false;
        }

        Map<TaskModel, TaskStateModel> tmpTaskStates = getTaskStates();

        if (tmpTaskStates != null && tmpTaskStates.size() > 0) {
            // Only the first entry whose key matches is judged, because every path inside returns
            // from the loop.
            synchronized (tmpTaskStates) {
            for (Iterator<Map.Entry<TaskModel, TaskStateModel>> it = tmpTaskStates.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<TaskModel, TaskStateModel> entry = it.next();
                TaskModel taskModel = entry.getKey();
                TaskStateModel taskStateModel = entry.getValue();

                if (!taskKey.equals(taskModel.getKey())) {
                    continue;
                }

                //每日任务
                if (taskModel.isDailyTask()) {
                    // Daily tasks ignore subTaskIds. If DateUtils.isInCycle rejects the stored
                    // last time against the task's cycle bounds, the task counts as open again.
                    // Otherwise it stays open while count is below total: with total 3, count 2 is
                    // open and count 3 is done.
                    String mLastTime = taskStateModel.getLasttime_incycle();
                    //首先判断是否在有效週期内
                    if (DateUtils.isInCycle(mLastTime, taskModel.getCycle_start(), taskModel.getCycle_end())) {
                        //在有效週期内，判断次数
                        int total = taskModel.getTotal();
                        int currentCount = taskStateModel.getExcuseCount();

                        if (currentCount >= total) {
                            //完成
                            return false;
                        } else {
                            //未完成
                            return true;
                        }
                    } else {
                        //未完成
                        return true;
                    }
                } else { //非每日任务，需要判断子任务
                    // Non-daily tasks check each given id against the config's sub-items, reading
                    // a null id as the empty string. Ids the config does not list are skipped.
                    if (subTaskIds != null && subTaskIds.length > 0) {
                        for (String tmpId : subTaskIds) {
                            if (tmpId == null) {
                                tmpId = "";
                            }

                            SpecialTaskModel specialTaskModel = null;
                            if (taskModel.getObjList() != null && taskModel.getObjList().size() > 0) {
                                for (SpecialTaskModel sTask : taskModel.getObjList()) {
                                    if (sTask != null && tmpId.equals(sTask.getAbsId())) {
                                        specialTaskModel = sTask;
                                        break;
                                    }
                                }
                            }

                            // For a listed id, a missing state or an unfinished state makes the
                            // task open and returns at once.
                            if (specialTaskModel != null) {
                                SpecialTaskStateModel usrSpecialTaskModel = null;
                                if (taskStateModel.getObjList() != null && taskStateModel.getObjList().size() > 0) {
                                    for (SpecialTaskStateModel usrSTask : taskStateModel.getObjList()) {
                                        if (usrSTask != null && specialTaskModel.getAbsId().equals(usrSTask.getAbsId())) {
                                            usrSpecialTaskModel = usrSTask;
                                            break;
                                        }
                                    }
                                }

                                if (usrSpecialTaskModel == null || !usrSpecialTaskModel.isFinish()) {
                                    return true;
                                }
                            }
                        }
                    }
                    // Reached when no id is given, or when every listed id is finished or
                    // unlisted; the matching task then counts as done.
                    return false;

                }//if close
            }
            }
        }
        return false;
    }

    /**
     * 检查所有的任务是否完成
     */
    public boolean areAllTasksFinished() {
        // Completion check over both maps. When both are empty the result is false, so a user with
        // no loaded data is never reported as done.
        Map<TaskModel, TaskStateModel> tmpTaskStates = getTaskStates();
        Map<TaskModel, TaskStateModel> tmpTiroTaskStates = getTiroTaskStates();

        // 如果没有任何任务数据，则认为未完成
        if ((tmpTaskStates == null || tmpTaskStates.size() <= 0) && (tmpTiroTaskStates == null || tmpTiroTaskStates.size() <= 0)) {
            return false;
        }

        // 新手任务
        if (tmpTiroTaskStates != null && tmpTiroTaskStates.size() > 0) {
            synchronized (tmpTiroTaskStates) {
            for (Iterator<Map.Entry<TaskModel, TaskStateModel>> it = tmpTiroTaskStates.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<TaskModel, TaskStateModel> entry = it.next();
                TaskModel taskModel = entry.getKey();
                TaskStateModel taskStateModel = entry.getValue();

                // Null keys are skipped, but a null state fails the whole check.
                if (taskModel == null) {
                    continue;
                }

                if (taskStateModel == null) {
                    return false;
                }

                // A starter task with config sub-items needs, for each one, a finished state with
                // the same absId. An empty state list fails the check, and a task with no config
                // sub-items passes.
                if (taskModel.getObjList() != null && taskModel.getObjList().size() > 0) {
                    if (taskStateModel.getObjList() != null && taskStateModel.getObjList().size() > 0) {

                        for (SpecialTaskModel specialTaskModel : taskModel.getObjList()) {
                            boolean hit = false;
                            for (SpecialTaskStateModel usrSTask : taskStateModel.getObjList()) {
                                if (specialTaskModel.getAbsId().equals(usrSTask.getAbsId()) && usrSTask.isFinish()) {
                                    hit = true;
                                    break;
                                }
                            }

                            // One missing or unfinished sub-item ends the check with false.
                            // Example: config [A, B] with states [A finished, B open] fails at B.
                            if (!hit) {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                }
            }
            }
        }

        // 忽略android_play_game任务
        if (tmpTaskStates != null && tmpTaskStates.size() > 0) {
            synchronized (tmpTaskStates) {
            for (Iterator<Map.Entry<TaskModel, TaskStateModel>> it = tmpTaskStates.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<TaskModel, TaskStateModel> entry = it.next();
                TaskModel taskModel = entry.getKey();
                TaskStateModel taskStateModel = entry.getValue();

                // android_play_game is left out of the check, along with null keys.
                if (taskModel == null || "android_play_game".equals(taskModel.getKey())) {
                    continue;
                }

                if (taskStateModel == null) {
                    return false;
                }

                //每日任务，只判断次数
                if (taskModel.isDailyTask()) {
                    // Daily tasks compare only count against total, with no cycle check, so a
                    // count left over from an earlier cycle still passes. With total 5, count 5
                    // passes and count 4 fails.
                    int total = taskModel.getTotal();
                    int currentCount = taskStateModel.getExcuseCount();

                    if (currentCount < total) {
                        //未完成
                        return false;
                    }
                } else { //非每日任务，需要判断子任务
                    // Other tasks need every config sub-item finished; a task with no config
                    // sub-items passes.
                    if (taskModel.getObjList() != null && taskModel.getObjList().size() > 0) {
                        if (taskStateModel.getObjList() != null && taskStateModel.getObjList().size() > 0) {

                            for (SpecialTaskModel specialTaskModel : taskModel.getObjList()) {
                                boolean hit = false;
                                for (SpecialTaskStateModel usrSTask : taskStateModel.getObjList()) {
                                    if (specialTaskModel.getAbsId().equals(usrSTask.getAbsId()) && usrSTask.isFinish()) {
                                        hit = true;
                                        break;
                                    }
                                }

                                if (!hit) {
                                    return false;
                                }
                            }
                        } else {
                            return false;
                        }

                    }

                }//if close
            }
            }
        }

        // Every task that was checked passed.
        return true;
    }

    /**
     * 判断一个任务是否即将执行(根据任务激活条件判断), 不判断每日任务
     *
     * @param taskKey
     * @param subTaskIds
     * @return
     */
    private boolean hasUnfinishedTiroTask(String taskKey, String... subTaskIds) {
        // Starter-map check with no daily branch, so only sub-item ids decide. With no ids, as in
        // the default branch of handleDoTaskResult, the result is false whether or not the key
        // exists.
        if (!StringUtils2.isValid(taskKey)) {
            return false;
        }

        Map<TaskModel, TaskStateModel> tmpTaskStates = getTiroTaskStates();

        if (tmpTaskStates != null && tmpTaskStates.size() > 0) {
            synchronized (tmpTaskStates) {
            for (Iterator<Map.Entry<TaskModel, TaskStateModel>> it = tmpTaskStates.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<TaskModel, TaskStateModel> entry = it.next();
                TaskModel taskModel = entry.getKey();
                TaskStateModel taskStateModel = entry.getValue();

                if (!taskKey.equals(taskModel.getKey())) {
                    continue;
                }

                //非每日任务，需要判断子任务
                if (subTaskIds != null && subTaskIds.length > 0) {
                    // Same id rules as the main-map check: null becomes "", unlisted ids are
                    // skipped, and a listed id with a missing or unfinished state returns true.
                    for (String tmpId : subTaskIds) {
                        if (tmpId == null) {
                            tmpId = "";
                        }

                        SpecialTaskModel specialTaskModel = null;
                        if (taskModel.getObjList() != null && taskModel.getObjList().size() > 0) {
                            for (SpecialTaskModel sTask : taskModel.getObjList()) {
                                if (sTask != null && tmpId.equals(sTask.getAbsId())) {
                                    specialTaskModel = sTask;
                                    break;
                                }
                            }
                        }

                        if (specialTaskModel != null) {
                            SpecialTaskStateModel usrSpecialTaskModel = null;
                            if (taskStateModel.getObjList() != null && taskStateModel.getObjList().size() > 0) {
                                for (SpecialTaskStateModel usrSTask : taskStateModel.getObjList()) {
                                    if (usrSTask != null && specialTaskModel.getAbsId().equals(usrSTask.getAbsId())) {
                                        usrSpecialTaskModel = usrSTask;
                                        break;
                                    }
                                }
                            }

                            if (usrSpecialTaskModel == null || !usrSpecialTaskModel.isFinish()) {
                                return true;
                            }
                        }
                    }
                }
                // The matching entry decides even when no id applies, so later entries with the
                // same key are never examined.
                return false;
            }
            }
        }
        return false;
    }

    /**
     * 判断一个任务是否未完成(根据任务激活条件判断)
     */
    private boolean hasUnfinishedTask(String taskKey, String[] subTaskIds) {
        // Array-parameter form of the main-map check, with the same daily-cycle and sub-item
        // rules. isTaskPendingCheck reaches it after the starter check.
        if (!StringUtils2.isValid(taskKey)) {
            return false;
        }

        Map<TaskModel, TaskStateModel> tmpTaskStates = getTaskStates();

        if (tmpTaskStates != null && tmpTaskStates.size() > 0) {
            synchronized (tmpTaskStates) {
            for (Iterator<Map.Entry<TaskModel, TaskStateModel>> it = tmpTaskStates.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<TaskModel, TaskStateModel> entry = it.next();
                TaskModel taskModel = entry.getKey();
                TaskStateModel taskStateModel = entry.getValue();

                if (!taskKey.equals(taskModel.getKey())) {
                    continue;
                }

                //每日任务
                if (taskModel.isDailyTask()) {
                    // An out-of-cycle last time reopens a daily task; inside the cycle, count is
                    // compared with total, so total 2 with count 2 is done.
                    String mLastTime = taskStateModel.getLasttime_incycle();
                    //首先判断是否在有效週期内
                    if (DateUtils.isInCycle(mLastTime, taskModel.getCycle_start(), taskModel.getCycle_end())) {
                        //在有效週期内，判断次数
                        int total = taskModel.getTotal();
                        int currentCount = taskStateModel.getExcuseCount();

                        if (currentCount >= total) {
                            //完成
                            return false;
                        } else {
                            //未完成
                            return true;
                        }
                    } else {
                        //未完成
                        return true;
                    }
                } else { //非每日任务，需要判断子任务
                    // Same as the varargs check: ids are matched by absId, null ids become "", and
                    // with no ids the matching task counts as done.
                    if (subTaskIds != null && subTaskIds.length > 0) {
                        for (String tmpId : subTaskIds) {
                            if (tmpId == null) {
                                tmpId = "";
                            }

                            SpecialTaskModel specialTaskModel = null;
                            if (taskModel.getObjList() != null && taskModel.getObjList().size() > 0) {
                                for (SpecialTaskModel sTask : taskModel.getObjList()) {
                                    if (sTask != null && tmpId.equals(sTask.getAbsId())) {
                                        specialTaskModel = sTask;
                                        break;
                                    }
                                }
                            }

                            if (specialTaskModel != null) {
                                SpecialTaskStateModel usrSpecialTaskModel = null;
                                if (taskStateModel.getObjList() != null && taskStateModel.getObjList().size() > 0) {
                                    for (SpecialTaskStateModel usrSTask : taskStateModel.getObjList()) {
                                        if (usrSTask != null && specialTaskModel.getAbsId().equals(usrSTask.getAbsId())) {
                                            usrSpecialTaskModel = usrSTask;
                                            break;
                                        }
                                    }
                                }

                                if (usrSpecialTaskModel == null || !usrSpecialTaskModel.isFinish()) {
                                    return true;
                                }
                            }
                        }
                    }
                    return false;

                }//if close
            }
            }
        }
        return false;
    }


    /**
     * 返回任务中对应key的条目
     *
     * @return
     */
    public Map.Entry<TaskModel, TaskStateModel> getTaskEntry(String taskkey) {
        // Main-map counterpart of getTiroTaskEntry. It returns null for an invalid key, an empty
        // map or no match, and otherwise the live entry in insertion order.
        if (!StringUtils2.isValid(taskkey)) {
            return null;
        }

        Map.Entry<TaskModel, TaskStateModel> rs = null;
        Map<TaskModel, TaskStateModel> tmpMap = getTaskStates();
        if (tmpMap != null && tmpMap.size() > 0) {
            synchronized (tmpMap) {
            for (Iterator<Map.Entry<TaskModel, TaskStateModel>> it = tmpMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<TaskModel, TaskStateModel> entry = it.next();
                TaskModel taskModel = entry.getKey();

                if (taskModel != null && taskkey.equals(taskModel.getKey())) {
                    rs = entry;
                    break;
                }

            }
            }
        }
        return rs;
    }


    /**
     * 任务状态更新后通知其他页面
     */
    public class TaskCompleteEvent {
        /**
         * Key of the task whose state saveTaskState just updated. The class is a non-static inner
         * class, so each event holds a reference to its manager.
         */
        private String key;

        /**
         * The getter is named getKey2, and subscribers read the key through it.
         */
        public String getKey2() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /**
     * 当整理数据或者新数据修改后，通知任务页面
     */
    public class TaskDataChangedEvent {

    }

    /**
     * 销毁解绑事件
     */
    public void destroyManager() {
        // The background thread is stopped first. From API 18 on, quitSafely lets messages that
        // are already due run before the Looper stops, while quit drops every pending message.
        Logger2.log(TAG, "destroyManager");

        if (handlerThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handlerThread.quitSafely();
            } else {
                handlerThread.quit();
            }
        }

        // Unregistering stops config and status events from rebuilding maps that are about to be
        // cleared and released.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        taskView = null;
        pendingTaskKey = null;

        // Each sub-manager is destroyed and its field set to null, so a repeated call skips it.
        if (statusManager != null) {
            statusManager.destroy();
            statusManager = null;
        }

        if (configManager != null) {
            configManager.destroy();
            configManager = null;
        }

        // The maps are cleared and then released, so the getters return null from here on.
        if (tiroTaskStates != null) {
            tiroTaskStates.clear();
            tiroTaskStates = null;
        }

        if (taskStates != null) {
            taskStates.clear();
            taskStates = null;
        }

        // The starter and special task singletons are destroyed last, after this manager has
        // stopped listening.
        TiroTaskManager.getInstance().destroy();
        SpecialTaskManager.getInstance().destroy();
    }

    /**
     * 获取任务已完成的数量
     *
     * @return
     */
    public int countFinishedTasks() {
        // Counts whole tasks, not sub-items; each task adds at most 1.
        int rs = 0;

        Map<TaskModel, TaskStateModel> tmpTaskStates = getTaskStates();
        Map<TaskModel, TaskStateModel> tmpTiroTaskStates = getTiroTaskStates();

        // 处理新手任务
        if (tmpTiroTaskStates != null && tmpTiroTaskStates.size() > 0) {
            synchronized (tmpTiroTaskStates) {
            for (Iterator<Map.Entry<TaskModel, TaskStateModel>> it = tmpTiroTaskStates.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<TaskModel, TaskStateModel> entry = it.next();
                TaskModel taskModel = entry.getKey();
                TaskStateModel taskStateModel = entry.getValue();

                if (taskModel == null) {
                    continue;
                }

                // A starter task adds 1 only when every config sub-item has a finished state with
                // the same absId; unFinishedCount tallies the finished ones. Example: 3 config
                // sub-items with 2 finished gives 2 ≠ 3, which adds 0. A task without config
                // sub-items adds nothing.
                if (taskModel.getObjList() != null && taskModel.getObjList().size() > 0) {
                    // 已完成数量
                    int unFinishedCount = 0;
                    for (SpecialTaskModel specialTaskModel : taskModel.getObjList()) {
                        if (taskStateModel != null && taskStateModel.getObjList() != null && taskStateModel.getObjList().size() > 0) {

                            for (SpecialTaskStateModel usrSTask : taskStateModel.getObjList()) {
                                // The break stops at the first finished match, so duplicate state
                                // entries for one absId are tallied once.
                                if (specialTaskModel != null && specialTaskModel.getAbsId() != null && specialTaskModel.getAbsId().equals(usrSTask.getAbsId()) && usrSTask.isFinish()) {
                                    unFinishedCount++;
                                    break;
                                }
                            }
                        }
                    }

                    rs += (unFinishedCount == taskModel.getObjList().size()) ? 1 : 0;

                }
            }
            }
        }


        //处理日常和特殊任务
        if (tmpTaskStates != null && tmpTaskStates.size() > 0) {
            synchronized (tmpTaskStates) {
            for (Iterator<Map.Entry<TaskModel, TaskStateModel>> it = tmpTaskStates.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<TaskModel, TaskStateModel> entry = it.next();
                TaskModel taskModel = entry.getKey();
                TaskStateModel taskStateModel = entry.getValue();

                if (taskModel == null) {
                    continue;
                }

                //签到任务
                if ("sign_in".equals(taskModel.getKey())) {
                    // sign_in adds 1 once its count is above zero, whatever its cycle.
                    int excuseCount = taskStateModel.getExcuseCount();
                    rs += excuseCount > 0 ? 1 : 0;

                } else if (taskModel.isDailyTask()) {  //每日任务
                    // 每日任务不判断周期，只判断次数
                    int total = taskModel.getTotal();
                    // Daily tasks add 1 when count reaches total, with no cycle check, and a null
                    // state counts as 0. Total 2 with count 2 adds 1, count 1 adds 0, and a total
                    // of 0 always adds 1.
                    int currentCount = 0;
                    if (taskStateModel != null) {
                        currentCount = taskStateModel.getExcuseCount();
                    }
                    rs += currentCount < total ? 0 : 1;
                } else { //项目任务，需要判断子任务
                    // Project tasks follow the starter rule, and a project with no config
                    // sub-items adds nothing.
                    if (taskModel.getObjList() != null && taskModel.getObjList().size() > 0) {
                        // 已完成数量
                        int unFinishedCount = 0;
                        for (SpecialTaskModel specialTaskModel : taskModel.getObjList()) {
                            if (taskStateModel != null && taskStateModel.getObjList() != null && taskStateModel.getObjList().size() > 0) {

                                for (SpecialTaskStateModel usrSTask : taskStateModel.getObjList()) {
                                    if (specialTaskModel != null && specialTaskModel.getAbsId() != null && specialTaskModel.getAbsId().equals(usrSTask.getAbsId()) && usrSTask.isFinish()) {
                                        unFinishedCount++;
                                        break;
                                    }
                                }
                            }
                        }

                        rs += (unFinishedCount == taskModel.getObjList().size()) ? 1 : 0;
                    }
                }//if close
            }
            }
        }

        return rs;
    }

    /**
     * tiro判断
     *
     * @param taskKey
     * @param subTaskIds
     * @return
     */
    private boolean hasUnfinishedTiroSubtask(String taskKey, String[] subTaskIds) {
        // Array form of hasUnfinishedTiroTask, with the same rules. It is used by
        // isTaskPendingCheck and by the download_game branch of handleDoTaskResult.
        if (!StringUtils2.isValid(taskKey)) {
            return false;
        }

        Map<TaskModel, TaskStateModel> tmpTaskStates = getTiroTaskStates();

        if (tmpTaskStates != null && tmpTaskStates.size() > 0) {
            synchronized (tmpTaskStates) {
            for (Iterator<Map.Entry<TaskModel, TaskStateModel>> it = tmpTaskStates.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<TaskModel, TaskStateModel> entry = it.next();
                TaskModel taskModel = entry.getKey();
                TaskStateModel taskStateModel = entry.getValue();

                if (!taskKey.equals(taskModel.getKey())) {
                    continue;
                }

                //非每日任务，需要判断子任务
                if (subTaskIds != null && subTaskIds.length > 0) {
                    for (String tmpId : subTaskIds) {
                        if (tmpId == null) {
                            tmpId = "";
                        }

                        SpecialTaskModel specialTaskModel = null;
                        if (taskModel.getObjList() != null && taskModel.getObjList().size() > 0) {
                            for (SpecialTaskModel sTask : taskModel.getObjList()) {
                                if (sTask != null && tmpId.equals(sTask.getAbsId())) {
                                    specialTaskModel = sTask;
                                    break;
                                }
                            }
                        }

                        if (specialTaskModel != null) {
                            SpecialTaskStateModel usrSpecialTaskModel = null;
                            if (taskStateModel.getObjList() != null && taskStateModel.getObjList().size() > 0) {
                                for (SpecialTaskStateModel usrSTask : taskStateModel.getObjList()) {
                                    if (usrSTask != null && specialTaskModel.getAbsId().equals(usrSTask.getAbsId())) {
                                        usrSpecialTaskModel = usrSTask;
                                        break;
                                    }
                                }
                            }

                            // A listed game id whose state is missing or unfinished is enough to
                            // return true.
                            if (usrSpecialTaskModel == null || !usrSpecialTaskModel.isFinish()) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            }
        }
        return false;
    }

    /**
     * 判断一个任务是否即将执行(根据任务激活条件判断)
     *
     * @param taskKey
     * @param subTaskIds
     * @return
     */
    public boolean isTaskPending(String taskKey, String... subTaskIds) {
        // Checks the starter map first and falls back to the main map only when that gives false;
        // true means either map still has the task open.
        if (!StringUtils2.isValid(taskKey)) {
            return false;
        }

        boolean rs = hasUnfinishedTiroTask(taskKey, subTaskIds) || hasUnfinishedTaskSubtask(taskKey, subTaskIds) ? true : false;
        return rs;
    }

    /**
     * 执行任务请求，无额外参数
     */
    public void doTask(String taskKey, TaskCallback callback) {
        // Sends no addition, reports one time and leaves the limit alert on.
        doTask(taskKey, null, callback);
    }

    /**
     * 执行任务请求，通常页面上已经检测过了，可以执行
     *
     * @param taskKey
     */
    public void doTask(String taskKey, UsrTaskAdditionObj additionObj, TaskCallback callback) {
        // A non-null addition is wrapped in a one-item list, which sendDoTaskRequest then sends as
        // a single JSON object marked "obj". A null addition sends nothing extra. The request
        // reports one time with the limit alert on.
        List<UsrTaskAdditionObj> additionList = null;
        if (additionObj != null) {
            additionList = new ArrayList<UsrTaskAdditionObj>();
            additionList.add(additionObj);
        }

        doTask(taskKey, additionList, 1, callback);
    }

    /**
     * 判断一个任务是否即将执行(根据任务激活条件判断)
     *
     * @param taskKey
     * @param subTaskIds
     * @return
     */
    public boolean isTaskPendingCheck(String taskKey, String[] subTaskIds) {
        if (!StringUtils2.isValid(taskKey)) {
            return false;
        }

        // Same as isTaskPending, but through the array-parameter checks.
        boolean rs = hasUnfinishedTiroSubtask(taskKey, subTaskIds) || hasUnfinishedTask(taskKey, subTaskIds) ? true : false;
        return rs;
    }

    /**
     * 执行任务请求，通常页面上已经检测过了，可以执行
     *
     * @param taskKey
     * @param additionObj
     * @param times                需要上报的次数
     * @param displayLimitAlert    是否显示上限alert
     * @param callback             回调监听
     */
    public void doTask(String taskKey, UsrTaskAdditionObj additionObj, int times, boolean displayLimitAlert, TaskCallback callback) {
        // Lets the caller choose the report count and whether the limit alert appears; the
        // addition is wrapped as in the three-argument form.
        List<UsrTaskAdditionObj> additionList = null;
        if (additionObj != null) {
            additionList = new ArrayList<UsrTaskAdditionObj>();
            additionList.add(additionObj);
        }

        sendDoTaskRequest(taskKey, additionList, times, displayLimitAlert, callback);
    }

    /**
     * Always shows the limit alert; the shorter doTask forms end here.
     */
    public void doTask(String taskKey, List<UsrTaskAdditionObj> additionList, int times, TaskCallback callback) {
        sendDoTaskRequest(taskKey, additionList, times, true, callback);
    }

    /**
     * Fails fast through callback.onError when the user is not logged in, and then when the key
     * fails StringUtils2.isValid. Login is checked first, and a null callback makes both failures
     * silent.
     */
    public void sendDoTaskRequest(final String taskKey, final List<UsrTaskAdditionObj> additionList, final int times, final boolean displayLimitAlert, final TaskCallback callback) {
        if (!UserManager.getInstance().isLogin()) {
            Logger2.log(TAG, "未登录");
            if (callback != null) {
                callback.onError(taskKey, "请先登录");
            }
            return;
        }

        if (!StringUtils2.isValid(taskKey)) {
            Logger2.log(TAG, "任务对象为空或任务对象唯一标识无效");
            if (callback != null) {
                callback.onError(taskKey, "任务无效");
            }
            return;
        }

        // Builds the reward request, carrying the current user's deadline, gtoken and guid from
        // UserManager together with the key and the alert choice.
        DoTaskRequestModel model = new DoTaskRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.addMCoinPath);
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setTask_key(taskKey);
        model.setDisplayLimitAlert(displayLimitAlert);

        //特殊任务要区分是对象还是list
        if (additionList != null && additionList.size() > 1) {
            // More than one addition is sent as a JSON array marked "list". Exactly one non-null
            // addition is sent as a single JSON object marked "obj". An empty or null list, or a
            // lone null item, leaves the addition unset. parseAdditions reads the same two markers
            // back.
            String additionJson = JSON.toJSONString(additionList);
            if (!TextUtils.isEmpty(additionJson)) {
                model.setAddition(additionJson);
                model.setAdditionType("list");
            }
        } else if (additionList != null && additionList.size() == 1) {
            UsrTaskAdditionObj tmpObj = additionList.get(0);
            if (tmpObj != null) {
                String additionJson = JSON.toJSONString(tmpObj);
                if (!TextUtils.isEmpty(additionJson)) {
                    model.setAddition(additionJson);
                    model.setAdditionType("obj");
                }
            }
        }

        // times is clamped to at least 1: 0 or -3 send 1, and 5 sends 5.
        model.setTimes(times <= 1 ? 1 : times);

        // Plain GET with caching and retry switched off, so each report goes to the server once
        // and is never answered from cache. The body is parsed as one DoTaskReturnModel.
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setUseCache(false);
        httpRequestConfig.setSaveCache(false);
        httpRequestConfig.setRetry(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnDataClass(DoTaskReturnModel.class);

        // The outcome is handed to a DoTaskCallback built with this manager and the caller's
        // callback.
        RequestDispatcher.dispatchRequest(true, 1, model, httpRequestConfig, new DoTaskCallback(this, callback), null);
    }

    /**
     * 请求成功后，处理任务奖励获得情况
     *
     * @param requestModel
     * @param amount       大于0时在主线程提示奖励
     */
    void handleDoTaskResult(DoTaskRequestModel requestModel, long amount) {
        // Works in two stages. First it decides whether the key refers to a still-open starter
        // task, then it updates the matching state in place in the map that was chosen.
        if (requestModel == null) {
            return;
        }

        // Rebuilds the additions from the JSON the request carried; the result is never null but
        // may be empty.
        List<UsrTaskAdditionObj> additionList = parseAdditions(requestModel);
        //判断当前任务是否是新手任务
        boolean isTiro = false;
        // A String switch calls hashCode on its value, so the request must carry a non-null task
        // key.
        switch (requestModel.getTask_key()) {
            // For single-action keys, a field of the first addition becomes the sub-item id, and
            // the task is handled on the starter side only if that sub-item is still open in the
            // starter map.
            case "edit_base_info":
                if (additionList != null && additionList.size() > 0 && additionList.get(0) != null) {
                    UsrTaskAdditionObj additionObj = additionList.get(0);
                    String editBaseinfo = TextUtils.isEmpty(additionObj.getEdit_baseinfo()) ? "" : additionObj.getEdit_baseinfo();
                    isTiro = hasUnfinishedTiroTask(requestModel.getTask_key(), editBaseinfo);
                } else {
                    isTiro = false;
                }
                break;

            case "official_weibo_account":
                if (additionList != null && additionList.size() > 0 && additionList.get(0) != null) {
                    UsrTaskAdditionObj additionObj = additionList.get(0);
                    String action = TextUtils.isEmpty(additionObj.getAction()) ? "" : additionObj.getAction();
                    isTiro = hasUnfinishedTiroTask(requestModel.getTask_key(), action);
                } else {
                    isTiro = false;
                }
                break;

            case "official_wechat_subscription_account":
                if (additionList != null && additionList.size() > 0 && additionList.get(0) != null) {
                    UsrTaskAdditionObj additionObj = additionList.get(0);
                    String action = TextUtils.isEmpty(additionObj.getAction()) ? "" : additionObj.getAction();
                    isTiro = hasUnfinishedTiroTask(requestModel.getTask_key(), action);
                } else {
                    isTiro = false;
                }
                break;

            // download_game collects every non-empty game id. If none remain, isTiro stays false
            // and the main map is used.
            case "download_game":
                if (additionList != null && additionList.size() > 0) {
                    List<String> subIdsList = new ArrayList<String>();
                    for (UsrTaskAdditionObj usrTaskAdditionObj : additionList) {
                        if (usrTaskAdditionObj != null && !TextUtils.isEmpty(usrTaskAdditionObj.getGameid())) {
                            subIdsList.add(usrTaskAdditionObj.getGameid());
                        }
                    }

                    if (subIdsList.size() > 0) {
                        String[] subIds = subIdsList.toArray(new String[subIdsList.size()]);
                        isTiro = hasUnfinishedTiroSubtask(requestModel.getTask_key(), subIds);
                    }
                } else {
                    isTiro = false;
                }
                break;

            case "usage_stats_permission":
                if (additionList != null && additionList.size() > 0 && additionList.get(0) != null) {
                    UsrTaskAdditionObj usrTaskAdditionObj = additionList.get(0);
                    String action = !TextUtils.isEmpty(usrTaskAdditionObj.getAction()) ? usrTaskAdditionObj.getAction() : "";
                    isTiro = hasUnfinishedTiroTask(requestModel.getTask_key(), action);
                } else {
                    isTiro = false;
                }
                break;

            // Other keys pass no ids, so hasUnfinishedTiroTask returns false and they resolve
            // against the main map.
            default:
                isTiro = hasUnfinishedTiroTask(requestModel.getTask_key());
                break;
        }

        Map.Entry<TaskModel, TaskStateModel> taskEntry = null;
        // The chosen map supplies the entry. A key that is missing, or an entry with a null key or
        // value, ends the method with nothing changed.
        if (isTiro) {
            taskEntry = getTiroTaskEntry(requestModel.getTask_key());
        } else {
            taskEntry = getTaskEntry(requestModel.getTask_key());
        }

        if (taskEntry == null || taskEntry.getKey() == null || taskEntry.getValue() == null) {
            return;
        }

        TaskModel taskModel = taskEntry.getKey();
        TaskStateModel taskStateModel = taskEntry.getValue();

        // Keys without a case below get no state update, reward notice or event.
        switch (requestModel.getTask_key()) {
            case "sign_in":
                //签到,连续签到
                //先判断有效期内
                if (DateUtils.isInCycle(taskStateModel.getLasttime_incycle(), taskModel.getCycle_start(), taskModel.getCycle_end())) {
                    // Sign-in streak: when DateUtils.isInCycle holds for the stored last time, the
                    // streak grows by one, otherwise it restarts at 1. A streak of 4 becomes 5 in
                    // the first case and 1 in the second.
                    taskStateModel.setContinueSignCycle(taskStateModel.getContinueSignCycle() + 1);
                } else {
                    taskStateModel.setContinueSignCycle(1);
                }

                // The last time is stamped after the cycle test, so the test always sees the
                // previous sign-in.
                taskStateModel.setLasttime_incycle(DateTimeUtils.getCurrentDateTime());
                taskStateModel.setTiro(false);

                // Reward notices run on the UI thread, and only when amount is positive.
                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new TaskRewardReporter(UsrTaskManager.this, taskModel.getName(), amount));
                }

                // The in-memory status update and the TaskHandler refresh follow only when
                // saveTaskState found a matching entry; every branch below keeps this order.
                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }

                break;

            case "download_game":
                boolean isHit = false;
                //下载游戏
                List<SpecialTaskStateModel> downloadGameStateList = taskStateModel.getObjList();

                // Marks finished every state sub-item whose absId equals any addition's game id.
                // The inner break stops after the first matching addition, so several sub-items
                // can be marked in one call.
                if (downloadGameStateList != null && downloadGameStateList.size() > 0 && additionList != null && additionList.size() > 0) {
                    for (SpecialTaskStateModel usrSTask : downloadGameStateList) {
                        //匹配id
                        for (UsrTaskAdditionObj usrTaskAdditionObj : additionList) {
                            if (usrSTask != null && !TextUtils.isEmpty(usrSTask.getAbsId()) && usrSTask.getAbsId().equals(usrTaskAdditionObj.getGameid())) {
                                usrSTask.setFinish(true);
                                isHit = true;
                                break;
                            }
                        }
                    }
                }

                // With no match, nothing is saved and no reward notice appears.
                if (!isHit) {
                    break;
                }

                taskStateModel.setTiro(false);

                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new TaskRewardReporter(UsrTaskManager.this, taskModel.getName(), amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }

                break;

            case "edit_base_info":
                //个人资料修改
                String editBaseinfo = "";
                if (additionList != null && additionList.size() > 0) {
                    UsrTaskAdditionObj usrTaskAdditionObj = additionList.get(0);
                    if (usrTaskAdditionObj != null) {
                        editBaseinfo = usrTaskAdditionObj.getEdit_baseinfo();
                    }
                }

                // Finds the one sub-item whose absId equals the first addition's edit_baseinfo
                // value and marks it finished. An empty value or no match leaves the state
                // untouched and ends the case.
                boolean isHited = false;
                List<SpecialTaskStateModel> userEditBaseStatus = taskStateModel.getObjList();
                //判断是否匹配
                if (!TextUtils.isEmpty(editBaseinfo) && userEditBaseStatus != null && userEditBaseStatus.size() > 0) {
                    for (SpecialTaskStateModel usrSTask : userEditBaseStatus) {
                        //匹配id
                        if (usrSTask != null && editBaseinfo.equals(usrSTask.getAbsId())) {
                            usrSTask.setFinish(true);
                            isHited = true;
                            break;
                        }
                    }
                }

                if (!isHited) {
                    break;
                }

                taskStateModel.setTiro(false);

                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new TaskRewardReporter(UsrTaskManager.this, taskModel.getName(), amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }
                break;

            case "usage_stats_permission":
                String usageStateAction = "";

                if (additionList != null && additionList.size() > 0) {
                    UsrTaskAdditionObj usrTaskAdditionObj = additionList.get(0);
                    if (usrTaskAdditionObj != null) {
                        usageStateAction = usrTaskAdditionObj.getAction();
                    }
                }

                // Same single-match rule, using the first addition's action as the sub-item id.
                boolean isHitUsageState = false;

                List<SpecialTaskStateModel> usageStateList = taskStateModel.getObjList();

                //判断是否匹配
                if (!TextUtils.isEmpty(usageStateAction) && usageStateList != null && usageStateList.size() > 0) {
                    for (SpecialTaskStateModel usrSTask : usageStateList) {
                        //匹配id
                        if (usrSTask != null && usageStateAction.equals(usrSTask.getAbsId())) {
                            usrSTask.setFinish(true);
                            isHitUsageState = true;
                            break;
                        }
                    }
                }

                if (!isHitUsageState) {
                    break;
                }

                taskStateModel.setTiro(false);

                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new TaskRewardReporter(UsrTaskManager.this, taskModel.getName(), amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }
                break;

            case "official_weibo_account":

                String weiboAuth = "";

                if (additionList != null && additionList.size() > 0) {
                    UsrTaskAdditionObj usrTaskAdditionObj = additionList.get(0);
                    if (usrTaskAdditionObj != null) {
                        weiboAuth = usrTaskAdditionObj.getAction();
                    }
                }

                // Same single-match rule for the weibo task, with the action as the id.
                boolean isHitWeiboAuth = false;
                List<SpecialTaskStateModel> tiroWeiboStateList = taskStateModel.getObjList();

                //判断是否匹配
                if (!TextUtils.isEmpty(weiboAuth) && tiroWeiboStateList != null && tiroWeiboStateList.size() > 0) {
                    for (SpecialTaskStateModel usrSTask : tiroWeiboStateList) {
                        //匹配id
                        if (usrSTask != null && weiboAuth.equals(usrSTask.getAbsId())) {
                            usrSTask.setFinish(true);
                            isHitWeiboAuth = true;
                            break;
                        }
                    }
                }

                if (!isHitWeiboAuth) {
                    break;
                }

                taskStateModel.setTiro(false);

                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new TaskRewardReporter(UsrTaskManager.this, taskModel.getName(), amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }

                break;

            case "dig_treasure_box":
                //日常任务--挖宝--次数处理
                String mLastTime1 = taskStateModel.getLasttime_incycle();

                // Per-cycle count: inside the cycle it grows by one, otherwise it restarts at 1.
                // Count 2 becomes 3, or becomes 1 once the cycle has moved on. No reward notice is
                // shown for this key.
                if (DateUtils.isInCycle(mLastTime1, taskModel.getCycle_start(), taskModel.getCycle_end())) {
                    taskStateModel.setExcuseCount(taskStateModel.getExcuseCount() + 1);
                } else {
                    taskStateModel.setExcuseCount(1);
                }

                taskStateModel.setLasttime_incycle(DateTimeUtils.getCurrentDateTime());
                taskStateModel.setTiro(false);

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }
                break;

            // Same per-cycle counting as dig_treasure_box, plus the reward notice.
            case "comment_album":
                //评论专辑
                if (DateUtils.isInCycle(taskStateModel.getLasttime_incycle(), taskModel.getCycle_start(), taskModel.getCycle_end())) {
                    taskStateModel.setExcuseCount(taskStateModel.getExcuseCount() + 1);
                } else {
                    taskStateModel.setExcuseCount(1);
                }

                taskStateModel.setLasttime_incycle(DateTimeUtils.getCurrentDateTime());
                taskStateModel.setTiro(false);

                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new TaskRewardReporter(UsrTaskManager.this, taskModel.getName(), amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }
                break;

            case "declare_game_comment":
                //游戏评论
                String gameId = "";
                if (additionList != null && additionList.size() > 0) {
                    UsrTaskAdditionObj additionObj = additionList.get(0);
                    if (additionObj != null) {
                        gameId = additionObj.getAction();
                    }
                }

                String gameName = taskModel.getName();

                // Same per-cycle counting; the notice shows the task model's name.
                if (DateUtils.isInCycle(taskStateModel.getLasttime_incycle(), taskModel.getCycle_start(), taskModel.getCycle_end())) {
                    taskStateModel.setExcuseCount(taskStateModel.getExcuseCount() + 1);
                } else {
                    taskStateModel.setExcuseCount(1);
                }

                taskStateModel.setLasttime_incycle(DateTimeUtils.getCurrentDateTime());
                taskStateModel.setTiro(false);

                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new TaskRewardReporter(UsrTaskManager.this, gameName, amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }

                break;
            // Per-cycle counting with the generic reward notice.
            case "review_topic":
                //评论话题
                if (DateUtils.isInCycle(taskStateModel.getLasttime_incycle(), taskModel.getCycle_start(), taskModel.getCycle_end())) {
                    taskStateModel.setExcuseCount(taskStateModel.getExcuseCount() + 1);
                } else {
                    taskStateModel.setExcuseCount(1);
                }

                taskStateModel.setLasttime_incycle(DateTimeUtils.getCurrentDateTime());
                taskStateModel.setTiro(false);

                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new TaskRewardReporter(UsrTaskManager.this, taskModel.getName(), amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }
                break;

            // Per-cycle counting; the notice uses the task model's name read into topicName.
            case "declare_topic":
                //发表话题
                if (DateUtils.isInCycle(taskStateModel.getLasttime_incycle(), taskModel.getCycle_start(), taskModel.getCycle_end())) {
                    taskStateModel.setExcuseCount(taskStateModel.getExcuseCount() + 1);
                } else {
                    taskStateModel.setExcuseCount(1);
                }

                taskStateModel.setLasttime_incycle(DateTimeUtils.getCurrentDateTime());
                taskStateModel.setTiro(false);

                String topicId = "";
                if (additionList != null && additionList.size() > 0) {
                    UsrTaskAdditionObj additionObj = additionList.get(0);
                    if (additionObj != null) {
                        topicId = additionObj.getAction();
                    }
                }

                String topicName = taskModel.getName();

                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new TaskRewardReporter(UsrTaskManager.this, topicName, amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }

                break;

            case "share_game":
                //分享游戏
                if (DateUtils.isInCycle(taskStateModel.getLasttime_incycle(), taskModel.getCycle_start(), taskModel.getCycle_end())) {
                    taskStateModel.setExcuseCount(taskStateModel.getExcuseCount() + 1);
                } else {
                    taskStateModel.setExcuseCount(1);
                }

                taskStateModel.setLasttime_incycle(DateTimeUtils.getCurrentDateTime());
                taskStateModel.setTiro(false);

                if (amount > 0) {
                    // share_game shows ShareGameRewardTask rather than the generic
                    // TaskRewardReporter.
                    RunningEnvironment.getInstance().runOnUiThread(new ShareGameRewardTask(UsrTaskManager.this, amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }
                break;

            case "android_play_game":

                // Adds the reported times instead of one, capped at total. Example: total 30,
                // count 25 and times 10 give 35 ≥ 30, so the count is set to 30. Outside the
                // cycle, times 40 gives 30 and times 8 gives 8.
                int playAmount = requestModel.getTimes();

                if (DateUtils.isInCycle(taskStateModel.getLasttime_incycle(), taskModel.getCycle_start(), taskModel.getCycle_end())) {

                    if (taskStateModel.getExcuseCount() + playAmount >= taskModel.getTotal()) {
                        taskStateModel.setExcuseCount(taskModel.getTotal());
                    } else {
                        taskStateModel.setExcuseCount(taskStateModel.getExcuseCount() + playAmount);
                    }

                } else {
                    if (playAmount >= taskModel.getTotal()) {
                        taskStateModel.setExcuseCount(taskModel.getTotal());
                    } else {
                        taskStateModel.setExcuseCount(playAmount);
                    }
                }

                taskStateModel.setLasttime_incycle(DateTimeUtils.getCurrentDateTime());
                taskStateModel.setTiro(false);

                // This key shows PlayTimeRewardTask as its notice.
                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new PlayTimeRewardTask(UsrTaskManager.this, amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }
                break;

            // Same capped counting as android_play_game, with the generic reward notice.
            case "active_in_app":
                int inAppAmount = requestModel.getTimes();

                if (DateUtils.isInCycle(taskStateModel.getLasttime_incycle(), taskModel.getCycle_start(), taskModel.getCycle_end())) {

                    if (taskStateModel.getExcuseCount() + inAppAmount >= taskModel.getTotal()) {
                        taskStateModel.setExcuseCount(taskModel.getTotal());
                    } else {
                        taskStateModel.setExcuseCount(taskStateModel.getExcuseCount() + inAppAmount);
                    }
                } else {
                    if (inAppAmount >= taskModel.getTotal()) {
                        taskStateModel.setExcuseCount(taskModel.getTotal());
                    } else {
                        taskStateModel.setExcuseCount(inAppAmount);
                    }
                }

                taskStateModel.setLasttime_incycle(DateTimeUtils.getCurrentDateTime());
                taskStateModel.setTiro(false);

                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new TaskRewardReporter(UsrTaskManager.this, taskModel.getName(), amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }
                break;

            // Per-cycle counting with the generic reward notice.
            case "share_income_of_task":
                //分享任务--公用
                if (DateUtils.isInCycle(taskStateModel.getLasttime_incycle(), taskModel.getCycle_start(), taskModel.getCycle_end())) {
                    taskStateModel.setExcuseCount(taskStateModel.getExcuseCount() + 1);
                } else {
                    taskStateModel.setExcuseCount(1);
                }

                taskStateModel.setLasttime_incycle(DateTimeUtils.getCurrentDateTime());
                taskStateModel.setTiro(false);

                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new TaskRewardReporter(UsrTaskManager.this, taskModel.getName(), amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }
                break;

            // Per-cycle counting with the generic reward notice.
            case "comment_game":
                //评论游戏
                if (DateUtils.isInCycle(taskStateModel.getLasttime_incycle(), taskModel.getCycle_start(), taskModel.getCycle_end())) {
                    taskStateModel.setExcuseCount(taskStateModel.getExcuseCount() + 1);
                } else {
                    taskStateModel.setExcuseCount(1);
                }

                taskStateModel.setLasttime_incycle(DateTimeUtils.getCurrentDateTime());
                taskStateModel.setTiro(false);

                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new TaskRewardReporter(UsrTaskManager.this, taskModel.getName(), amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }
                break;

            case "post_topic":
                //发布帖子--公用
                if (DateUtils.isInCycle(taskStateModel.getLasttime_incycle(), taskModel.getCycle_start(), taskModel.getCycle_end())) {
                    taskStateModel.setExcuseCount(taskStateModel.getExcuseCount() + 1);
                } else {
                    taskStateModel.setExcuseCount(1);
                }

                taskStateModel.setLasttime_incycle(DateTimeUtils.getCurrentDateTime());
                taskStateModel.setTiro(false);

                if (amount > 0) {
                    // post_topic shows PublishTopicRewardTask as its notice.
                    RunningEnvironment.getInstance().runOnUiThread(new PublishTopicRewardTask(UsrTaskManager.this, amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }
                break;

            // Per-cycle counting with the generic reward notice.
            case "test_play_game":
                //测一测完成--公用
                if (DateUtils.isInCycle(taskStateModel.getLasttime_incycle(), taskModel.getCycle_start(), taskModel.getCycle_end())) {
                    taskStateModel.setExcuseCount(taskStateModel.getExcuseCount() + 1);
                } else {
                    taskStateModel.setExcuseCount(1);
                }

                taskStateModel.setLasttime_incycle(DateTimeUtils.getCurrentDateTime());
                taskStateModel.setTiro(false);

                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new TaskRewardReporter(UsrTaskManager.this, taskModel.getName(), amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }
                break;

            // Per-cycle counting with the generic reward notice.
            case "reply_game_comment":
                //回复游戏评论
                if (DateUtils.isInCycle(taskStateModel.getLasttime_incycle(), taskModel.getCycle_start(), taskModel.getCycle_end())) {
                    taskStateModel.setExcuseCount(taskStateModel.getExcuseCount() + 1);
                } else {
                    taskStateModel.setExcuseCount(1);
                }

                taskStateModel.setLasttime_incycle(DateTimeUtils.getCurrentDateTime());
                taskStateModel.setTiro(false);

                if (amount > 0) {
                    RunningEnvironment.getInstance().runOnUiThread(new TaskRewardReporter(UsrTaskManager.this, taskModel.getName(), amount));
                }

                if (saveTaskState(taskStateModel, isTiro)) {
                    if (statusManager != null) {
                        statusManager.updateMemoryState(taskStateModel, isTiro);
                    }

                    enforceUpdateTaskData();
                }
                break;
        }
    }

    /**
     * 保存任务状态到内存
     *
     * @param taskStateModel
     * @param isTiro
     * @return
     */
    private boolean saveTaskState(TaskStateModel taskStateModel, boolean isTiro) {
        // Requires a state whose key passes StringUtils2.isValid. The isTiro flag decides which
        // map is searched; the other map is never touched.
        if (taskStateModel == null || !StringUtils2.isValid(taskStateModel.getKey())) {
            return false;
        }

        boolean isHit = false;

        Map<TaskModel, TaskStateModel> tmpTaskMap = getTaskStates();
        Map<TaskModel, TaskStateModel> tmpTiroMap = getTiroTaskStates();

        if (isTiro) {
            if (tmpTiroMap != null && tmpTiroMap.size() > 0) {
                synchronized (tmpTiroMap) {
                for (Iterator<Map.Entry<TaskModel, TaskStateModel>> it = tmpTiroMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<TaskModel, TaskStateModel> entry = it.next();
                    TaskModel taskModel = entry.getKey();
                    TaskStateModel taskStateModel1 = entry.getValue();

                    // The first entry whose model key equals the state key is updated through
                    // objectUpdate, and the search stops there. A match with a null value also
                    // stops the search but does not count as a hit.
                    if (taskModel != null && taskStateModel.getKey() != null && taskStateModel.getKey().equals(taskModel.getKey())) {
                        if (taskStateModel1 != null) {
                            //数据存过了，更新即可
                            taskStateModel1.objectUpdate(taskStateModel);
                            isHit = true;
                        }
                        break;
                    }
                }
                }
            }
        } else {
            if (tmpTaskMap != null && tmpTaskMap.size() > 0) {
                synchronized (tmpTaskMap) {
                for (Iterator<Map.Entry<TaskModel, TaskStateModel>> it = tmpTaskMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<TaskModel, TaskStateModel> entry = it.next();
                    TaskModel taskModel = entry.getKey();
                    TaskStateModel taskStateModel1 = entry.getValue();

                    if (taskModel != null && taskStateModel.getKey() != null && taskStateModel.getKey().equals(taskModel.getKey())) {
                        if (taskStateModel1 != null) {
                            //数据存过了，更新即可
                            taskStateModel1.objectUpdate(taskStateModel);
                            isHit = true;
                        }
                        break;
                    }
                }
                }
            }
        }

        // Only a hit posts a TaskCompleteEvent carrying the key and returns true, which lets
        // handleDoTaskResult go on to the status update and refresh.
        if (isHit) {
            TaskCompleteEvent event = new TaskCompleteEvent();
            event.setKey(taskStateModel.getKey());
            //通知其他页面任务状态更新了
            org.greenrobot.eventbus.EventBus.getDefault().post(event);

            return true;
        }

        return false;
    }


    /**
     * 过滤已全部完成的微信、微博、使用情况权限任务以及edit_base_info任务
     *
     * @param specialUsrTaskModels 过滤微信、微博、使用情况权限的任务
     * @param specialTaskModels    过滤edit_base_info的任务
     */
    private void filterCompletedTasks(Map<TaskModel, TaskStateModel> specialUsrTaskModels, Map<TaskModel, TaskStateModel> specialTaskModels) {
        //先过滤微信、微博、使用情况权限
        if (specialUsrTaskModels != null && specialUsrTaskModels.size() > 0) {
            // Works on the local maps before they are copied in, so finished one-off tasks never
            // reach taskStates or tiroTaskStates. Keys to drop are collected during the loop and
            // removed afterwards, because removing from a LinkedHashMap while iterating its entry
            // set throws ConcurrentModificationException.
            TaskModel hitTaskKey = null, hitWeiboKey = null, usageStatsKey = null;
            for (Iterator<Map.Entry<TaskModel, TaskStateModel>> it = specialUsrTaskModels.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<TaskModel, TaskStateModel> entry = it.next();
                TaskModel tmpTaskKey = entry.getKey();
                TaskStateModel taskStateStatus = entry.getValue();

                // An entry is marked for removal only if its sub-item list is non-empty and none
                // of its non-null sub-items is unfinished; an empty or null list keeps the task.
                // Example: [finished, open] keeps it, while [finished, finished] removes it.
                if (tmpTaskKey != null && "official_wechat_subscription_account".equals(tmpTaskKey.getKey())) {
                    if (taskStateStatus.getObjList() != null && taskStateStatus.getObjList().size() > 0) {
                        for (SpecialTaskStateModel taskStateModel : taskStateStatus.getObjList()) {
                            if (taskStateModel != null && !taskStateModel.isFinish()) {
                                tmpTaskKey = null;
                            }
                        }

                        hitTaskKey = tmpTaskKey;
                    } else {
                        hitTaskKey = null;
                    }
                } else if (tmpTaskKey != null && "official_weibo_account".equals(tmpTaskKey.getKey())) {
                    if (taskStateStatus.getObjList() != null && taskStateStatus.getObjList().size() > 0) {
                        for (SpecialTaskStateModel taskStateModel : taskStateStatus.getObjList()) {
                            if (taskStateModel != null && !taskStateModel.isFinish()) {
                                tmpTaskKey = null;
                            }
                        }
                        hitWeiboKey = tmpTaskKey;
                    } else {
                        hitWeiboKey = null;
                    }
                } else if (tmpTaskKey != null && "usage_stats_permission".equals(tmpTaskKey.getKey())) {
                    if (taskStateStatus.getObjList() != null && taskStateStatus.getObjList().size() > 0) {
                        for (SpecialTaskStateModel taskStateModel : taskStateStatus.getObjList()) {
                            if (taskStateModel != null && !taskStateModel.isFinish()) {
                                tmpTaskKey = null;
                            }
                        }
                        usageStatsKey = tmpTaskKey;
                    } else {
                        usageStatsKey = null;
                    }
                }
            }

            // Each of the three keys is removed independently, so any mix of them can disappear in
            // one merge.
            if (hitTaskKey != null) {
                specialUsrTaskModels.remove(hitTaskKey);
            }

            if (hitWeiboKey != null) {
                specialUsrTaskModels.remove(hitWeiboKey);
            }

            if (usageStatsKey != null) {
                specialUsrTaskModels.remove(usageStatsKey);
            }
        }

        //edit_base_info也要过滤
        if (specialTaskModels != null && specialTaskModels.size() > 0) {
            // In the main map only edit_base_info is filtered, using the same all-finished rule.
            TaskModel hitTaskKey = null;
            for (Iterator<Map.Entry<TaskModel, TaskStateModel>> it = specialTaskModels.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<TaskModel, TaskStateModel> entry = it.next();
                TaskModel tmpTaskKey = entry.getKey();
                TaskStateModel taskStateStatus = entry.getValue();

                if (tmpTaskKey != null && "edit_base_info".equals(tmpTaskKey.getKey())) {
                    if (taskStateStatus.getObjList() != null && taskStateStatus.getObjList().size() > 0) {
                        for (SpecialTaskStateModel taskStateModel : taskStateStatus.getObjList()) {
                            if (taskStateModel != null && !taskStateModel.isFinish()) {
                                tmpTaskKey = null;
                            }
                        }

                        hitTaskKey = tmpTaskKey;
                    } else {
                        hitTaskKey = null;
                    }

                    // Once edit_base_info is judged, later entries are still walked, but they
                    // cannot change the result unless another entry repeats that key.
                    continue;
                }
            }

            if (hitTaskKey != null) {
                specialTaskModels.remove(hitTaskKey);
            }

        }
    }

    /**
     * 解析任务额外参数
     *
     * @param requestModel
     * @return
     */
    private List<UsrTaskAdditionObj> parseAdditions(DoTaskRequestModel requestModel) {
        // Returns an empty list when there is no request, no addition text or no type marker.
        if (requestModel == null || TextUtils.isEmpty(requestModel.getAddition()) || TextUtils.isEmpty(requestModel.getAdditionType())) {
            return new ArrayList<UsrTaskAdditionObj>();
        }

        List<UsrTaskAdditionObj> rs = new ArrayList<UsrTaskAdditionObj>();

        String additionJson = requestModel.getAddition();

        // "list" parses a JSON array and "obj" a single object, mirroring how sendDoTaskRequest
        // encoded them; any other marker yields an empty list.
        if ("list".equals(requestModel.getAdditionType())) {
            List<UsrTaskAdditionObj> tmpList = JSON.parseArray(additionJson, UsrTaskAdditionObj.class);

            if (tmpList != null && tmpList.size() > 0) {
                rs.addAll(tmpList);
            }
        } else if ("obj".equals(requestModel.getAdditionType())) {
            UsrTaskAdditionObj tmpObj = JSON.parseObject(additionJson, UsrTaskAdditionObj.class);
            if (tmpObj != null) {
                rs.add(tmpObj);
            }
        }

        return rs;
    }


    /**
     * Listener for sendDoTaskRequest. onError receives the key and a short message, for example
     * when the user is not logged in or the key is invalid.
     */
    public interface TaskCallback {
        void onSuccess(String taskKey, long amount, String msg);

        void onError(String taskKey, String msg);
    }

    /**
     * A TaskCallback under the name some callers use.
     */
    public interface TaskListener extends TaskCallback {
    }

    /**
     * A TaskCallback that only wants to hear of success.
     */
    public interface UsrTaskCommitSuccess extends TaskCallback {
        /**
         * Single-method hook for callers that only need to know a report succeeded.
         */
        void onSuccess();

        /**
         * The three-argument success drops the key, amount and message and calls onSuccess().
         */
        @Override
        default void onSuccess(String taskKey, long amount, String msg) {
            onSuccess();
        }

        /**
         * Errors are ignored by default.
         */
        @Override
        default void onError(String taskKey, String msg) {
        }
    }
}
