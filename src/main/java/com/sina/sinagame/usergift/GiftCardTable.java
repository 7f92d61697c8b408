/*
 * Defines the per-account SQLite table of redeemed gift cards. A single instance is created and
 * registered with DatabaseManager at class load. create, and migrate at version 3, build the table
 * and an (account, timestamp) index. insert fills one row through a lock-guarded compiled
 * statement, queryByAccount reads an account's rows by timestamp, and the static getters pull each
 * column from a positioned cursor.
 */
package com.sina.sinagame.usergift;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.table.AbstractAccountTable;
import com.sina.engine.model.RedeemCodeInfoModel;

import java.io.Serializable;
import java.util.Date;

//礼包码表
public class GiftCardTable extends AbstractAccountTable implements Serializable {

	/**
	 * Column names match the CREATE TABLE statements; codeinfo holds a serialized RedeemCodeInfoModel.
	 */
	private static final String[] projection = new String[] { "_id", "account", "timestamp", "giftid", "thumbnail", "name", "begintime", "endtime", "timeout", "codeinfo" };

	private static final GiftCardTable instance;
	static {
		// Static initialisation runs on first use of the class, so the table is registered before
		// getInstance returns it.
		instance = new GiftCardTable(DatabaseManager.getInstance());
		DatabaseManager.getInstance().addTable(instance);
	}

	public static GiftCardTable getInstance() {
		return instance;
	}

	private final DatabaseManager database;
	private SQLiteStatement insertStatement;

	/**
	 * Serialises use of the shared insert statement, because its bindings are reset and refilled
	 * on every call.
	 */
	private final Object lock;

	private GiftCardTable(final DatabaseManager database) {
		this.database = database;
		this.insertStatement = null;
		this.lock = new Object();
	}

	/**
	 * Calls the base migration, then at version 3 creates exactly what create builds; other
	 * versions change nothing here.
	 */
	@Override
	public void migrate(SQLiteDatabase db, int version) {
		super.migrate(db, version);

		switch (version) {
		case 3:
			DatabaseManager.execSQL(db, "CREATE TABLE user_gift_card (" 
					+ "_id INTEGER PRIMARY KEY," + "account TEXT,"
					+ "timestamp INTEGER," 
					+ "giftid TEXT," 
					+ "thumbnail TEXT,"
					+ "name TEXT,"
					+ "begintime TEXT,"
					+ "endtime TEXT,"
					+ "timeout INTEGER,"
					+ "codeinfo BLOB);");
			DatabaseManager.execSQL(db, "CREATE INDEX user_gift_card_list ON user_gift_card (account, timestamp ASC);");
			break;
		default:
			break;
		}
	}

	@Override
	public void create(SQLiteDatabase db) {
		DatabaseManager.execSQL(db, "CREATE TABLE user_gift_card (" + "_id INTEGER PRIMARY KEY," + "account TEXT," 
								+ "timestamp INTEGER," 
								+ "giftid TEXT," 
								+ "thumbnail TEXT,"
								+ "name TEXT,"
								+ "begintime TEXT,"
								+ "endtime TEXT,"
								+ "timeout INTEGER,"
								+ "codeinfo BLOB);");
		DatabaseManager.execSQL(db, "CREATE INDEX user_gift_card_list ON user_gift_card (account, timestamp ASC)");
	}

	@Override
	protected String getTableName() {
		return "user_gift_card";
	}

	@Override
	protected String[] getProjection() {
		return projection;
	}

	/**
	 * Nine placeholders are bound in column order by a running index: account is 1, timestamp 2,
	 * and codeinfo 9. A null timestamp is replaced by the current time, begintime and endtime are
	 * stored as the text given, a null codeinfo is bound as SQL NULL, and the returned value is
	 * the new row id.
	 */
	long insert(final String account, final Date timestamp, final String giftid, final String thumbnail, final String name, final String begintime, final String endtime, final int timeout, final RedeemCodeInfoModel codeinfo) {
		synchronized (lock) {
			if (this.insertStatement == null) {
				this.insertStatement = this.database.getWritableDatabase().compileStatement(
														"INSERT INTO user_gift_card (account, timestamp, giftid, thumbnail, name, begintime, endtime, timeout, codeinfo) "
														+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);");
			}
			int index = 1;

			writeStringSegment(this.insertStatement, (index++), account);

			if (timestamp != null) {
				this.insertStatement.bindLong((index++), timestamp.getTime());
			} else {
				this.insertStatement.bindLong((index++), new Date().getTime());
			}

			writeStringSegment(this.insertStatement, (index++), giftid);
			writeStringSegment(this.insertStatement, (index++), thumbnail);
			writeStringSegment(this.insertStatement, (index++), name);
			writeStringSegment(this.insertStatement, (index++), begintime);
			writeStringSegment(this.insertStatement, (index++), endtime);
			this.insertStatement.bindLong((index++), timeout);

			if (codeinfo != null) {
				this.insertStatement.bindBlob((index++), getSerializedObject(codeinfo));
			} else {
				this.insertStatement.bindNull((index++));
			}

			return this.insertStatement.executeInsert();
		}
	}

	/**
	 * Selects only the given account's rows, sorted by timestamp ascending to match the index; the
	 * cursor is handed to the caller.
	 */
	Cursor queryByAccount(final String account) {
		return database.getReadableDatabase().query("user_gift_card", projection, "account = ?", new String[] {
										account
									}, null, null, "timestamp");
	}

	static long getId(final Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndex("_id"));
	}

	static String getGiftId(final Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex("giftid")) ? null : cursor.getString(cursor.getColumnIndex("giftid"));
	}

	static String getThumbnail(final Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex("thumbnail")) ? null : cursor.getString(cursor.getColumnIndex("thumbnail"));
	}

	static String getName(final Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex("name")) ? null : cursor.getString(cursor.getColumnIndex("name"));
	}

	static String getBeginTime(final Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex("begintime")) ? null : cursor.getString(cursor.getColumnIndex("begintime"));
	}

	static String getEndTime(final Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex("endtime")) ? null : cursor.getString(cursor.getColumnIndex("endtime"));
	}

	/**
	 * timeout, like _id, is read with getLong without a NULL check, unlike the text columns.
	 */
	static long getTimeout(final Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndex("timeout"));
	}

	/**
	 * Returns null for SQL NULL, for an empty blob, or when the stored object is not a
	 * RedeemCodeInfoModel.
	 */
	static RedeemCodeInfoModel getCodeInfo(final Cursor cursor) {
		RedeemCodeInfoModel codeinfo = null;
		if (!cursor.isNull(cursor.getColumnIndex("codeinfo"))) {
			byte[] data = cursor.getBlob(cursor.getColumnIndex("codeinfo"));
			if (data != null && data.length != 0) {
				Object object = readSerializedObject(data);
				codeinfo = object != null && object instanceof RedeemCodeInfoModel ? (RedeemCodeInfoModel) object : null;
			}
		}
		return codeinfo;
	}
}
