/*
 * Maps each user to an avatar hash in the SQLite table avatars, one row per user. The single
 * instance registers itself with DatabaseManager when the class loads. write upserts one row
 * through a statement compiled once, removeUser deletes a row, and the static accessors read
 * columns from cursors over this table.
 */
package com.sina.sinagame.usercredit;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;
import android.util.Log;

import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.table.AbstractTable;

import java.io.Serializable;

public class AvatarTable extends AbstractTable implements Serializable {

	private static final String AVATAR = "AVATAR";

	private static final String NAME = "avatars"; 

	private static final String[] PROJECTION = new String[] { Fields.USER,
			Fields.HASH };

	private static final class Fields implements BaseColumns {
		public static final String USER = "user";
		public static final String HASH = "hash";
	}

	private static final AvatarTable instance = new AvatarTable(
			DatabaseManager.getInstance());
	static {
		DatabaseManager.getInstance().addTable(instance);
	}

	public static AvatarTable getInstance() {
		return instance;
	}

	private final DatabaseManager databaseManager;
	private SQLiteStatement writeStatement;
	private final Object writeLock;

	@Override
	public void create(SQLiteDatabase db) {
		DatabaseManager
				.execSQL(
						db,
						"CREATE TABLE avatars (user TEXT PRIMARY KEY,hash TEXT);");
	}

	@Override
	public void migrate(SQLiteDatabase db, int from) {
		super.migrate(db, from);
		// Only an upgrade from version 2 creates the table here, after the base migration; other
		// versions add nothing.
		switch (from) {
		case 2:
			DatabaseManager
					.execSQL(
							db,
							"CREATE TABLE avatars (user TEXT PRIMARY KEY,hash TEXT);");
		}
	}

	private AvatarTable(DatabaseManager databaseManager) {
		this.databaseManager = databaseManager;
		writeStatement = null;
		writeLock = new Object();
	}

	void write(String user, String hash) {
		Log.d(AVATAR, "AvatarTable:write:" + user + ", " + hash);
		synchronized (writeLock) {
			// The statement is compiled on first write and reused; the lock keeps concurrent
			// callers from interleaving binds on it.
			if (writeStatement == null) {
				// INSERT OR REPLACE on the user key means a second write for the same user
				// replaces the earlier hash.
				writeStatement = databaseManager.getWritableDatabase()
						.compileStatement(
								"INSERT OR REPLACE INTO avatars (user, hash) VALUES (?, ?);");
			}
			writeStatement.bindString(1, user);
			// A null hash is stored as SQL NULL, which AvatarManager.onLoad reads back as
			// EMPTY_HASH.
			if (hash == null) {
				writeStatement.bindNull(2);
			} else {
				writeStatement.bindString(2, hash);
			}
			writeStatement.execute();
		}
	}

	void removeUser(String user) {
		DatabaseManager
				.getInstance()
				.getWritableDatabase()
				.delete(getTableName(),
						Fields.USER + " = ?",
						new String[] { user });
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
	 * Columns are found by name, so the cursor must include the user and hash columns.
	 */
	static String getUser(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex(Fields.USER));
	}

	static String getHash(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex(Fields.HASH));
	}
}
