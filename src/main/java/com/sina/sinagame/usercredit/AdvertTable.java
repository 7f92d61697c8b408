/*
 * Defines the SQLite table of adverts keyed by uid as a singleton that registers itself with
 * `DatabaseManager` on class load. `create` builds the schema, and `migrate` builds the same
 * schema at version 5. `write` binds one row into a single `INSERT OR REPLACE` statement that is
 * compiled lazily and shared under a lock. The static getters read a cursor column by name; text
 * columns map SQL NULL to null, and begin and end times are stored as epoch milliseconds and
 * returned as `Date`. `AdvertManager` calls `clear` and `write` when it replaces the advert, and
 * `list` plus these getters when it loads.
 */
package com.sina.sinagame.usercredit;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.table.AbstractTable;

import java.io.Serializable;
import java.util.Date;

public class AdvertTable extends AbstractTable implements Serializable {

	private static final String NAME 		= "adverts";
	/**
	 * The column set handed out by `getProjection`, in the same order as the insert's parameters.
	 */
	private static final String[] PROJECTION = { Fields.UID, Fields.ADTITLE,
			Fields.OPEN, Fields.IMGURL, Fields.SHOWTIME, Fields.BTIME,
			Fields.ETIME, Fields.FULLSCREEN, Fields.ACTIONURL, Fields.HASH,
			Fields.IMGPATH };
	
	private static final AdvertTable instance;
	
	static {
		// Registration gives `DatabaseManager` this table, through which it can run `create` and
		// `migrate`.
		instance = new AdvertTable(DatabaseManager.getInstance());
		
		DatabaseManager.getInstance().addTable(instance);
	}

	@Override
	public void create(SQLiteDatabase database) {
		// Because uid is the primary key, a second write with the same uid replaces the row
		// instead of adding one; btime and etime hold milliseconds.
		DatabaseManager.execSQL(database, "CREATE TABLE " + NAME + " ("
						+ Fields.UID 		+ " TEXT PRIMARY KEY,"
						+ Fields.ADTITLE 		+ " TEXT,"
						+ Fields.OPEN	+ " INTEGER,"
						+ Fields.IMGURL	  	+ " TEXT,"
						+ Fields.SHOWTIME		+ " TEXT,"
						+ Fields.BTIME		+ " INTEGER,"
						+ Fields.ETIME		+ " INTEGER,"
						+ Fields.FULLSCREEN		+ " INTEGER,"
						+ Fields.ACTIONURL		+ " TEXT,"
						+ Fields.HASH		+ " TEXT,"
						+ Fields.IMGPATH		+ " TEXT"
						+ ");");
	}

	@Override
	public void migrate(SQLiteDatabase database, int version) {
		// After the parent's steps, an upgrade to version 5 creates the same table a fresh install
		// gets; other versions add nothing here.
		super.migrate(database, version);

		switch (version) {
			case 5: 
				DatabaseManager.execSQL(database, "CREATE TABLE " + NAME + " ("
					+ Fields.UID 		+ " TEXT PRIMARY KEY,"
					+ Fields.ADTITLE 		+ " TEXT,"
					+ Fields.OPEN	+ " INTEGER,"
					+ Fields.IMGURL	  	+ " TEXT,"
					+ Fields.SHOWTIME		+ " TEXT,"
					+ Fields.BTIME		+ " INTEGER,"
					+ Fields.ETIME		+ " INTEGER,"
					+ Fields.FULLSCREEN		+ " INTEGER,"
					+ Fields.ACTIONURL		+ " TEXT,"
					+ Fields.HASH		+ " TEXT,"
					+ Fields.IMGPATH		+ " TEXT"
					+ ");");
			break;
		}
	}
	
	public static AdvertTable getInstance() {
		return instance;
	}

	private final DatabaseManager databaseManager;

	/**
	 * Compiled on the first `write` and reused afterwards; only touched while holding `writeLock`.
	 */
	private SQLiteStatement writeStatement;

	private final Object writeLock;
	
	private AdvertTable(DatabaseManager databaseManager) {
		this.databaseManager = databaseManager;
		
		this.writeStatement = null;
		this.writeLock = new Object();
	}

	/**
	 * Binds the 11 values in column order, 1 to 11; a null `Date` becomes SQL NULL, and e.g. `new
	 * Date(1000)` is stored as 1000.
	 */
	void write(String uid, String adtitle, int open, String imgurl,
			String showtime, Date btime, Date etime, int fullscreen,
			String actionurl, String hash, String imgpath) {
		
		// The statement is shared, so binding and executing under one lock keeps two threads from
		// mixing each other's values into one row.
		synchronized (writeLock) {
			if (writeStatement == null) {
				writeStatement = databaseManager.getWritableDatabase().compileStatement(
								"INSERT OR REPLACE INTO " + NAME + " (" 
										+ Fields.UID + ", " 
										+ Fields.ADTITLE + ", " 
										+ Fields.OPEN + ", "
										+ Fields.IMGURL + ", " 
										+ Fields.SHOWTIME + ", " 
										+ Fields.BTIME + ", " 
										+ Fields.ETIME + ", " 
										+ Fields.FULLSCREEN + ", " 
										+ Fields.ACTIONURL + ", "
										+ Fields.HASH + ", " 
										+ Fields.IMGPATH 
								+ ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
			}

			writeStringSegment(writeStatement, 1, uid);
			writeStringSegment(writeStatement, 2, adtitle);
			// `open` and fullscreen are bound as integers and read back with `getLong`, then cast
			// to int by the caller.
			writeStatement.bindLong(3, open);
			writeStringSegment(writeStatement, 4, imgurl);
			writeStringSegment(writeStatement, 5, showtime);
			if (btime == null) {
				writeStatement.bindNull(6);
			} else { 
				writeStatement.bindLong(6, btime.getTime());
			}
			if (etime == null) {
				writeStatement.bindNull(7);
			} else { 
				writeStatement.bindLong(7, etime.getTime());
			}
			writeStatement.bindLong(8, fullscreen);
			writeStringSegment(writeStatement, 9, actionurl);
			writeStringSegment(writeStatement, 10, hash);
			writeStringSegment(writeStatement, 11, imgpath);
			writeStatement.execute();
		}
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
	 * Each getter looks up the column index by name, so it works with any cursor that includes the
	 * column, whatever its position.
	 */
	static String getUid(Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex(Fields.UID)) ? null : cursor.getString(cursor.getColumnIndex(Fields.UID));
	}
	
	static String getAdtitle(Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex(Fields.ADTITLE)) ? null : cursor.getString(cursor.getColumnIndex(Fields.ADTITLE));
	}
	
	/**
	 * Unlike the text getters, this does not check for NULL.
	 */
	static long getOpen(Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndex(Fields.OPEN));
	}
	
	static String getImgUrl(Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex(Fields.IMGURL)) ? null : cursor.getString(cursor.getColumnIndex(Fields.IMGURL));
	}
	
	static String getShowtime(Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex(Fields.SHOWTIME)) ? null : cursor.getString(cursor.getColumnIndex(Fields.SHOWTIME));
	}
	
	static Date getBtime(Cursor cursor) {
		// Reverses `write`: the stored millisecond count becomes a `Date`, and NULL stays null.
		return cursor.isNull(cursor.getColumnIndex(Fields.BTIME)) ? null : new Date(cursor.getLong(cursor.getColumnIndex(Fields.BTIME)));
	}
	
	static Date getEtime(Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex(Fields.ETIME)) ? null : new Date(cursor.getLong(cursor.getColumnIndex(Fields.ETIME)));
	}

	static long getFullScreen(Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndex(Fields.FULLSCREEN));
	}
	
	static String getActionUrl(Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex(Fields.ACTIONURL)) ? null : cursor.getString(cursor.getColumnIndex(Fields.ACTIONURL));
	}
	
	static String getHash(Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex(Fields.HASH)) ? null : cursor.getString(cursor.getColumnIndex(Fields.HASH));
	}
	
	static String getImgPath(Cursor cursor) {
		return cursor.isNull(cursor.getColumnIndex(Fields.IMGPATH)) ? null : cursor.getString(cursor.getColumnIndex(Fields.IMGPATH));
	}

	/**
	 * Column names shared by `create`, `migrate`, `write`, the projection and the getters, so
	 * renaming one here changes all of them at once.
	 */
	private static final class Fields implements BaseColumns {

		public static final String UID = "uid";

		public static final String ADTITLE = "adtitle";

		public static final String OPEN = "open";

		public static final String IMGURL = "imgurl";

		public static final String SHOWTIME = "showtime";
		
		public static final String BTIME = "btime";
		
		public static final String ETIME = "etime";
		
		public static final String FULLSCREEN = "fullscreen";
		
		public static final String ACTIONURL = "actionurl";
		
		public static final String HASH = "hash";
		
		public static final String IMGPATH = "imgpath";
	}
}
