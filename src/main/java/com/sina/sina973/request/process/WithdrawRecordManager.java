/*
 * Keeps withdrawal records in a local db4o store through one lazily created shared instance.
 * saveRecords writes a batch keyed by absId, and loadRecords reads one page of all stored records.
 * Both open the database if needed and close it before returning, so each call stands on its own.
 * close calls release on the database handle.
 */
package com.sina.sina973.request.process;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.returnmodel.WithDrawRecordItemModel;

import java.util.List;

public class WithdrawRecordManager {
    private static WithdrawRecordManager instance = null;
    private Db4oDatabase database = new Db4oDatabase(DBConstant.WITHDRAW_RECORD_DB_NAME.getPath());

    private WithdrawRecordManager() {
    }

    public static synchronized WithdrawRecordManager getInstance() {
        WithdrawRecordManager withdrawRecordManager;
        synchronized (WithdrawRecordManager.class) {
            if (instance == null) {
                instance = new WithdrawRecordManager();
            }
            withdrawRecordManager = instance;
        }
        return withdrawRecordManager;
    }

    public void saveRecords(List<WithDrawRecordItemModel> list) {
        if (!this.database.isOpen()) {
            this.database.open();
        }
        try {
            for (WithDrawRecordItemModel withDrawRecordItemModel2 : list) {
                final String absId = withDrawRecordItemModel2.getAbsId();
                // The predicate picks out stored records with the same absId for saveOrUpdate;
                // stored null entries never match. absId is copied into a final local on each
                // pass, so each predicate compares against its own record's id.
                this.database.saveOrUpdate(withDrawRecordItemModel2, new Predicate<WithDrawRecordItemModel>() {
                    private static final long serialVersionUID = 1;

                    @Override
                    public boolean match(WithDrawRecordItemModel withDrawRecordItemModel) {
                        if (withDrawRecordItemModel == null) {
                            return false;
                        }
                        if (absId.equals(withDrawRecordItemModel.getAbsId())) {
                            return true;
                        }
                        return false;
                    }
                }, WithDrawRecordItemModel.class.getName());
            }
        } catch (Exception e) {
            // An exception ends the loop, so records after the failing one are not saved, and the
            // error is only printed.
            e.printStackTrace();
        } finally {
            this.database.close();
        }
    }

    public List<WithDrawRecordItemModel> loadRecords(int page) {
        List<WithDrawRecordItemModel> list = null;
        if (!this.database.isOpen()) {
            this.database.open();
        }
        try {
            // Page size comes from ApiConstants.pageSize and the predicate accepts every record,
            // so the pages cover the whole store.
            list = this.database.queryPage(page, ApiConstants.pageSize, new Predicate<WithDrawRecordItemModel>() {
                private static final long serialVersionUID = 1;

                @Override
                public boolean match(WithDrawRecordItemModel model) {
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.database.close();
        }
        // Callers get null rather than an empty list, both when the page is empty and when the
        // query threw.
        if (list == null || list.size() <= 0) {
            return null;
        }
        return list;
    }

    public void close() {
        this.database.release();
    }
}
