/*
 * Maps rows of the downloadthread table, which keeps how far each download thread has got for a
 * downloading content, to and from DownloadthreadTableDto. insert adds one content/thread/position
 * row as a literal SQL string, and updateThreadDownloadDate rewrites the saved position of each
 * listed thread.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenia.android.model.bean.table.DownloadthreadTableDto;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载中，存储多线程下载的位置记录
 */
public class DownloadThreadStrategy extends IDBStrategy<DownloadthreadTableDto> {
	private static final String tableName = "downloadthread";
	private static final String[] columns = {
			"autoid", 
			"content_autoid",
			"threadid", 
			"position"
			};
	
	/**
	 * Handing the table name and column list to IDBStrategy makes the inherited query helpers read
	 * this table.
	 */
	public DownloadThreadStrategy(){
		super.tableName = tableName;
		super.columns = columns;
	}
	
	/**
	 * Reads the cursor's current row, so the caller must position it first; returns null for a
	 * null or empty cursor or a missing column.
	 */
	@Override
	public DownloadthreadTableDto getEntity(Cursor cursor) {
        try{
            if(cursor != null && cursor.getCount() > 0){
                DownloadthreadTableDto dto = new DownloadthreadTableDto();
                dto.setAutoid(cursor.getInt(cursor.getColumnIndexOrThrow("autoid")));
                dto.setContentAutoId(cursor.getString(cursor.getColumnIndexOrThrow("content_autoid")));
                dto.setThreadid(cursor.getInt(cursor.getColumnIndexOrThrow("threadid")));
                dto.setPosition(cursor.getInt(cursor.getColumnIndexOrThrow("position")));
                return dto;
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
	}

	@Override
	public boolean insert(DownloadthreadTableDto dto) {
		boolean result = true;
        String commandString = null; 
		try{
			StringBuilder oneRow = new StringBuilder();
            // 单引号转义，避免拼接SQL被破坏
            oneRow.append("'").append(String.valueOf(dto.getContentAutoId()).replace("'", "''")).append("', ");
            oneRow.append("'").append(dto.getThreadid()).append("', ");
            oneRow.append("'").append(dto.getPosition()).append("'");
            
			commandString = "insert into downloadthread (content_autoid, threadid, position) values( " 
            + oneRow.toString() + 
            ");";
			
			// autoid is left out of the column list, so the database assigns it.
			result = super.db.insert(commandString);
		} catch (Exception ex){
			ex.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 更新下载中，多线程下载文件的位置
	 * @param contentAutoId 
	 * 		下载中文件的AutoId
	 * @param updateInfo
	 * 		不同线程对应的下载点
	 */
	public void updateThreadDownloadDate(String contentAutoId,HashMap<Integer, Integer> updateInfo){
		// One update per map entry, matched on content_autoid and threadid; e.g. {0→1024, 1→2048}
		// issues two updates. A thread with no row gets none here, and updateInfo must not be
		// null.
		for (Map.Entry<Integer, Integer> entry : updateInfo.entrySet()) {
			  ContentValues values = new ContentValues();
			  values.put("position", entry.getValue());
			  String where = "content_autoid = ? and threadid = ?";
			  String[] args = {contentAutoId,entry.getKey().toString()}; 
			  super.db.update(tableName, values, where, args);
		}
	}
}
