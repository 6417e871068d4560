/*
 * Stores per-content order and watched flags in order_info and reads them back, either one row at
 * a time or merged with content, download and opus data for one channel and opus. The constructor
 * fills the inherited tableName and columns fields. getOrderAndDownloadedList runs one UNION query
 * through the inherited db and collects the rows into a map keyed by channel, opus and content
 * ids. It closes both the cursor and db before returning. Booleans are kept as 1 or 0 integers on
 * write, and are read back as true only for 1.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenia.android.model.bean.table.OrderAndDownloadedTableDto;
import com.melvenia.android.model.bean.table.OrderTableDto;
import com.melvenia.common.util.DataUtil;

import java.util.HashMap;

public class OrderInfoStrategy extends IDBStrategy<OrderTableDto> {

	private static final String tableName = "order_info";
	private static final String[] columns = { "content_autoid", "opus_autoid",
			"channel_id", "opus_id", "content_id", "is_ordered","is_watched","add_date"};

	public OrderInfoStrategy() {
		super.tableName = OrderInfoStrategy.tableName;
		super.columns = OrderInfoStrategy.columns;
	}

	@Override
	public OrderTableDto getEntity(Cursor cursor) {
		try {
			// The two autoid columns use getColumnIndexOrThrow, so a cursor lacking them throws,
			// the exception is printed, and the result is null.
			if (cursor != null && cursor.getCount() > 0) {
				OrderTableDto entity = new OrderTableDto();
				entity.contentAutoId = cursor.getString(cursor
						.getColumnIndexOrThrow("content_autoid"));
				entity.opusAutoId = cursor.getString(cursor
						.getColumnIndexOrThrow("opus_autoid"));
				entity.channelId = cursor.getInt(cursor
						.getColumnIndex("channel_id"));
				entity.opusId = cursor.getString(cursor
						.getColumnIndex("opus_id"));
				entity.contentId = cursor.getString(cursor
						.getColumnIndex("content_id"));
				// Only the stored value 1 means true; 0, 2 or any other integer reads as false.
				entity.isOrdered = cursor.getInt(cursor
						.getColumnIndex("is_ordered")) == 1;
				entity.isWatched = cursor.getInt(cursor
						.getColumnIndex("is_watched")) == 1;
				return entity;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean insert(OrderTableDto entity) {
		// The result turns false only when an exception escapes; the value returned by the
		// inherited insert(cv, tableName) is not checked.
		boolean success = true;
		try {
			ContentValues cv = new ContentValues();
			cv.put("content_autoid", entity.contentAutoId);
			cv.put("opus_autoid", entity.opusAutoId);
			cv.put("channel_id", entity.channelId);
			cv.put("opus_id", entity.opusId);
			cv.put("content_id", entity.contentId);
			cv.put("is_ordered", entity.isOrdered ? 1 : 0);
			cv.put("is_watched", entity.isWatched ? 1 : 0);
			insert(cv, tableName);
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * Returns an empty map when the query yields nothing or fails before the first row; a failure
	 * part way keeps the rows already read.
	 */
	public HashMap<String, OrderAndDownloadedTableDto> getOrderAndDownloadedList(int channelId,String opusId) {
		HashMap<String, OrderAndDownloadedTableDto> entitys = new HashMap<String, OrderAndDownloadedTableDto>();
		// channelId is an int and goes into the SQL unescaped, while opusId is escaped once and
		// used in both halves of the query.
		String safeOpusId = escapeSql(opusId);
		StringBuilder sql_select = new StringBuilder();
		// The first select starts from content_info, so it lists every content of the opus even
		// without an order row, with is_ordered and is_watched defaulting to 0. The second select
		// starts from order_info, which adds ordered items whose content_info row is absent, and
		// it fills the missing text with '' and the missing numbers with defaults. In both halves
		// is_download is 99 when there is no downloadlist row. UNION drops rows only when they are
		// fully identical.
		sql_select.append(" select a.content_autoid as content_autoid,")
		.append(" a.channel_id as channel_id,")
		.append(" a.opus_id as opus_id,")
		.append(" c.opus_name as opus_name,")
		.append(" a.content_id as content_id,")
		.append(" a.content_name as content_name,")
		.append(" a.quality as quality,")
		.append(" a.mark_page as mark_page,")
		.append(" a.index_id as index_id,")
		.append(" a.plugin_type as plugin_type,")
		.append(" b.status as status,")
		.append(" b.save_path as save_path,")
		.append(" b.progress as progress,")
		.append(" ifnull(b.status,99) as is_download,")
		.append(" ifnull(d.is_ordered,0) as is_ordered,")
		.append(" ifnull(d.is_watched,0) as is_watched")
		.append(" from content_info as a")
		.append(" left join downloadlist as b")
		.append(" on a.content_autoid = b.content_autoid")
		.append(" left join opus_info as c")
		.append(" on c.opus_autoid = a.opus_autoid")
		.append(" left outer join order_info as d")
		.append(" on a.content_autoid=d.content_autoid")
		.append(" where ")
		.append(" a.channel_id='" + channelId + "'")
		.append(" and a.opus_id='" + safeOpusId + "'")
		.append(" UNION ")
		.append(" select d.content_autoid as content_autoid,")
		.append(" d.channel_id as channel_id,")
		.append(" d.opus_id as opus_id,")
		.append(" ifnull(c.opus_name,'') as opus_name,")
		.append(" d.content_id as content_id,")
		.append(" ifnull(a.content_name,'') as content_name,")
		.append(" ifnull(a.quality,1) as quality,")
		.append(" ifnull(a.mark_page,0) as mark_page,")
		.append(" ifnull(a.index_id,0) as index_id,")
		.append(" ifnull(a.plugin_type,0) as plugin_type,")
		.append(" ifnull(b.status,0) as status,")
		.append(" ifnull(b.save_path,'') as save_path,")
		.append(" ifnull(b.progress,0) as progress,")
		.append(" ifnull(b.status,99) as is_download,")
		.append(" d.is_ordered as is_ordered,")
		.append(" d.is_watched as is_watched")
		.append(" from order_info as d")
		.append(" left join content_info as a")
		.append(" on a.content_autoid=d.content_autoid")
		.append(" left join downloadlist as b")
		.append(" on d.content_autoid = b.content_autoid")
		.append(" left join opus_info as c")
		.append(" on c.opus_autoid = d.opus_autoid")
		.append(" where ")
		.append(" d.channel_id='" + channelId + "'")
		.append(" and d.opus_id='" + safeOpusId + "'");

		Cursor cursor = null;
		try {
			cursor = db.queryBySql(sql_select.toString());
			if (cursor != null) {
				// The loop reads the current row before advancing, so it expects queryBySql to
				// return the cursor already on its first row.
				while (!cursor.isAfterLast()) {
					OrderAndDownloadedTableDto entity = new OrderAndDownloadedTableDto();
					entity.contentAutoId = cursor.getString(cursor
							.getColumnIndexOrThrow("content_autoid"));
					// channelId and opusId come from the arguments rather than the row; both
					// halves of the query filter on exactly these values.
					entity.channelId = channelId;
					entity.opusId = opusId;
					entity.opusName = cursor.getString(cursor
							.getColumnIndexOrThrow("opus_name"));
					entity.contentId = cursor.getString(cursor
							.getColumnIndexOrThrow("content_id"));
					entity.contentName = cursor.getString(cursor
							.getColumnIndexOrThrow("content_name"));
					entity.savePath = cursor.getString(cursor
							.getColumnIndexOrThrow("save_path"));
					entity.progress = cursor.getInt(cursor
							.getColumnIndexOrThrow("progress"));
					entity.status = cursor.getInt(cursor
							.getColumnIndexOrThrow("status"));
					entity.quality = cursor.getInt(cursor
							.getColumnIndexOrThrow("quality"));
					entity.markPage = cursor.getString(cursor
							.getColumnIndexOrThrow("mark_page"));
					entity.indexId = cursor.getInt(cursor
							.getColumnIndexOrThrow("index_id"));
					entity.pluginType = cursor.getInt(cursor
							.getColumnIndexOrThrow("plugin_type"));
					
					entity.isOrdered = cursor.getInt(cursor
							.getColumnIndexOrThrow("is_ordered")) == 1;
					entity.isWatched = cursor.getInt(cursor
							.getColumnIndexOrThrow("is_watched")) == 1;
					entity.is_download = cursor.getInt(cursor
							.getColumnIndexOrThrow("is_download"));
								
					// Rows that share a key replace one another. An ordered item found by both
					// selects, with null status in the first and 0 in the second, gives two
					// distinct rows, and the one read later wins.
					entitys.put(DataUtil.format(
							String.valueOf(channelId), opusId, entity.contentId),
							entity);
					cursor.moveToNext();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// db is closed even when the query throws.
			db.close();
		}
		return entitys;
	}

	// 转义单引号，避免拼接 SQL 时被注入
	private static String escapeSql(String value) {
		// The value O'Neil becomes O''Neil, so it stays inside the quoted literal.
		return value == null ? null : value.replace("'", "''");
	}
	
}
