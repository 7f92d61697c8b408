package com.android.overlay.manager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.overlay.OnClearListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.table.AbstractAccountTable;
import com.android.overlay.table.AbstractTable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application's SQLite database and the tables registered in it. A subclass may set
 * DATABASE_NAME and DATABASE_VERSION and put its own instance in place of the registered one in a
 * static block; tables stay registered across that swap. onLoad opens the database, which creates
 * or migrates every table; onClear empties them.
 */
public class DatabaseManager extends SQLiteOpenHelper implements OnLoadListener,
		OnClearListener {

	private static final String LOG_TAG = "DB";

	protected static String DATABASE_NAME = "overlay.db";
	protected static int DATABASE_VERSION = 1;

	protected static DatabaseManager instance;

	/** Tables in order of registration, shared by every instance. */
	private static final List<AbstractTable> tables = new CopyOnWriteArrayList<AbstractTable>();

	static {
		instance = new DatabaseManager();
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static DatabaseManager getInstance() {
		return instance;
	}

	protected DatabaseManager() {
		super(RunningEnvironment.getInstance().getApplicationContext(),
				DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void addTable(AbstractTable table) {
		if (table != null && !tables.contains(table)) {
			tables.add(table);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (AbstractTable table : tables) {
			table.create(db);
		}
	}

	/**
	 * Runs migrate(db, version) of this manager and of each table for every version after
	 * oldVersion up to newVersion, in order.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(LOG_TAG, "onUpgrade " + oldVersion + " -> " + newVersion); //$NON-NLS-1$ //$NON-NLS-2$
		for (int version = oldVersion + 1; version <= newVersion; version++) {
			migrate(db, version);
			for (AbstractTable table : tables) {
				table.migrate(db, version);
			}
		}
	}

	/**
	 * Changes of this database's own at a version step.
	 */
	protected void migrate(SQLiteDatabase db, int toVersion) {
	}

	@Override
	public void onLoad() {
		getWritableDatabase();
	}

	@Override
	public void onClear() {
		for (AbstractTable table : tables) {
			table.clear();
		}
	}

	/**
	 * Removes the rows of an account from every account table.
	 */
	public void removeAccount(String account) {
		for (AbstractTable table : tables) {
			if (table instanceof AbstractAccountTable) {
				((AbstractAccountTable) table).removeAccount(account);
			}
		}
	}

	public static void execSQL(SQLiteDatabase db, String sql) {
		Log.d(LOG_TAG, sql);
		db.execSQL(sql);
	}
}
