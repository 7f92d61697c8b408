/*
 * Tracks each account's credit score and the state of its credit tasks, keeps both in memory and
 * mirrors them into two db4o databases, and reports task completions to the credit web service.
 * Whenever configured tasks or the user's server-side tasks change, updateAvailableTasks rebuilds
 * the task list: it takes each user task's progress and overlays the configured name, score, cycle
 * and total, then rewrites the stored tasks. A completion starts in one of the request*Credit
 * methods and goes through submitUserOperation to AddCreditRequestResult. On success it raises the
 * local total, advances the task counter in computeTaskUpdate and notifies listeners. UI listeners
 * are called on RunningEnvironment's UI thread, database writes go through runInBackground, and a
 * private single worker thread runs the configuration check and the be-invited grant in submission
 * order.
 */
package com.sina.sinagame.usercredit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.android.overlay.utils.NetUtils;
import com.db4o.query.Predicate;
import com.sina.custom.view.CustomToastDialog;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.R;
import com.sina.sinagame.analytics.AnalyticsHelper;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.util.AppUtils;
import com.sina.sinagame.util.TimeFormatUtils;
import com.sina.sinagame.fragment.Refreshable;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.AccountInfoRequestModel;
import com.sina.sinagame.returnmodel.ConfigModel;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserListener;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One shared instance receives user, configuration, user-task and account-score callbacks and
 * feeds them all into the same credits map and task list.
 */
public class CreditManager implements Refreshable, UserAddedListener,
        UserListener, OnAccountScoreReceivedListener,
        OnConfigTaskChangeListener, OnConfigurationInitializedListener,
        OnUserTaskChangeListener, Serializable {
    /**
     * Server task ids; every lookup compares them with equalsIgnoreCase, so a stored or returned
     * id matches regardless of letter case.
     */
    public static final String launchTaskId = "126";

    public static final String shareTaskId = "127";

    public static final String commentTaskId = "128";

    public static final String inviteTaskId = "132";

    public static final String beInvitedTaskId = "134";

    public static final String shareAppId = "133";
    
    public static final String postForumItemId = "144";

    /**
     * The two database paths are kept apart: CreditItem records go in dbName and Task records go
     * in taskDbName.
     */
    protected static final String dbName = DBConstant.CREDIT_DB_NAME.getPath();

    protected static final String taskDbName = DBConstant.CREDIT_TASKS_DB_NAME
            .getPath();

    /**
     * Created eagerly when the class loads, so getInstance never returns null and never builds a
     * second manager.
     */
    protected static CreditManager instance = new CreditManager();

    static {
        // Adds the singleton to RunningEnvironment's manager set, the same set that getManagers
        // searches by interface type when postCreditChanged runs.
        RunningEnvironment.getInstance().addManager(instance);
    }

    protected boolean firstCall = false;

    /**
     * Stays true until the first refreshUserCredit call that passes the Wi-Fi check, so the
     * total-score sync runs at most once per process.
     */
    protected boolean firstSync = true;

    /**
     * Maps an account guid to its latest CreditItem; onLoaded, onUserAdded, onCreditReceived and
     * onCreditChanged write to it, and getCredit reads it.
     */
    protected Map<String, CreditItem> credits = new HashMap<String, CreditItem>();

    /**
     * Replaced by a new model on every submitUserOperation call, so it only ever describes the
     * last request built.
     */
    protected AccountInfoRequestModel accountInfoRequestModel;

    /**
     * Merged task states for the current account; a copy-on-write list lets loops such as
     * computeTaskUpdate and getTaskInfo iterate while another thread replaces its contents.
     */
    protected List<Task> tasks = new CopyOnWriteArrayList<Task>();

    /**
     * Runs submitted jobs one at a time in submission order; it is separate from
     * RunningEnvironment's background runner, which does the database writes.
     */
    protected ExecutorService singleThreadExecutor = Executors
            .newSingleThreadExecutor(new ThreadFactory() {

                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "CM-sT worker");
                    // Priority NORM_PRIORITY + 3 gives 5 + 3 = 8. The daemon flag keeps the worker
                    // from holding the JVM open.
                    thread.setPriority(Thread.NORM_PRIORITY + 3);
                    thread.setDaemon(true);
                    return thread;
                }
            });

    protected CreditManager() {
    }

    public static CreditManager getInstance() {
        return instance;
    }

    /**
     * Queues the runnable on the single worker thread, so two queued jobs never run at the same
     * time.
     */
    public void doInBackground(Runnable runnable) {
        this.singleThreadExecutor.submit(runnable);
    }

    /**
     * Reads both databases on the calling thread, then hands each result to the UI thread
     * separately, so credits reach memory before the task list does.
     */
    public void onLoad() {
        final Map<String, CreditItem> map = new HashMap<String, CreditItem>();
        // The database is closed in the finally block even if the query throws, so a failed read
        // does not leave the file open.
        Db4oDatabase database = new Db4oDatabase(dbName).open();
        try {
            List<CreditItem> redPackages = database
                    .query(CreditItem.class);
            if (redPackages != null) {
                for (CreditItem item : redPackages) {
                    // Records with no account are skipped, because the account is the map key.
                    if (item != null && item.getAccount() != null) {
                        map.put(item.getAccount(), item);
                    }
                }
            }
        } finally {
            database.close();
        }

        // The map is effectively final and already filled, so the UI-thread runnable can read it
        // safely after this method moves on.
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onLoaded(map);
            }
        });

        final List<Task> list = new ArrayList<Task>();
        // The second pass follows the same pattern for the task store: copy non-null records into
        // a local list, close the database, then apply the list on the UI thread.
        Db4oDatabase database2 = new Db4oDatabase(taskDbName)
                .open();
        try {
            List<Task> tasks = database2
                    .query(Task.class);
            if (tasks != null) {
                for (Task task : tasks) {
                    if (task != null) {
                        list.add(task);
                    }
                }
            }
        } finally {
            database2.close();
        }

        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onLoaded(list);
            }
        });
    }

    /**
     * Merges rather than replaces: entries loaded from disk overwrite same-account entries in
     * memory, and other accounts already present are kept.
     */
    protected synchronized void onLoaded(Map<String, CreditItem> values) {
        for (CreditItem item : values.values()) {
            LogUtils.d("CREDIT", "CreditManager onLoaded(Map<String, CreditItem>)");
            this.credits.put(item.getAccount(), item);
        }
    }

    /**
     * Replaces the whole task list; a null list leaves the current tasks untouched, but an empty
     * list clears them.
     */
    protected synchronized void onLoaded(List<Task> newValues) {
        if (newValues != null) {
            LogUtils.d("CREDIT", "CreditManager onLoaded(List<Task> newValues)");
            this.tasks.clear();
            this.tasks.addAll(newValues);
        }
    }

    /**
     * A new configuration is merged with the current account's cached user tasks;
     * updateAvailableTasks ignores the call if either list is null or empty.
     */
    @Override
    public void onConfigTaskChanged(ConfigModel oldValue,
            List<Task> newTaskInfos) {
        LogUtils.d("CREDIT", "[1]onConfigTaskChanged[+]updateAvailableTasks");
        updateAvailableTasks(UserManager.getInstance().getCurrentGuid(),
                newTaskInfos, UserTaskManager.getInstance().getUserTasks());
    }

    /**
     * Drops user-task updates that arrive after the signed-in account has changed, so one
     * account's progress is never merged under another's guid.
     */
    @Override
    public void onUserTaskChanged(String user, List<Task> userTasks) {
        LogUtils.d("CREDIT", "[2]onUserTaskChanged[+]updateAvailableTasks");
        // A null or empty user is ignored entirely instead of being treated as the current
        // account.
        if (user != null && user.length() != 0) {
            String currentAccount = UserManager.getInstance().getCurrentGuid();
            if (!user.equalsIgnoreCase(currentAccount)) {
                LogUtils.d("CREDIT", "onUserTaskChanged: current" + " account["
                        + currentAccount + "] has been changed," + " ignore it.");
                return;
            }
            updateAvailableTasks(user, ConfigurationManager.getInstance()
                    .getConfigTasks(), userTasks);
        }
    }

    /**
     * Runs the same full merge as onConfigurationInitialized, using whatever configuration and
     * user tasks are cached at that moment.
     */
    public void onInitialized() {
        LogUtils.d("CREDIT", "[0]onInitialized[+]updateAvailableTasks");
        updateAvailableTasks(UserManager.getInstance().getCurrentGuid(),
                ConfigurationManager.getInstance().getConfigTasks(),
                UserTaskManager.getInstance().getUserTasks());
    }

    @Override
    public void onConfigurationInitialized() {
        LogUtils.d("CREDIT", "[0]onConfigurationInitialized[+]updateAvailableTasks");
        updateAvailableTasks(UserManager.getInstance().getCurrentGuid(),
                ConfigurationManager.getInstance().getConfigTasks(),
                UserTaskManager.getInstance().getUserTasks());
    }

    /**
     * Runs on the single worker thread through UpdateConfigurationRunnable. For each listed task
     * already marked complete in the merged list, it sends one task-complete notice to UI
     * listeners.
     */
    public void updateConfiguration(String account, List<Task> newTaskInfos) {
        LogUtils.d("CREDIT", "updateConfiguration");
        if (newTaskInfos == null || newTaskInfos.size() == 0) {
            return;
        }

        for (Task task : newTaskInfos) {
            if (task != null && task.getTask_id() != null) {
                String taskId = task.getTask_id();
                // isTaskComplete reads the merged list through getTaskInfo, not the passed task,
                // so the passed list only decides which ids to check.
                if (isTaskComplete(taskId)) {
                    LogUtils.d("CREDIT", "[IMPORTANT]updateConfiguration"
                            + "[task:" + taskId + " is complete!]");
                    postCreditTaskComplete(account, taskId,
                            getCompleteMissionCount(),
                            getAvailableMissionCount());
                }
            }
        }
    }

    /**
     * Synchronized so two merges cannot interleave their clear and addAll on the shared task list.
     * All four inputs must be non-null and non-empty before anything changes.
     */
    protected synchronized void updateAvailableTasks(String user,
            List<Task> configs, List<Task> userTasks) {
        String currentAccount = UserManager.getInstance().getCurrentGuid();
        LogUtils.d("CREDIT", "updateAvailableTasks");
        // A null user passes this check and is treated as the current account; only a different
        // non-null guid is rejected.
        if (user != null && !user.equalsIgnoreCase(currentAccount)) {
            LogUtils.d("CREDIT", "updateAvailableTasks: user=" + user
                    + " invalid with currentAccount=" + currentAccount);
            return;
        }
        if (userTasks == null) {
            LogUtils.d("CREDIT", "updateAvailableTasks:userTasks==null");
            return;
        }

        if (configs == null) {
            LogUtils.d("CREDIT", "updateAvailableTasks:configTasks==null");
            return;
        }
        if (userTasks.size() == 0) {
            LogUtils.d("CREDIT", "updateAvailableTasks:userTasks.size() == 0");
            return;
        }
        if (configs.size() == 0) {
            LogUtils.d("CREDIT",
                    "updateAvailableTasks:configTasks.size() == 0");
            return;
        }
        // Only ids present in both lists survive. For example, with config ids 126 and 127 and
        // user tasks 126 and 128, the result holds 126 only.
        List<Task> taskList = new ArrayList<Task>();
        for (Task userTask : configs) {
            // The loop variable walks the configuration list despite its name; configuration
            // supplies name, score, cycle and total, and the matching user task supplies
            // everything else through objectUpdate.
            if (userTask != null) {
                String taskId = userTask.getTask_id();
                if (taskId == null || taskId.length() == 0) {
                    continue;
                }
                for (Task c : userTasks) {
                    if (c == null) {
                        continue;
                    }
                    if (taskId.equalsIgnoreCase(c.getTask_id())) {
                        // A fresh Task is built so the configuration and user-task objects are not
                        // changed by the merge.
                        Task t = new Task();
                        t.objectUpdate(c);
                        t.setName(userTask.getName());
                        t.setScore(userTask.getScore());
                        t.setTaskCycle(userTask.getTaskCycle());
                        t.setTotal(userTask.getTotal());
                        taskList.add(t);
                        // Only the first user task with a matching id is used, so duplicate user
                        // entries for one id are ignored.
                        break;
                    }
                }
            }
        }
        if (taskList != null && taskList.size() > 0) {
            LogUtils.d("CREDIT", "updateAvailableTasks: taskList("
                    + taskList.size() + ")");
        } else {
            LogUtils.d("CREDIT", "updateAvailableTasks: taskList(empty)");
        }

        // An empty merge leaves the current tasks and stored records as they were instead of
        // wiping them.
        if (taskList == null || taskList.size() <= 0) {
            return;
        }

        // On the first merge the list is seeded with the new tasks so the two reconcile steps
        // below compare the new tasks against themselves and have something to recompute.
        if (tasks.size() == 0) {
            LogUtils.d("CREDIT",
                    "updateAvailableTasks:init this.tasks.addAll(userTasks)");
            tasks.addAll(taskList);
        }

        // Order matters here: completion is recomputed and removed ids are deleted from the
        // database while this.tasks still holds the old list, before it is replaced.
        modifyTaskStateIfChange(currentAccount, taskList);
        removeTimeoutTasks(currentAccount, taskList);

        // Replacing the list after reconciliation means callers only see the new merged tasks from
        // this point on.
        tasks.clear();
        tasks.addAll(taskList);
        // Every merged task is written back with the same sync time, so the task store matches
        // memory after each merge.
        requestToWriteTasks(currentAccount, tasks, new Date());
        LogUtils.d(
                "CREDIT",
                "[IMPORTANT]updateAvailableTasks:this.tasks:"
                        + ("<" + (tasks != null ? AppUtils.listToString(tasks) : "") + ">"));
        // getCurrentTasks is read now, on this thread, and the resulting list is passed to the
        // worker, which checks completion against whatever the list holds when it runs.
        List<Task> newTaskList = getCurrentTasks();
        this.doInBackground(new UpdateConfigurationRunnable(currentAccount,
                newTaskList));
        // Listeners get copies from getCurrentCreditTasks, so changes they make do not reach
        // this.tasks.
        postCreditTaskChanged(currentAccount, getCurrentCreditTasks());
    }

    public void initialize() {

    }

    /**
     * Keeps an account's existing credit record when it is added again, creating an empty one only
     * for a new account.
     */
    @Override
    public void onUserAdded(String account, PlatformType type, UserItem user) {
        CreditItem item = this.credits.get(account);
        if (item == null) {
            item = new CreditItem(account);
        }
        this.credits.put(account, item);
        LogUtils.d("CREDIT", "onUserAdded:" + account);
    }

    /**
     * Drops the account's credit from memory and disk, and clears the stored launch task's
     * complete flag so the launch credit can be requested again.
     */
    @Override
    public void onUserRemoved(UserItem user) {
        if (user != null) {
            String account = user.getGuid();
            LogUtils.d("CREDIT", "onUserRemoved:" + account);
            this.credits.remove(account);
            requestToRemoveCredit(account);

            // Only the launch task is reset; share, comment and the other tasks keep their stored
            // state.
            for (Task task : tasks) {
                if (task != null
                        && launchTaskId.equalsIgnoreCase(task.getTask_id())) {
                    task.setTaskComplete(false);
                    requestToWriteTask(account, task, new Date());
                }
            }
        }
    }

    /**
     * Asks AccountInfoManager for the current account's total score; the result is expected back
     * through onAccountScoreReceived.
     */
    public void refreshCurrentUserTotalScore() {
        AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(
                SyncReason.TOTAL_SCORE);
    }

    /**
     * Does nothing unless Wi-Fi is connected, so launch credit and the score sync are only
     * attempted on Wi-Fi.
     */
    public void refreshUserCredit() {
        if (!NetUtils.checkWifiState(RunningEnvironment.getInstance()
                .getApplicationContext())) {
            return;
        }

        firstCall = true;
        // The launch task needs a non-empty id, and the fixed value "mission#1" fills that slot.
        requestLaunchCredit("mission#1");
        if (firstSync) {
            firstSync = false;
            refreshCurrentUserTotalScore();
        }
    }

    /**
     * Builds a share credit request tagged with the share platform, after skipping it locally if
     * the share task is already complete.
     */
    public void requestShareCredit(PlatformType type, String newsId) {
        if (newsId == null || newsId.length() == 0) {
            // A missing news id throws only in debug builds; in release builds the request is
            // silently dropped.
            if (EngineConfig.DEBUG) {
                throw new IllegalArgumentException(
                        "newId is lost, are you forgot it?");
            }
            return;
        }
        if (this.isShareMissionComplete()) {
            LogUtils.d("CREDIT",
                    "requestShareCredit:mission complete, ignore it.");
            return;
        }
        LogUtils.d("CREDIT", "[doFirst->]requestShareCredit");
        String currentAccount = UserManager.getInstance().getCurrentGuid();
        if (currentAccount != null && currentAccount.length() > 0) {
            // Platforms that parseShareAddInfo does not map give null, and the request is then
            // sent without a share field.
            String additionInfo = this.parseShareAddInfo(type);
            // getTaskScore gives 0 for an unknown task id, and submitUserOperation drops any
            // request with a score of 0 or less.
            submitUserOperation(currentAccount, shareTaskId, newsId,
                    this.getTaskScore(shareTaskId), additionInfo, null);
        }
    }

    /**
     * Same guard sequence as requestShareCredit — news id present, task not complete, user signed
     * in — but no platform info is attached.
     */
    public void requestCommentCredit(String newsId) {
        if (newsId == null || newsId.length() == 0) {
            if (EngineConfig.DEBUG) {
                throw new IllegalArgumentException(
                        "newId is lost, are you forgot it?");
            }
            return;
        }
        if (this.isCommentMissionComplete()) {
            LogUtils.d("CREDIT",
                    "requestCommentCredit:mission complete, ignore it.");
            return;
        }
        LogUtils.d("CREDIT", "[doFirst->]requestCommentCredit");
        String currentAccount = UserManager.getInstance().getCurrentGuid();
        if (currentAccount != null && currentAccount.length() > 0) {
            submitUserOperation(currentAccount, commentTaskId, newsId,
                    this.getTaskScore(commentTaskId), null, null);
        }
    }

    /**
     * Sent by refreshUserCredit on launch; the local complete flag stops repeat submissions once
     * the task is done.
     */
    public void requestLaunchCredit(String newsId) {
        if (newsId == null || newsId.length() == 0) {
            if (EngineConfig.DEBUG) {
                throw new IllegalArgumentException(
                        "newId is lost, are you forgot it?");
            }
            return;
        }
        if (this.isLaunchMissionComplete()) {
            LogUtils.d("CREDIT",
                    "requestLaunchCredit:mission complete, ignore it.");
            return;
        }

        LogUtils.d("CREDIT", "[doFirst->]requestIntegralCredit");
        String currentAccount = UserManager.getInstance().getCurrentGuid();
        if (currentAccount != null && currentAccount.length() > 0) {
            submitUserOperation(currentAccount, launchTaskId, newsId,
                    this.getTaskScore(launchTaskId), null, null);
        }
    }

    /**
     * The score requested is the per-invite score times the number of unread invited friends; for
     * example, 10 points × 3 friends gives 30.
     */
    public void requestInviteCredit(String newsId) {

        if (newsId == null || newsId.length() == 0) {
            if (EngineConfig.DEBUG) {
                throw new IllegalArgumentException(
                        "newId is lost, are you forgot it?");
            }
            return;
        }
        if (this.isInviteMissionComplete()) {
            LogUtils.d("CREDIT",
                    "requestInviteCredit:mission complete, ignore it.");
            return;
        }

        // Unread friends are looked up under the current guid even though the sign-in check comes
        // later; a missing list leaves the count at 0.
        List<InviteFriend> friends = InviteManager.getInstance()
                .getUnreadInviteFriends(
                        UserManager.getInstance().getCurrentGuid());
        int inviterCount = 0;
        if (friends != null && friends.size() > 0) {
            inviterCount = friends.size();
        }
        // With no friend uids the request is abandoned here, so a zero-friend invite is never
        // sent.
        String additionInfo = this.parseFriendsAddInfo(friends);
        if (additionInfo == null || additionInfo.length() == 0) {
            return;
        }
        LogUtils.d("CREDIT", "[doFirst->]requestIntegralCredit");
        String currentAccount = UserManager.getInstance().getCurrentGuid();
        if (currentAccount != null && currentAccount.length() > 0) {
            submitUserOperation(currentAccount, inviteTaskId, newsId,
                    this.getTaskScore(inviteTaskId) * inviterCount, null,
                    additionInfo);
        }
    }

    /**
     * Grants the be-invited credit locally without a service request, running onAddCreditSuccess
     * on the single worker thread.
     */
    public void requestBeInvitedCredit(final String reservedId) {

        if (reservedId == null || reservedId.length() == 0) {
            if (EngineConfig.DEBUG) {
                throw new IllegalArgumentException(
                        "newId is lost, are you forgot it?");
            }
            return;
        }
        LogUtils.d("CREDIT", "[doFirst->]requestBeInvitedCredit");
        // The guid is captured now, so the grant goes to the account that was current at call time
        // even if the user switches before the worker runs.
        final String currentAccount = UserManager.getInstance()
                .getCurrentGuid();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                onAddCreditSuccess(currentAccount, beInvitedTaskId, reservedId,
                        getTaskScore(beInvitedTaskId));
            }
        };
        this.doInBackground(runnable);
    }

    /**
     * Same flow as requestShareCredit but under the share-app task id and its own completion
     * check.
     */
    public void requestShareAppCredit(PlatformType type, String newsId) {
        if (newsId == null || newsId.length() == 0) {
            if (EngineConfig.DEBUG) {
                throw new IllegalArgumentException(
                        "newId is lost, are you forgot it?");
            }
            return;
        }
        if (this.isShareAppMissionComplete()) {
            LogUtils.d("CREDIT",
                    "requestShareAppCredit:mission complete, ignore it.");
            return;
        }
        LogUtils.d("CREDIT", "[doFirst->]requestShareAppCredit");
        String currentAccount = UserManager.getInstance().getCurrentGuid();
        if (currentAccount != null && currentAccount.length() > 0) {
            String additionInfo = this.parseShareAddInfo(type);
            submitUserOperation(currentAccount, shareAppId, newsId,
                    this.getTaskScore(shareAppId), additionInfo, null);
        }
    }

    /**
     * Needs no news id; the request is sent with no news_id field.
     */
    public void requestPostForumCredit() {
        if (this.isPostForumMissonComplete()) {
            LogUtils.d("CREDIT",
                    "requestShareAppCredit:mission complete, ignore it.");
            return;
        }
        LogUtils.d("CREDIT", "[doFirst->]requestShareAppCredit");
        String currentAccount = UserManager.getInstance().getCurrentGuid();
        if (currentAccount != null && currentAccount.length() > 0) {
            submitUserOperation(currentAccount, postForumItemId, null,
                    this.getTaskScore(postForumItemId), null, null);
        }
    }

    /**
     * Removes the account's stored credit records on a background thread; a null or empty account
     * is ignored.
     */
    protected void requestToRemoveCredit(final String account) {
        if (account == null || account.length() == 0) {
            return;
        }

        Runnable writeRunnable = new Runnable() {

            @Override
            public void run() {
                Db4oDatabase database = new Db4oDatabase(dbName)
                        .open();
                try {
                    Predicate<CreditItem> predicate = new Predicate<CreditItem>() {

                        @Override
                        public boolean match(CreditItem candidate) {
                            // The match also deletes records with no account, so malformed entries
                            // are cleared along with the account's own.
                            return candidate == null
                                    || candidate.getAccount() == null
                                    || account.equalsIgnoreCase(candidate
                                            .getAccount());
                        }
                    };
                    database.delete(predicate,
                            CreditItem.class.getName());
                } finally {
                    database.close();
                }
            }
        };

        RunningEnvironment.getInstance().runInBackground(writeRunnable);
    }

    /**
     * Unpacks the item so the background write builds its own CreditItem from the values captured
     * at call time.
     */
    protected void requestToWrite(CreditItem item) {
        this.requestToWrite(item.getAccount(), item.getTotalScore(),
                item.getTimestamp(), item.getLaunch(), item.getShare(),
                item.getComment(), item.getInvite(), item.getShareApp(),
                item.getPostForum());
    }

    protected void requestToWrite(final String account,
            final String totalScore, final Date lastSync, final String launch,
            final String share, final String comment, final String invite,
            final String shareApp,final String postForum) {
        Runnable writeRunnable = new Runnable() {
            
            @Override
            public void run() {
                // The record is built inside the runnable from the captured fields, so the write
                // does not depend on the caller's CreditItem later.
                final CreditItem model = new CreditItem(account, totalScore,
                        lastSync, launch, share, comment, invite, shareApp,postForum);
                Db4oDatabase database = new Db4oDatabase(dbName)
                        .open();
                try {
                    Predicate<CreditItem> predicate = new Predicate<CreditItem>() {

                        @Override
                        public boolean match(CreditItem candidate) {
                            return candidate != null
                                    && candidate.getAccount().equalsIgnoreCase(
                                            model.getAccount());
                        }
                    };
                    // update is given the model and a match on the same account, so at most the
                    // matching account's records are affected.
                    database.update(model, predicate,
                            CreditItem.class.getName());
                } finally {
                    database.close();
                }
            }
        };

        RunningEnvironment.getInstance().runInBackground(writeRunnable);
    }

    /**
     * Handles a total score from the server. An equal score is ignored; a changed score is stored
     * and announced, with the increase when it went up.
     */
    protected synchronized void onCreditReceived(String account, String score) {
        LogUtils.d("CREDIT", "onCreditReceived:" + account + ", " + score);
        // An empty score is dropped, so it never replaces a known total.
        if (score == null || score.length() <= 0) {
            return;
        }

        Date lastSync = new Date();
        String launch = null;
        String share = null;
        String comment = null;
        String invite = null;
        String shareApp = null;
        String postForum = null;
        String increaseScore = null;
        // For an account with no cached item, the new item gets the current time and empty
        // per-task fields, and no increase is reported.
        CreditItem currentItem = credits.get(account);
        if (currentItem != null) {
            String oldValue = currentItem.getTotalScore();
            // Matching text is treated as no change; equalsIgnoreCase only matters if a score
            // carries letters.
            if (score.equalsIgnoreCase(oldValue)) {
                LogUtils.d("CREDIT", "onCreditReceived: same score,"
                        + " ignore it.");
                return;
            }

            try {
                int x = Integer.parseInt(oldValue);
                int y = Integer.parseInt(score);
                // A drop to exactly 0 from above 1 is taken as a bad reading and discarded. For
                // example, old "120" and new "0" is ignored, but old "1" and new "0" is accepted.
                if (y == 0 && 1 < x) {
                    LogUtils.d("CREDIT", "onCreditReceived: maybe get an"
                            + " wrong number, ignore it.");
                    return;
                }
                // Only rises are reported: old "120" and new "130" gives increaseScore "10", while
                // a fall gives null.
                int diff = y - x;
                increaseScore = diff > 0 ? String.valueOf(diff) : null;
            } catch (Exception e) {
                // do-nothing
            } finally {
                // The finally block runs even when parsing fails, so a non-numeric old total still
                // keeps its timestamp and per-task dates while increaseScore stays null.
                lastSync = currentItem.getTimestamp();
                launch = currentItem.getLaunch();
                share = currentItem.getShare();
                comment = currentItem.getComment();
                invite = currentItem.getInvite();
                shareApp = currentItem.getShareApp();
                postForum = currentItem.getPostForum();
            }
        }
        // A new item replaces the cached one instead of changing it in place, so any holder of the
        // old item keeps its old values.
        CreditItem item = new CreditItem(account, score, lastSync, launch,
                share, comment, invite, shareApp, postForum);
        LogUtils.d("CREDIT", "write:" + item.toString());
        credits.put(account, item);
        // The write is queued in the background, while the UI notice is posted right away;
        // listeners may run before the record is on disk.
        requestToWrite(item);
        postCreditReceived(account, score, increaseScore);
    }

    /**
     * Calls the manager-level listeners directly on the current thread, before
     * dispatchCreditChanged reaches the UI listeners.
     */
    protected void postCreditChanged(final String account,
            final String taskId, final String totalScore,
            final String increaseScore) {
        LogUtils.d("CREDIT", "postCreditChanged:" + account + ", taskId="
                + taskId + ", totalScore=" + totalScore + ", increaseScore="
                + increaseScore);
        Collection<OnPostCreditChangedListener> listeners = RunningEnvironment
                .getInstance().getManagers(OnPostCreditChangedListener.class);
        for (OnPostCreditChangedListener listener : listeners) {
            listener.onPostCreditChanged(account, taskId, totalScore,
                    increaseScore);
        }
    }

    /**
     * UI-level counterpart of postCreditChanged: the listener lookup and the calls both happen
     * later on the UI thread.
     */
    protected void dispatchCreditChanged(final String account,
            final String taskId, final String totalScore,
            final String increaseScore) {

        LogUtils.d("CREDIT", "dispatchCreditChanged:" + account + ", taskId="
                + taskId + ", totalScore=" + totalScore + ", increaseScore="
                + increaseScore);
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // The listener lookup happens inside the runnable, so listeners registered after
                // the post but before it runs still get the call.
                Collection<OnCreditChangedListener> listeners = RunningEnvironment
                        .getInstance().getUIListeners(
                                OnCreditChangedListener.class);
                for (OnCreditChangedListener listener : listeners) {
                    listener.onCreditChanged(account, taskId, totalScore,
                            increaseScore);
                }
            }
        };
        RunningEnvironment.getInstance().runOnUiThread(runnable);
    }

    /**
     * Sends the received total and optional increase to UI listeners on the UI thread; a null
     * increase means the score did not go up.
     */
    protected void postCreditReceived(final String account,
            final String totalScore, final String increaseScore) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                Collection<OnCreditReceivedListener> listeners = RunningEnvironment
                        .getInstance().getUIListeners(
                                OnCreditReceivedListener.class);
                for (OnCreditReceivedListener listener : listeners) {
                    listener.onCreditReceived(account, totalScore,
                            increaseScore);
                }
            }
        };
        RunningEnvironment.getInstance().runOnUiThread(runnable);
    }

    /**
     * Reads the cached record only; an unknown account gives null and no load is triggered.
     */
    public CreditItem getCredit(String account) {
        CreditItem item = credits.get(account);
        return item;
    }

    /**
     * Returns null both for an unknown account and for an account whose record has no total yet.
     */
    public String getTotalScore(String account) {
        CreditItem item = this.getCredit(account);
        String totalScore = null;
        if (item != null) {
            totalScore = item.getTotalScore();
        }
        return totalScore;
    }

    /**
     * Signed-out users always see the configured tasks; signed-in users see the merged list, or
     * the configured tasks while that list is empty.
     */
    protected List<Task> getCurrentTasks() {
        List<Task> tasks = null;
        if (!UserManager.getInstance().isLogin()) {
            tasks = ConfigurationManager.getInstance().getConfigTasks();
        } else {
            tasks = this.getAvailableTasks();
            if (tasks == null || tasks.size() == 0) {
                tasks = ConfigurationManager.getInstance().getConfigTasks();
            }
        }
        return tasks;
    }

    /**
     * Unlike getCurrentTasks, this ignores sign-in state and returns new Task objects filled by
     * objectUpdate, skipping entries without an id.
     */
    public List<Task> getCurrentCreditTasks() {
        List<Task> taskslist = new ArrayList<Task>();
        List<Task> tasks = this.getAvailableTasks();
        if (tasks == null || tasks.size() == 0) {
            tasks = ConfigurationManager.getInstance().getConfigTasks();
        }
        if(tasks != null ){
        for (Task task : tasks) {
            if (task != null) {
                String taskId = task.getTask_id();
                if (taskId == null) {
                    continue;
                }
                Task taskInfo = new Task();
                taskInfo.objectUpdate(task);
                taskslist.add(taskInfo);
            }
        }
        }
        return taskslist;
    }

    /**
     * Passes through the record URL from ConfigurationManager.
     */
    public String getCreditOfficalUrl() {
        return ConfigurationManager.getInstance().getOfficalRecodeUrl();
    }

    /**
     * Never returns null; a null list is replaced with an empty ArrayList, which drops the
     * copy-on-write behaviour for that list.
     */
    protected List<Task> getAvailableTasks() {
        if (tasks == null) {
            tasks = new ArrayList<Task>();
        }
        return tasks;
    }

    /**
     * Builds and sends one credit request for a task. Nothing is sent without an account, a task
     * id and a positive score.
     */
    protected void submitUserOperation(String account, final String taskId,
            String newsId, int score, String shareAction, String friendsInfoAction) {

        LogUtils.d("CREDIT", "submitUserOperation:" + account + ", taskId="
                + taskId + ", newsId=" + newsId + ", " + score);

        if (account == null || account.length() == 0) {
            return;
        }

        if (taskId == null || taskId.length() == 0) {
            return;
        }
        if (score <= 0) {
            return;
        }

        String module = ApiConstants.CREDIT_MODULE;
        String service = ApiConstants.CREDIT_SERVICE;
        String action = ApiConstants.CREDIT_ACTION;
        // The model is stored in a field and replaced on each call, so only the most recent
        // request can be reached through it.
        accountInfoRequestModel = new AccountInfoRequestModel(module, service);
        accountInfoRequestModel.setAction(action);
        // Identity fields are added only when signed in; the Weibo uid comes from the SinaWeibo
        // platform account.
        if (UserManager.getInstance().isLogin()) {
            accountInfoRequestModel.setUid(UserManager.getInstance()
                    .getPlatformAccount(PlatformType.SinaWeibo));
            accountInfoRequestModel.setGuid(UserManager.getInstance()
                    .getCurrentGuid());
            accountInfoRequestModel.setGtoken(UserManager.getInstance()
                    .getCurrentGtoken());
            accountInfoRequestModel.setDeadline(UserManager.getInstance()
                    .getCurrentDeadLine());
        }
        accountInfoRequestModel.setTask_id(taskId);
        // The news id is only set when present, so post-forum requests, which pass null, send no
        // news_id.
        if (newsId != null && newsId.length() > 0) {
            accountInfoRequestModel.setNews_id(newsId);
        }

        // Both addition fields are optional; with neither set, an AdditionInfo object with no
        // values set is still serialized and sent.
        AdditionInfo additionInfo = new AdditionInfo();
        if (shareAction != null && shareAction.length() > 0) {
            additionInfo.setShare(shareAction);
        }
        if (friendsInfoAction != null && friendsInfoAction.length() > 0) {
            additionInfo.setFriendInfo(friendsInfoAction);
        }

        String addtionInfo = JSON.toJSONString(additionInfo);
        accountInfoRequestModel.setAdditionInfo(addtionInfo);
        // A GET that is not cached and is sent synchronously (setAsync(false)), with a timeout
        // setting of 120, whose body is parsed into CreditData.
        RequestBuilder builder = new RequestBuilder()
                .setHttpType(HttpTypeEnum.get).setCacheEnabled(false)
                .setAsync(false).setSecure(false).setTimeout(120)
                .setReturnType(ReturnDataClassTypeEnum.object)
                .setResultClass(CreditData.class);

        // The callback keeps the account, task, news id and score from this call, so the result is
        // applied to them even if the current user changes meanwhile.
        RequestCallback giftRequestResult = new AddCreditRequestResult(account,
                taskId, newsId, score);

        GiftRequestProcessor.process(true, accountInfoRequestModel, builder,
                giftRequestResult, null);
    }

    /**
     * Request callback that sorts the service reply into success, daily limit reached, or failure,
     * and sends it to the matching handler.
     */
    class AddCreditRequestResult implements RequestCallback {
        String user;

        String taskId;

        String newsId;

        int score;

        public AddCreditRequestResult(String user, String taskId,
                String newsId, int score) {
            this.user = user;
            this.taskId = taskId;
            this.newsId = newsId;
            this.score = score;
        }

        @Override
        public void resultCallBack(TaskModel info) {
            // The request URL carries the user's token, so it is not logged.
            LogUtils.d("CREDIT", ">>>submitUserOperation[" + taskId
                    + "]:resultCallBack:" + info.getResult() + ", message="
                    + info.getMessage());
            boolean success = false;
            boolean empty = false;
            // Result "200" is success. Result "-100" whose message contains the daily-limit text
            // is success with the empty flag, so the task is treated as capped rather than failed.
            if (String.valueOf(200).equalsIgnoreCase(info.getResult())) {
                success = true;
                empty = false;
            } else if (String.valueOf(-100).equalsIgnoreCase(info.getResult())
                    && info.getMessage() != null
                    && info.getMessage().contains("超出每天上限")) {
                success = true;
                empty = true;
            }
            // Result and message are copied into locals, with a fallback error text when the
            // message is missing, before the failure or empty handler gets them.
            String result = null;
            if (info == null) {
                result = null;
            } else {
                result = info.getResult();
            }
            String message = null;
            if (info != null) {
                message = info.getMessage();
            }
            if (message == null || message.length() == 0) {
                message = "未知错误";
            }
            // Exactly one handler runs: failure when not successful, empty when capped, otherwise
            // success with the score sent in the request.
            if (!success) {
                onAddCreditFailure(user, taskId, newsId, score, result, message);
            } else if (empty) {
                onAddCreditEmpty(user, taskId, newsId, score, result, message);
            } else {
                onAddCreditSuccess(user, taskId, newsId, score);
            }
        }
    }

    /**
     * Applies a confirmed credit: records an analytics event, updates the local total and task
     * counter, then asks for a full account refresh.
     */
    protected void onAddCreditSuccess(final String account,
            final String taskId, final String newsId, final int score) {
        LogUtils.d("CREDIT", "onAddCreditSuccess:" + account + ", taskId="
                + taskId + ", newsId=" + newsId + ", score=" + score);
        // Event names join the id and current task name, for example "task_finish_127_" followed
        // by the share task's name; an unknown task adds "null".
        String event = "task_finish_" + taskId + "_" + this.getTaskName(taskId);
        AnalyticsHelper.trackEvent(RunningEnvironment.getInstance()
                .getApplicationContext(), event, null, null);
        onCreditChanged(account, taskId, score);
        // If the refreshed score later comes back through onAccountScoreReceived and equals the
        // local total set above, onCreditReceived drops it as unchanged.
        AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(
                SyncReason.ALL);
    }

    /**
     * Adds a confirmed increase to the cached total. Nothing happens when the account has no
     * cached record or the increase is not positive.
     */
    protected synchronized void onCreditChanged(String account, String taskId,
            int increaseScore) {
        LogUtils.d("CREDIT", "onCreditChanged:" + account + ", taskId="
                + taskId + ", increaseScore=" + increaseScore);
        CreditItem currentItem = credits.get(account);
        if (currentItem != null) {
            if (increaseScore > 0) {
                String oldValue = currentItem.getTotalScore();
                String totalScore = oldValue;
                try {
                    // "120" plus 10 gives "130"; a non-numeric old total is kept as it is while
                    // the rest of the update still happens.
                    int x = Integer.parseInt(oldValue);
                    totalScore = String.valueOf(x + increaseScore);
                } catch (Exception e) {
                    // do-nothing
                }
                currentItem.setTotalScore(totalScore);
                currentItem.setTimestamp(new Date());
                // Only the field for the matching task id gets the formatted time; an unlisted id
                // updates just the total and timestamp.
                if (launchTaskId.equalsIgnoreCase(taskId)) {
                    currentItem.setLaunch(this.format(currentItem.getTimestamp()));
                } else if (shareTaskId.equalsIgnoreCase(taskId)) {
                    currentItem.setShare(this.format(currentItem.getTimestamp()));
                } else if (commentTaskId.equalsIgnoreCase(taskId)) {
                    currentItem.setComment(this.format(currentItem.getTimestamp()));
                } else if (inviteTaskId.equalsIgnoreCase(taskId)) {
                    currentItem.setInvite(this.format(currentItem.getTimestamp()));
                } else if (shareAppId.equalsIgnoreCase(taskId)) {
                    currentItem.setShareApp(this.format(currentItem.getTimestamp()));
                } else if (postForumItemId.equalsIgnoreCase(taskId)) {
                    currentItem.setPostForum(this.format(currentItem.getTimestamp()));
                }

                LogUtils.d("CREDIT", "+++write:" + currentItem.toString());
                this.credits.put(account, currentItem);
                // The cached item is changed in place and then written, so memory holds the new
                // total before the background write finishes.
                requestToWrite(currentItem);
                // Task progress is advanced before listeners hear about the credit, so a listener
                // asking isTaskComplete sees the updated count.
                computeTaskUpdate(account, taskId,
                        String.valueOf(increaseScore), new Date());
                postCreditChanged(account, taskId, totalScore,
                        String.valueOf(increaseScore));
                dispatchCreditChanged(account, taskId, totalScore,
                        String.valueOf(increaseScore));
            }
        }
    }

    /**
     * Counts one more completion for the task with this id. Once the count reaches the task's
     * total, the task is marked complete, stored, and a task-complete notice is sent.
     */
    protected void computeTaskUpdate(String account, String taskId,
            String scoreIncrease, Date lastSyncTimeStamp) {
        LogUtils.d("CREDIT", "computeTaskUpdate:" + account + ", taskId="
                + taskId + ", increaseScore=" + scoreIncrease + ", lastSync="
                + lastSyncTimeStamp);
        boolean post = false;
        for (Task currentTask : this.tasks) {
            if (currentTask != null && currentTask.getTask_id() != null
                    && currentTask.getTask_id().equalsIgnoreCase(taskId)) {
                boolean state = currentTask.isTaskComplete();
                int excuseTimes = currentTask.getExcuseTimes();
                int total = currentTask.getTotal();
                LogUtils.d("CREDIT",
                        "computeTaskUpdate: currentTask.isTaskComplete()="
                                + state + ", currentTask.getExcuseTimes()="
                                + excuseTimes + ", currentTask.getTotal()="
                                + total);
                // True means still incomplete after this run. For example, count 0 with total 3
                // gives 1 < 3, still incomplete; count 2 with total 3 gives 3 < 3 false, complete.
                boolean computeState = excuseTimes + 1 < total;
                if (computeState) {
                    // A task already marked complete is left alone even if the new count says
                    // otherwise, so a completed task never goes back to incomplete here.
                    if (state) {
                        LogUtils.d("CREDIT",
                                "computeTaskUpdate: oldState==complete "
                                        + "computeState==incomplete,"
                                        + " compute fail, ignore it.");
                        break;
                    } else {
                        LogUtils.d("CREDIT",
                                "computeTaskUpdate: oldState==incomplete "
                                        + "computeState==incomplete,"
                                        + " may be right,modify it.");
                        currentTask.setTaskComplete(false);
                        // The count rises by one and the task is written, but no notice is sent
                        // because the task is not yet complete.
                        currentTask.setExcuseTimes(excuseTimes + 1);
                        currentTask.setTotal(total);
                        LogUtils.d(
                                "CREDIT",
                                "computeTaskUpdate: after modify: " + "complete="
                                        + currentTask.isTaskComplete()
                                        + ", excuseTimes="
                                        + currentTask.getExcuseTimes()
                                        + ", total=" + currentTask.getTotal());
                        requestToWriteTask(account, currentTask,
                                lastSyncTimeStamp);
                        break;
                    }
                } else {
                    // An already complete task is neither counted again nor announced again.
                    if (state) {
                        LogUtils.d("CREDIT",
                                "computeTaskUpdate: oldState==complete "
                                        + "computeState==complete,"
                                        + " same state, ignore it.");
                        break;
                    } else {
                        LogUtils.d("CREDIT",
                                "computeTaskUpdate: oldState==incomplete "
                                        + "computeState==complete,"
                                        + " may be right,modify it.");
                        // Only the change from incomplete to complete sets post, so each task
                        // sends at most one notice from here.
                        currentTask.setTaskComplete(true);
                        currentTask.setExcuseTimes(excuseTimes + 1);
                        currentTask.setTotal(total);
                        LogUtils.d(
                                "CREDIT",
                                "computeTaskUpdate: after modify: " + "complete="
                                        + currentTask.isTaskComplete()
                                        + ", excuseTimes="
                                        + currentTask.getExcuseTimes()
                                        + ", total=" + currentTask.getTotal());
                        requestToWriteTask(account, currentTask,
                                lastSyncTimeStamp);
                        post = true;
                        break;
                    }
                }
            }
        }

        if (post) {
            postCreditTaskComplete(account, taskId,
                    getCompleteMissionCount(), getAvailableMissionCount());
        }
    }

    /**
     * Logs the failure; only debug builds show the message in a toast dialog on the UI thread.
     */
    protected void onAddCreditFailure(String account, final String taskId,
            final String newsId, int score, String result,
            final String message) {
        LogUtils.d("CREDIT", "onAddCreditFailure:" + account + ", taskId="
                + taskId + ", newsId=" + newsId + ", score=" + score
                + ", result=" + result + ", message=" + message);
        if (EngineConfig.DEBUG) {
            Runnable dialogRunnable = new Runnable() {

                @Override
                public void run() {
                    CustomToastDialog toast = new CustomToastDialog(
                            RunningEnvironment.getInstance()
                                    .getApplicationContext());
                    toast.setWaitTitle(message).showMe();
                }
            };
            RunningEnvironment.getInstance().runOnUiThread(dialogRunnable);
        }
    }

    /**
     * Debug builds show the daily-limit message too, except for the launch task, which runs on
     * every Wi-Fi start.
     */
    protected void onAddCreditEmpty(String account, final String taskId,
            final String newsId, int score, String result,
            final String message) {
        LogUtils.d("CREDIT", "onAddCreditFailure:" + account + ", taskId="
                + taskId + ", newsId=" + newsId + ", score=" + score
                + ", result=" + result + ", message=" + message);
        if (EngineConfig.DEBUG) {
            if (!launchTaskId.equalsIgnoreCase(taskId)) {
                Runnable dialogRunnable = new Runnable() {

                    @Override
                    public void run() {
                        CustomToastDialog toast = new CustomToastDialog(
                                RunningEnvironment.getInstance()
                                        .getApplicationContext());
                        toast.setWaitTitle(message).showMe();
                    }
                };
                RunningEnvironment.getInstance().runOnUiThread(dialogRunnable);
            }
        }
    }

    /**
     * Formats as "yyyy-MM-dd HH:mm:ss" in the device's default time zone, for example "2000-01-31
     * 08:05:00".
     */
    @SuppressLint("SimpleDateFormat")
    protected String format(Date date) {
        // A new formatter is made per call, since SimpleDateFormat instances must not be shared
        // across threads without locking.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        java.util.TimeZone timeZone = calendar.getTimeZone();
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /**
     * Gives 0 when the task is unknown, which makes submitUserOperation skip the request.
     */
    public int getTaskScore(String taskId) {
        int score = 0;
        Task task = this.getTaskInfo(taskId);
        if (task != null) {
            score = task.getScore();
        }
        return score;
    }

    /**
     * Looks in the merged task list first and falls back to ConfigurationManager, so a task is
     * still found before any merge has run.
     */
    public Task getTaskInfo(String taskId) {
        Task task = null;
        for (Task taskinfo : this.tasks) {
            if (taskinfo == null) {
                continue;
            }
            String currentId = taskinfo.getTask_id();
            if (currentId == null) {
                continue;
            }
            // taskId must not be null here, because equalsIgnoreCase is called on it.
            if (taskId.equalsIgnoreCase(currentId)) {
                // Matches come back as a new Task filled by objectUpdate, not the list element
                // itself.
                task = new Task();
                task.objectUpdate(taskinfo);
                break;
            }
        }
        if (task == null) {
            task = ConfigurationManager.getInstance().getTaskInfo(taskId);
        }
        return task;
    }

    /**
     * The total is how many times the task may be done, taken from the same lookup as the other
     * task queries; 0 when the task is unknown.
     */
    public int getTaskAvailableCount(String taskId) {
        int count = 0;
        Task task = this.getTaskInfo(taskId);
        if (task != null) {
            count = task.getTotal();
        }
        return count;
    }

    /**
     * Returns the number of completions counted so far, as raised by computeTaskUpdate; 0 for an
     * unknown task.
     */
    public int getTaskCompleteCount(String taskId) {
        int count = 0;
        Task task = this.getTaskInfo(taskId);
        if (task != null) {
            count = task.getExcuseTimes();
        }
        return count;
    }

    /**
     * An unknown task counts as not complete, so its credit requests are not blocked locally.
     */
    public boolean isTaskComplete(String taskId) {
        boolean state = false;
        Task task = this.getTaskInfo(taskId);
        if (task != null) {
            state = task.isTaskComplete();
        }
        return state;
    }

    /**
     * Each of these helpers is isTaskComplete for one fixed task id.
     */
    public boolean isLaunchMissionComplete() {
        return isTaskComplete(launchTaskId);
    }

    public boolean isShareMissionComplete() {
        return isTaskComplete(shareTaskId);
    }

    public boolean isCommentMissionComplete() {
        return isTaskComplete(commentTaskId);
    }

    public boolean isInviteMissionComplete() {
        return isTaskComplete(inviteTaskId);
    }

    public boolean isShareAppMissionComplete() {
        return isTaskComplete(shareAppId);
    }

    public boolean isPostForumMissonComplete() {
        return isTaskComplete(postForumItemId);
    }

    public String getTaskName(String taskId) {
        String name = null;
        Task task = this.getTaskInfo(taskId);
        if (task != null) {
            name = task.getName();
        }
        return name;
    }

    /**
     * Returned as text, for example "3" when the invite task's total is 3, and "0" when the task
     * is unknown.
     */
    public String getInviteTaskAvailableCount() {
        int count = this.getTaskAvailableCount(inviteTaskId);
        return String.valueOf(count);
    }

    /**
     * Carries the account and task list captured in updateAvailableTasks onto the single worker
     * thread.
     */
    class UpdateConfigurationRunnable implements Runnable {
        String account;

        List<Task> taskInfos;

        public UpdateConfigurationRunnable(String account,
                List<Task> taskInfos) {
            this.account = account;
            this.taskInfos = taskInfos;
        }

        @Override
        public void run() {
            updateConfiguration(account, taskInfos);
        }
    }

    /*
     * 同步配置中的task与本地的task后，为彻底，需要考虑如下场景[1]的删除
     */
    protected void removeTimeoutTasks(String account, List<Task> newTaskInfos) {
        // Deletes from the task store every task in the current list whose id is missing from the
        // new merge; memory is not changed here, because the caller replaces the list afterwards.
        LogUtils.d("CREDIT", "removeTimeoutTasks:" + account
                + ", this.tasks.size=" + this.tasks.size()
                + ", newTasks.size=" + newTaskInfos.size());
        // Tasks with no id are skipped, since id equality is how tasks are matched.
        for (Task task : this.tasks) {
            if (task == null || task.getTask_id() == null) {
                continue;
            }
            boolean exist = false;
            for (Task newTask : newTaskInfos) {
                if (newTask == null || newTask.getTask_id() == null) {
                    continue;
                }
                if (newTask.getTask_id().equalsIgnoreCase(task.getTask_id())) {
                    exist = true;
                    break;
                }
            }
            /*
             * 场景[1]
             */
            if (!exist) {
                // The delete runs in the background, so it can finish after the new tasks are
                // written.
                requestToRemoveTask(account, task, new Date());
            }
        }
    }

    /*
     * 同步配置中的task与本地的task后，为彻底，需要考虑如下场景[2]的修改
     */
    protected void modifyTaskStateIfChange(String account,
            List<Task> newTaskInfos) {
        // Recomputes each surviving task's completion with taskFinished and stores it, and sends a
        // notice for every task that comes out complete.
        LogUtils.d("CREDIT", "modifyTaskStateIfChange:" + account
                + ", this.tasks.size=" + this.tasks.size()
                + ", newTasks.size=" + newTaskInfos.size());

        // A set stops a repeated id from sending two notices.
        Set<String> changedTasks = new HashSet<String>();
        for (Task oldTask : this.tasks) {
            if (oldTask == null || oldTask.getTask_id() == null) {
                continue;
            }
            String id = oldTask.getTask_id();

            /*
             * 若已经删除，则跳过
             */
            Task newTask = null;
            // The first non-null new task with the same id is used; if none matches, the old task
            // is about to be dropped and is not recomputed.
            for (Task t : newTaskInfos) {
                if (t == null) {
                    continue;
                }
                if (id.equalsIgnoreCase(t.getTask_id())) {
                    newTask = t;
                    break;
                }
            }

            if (newTask == null) {
                continue;
            }

            /*
             * 场景[2]
             * 若已经修改，则重新计算
             */
            boolean complete = oldTask.isTaskComplete();
            // The new state is written onto both objects so the list that replaces this.tasks
            // keeps the recomputed flag.
            boolean newComputeState = taskFinished(oldTask, newTask);
            oldTask.setTaskComplete(newComputeState);
            newTask.setTaskComplete(newComputeState);
            requestToWriteTask(account, oldTask, new Date());
            // Both branches add the id whenever the recomputed state is complete, whatever the old
            // state, so every complete surviving task is announced after a merge.
            if (!complete && newComputeState) {
                changedTasks.add(id);
            }else if(complete && newComputeState){
                changedTasks.add(id);
            }
        }

        // Counts are read per notice, after all recomputation, so every notice in one pass carries
        // the same completed and available counts.
        for (String id : changedTasks) {
            postCreditTaskComplete(account, id, getCompleteMissionCount(),
                    getAvailableMissionCount());
        }
    }

    /**
     * The completed and available counts are fixed when posted, not when the UI thread runs the
     * listeners.
     */
    protected void postCreditTaskComplete(final String account,
            final String taskId, final int completeTaskSize,
            final int availableTaskSize) {
        LogUtils.d("CREDIT", "postCreditTaskComplete:account=" + account
                + ", taskId=" + taskId + ", completeTaskSize="
                + completeTaskSize + ", availableTaskSize=" + availableTaskSize);
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                Collection<OnCreditTaskCompleteListener> listeners = RunningEnvironment
                        .getInstance().getUIListeners(
                                OnCreditTaskCompleteListener.class);
                for (OnCreditTaskCompleteListener listener : listeners) {
                    listener.onCreditTaskComplete(account, taskId,
                            completeTaskSize, availableTaskSize);
                }
            }
        };
        RunningEnvironment.getInstance().runOnUiThread(runnable);
    }

    /**
     * The task list is passed by reference; getCurrentCreditTasks gives a fresh copy, so the list
     * handed to listeners is not this.tasks.
     */
    protected void postCreditTaskChanged(final String account,
            final List<Task> taskList) {
        LogUtils.d("CREDIT", "postCreditTaskChanged");
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                Collection<OnCreditTaskChangedListener> listeners = RunningEnvironment
                        .getInstance().getUIListeners(
                                OnCreditTaskChangedListener.class);
                for (OnCreditTaskChangedListener listener : listeners) {
                    listener.onCreditTaskChanged(account, taskList);
                }
            }
        };
        RunningEnvironment.getInstance().runOnUiThread(runnable);
    }

    /**
     * A null list is ignored; each element goes through requestToWriteTask, which skips null tasks
     * and tasks without an id.
     */
    protected void requestToWriteTasks(String account, List<Task> tasks,
            Date lastSyncTimeStamp) {
        if (tasks != null) {
            LogUtils.d("CREDIT", "requestToWriteTasks:tasksize=" + tasks.size());
            for (Task task : tasks) {
                requestToWriteTask(account, task, lastSyncTimeStamp);
            }
        }
    }

    /**
     * Saves one task's state to the task store on a background thread, matched by id without
     * regard to case.
     */
    protected void requestToWriteTask(final String account, Task task,
            final Date lastSyncTimeStamp) {

        if (task == null || task.getTask_id() == null
                || task.getTask_id().length() == 0) {
            return;
        }

        // The snapshot is filled by objectUpdate on the calling thread, so the queued write uses
        // the task's state at call time.
        final Task dummy = new Task();
        dummy.objectUpdate(task);

        Runnable writeRunnable = new Runnable() {

            @Override
            public void run() {

                Db4oDatabase database = new Db4oDatabase(
                        taskDbName).open();
                try {
                    Predicate<Task> predicate = new Predicate<Task>() {

                        @Override
                        public boolean match(Task candidate) {
                            return candidate != null
                                    && candidate.getTask_id()
                                            .equalsIgnoreCase(dummy.getTask_id());
                        }
                    };
                    // update is given the snapshot and a match on its id, so only records with
                    // that id are affected.
                    database.update(dummy, predicate, Task.class.getName());
                } finally {
                    database.close();
                }
            }
        };
        RunningEnvironment.getInstance().runInBackground(writeRunnable);
    }

    /*
     * 同步配置中的task与本地的task后，为彻底，需要考虑如下场景[1]的删除
     */
    protected void requestToRemoveTask(final String account, final Task task,
            Date lastSyncTimeStamp) {
        // Deletes by id in the background; a null task or one without an id is ignored.
        if (task == null || task.getTask_id() == null
                || task.getTask_id().length() == 0) {
            return;
        }

        LogUtils.d("CREDIT", "requestToRemoveTask:taskId=" + task.getTask_id());
        Runnable writeRunnable = new Runnable() {

            @Override
            public void run() {
                Db4oDatabase database = new Db4oDatabase(
                        taskDbName).open();
                try {
                    Predicate<Task> predicate = new Predicate<Task>() {

                        @Override
                        public boolean match(Task candidate) {
                            // Like the credit delete, this match also removes stored tasks that
                            // are null or have no id.
                            return candidate == null
                                    || candidate.getTask_id() == null
                                    || candidate.getTask_id().equalsIgnoreCase(
                                            task.getTask_id());
                        }
                    };
                    database.delete(predicate, Task.class.getName());
                } finally {
                    database.close();
                }
            }
        };
        RunningEnvironment.getInstance().runInBackground(writeRunnable);
    }

    /**
     * 判断该task是否已经完成
     * 
     * @param oldState
     *            当前切换帐号下的该task
     * @param newState
     *            依据新配置与当前帐号下的userTasks整合后的该task
     */
    protected boolean taskFinished(Task oldState, Task newState) {
        // Decides completion from the old task's total and cycle and the new task's count and
        // first completion time; defaults to false.
        boolean state = false;

        boolean debug = EngineConfig.DEBUG;
        if (debug) {
            String sOldState = "";
            String sNewState = "";
            try {
                sOldState = JSON.toJSONString(oldState);
                sNewState = JSON.toJSONString(newState);
            } catch (Exception e) {
                sOldState = "";
                sNewState = "";
            }
            LogUtils.d("TASKSTATE", "[0]" + "oldState=" + sOldState + "newState="
                    + sNewState);
        }
        // A total of 0 or less always counts as complete.
        if (oldState.getTotal() <= 0) {
            if (debug) {
                LogUtils.d("TASKSTATE", "[TRUE]"
                        + "oldState.getTotal() <= 0");
            }
            state = true;
        } else if (oldState.getTaskCycle() == 0) {
            if (debug) {
                LogUtils.d("TASKSTATE", "[TRUE]"
                        + "oldState.getTaskCycle() == 0");
            }
            // A cycle of 0 also always counts as complete.
            state = true;
        } else if (oldState.getTaskCycle() < 0) {
            if (debug) {
                LogUtils.d("TASKSTATE", "[TRUE]"
                        + "oldState.getTaskCycle() == "
                        + oldState.getTaskCycle());
            }
            // A negative cycle never resets: the task is complete once the count reaches the
            // total, for example 3 completions against a total of 3.
            int x = newState.getExcuseTimes();
            int y = oldState.getTotal();
            if (x >= y) {
                if (debug) {
                    LogUtils.d("TASKSTATE", "[TRUE]" + "newState.getExcuseTimes()="
                            + x + " >=" + " oldState.getTotal()=" + y);
                }
                state = true;
            } else {
                state = false;
            }
        } else if (newState.getFirstExcusetime() == null
                || newState.getFirstExcusetime().length() == 0) {
            // No first completion time leaves the state false, whatever the count.
            if (debug) {
                LogUtils.d("TASKSTATE",
                        "[FALSE](newState.getFirstExcusetime() == null" +
                                " or newState.getFirstExcusetime().length() == 0");
            }
        } else {
            Date newState_firstExcuseTime = TimeFormatUtils.parse(newState
                    .getFirstExcusetime());
            Date nowTimeStamp = new Date();
            if (debug) {
                LogUtils.d("TASKSTATE", "[1]" + "nowTimeStamp=" + nowTimeStamp
                        + ", newTimeStamp=" + newState_firstExcuseTime);
            }
            // A time that TimeFormatUtils cannot parse, or a first time later than now, also
            // leaves the state false.
            if (nowTimeStamp == null || newState_firstExcuseTime == null) {
                if (debug) {
                    LogUtils.d("TASKSTATE",
                            "[FALSE]nowTimeStamp == null or newTimeStamp == null");
                }
            } else if (nowTimeStamp.getTime() < newState_firstExcuseTime
                    .getTime()) {
                if (debug) {
                    LogUtils.d("TASKSTATE",
                            "[FALSE]nowTimeStamp.getTime() < newTimeStamp.getTime()");
                }
            } else {
                long timeDiff = Math.abs(newState_firstExcuseTime.getTime()
                        - nowTimeStamp.getTime());
                // Whole days since the first completion, rounded down: 47 hours gives 1, 72 hours
                // gives 3.
                long interval = timeDiff / (1000 * 60 * 60 * 24);
                if (debug) {
                    LogUtils.d("TASKSTATE", "[2]interval day = " + interval);
                }
                // Inside the cycle the count decides. With a 7-day cycle, 3 days elapsed and a
                // count of 2 against a total of 2 gives complete; at 8 days elapsed the cycle has
                // passed and the state stays false.
                if (interval < oldState.getTaskCycle()) {
                    if (debug) {
                        LogUtils.d("TASKSTATE", "[3]" + "day=" + interval
                                + " < oldState.getTaskCycle()="
                                + oldState.getTaskCycle());
                    }
                    int x = newState.getExcuseTimes();
                    int y = oldState.getTotal();
                    if (x >= y) {
                        if (debug) {
                            LogUtils.d("TASKSTATE", "[TRUE]" + "newState.getExcuseTimes()="
                                    + x + " >=" + " oldState.getTotal()=" + y);
                        }
                        state = true;
                    } else {
                        if (debug) {
                            LogUtils.d("TASKSTATE",
                                    "[FALSE]" + "newState.getExcuseTimes()=" + x
                                            + " <" + " oldState.getTotal()=" + y);
                        }
                        state = false;
                    }
                } else {
                    if (debug) {
                        LogUtils.d("TASKSTATE",
                                "[FALSE]" + "day=" + interval
                                        + " >= oldState.getTaskCycle()="
                                        + oldState.getTaskCycle());
                    }
                }
            }
        }
        return state;
    }

    /**
     * Maps the share platform to the service's share label; any other platform, or null, gives
     * null.
     */
    protected String parseShareAddInfo(PlatformType type) {
        String action = PlatformType.SinaWeibo == type ? "weibo" : null;
        if (action == null) {
            action = PlatformType.Wechat == type ? "weixin" : null;
        }
        if (action == null) {
            action = PlatformType.WechatMoment == type ? "weixinzone" : null;
        }
        if (action == null) {
            action = PlatformType.QQ == type ? "qq" : null;
        }
        if (action == null) {
            action = PlatformType.QZone == type ? "qqzone" : null;
        }
        return action;
    }

    /**
     * Joins the non-empty uids with commas, for example "a,b" for uids a, (empty) and b; no
     * friends gives "", which stops the invite request.
     */
    protected String parseFriendsAddInfo(List<InviteFriend> friends) {
        StringBuilder sb = new StringBuilder();
        if (friends != null) {
            for (InviteFriend f : friends) {
                if (f == null) {
                    continue;
                }
                if (f.getUid() == null || f.getUid().length() <= 0) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(f.getUid());
            }
        }
        return sb.toString();
    }

    /**
     * Counts entries in the merged list, including any null entries.
     */
    public int getAvailableMissionCount() {
        return this.tasks == null ? 0 : tasks.size();
    }

    /**
     * Adds one for each of the launch, share, comment, invite and share-app tasks that is
     * complete, then caps the sum at the task count.
     */
    public int getCompleteMissionCount() {
        int j = 0;
        int tasksize = getAvailableMissionCount();
        if (tasksize > 0) {
            if (isLaunchMissionComplete()) {
                j++;
            }
            if (isShareMissionComplete()) {
                j++;
            }
            if (isCommentMissionComplete()) {
                j++;
            }
            if (isInviteMissionComplete()) {
                j++;
            }
            if (isShareAppMissionComplete()) {
                j++;
            }
            // Five completions with only three tasks listed gives 3, so the reported completed
            // count never exceeds the available count.
            if(j > tasksize){
                j = tasksize;
            }
        }
        return j;
    }

    /**
     * Shows the earned credit on the given page: a toast with the task name and "+score" for most
     * tasks, a popup for the invite task.
     */
    @SuppressLint("InflateParams")
    public void handleCreditChangedOnPage(final Activity activity,
            final String account, final String taskId,
            final String totalScore, final String increaseScore) {

        LogUtils.d("CREDIT", "handleCreditChangedOnPage:" + "taskId:" + taskId);
        Runnable dialogRunnable = new Runnable() {

            @Override
            public void run() {
                LogUtils.d("CREDIT", "[doLast->]"
                        + "handleCreditChangedOnPage:" + increaseScore);
                // Checked on the UI thread when the runnable runs, since the activity may finish
                // between posting and running.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (!inviteTaskId.equalsIgnoreCase(taskId)) {
                    View view = LayoutInflater.from(activity).inflate(
                            R.layout.credit_toast, null);
                    TextView tv = (TextView) view.findViewById(R.id.text);
                    tv.setText(String.format(
                            activity.getString(R.string.personal_credit_toast),
                            getTaskName(taskId)));
                    tv = (TextView) view.findViewById(R.id.sub_text);
                    tv.setText("+" + increaseScore);
                    // The toast gets a 0.29 vertical margin, which shifts it up from its default
                    // position.
                    final Toast toast = new Toast(activity);
                    toast.setMargin(0f, 0.29f);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(view);
                    toast.show();
                } else {
                    // Invite credits get a popup that is given the account, task, total and
                    // increase instead of the short toast.
                    CreditGrantedPopupAttacher attacher = new CreditGrantedPopupAttacher(
                            activity);
                    attacher.setData(account, taskId, totalScore, increaseScore);
                    attacher.show();
                }
            }
        };
        RunningEnvironment.getInstance().runOnUiThread(dialogRunnable);
    }

    /**
     * Entry point for a fetched account score; an empty account or score is dropped before
     * onCreditReceived.
     */
    @Override
    public void onAccountScoreReceived(String account, String score) {
        LogUtils.d("CREDIT", "onAccountScoreReceived:" + account + ", " + score);
        if (account == null || account.length() == 0) {
            return;
        }

        if (score == null || score.length() == 0) {
            return;
        }

        this.onCreditReceived(account, score);
    }

    /**
     * The account guid is passed as the be-invited reservation id, so requestBeInvitedCredit's
     * non-empty check applies to it.
     */
    @Override
    public void onPostUpdateInviteChanged(String account) {
        LogUtils.d("CREDIT", "onPostUpdateInviteChanged:" + account);
        this.requestBeInvitedCredit(account);
    }

}
