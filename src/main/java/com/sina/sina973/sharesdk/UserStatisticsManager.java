/*
 * Keeps one process-wide cache of the current user's statistics (counts, donations, pay-account
 * details, income) and keeps it in step with incoming listener callbacks. Each callback updates
 * the cached object, queues a write of it to a db4o file, and posts a change notification to the
 * UI thread. Writes and the delete on user removal go through one single-thread executor, so they
 * run one at a time in the order submitted. On load, the first stored record is read back, or a
 * fresh record is made for the current user. While no user is present, the getters return zero,
 * "0.00" or null.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.OnLoadListener;
import com.android.overlay.OnStartListener;
import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.usercredit.Money;
import com.sina.sinagame.share.platforms.PlatformType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserStatisticsManager implements Serializable, OnStartListener,
        OnLoadListener, UserAddedListener, UserListener, PayAccountListener,
        UserStatisticsListener, UserManagerListener, DonateInfoListener {
    /**
     * This initializer runs before the static block below, so the instance already exists when it
     * is registered.
     */
    protected static UserStatisticsManager instance = new UserStatisticsManager();
    /**
     * A single worker thread runs the queued writes and deletes strictly in submission order.
     */
    protected final ExecutorService backgroundExecutor = Executors
            .newSingleThreadExecutor(new BackgroundThreadFactory(this));
    protected UserStatistics statistics = new UserStatistics();

    static {
        RunningEnvironment.getInstance().addManager(instance);
    }

    public static UserStatisticsManager getInstance() {
        return instance;
    }

    @Override
    public void OnUserDonateInfoReceived(String account, String paymentscale,
            String rewtotalnum, String totaldonate, AccountInfo accountInfo) {
        // Callbacks are ignored until an account is set by loading or by onUserAdded, and again
        // after the user is removed.
        if (statistics != null && statistics.getAccount() != null) {
            // Both branches refresh promotion income, persist, and notify; only a detected change
            // also updates expenditure to the new total.
            boolean ret = statistics.checkDonateChanged(account, paymentscale,
                    rewtotalnum, totaldonate);
            if (ret) {
                statistics.setExpenditure(totaldonate);
                statistics.setPromotInCome(accountInfo.getPromotInCome() + "");
                requestToWriteData(statistics);
                onUserDonateChanged(account);
            } else {
                statistics.setPromotInCome(accountInfo.getPromotInCome() + "");
                requestToWriteData(statistics);
                onUserDonateChanged(account);
            }
        }
    }

    @Override
    public void OnUserPayAccountInfoReceived(String account,
            AccountInfo accountInfo) {
        if (statistics != null && statistics.getAccount() != null) {
            statistics.setPayAccount(accountInfo.getPayAccount());
            statistics.setPayRealName(accountInfo.getPayRealName());
            statistics.setIdReview(accountInfo.getIdReview());
            statistics.setPromotInCome(accountInfo.getPromotInCome() + "");
            statistics.setmPointInCome(accountInfo.getMPointInCome() + "");
            statistics.setmPointOverCount(accountInfo.getMPointOverCount());
            statistics.setIdnumber(accountInfo.getIdnumber());
            requestToWriteData(statistics);
            onUserPayAccountInfoChanged(account);

        }
    }

    @Override
    public void OnUserRewardCountInfoReceived(String account, int totalNum) {
        if (statistics != null && statistics.getAccount() != null) {
            boolean isChanged = false;
            // The old count is read before the update so that a change from zero is stored but not
            // announced: for example, 0 to 5 only writes, while 3 to 5 writes and notifies.
            int $totalNum = statistics.getTotalRewardCount();
            if (statistics.checkRewardChanged(account, totalNum)) {
                isChanged = true;
                statistics.setTotalRewardCount(totalNum);
                requestToWriteData(statistics);
            }
            if (isChanged && $totalNum > 0) {
                onUserRewardCountChanged(account);
            }
        }
    }

    @Override
    public void OnUserStatisticsReceived(String account, int statisticsCount) {
        if (statistics != null && statistics.getAccount() != null) {
            // When checkChanged reports no change, nothing is written and no notification is sent.
            if (statistics.checkChanged(account, statisticsCount)) {
                statistics.setNewMsgCount(statisticsCount);
                requestToWriteData(statistics);
                onUserStatisticsChanged(account);
            }
        }
    }

    public Money getCurrentCash() {
        BigDecimal bigDecimal = new BigDecimal("0");
        if (statistics != null) {
            try {
                // A null or non-numeric income string throws here and falls back to zero.
                bigDecimal = new BigDecimal(statistics.getPromotInCome());
            } catch (Exception e) {
                bigDecimal = new BigDecimal("0");
            }

        }
        // Rounds toward zero to two decimals, so "12.349" gives "12.34", "5" gives "5.00" and
        // "-1.239" gives "-1.23".
        BigDecimal value = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
        Money reValue = new Money();
        reValue.setValue(value.toString());
        return reValue;
    }

    /**
     * Parses expenditure the same way as income, with the same zero fallback and two-decimal
     * truncation.
     */
    public Money getCurrentExpenditure() {
        BigDecimal bigDecimal = new BigDecimal("0");
        if (statistics != null) {
            try {
                bigDecimal = new BigDecimal(statistics.getExpenditure());
            } catch (Exception e) {
                bigDecimal = new BigDecimal("0");
            }
        }
        BigDecimal value = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
        Money reValue = new Money();
        reValue.setValue(value.toString());
        return reValue;
    }

    public String getCurrentIdNumber() {
        return statistics != null ? statistics.getIdnumber() : null;
    }

    public String getCurrentPayAccount() {
        return statistics != null ? statistics.getPayAccount() : null;
    }

    public String getCurrentPayRealName() {
        return statistics != null ? statistics.getPayRealName() : null;
    }

    protected String getDbName() {
        return DBConstant.USER_STATISTICS_DB_NAME.getPath();
    }

    public int getIdReview() {
        return statistics != null ? statistics.getIdReview() : 0;
    }

    public String getMPointInCome() {
        return statistics != null ? statistics.getmPointInCome() : null;
    }

    public int getMPointOverCount() {
        return statistics != null ? statistics.getmPointOverCount() : 0;
    }

    @Override
    public void onLoad() {
        onLoadDB();
    }

    /**
     * Opens the database, reads it, and closes it in finally, so the file is released even if the
     * query throws; onLoaded runs only after a successful read.
     */
    public void onLoadDB() {
        UserStatistics val = new UserStatistics();
        Db4oDatabase db = new Db4oDatabase(getDbName());
        try {
            db.open();
            List<UserStatistics> vals = db.queryAll(UserStatistics.class);
            // With no stored record, a new one is tied to the current user id; if that id is null,
            // onLoaded discards it.
            if (vals == null || vals.size() <= 0 || vals.get(0) == null) {
                val.setAccount(UserManager.getInstance().getCurrentGuid());
            } else {
                val.objectUpdate(vals.get(0));
            }
        } finally {
            db.close();
        }
        onLoaded(val);
    }

    /**
     * Records without an account are dropped. A valid record is applied to the existing object
     * through objectUpdate instead of replacing the reference.
     */
    protected void onLoaded(UserStatistics val) {
        if (val == null || val.getAccount() == null) {
            return;
        }
        if (statistics == null)
            statistics = new UserStatistics();
        statistics.objectUpdate(val);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onUserAdded(String id, PlatformType platformType,
            UserItem userItem) {
        // Adding a user recreates the cache after a removal and sets its account, which lets the
        // update callbacks through again.
        if (statistics == null)
            statistics = new UserStatistics();
        statistics.setAccount(id);
        requestToWriteData(statistics);
    }

    /**
     * All four change hooks post the same runnable type to the UI thread, so listeners are
     * notified there, not on the caller's thread.
     */
    protected void onUserDonateChanged(String id) {
        Runnable command = new StatisticsChangedRunnable(this, id);
        RunningEnvironment.getInstance().runOnUiThread(command);
    }

    protected void onUserPayAccountInfoChanged(String id) {
        Runnable command = new StatisticsChangedRunnable(this, id);
        RunningEnvironment.getInstance().runOnUiThread(command);
    }

    @Override
    public void onUserRemoved(UserItem userItem) {
        // Clearing the reference makes the getters return defaults. The delete is queued behind
        // any writes already submitted, so those run first.
        statistics = null;
        requestToRemoveData();
    }

    protected void onUserRewardCountChanged(String id) {
        Runnable command = new StatisticsChangedRunnable(this, id);
        RunningEnvironment.getInstance().runOnUiThread(command);
    }

    protected void onUserStatisticsChanged(String id) {
        Runnable command = new StatisticsChangedRunnable(this, id);
        RunningEnvironment.getInstance().runOnUiThread(command);
    }

    protected void requestToRemoveData() {
        // Runs on the same background queue as writes, after any write already submitted.
        runInBackground(new Runnable() {
            @Override
            public void run() {
                new Db4oDatabase(getDbName()).delete();
            }
        });
    }

    /**
     * The write happens later on the background thread, using the object passed in at the time it
     * runs.
     */
    protected void requestToWriteData(final UserStatistics vals) {
        Runnable command = new WriteDataRunnable(this, vals);
        runInBackground(command);
    }

    protected void runInBackground(Runnable command) {
        // Every background task is wrapped together with this manager before being queued.
        Runnable runnable = new BackgroundTaskWrapper(this, command);
        backgroundExecutor.submit(runnable);
    }

}
