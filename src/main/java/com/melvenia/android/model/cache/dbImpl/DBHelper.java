/*
 * Keeps one process-wide SQLiteOpenHelper that builds the app's cache schema, upgrades older
 * databases by running DBUpgradeHelp steps in sequence, and wraps reads and writes on one cached
 * SQLiteDatabase handle. Every data method locks btLock and opens the handle on demand through
 * getWritableDB or getReadableDB. On failure each prints the stack trace and returns a fallback
 * value rather than throwing. Writes made through ContentValues, delete and update each run in
 * their own transaction, while raw SQL runs without one. Queries return cursors already moved to
 * the first row, and close() is empty, so the handle stays open and is reused across calls.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinevik.android.help.PrintLog;
import com.brinevik.android.sdk.HdmManager;

import java.lang.ref.WeakReference;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Created lazily by getInstance, which is the only way to get one because the constructor is
	 * private.
	 */
	private static DBHelper mInstance;
	/**
	 * Zero-length array used only as the monitor for the data methods, so inserts, queries,
	 * deletes and updates through this helper never interleave; the transaction wrappers do not
	 * take it.
	 */
	private static final byte[]  btLock = new byte[0];
	/**
	 * Held weakly, so get() can return null once the Context is collected; its value is only
	 * passed to upgrade15 to upgrade17.
	 */
	private WeakReference<Context> mContextRef = null;

	public static final String DATABASE_NAME = "flytone.db";
	/**
	 * Starts at 5 and is overwritten with the on-disk version whenever onUpgrade runs; nothing in
	 * this class reads it.
	 */
	public int OLD_DATABASE_VERSION = 5;
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on the next open. The switch there only
	 * has cases up to 23, so a database stored at 24 would match no case and run no step.
	 */
	public static final int DATABASE_VERSION = 24;
	
	/**
	 * Cached handle shared by all methods and reopened only when null or closed; because close()
	 * does nothing, it normally stays open for the life of the singleton.
	 */
	private SQLiteDatabase db;

	/**
	 * Double-checked creation: the outer test skips the lock once the instance exists, and the
	 * inner test stops two threads that both saw null from each building a helper.
	 */
	public static DBHelper getInstance() {
		if (mInstance == null) {
			synchronized (DBHelper.class) {
				if (mInstance == null)
					mInstance = new DBHelper(HdmManager.getInstance());
			}
		}
		return mInstance;
	}

	private DBHelper(Context context) {
		// Passing DATABASE_VERSION is what later triggers onCreate for a new file or onUpgrade for
		// an older one; the file itself is only opened when getWritableDB or getReadableDB first
		// runs.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContextRef = new WeakReference<Context>(context);
	}

	/**
	 * Runs only when no database file exists yet and builds every table at the current schema. An
	 * existing file at a lower version goes through onUpgrade instead, so a column added here also
	 * needs an upgrade step that adds it to older databases.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 插件与频道对应表
		db.execSQL("CREATE TABLE IF NOT EXISTS need_plugin_info("
				+ "autoid integer primary key autoincrement," + " channel_id integer,"
				+ " package_name text not null," + " class_name text not null,"
				+ " add_date datetime default (datetime('now', 'localtime')) );");
		// Opus对象缓存(From Comic, From Anime, ...)
		db.execSQL("CREATE TABLE IF NOT EXISTS opus_info ("
				+ "opus_autoid text primary key,"
				+ " channel_id integer default 0,"
				+ " opus_id text default null,"
				+ " opus_name text default null,"
				+ " author text default null,"
				+ " opus_notice text default null," 
				+ " tag_value text default null," 
				+ " cp_name text default null," 
				+ " status integer default 0,"
				+ " attention integer default 0," 
				+ " flower_num integer default 0," 
				+ " egg_num integer default 0," 
				+ " is_support_whole_order integer default 0," 
				+ " is_whole_ordered integer default 0," 
				+ " star int default 0,"
				+ " description text default null,"
				+ " thumbnail_save_path text default null,"
				+ " thumbnail_url text default null,"
				+ " total_num integer default 0,"
				+ " downloaded_num integer default 0,"
				+ " add_date datetime default(datetime('now', 'localtime')));");
		// Content对象缓存
		db.execSQL("CREATE TABLE IF NOT EXISTS content_info ("
				+ "content_autoid text primary key,"
				+ " channel_id integer default 0," 
				+ " opus_autoid text not null,"
				+ " opus_id text default null,"
				+ " content_id text not null,"
				+ " content_name text default null,"
				+ " download_url text default null," 
				+ " quality integer default 1 ,"
				+ " mark_page integer default 0 , "
				+ " total_page integer default 0 , "
				+ " index_id integer default 0 , "
				+ " watch_type integer default 0 ,"
				+ " content_length long default 0 ,"
				+ " is_old integer default 0 ,"
				+ " plugin_type integer default 0 ,"
				+ " is_free integer default 0,"
				+ " add_date datetime default(datetime('now', 'localtime')));");
		// 下载缓存任务队列
		db.execSQL("CREATE TABLE IF NOT EXISTS downloadlist ("
				+ "autoid integer primary key autoincrement,"
				+ " content_autoid text,"
				+ " content_length integer default 0,"
				+ " progress integer default 0," 
				+ " save_path text default null,"
				+ " status integer default 1,"
				+ " add_date datetime default (datetime('now', 'localtime')),"
				+ " finish_date datetime default (datetime('now', 'localtime')));");
		// 下载缓存线程队列,多线程下载用
		db.execSQL("CREATE TABLE IF NOT EXISTS downloadthread ("
				+ "autoid integer primary key autoincrement,"
				+ " content_autoid text not null,"
				+ " threadid integer,"
				+ " position integer);");
		// 用户command表
		db.execSQL("CREATE TABLE IF NOT EXISTS command ("
				+ "autoid integer primary key autoincrement,"
				+ " request integer not null,"
				+ " action integer default 0,"
				+ " params text,"
				+ " status integer default -1,"
				+ " num integer default 0,"
				+ " add_date datetime default (datetime('now', 'localtime')));");
		// 用户阅读历史列表
		db.execSQL("CREATE TABLE IF NOT EXISTS local_history_info("
				+ "autoid integer primary key autoincrement,"
				+ " channel_id integer default 0,"
				+ " opus_id text not null," 
				+ " opus_name text not null," 
				+ " content_id text,"
				+ " content_name text,"
				+ " opus_url text,"
				+ " opus_wap_url text," 
				+ " last_content_name text," 
				+ " is_update integer default 0,"
				+ " is_recommend integer default 0," 
				+ " watch_type integer default -1,"
				+ " is_only_online integer default 0," 
				+ " current_obj text,"
				+ " total text,"
				+ " plugin_type integer default 0,"
				+ " quality integer default 1,"
				+ " next_content_id text,"
				+ " url text,"
				+ " index_id integer default 0 ," 
				+ " local_index_id integer default 0 ," 
				+ " last_index integer default 0 ,"
				+ " is_free integer default 0,"
				+ " first_content_id text,"
				+ " add_date datetime default (datetime('now', 'localtime')) );");
		
		// Has no primary key, so the same content can be stored more than once; upgrade6 and
		// upgrade23 create this same column set.
		db.execSQL("CREATE TABLE IF NOT EXISTS order_info ("
				+ " content_autoid text not null," 
				+ " opus_autoid text not null,"
				+ " channel_id integer default 0," 
				+ " opus_id text not null," 
				+ " content_id text not null," 
				+ " is_ordered integer default 0,"
				+ " is_watched integer default 0,"
				+ " add_date datetime default (datetime('now', 'localtime')) );");
		// qbook数据表
		db.execSQL("CREATE TABLE IF NOT EXISTS qbook_dir ("
					+ "content_autoid text primary key," 
					+ " channel_id integer default 0,"
					+ " opus_id text default null," 
					+ " content_id text not null," 
					+ " content_name text not null,"
					+ " pre_content_id text default null,"
					+ " next_content_id text default null,"
					+ " status text default null,"
					+ " charge integer default 0 ,"
					+ " add_date datetime default(datetime('now', 'localtime')));");
		//彩版漫画推荐
		db.execSQL(DBConfig.CREATE_COLORED_COMIC_SEND_TABLE);
		//推送专题
		db.execSQL(DBConfig.CREATE_PUSH_TOPIC_TABLE);
		//已下载插件
		db.execSQL(DBConfig.CREATE_PLUGIN_DONWLOADED_TABLE);
		//http 缓存
		db.execSQL(DBConfig.CREATE_CACHE_DATA_TABLE);
		//搜索历史记录
		db.execSQL("CREATE TABLE IF NOT EXISTS search_history_info("
				+ "autoid integer primary key autoincrement," 
				+ " search_word text,"
				+ " add_date datetime default (datetime('now', 'localtime')) );");
	}

	/**
	 * Receives the on-disk version. The cases have no break, so the switch enters at the stored
	 * version and falls through every later step in order. From version 21, for example, it runs
	 * upgrade21, upgrade22 and upgrade23, leaving the schema equal to what onCreate builds.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		OLD_DATABASE_VERSION = oldVersion;
		PrintLog.d("FavoriteItem", "new ="+newVersion+", old="+oldVersion);
		DBUpgradeHelp dbUpgradHelp = new DBUpgradeHelp(db);
		if (oldVersion < DATABASE_VERSION) {
			/** 版本升级时,依次执行低版本升级脚本 */
			switch (oldVersion) {
			case 1:
				dbUpgradHelp.upgrade1();
			case 2:
				dbUpgradHelp.upgrade2();
			case 3:
				dbUpgradHelp.upgrade3();
			case 4:
				dbUpgradHelp.upgrade4();
			case 5:
				// Steps 5, 7 and 8 get the starting version so they can skip changes that an
				// earlier step in this same pass has already made.
				dbUpgradHelp.upgrade5(oldVersion);
			case 6:
				dbUpgradHelp.upgrade6();
			case 7:
				dbUpgradHelp.upgrade7(oldVersion);
			case 8:
				dbUpgradHelp.upgrade8(oldVersion);
			case 9:
				dbUpgradHelp.upgrade9();
			case 10:
				dbUpgradHelp.upgrade10();
			case 11:
				dbUpgradHelp.upgrade11();
			case 12:
				dbUpgradHelp.upgrade12();
			case 13:
				dbUpgradHelp.upgrade13();
			case 14:
				dbUpgradHelp.upgrade14();
			case 15:
				// mContextRef.get() can be null here if the Context has been collected.
				dbUpgradHelp.upgrade15(mContextRef.get());
			case 16:
				dbUpgradHelp.upgrade16(mContextRef.get());
			case 17:
				dbUpgradHelp.upgrade17(mContextRef.get());
			case 18:
				dbUpgradHelp.upgrade18();
			case 19:
				dbUpgradHelp.upgrade19();
			case 20:
				dbUpgradHelp.upgrade20();
			case 21:
				dbUpgradHelp.upgrade21();
			case 22:
				dbUpgradHelp.upgrade22();
			case 23:
				dbUpgradHelp.upgrade23();
			}
		}
	}
	
	/**
	 * Public so callers can open the writable handle before using the transaction wrappers, which
	 * do nothing while db is null.
	 */
	public void getWritableDB(){
		if(db == null || !db.isOpen()){
			db = getWritableDatabase();
		}
	}

	/**
	 * Reuses db whenever it is open, even if it was opened as writable.
	 */
	private void getReadableDB(){
		if(db == null || !db.isOpen()){
			db = getReadableDatabase();
		}
	}
	/**
	 * None of the three wrappers takes btLock, and each does nothing while db is null, so
	 * getWritableDB has to run first.
	 */
	public void beginTransaction(){
		if(db != null){
			db.beginTransaction();
		}
	}
	public void setTransactionSuccessful(){
		if(db != null){
			db.setTransactionSuccessful();
		}
	}
	public void endTransaction(){
		if(db != null){
			db.endTransaction();
		}
	}
	
	/**
	 * Empty, so the close() calls inside the data methods leave db open for the next call; closing
	 * returned cursors is left to the caller.
	 */
	@Override
	public void close(){
	}
	/**
	 * Inserts one row in its own transaction and returns the new rowid. It returns -1 when
	 * SQLiteDatabase.insert reports failure or when an exception is thrown before that call
	 * returns.
	 */
	public long insert(ContentValues values,String table) {

		long re = -1;
		synchronized (btLock) {

			try {
				getWritableDB();
				beginTransaction();
				re = db.insert(table, null, values);
				// Skipped when insert throws, so endTransaction then rolls the insert back.
				setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// endTransaction is where the commit happens, and a full disk shows up there as
				// SQLiteFullException. That exception is printed rather than thrown, and re still
				// holds the rowid in that case.
				try {
					endTransaction();
				} catch (SQLiteFullException e) {
					e.printStackTrace();
				}
				close();
			}
		}
		return re;
	}

	/**
	 * Runs the statement through execSQL without a transaction. re is never set to false, so the
	 * result is true even when the statement fails and the error is only printed.
	 */
	public Boolean insert(String sql) {
		Boolean re = true;
		synchronized (btLock) {

			try {
				getWritableDB();
				db.execSQL(sql);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				close();
			}
		}
		return re;
	}

	/**
	 * Only SQLException is caught, silently, and gives a null cursor. A failure while opening the
	 * handle reaches the caller because getReadableDB sits outside the try.
	 */
	public Cursor query(String tableName,String[] columns, String selection, String[] selectionArgs) {
		synchronized (btLock) {

			getReadableDB();
			Cursor cursor = null;
			try{
				if(db != null){
					cursor = db.query(tableName, columns, selection, selectionArgs, null, null,
							null);
					// Leaves the cursor on its first row, so callers can read column values at
					// once without moving it.
					cursor.moveToFirst();
				}
			}catch(SQLException e){

			}
			return cursor;
		}
	}

	/**
	 * Same as the overload above with an ORDER BY clause added, but here any exception is caught
	 * and printed, and db is not checked for null.
	 */
	public Cursor query(String tableName,String[] columns, String selection, String[] selectionArgs,String orderby) {
		synchronized (btLock) {

			getReadableDB();
			Cursor cursor = null;
			try {
				cursor = db.query(tableName, columns, selection, selectionArgs, null, null,
						orderby);
				cursor.moveToFirst();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return cursor;
		}
	}
	
	/**
	 * Runs raw SQL with ? placeholders bound from selectionArgs; returns null on SQLException,
	 * otherwise a cursor sitting on its first row.
	 */
	public Cursor queryBySql(String sql, String[] selectionArgs) {
		synchronized (btLock) {

			Cursor cur = null;
			getReadableDB();
			try {
				cur = db.rawQuery(sql, selectionArgs);
				cur.moveToFirst();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return cur;
		}
	}

	/**
	 * Same as above without bound arguments, so any values have to be written into the SQL text
	 * itself.
	 */
	public Cursor queryBySql(String sql) {
		synchronized (btLock) {

			Cursor cur = null;
			getReadableDB();
			try {
				cur = db.rawQuery(sql, null);
				cur.moveToFirst();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return cur;
		}
	}

	/**
	 * Runs a statement that returns nothing. Unlike insert(String), only SQLException is caught
	 * here, so other runtime errors reach the caller.
	 */
	public void excute(String sql) {
		synchronized (btLock) {

			try {
				getWritableDB();
				db.execSQL(sql);
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close();
			}
			return;
		}
	}
	/**
	 * Deletes matching rows in a transaction and returns the count. Any exception gives 0, and the
	 * delete rolls back because setTransactionSuccessful was skipped.
	 */
	public int delete(String table,String whereClause, String[] whereArgs){
		synchronized (btLock) {

			int re = 0;
			try {
				getWritableDB();
				beginTransaction();
				re = db.delete(table, whereClause, whereArgs);
				setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				re = 0;
			} finally {
				endTransaction();
				close();
			}
			return re;
		}
	}
	/**
	 * Updates matching rows in a transaction and returns how many changed, or 0 on SQLException or
	 * when db is still null after opening.
	 */
	public int update(String table,ContentValues values, String whereClause, String[] whereArgs){
		synchronized (btLock) {


			int count = 0;
			try {
				getWritableDB();
				beginTransaction();
				if (db != null) {
					count = db.update(table, values, whereClause, whereArgs);
				}
				setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				endTransaction();
				close();
			}
			return count;
		}
	}
}
