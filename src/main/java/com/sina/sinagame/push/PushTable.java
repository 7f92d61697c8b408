/*
 * Stores push recommendations in an SQLite table named pushs, one row per uuid. The nested Data
 * object is kept as a serialized blob, and the recommendation kind is stored as its enum name. A
 * single instance is built and registered with DatabaseManager when the class loads, so table
 * creation and migrations run through that manager. Writes use one INSERT OR REPLACE statement,
 * compiled on first use and shared under a lock. Rows are deleted by uuid plus message id, and
 * static cursor helpers read columns back, turning SQL NULL into Java null.
 */
package com.sina.sinagame.push;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.table.AbstractTable;
import com.sina.sinagame.push.entity.Data;

import java.io.Serializable;

public class PushTable extends AbstractTable implements Serializable {
    /**
     * Extending BaseColumns only brings in its constant names; create declares no _id column, and
     * uuid is the primary key.
     */
    protected interface Fields extends BaseColumns {
        static final String UUID = "uuid";
        static final String TITLE = "title";
        static final String DISPLAY = "display";
        static final String MPSCONTENT = "mpscontent";
        static final String TYPE = "type";
        static final String MESSAGE_ID = "message_id";
        static final String URL = "url";
        static final String CONTENT = "content";
        static final String TIME = "time";
        static final String COLUMN = "column";
        static final String CHANNEL_ID = "channel_id";
        static final String SOUND = "sound";
        /**
         * The Java name is DATA, but the SQL column is called innerdata.
         */
        static final String DATA = "innerdata";
        static final String RTYPE = "rtype";
    }

    private static final String NAME = "pushs";
    /**
     * Static fields initialise in source order, so this instance exists before the static block
     * below registers it.
     */
    private static final PushTable instance = new PushTable(DatabaseManager.getInstance());
    /**
     * This order differs from the column order in create. The cursor helpers look columns up by
     * name, so the order does not affect them.
     */
    private static final String[] PROJECTION = new String[] {
            Fields.UUID, Fields.MESSAGE_ID, Fields.TITLE, Fields.DISPLAY, Fields.MPSCONTENT, Fields.TYPE,
            Fields.URL, Fields.CONTENT, Fields.TIME, Fields.COLUMN, Fields.CHANNEL_ID,
            Fields.SOUND, Fields.DATA, Fields.RTYPE
    };

    static {
        DatabaseManager.getInstance().addTable(instance);
    }

    public static PushTable getInstance() {
        return instance;
    }

    private final DatabaseManager databaseManager;
    /**
     * Compiled lazily on first write and then reused. It is only touched while writeLock is held.
     */
    private SQLiteStatement writeStatement;
    private final Object writeLock;

    private PushTable(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
        this.writeStatement = null;
        this.writeLock = new Object();
    }

    @Override
    public void create(SQLiteDatabase db) {
        // Builds the full current schema of fourteen columns, including innerdata and rtype.
        DatabaseManager.execSQL(db, "CREATE TABLE " + NAME + " ("
                + Fields.UUID + " TEXT PRIMARY KEY"
                + "," + Fields.TITLE + " TEXT"
                + "," + Fields.DISPLAY + " TEXT"
                + "," + Fields.MPSCONTENT + " TEXT"
                + "," + Fields.TYPE + " TEXT"
                + "," + Fields.MESSAGE_ID + " TEXT"
                + "," + Fields.URL + " TEXT"
                + "," + Fields.CONTENT + " TEXT"
                + "," + Fields.TIME + " TEXT"
                + "," + Fields.COLUMN + " TEXT"
                + "," + Fields.CHANNEL_ID + " TEXT"
                + "," + Fields.SOUND + " TEXT"
                + "," + Fields.DATA  + " BLOB"
                + "," + Fields.RTYPE + " TEXT"
                + ");");
    }

    @Override
    public void migrate(SQLiteDatabase db, int version) {
        // Version 2 creates the twelve-column table, and version 4 adds innerdata and rtype. Other
        // versions add nothing beyond the superclass step. A database that went through both steps
        // ends with the same columns that create builds.
        super.migrate(db, version);
        switch (version) {
            case 2:
                DatabaseManager.execSQL(db, "CREATE TABLE " + NAME + " ("
                        + Fields.UUID + " TEXT PRIMARY KEY"
                        + "," + Fields.TITLE + " TEXT"
                        + "," + Fields.DISPLAY + " TEXT"
                        + "," + Fields.MPSCONTENT + " TEXT"
                        + "," + Fields.TYPE + " TEXT"
                        + "," + Fields.MESSAGE_ID + " TEXT"
                        + "," + Fields.URL + " TEXT"
                        + "," + Fields.CONTENT + " TEXT"
                        + "," + Fields.TIME + " TEXT"
                        + "," + Fields.COLUMN + " TEXT"
                        + "," + Fields.CHANNEL_ID + " TEXT"
                        + "," + Fields.SOUND + " TEXT"
                        + ");");
                break;
            case 4:
                DatabaseManager.execSQL(db, "ALTER TABLE " + NAME + " ADD COLUMN " + Fields.DATA + " BLOB;");
                DatabaseManager.execSQL(db, "ALTER TABLE " + NAME + " ADD COLUMN " + Fields.RTYPE + " TEXT;");
                // Gives every row that existed before this step the rtype TYPE_NEWS, so getRtype
                // resolves them to a type instead of returning null.
                DatabaseManager.execSQL(db, "UPDATE " + NAME + " SET " + Fields.RTYPE + " = 'TYPE_NEWS';");
                break;
        }
    }

    void remove(String uuid, String messageid) {
        SQLiteDatabase db = databaseManager.getWritableDatabase();
        // Both values must match. A row whose uuid matches but whose message id differs stays in
        // place.
        db.delete(NAME, Fields.UUID + " = ? AND " + Fields.MESSAGE_ID + " = ?", new String[] { uuid, messageid });
    }

    void write(String uuid, String title, String display, String mpscontent, String type,
               String mesageid, String url, String content, String time,
               String column, String channelid, String sound, Data data, Recommendation.Type rtype) {
        // The statement is shared, so binding and executing must not interleave between threads,
        // or one row could receive another call's values.
        synchronized (writeLock) {
            if (writeStatement == null) {
                SQLiteDatabase db = databaseManager.getWritableDatabase();
                // uuid is the primary key, so writing an existing uuid replaces the whole row
                // instead of failing.
                writeStatement = db.compileStatement("INSERT OR REPLACE INTO " + NAME
                        + " (" + Fields.UUID
                        + ", " + Fields.TITLE
                        + ", " + Fields.DISPLAY
                        + ", " + Fields.MPSCONTENT
                        + ", " + Fields.TYPE
                        + ", " + Fields.MESSAGE_ID
                        + ", " + Fields.URL
                        + ", " + Fields.CONTENT
                        + ", " + Fields.TIME
                        + ", " + Fields.COLUMN
                        + ", " + Fields.CHANNEL_ID
                        + ", " + Fields.SOUND
                        + ", " + Fields.DATA
                        + ", " + Fields.RTYPE
                        + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
            }
            // The pre-increment makes the bind indexes run 1 to 14 in the order of the column list
            // above. Adding a column means changing the list, the VALUES placeholders and this
            // sequence together.
            int idx = 0;
            writeStringSegment(writeStatement, ++idx, uuid);
            writeStringSegment(writeStatement, ++idx, title);
            writeStringSegment(writeStatement, ++idx, display);
            writeStringSegment(writeStatement, ++idx, mpscontent);
            writeStringSegment(writeStatement, ++idx, type);
            writeStringSegment(writeStatement, ++idx, mesageid);
            writeStringSegment(writeStatement, ++idx, url);
            writeStringSegment(writeStatement, ++idx, content);
            writeStringSegment(writeStatement, ++idx, time);
            writeStringSegment(writeStatement, ++idx, column);
            writeStringSegment(writeStatement, ++idx, channelid);
            writeStringSegment(writeStatement, ++idx, sound);
            // A missing Data becomes SQL NULL; otherwise the object's serialized bytes are stored
            // as the blob.
            if (data == null) {
                writeStatement.bindNull(++idx);
            } else {
                writeStatement.bindBlob(++idx, getSerializedObject(data));
            }
            // rtype must not be null, because its name() is called; the stored text is the enum
            // name, for example TYPE_GIFT.
            writeStringSegment(writeStatement, ++idx, rtype.name());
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
     * Each helper finds its column by name in the cursor and returns null for SQL NULL rather than
     * a string.
     */
    static String getUuid(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.UUID)) ? null : cursor.getString(cursor.getColumnIndex(Fields.UUID));
    }

    static String getTitle(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.TITLE)) ? null : cursor.getString(cursor.getColumnIndex(Fields.TITLE));
    }

    static String getDisplay(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.DISPLAY)) ? null : cursor.getString(cursor.getColumnIndex(Fields.DISPLAY));
    }

    static String getMpsContent(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.MPSCONTENT)) ? null : cursor.getString(cursor.getColumnIndex(Fields.MPSCONTENT));
    }

    static String getType(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.TYPE)) ? null : cursor.getString(cursor.getColumnIndex(Fields.TYPE));
    }

    static String getMessageId(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.MESSAGE_ID)) ? null : cursor.getString(cursor.getColumnIndex(Fields.MESSAGE_ID));
    }

    static String getUrl(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.URL)) ? null : cursor.getString(cursor.getColumnIndex(Fields.URL));
    }

    static String getContent(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.CONTENT)) ? null : cursor.getString(cursor.getColumnIndex(Fields.CONTENT));
    }

    static String getTime(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.TIME)) ? null : cursor.getString(cursor.getColumnIndex(Fields.TIME));
    }

    static String getColumn(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.COLUMN)) ? null : cursor.getString(cursor.getColumnIndex(Fields.COLUMN));
    }

    static String getChannelId(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.CHANNEL_ID)) ? null : cursor.getString(cursor.getColumnIndex(Fields.CHANNEL_ID));
    }

    static String getSound(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.SOUND)) ? null : cursor.getString(cursor.getColumnIndex(Fields.SOUND));
    }

    /**
     * Returns null for SQL NULL, for an empty blob, when deserialisation yields null, or when the
     * stored object is not a Data.
     */
    static Data getData(Cursor cursor) {
        Data data = null;
        if (!cursor.isNull(cursor.getColumnIndex(Fields.DATA))) {
            byte[] object = cursor.getBlob(cursor.getColumnIndex(Fields.DATA));
            if (object != null && object.length != 0) {
                Object obj = readSerializedObject(object);
                if (obj != null && obj instanceof Data) {
                    data = (Data) obj;
                }
            }
        }
        return data;
    }

    /**
     * Compares the stored text with each enum name, ignoring case, so type_gift resolves to
     * TYPE_GIFT. NULL or an unknown name gives null.
     */
    static Recommendation.Type getRtype(Cursor cursor) {
        Recommendation.Type rtype = null;
        if (!cursor.isNull(cursor.getColumnIndex(Fields.RTYPE))) {
            String typeStr = cursor.getString(cursor.getColumnIndex(Fields.RTYPE));
            for (Recommendation.Type type : Recommendation.Type.values()) {
                if (type.name().equalsIgnoreCase(typeStr)) {
                    rtype = type;
                    break;
                }
            }
        }
        return rtype;
    }
}
