/*
 * Stores queued commands in the command table and reads back the ones still pending. Rows are
 * written with a request type, action and params. getList selects rows whose status is below 1 and
 * whose num is below 3, oldest autoid first. Because insertReturnRowId leaves status unset, the
 * table default of -1 applies, and getList picks such rows up.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenia.android.model.bean.table.CommandInfoTableDto;

import java.util.ArrayList;

/**
 * 命令表
 * 提供 
 * 1. 插入， insert(CommandInfoTableDto entity);
 * 2. 读取 getList(int limit);
 *
 */
public class CommandInfoStrategy extends IDBStrategy<CommandInfoTableDto>{
	
	/** db 表 */
	private static final String	tableName									= DBConfig.COMMAND_TABLE;
	/** 日志TAG */
	private final static String	TAG											= CommandInfoStrategy.class.getSimpleName();
	private static final String[] columns									= new String[] { 
		"autoid", 
		"request", 
		"action",
		"params", 
		"status", 
		"num", 
		"add_date" };
	
	public CommandInfoStrategy() {
		super.tableName = tableName;
		super.columns = columns;
	}
	
	@Override
	public CommandInfoTableDto getEntity(Cursor cursor) {
		// Returns null for a null cursor or when any column is missing or unreadable; num and
		// add_date are not copied into the entity.
		if(cursor != null) {
			try {
				CommandInfoTableDto entity = new CommandInfoTableDto();
				entity.setAutoid(cursor.getInt(cursor.getColumnIndexOrThrow("autoid")));
				entity.setRequestType(cursor.getInt(cursor.getColumnIndexOrThrow("request")));
				entity.setAction(cursor.getInt(cursor.getColumnIndexOrThrow("action")));
				entity.setParams(cursor.getString(cursor.getColumnIndexOrThrow("params")));
				entity.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
				return entity;
			} catch(Exception ex) {
				return null;
			}
		} else {
			return null;
		}
	}
	
	@Override
	public boolean insert(CommandInfoTableDto entity) {
		
		boolean result = false;
		try {
			ContentValues cv = new ContentValues();
			cv.put("request", entity.getRequestType());
			cv.put("action", entity.getAction());
			cv.put("params", entity.getParams());
			cv.put("status", entity.getStatus());
			long insertId = db.insert(cv, tableName);
			if (insertId > 0) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 插入命令表，并返回自增的rowid
	 * @param entity
	 * @return
	 */
	public long insertReturnRowId(CommandInfoTableDto entity) {
		long insertId = 0;
		try {
			ContentValues cv = new ContentValues();
			cv.put("request", entity.getRequestType());
			cv.put("action", entity.getAction());
			cv.put("params", entity.getParams());
			// The return is the insert's row id, or 0 when an exception is thrown before it is
			// assigned.
			insertId = db.insert(cv, tableName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return insertId;

	}
	/**
	 * 查询request
	 * @param limit
	 * @return
	 */
	public ArrayList<CommandInfoTableDto> getList(int limit) {
		Cursor c = null;
		ArrayList<CommandInfoTableDto> list = new ArrayList<CommandInfoTableDto>();
		StringBuilder sb = new StringBuilder();
		sb.append(" select autoid, request, action, params from ")
				.append(tableName);
		sb.append(" where status < 1");
		sb.append(" and " + "num" + " < 3");
		sb.append(" order by autoid asc");
		// Example: limit 10 appends " limit 0,10", returning at most the first ten matching rows
		// by autoid. status is not selected, so the returned entities carry no status.
		sb.append(" limit 0," + limit);
		try {
			c = db.queryBySql(sb.toString());
			if (null != c) {
				c.moveToFirst();
				// An empty result leaves isAfterLast true right after moveToFirst, so the loop is
				// skipped and an empty list comes back.
				while (!c.isAfterLast()) {
					CommandInfoTableDto dto = new CommandInfoTableDto();
					dto.setRequestType(c.getInt(c.getColumnIndexOrThrow("request")));
					dto.setAction(c.getInt(c.getColumnIndexOrThrow("action")));
					dto.setParams(c.getString(c.getColumnIndexOrThrow("params")));
					dto.setAutoid(c.getInt(c.getColumnIndexOrThrow("autoid")));
					list.add(dto);
					c.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != c) {
				c.close();
			}

			// The finally block closes the cursor and also calls db.close() after each query,
			// whether or not it succeeded.
			db.close();
		}
		return list;
	}

}
