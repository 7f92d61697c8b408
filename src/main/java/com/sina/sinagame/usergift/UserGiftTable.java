/*
 * Keeps user gift records in an SQLite table named user_gift with sixteen columns, and registers a
 * single instance with the shared DatabaseManager when the class loads. create builds the current
 * schema, while migrate builds a schema without the label column at step 3 and adds that column at
 * step 5. insertGift writes one row through one compiled statement, guarded by a lock, after
 * deleting any rows with the same gift id. The static getters read each column back by name from a
 * cursor positioned on a row. The projection, the CREATE column list and the insert bindings all
 * use the same column order.
 */
package com.sina.sinagame.usergift;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.table.AbstractTable;

import java.io.Serializable;

public class UserGiftTable extends AbstractTable implements Serializable {
    /** Columns of this table. */
    private static final String[] columnNames;
    static {
        // Order matches the CREATE statement and the insert placeholders 1 to 16, so a column
        // added here must be added in the same position in create, in the migrate steps and in
        // insertGift.
        columnNames = new String[] {
                Fields.GIFT_ID, 
                Fields.COLUMTYPE, 
                Fields.HOT, 
                Fields.THUMBNAIL,
                Fields.NAME, 
                Fields.CONTENT, 
                Fields.REMAIN_CARD_NUM, 
                Fields.TOTAL_CARD_NUM,
                Fields.LEFT, 
                Fields.UPDATE_TIME, 
                Fields.UPDATE_TYPE, 
                Fields.ATTENTION,
                Fields.TYPE, 
                Fields.STYLE, 
                Fields.SCREEN,
                Fields.LABEL
        };
    }

    /**
     * Source of the writable database that insertGift compiles against and deletes from.
     */
    private final DatabaseManager databaseManager;
    /**
     * Compiled on the first insertGift call and reused after that; it is read and bound only while
     * insertNewGiftLock is held, because binding and executing on shared state from two threads
     * would mix their values.
     */
    private SQLiteStatement insertStatement;
    private final Object insertNewGiftLock;
    private static final UserGiftTable instance;
    static {
        // Static initialisation creates the singleton and registers it with the database manager
        // before any caller can reach getInstance, so create and migrate can be run for this
        // table.
        instance = new UserGiftTable(DatabaseManager.getInstance());
        DatabaseManager.getInstance().addTable(instance);
    }

    /**
     * Get the only instance of UserGiftTable.
     */
    public static UserGiftTable getInstance() {
        return instance;
    }

    private UserGiftTable(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
        insertStatement = null;
        insertNewGiftLock = new Object();
    }
    
    @Override
    public void create(SQLiteDatabase database) {
        // Label is declared INTEGER here so that a fresh install matches a database that was
        // migrated through step 5.
        DatabaseManager.execSQL(database, "CREATE TABLE " + getTableName()
                // gift 数据文件结构
                + " (" 
                + Fields.GIFT_ID + " TEXT," 
                + Fields.COLUMTYPE + " TEXT,"
                + Fields.HOT + " TEXT," 
                + Fields.THUMBNAIL + " TEXT,"
                + Fields.NAME + " TEXT," 
                + Fields.CONTENT + " TEXT," 
                + Fields.REMAIN_CARD_NUM + " INTEGER," 
                + Fields.TOTAL_CARD_NUM + " INTEGER,"
                + Fields.LEFT + " TEXT," 
                + Fields.UPDATE_TIME + " TEXT,"
                + Fields.UPDATE_TYPE + " TEXT," 
                + Fields.ATTENTION + " TEXT," 
                + Fields.TYPE + " TEXT,"
                + Fields.STYLE + " TEXT," 
                + Fields.SCREEN + " TEXT," 
                + Fields.LABEL + " INTEGER" 
                + ")");
    }

    @Override
    public void migrate(SQLiteDatabase database, int version) {
        // The base class migration runs first, and the per-version steps below then apply to this
        // table.
        super.migrate(database, version);
        switch(version) {
            // At step 3 the table is created without label, so at that point the schema has
            // fifteen columns.
            case 3:
                // 创建不含label字段的表
                DatabaseManager.execSQL(database, "CREATE TABLE " + getTableName()
                        // gift 数据文件结构
                        + " (" 
                        + Fields.GIFT_ID + " TEXT," 
                        + Fields.COLUMTYPE + " TEXT,"
                        + Fields.HOT + " TEXT," 
                        + Fields.THUMBNAIL + " TEXT,"
                        + Fields.NAME + " TEXT," 
                        + Fields.CONTENT + " TEXT," 
                        + Fields.REMAIN_CARD_NUM + " INTEGER," 
                        + Fields.TOTAL_CARD_NUM + " INTEGER,"
                        + Fields.LEFT + " TEXT," 
                        + Fields.UPDATE_TIME + " TEXT,"
                        + Fields.UPDATE_TYPE + " TEXT," 
                        + Fields.ATTENTION + " TEXT," 
                        + Fields.TYPE + " TEXT,"
                        + Fields.STYLE + " TEXT," 
                        + Fields.SCREEN + " TEXT" 
                        + ");");
                break;
            // Step 5 adds label to an existing table and sets it to 0 on every stored row, so
            // older rows read back 0 through getLabel instead of an empty value.
            case 5:
                // 添加label字段, 默认值为0
                DatabaseManager.execSQL(database, 
                        "ALTER TABLE " + getTableName() + " ADD COLUMN " + Fields.LABEL + " INTEGER;");
                DatabaseManager.execSQL(database, 
                        "UPDATE " + getTableName() + " " + "SET " + Fields.LABEL + " = 0;");
            // Case 5 runs into this empty default, so no other step follows it.
            default:
        }
   	
    }

    @Override
    protected String[] getProjection() {
        // Returns the shared array itself, so a caller that changes it changes the projection for
        // every later query.
        return columnNames;
    }

    @Override
    protected String getTableName() {
        return "user_gift";
    }

    /**
     * columns' names of user gift table.
     */
    protected interface Fields extends BaseColumns {
        public static final String GIFT_ID = "gift_id";
        public static final String COLUMTYPE = "columtype";
        public static final String HOT = "hot";
        public static final String THUMBNAIL = "thumbnail";
        public static final String NAME = "name";
        public static final String CONTENT = "content";
        public static final String REMAIN_CARD_NUM = "remainCardNum";
        public static final String TOTAL_CARD_NUM = "totalCardNum";
        public static final String LEFT = "left";
        public static final String UPDATE_TIME = "update_time";
        public static final String UPDATE_TYPE = "update_type";
        public static final String ATTENTION = "attention";
	    public static final String TYPE = "type";
	    public static final String STYLE = "style";
	    public static final String SCREEN = "screen";
	    public static final String LABEL = "label";
    }

    /**
     * Insert a gift into table. If duplicated use new one.
     */
    void insertGift(String giftId, String columnType, String hot,
            String thumbnail, String name, String content, int remainCardNum,
            int totalCardNum, String left, String update_time,
            String update_type, String attention, String type, String style, String screen, int label ) {
        // use only one SQLiteStatement can make a significant improvement
        // than always create a new one.
        synchronized (insertNewGiftLock) {
            // The statement is compiled lazily because the writable database is first needed here,
            // not when the class loads.
            if (null == insertStatement) {
                insertStatement = databaseManager.getWritableDatabase()
                        .compileStatement("INSERT OR REPLACE INTO "
                                + getTableName() 
                                + " (" 
                                + Fields.GIFT_ID + ", " 
                                + Fields.COLUMTYPE + ", " 
                                + Fields.HOT + ", "
                                + Fields.THUMBNAIL + ", " 
                                + Fields.NAME + ", " 
                                + Fields.CONTENT + ", "
                                + Fields.REMAIN_CARD_NUM + ", " 
                                + Fields.TOTAL_CARD_NUM + ", "
                                + Fields.LEFT + ", " 
                                + Fields.UPDATE_TIME + ", " 
                                + Fields.UPDATE_TYPE + ", "
                                + Fields.ATTENTION + ", " 
                                + Fields.TYPE + ", " 
                                + Fields.STYLE + ", "
                                + Fields.SCREEN + ", "
                                + Fields.LABEL
                                + ")" + " "
                                + "VALUES" + " (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
            }
            // The table declares no primary key or unique column, so INSERT OR REPLACE alone would
            // not replace anything; this delete is what keeps at most one row per non-null gift
            // id. A null id skips the delete, so such a row is simply added.
            if (giftId != null) {
                databaseManager.getWritableDatabase().delete(getTableName(),
                        Fields.GIFT_ID + " = ?", new String[] { giftId });
            }
            // Bind indexes follow the column order of the INSERT, for example index 7 is
            // remainCardNum and index 16 is label.
            writeStringSegment(insertStatement, 1, giftId);
            writeStringSegment(insertStatement, 2, columnType);
            writeStringSegment(insertStatement, 3, hot);
            writeStringSegment(insertStatement, 4, thumbnail);
            writeStringSegment(insertStatement, 5, name);
            writeStringSegment(insertStatement, 6, content);
            // The int counts are widened to long for bindLong, so a value of 5 is stored as
            // INTEGER 5.
            insertStatement.bindLong(7, remainCardNum);
            insertStatement.bindLong(8, totalCardNum);
            writeStringSegment(insertStatement, 9, left);
            writeStringSegment(insertStatement, 10, update_time);
            writeStringSegment(insertStatement, 11,	update_type);
            writeStringSegment(insertStatement, 12, attention);
            writeStringSegment(insertStatement, 13, type);
            writeStringSegment(insertStatement, 14, style);
            writeStringSegment(insertStatement, 15, screen);
            insertStatement.bindLong(16, label);
            // Every one of the 16 slots is bound again before each execute, so no value from the
            // previous gift carries over to this one.
            insertStatement.execute();
        }
    }

    /**
     * Helper function to get giftId.
     */
    static String getGiftId(Cursor cursor) {
        // The column is looked up by name for each read, so the getter works with any column order
        // in the cursor, as long as the query included gift_id.
        return cursor.isNull(cursor.getColumnIndex(Fields.GIFT_ID)) ? null
                : cursor.getString(cursor.getColumnIndex(Fields.GIFT_ID));
    }

    /**
     * Helper function to get columnType.
     */
    static String getColumnType(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.COLUMTYPE)) ? null
                : cursor.getString(cursor.getColumnIndex(Fields.COLUMTYPE));
    }

    /**
     * Helper function to get hot.
     */
    static String getHot(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.HOT)) ? null
                : cursor.getString(cursor.getColumnIndex(Fields.HOT));
    }

    /**
     * Helper function to get thumbnail.
     */
    static String getThumbnail(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.THUMBNAIL)) ? null
                : cursor.getString(cursor.getColumnIndex(Fields.THUMBNAIL));
    }

    /**
     * Helper function to get name.
     */
    static String getName(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.NAME)) ? null
                : cursor.getString(cursor.getColumnIndex(Fields.NAME));
    }

    /**
     * Helper function to get content.
     */
    static String getContent(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.CONTENT)) ? null
                : cursor.getString(cursor.getColumnIndex(Fields.CONTENT));
    }

    /**
     * Helper function to get remainCardNum.
     */
    static long getRemainCardNum(Cursor cursor) {
        // Unlike the text getters, there is no isNull check here; the value comes straight from
        // getLong.
        return cursor.getLong(cursor.getColumnIndex(Fields.REMAIN_CARD_NUM));
    }

    /**
     * Helper function to get totalCardNum.
     */
    static long getTotalCardNum(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex(Fields.TOTAL_CARD_NUM));
    }

    /**
     * Helper function to get left.
     */
    static String getLeft(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.LEFT)) ? null
                : cursor.getString(cursor.getColumnIndex(Fields.LEFT));
    }

    /**
     * Helper function to get updateTime.
     */
    static String getUpdateTime(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.UPDATE_TIME)) ? null
                : cursor.getString(cursor.getColumnIndex(Fields.UPDATE_TIME));
    }

    /**
     * Helper function to get updateType.
     */
    static String getUpdateType(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.UPDATE_TYPE)) ? null
                : cursor.getString(cursor.getColumnIndex(Fields.UPDATE_TYPE));
    }

    /**
     * Helper function to get attention.
     */
    static String getAttention(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.ATTENTION)) ? null
                : cursor.getString(cursor.getColumnIndex(Fields.ATTENTION));
    }
    static String getType(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.TYPE)) ? null
                : cursor.getString(cursor.getColumnIndex(Fields.TYPE));
    }
    static String getStyle(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.STYLE)) ? null
                : cursor.getString(cursor.getColumnIndex(Fields.STYLE));
    }
    static String getScreen(Cursor cursor) {
        return cursor.isNull(cursor.getColumnIndex(Fields.SCREEN)) ? null
                : cursor.getString(cursor.getColumnIndex(Fields.SCREEN));
    }
    /**
     * For rows created before step 5, this reads the 0 written by the migration.
     */
    static long getLabel(Cursor cursor) {
    	return cursor.getLong(cursor.getColumnIndex(Fields.LABEL));
    }

}
