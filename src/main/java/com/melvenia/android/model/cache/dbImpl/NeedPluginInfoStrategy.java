/*
 * Converts rows of the need_plugin_info table into PluginInfo objects and adds new rows, after the
 * constructor fills the inherited tableName and columns fields. getEntity reads only the cursor's
 * current row, while insert builds one literal SQL statement and hands it to the inherited db.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.database.Cursor;

import com.melvenia.android.model.bean.plugin.PluginInfo;

public class NeedPluginInfoStrategy extends IDBStrategy<PluginInfo> {

	private static final String TAG = NeedPluginInfoStrategy.class
			.getSimpleName();
	private static final String tableName = "need_plugin_info";
	private static final String[] columns = { "autoid", "channel_id",
			"package_name", "class_name", "add_date" };

	public NeedPluginInfoStrategy() {
		super.tableName = NeedPluginInfoStrategy.tableName;
		super.columns = NeedPluginInfoStrategy.columns;
	}

	@Override
	public PluginInfo getEntity(Cursor cursor) {
		try {
			// A null or empty cursor, or any exception while reading, gives null; autoid and
			// add_date are never read back.
			if (cursor != null && cursor.getCount() > 0) {
				PluginInfo entity = new PluginInfo();
				entity.type = cursor.getInt(cursor
						.getColumnIndex("channel_id"));
				entity.packageName = cursor.getString(cursor
						.getColumnIndex("package_name"));
				entity.className = cursor.getString(cursor
						.getColumnIndex("class_name"));
				return entity;
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public boolean insert(PluginInfo entity) {
		try {
			// type is stored quoted in channel_id, and add_date comes from SQLite's datetime(); a
			// null name becomes the text null through string concatenation.
			String sql_insert = "insert into "
					+ tableName
					+ " (channel_id, package_name,class_name, add_date) "
					+ "values( " + "'" + entity.type + "', " + "'"
					+ escapeSql(entity.packageName) + "', " + "'"
					+ escapeSql(entity.className) + "', "
					+ "datetime()" + ")";
			return db.insert(sql_insert);
		} catch (Exception e) {
		}
		return false;
	}

	// 转义单引号，避免拼接 SQL 时被注入
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
