/*
 * Maps rows of the downloadlist table to DownloadListTableDto objects and writes new download
 * entries. Each SQL statement is built by string concatenation, with text values passed through
 * escapeSql. Statements run through the db field inherited from IDBStrategy, and the constructor
 * fills that base class's table name and column list. Both lookups join downloadlist to
 * content_info on content_autoid; getSavePath also joins on to opus_info through opus_autoid and
 * filters on both joined tables, so it only matches downloads whose content and opus rows exist.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.database.Cursor;

import com.melvenia.android.model.bean.table.DownloadListTableDto;
import com.melvenia.common.ChannelEnum;

public class DownloadListInfoStrategy extends IDBStrategy<DownloadListTableDto>{

	private static final String tableName = "downloadlist";
	private static final String[] columns = new String[] { "autoid", "content_autoid", "content_length", "progress", "save_path", "status", "add_date",
		"finish_date"};
	
	/**
	 * Copies the static table name and column list into the IDBStrategy fields of the same names.
	 */
	public DownloadListInfoStrategy(){
		super.tableName = DownloadListInfoStrategy.tableName;
		super.columns = DownloadListInfoStrategy.columns;
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. it's
		// becomes it''s. A null stays null, and concatenation then writes the word null between
		// the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Reads each column by name. If one is missing, getColumnIndexOrThrow throws and the stack
	 * trace is printed, and the entity comes back with only the fields set before that column.
	 */
	@Override
	public DownloadListTableDto getEntity(Cursor cursor) {
		DownloadListTableDto entity = new DownloadListTableDto();
		try {
			entity.setAutoid(cursor.getInt(cursor.getColumnIndexOrThrow("autoid")));
			entity.setContentAutoId(cursor.getString(cursor.getColumnIndexOrThrow("content_autoid")));
			entity.setContentLength(cursor.getLong(cursor.getColumnIndexOrThrow("content_length")));
			entity.setProgress(cursor.getInt(cursor.getColumnIndexOrThrow("progress")));
			entity.setSavePath(cursor.getString(cursor.getColumnIndexOrThrow("save_path")));
			entity.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
			entity.setAddDate(cursor.getString(cursor.getColumnIndexOrThrow("add_date")));
			entity.setFinishDate(cursor.getString(cursor.getColumnIndexOrThrow("finish_date")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Writes only content_autoid, content_length and save_path, so the table defaults fill in
	 * progress 0, status 1 and the current local time for both dates. The length is quoted, but
	 * SQLite stores numeric text in an integer column as a number.
	 */
	@Override
	public boolean insert(DownloadListTableDto entity) {
		Boolean result = false;
		try {
			String sql = "insert into downloadlist (" + "content_autoid, "
					+ "content_length, " + "save_path"
					+ ") values( " + "'" + escapeSql(entity.getContentAutoId())
					+ "', " + "'" + entity.getContentLength() + "', "
					+ "'" + escapeSql(entity.getSavePath()) + "'" + ")";
			result = db.insert(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * Unlike insert, this sets status and progress explicitly instead of leaving their defaults.
	 */
	public boolean insertInfo(String contentAutoId, String contentId, long contentLength, String savePath, int status, int progress) {
		Boolean result = false;
		try {
			// Five columns are listed with one value each. If SQLite rejects the statement,
			// DBHelper swallows the error and still returns true.
			String sql = "insert into downloadlist (" + "content_autoid, "+ "content_length, " + "save_path,"+"status,"+"progress"+ ") values( " + "'" + escapeSql(contentAutoId) + "', " + "'" + contentLength + "', " 
			+ "'" + escapeSql(savePath) + "'," + "'" + status + "',"+ "'"+ progress + "'" + ")";
			result = db.insert(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	
	/**
	 * Takes the length as text and escapes it like the other strings; status is written explicitly
	 * while progress keeps its default of 0.
	 */
	public boolean insert(String content_autoid, String content_length, int status, String save_path) {
		Boolean result = false;
		try {
			// A failure is swallowed the same way.
			String sql = "insert into downloadlist (" + "content_autoid, "+ "content_length, " + "status, " + "save_path"+ ") values( " + "'" + escapeSql(content_autoid) + "', " + "'" + escapeSql(content_length) + "', "+ "'" + status + "', " + "'" + escapeSql(save_path) + "'" + ")";
			result = db.insert(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getSavePath(int channelId, String opusId, String contentId) {
		StringBuilder sb = new StringBuilder();
		
		// Matches the download by channel and opus id in opus_info and by content id in
		// content_info, with each join made through the autoid keys.
		sb.append("select save_path from")
		.append(" downloadlist as a").append(" left join content_info as b")
		.append(" on a.content_autoid=b.content_autoid")
		.append(" left join opus_info as c")
		.append(" on b.opus_autoid=c.opus_autoid")
		.append(" where c.channel_id='" + channelId + "' and c.opus_id = '" + escapeSql(opusId) + "' and b.content_id='" + escapeSql(contentId) + "'");

		Cursor cursor = null;
		String savePath = "";
		try {
			cursor = db.queryBySql(sb.toString());
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				// Walks the rows, keeping the last save_path seen and stopping at the first null
				// one. With paths a, b, null, d the result is b; with no rows or a null first row
				// it stays empty.
				while (!cursor.isAfterLast()) {
					if (cursor.getString(0) == null){
						break;
					}
					savePath = cursor.getString(cursor.getColumnIndexOrThrow("save_path"));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
		return savePath;
	}
	
	public int getDownloadedCount(int channelId){
		int count = 0;
		Cursor cursor = null;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("select count(1) from downloadlist as a").
			append(" left join content_info as b").
			append(" on a.content_autoid=b.content_autoid");
			// A channel above ChannelEnum.ALL adds a channel filter, while ALL or below counts
			// every download row.
			if(channelId > ChannelEnum.ALL.toInt()){
				sb.append(" where b.channel_id='").append(channelId).append("'");
			}
			cursor = db.queryBySql(sb.toString());
			if(cursor == null){
				return count;
			}
			// count(1) yields exactly one row, and the value is read without moveToFirst because
			// queryBySql has already left the cursor on that row.
			count = cursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
		return count;
	}
}
