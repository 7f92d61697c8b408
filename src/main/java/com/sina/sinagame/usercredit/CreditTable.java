/*
 * Stores per-account credit data in the SQLite table credit: a total score, the last sync time and
 * three mission values, one row per account. The single instance registers with DatabaseManager
 * when the class loads. write upserts a full row under a lock through a statement compiled once,
 * and the static getters each read one column from a cursor, returning null for SQL NULL.
 */
package com.sina.sinagame.usercredit;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.table.AbstractAccountTable;

import java.io.Serializable;
import java.util.Date;

public class CreditTable extends AbstractAccountTable implements Serializable{

	private static final String NAME = "credit";

	/**
	 * Column order for queries; "account" is the primary key column created in create.
	 */
	private static final String[] PROJECTION = new String[] {
			"account", Fields.TOTAL_SCORE,
			Fields.LAST_SYNC, Fields.MISSION_LAUNCH, Fields.MISSION_SHARE,
			Fields.MISSION_COMMENT};

	/**
	 * Adds the credit-specific column names to the base table's fields.
	 */
	private static final class Fields implements AbstractAccountTable.Fields {
		public static final String TOTAL_SCORE = "total_score";
		public static final String LAST_SYNC = "last_sync";
		public static final String MISSION_LAUNCH = "launch";
		public static final String MISSION_SHARE = "share";
		public static final String MISSION_COMMENT = "comment";
	}

	private static final CreditTable instance = new CreditTable(
			DatabaseManager.getInstance());
	static {
		DatabaseManager.getInstance().addTable(instance);
	}

	public static CreditTable getInstance() {
		return instance;
	}

	private final DatabaseManager databaseManager;
	private SQLiteStatement writeStatement;
	private final Object writeLock;

	@Override
	public void create(SQLiteDatabase db) {
		// Score and mission values are TEXT; last_sync is an INTEGER holding milliseconds.
		DatabaseManager.execSQL(db, "CREATE TABLE credit (account TEXT PRIMARY KEY," +
				"total_score TEXT,last_sync INTEGER," +
						"launch TEXT,share TEXT,comment TEXT);");
	}

	@Override
	public void migrate(SQLiteDatabase db, int from) {
		super.migrate(db, from);
		// Only an upgrade from version 2 creates the table; other source versions add nothing
		// here.
		switch (from) {
		case 2:
			DatabaseManager.execSQL(db, "CREATE TABLE credit (account TEXT PRIMARY KEY," +
					"total_score TEXT,last_sync INTEGER," +
							"launch TEXT,share TEXT,comment TEXT);");
		}
	}

	private CreditTable(DatabaseManager databaseManager) {
		this.databaseManager = databaseManager;
		writeStatement = null;
		writeLock = new Object();
	}

	/**
	 * last_sync must not be null, because its getTime() value is bound directly; the string values
	 * go through the inherited writeStringSegment.
	 */
	void write(String account,String total_score,Date last_sync, String mission_launch,String mission_share, String mission_comment) {
		synchronized (writeLock) {
			// Compiled on first use and shared, so binding and executing stay inside writeLock.
			if (writeStatement == null) {
				// Because of INSERT OR REPLACE, a second write for the same account replaces its
				// whole row.
				writeStatement = databaseManager.getWritableDatabase()
						.compileStatement(
								"INSERT OR REPLACE INTO credit" +
								" (account, total_score, last_sync, launch, share, comment)" +
								" VALUES (?, ?, ?, ?, ?, ?);");
			}
			writeStringSegment(writeStatement, 1, account);
			writeStringSegment(writeStatement, 2, total_score);
			// Stored as milliseconds since the epoch, as Date.getTime returns them.
			writeStatement.bindLong(3, last_sync.getTime());
			writeStringSegment(writeStatement, 4, mission_launch);
			writeStringSegment(writeStatement, 5, mission_share);
			writeStringSegment(writeStatement, 6, mission_comment);
			writeStatement.execute();
		}
	}


	@Override
	public void removeAccount(String account) {
	}

	@Override
	protected String getTableName() {
		return NAME;
	}

	@Override
	protected String[] getProjection() {
		return PROJECTION;
	}

	static String getTotalScore(Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex(Fields.TOTAL_SCORE)) ? null
				: cursor.getString(cursor.getColumnIndex(Fields.TOTAL_SCORE));
	}

	/**
	 * Rebuilds the Date from the stored milliseconds; null when the column is NULL.
	 */
	static Date getLastSync(Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex(Fields.LAST_SYNC)) ? null
				: new Date(cursor.getLong(cursor
						.getColumnIndex(Fields.LAST_SYNC)));
	}

	static String getLaunch(Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex(Fields.MISSION_LAUNCH)) ? null
				: cursor.getString(cursor.getColumnIndex(Fields.MISSION_LAUNCH));
	}

	static String getShare(Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex(Fields.MISSION_SHARE)) ? null
				: cursor.getString(cursor.getColumnIndex(Fields.MISSION_SHARE));
	}

	static String getComment(Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex(Fields.MISSION_COMMENT)) ? null
				: cursor.getString(cursor.getColumnIndex(Fields.MISSION_COMMENT));
	}
}
