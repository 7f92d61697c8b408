/*
 * Stores account rows in the SQLite table "accounts" through one shared AccountTable, which the
 * class initializer passes to DatabaseManager.addTable. write inserts a row when no id is given
 * and otherwise updates the row with that id. activeAccounts queries rows whose priority equals
 * ACTION_ACCOUNT_PRIORITY, ordered by last_sync, and the static getters read columns back from the
 * returned cursor by name. remove deletes by id and then calls databaseManager.removeAccount with
 * the user name. The inherited clear is overridden to do nothing, so only wipe reaches the
 * parent's clear.
 */
package com.sina.sinagame.usercredit;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.table.AbstractTable;

import java.io.Serializable;
import java.util.Date;

class AccountTable extends AbstractTable implements Serializable {

    private static final String NAME = "accounts";

    /**
     * Column order for the cursors built from getProjection and activeAccounts; the getters look
     * columns up by name, so reordering this array does not break them.
     */
    private static final String[] PROJECTION = {
            Fields._ID,
            Fields.USER_NAME,
            Fields.NICK_NAME,
            Fields.AVATAR,
            Fields.PROTOCOL,
            Fields.PASSWORD,
            Fields.RESOURCE,
            Fields.PRIORITY,
            Fields.LAST_SYNC
    };

    /**
     * The instance field is declared before the static block, so it is already set when the block
     * runs; moving the block above it would pass null to addTable.
     */
    private static final AccountTable instance = new AccountTable(DatabaseManager.getInstance());

    static {
        DatabaseManager.getInstance().addTable(instance);
    }

    public static AccountTable getInstance() {
        return instance;
    }

    private static final class Fields implements BaseColumns {
        public static final String USER_NAME = "user_name";
        public static final String NICK_NAME = "nick_name";
        public static final String AVATAR = "avatar";
        public static final String PROTOCOL = "protocol";
        public static final String PASSWORD = "password";
        public static final String RESOURCE = "resource";
        public static final String PRIORITY = "priority";
        public static final String LAST_SYNC = "last_sync";
    }

    /**
     * Values for the priority column: activeAccounts lists only rows holding
     * ACTION_ACCOUNT_PRIORITY, so a row written with 0 stays in the table but is not returned.
     */
    public static final int INACTION_ACCOUNT_PRIORITY = 0;
    public static final int ACTION_ACCOUNT_PRIORITY = 1;

    private final DatabaseManager databaseManager;

    private AccountTable(DatabaseManager databaseManager) {
        super();
        this.databaseManager = databaseManager;
    }

    @Override
    public void create(SQLiteDatabase db) {
        // These columns must match Fields and PROJECTION; last_sync holds the milliseconds from
        // Date.getTime, and _id INTEGER PRIMARY KEY lets SQLite assign the id on insert.
        final String sql = "CREATE TABLE accounts (_id INTEGER PRIMARY KEY,"
                + "user_name TEXT,"
                + "nick_name TEXT,"
                + "avatar TEXT,"
                + "protocol TEXT,"
                + "password TEXT,"
                + "resource TEXT,"
                + "priority INTEGER,"
                + "last_sync INTEGER"
                + ");";
        DatabaseManager.execSQL(db, sql);
    }

    @Override
    public void migrate(SQLiteDatabase db, int version) {
        super.migrate(db, version);
        // Upgrade step keyed by version: reaching version 2 creates the table, and other versions
        // add nothing here beyond super.migrate.
        switch (version) {
            case 2:
                create(db);
                break;
        }
    }

    /**
     * Returns the row id: for a null id, the value from insert, which SQLiteDatabase.insert gives
     * as -1 on failure; otherwise the passed id, whether or not update matched a row. Every column
     * is written on each call, so a null argument clears that column on update.
     */
    long write(Long id, String userName, String nickName, String avatar, String protocol, String password,
               String resource, int priority, Date lastSync) {
        final ContentValues values = new ContentValues();
        values.put(Fields.USER_NAME, userName);
        if (nickName == null)
            values.putNull(Fields.NICK_NAME);
        else
            values.put(Fields.NICK_NAME, nickName);
        if (avatar == null)
            values.putNull(Fields.AVATAR);
        else
            values.put(Fields.AVATAR, avatar);
        if (protocol == null)
            values.putNull(Fields.PROTOCOL);
        else
            values.put(Fields.PROTOCOL, protocol);
        if (password == null)
            values.putNull(Fields.PASSWORD);
        else
            values.put(Fields.PASSWORD, password);
        if (resource == null)
            values.putNull(Fields.RESOURCE);
        else
            values.put(Fields.RESOURCE, resource);
        values.put(Fields.PRIORITY, priority);
        // Example: a Date 1500 ms after the epoch is stored as 1500, and getLastSync rebuilds it
        // as new Date(1500).
        if (lastSync == null)
            values.putNull(Fields.LAST_SYNC);
        else
            values.put(Fields.LAST_SYNC, lastSync.getTime());
        final SQLiteDatabase database = databaseManager.getWritableDatabase();
        // USER_NAME is passed as the nullColumnHack, so SQLite can still insert a row if the
        // values end up empty.
        if (id == null)
            return database.insert(getTableName(), Fields.USER_NAME, values);
        else {
            database.update(getTableName(), values, Fields._ID + " = ?", new String[]{String.valueOf(id)});
            return id;
        }
    }

    /**
     * Deletes the row first, then calls databaseManager.removeAccount with the name; the two steps
     * use different keys, so callers pass both the id and the matching user name.
     */
    void remove(String user, long id) {
        final SQLiteDatabase database = databaseManager.getWritableDatabase();
        database.delete(getTableName(), Fields._ID + " = ?", new String[]{String.valueOf(id)});
        databaseManager.removeAccount(user);
    }

    /**
     * The caller owns the returned cursor and must close it; rows come ordered by last_sync
     * ascending, and SQLite puts NULL last_sync values first.
     */
    Cursor activeAccounts() {
        final SQLiteDatabase database = this.databaseManager.getReadableDatabase();
        return database.query(getTableName(), PROJECTION,
                Fields.PRIORITY + " = ?", new String[]{String.valueOf(ACTION_ACCOUNT_PRIORITY)},
                null, null, Fields.LAST_SYNC);
    }

    @Override
    public void clear() {
        // Accounts are kept on a regular clear; use wipe() to remove them.
    }

    /**
     * Calls the parent's clear directly, bypassing the empty override above.
     */
    void wipe() {
        super.clear();
    }

    @Override
    protected String getTableName() {
        return NAME;
    }

    @Override
    protected String[] getProjection() {
        return PROJECTION;
    }

    /**
     * Each getter looks up its column by name on every call, so it works on any cursor whose
     * projection includes that column.
     */
    static long getId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex(Fields._ID));
    }

    static String getUserName(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(Fields.USER_NAME));
    }

    /**
     * Nullable columns are checked with isNull first, so a stored NULL comes back as null rather
     * than as a converted value.
     */
    static String getNickName(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.NICK_NAME)) ?
                null : cursor.getString(cursor.getColumnIndex(Fields.NICK_NAME));
    }

    static String getAvatar(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.AVATAR)) ?
                null : cursor.getString(cursor.getColumnIndex(Fields.AVATAR));
    }

    static String getProtocol(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.PROTOCOL)) ?
                null : cursor.getString(cursor.getColumnIndex(Fields.PROTOCOL));
    }

    static String getPassword(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.PASSWORD)) ?
                null : cursor.getString(cursor.getColumnIndex(Fields.PASSWORD));
    }

    static String getResource(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.RESOURCE)) ?
                null : cursor.getString(cursor.getColumnIndex(Fields.RESOURCE));
    }

    static int getPriority(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(Fields.PRIORITY));
    }

    static Date getLastSync(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.LAST_SYNC)) ?
                null : new Date(cursor.getLong(cursor.getColumnIndex(Fields.LAST_SYNC)));
    }
}
