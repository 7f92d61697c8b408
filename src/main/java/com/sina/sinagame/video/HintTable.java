/*
 * Stores hints in an SQLite table named hint, with id and title text columns and a millisecond
 * timestamp, and registers a single instance with DatabaseManager when the class loads. add
 * inserts through one lazily compiled statement under a lock. remove deletes by id and title
 * together. The static getters turn cursor rows back into values, with the timestamp converted
 * back to a Date.
 */
package com.sina.sinagame.video;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.table.AbstractTable;

import java.io.Serializable;
import java.util.Date;

public class HintTable extends AbstractTable implements Serializable  {
    protected interface Fields extends BaseColumns {
        final static String HINT_ID = "hint_id";
        final static String TITLE = "title";
        final static String TIMESTAMP = "timestamp";
    }
    
    private final static String NAME = "hint";
    /**
     * Column order for queries; the getters look columns up by name, so they do not depend on this
     * order.
     */
    private final static String[] PROJECTION = {
            Fields.HINT_ID, Fields.TITLE, Fields.TIMESTAMP
    };
    
    private final DatabaseManager databaseManager;
    /**
     * Compiled on the first add call and reused after that; it is bound and executed only while
     * insertNewHintLock is held.
     */
    private SQLiteStatement insertStatement;
    private final Object insertNewHintLock;
    private static final HintTable instance;
    static {
        instance = new HintTable(DatabaseManager.getInstance());
        DatabaseManager.getInstance().addTable(instance);
    }
    
    public static HintTable getInstance() {
        return instance;
    }
    
    private HintTable(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
        this.insertStatement = null;
        this.insertNewHintLock = new Object();
    }

	@Override
	public void create(SQLiteDatabase database) {
        DatabaseManager.execSQL(database,
                "CREATE TABLE " + NAME + " (" + Fields.HINT_ID + " TEXT,"
                        + Fields.TITLE + " TEXT," + Fields.TIMESTAMP
                        + " INTEGER" + ");");
        // The index covers title and then timestamp in ascending order.
        DatabaseManager.execSQL(database, "CREATE INDEX hint_list ON " + NAME
                + " (" + Fields.TITLE + ", " + Fields.TIMESTAMP + " ASC)");	    
	}
	
	@Override
	public void migrate(SQLiteDatabase database, int version) {
		// The base migration runs first; step 2 then creates this table and its index, and other
		// versions leave the table unchanged.
		super.migrate(database, version);
		switch(version) {
			case 2 : 
				DatabaseManager.execSQL(database,
						"CREATE TABLE " + NAME + " (" + Fields.HINT_ID + " TEXT,"
								+ Fields.TITLE + " TEXT," + Fields.TIMESTAMP
								+ " INTEGER" + ");");
				DatabaseManager.execSQL(database, "CREATE INDEX hint_list ON " + NAME
						+ " (" + Fields.TITLE + ", " + Fields.TIMESTAMP + " ASC);");
				break;
		}
	}
	
    long add(String hintID, String hintBody, Date hintTime) {
        // use only one SQLiteStatement can make a significant improvement
        // than always create a new one.
        synchronized (insertNewHintLock) {
            // Lazy compilation defers opening the writable database until the first insert.
            if (null == insertStatement) {
                insertStatement = databaseManager.getWritableDatabase()
                        .compileStatement(
                                "INSERT INTO " + NAME + " (" + Fields.HINT_ID
                                        + ", " + Fields.TITLE + ", "
                                        + Fields.TIMESTAMP + ")" + " VALUES"
                                        + " (?, ?, ?);");
            }
            writeStringSegment(insertStatement, 1, hintID);
            writeStringSegment(insertStatement, 2, hintBody);
            // The Date is stored as epoch milliseconds, and getTimeStamp reverses this; a null
            // hintTime throws here, while the lock is held.
            insertStatement.bindLong(3, hintTime.getTime());
            // Returns the new row id from executeInsert, which is -1 if the insert failed.
            return insertStatement.executeInsert();
        }
    }

    void remove(String hintID, String hintBody) {
        // Both the id and the title must match for a row to be deleted, so a matching id with a
        // different title leaves the row in place.
        databaseManager.getWritableDatabase().delete(NAME,
                Fields.HINT_ID + " = ? AND " + Fields.TITLE + " = ?",
                new String[] {
                        hintID, hintBody
                });
    }

	@Override
	protected String getTableName() {
		return NAME;
	}

	@Override
	protected String[] getProjection() {
		return PROJECTION;
	}
	
    public static String getId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(Fields.HINT_ID));
    }

    public static String getTitle(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(Fields.TITLE));
    }
    
    static Date getTimeStamp(Cursor cursor) {
        // Rebuilds the Date from the stored milliseconds, for example 0 gives the epoch.
        return new Date(cursor
                .getLong(cursor.getColumnIndex(Fields.TIMESTAMP)));
    }

}
