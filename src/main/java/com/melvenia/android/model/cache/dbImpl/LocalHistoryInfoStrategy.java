/*
 * Keeps the local viewing history in the local_history_info table and reads it back as
 * HistoryOpusInfoTableDto objects. Queries are built as SQL strings, with single quotes in channel
 * ids doubled, run through the shared db helper inherited from IDBStrategy, and each one closes
 * both its cursor and that helper when done. Inserting a record watched only online first trims
 * that channel's online-only rows against a cap of twenty. Other methods build a compact text list
 * of opus ids per channel, copy old cartoon and animation entries in from opus_info, and count
 * rows.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.common.ChannelEnum;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalHistoryInfoStrategy extends IDBStrategy<HistoryOpusInfoTableDto>{
	private static final String tableName = "local_history_info";
	/**
	 * Cap on is_only_online rows per channel, checked by deleteOldOnlineOpus before each
	 * online-only insert.
	 */
	private static final int onlineCount = 20;
	private static final String[] columns = {
		"autoid", 
		"channel_id",
		"opus_id", 
		"opus_name", 
		"content_id", 
		"content_name", 
		"opus_url", 
		"opus_wap_url",  
		"last_content_name",
		"is_update",
		"is_recommend",
		"watch_type",
		"is_only_online",
		"current_obj",
		"total", 
		"plugin_type",
		"quality", 
		"next_content_id", 
		"url",
		"index_id",
		"local_index_id",
		"last_index",
		"is_free",
		"first_content_id",
		"add_date"
	};
	
	/**
	 * Handing the table name and column list to IDBStrategy makes the inherited helpers, such as
	 * delete and getEntityById, work on this table.
	 */
	public LocalHistoryInfoStrategy() {
		super.tableName = tableName;
		super.columns = columns;
	}
	
	
	
	/**
	 * Delegates with no count map, so the result is the channel's full history, or every channel's
	 * for ALL, newest first.
	 */
	public ArrayList<HistoryOpusInfoTableDto> getListByChannelId(String channelId) {
		return getListWithNoWatchByChannelId(channelId, null);
	}
	
	/**
	 * 按频道查询历史列表，按添加时间倒序；channelId为"ALL"时查询全部频道。
	 * 查询出错时返回null。
	 */
	public ArrayList<HistoryOpusInfoTableDto> getListWithNoWatchByChannelId(String channelId, HashMap<String, Integer> noWatchCount) {
		ArrayList<HistoryOpusInfoTableDto> result = new ArrayList<HistoryOpusInfoTableDto>();
		StringBuilder sql = new StringBuilder();
		
		sql.append(" select *");
		sql.append(" from "+tableName);
		
		//如果channelId为"ALL"，不加如下条件查询
		if (!channelId.equals(String.valueOf(ChannelEnum.ALL.toInt()))) {
			// This filter is added only when the id differs from the ALL channel id; for ALL every
			// channel is returned.
			sql.append(" where channel_id = \'"+channelId.replace("'", "''")+"\'");
		}
		
		sql.append(" order by add_date desc");

		Cursor resultCursor = null;
		try {
			resultCursor = db.queryBySql(sql.toString());
			if (resultCursor != null) {
				// moveToFirst is needed because the loop runs until isAfterLast; an empty result
				// leaves the list empty.
				resultCursor.moveToFirst();
				while (!resultCursor.isAfterLast()) {
					result.add(getEntityWithNoWatchCount(resultCursor, noWatchCount));
					resultCursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (resultCursor != null) {
				resultCursor.close();
			}
			// The shared helper is closed after every query, so each call reopens it.
			db.close();
		}

		return result;
	}
	
	
	/**
	 * 获取追看列表（卡通、动画、故事、QBOOK频道中已观看或推荐的记录），查询出错时返回null
	 */
	public ArrayList<HistoryOpusInfoTableDto> getWatchList() {
		ArrayList<HistoryOpusInfoTableDto> result = new ArrayList<HistoryOpusInfoTableDto>();
		StringBuilder sql = new StringBuilder();
		
		sql.append(" select *");
		sql.append(" from "+tableName);
		// watch_type above -1 marks a record as watched; is_recommend = 1 lets an unwatched record
		// in as well.
		sql.append(" where (watch_type > -1 or is_recommend = 1) and ");
		sql.append("((channel_id = \'" + ChannelEnum.CARTOON.toInt()        + "\') or ");
		sql.append("(channel_id = \'"  + ChannelEnum.ANIMATION.toInt()      + "\') or ");
		sql.append("(channel_id = \'"  + ChannelEnum.STORY.toInt()          + "\') or ");
		sql.append("(channel_id = \'"  + ChannelEnum.QBOOK.toInt()          + "\'))");
		
		sql.append(" order by add_date desc");

		Cursor resultCursor = null;
		try {
			resultCursor = db.queryBySql(sql.toString());
			if (resultCursor != null) {
				resultCursor.moveToFirst();
				while (!resultCursor.isAfterLast()) {
					HistoryOpusInfoTableDto temp = getEntityWithNoWatchCount(resultCursor, null);
					// A row that fails to read comes back null and is skipped rather than added.
					if (temp != null) {
						result.add(temp);
					}
					resultCursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (resultCursor != null) {
				resultCursor.close();
			}
			db.close();
		}

		return result;
	}
	
	/**
	 * 获取频道下所有作品ID，格式为 channelId@@opusId1,opusId2；无记录时返回空串
	 * @param channelId
	 */
	private String getChannelListRecord(String channelId) {
		StringBuilder result = new StringBuilder();
		StringBuilder sql = new StringBuilder();
		sql.append(" select *");
		sql.append(" from "+tableName);
		sql.append(" where channel_id = \'"+channelId.replace("'", "''")+"\'");
		Cursor resultCursor = null;
		try {
			resultCursor = db.queryBySql(sql.toString());
			if (resultCursor != null) {
				resultCursor.moveToFirst();
				while (!resultCursor.isAfterLast()) {
					// Each row adds "opus_id," so the text ends with one trailing comma.
					result.append(getEntityToString(resultCursor));
					resultCursor.moveToNext();
				}
			}
			String temp = result.toString();
			if (isNullOrEmpty(temp)) {
				return "";
			}
			// Drops the trailing comma and prefixes the channel, e.g. rows o1 and o2 in channel c
			// give c@@o1,o2.
			return channelId + "@@" + temp.substring(0, temp.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (resultCursor != null) {
				resultCursor.close();
			}
			db.close();
		}
		// Reached only after an exception, so a failure returns the same empty string as a channel
		// with no rows.
		return "";
	}
	
	private boolean isNullOrEmpty(String text) {
		if (null == text || "".equals(text)) {
			return true;
		}
		return false;
	}

	public String getAllListRecord() {
		StringBuilder result = new StringBuilder();
		String cartoonListRecord = getChannelListRecord(String.valueOf(ChannelEnum.CARTOON.toInt()));
		String animationListRecord = getChannelListRecord(String.valueOf(ChannelEnum.ANIMATION.toInt()));
		String storyListRecord = getChannelListRecord(String.valueOf(ChannelEnum.STORY.toInt()));
		String qbookListRecord = getChannelListRecord(String.valueOf(ChannelEnum.QBOOK.toInt()));
		result.append(isNullOrEmpty(cartoonListRecord) ? "" : cartoonListRecord);
		result.append(isNullOrEmpty(animationListRecord) ? "" : 
			isNullOrEmpty(result.toString()) ? animationListRecord : "##" + animationListRecord);
		result.append(isNullOrEmpty(storyListRecord) ? "" : 
			isNullOrEmpty(result.toString()) ? storyListRecord : "##" + storyListRecord);
		result.append(isNullOrEmpty(qbookListRecord) ? "" : 
			isNullOrEmpty(result.toString()) ? qbookListRecord : "##" + qbookListRecord);
		return result.toString();
	}
	
	public String getListRecordByChannelId(String channelId) {
		// ALL gives only the four-channel record from getAllListRecord, not every channel in the
		// table.
		if (channelId.equals(String.valueOf(ChannelEnum.ALL.toInt()))) {
			return getAllListRecord();
		}
		return getChannelListRecord(channelId);
	}
	
	private String getEntityToString(Cursor cursor) {
		try {
			if (null != cursor && cursor.getCount() > 0) {
				StringBuilder result = new StringBuilder();
				// StringBuilder appends a null opus_id as the text null.
				result.append(cursor.getString(cursor.getColumnIndex("opus_id")));
				result.append(",");
				return result.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Reads the current row without first_content_id; null for a null or empty cursor or any read
	 * error. autoid, last_index and index_id use getColumnIndexOrThrow, so a missing one ends in
	 * null.
	 */
	@Override
	public HistoryOpusInfoTableDto getEntity(Cursor cursor) {
		try {
			if (null != cursor && cursor.getCount() > 0) {
				HistoryOpusInfoTableDto data = new HistoryOpusInfoTableDto();
				data.autoid = cursor.getInt(cursor.getColumnIndexOrThrow("autoid"));
				data.channelId = cursor.getInt(cursor.getColumnIndex("channel_id"));
				data.opusId = cursor.getString(cursor.getColumnIndex("opus_id"));
				data.opusName = cursor.getString(cursor.getColumnIndex("opus_name"));
				data.contentId = cursor.getString(cursor.getColumnIndex("content_id"));
				data.contentName = cursor.getString(cursor.getColumnIndex("content_name"));
				data.opusUrl = cursor.getString(cursor.getColumnIndex("opus_url"));
				data.opusWapUrl = cursor.getString(cursor.getColumnIndex("opus_wap_url"));
				data.viewMode = cursor.getInt(cursor.getColumnIndex("watch_type"));
				int lastIndex = cursor.getInt(cursor.getColumnIndexOrThrow("last_index"));
				int indexId = cursor.getInt(cursor.getColumnIndexOrThrow("index_id"));
				String lastContentName = cursor.getString(cursor.getColumnIndex("last_content_name"));
				data.isRecommend = cursor.getInt(cursor.getColumnIndex("is_recommend"));
				data.current = cursor.getString(cursor.getColumnIndex("current_obj"));
				data.total = cursor.getString(cursor.getColumnIndex("total"));
				data.pluginType = cursor.getInt(cursor.getColumnIndex("plugin_type"));
				data.quality = cursor.getInt(cursor.getColumnIndex("quality"));
				data.nextContentId = cursor.getString(cursor.getColumnIndex("next_content_id"));
				data.url = cursor.getString(cursor.getColumnIndex("url"));
				data.indexId = indexId;
				data.lastIndex = lastIndex;
				data.isFree = cursor.getInt(cursor.getColumnIndex("is_free"));
				data.lastContentName = lastContentName;
				data.addDate = cursor.getString(cursor.getColumnIndex("add_date"));
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 从游标读取一条历史记录，包括首个内容ID
	 */
	public HistoryOpusInfoTableDto getEntityWithNoWatchCount(Cursor cursor, HashMap<String, Integer> noWatchCount) {
		// Same mapping as getEntity plus first_content_id; both list queries use this method, so
		// their records carry the first content id.
		try {
			if (null != cursor && cursor.getCount() > 0) {
				HistoryOpusInfoTableDto data = new HistoryOpusInfoTableDto();
				data.autoid = cursor.getInt(cursor.getColumnIndexOrThrow("autoid"));
				data.channelId = cursor.getInt(cursor.getColumnIndex("channel_id"));
				data.opusId = cursor.getString(cursor.getColumnIndex("opus_id"));
				data.opusName = cursor.getString(cursor.getColumnIndex("opus_name"));
				data.contentId = cursor.getString(cursor.getColumnIndex("content_id"));
				data.contentName = cursor.getString(cursor.getColumnIndex("content_name"));
				data.opusUrl = cursor.getString(cursor.getColumnIndex("opus_url"));
				data.opusWapUrl = cursor.getString(cursor.getColumnIndex("opus_wap_url"));
				data.viewMode = cursor.getInt(cursor.getColumnIndex("watch_type"));
				int lastIndex = cursor.getInt(cursor.getColumnIndexOrThrow("last_index"));
				int indexId = cursor.getInt(cursor.getColumnIndexOrThrow("index_id"));
				String lastContentName = cursor.getString(cursor.getColumnIndex("last_content_name"));
				data.isRecommend = cursor.getInt(cursor.getColumnIndex("is_recommend"));
				data.current = cursor.getString(cursor.getColumnIndex("current_obj"));
				data.total = cursor.getString(cursor.getColumnIndex("total"));
				data.pluginType = cursor.getInt(cursor.getColumnIndex("plugin_type"));
				data.quality = cursor.getInt(cursor.getColumnIndex("quality"));
				data.nextContentId = cursor.getString(cursor.getColumnIndex("next_content_id"));
				data.url = cursor.getString(cursor.getColumnIndex("url"));
				data.indexId = indexId;
				data.lastIndex = lastIndex;
				data.isFree = cursor.getInt(cursor.getColumnIndex("is_free"));
				data.lastContentName = lastContentName;
				data.firstContentId = cursor.getString(cursor.getColumnIndex("first_content_id"));
				data.addDate = cursor.getString(cursor.getColumnIndex("add_date"));
					return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private int getOnlineOpusCount(int channelId) {
		int result = 0;
		Cursor resultCursor = null;
		try {
			StringBuilder where = new StringBuilder();
			where.append(" where channel_id = \'"+channelId+"\' and is_only_online = 1");
			// Counts only online-only rows of the given channel; returns 0 if the cursor is null
			// or the query throws.
			String sql = " select count(1) from "+tableName + where;
			resultCursor = db.queryBySql(sql);
			if (resultCursor != null) {
				return resultCursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (resultCursor != null) {
				resultCursor.close();
			}
			db.close();
		}
		return result;
	}
	
	/**
	 * 仅在线观看的记录数达到上限时，删除该频道中最早添加的一条。
	 */
	private void deleteOldOnlineOpus(int channelId) {
		// The delete runs only when the count equals twenty exactly, and then removes just one
		// row.
		if (getOnlineOpusCount(channelId) == onlineCount) {
			Cursor resultCursor = null;
			try {
				StringBuilder where = new StringBuilder();
				where.append(" where channel_id = \'"+channelId+"\' and is_only_online = 1");
				String sql = "select autoid from "+tableName + where;
				// Ascending add_date with limit 1 picks the earliest added online-only row of the
				// channel.
				sql += " order by add_date limit 1";
				resultCursor = db.queryBySql(sql);
				if (resultCursor != null) {
					// Removes that row by the autoid just read, through the inherited delete on
					// this table.
					delete("autoid=?", new String[] {String.valueOf(resultCursor.getInt(0))});
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (resultCursor != null) {
					resultCursor.close();
				}
				db.close();
			}
		}
	}

	@Override
	public boolean insert(HistoryOpusInfoTableDto data) {
		// Stays true unless building or inserting the values throws.
		boolean result = true;
		try {
			ContentValues value = new ContentValues();
			// A record with an empty or null contentId is never flagged online-only and never
			// trims older rows.
			if (null != data.contentId && !"".equals(data.contentId)) {
				if (data.viewMode == 1) {
					// Trimming runs before the insert, so a channel at twenty online-only rows
					// drops its oldest one first.
					deleteOldOnlineOpus(data.channelId);
					value.put("is_only_online", 1);
				}
			}
			value.put("channel_id", data.channelId);
			value.put("opus_id", data.opusId);
			value.put("opus_name", data.opusName);
			value.put("content_id", data.contentId);
			value.put("content_name", data.contentName);
			value.put("opus_url", data.opusUrl);
			value.put("opus_wap_url", data.opusWapUrl);
			value.put("last_content_name", data.lastContentName);
			value.put("is_recommend", data.isRecommend);
			value.put("watch_type", data.viewMode);
			value.put("current_obj", data.current);
			value.put("total", data.total);
			value.put("plugin_type", data.pluginType);
			value.put("quality", data.quality);
			value.put("next_content_id", data.nextContentId);
			value.put("url", data.url);
			value.put("index_id", data.indexId);
			// local_index_id starts out equal to index_id.
			value.put("local_index_id", data.indexId);
			value.put("last_index", data.lastIndex);
			value.put("is_free", data.isFree);
			value.put("first_content_id", data.firstContentId);
			insert(value, tableName);
		} catch(Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	

	/**
	 * 同步之前的历史(追看)点播数据
	 */
	public void DataSynchronizationOldOpusInfo() {
		StringBuilder sql = new StringBuilder();
		// Copies cartoon and animation opuses from opus_info, storing its thumbnail_url as
		// opus_url and keeping its add_date.
		sql.append("insert into "+tableName +
				" (channel_id, opus_id, opus_name, opus_url, add_date) " +
				"select channel_id, opus_id, opus_name, thumbnail_url, add_date from opus_info as a");
		sql.append(" where (channel_id = " + ChannelEnum.CARTOON.toInt() 
				+ " or channel_id = " + ChannelEnum.ANIMATION.toInt() + ")");
		// The not exists check skips any channel_id and opus_id pair already present, so running
		// the copy again adds no duplicates.
		sql.append(" and not exists(select channel_id from "+tableName 
				+ " where channel_id=a.channel_id and opus_id=a.opus_id)");
		db.excute(sql.toString());
	}
	
	/**
	 * 返回除主题包频道外的本地历史记录数
	 */
	public int getLocalCount() {
		// Returns 0 when the cursor is null or the query throws.
		int result = 0;
		Cursor resultCursor = null;
		try {
			StringBuilder where = new StringBuilder();
			where.append(" where channel_id != "+ChannelEnum.THEME.toInt());
			String sql = "select count(1) from "+tableName + where;
			resultCursor = db.queryBySql(sql);
			if (resultCursor != null) {
				return resultCursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (resultCursor != null) {
				resultCursor.close();
			}
			db.close();
		}
		return result;
	}

}
