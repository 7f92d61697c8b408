/*
 * Keeps one statistics row per account in the gift_statistics table, holding the sum text and the
 * time it was saved, on the DatabaseManager's database. create builds the table and an index over
 * account and timestamp, and migrate builds the same pair when called with version 3.
 * saveStatistics writes through a single INSERT OR REPLACE statement that is compiled on first use
 * and reused under a lock. readSum and readTimestamp turn a cursor row back into values, with SQL
 * NULL read as null.
 */
package com.sina.sinagame.usergift;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.table.AbstractAccountTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 礼包统计信息数据表。
 *
 */

public class GiftStatisticsTable extends AbstractAccountTable implements Serializable {

    /**
     * Column names returned by getProjection, in the order account, timestamp, sum.
     */
    private static final String[] projection = {
            "account",
            "timestamp",
            "sum"
    };

    /**
     * Static initializers run in textual order, so this instance exists when the static block
     * registers it with DatabaseManager.
     */
    private static final GiftStatisticsTable instance = new GiftStatisticsTable(DatabaseManager.getInstance());

    static {
        DatabaseManager.getInstance().addTable(instance);
    }

    public static GiftStatisticsTable getInstance() {
        return instance;
    }

    private final DatabaseManager databaseManager;

    private SQLiteStatement insertStatement;

    /**
     * Guards both the lazy compile and each bind-and-execute sequence, because all calls share the
     * bindings of the one statement.
     */
    private final Object lock;

    private GiftStatisticsTable(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
        this.insertStatement = null;
        this.lock = new Object();
    }

    @Override
    public void create(SQLiteDatabase db) {

        StringBuffer buffer = new StringBuffer();
        // account is the primary key, so with INSERT OR REPLACE a second save for the same account
        // replaces its row instead of adding one.
        buffer.append("CREATE TABLE ").append(getTableName()).append(" (");

        //
        // 帐号
        //
        buffer.append("account").append(" TEXT PRIMARY KEY,");

        //
        // 添加信息时的时间戳。
        //
        buffer.append("timestamp").append(" INTEGER,");

        //
        // 统计内容。
        //
        buffer.append("sum").append(" TEXT");
        buffer.append(");");
        DatabaseManager.execSQL(db, buffer.toString());

        //
        // 以帐号来进行索引。
        StringBuilder caseBuilder = new StringBuilder();
        caseBuilder.setLength(0);
        // The index is named after the table plus "_list", e.g. gift_statistics_list, and covers
        // account then timestamp ascending.
        caseBuilder.append("CREATE INDEX ").append(getTableName()).append(
                "_list ON ").append(getTableName()).append(" (");
        caseBuilder.append("account").append(", ");
        caseBuilder.append("timestamp").append(
                " ASC)");
        DatabaseManager.execSQL(db, caseBuilder.toString());

    }

    @Override
    public void migrate(SQLiteDatabase db, int version) {

        // The superclass migration runs first; then only version 3 creates this table and its
        // index, and other versions add nothing here.
        super.migrate(db, version);

        switch (version) {

            case 3:
                StringBuffer buffer = new StringBuffer();
                buffer.append("CREATE TABLE ").append(getTableName()).append(" (");

                //
                // 帐号
                //
                buffer.append("account").append(" TEXT PRIMARY KEY,");

                //
                // 添加信息时的时间戳。
                //
                buffer.append("timestamp").append(" INTEGER,");

                //
                // 统计内容。
                //
                buffer.append("sum").append(" TEXT");
                buffer.append(");");
                DatabaseManager.execSQL(db, buffer.toString());

                StringBuilder caseBuilder = new StringBuilder();
                caseBuilder.setLength(0);
                caseBuilder.append("CREATE INDEX ").append(getTableName()).append(
                        "_list ON ").append(getTableName()).append(" (");
                caseBuilder.append("account").append(", ");
                caseBuilder.append("timestamp").append(
                        " ASC);");
                DatabaseManager.execSQL(db, caseBuilder.toString());

                break;
            default:
                break;
        }

    }

    void saveStatistics(String account, String sum, Date timestamp) {
        synchronized (lock) {

            // Compiled once on the writable database and kept, so later calls only rebind and
            // execute.
            if (insertStatement == null) {
                SQLiteDatabase db = databaseManager.getWritableDatabase();
                StringBuilder statement = new StringBuilder();
                statement.append("INSERT OR REPLACE INTO ").append(getTableName()).append(" (");
                statement.append("account").append(", ");
                statement.append("sum").append(", ");
                statement.append("timestamp").append(") ");
                statement.append("VALUES (?, ?, ?);");
                insertStatement = db.compileStatement(statement.toString());
            }

            // Bind positions follow the INSERT column list (account, sum, timestamp), not the
            // column order used in create.
            writeStringSegment(insertStatement, 1, account);
            writeStringSegment(insertStatement, 2, sum);

            // A null date is stored as NULL, otherwise as milliseconds since the epoch, e.g. new
            // Date(0) is stored as 0.
            if (timestamp == null) {
                insertStatement.bindNull(3);
            } else {
                insertStatement.bindLong(3,
                        timestamp.getTime());
            }
            insertStatement.execute();
        }
    }

    @Override
    protected String getTableName() {
        return "gift_statistics";
    }

    @Override
    protected String[] getProjection() {
        return projection;
    }

    /**
     * 返回统计内容。
     */
    static String readSum(final Cursor cursor) {
        // The column is found by name, so the cursor must include sum; a NULL value reads as null.
        return (cursor.isNull(cursor.getColumnIndex("sum")) ? null
                : cursor.getString(cursor.getColumnIndex("sum")));
    }

    /**
     * 时间戳。
     */
    static Date readTimestamp(final Cursor cursor) {
        // Turns the stored milliseconds back into a Date, reversing the bindLong in
        // saveStatistics; NULL gives null.
        return (cursor.isNull(cursor.getColumnIndex("timestamp"))) ? null
                : new Date(cursor.getLong(cursor
                .getColumnIndex("timestamp")));
    }
}
