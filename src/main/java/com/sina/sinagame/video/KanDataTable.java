/*
 * Stores Kan data models as serialized blobs in a one-column SQLite table and reads them back from
 * cursors. One instance is created eagerly and registered with the DatabaseManager when the class
 * loads, so the manager can call create and migrate on it. Both write overloads share one lazily
 * compiled insert statement, guarded by writeLock, that binds either NULL or the model's
 * serialized bytes. The static getters read the current cursor row and return a model only when
 * the blob is non-empty and deserializes to the expected type, otherwise null.
 */
package com.sina.sinagame.video;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.table.AbstractTable;

import java.io.Serializable;

public class KanDataTable extends AbstractTable implements Serializable{
    private static final String NAME = "kan_data";
    private static final String[] PROJECTION = {
            Fields.BINARY
    };

    /**
     * Static initializers run in textual order, so this field is already set when the static block
     * below passes it to addTable.
     */
    private static final KanDataTable instance = new KanDataTable(DatabaseManager.getInstance());
    private final DatabaseManager databaseManager;
    /**
     * Compiled on the first write, then reused; it is only read or assigned while holding
     * writeLock.
     */
    private SQLiteStatement writeStatement;
    private final Object writeLock;

    protected interface Fields extends BaseColumns {
        public static final String BINARY = "binary_content";
    }

    static {
        DatabaseManager.getInstance().addTable(instance);
    }
    
    
    public static KanDataTable getInstance() {
        return instance;
    }
    
    
    private KanDataTable(final DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
        this.writeStatement = null;
        this.writeLock = new Object();
    }

    @Override
    public void create(SQLiteDatabase db) {
        // Only the binary_content BLOB column is defined; the _ID name inherited through Fields is
        // not created here.
        DatabaseManager.execSQL(db, "CREATE TABLE " + NAME + " (" + 
                Fields.BINARY + " BLOB" + 
                ");");
        
    }
    
    
    @Override
    protected String[] getProjection() {
        return PROJECTION;
    }

    @Override
    protected String getTableName() {
        return NAME;
    }
    
    @Override
    public void migrate(SQLiteDatabase db, int fromVersion) {
        // The base migration runs first. Upgrading from version 4 creates the table, upgrading
        // from 5 deletes all its rows, and any other version gets only the base step.
        super.migrate(db, fromVersion);
        switch (fromVersion) {
        case 4:
            DatabaseManager.execSQL(db, "CREATE TABLE " + NAME + " (" + 
                    Fields.BINARY + " BLOB" + 
                    ");");
            break;
        case 5:
            DatabaseManager.execSQL(db, "DELETE FROM " + NAME + ";");
            break;
        }
    }
    
    
   
    
    
    void write(final KanDataAllModel model) {
        // The lock covers the lazy compile as well as the bind and execute, so two writers cannot
        // rebind the shared statement before the other one executes.
        synchronized (this.writeLock) {
            if (this.writeStatement == null) {
                this.writeStatement = this.databaseManager.getWritableDatabase()
                        .compileStatement("INSERT OR REPLACE INTO " + NAME +
                                " (" +
                                Fields.BINARY +
                                ") VALUES (?);");
            }

            // A null model is stored as a NULL blob, which getAllModel and getFullModel later turn
            // back into null.
            if (model == null) {
                this.writeStatement.bindNull(1);
            } else {
                this.writeStatement.bindBlob(1, getSerializedObject(model));
            }

            this.writeStatement.execute();
        }
    }
    
    void write(final KanDataFullModel model) {
        synchronized (this.writeLock) {
            if (this.writeStatement == null) {
                this.writeStatement = this.databaseManager.getWritableDatabase()
                        .compileStatement("INSERT OR REPLACE INTO " + NAME +
                                " (" +
                                Fields.BINARY +
                                ") VALUES (?);");
            }

            if (model == null) {
                this.writeStatement.bindNull(1);
            } else {
                this.writeStatement.bindBlob(1, getSerializedObject(model));
            }

            this.writeStatement.execute();
        }
    }
    
    
    /**
     * The cursor must already be positioned on a row whose projection includes binary_content.
     */
    static KanDataAllModel getAllModel(final Cursor cursor) {
        KanDataAllModel model = null;

        if (cursor.isNull(cursor.getColumnIndex(Fields.BINARY)) == false) {
            final byte[] binary = cursor.getBlob(cursor.getColumnIndex(Fields.BINARY));

            if ((binary != null) && (binary.length != 0)) {
                final Object object = KanDataTable.readSerializedObject(binary);

                // A row written by the KanDataFullModel overload fails this type check and yields
                // null here instead of a cast error.
                if ((object != null) && (object instanceof KanDataAllModel)) {
                    model = (KanDataAllModel) object;
                }
            }
        }

        return model;
    }
    
    static KanDataFullModel getFullModel(final Cursor cursor) {
    	KanDataFullModel model = null;

        if (cursor.isNull(cursor.getColumnIndex(Fields.BINARY)) == false) {
            final byte[] binary = cursor.getBlob(cursor.getColumnIndex(Fields.BINARY));

            if ((binary != null) && (binary.length != 0)) {
                final Object object = KanDataTable.readSerializedObject(binary);

                // The same check applies in reverse: a stored KanDataAllModel makes this getter
                // return null.
                if ((object != null) && (object instanceof KanDataFullModel)) {
                    model = (KanDataFullModel) object;
                }
            }
        }

        return model;
    }
    
    
}
