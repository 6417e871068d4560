/*
 * Holds one migration step per schema version, each taking the database or stored preferences from
 * version N to N+1, applied to the SQLiteDatabase that DBHelper.onUpgrade passes in. onUpgrade
 * calls the steps in ascending order from the stored version, so each step can rely on all earlier
 * steps in the chain having already run in the same pass. Some steps add columns that a table
 * created earlier in the pass may already hold; these check the starting version or ask hasColumn
 * first, since SQLite rejects adding a column twice. Steps 14, 19 and 20 change only
 * SharedPreferencesHelp values.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brinevik.android.help.SharedPreferencesHelp;

public class DBUpgradeHelp {

	private SQLiteDatabase db = null;

	public DBUpgradeHelp(SQLiteDatabase db) {
		this.db = db;
	}

	private boolean hasColumn(String table, String column) {
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			while (cursor.moveToNext()) {
				if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
					return true;
				}
			}
			return false;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Steps 1, 2, 10 and 15 to 17 change nothing; they only keep one method for each version in
	 * the chain.
	 */
	public void upgrade1() {
	}

	public void upgrade2() {
	}

	public void upgrade3() {
		db.execSQL("alter table content_info  add column 'index_id' int default 0");
		db.execSQL("alter table content_info  add column 'plugin_type' int default 0");
		// Rows that existed before this step get plugin_type equal to their channel_id instead of
		// the column default 0.
		db.execSQL("update content_info set plugin_type = channel_id");
	}

	public void upgrade4() {
		// Creates the history table with its full current column set, which is why steps 5 and 8
		// skip their ALTERs when the chain started at version 4 or lower.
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
		
	}

	public void upgrade5(int oldVersion) {
		db.execSQL("alter table content_info  add column 'watch_type' int default 0");
		// When the chain began at 4 or lower, upgrade4 has just created local_index_id, and adding
		// it again would fail as a duplicate column. From version 3, for example, upgrade4 creates
		// the table and this ALTER is skipped.
		if (oldVersion > 4) {
			db.execSQL("alter table local_history_info  add column 'local_index_id' int default 0");
		}
		// Seeds the new local index from index_id for every history row.
		String sql = "update local_history_info set local_index_id = index_id";
		db.execSQL(sql);
		sql += " where exists(select * from downloadlist as a"
				+ " where content_autoid=a.content_autoid)";
		// Every existing content row is marked watch_type 1, while rows inserted later default to
		// 0.
		db.execSQL("update content_info set watch_type = 1");

	}

	public void upgrade6() {
		db.execSQL("CREATE TABLE IF NOT EXISTS order_info ("
				+ " content_autoid text not null," 
				+ " opus_autoid text not null,"
				+ " channel_id integer default 0," 
				+ " opus_id text not null," 
				+ " content_id text not null," 
				+ " is_ordered integer default 0,"
				+ " is_watched integer default 0,"
				+ " add_date datetime default (datetime('now', 'localtime')) );");
	}

	public void upgrade7(int oldVersion) {
		// Rebuilds only when order_info existed before this pass; from version 6 or lower,
		// upgrade6 has just created it. Rows are copied into a temp table, then the original is
		// dropped and the temp table renamed into its place.
		if (oldVersion > 6) {
			db.execSQL("CREATE TABLE IF NOT EXISTS order_info_temp ("
					+ " content_autoid text not null," 
					+ " opus_autoid text not null,"
					+ " user_id text not null," 
					+ " channel_id integer default 0," 
					+ " opus_id text not null," 
					+ " content_id text not null," 
					+ " is_order integer default 1," 
					+ " add_date datetime default (datetime('now', 'localtime')) );");
			db.execSQL("insert into order_info_temp select * from order_info");
			db.execSQL("drop table order_info");
			db.execSQL("ALTER TABLE order_info_temp RENAME TO order_info");
		}
	}

	public void upgrade8(int oldVersion) {
		// Skipped from version 4 or lower because upgrade4 has already created opus_wap_url.
		if (oldVersion > 4) {
			db.execSQL("alter table local_history_info  add column 'opus_wap_url' text");
		}
	}

	public void upgrade9() {
		db.execSQL("alter table opus_info  add column 'opus_notice' text");
		db.execSQL("alter table opus_info  add column 'tag_value' text");
		db.execSQL("alter table opus_info  add column 'cp_name' text");
		db.execSQL("alter table opus_info  add column 'status' int default 0");
		db.execSQL("alter table opus_info  add column 'attention' int default 0");
		db.execSQL("alter table opus_info  add column 'flower_num' int default 0");
		db.execSQL("alter table opus_info  add column 'egg_num' int default 0");
		db.execSQL("alter table opus_info  add column 'is_support_whole_order' int default 0");
		db.execSQL("alter table opus_info  add column 'is_whole_ordered' int default 0");

		// Rows present before this step are flagged is_old = 1, while new rows default to 0.
		db.execSQL("alter table content_info  add column 'is_old' int default 0");
		db.execSQL("update content_info set is_old = 1");
	}

	public void upgrade10() {
	}

	public void upgrade11() {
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
	}

	public void upgrade12() {
		db.execSQL(DBConfig.CREATE_COLORED_COMIC_SEND_TABLE);
		db.execSQL("alter table content_info  add column 'content_length' long default 0");
		// Sets the new column to 0 on every existing row, the same as its default.
		db.execSQL("update content_info set content_length = 0");
		// Checked by name rather than by version because a history table created by upgrade4 in
		// this pass already has the column.
		if (!hasColumn("local_history_info", "first_content_id")) {
			db.execSQL("alter table local_history_info  add column 'first_content_id' text");
		}
		db.execSQL(DBConfig.CREATE_PUSH_TOPIC_TABLE);
	}
	
	public void upgrade13() {
		db.execSQL(DBConfig.CREATE_PLUGIN_DONWLOADED_TABLE);
	}
	
	/**
	 * Reads the phone number, password and login key through the raw getters and writes each back
	 * through its setter; an empty or null value leaves that setting untouched.
	 */
	public void upgrade14(){
		//数据迁移
		String username = "";
		String userpwd = "";
		String loginKey = "";
		
		//手机号
		username = SharedPreferencesHelp.getRawPhoneNum();
		if(!TextUtils.isEmpty(username)){
			SharedPreferencesHelp.setPhoneNum(username);
		}
		//密码
		userpwd = SharedPreferencesHelp.getRawPassword();
		if(!TextUtils.isEmpty(userpwd)){
			SharedPreferencesHelp.setPassword(userpwd);
		}
		//登录串
		loginKey = SharedPreferencesHelp.getRawLoginKey();
		if(!TextUtils.isEmpty(loginKey)){
			SharedPreferencesHelp.setLoginKey(loginKey);
		}
	}
	
	public void upgrade15(Context context){
	}
	public void upgrade16(Context context){
	}
	public void upgrade17(Context context){
	}
	
	public void upgrade18(){
		//增加http 缓存数据表
		db.execSQL(DBConfig.CREATE_CACHE_DATA_TABLE);
	}
	
	/**
	 * 第19个版本，画质信息schema变更
	 */
	public void upgrade19(){
		//观看画质降一级别
		int watchQuality = SharedPreferencesHelp.getAnimeWatchQuality();
		// Watch quality 1 becomes 2 and any other value drops by one, so 3 becomes 2.
		if(watchQuality == 1){
			SharedPreferencesHelp.setAnimeWatchQuality(2);
		}else{
			watchQuality = watchQuality - 1;
			SharedPreferencesHelp.setAnimeWatchQuality(watchQuality);
		}
		//下载画质降一级别
		int downloadQuality = SharedPreferencesHelp.getAnimeDownloadQuality();
		// Download quality always drops by one here, and upgrade20 changes it again in the same
		// pass: a stored 3 becomes 2 here and then 1 there.
		downloadQuality = downloadQuality -1;
		SharedPreferencesHelp.setAnimeDownloadQuality(downloadQuality);
	}
	/**
	 * 第20个版本，画质信息调整
	 */
	public void upgrade20(){
		int downloadQuality = SharedPreferencesHelp.getAnimeDownloadQuality();
		// 0 becomes 2, and any other value drops by one, so 2 becomes 1.
		if(downloadQuality == 0){
			SharedPreferencesHelp.setAnimeDownloadQuality(2);
		}else{
			downloadQuality = downloadQuality - 1;
			SharedPreferencesHelp.setAnimeDownloadQuality(downloadQuality);
		}
	}
	/**
	 * 第21个版本，增加免费漫画标识
	 */
	public void upgrade21(){
		db.execSQL("alter table content_info  add column 'is_free' integer default 0");
		// Checked by name because a history table created by upgrade4 in this pass already
		// includes is_free.
		if (!hasColumn("local_history_info", "is_free")) {
			db.execSQL("alter table local_history_info  add column 'is_free' integer default 0");
		}
	}
	/**
	 * 第22个版本，增加动漫搜索记录表
	 */
	public void upgrade22(){
		db.execSQL("CREATE TABLE IF NOT EXISTS search_history_info("
				+ "autoid integer primary key autoincrement," 
				+ " search_word text,"
				+ " add_date datetime default (datetime('now', 'localtime')) );");
	}
	/**
	 * 第23个版本，重建order_info表
	 */
	public void upgrade23(){
		// Drops order_info along with its rows and recreates it with the column set onCreate uses,
		// replacing the layout built by upgrade7.
		db.execSQL("drop table order_info");
		db.execSQL("CREATE TABLE IF NOT EXISTS order_info ("
				+ " content_autoid text not null," 
				+ " opus_autoid text not null,"
				+ " channel_id integer default 0," 
				+ " opus_id text not null," 
				+ " content_id text not null," 
				+ " is_ordered integer default 0,"
				+ " is_watched integer default 0,"
				+ " add_date datetime default (datetime('now', 'localtime')) );");
	}
}
