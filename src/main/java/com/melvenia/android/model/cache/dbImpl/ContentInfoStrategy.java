/*
 * Reads and writes the content_info table through the inherited db helper. Most reads left-join
 * downloadlist on content_autoid to get status, finish date, save path and progress, and some also
 * join opus_info on opus_autoid to get the opus name and thumbnail. Queries are built as SQL
 * strings: text values pass through quote or quoteList, and int channel ids are written in
 * directly. Rows become ContentInfoTableDto through getEntity(Cursor), with joined columns set
 * afterwards, or DownloadingListTableDto filled field by field. Each query method catches
 * exceptions, returns an empty, partial or null result, and closes its cursor and then the db in a
 * finally block.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.table.ContentInfoTableDto;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.util.DataUtil;
import com.brinevik.android.help.PrintLog;

import java.util.ArrayList;
import java.util.HashMap;

public class ContentInfoStrategy extends IDBStrategy<ContentInfoTableDto> {
    /**
     * Used by the constructor, the time-filtered getEntity and insertReturnRowId; the other
     * queries spell out content_info themselves, so renaming the table means editing both places.
     */
    private static final String tableName = "content_info";
    /**
     * Column list handed to the base class; update_date, which setUpdateDate writes and the
     * time-filtered getEntity reads, is not in it.
     */
    private static final String[] columns = new String[]{"content_autoid", "channel_id",
            "opus_autoid", "opus_id", "content_id", "content_name", "download_url", "quality", "mark_page",
            "total_page", "index_id","watch_type","plugin_type","content_length","add_date","is_old", "is_free"};

    /**
     * Fills the inherited tableName and columns fields from the static values above.
     */
    public ContentInfoStrategy() {
        super.tableName = tableName;
        super.columns = columns;
    }

    /**
     * Returns the contents of one opus in one channel whose downloadlist row has status '5',
     * newest finish_date first. The WHERE on b.status also drops contents with no downloadlist
     * row, because a NULL status never equals '5'. Each row is mapped by getEntity(Cursor) and
     * then given status, finish_date, save_path and quality from the joined row. The list is empty
     * when nothing matches.
     */
    public ArrayList<ContentInfoTableDto> getListByOpusId(int channelId, String opusId) {
        ArrayList<ContentInfoTableDto> dtoList = new ArrayList<ContentInfoTableDto>();
        Cursor cursor = null;
        StringBuilder sql = new StringBuilder();
        // The select must keep channel_id, index_id and plugin_type, since getEntity(Cursor) looks
        // them up with getColumnIndexOrThrow and stops mapping at the first one missing.
        sql.append(" select a.content_autoid, channel_id, opus_autoid, opus_id, content_id, content_name, a.download_url, quality, " +
        		"mark_page, total_page, a.add_date, a.index_id, a.plugin_type, b.status as status, b.finish_date as finish_date, b.save_path as save_path");
        sql.append(" from content_info as a");
        sql.append(" left join downloadlist as b");
        sql.append(" on a.content_autoid = b.content_autoid");
        // opusId is escaped by quote; channelId is an int written as a quoted literal.
        sql.append(" where a.opus_id = " + quote(opusId) + " and a.channel_id = '" + channelId + "'");
        sql.append(" and b.status='5'");
        sql.append(" order by b.finish_date desc");
        try {
            cursor = db.queryBySql(sql.toString());
            // A null cursor is treated as no rows and falls through to the final return of the
            // empty list.
            if (cursor != null) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                	ContentInfoTableDto item = getEntity(cursor);
                    // These setters run after getEntity(Cursor), so the joined values replace
                    // whatever it read; quality is read a second time from the same column.
                    item.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                    item.setFinishDate(cursor.getString(cursor.getColumnIndexOrThrow("finish_date")));
                    item.setSavePath(cursor.getString(cursor.getColumnIndexOrThrow("save_path")));
                    item.setQuality(cursor.getInt(cursor.getColumnIndexOrThrow("quality")));
                    dtoList.add(item);
                    cursor.moveToNext();
                }
                // Returning inside try still runs the finally block, so the cursor and db are
                // closed before the list reaches the caller.
                return dtoList;
            }

        } catch (Exception e) {
            // On failure the rows mapped so far are returned; the finally block still runs first.
            e.printStackTrace();
            return dtoList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return dtoList;
    }

    /**
     * Returns the content_id at exactly indexId within the opus and channel, counting only rows
     * whose downloadlist status is '5'. No match or an exception gives the empty string. If
     * several rows match, each pass overwrites contentId, so the last row read wins. For example,
     * indexId 4 with one status-'5' row at index 4 returns that row's content_id.
     */
    public String getNextContentId(int channelId, String opusId, int indexId) {
        String contentId = "";
        Cursor cursor = null;
        StringBuilder sql = new StringBuilder();
        sql.append(" select *");
        sql.append(" from content_info as a");
        sql.append(" left join downloadlist as b");
        sql.append(" on a.content_autoid = b.content_autoid");
        sql.append(" where a.opus_id = " + quote(opusId) + " and a.channel_id = '" + channelId + "' and a.index_id = '" + indexId + "'");
        sql.append(" and b.status='5'");
        try {
            cursor = db.queryBySql(sql.toString());
            if (cursor != null) {
               cursor.moveToFirst();
                
                while (!cursor.isAfterLast()) {
                	// A null in the second column of the select * row ends the scan and keeps
                	// whatever contentId already held.
                	if (cursor.getString(1) == null) {
                		break;
                	}
                	contentId = cursor.getString(cursor.getColumnIndex("content_id"));
                	cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return contentId;
    }
    
    /**
     * Finds the nearest earlier status-'5' content, meaning the highest index_id below indexId,
     * and returns {content_id, index_id}. For example, with status-'5' rows at index 2, 3 and 7
     * and indexId 5, the result is the content_id of index 3 and "3". Both entries are empty
     * strings when nothing qualifies or the query fails.
     */
    public String[] getPrevDownloadContentInfo(int channelId, String opusId, int indexId) {
        String contentId = "";
        String selectIndexId = "";
        Cursor cursor = null;
        // Both entries start empty and are overwritten after the finally block with contentId and
        // selectIndexId, which stay empty unless a row was read.
        String[] contentArray = new String[2];
        contentArray[0] = contentId;
        contentArray[1] = selectIndexId;
        StringBuilder sql = new StringBuilder();
        sql.append(" select *");
        sql.append(" from content_info as a");
        sql.append(" left join downloadlist as b");
        sql.append(" on a.content_autoid = b.content_autoid");
        sql.append(" where a.opus_id = " + quote(opusId) + " and a.channel_id = '" + channelId + "' and a.index_id < '" + indexId + "'");
        sql.append(" and b.status='5'");
        // Descending order with limit 1 picks the index closest below indexId rather than the
        // lowest one.
        sql.append(" order by a.index_id desc");
        sql.append(" limit 1");
        try {
            cursor = db.queryBySql(sql.toString());
            if (cursor != null) {
               cursor.moveToFirst();
                
                while (!cursor.isAfterLast()) {
                	if (cursor.getString(1) == null) {
                		break;
                	}
                    contentId = cursor.getString(cursor.getColumnIndex("content_id"));
                    selectIndexId = cursor.getString(cursor.getColumnIndex("index_id"));
                	cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        contentArray[0] = contentId;
        contentArray[1] = selectIndexId;
        return contentArray;
    }
    
    /**
     * Mirror of getPrevDownloadContentInfo that looks forward: the lowest status-'5' index_id
     * above indexId. With rows at 2, 3 and 7 and indexId 5 it yields the content_id of index 7 and
     * "7". With indexId 7 no later row exists, so both entries are empty.
     */
    public String[] getNextDownloadContentInfo(int channelId, String opusId, int indexId) {
        String contentId = "";
        String selectIndexId = "";
        Cursor cursor = null;
        String[] contentArray = new String[2];
        contentArray[0] = contentId;
        contentArray[1] = selectIndexId;
        StringBuilder sql = new StringBuilder();
        sql.append(" select *");
        sql.append(" from content_info as a");
        sql.append(" left join downloadlist as b");
        sql.append(" on a.content_autoid = b.content_autoid");
        sql.append(" where a.opus_id = " + quote(opusId) + " and a.channel_id = '" + channelId + "' and a.index_id > '" + indexId + "'");
        sql.append(" and b.status='5'");
        // Ascending order with limit 1 picks the smallest index above indexId.
        sql.append(" order by a.index_id asc");
        sql.append(" limit 1");
        try {
            cursor = db.queryBySql(sql.toString());
            if (cursor != null) {
               cursor.moveToFirst();
                
                while (!cursor.isAfterLast()) {
                	if (cursor.getString(1) == null) {
                		break;
                	}
                    contentId = cursor.getString(cursor.getColumnIndex("content_id"));
                    selectIndexId = cursor.getString(cursor.getColumnIndex("index_id"));
                	cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        contentArray[0] = contentId;
        contentArray[1] = selectIndexId;
        return contentArray;
    }

    /**
     * Fetches one content by channel, opus and content_id and fills a new DTO field by field from
     * the joined row. No status filter is applied, so a content without a downloadlist row still
     * matches. When nothing matches, the empty DTO is returned, never null.
     */
    public ContentInfoTableDto getEntity(int channelId, String opusId, String contentId) {
        ContentInfoTableDto dto = new ContentInfoTableDto();
        StringBuilder sql = new StringBuilder();
        // quality, plugin_type and is_free carry aliases so the getColumnIndexOrThrow lookups
        // below find them by plain name.
        sql.append(" select a.content_autoid, a.content_name, channel_id, opus_autoid, opus_id, content_id, content_name, a.download_url, a.quality as quality, " +
        		"a.plugin_type as plugin_type, mark_page, total_page, a.add_date, a.index_id, b.status as status, " +
        		"b.finish_date as finish_date, b.save_path as save_path, a.is_free as is_free");
        sql.append(" from content_info as a");
        sql.append(" left join downloadlist as b");
        sql.append(" on a.content_autoid = b.content_autoid");
        sql.append(" where a.opus_id = " + quote(opusId) + " and a.channel_id = '" + channelId + "' and a.content_id=" + quote(contentId));
        Cursor cursor = null;
        try {
            cursor = db.queryBySql(sql.toString());
            if (cursor != null) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // Column 1 here is a.content_name; a null there ends the scan, and fields set
                    // from earlier rows are kept.
                    if (cursor.getString(1) == null) {
                        break;
                    }
                    // Only nine fields are filled: content_autoid, content_name, status,
                    // finish_date, save_path, index_id, quality, plugin_type and is_free. Channel,
                    // opus and content ids, download URL, pages and add date keep the DTO
                    // defaults.
                    dto.setContentAutoId(cursor.getString(cursor.getColumnIndexOrThrow("content_autoid")));
                    dto.setContentName(cursor.getString(cursor.getColumnIndexOrThrow("content_name")));
                    dto.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                    dto.setFinishDate(cursor.getString(cursor.getColumnIndexOrThrow("finish_date")));
                    dto.setSavePath(cursor.getString(cursor.getColumnIndexOrThrow("save_path")));
                    dto.setIndexId(cursor.getInt(cursor.getColumnIndexOrThrow("index_id")));
                    dto.setQuality(cursor.getInt(cursor.getColumnIndexOrThrow("quality")));
                    dto.setPluginType(cursor.getInt(cursor.getColumnIndexOrThrow("plugin_type")));
                    dto.setIsFree(cursor.getInt(cursor.getColumnIndexOrThrow("is_free")));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return dto;
    }

    /**
     * Returns the content row only when its update_date lies more than downloadTime milliseconds
     * in the past, otherwise null. julianday yields days, and multiplying each side by 86400000
     * (ms per day) turns the difference into milliseconds. For example, downloadTime 3600000
     * matches a row stamped by setUpdateDate more than an hour ago. A NULL update_date makes
     * julianday NULL and the comparison NULL, so that row is left out.
     */
    public ContentInfoTableDto getEntity(int channelId, String opusId, String contentId, long downloadTime) {
        String sql = "select * from " + tableName;
        // 'now' is taken in local time because setUpdateDate stores update_date as a local-time
        // string, so both sides use the same clock.
        sql += " where (julianday('now', 'localtime')*86400000 - julianday(update_date)*86400000)> " + downloadTime
                + " and channel_id='" + channelId + "' and opus_id=" + quote(opusId) + " and content_id=" + quote(contentId);
        Cursor cursor = null;
        ContentInfoTableDto dto = null;
        try {
            cursor = db.queryBySql(sql.toString());
            if (cursor != null) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // A null second column ends the scan; dto then holds the row mapped before it,
                    // or null.
                    if (cursor.getString(1) == null) {
                        break;
                    }
                    dto = new ContentInfoTableDto();
                    // getEntity(Cursor) builds its own DTO, so the result is what it maps for this
                    // row; with several matches the last one is returned.
                    dto = getEntity(cursor);

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return dto;
    }
    
    /**
     * Stamps update_date with the current local time for one content; the time-filtered getEntity
     * measures elapsed time from this value. Exceptions from db.excute are not caught here, and
     * this method does not close the db.
     */
    public void setUpdateDate(int channelId, String opusId, String contentId) {
        String sql = "update content_info set update_date=datetime(CURRENT_TIMESTAMP,'localtime')"
                + " where channel_id='" + channelId + "' and opus_id=" + quote(opusId)
                + " and content_id=" + quote(contentId);
        db.excute(sql);
    }

    /**
     * Reads every content of one opus in a channel, joined with its downloadlist and opus_info
     * rows, ordered by the opus add_date. Only the DTO built from the last row read is returned,
     * or null when there are no rows.
     */
    public DownloadingListTableDto getTheamDownloadingDto(int channelId, String opusId) {
        DownloadingListTableDto dlDto = null;
        Cursor cursor = null;
        StringBuilder sql = new StringBuilder();
        sql.append(" select a.content_autoid, ");
        sql.append(" a.channel_id, ");
        sql.append(" a.opus_autoid, ");
        sql.append(" a.opus_id, ");
        sql.append(" a.content_id, ");
        sql.append(" a.download_url, ");
        sql.append(" a.content_name, ");
        sql.append(" a.quality, ");
        sql.append(" a.mark_page,");
        sql.append(" a.add_date as add_date, ");
        sql.append(" a.index_id, ");
        sql.append(" a.plugin_type, ");
        sql.append(" a.is_old, ");
        sql.append(" a.is_free as is_free, ");
        sql.append(" b.status as status, ");
        sql.append(" b.finish_date as finish_date, ");
        sql.append(" b.save_path as save_path,");
        sql.append(" b.progress as progress,");
        sql.append(" b.content_length as content_length,");
        sql.append(" c.thumbnail_url, ");
        sql.append(" c.opus_name as opus_name");
        sql.append(" from content_info as a");
        sql.append(" left join downloadlist as b");
        sql.append(" on a.content_autoid = b.content_autoid");
        // opus_info supplies opus_name and thumbnail_url, stored as opusName and opusUrl; without
        // a matching opus row these columns are NULL in the result.
        sql.append(" left join opus_info as c");
        sql.append(" on c.opus_autoid = a.opus_autoid");
        sql.append(" where ");
        sql.append(" a.channel_id='" + channelId + "'");
        sql.append(" and a.opus_id=" + quote(opusId));
        sql.append(" order by c.add_date ASC");
        try {
            cursor = db.queryBySql(sql.toString());
            if (cursor != null) {
                while (!cursor.isAfterLast()) {
                    // A new DTO per row replaces the previous one, so only the last row survives
                    // the loop.
                    dlDto = new DownloadingListTableDto();
                    dlDto.contentAutoId = cursor.getString(cursor.getColumnIndexOrThrow("content_autoid"));
                    // channelId is copied from the argument rather than read from the row; every
                    // row already matches it through the WHERE clause.
                    dlDto.channelId = channelId;
                    dlDto.opusId = cursor.getString(cursor.getColumnIndexOrThrow("opus_id"));
                    dlDto.opusName = cursor.getString(cursor.getColumnIndexOrThrow("opus_name"));
                    dlDto.contentId = cursor.getString(cursor.getColumnIndexOrThrow("content_id"));
                    dlDto.contentName = cursor.getString(cursor.getColumnIndexOrThrow("content_name"));
                    dlDto.opusUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_url"));
                    dlDto.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("download_url"));
                    dlDto.progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
                    dlDto.contentLength = cursor.getInt(cursor.getColumnIndexOrThrow("content_length"));
                    dlDto.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                    dlDto.addDate = cursor.getString(cursor.getColumnIndexOrThrow("add_date"));
                    dlDto.finishDate = cursor.getString(cursor.getColumnIndexOrThrow("finish_date"));
                    dlDto.savePath = cursor.getString(cursor.getColumnIndexOrThrow("save_path"));
                    dlDto.quality = cursor.getInt(cursor.getColumnIndexOrThrow("quality"));
                    dlDto.markPage = cursor.getString(cursor.getColumnIndexOrThrow("mark_page"));
                    dlDto.indexId = cursor.getInt(cursor.getColumnIndexOrThrow("index_id"));
                    dlDto.pluginType = cursor.getInt(cursor.getColumnIndexOrThrow("plugin_type"));
                    dlDto.isOld = cursor.getInt(cursor.getColumnIndexOrThrow("is_old"));
                    dlDto.isFree = cursor.getInt(cursor.getColumnIndexOrThrow("is_free"));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return dlDto;
    }

    /**
     * Uses the same join as getTheamDownloadingDto across every opus of one channel and collects
     * one DTO per row into a list ordered by opus add_date. The list is empty when nothing matches
     * or the query fails, and partial if mapping fails partway.
     */
    public ArrayList<DownloadingListTableDto> getAllTheamDownloadingDto(int channelId) {
        ArrayList<DownloadingListTableDto> dlDtoList = new ArrayList<DownloadingListTableDto>();
        DownloadingListTableDto dlDto = null;
        Cursor cursor = null;
        StringBuilder sql = new StringBuilder();
        sql.append(" select a.content_autoid, ");
        sql.append(" a.channel_id, ");
        sql.append(" a.opus_autoid, ");
        sql.append(" a.opus_id, ");
        sql.append(" a.content_id, ");
        sql.append(" a.content_name, ");
        sql.append(" a.quality, ");
        sql.append(" a.mark_page,");
        sql.append(" a.add_date as add_date, ");
        sql.append(" a.index_id, ");
        sql.append(" a.plugin_type, ");
        sql.append(" a.is_old, ");
        sql.append(" a.is_free as is_free, ");
        sql.append(" a.download_url, ");
        sql.append(" b.status as status, ");
        sql.append(" b.finish_date as finish_date, ");
        sql.append(" b.save_path as save_path,");
        sql.append(" b.progress as progress,");
        sql.append(" b.content_length as content_length,");
        sql.append(" c.thumbnail_url, ");
        sql.append(" c.opus_name as opus_name");
        sql.append(" from content_info as a");
        sql.append(" left join downloadlist as b");
        sql.append(" on a.content_autoid = b.content_autoid");
        sql.append(" left join opus_info as c");
        sql.append(" on c.opus_autoid = a.opus_autoid");
        sql.append(" where ");
        sql.append(" a.channel_id='" + channelId + "'");
        sql.append(" order by c.add_date ASC");
        try {
            cursor = db.queryBySql(sql.toString());
            if (cursor != null) {
                // The loop advances with moveToNext() at the top of each pass, so it ends when the
                // cursor runs past the last row.
                while (cursor.moveToNext()) {
                    dlDto = new DownloadingListTableDto();
                    dlDto.contentAutoId = cursor.getString(cursor.getColumnIndexOrThrow("content_autoid"));
                    dlDto.channelId = channelId;
                    dlDto.opusId = cursor.getString(cursor.getColumnIndexOrThrow("opus_id"));
                    dlDto.opusName = cursor.getString(cursor.getColumnIndexOrThrow("opus_name"));
                    dlDto.contentId = cursor.getString(cursor.getColumnIndexOrThrow("content_id"));
                    dlDto.contentName = cursor.getString(cursor.getColumnIndexOrThrow("content_name"));
                    dlDto.opusUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_url"));
                    dlDto.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("download_url"));
                    dlDto.progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
                    dlDto.contentLength = cursor.getInt(cursor.getColumnIndexOrThrow("content_length"));
                    dlDto.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                    dlDto.addDate = cursor.getString(cursor.getColumnIndexOrThrow("add_date"));
                    dlDto.finishDate = cursor.getString(cursor.getColumnIndexOrThrow("finish_date"));
                    dlDto.savePath = cursor.getString(cursor.getColumnIndexOrThrow("save_path"));
                    dlDto.quality = cursor.getInt(cursor.getColumnIndexOrThrow("quality"));
                    dlDto.markPage = cursor.getString(cursor.getColumnIndexOrThrow("mark_page"));
                    dlDto.indexId = cursor.getInt(cursor.getColumnIndexOrThrow("index_id"));
                    dlDto.pluginType = cursor.getInt(cursor.getColumnIndexOrThrow("plugin_type"));
                    dlDto.isOld = cursor.getInt(cursor.getColumnIndexOrThrow("is_old"));
                    dlDto.isFree = cursor.getInt(cursor.getColumnIndexOrThrow("is_free"));
                    dlDtoList.add(dlDto);
                }
                return dlDtoList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return dlDtoList;
    }
    
    /**
     * Lists the contents of one channel with download, progress and opus details, in index_id
     * order. For channels other than THEME the list is limited to the given opus ids; THEME
     * returns every content of the channel and ignores opusIds. No status filter is applied, so
     * finished and unfinished rows come back together, along with contents that have no
     * downloadlist row.
     */
    public ArrayList<DownloadingListTableDto> getDownloadingList(int channelId, String opusIds) {
    	
        ArrayList<DownloadingListTableDto> dtoList = new ArrayList<DownloadingListTableDto>();
        DownloadingListTableDto dto = null;
        StringBuilder sql = new StringBuilder();
        sql.append(" select a.content_autoid, ");
        sql.append(" a.channel_id, ");
        sql.append(" a.opus_autoid, ");
        sql.append(" a.opus_id, ");
        sql.append(" a.content_id, ");
        sql.append(" a.content_name, ");
        sql.append(" a.quality, ");
        sql.append(" a.mark_page,");
        sql.append(" a.add_date as add_date, ");
        sql.append(" a.index_id, ");
        sql.append(" a.plugin_type, ");
        // a.content_length is aliased show_length so it stays apart from b.content_length, which
        // is read as content_length; the DTO keeps both values, as showLength and contentLength.
        sql.append(" a.content_length as show_length, ");
        sql.append(" a.is_old, ");
        sql.append(" a.is_free as is_free, ");
        sql.append(" a.download_url, ");
        sql.append(" b.status as status, ");
        sql.append(" b.finish_date as finish_date, ");
        sql.append(" b.save_path as save_path,");
        sql.append(" b.progress as progress,");
        sql.append(" b.content_length as content_length,");
        sql.append(" c.thumbnail_url, ");
        sql.append(" c.opus_name as opus_name");
        sql.append(" from content_info as a");
        sql.append(" left join downloadlist as b");
        sql.append(" on a.content_autoid = b.content_autoid");
        sql.append(" left join opus_info as c");
        sql.append(" on c.opus_autoid = a.opus_autoid");
        sql.append(" where ");
        sql.append(" a.channel_id='" + channelId + "'");
        if (channelId != ChannelEnum.THEME.toInt()) {//如果 主题下载 则不按指定ids查询
        	// A comma after position 0 selects the IN form, so "12,34" becomes opus_id in
        	// ('12','34'). A single id, an empty string, or a string that starts with a comma such
        	// as ",5" takes the equality branch. A null opusIds is quoted as the text 'null'.
        	if (opusIds != null && !"".equals(opusIds) && opusIds.indexOf(",") > 0) {
        		sql.append(" and a.opus_id in (" + quoteList(opusIds) + ")");
        	} else {
        		sql.append(" and a.opus_id=" + quote(opusIds));
        	}
        }
        sql.append(" order by a.index_id ASC");
        Cursor cursor = null;

        try {
            cursor = db.queryBySql(sql.toString());
            if (cursor != null) {
                while (!cursor.isAfterLast()) {
                	dto = new DownloadingListTableDto();
                	dto.contentAutoId = cursor.getString(cursor.getColumnIndexOrThrow("content_autoid"));
                	dto.channelId = channelId;
                	String channelName = "";
                	// Display name chosen from ChannelEnum; any other channel leaves it empty. The
                	// same three-way mapping appears in getDownloadInfo and
                	// getDownloadingList(String).
                	if (channelId == ChannelEnum.CARTOON.toInt()) {
                		channelName = "漫画";
                	} else if (channelId == ChannelEnum.ANIMATION.toInt()) {
                		channelName = "动画";
                	} else if (channelId == ChannelEnum.THEME.toInt()) {
                		channelName = "主题";
                	}
                	dto.channelName = channelName;
                	dto.opusId = cursor.getString(cursor.getColumnIndexOrThrow("opus_id"));
                	dto.opusName = cursor.getString(cursor.getColumnIndexOrThrow("opus_name"));
                	dto.contentId = cursor.getString(cursor.getColumnIndexOrThrow("content_id"));
                	dto.contentName = cursor.getString(cursor.getColumnIndexOrThrow("content_name"));
                	dto.opusUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_url"));
                	dto.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("download_url"));
                	dto.progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
                	dto.contentLength = cursor.getInt(cursor.getColumnIndexOrThrow("content_length"));
                	dto.showLength = cursor.getLong(cursor.getColumnIndexOrThrow("show_length"));
                	dto.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                	dto.addDate = cursor.getString(cursor.getColumnIndexOrThrow("add_date"));
                	dto.finishDate = cursor.getString(cursor.getColumnIndexOrThrow("finish_date"));
                	dto.savePath = cursor.getString(cursor.getColumnIndexOrThrow("save_path"));
                	dto.quality = cursor.getInt(cursor.getColumnIndexOrThrow("quality"));
                	dto.markPage = cursor.getString(cursor.getColumnIndexOrThrow("mark_page"));
                	dto.indexId = cursor.getInt(cursor.getColumnIndexOrThrow("index_id"));
                	dto.pluginType = cursor.getInt(cursor.getColumnIndexOrThrow("plugin_type"));
                	dto.isOld = cursor.getInt(cursor.getColumnIndexOrThrow("is_old"));
                	dto.isFree = cursor.getInt(cursor.getColumnIndexOrThrow("is_free"));
                	PrintLog.d("hdm_download", "progress=" + dto.progress);
                	dtoList.add(dto);
                    cursor.moveToNext();
                }
                return dtoList;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return dtoList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return dtoList;
    }
    /**
     * Calls the String overload with an empty id, which skips the content_autoid filter and
     * returns every content whose download status is not '5'.
     */
    public ArrayList<DownloadingListTableDto> getDownloadingList() {
        return getDownloadingList("");
    }
    
    /**
     * Runs the not-'5' query for one content_autoid and returns its first row, or null when that
     * content has no such download row. An empty contentAutoId disables the filter, so the first
     * unfinished row overall would be returned.
     */
    public DownloadingListTableDto getDownloadingEntity(String contentAutoId) {
    	ArrayList<DownloadingListTableDto> downloadingList = getDownloadingList(contentAutoId);
    	return downloadingList != null && downloadingList.size() > 0 ? downloadingList.get(0) : null;
    }
    
    /**
     * Looks up one content by opus_id and content_id across all channels and reads channel_id from
     * the row to pick the display name. It returns null when there is no row or mapping throws;
     * thumbnail_url is not selected, so opusUrl is never set.
     */
    public DownloadingListTableDto getDownloadInfo(String opusId,String contentId) {
    	StringBuilder sql = new StringBuilder();
    	sql.append("" +
    			" select a.content_autoid,  " +
    			"a.channel_id,  " +
    			"a.opus_autoid,  " +
    			"a.opus_id,  " +
    			"a.content_id,  " +
    			"a.content_name,  " +
    			"a.quality,  " +
    			"a.mark_page,  " +
    			"a.index_id,  " +
    			"a.plugin_type,  " +
    			"a.is_old,  " +
    			"a.is_free as is_free,  " +
    			"a.add_date as add_date,  " +
    			"a.download_url,  " +
    			"b.status as status,  " +
    			"b.finish_date as finish_date,  " +
    			"b.save_path as save_path ," +
				" b.progress as progress," +
				" b.content_length as content_length," +
    			" c.opus_name as opus_name");
    	sql.append(" from content_info as a");
    	sql.append(" left join downloadlist as b");
    	sql.append(" on a.content_autoid = b.content_autoid");
    	sql.append(" left join opus_info as c");
    	sql.append(" on c.opus_autoid = a.opus_autoid");
    	sql.append(" where ");

    	String addSql = " a.opus_id=" + quote(opusId);
    	addSql += " and a.content_id=" + quote(contentId);
    	// The query runs before the try, so an exception from queryBySql reaches the caller
    	// without passing through the finally block.
    	Cursor cursor = db.queryBySql(sql.toString() + addSql + " order by a.index_id ASC");
        try {
            if (cursor != null) {
	            while (!cursor.isAfterLast()) {	
	            	DownloadingListTableDto dto = new DownloadingListTableDto();
	            	dto.contentAutoId = cursor.getString(cursor.getColumnIndexOrThrow("content_autoid"));
                	int channelId = cursor.getInt(cursor.getColumnIndexOrThrow("channel_id"));
                	dto.channelId = channelId;
                	String channelName = "";
                	if (channelId == ChannelEnum.CARTOON.toInt()) {
                		channelName = "漫画";
                	} else if (channelId == ChannelEnum.ANIMATION.toInt()) {
                		channelName = "动画";
                	} else if (channelId == ChannelEnum.THEME.toInt()) {
                		channelName = "主题";
                	}
                	dto.channelName = channelName;
                	dto.opusId = cursor.getString(cursor.getColumnIndexOrThrow("opus_id"));
                	dto.opusName = cursor.getString(cursor.getColumnIndexOrThrow("opus_name"));
                	dto.contentId = cursor.getString(cursor.getColumnIndexOrThrow("content_id"));
                	dto.contentName = cursor.getString(cursor.getColumnIndexOrThrow("content_name"));
                	dto.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("download_url"));
                	dto.progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
                	dto.contentLength = cursor.getInt(cursor.getColumnIndexOrThrow("content_length"));
                	dto.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                	dto.addDate = cursor.getString(cursor.getColumnIndexOrThrow("add_date"));
                	dto.finishDate = cursor.getString(cursor.getColumnIndexOrThrow("finish_date"));
                	dto.savePath = cursor.getString(cursor.getColumnIndexOrThrow("save_path"));
                	dto.quality = cursor.getInt(cursor.getColumnIndexOrThrow("quality"));
                	dto.markPage = cursor.getString(cursor.getColumnIndexOrThrow("mark_page"));
                	dto.indexId = cursor.getInt(cursor.getColumnIndexOrThrow("index_id"));
                	dto.pluginType = cursor.getInt(cursor.getColumnIndexOrThrow("plugin_type"));
                	dto.isOld = cursor.getInt(cursor.getColumnIndexOrThrow("is_old"));
                	dto.isFree = cursor.getInt(cursor.getColumnIndexOrThrow("is_free"));
                	// Returning from inside the loop keeps only the first row; the finally block
                	// still closes the cursor and db before the return completes.
                	return dto;
	            }
            }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return null;
    }
    
    /**
     * Lists contents whose downloadlist status is anything other than '5', optionally narrowed to
     * one content_autoid, in index_id order. Contents with no downloadlist row are excluded
     * because NULL <> '5' is NULL, not true. channel_id comes from each row, so contents of every
     * channel appear in one list.
     */
    public ArrayList<DownloadingListTableDto> getDownloadingList(String contentAutoId) {
        ArrayList<DownloadingListTableDto> dtoList = new ArrayList<DownloadingListTableDto>();
        StringBuilder sql = new StringBuilder();
        sql.append(" select a.content_autoid, ");
        sql.append(" a.channel_id, ");
        sql.append(" a.opus_autoid, ");
        sql.append(" a.opus_id, ");
        sql.append(" a.content_id, ");
        sql.append(" a.content_name, ");
        sql.append(" a.quality, ");
        sql.append(" a.mark_page, ");
        sql.append(" a.index_id, ");
        sql.append(" a.plugin_type, ");
        sql.append(" a.is_old, ");
        sql.append(" a.is_free as is_free, ");
        sql.append(" a.add_date as add_date, ");
        sql.append(" a.download_url, ");
        sql.append(" b.status as status, ");
        sql.append(" b.finish_date as finish_date, ");
        sql.append(" b.save_path as save_path ,");
        sql.append(" b.progress as progress,");
        sql.append(" b.content_length as content_length,");
        sql.append(" c.opus_name as opus_name");
        sql.append(" from content_info as a");
        sql.append(" left join downloadlist as b");
        sql.append(" on a.content_autoid = b.content_autoid");
        sql.append(" left join opus_info as c");
        sql.append(" on c.opus_autoid = a.opus_autoid");
        sql.append(" where ");
        sql.append(" b.status <> '5'");
        
        
        // Only an exact empty string skips the filter; a null contentAutoId is quoted as the text
        // 'null'.
        if (!"".equals(contentAutoId)) {
        	sql.append(" and a.content_autoid=" + quote(contentAutoId));
        }
        sql.append(" order by a.index_id ASC");
        Cursor cursor = db.queryBySql(sql.toString());
        try {
            if (cursor != null) {
            while (!cursor.isAfterLast()) {	
            	DownloadingListTableDto dto = new DownloadingListTableDto();
            	dto.contentAutoId = cursor.getString(cursor.getColumnIndexOrThrow("content_autoid"));
            	int channelId = cursor.getInt(cursor.getColumnIndexOrThrow("channel_id"));
        		dto.channelId = channelId;
        		String channelName = "";
        		if (channelId == ChannelEnum.CARTOON.toInt()) {
        			channelName = "漫画";
        		} else if (channelId == ChannelEnum.ANIMATION.toInt()) {
        			channelName = "动画";
        		} else if (channelId == ChannelEnum.THEME.toInt()) {
        			channelName = "主题";
        		}
        		dto.channelName = channelName;
        		dto.opusId = cursor.getString(cursor.getColumnIndexOrThrow("opus_id"));
        		dto.opusName = cursor.getString(cursor.getColumnIndexOrThrow("opus_name"));
        		dto.contentId = cursor.getString(cursor.getColumnIndexOrThrow("content_id"));
        		dto.contentName = cursor.getString(cursor.getColumnIndexOrThrow("content_name"));
        		dto.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("download_url"));
        		dto.progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        		dto.contentLength = cursor.getInt(cursor.getColumnIndexOrThrow("content_length"));
        		dto.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        		dto.addDate = cursor.getString(cursor.getColumnIndexOrThrow("add_date"));
        		dto.finishDate = cursor.getString(cursor.getColumnIndexOrThrow("finish_date"));
        		dto.savePath = cursor.getString(cursor.getColumnIndexOrThrow("save_path"));
        		dto.quality = cursor.getInt(cursor.getColumnIndexOrThrow("quality"));
        		dto.markPage = cursor.getString(cursor.getColumnIndexOrThrow("mark_page"));
        		dto.indexId = cursor.getInt(cursor.getColumnIndexOrThrow("index_id"));
        		dto.pluginType = cursor.getInt(cursor.getColumnIndexOrThrow("plugin_type"));
            	dto.isOld = cursor.getInt(cursor.getColumnIndexOrThrow("is_old"));
            	dto.isFree = cursor.getInt(cursor.getColumnIndexOrThrow("is_free"));
            	dtoList.add(dto);
	            cursor.moveToNext();
            }
        }
        } catch (Exception e) {
        	e.printStackTrace();
        }finally {
        	if (cursor != null) {
        		cursor.close();
        	}
        	db.close();
        }
        return dtoList;
    }
    
    /**
     * Fetches a content by content_autoid with its download status, finish date and save path. An
     * empty DTO is returned rather than null when nothing matches. With several rows, the one
     * mapped last, which has the oldest add_date, wins.
     */
    public ContentInfoTableDto getEntityByContentAutoid(String contentAutoId) {
        ContentInfoTableDto item = new ContentInfoTableDto();
        StringBuilder sql = new StringBuilder();
        // channel_id is aliased so the getColumnIndexOrThrow lookup in getEntity(Cursor) finds it
        // under its plain name.
        sql.append(" select a.content_autoid, a.channel_id as channel_id, a.opus_autoid, a.opus_id, a.content_id, a.content_name, a.download_url, a.quality, " +
        		"a.mark_page, a.total_page, a.add_date, a.index_id, a.plugin_type, b.status as status, b.finish_date as finish_date, b.save_path as save_path");
        sql.append(" from content_info as a");
        sql.append(" left join downloadlist as b");
        sql.append(" on a.content_autoid = b.content_autoid  ");
        sql.append(" where a.content_autoid = " + quote(contentAutoId));
        sql.append(" order by a.add_date desc");
        Cursor cursor = null;
        try {
            cursor = db.queryBySql(sql.toString());
            if (cursor != null) {
                // getCount() > 0 keeps an empty result away from the loop, so item stays the empty
                // DTO.
                if(cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    
                    while (!cursor.isAfterLast()) {
                        // Column 1 here is a.channel_id; a null there ends the scan.
                        if(cursor.getString(1) == null)
                            break;
                        item = getEntity(cursor);
                        item.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                        item.setFinishDate(cursor.getString(cursor.getColumnIndexOrThrow("finish_date")));
                        item.setSavePath(cursor.getString(cursor.getColumnIndexOrThrow("save_path")));
                        cursor.moveToNext();
                    }
                }  
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return item;
    }

    /**
     * Returns the status-'5' content with the lowest index_id in one opus and channel, or null
     * when there is none. For contents at index 1, 2 and 3 where only 2 and 3 have status '5', the
     * result is the content at index 2.
     */
    public ContentInfoTableDto getLeastDownloadByOpusId(int channelId, String opusId) {
        ContentInfoTableDto item = null;
        StringBuilder sql = new StringBuilder();
        sql.append(" select a.content_autoid, a.channel_id as channel_id, a.opus_autoid, a.opus_id, a.content_id, a.content_name, a.download_url, a.quality, a.index_id, a.plugin_type, " +
            "a.mark_page, a.total_page, a.add_date, b.status as status, b.finish_date as finish_date, b.save_path as save_path");
        sql.append(" from content_info as a");
        sql.append(" left join downloadlist as b");
        sql.append(" on a.content_autoid = b.content_autoid  ");
        sql.append(" where ");
        sql.append(" a.channel_id='" + channelId + "'");
        sql.append(" and a.opus_id=" + quote(opusId));
        sql.append(" and b.status = '5'");
        // SQLite reads limit 0,1 as offset 0, count 1, so only the first row after sorting is
        // returned.
        sql.append(" order by a.index_id asc limit 0,1");
        Cursor cursor = null;

        try {
            cursor = db.queryBySql(sql.toString());
            if (cursor != null) {
                if(cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    
                    while (!cursor.isAfterLast()) {
                        if(cursor.getString(1) == null)
                            break;
                        item = getEntity(cursor);
                        item.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                        item.setFinishDate(cursor.getString(cursor.getColumnIndexOrThrow("finish_date")));
                        item.setSavePath(cursor.getString(cursor.getColumnIndexOrThrow("save_path")));
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return item;
    }
    
    /**
     * Maps the content_info columns of the current row. The ...OrThrow lookups throw when a column
     * is absent from the select. That exception is caught here, so every field after the missing
     * column keeps its default. For example, a select without index_id or plugin_type leaves
     * those fields and add_date unset. The plain getColumnIndex lookups return -1 for an
     * absent column.
     */
    @Override
    public ContentInfoTableDto getEntity(Cursor cursor ) {
    	// A new DTO is returned even for a null or empty cursor, so callers never get null from
    	// this method.
    	ContentInfoTableDto ce = new ContentInfoTableDto();
    	if(cursor != null){
	    	try {
	    		// getCount() only shows that the result is not empty; values come from wherever
	    		// the cursor is positioned, and each caller in this class moves it onto a row
	    		// first.
	    		if (cursor.getCount() > 0) {
		    		ce.setContentAutoId(cursor.getString(cursor.getColumnIndex("content_autoid")));
		    		ce.setChannelId(cursor.getInt(cursor.getColumnIndexOrThrow("channel_id")));
		    		ce.setOpusAutoId(cursor.getString(cursor.getColumnIndex("opus_autoid")));
		    		ce.setOpusId(cursor.getString(cursor.getColumnIndex("opus_id")));
		    		ce.setContentId(cursor.getString(cursor.getColumnIndex("content_id")));
		    		ce.setContentName(cursor.getString(cursor.getColumnIndex("content_name")));
		    		ce.setDownloadUrl(cursor.getString(cursor.getColumnIndex("download_url")));
		    		ce.setQuality(cursor.getInt(cursor.getColumnIndex("quality")));
		    		ce.setMarkPage(cursor.getInt(cursor.getColumnIndex("mark_page")));
		    		ce.setTotalPage(cursor.getInt(cursor.getColumnIndex("total_page")));
		    		ce.setIndexId(cursor.getInt(cursor.getColumnIndexOrThrow("index_id")));
		    		ce.setPluginType(cursor.getInt(cursor.getColumnIndexOrThrow("plugin_type")));
		    		ce.setAddDate(cursor.getString(cursor.getColumnIndex("add_date")));
	    		}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
    	} 
    	return ce;
    }

    /**
     * Succeeds when insertReturnRowId gives back a non-empty content_autoid, which happens only
     * when db.insert reported a positive row id.
     */
    @Override
    public boolean insert(ContentInfoTableDto item) {
    	String rowId = this.insertReturnRowId(item);
        if ("".equals(rowId)) {
            return false;
        }
        return true;
    }

    /**
     * Inserts one content_info row and returns its content_autoid, or the empty string when the
     * insert fails. The key is computed by DataUtil.format from the channel id, opus id and
     * content id, not taken from item. mark_page, total_page, watch_type, add_date, is_old and
     * update_date are not written here.
     */
    public String insertReturnRowId(ContentInfoTableDto item) {
        ContentValues values = new ContentValues();
        String autoId = DataUtil
                .format(String.valueOf(item.getChannelId()), item.getOpusId(), item.getContentId());
        values.put("content_autoid", autoId);
        values.put("opus_autoid", item.getOpusAutoId());
        values.put("channel_id", item.getChannelId());
        values.put("opus_id", item.getOpusId());
        values.put("content_id", item.getContentId());
        values.put("content_name", item.getContentName());
        values.put("download_url", item.getDownloadUrl());
        values.put("index_id", item.getIndexId());
        values.put("plugin_type", item.getPluginType());
        values.put("quality", item.getQuality());
        values.put("content_length", item.getContentLength());
        values.put("is_free", item.getIsFree());
        long newRowId = db.insert(values, tableName);
        // A zero or negative row id counts as failure; only then is the computed key replaced by
        // the empty string.
        if (newRowId <= 0) {
        	autoId = "";
        }
        return autoId;
    }

    public String getAllListRecord() {
        String resultString = "";
        String videoResultString = "";
        String mangaResultString = "";

        videoResultString = getContentListRecord("2");
        mangaResultString = getContentListRecord("4");

        if (isNullOrEmpty(videoResultString) && isNullOrEmpty(mangaResultString)) {
            resultString = "";
        }
        else if (isNullOrEmpty(videoResultString)) {
            resultString = mangaResultString;
        }
        else if (isNullOrEmpty(mangaResultString)) {
            resultString = videoResultString;
        }
        else { // 两者都有效
            resultString = videoResultString + "##" + mangaResultString;
        }
        return resultString;
    }

    /**
     * 根據渠道類型獲取內容提交記錄 
     */
    public String getContentListRecord(String channelId) {
        // Collects, for contents whose index_id is null or below 1, their content_ids joined by
        // commas and prefixed by the channel id and "@@". For ids x and y in channel "2" the
        // builder holds "x,y,", which becomes "2@@x,y," and, after the final trim, "2@@x,y". No
        // matching ids gives the empty string.
        StringBuilder contentIdBuilder = new StringBuilder();
        String resultContentids = "";
        Cursor cursor = null;
        StringBuilder sql = new StringBuilder();
        sql.append(" select *");
        sql.append(" from content_info");
        // channelId is a String here, so it goes through quote instead of being written in as an
        // int.
        sql.append(" where channel_id = " + quote(channelId) + " and ((index_id is null) or (index_id < 1))");
        try {
            cursor = db.queryBySql(sql.toString());
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String contentId = getEntityToString(cursor);
                    if (!isNullOrEmpty(contentId)) {
                        contentIdBuilder.append(contentId);
                    }
                    cursor.moveToNext();
                }
            }
            
            resultContentids = contentIdBuilder.toString();
            
            // The early return keeps the trim below from running on an empty string, where
            // length() - 1 would be -1.
            if (isNullOrEmpty(resultContentids)) {
                return "";
            }
            else {
                resultContentids = channelId + "@@" + resultContentids;
            }
            // 去掉末尾的，
            resultContentids = resultContentids.substring(0, resultContentids.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return resultContentids;
    }

    /**
     * Marks one content as watched by setting watch_type to 1, which removes it from the counts in
     * getOpusNoWatchContent. Like setUpdateDate, it neither catches exceptions nor closes the db.
     */
    public void setUpdateWatchType(int channelId, String opusId, String contentId) {
        String sql = "update content_info set watch_type = 1"
                + " where channel_id='" + channelId + "' and opus_id=" + quote(opusId)
                + " and content_id=" + quote(contentId);
        db.excute(sql);
    }
    
    /**
     * Counts, per opus, the contents that have a status-'5' downloadlist row and a watch_type that
     * is null or 0. The map key is the channelId argument, an underscore and the opus id: channel
     * "3" and opus "77" with four such contents give "3_77" → 4. When channelId equals
     * ChannelEnum.ALL as a string, all channels are counted, but keys still carry the argument
     * rather than each row's channel_id.
     */
    public HashMap<String, Integer> getOpusNoWatchContent(String channelId) {
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        StringBuilder sql = new StringBuilder();
        sql.append(" select channel_id, opus_id, count(1) as count");
        sql.append(" from content_info as a");
        // channelId.equals runs before the try, so a null argument throws to the caller before any
        // query.
        if (channelId.equals(String.valueOf(ChannelEnum.ALL.toInt()))) {
        	sql.append(" where ((watch_type is null) or (watch_type = 0))");
        } else {
        	sql.append(" where channel_id = " + quote(channelId) + " and ((watch_type is null) or (watch_type = 0))");
        }
        // EXISTS filters on downloadlist without joining it, so each content is counted once even
        // if several downloadlist rows point at it.
        sql.append(" and exists(select * from downloadlist where content_autoid=a.content_autoid and status = '5')");
        sql.append(" group by channel_id,opus_id");
        
        Cursor cursor = null;
        try {
            cursor = db.queryBySql(sql.toString());
            if (cursor != null) {
                while (!cursor.isAfterLast()) {
                    String opusId = cursor.getString(cursor.getColumnIndexOrThrow("opus_id"));
                    int count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                    hashMap.put(channelId + "_" + opusId, count);
                    cursor.moveToNext();
                }
                return hashMap;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return hashMap;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return hashMap;
    }
    
    /**
     * Counts every content_info row for the channel and opus, whatever its download status; the
     * result is 0 when no cursor comes back or the query fails.
     */
    public int getDownloadCount(String channelId, String opusId) {
    	int count = 0;
    	StringBuilder sql = new StringBuilder();
        sql.append(" select count(1)");
        sql.append(" from content_info");
        sql.append(" where channel_id = " + quote(channelId) + " and opus_id= " + quote(opusId));
        Cursor cursor = null;
        try {
            cursor = db.queryBySql(sql.toString());
            if (cursor == null) {
            	return count;
            }
            count = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return count;
    }

    /**
     * True only for null or the empty string; whitespace counts as content.
     */
    private boolean isNullOrEmpty(String content) {
        return content == null || "".equals(content);
    }

    /**
     * Wraps a value in single quotes for writing into SQL and doubles any quote inside it, as
     * DatabaseUtils.sqlEscapeString does, so O'Neil becomes 'O''Neil'. String.valueOf turns null
     * into the text "null", so a null argument becomes 'null' rather than SQL NULL.
     */
    private String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Turns a comma-separated id string into quoted literals for an IN clause. Each piece is
     * trimmed, loses one pair of surrounding single quotes so already-quoted ids are not quoted
     * twice, and then goes through quote. For example, " 'a', b" gives 'a','b'. An empty middle
     * piece, as in "a,,b", becomes '', while String.split drops trailing empty pieces, so "a,b,"
     * gives 'a','b'.
     */
    private String quoteList(String values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values.split(",")) {
            String v = value.trim();
            // The length check keeps a lone "'" from being cut with substring(1, 0), which would
            // throw.
            if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1);
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(quote(v));
        }
        return sb.toString();
    }

    /**
     * Returns the current row's content_id followed by a comma, the unit that getContentListRecord
     * concatenates. It returns the empty string when the cursor is null or empty, or when the read
     * throws.
     */
    private String getEntityToString(Cursor cursor) {
        try {
            if (cursor != null && cursor.getCount() > 0) {
                return cursor.getString(cursor.getColumnIndex("content_id")) + ",";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
