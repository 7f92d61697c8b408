/*
 * Stores video entries in a SQLite table named kan with twelve text columns. A single instance is
 * built and registered with the database manager when the class loads. create and migrate work on
 * the database handed to them. write inserts one row through a cached prepared statement, and the
 * static getters each read one column from a cursor row. PROJECTION, create and write list the
 * same twelve columns in the same order.
 */
package com.sina.sinagame.video;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.table.AbstractTable;

import java.io.Serializable;

class KanTable  extends AbstractTable implements Serializable{
	
	private static final String NAME = "kan";
	private final DatabaseManager databaseManager;
	private SQLiteStatement writeStatement;
	/**
	 * Guards both the one-time compile of writeStatement and the bind-then-execute sequence, so
	 * two threads cannot interleave their parameter bindings on the shared statement.
	 */
	private final Object writeLock;
	
	/**
	 * Column order matches create and write; getProjection hands this array to the base class for
	 * its queries.
	 */
	private static final String[] PROJECTION = {Fields.TVID, Fields.TITLE, Fields.IMAGE, Fields.IS_LIVE, Fields.COLUM_TYPE, 
		Fields.TYPE,Fields.BEGIN_TIME,Fields.TIME_LEN,Fields.PV,Fields.INTRO, Fields.TAG,Fields.INNERCONTENT};
	
	private static final KanTable instance = new KanTable(DatabaseManager.getInstance());
	
	static{
		// Static initializers run in textual order, so instance is already built when this block
		// registers it; placing the block above the field would register null.
		DatabaseManager.getInstance().addTable(instance);
	}
	
	public static KanTable getInstance(){
		return instance;
	}
	
	private KanTable(DatabaseManager databaseManager){
		this.databaseManager = databaseManager;
		writeStatement = null;
		writeLock = new Object();
	}
	
	protected interface Fields extends BaseColumns{
		public static  final String TVID = "tvid";
		public static  final String TITLE = "title";
		public static  final String IMAGE = "image";
		public static  final String IS_LIVE = "islive";
		public static  final String COLUM_TYPE = "columtype";
		public static  final String TYPE = "type";
		public static  final String BEGIN_TIME = "begin_time";
		public static  final String TIME_LEN = "time_len";
		public static  final String PV = "pv";
		public static  final String INTRO = "intro";
		public static  final String TAG = "tag";
		public static  final String INNERCONTENT = "inner_content";
	}
	
	@Override
	public void create(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ");
		sql.append(NAME);
		sql.append(" (");
		sql.append(Fields.TVID).append(" TEXT,");
		sql.append(Fields.TITLE).append(" TEXT,");
		sql.append(Fields.IMAGE).append(" TEXT,");
		sql.append(Fields.IS_LIVE).append(" TEXT,");
		sql.append(Fields.COLUM_TYPE).append(" TEXT,");
		sql.append(Fields.TYPE).append(" TEXT,");
		sql.append(Fields.BEGIN_TIME).append(" TEXT,");
		sql.append(Fields.TIME_LEN).append(" TEXT,");
		sql.append(Fields.PV).append(" TEXT,");
		sql.append(Fields.INTRO).append(" TEXT,");
		sql.append(Fields.TAG).append(" TEXT,");
		sql.append(Fields.INNERCONTENT).append(" TEXT");
		sql.append(");");
		DatabaseManager.execSQL(db, sql.toString());
	}
	
	@Override
    public void migrate(SQLiteDatabase db, int oldVersion){
    	super.migrate(db, oldVersion);
    	// Runs after the base migration; only an upgrade from version 2 creates the table here,
    	// and every other old version reaches default and this switch does nothing.
    	switch(oldVersion){
    		//版本2时新建该表
    		case 2:{
    	    	this.create(db);
    			break;
    		}
    		default:
    			break;
    	}
    	
    }

	/**
	功能描述: 向kan表写数据
	*/
	void write(String tvid, String title, String image, String islive, String colunType, String type, String beginTime,String timeLen,String pv, String intro, String tag, String innerContent){
		synchronized (writeLock) {
			// The statement is compiled once, on the first write, against the database returned at
			// that moment, and is reused by every later call.
			if(writeStatement == null){
				SQLiteDatabase database = databaseManager.getWritableDatabase();
				StringBuilder sql = new StringBuilder();
				sql.append("INSERT OR REPLACE INTO ").append(NAME).append(" (");
				sql.append(Fields.TVID).append(", ");
				sql.append(Fields.TITLE).append(", ");
				sql.append(Fields.IMAGE).append(", ");
				sql.append(Fields.IS_LIVE).append(", ");
				sql.append(Fields.COLUM_TYPE).append(", ");
				sql.append(Fields.TYPE).append(", ");
				sql.append(Fields.BEGIN_TIME).append(", ");
				sql.append(Fields.TIME_LEN).append(", ");
				sql.append(Fields.PV).append(", ");
				sql.append(Fields.INTRO).append(", ");
				sql.append(Fields.TAG).append(", ");
				sql.append(Fields.INNERCONTENT);
				sql.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
				writeStatement = database.compileStatement(sql.toString());
			}
			// Placeholders are numbered from 1; the post-increment gives tvid index 1 and
			// innerContent index 12, matching the column list above, so reordering either side
			// shifts values into the wrong columns.
			int index = 1;
			writeStringSegment(writeStatement, index++, tvid);
			writeStringSegment(writeStatement, index++, title);
			writeStringSegment(writeStatement, index++, image);
			writeStringSegment(writeStatement, index++, islive);
			writeStringSegment(writeStatement, index++, colunType);
			writeStringSegment(writeStatement, index++, type);
			writeStringSegment(writeStatement, index++, beginTime);
			writeStringSegment(writeStatement, index++, timeLen);
			writeStringSegment(writeStatement, index++, pv);
			writeStringSegment(writeStatement, index++, intro);
			writeStringSegment(writeStatement, index++, tag);
			writeStringSegment(writeStatement, index++, innerContent);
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
	 * Each getter looks its column up by name in the cursor's current row, so the cursor must
	 * include that column, as a query using PROJECTION does, and must be positioned on a row.
	 */
	public static String getTvid(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex(Fields.TVID));
	}
	
	public static String getTitle(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex(Fields.TITLE));
	}
	
	public static String getImage(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex(Fields.IMAGE));
	}
	
	public static String getIsLive(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex(Fields.IS_LIVE));
	}
	
	public static String getColumType(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex(Fields.COLUM_TYPE));
	}
	
	public static String getType(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex(Fields.TYPE));
	}
	
	public static String getBeginTime(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex(Fields.BEGIN_TIME));
	}
	
	public static String getTimeLen(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex(Fields.TIME_LEN));
	}
	
	public static String getPv(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex(Fields.PV));
	}
	
	public static String getIntro(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex(Fields.INTRO));
	}
	
	public static String getTag(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex(Fields.TAG));
	}
	
	public static String getInnerContent(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex(Fields.INNERCONTENT));
	}
	
}
