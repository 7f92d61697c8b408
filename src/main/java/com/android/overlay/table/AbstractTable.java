package com.android.overlay.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.android.overlay.manager.DatabaseManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A table of DatabaseManager's database, named by getTableName with the columns of
 * getProjection.
 */
public abstract class AbstractTable {

	protected abstract String getTableName();

	protected abstract String[] getProjection();

	/**
	 * Creates the table in a new database.
	 */
	public abstract void create(SQLiteDatabase db);

	/**
	 * Changes of this table at a version step of the database.
	 */
	public void migrate(SQLiteDatabase db, int toVersion) {
	}

	/**
	 * Every row with the columns of getProjection. The caller closes the cursor.
	 */
	public Cursor list() {
		return DatabaseManager.getInstance().getReadableDatabase()
				.query(getTableName(), getProjection(), null, null, null, null, null);
	}

	/**
	 * Deletes every row.
	 */
	public void clear() {
		DatabaseManager.getInstance().getWritableDatabase().delete(getTableName(), null, null);
	}

	/**
	 * Binds value at index, or NULL for a null value.
	 */
	public static void writeStringSegment(SQLiteStatement statement, int index, String value) {
		if (value == null) {
			statement.bindNull(index);
		} else {
			statement.bindString(index, value);
		}
	}

	/**
	 * The object in Java serialized form; null if it cannot be serialized.
	 */
	public static byte[] getSerializedObject(Object object) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
		} catch (IOException e) {
			Log.w("DB", "cannot serialize " + object, e); //$NON-NLS-1$
			return null;
		}
		return bytes.toByteArray();
	}

	/**
	 * The object read from its Java serialized form; null if it cannot be read.
	 */
	public static Object readSerializedObject(byte[] data) {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
