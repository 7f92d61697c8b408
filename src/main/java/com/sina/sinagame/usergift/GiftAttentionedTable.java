/*
 * Defines the per-account SQLite table of followed gifts. One instance is created and registered
 * with DatabaseManager at class load. create builds the table and its (account, timestamp) index
 * for a new database, and migrate adds the same pair at version 3. insert binds one row through a
 * cached compiled statement, queryByAccount returns an account's rows in timestamp order, and the
 * static getters read single columns from a cursor positioned on such a row.
 */
package com.sina.sinagame.usergift;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.table.AbstractAccountTable;

import java.io.Serializable;
import java.util.Date;

//关注礼包表
public class GiftAttentionedTable extends AbstractAccountTable implements Serializable {

	/**
	 * The query column list; the names must match the CREATE TABLE text in both create and
	 * migrate.
	 */
	private static final String[] projection = new String[] { "_id", "account", "timestamp", "gameid", "logo", "title", "giftcount", "attentioned", "newgift" };

	private static final GiftAttentionedTable instance;
	static {
		// Runs when the class is first used, so any getInstance call has already added the table
		// to DatabaseManager.
		instance = new GiftAttentionedTable(DatabaseManager.getInstance());
		DatabaseManager.getInstance().addTable(instance);
	}

	public static GiftAttentionedTable getInstance() {
		return instance;
	}

	private final DatabaseManager database;
	private SQLiteStatement insertStatement;

	/**
	 * Serialises use of the single compiled insert statement, so concurrent inserts cannot
	 * interleave their parameter bindings.
	 */
	private final Object lock;

	private GiftAttentionedTable(final DatabaseManager database) {
		this.database = database;
		this.insertStatement = null;
		this.lock = new Object();
	}

	/**
	 * The base migration runs first. Version 3 then creates the same table and index as create,
	 * and every other version adds nothing here.
	 */
	@Override
	public void migrate(SQLiteDatabase db, int version) {
		super.migrate(db, version);

		switch (version) {
		case 3:
			DatabaseManager.execSQL(db, "CREATE TABLE user_gift_atte (" 
					+ "_id INTEGER PRIMARY KEY," + "account TEXT,"
					+ "timestamp INTEGER," 
					+ "gameid TEXT," 
					+ "logo TEXT,"
					+ "title TEXT,"
					+ "giftcount INTEGER,"
					+ "attentioned INTEGER,"
					+ "newgift BLOB);");
			DatabaseManager.execSQL(db, "CREATE INDEX user_gift_atte_list ON user_gift_atte (account, timestamp ASC);");
			break;
		default:
			break;
		}
	}

	@Override
	public void create(SQLiteDatabase db) {
		DatabaseManager.execSQL(db, "CREATE TABLE user_gift_atte (" + "_id INTEGER PRIMARY KEY," + "account TEXT," 
								+ "timestamp INTEGER," 
								+ "gameid TEXT," 
								+ "logo TEXT," 
								+ "title TEXT," 
								+ "giftcount INTEGER," 
								+ "attentioned INTEGER," 
								+ "newgift BLOB);");
		DatabaseManager.execSQL(db, "CREATE INDEX user_gift_atte_list ON user_gift_atte (account, timestamp ASC)");
	}

	@Override
	protected String getTableName() {
		return "user_gift_atte";
	}

	@Override
	protected String[] getProjection() {
		return projection;
	}

	/**
	 * Binds eight placeholders in column order from a running index starting at 1, with account at
	 * 1 and newgift at 8; adding a column means changing the SQL and this sequence together. A
	 * null timestamp becomes the current time, a null newgift becomes SQL NULL, and the new row id
	 * is returned.
	 */
	long insert(final String account, final Date timestamp, final String gameid, final String logo, final String title, final int giftcount, final int attentioned, final NewGift newgift) {
		synchronized (lock) {
			if (this.insertStatement == null) {
				this.insertStatement = this.database.getWritableDatabase().compileStatement(
														"INSERT INTO user_gift_atte (account, timestamp, gameid, logo, title, giftcount, attentioned, newgift) "
														+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?);");
			}
			int index = 1;

			writeStringSegment(this.insertStatement, (index++), account);

			if (timestamp != null) {
				this.insertStatement.bindLong((index++), timestamp.getTime());
			} else {
				this.insertStatement.bindLong((index++), new Date().getTime());
			}

			writeStringSegment(this.insertStatement, (index++), gameid);
			writeStringSegment(this.insertStatement, (index++), logo);
			writeStringSegment(this.insertStatement, (index++), title);
			this.insertStatement.bindLong((index++), giftcount);
			this.insertStatement.bindLong((index++), attentioned);

			if (newgift != null) {
				this.insertStatement.bindBlob((index++), getSerializedObject(newgift));
			} else {
				this.insertStatement.bindNull((index++));
			}

			return this.insertStatement.executeInsert();
		}
	}

	/**
	 * Returns every row of one account in ascending timestamp order, matching the index; the
	 * caller owns the cursor.
	 */
	Cursor queryByAccount(final String account) {
		return database.getReadableDatabase().query("user_gift_atte", projection, "account = ?", new String[] {
										account
									}, null, null, "timestamp");
	}

	static long getId(final Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndex("_id"));
	}

	static String getGameId(final Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex("gameid")) ? null : cursor.getString(cursor.getColumnIndex("gameid"));
	}

	static String getLogo(final Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex("logo")) ? null : cursor.getString(cursor.getColumnIndex("logo"));
	}

	static String getTitle(final Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex("title")) ? null : cursor.getString(cursor.getColumnIndex("title"));
	}

	/**
	 * Unlike the text getters, the numeric getters do not check for NULL before reading.
	 */
	static long getGiftCount(final Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndex("giftcount"));
	}

	static long getAttentioned(final Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndex("attentioned"));
	}

	/**
	 * Returns null for SQL NULL, for an empty blob, or for an object that is not a NewGift.
	 */
	static NewGift getNewGift(final Cursor cursor) {
		NewGift newgift = null;
		if (!cursor.isNull(cursor.getColumnIndex("newgift"))) {
			byte[] data = cursor.getBlob(cursor.getColumnIndex("newgift"));
			if (data != null && data.length != 0) {
				Object object = readSerializedObject(data);
				newgift = object != null && object instanceof NewGift ? (NewGift) object : null;
			}
		}
		return newgift;
	}
}
