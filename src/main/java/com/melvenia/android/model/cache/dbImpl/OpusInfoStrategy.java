/*
 * Maps rows of the local opus_info table to and from opus beans, and runs the download-manager
 * queries that join downloadlist, content_info and opus_info. getEntity turns a cursor row into an
 * OpusInfoTableDto, and the insert methods write rows keyed by an opus_autoid that DataUtil.format
 * builds from the channel id and opus id. For the download list, getDownloadInfoListByChannelId
 * builds one DTO per opus, and the three count methods then write their counts into those same
 * objects by matching opus_autoid, so the list has to exist first. Every query method uses the
 * inherited db, closes its cursor and calls db.close() in a finally block.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfo;
import com.melvenia.android.model.bean.download.DownloadedOpusInfoDto;
import com.melvenia.android.model.bean.download.DownloadedThemeInfoDto;
import com.melvenia.android.model.bean.table.DwnMgrOpusInfoTableDto;
import com.melvenia.android.model.bean.table.OpusInfoTableDto;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.FileManager;
import com.melvenia.common.util.DataUtil;

import java.util.ArrayList;

/**
 * Supplies opus_info's table name and column list to IDBStrategy and adds opus-specific SQL on top
 * of the inherited db handle.
 */
public class OpusInfoStrategy extends IDBStrategy<OpusInfoTableDto> {
    /**
     * Also used directly by both insertReturnRowId overloads as the target table of db.insert.
     */
    private static final String tableName = "opus_info";
    /**
     * The order of this array matters: getEntity walks it with a running index and pairs each
     * position with a fixed setter and getter type. Reordering or inserting a name here shifts
     * every later column onto the wrong setter.
     */
    private static final String[] columns = new String[] {
            "opus_autoid", //作品ID，由channel_id和opus_id拼接
            "channel_id",//所属频道
            "opus_id", //作品ID
            "opus_name",//作品名
            "author",//作者
            "star",//星级
            "description",//作品描述
            "thumbnail_save_path",//本地缩略图路径
            "thumbnail_url",//缩略图url
            "total_num", // 该作品连载集数
            "downloaded_num", // 已下载集数
            "add_date"      //插入时间
    };
    /**
     * Passes the static table name and columns up to the parent's fields so inherited code works
     * on opus_info.
     */
    public OpusInfoStrategy() {
        super.tableName = tableName;
        super.columns = columns;
    }
    /**
     * Builds one OpusInfoTableDto from the cursor's current row and does not move the cursor. It
     * returns null for a null cursor, and also when any lookup throws. For example, if a column is
     * missing, getColumnIndexOrThrow throws IllegalArgumentException and the half-filled object is
     * dropped.
     */
    @Override
    public OpusInfoTableDto getEntity(Cursor cursor) {
        OpusInfoTableDto table = null;
        int index = 0;
        if (cursor != null) {
            try {
                table = new OpusInfoTableDto();
                // index goes from 0 to 11 across these twelve calls, matching the twelve entries
                // of columns. opus_autoid is read first, and getInt is used for channel_id, star,
                // total_num and downloaded_num.
                table.setOpusAutoId(cursor.getString(cursor.getColumnIndexOrThrow(columns[index++])));
                table.setChannelId(cursor.getInt(cursor.getColumnIndexOrThrow(columns[index++])));
                table.setOpusId(cursor.getString(cursor.getColumnIndexOrThrow(columns[index++])));
                table.setOpusName(cursor.getString(cursor.getColumnIndexOrThrow(columns[index++])));
                table.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow(columns[index++])));
                table.setStar(cursor.getInt(cursor.getColumnIndexOrThrow(columns[index++])));
                table.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(columns[index++])));
                table.setThumbnailSavePath(cursor.getString(cursor.getColumnIndexOrThrow(columns[index++])));
                table.setThumbnailUrl(cursor.getString(cursor.getColumnIndexOrThrow(columns[index++])));
                table.setTotalNum(cursor.getInt(cursor.getColumnIndexOrThrow(columns[index++])));
                table.setDownloadedNum(cursor.getInt(cursor.getColumnIndexOrThrow(columns[index++])));
                table.setAddDate(cursor.getString(cursor.getColumnIndexOrThrow(columns[index++])));
            }
            catch (Exception ex) {
                // Failure is reported only through the stack trace, so callers see it as a null
                // row.
                ex.printStackTrace();
                table = null;
            }
        }
        return table;
    }
    
    // 转义SQL字符串中的单引号
    private static String escapeSql(Object value) {
        // Doubles each single quote so the value stays inside the quoted SQL literal: O'Neil
        // becomes O''Neil. String.valueOf turns a null value into the text null, so a null field
        // is written as those four letters rather than as SQL NULL.
        return String.valueOf(value).replace("'", "''");
    }
    
    /**
     * Writes a row by building a literal INSERT statement. It returns db.insert's result, or false
     * if anything throws. The exception is swallowed without logging, so a failure (for example, a
     * null info) looks the same as a rejected insert.
     */
    @Override
    public boolean insert(OpusInfoTableDto info) {
        boolean result = false;
        try {
            // The key comes from the same DataUtil.format call on channel id and opus id that
            // insertReturnRowId uses, so rows from either method get the same opus_autoid for the
            // same inputs.
            String s_opusautoid = "\'" + escapeSql(DataUtil.format(String.valueOf(info.getChannelId()), info.getOpusId())) + "\', ";
            // Channel id and star are numbers, so they are quoted without going through escapeSql.
            String s_channel = "\'" + info.getChannelId() + "\', ";
            String s_opusid = "\'" + escapeSql(info.getOpusId()) + "\', ";
            String s_opusname = "\'" + escapeSql(info.getOpusName()) + "\', ";
            String s_author = "\'" + escapeSql(info.getAuthor()) + "\', ";
            String s_star = "\'" + info.getStar() + "\', ";
            String s_description = "\'" + escapeSql(info.getDescription()) + "\', ";
            String s_thumbnail_save_path = "\'" + escapeSql(info.getThumbnailSavePath()) + "\', ";
            // The last value has no trailing comma because the closing parenthesis follows it.
            String s_thumbnail_url = "\'" + escapeSql(info.getThumbnailUrl()) + "\'";
            // Only nine columns are named: total_num, downloaded_num and add_date are not written
            // by this statement.
            String sql = "insert into opus_info (opus_autoid,channel_id, opus_id, opus_name, author, star, description, thumbnail_save_path, thumbnail_url) values( " 
                    + s_opusautoid + s_channel + s_opusid + s_opusname + s_author + s_star + s_description + s_thumbnail_save_path + s_thumbnail_url + ")";
            result = db.insert(sql);
        }
        catch (Exception ex) {
            
        }
        return result;
    }
    
    /**
     * Inserts through ContentValues instead of literal SQL, so no quote escaping is needed. It
     * returns the generated opus_autoid on success. If db.insert gives zero or a negative number,
     * it returns an empty string, so callers should check isEmpty rather than null.
     */
    public String insertReturnRowId(OpusInfoTableDto info) {
    	String result = "";
    	ContentValues cv = new ContentValues();
    	// Built once and used both as the stored key and as the return value, so the caller gets
    	// exactly what was written.
    	String s_opusautoid = DataUtil.format(String.valueOf(info.getChannelId()), info.getOpusId());
    	cv.put("opus_autoid", s_opusautoid);
    	cv.put("channel_id", info.getChannelId());
    	cv.put("opus_id", info.getOpusId());
    	cv.put("opus_name", info.getOpusName());
    	cv.put("author", info.getAuthor());
    	cv.put("star", info.getStar());
    	cv.put("description", info.getDescription());
    	cv.put("thumbnail_save_path", info.getThumbnailSavePath());
    	cv.put("thumbnail_url", info.getThumbnailUrl());
    	long out = db.insert(cv, tableName);
    	// Only a strictly positive result from db.insert counts as success.
    	if (out > 0) {
    		result = s_opusautoid;
    	}
    	return result;
    }
    
    /**
     * Inserts a cartoon's online base info and writes more columns than the DTO overload,
     * including tag_value, cp_name, status and the order flags that getLocalBaseInfo later reads
     * back. Ids arrive as strings, so channel_id is put as a String here, not as the int the other
     * overload uses. It returns the opus_autoid, or an empty string when db.insert does not give a
     * positive result.
     */
    public String insertReturnRowId(CartoonBaseInfo info, String channelId, String cartoonId) {
        String result = "";
        ContentValues cv = new ContentValues();
        // If DataUtil.format gets the same text as String.valueOf(channelId) in the other
        // overload, the key matches rows written there.
        String s_opusautoid = DataUtil.format(channelId, cartoonId);
        cv.put("opus_autoid", s_opusautoid);
        cv.put("channel_id", channelId);
        cv.put("opus_id", cartoonId);
        cv.put("opus_name", info.opusName);
        cv.put("author", info.authorName);
        cv.put("description", info.opusDesc);
        cv.put("thumbnail_url", info.opusUrl);
        // The local thumbnail path is not taken from info. It is derived from FileManager's
        // visit-image folder plus the file name that FileManager.getFileName takes from the
        // thumbnail URL.
        cv.put("thumbnail_save_path", FileManager.getVisitImagePath() + FileManager.getFileName(info.opusUrl));
        // These extra columns are not in the columns array, so getEntity never reads them. Only
        // getLocalBaseInfo does, through select *.
        cv.put("tag_value", info.tagValue);
        cv.put("cp_name", info.cpName);
        cv.put("status", info.status);
        cv.put("attention", info.attention);
        cv.put("flower_num", info.flowerNum);
        cv.put("opus_notice", info.opusNotice);
        cv.put("egg_num", info.eggNum);
        cv.put("is_support_whole_order", info.supportWholeOrder);
        cv.put("is_whole_ordered", info.wholeOrdered);
        long out = db.insert(cv, tableName);
        if (out > 0) {
            result = s_opusautoid;
        }
        return result;
    }
    
    
    
    /**
     * 获取有已经下载好内容的作品信息列表（每个作品可能有多个）
     * 
     * @param channelId
     * @return
     */
    public ArrayList<DownloadedOpusInfoDto> getDownloadedListByChannelId(int channelId) {
        // On a query or cursor failure, the exception is only printed and the list built so far is
        // returned, never null.
        ArrayList<DownloadedOpusInfoDto> result = new ArrayList<DownloadedOpusInfoDto>();
        StringBuilder sb = null;
        Cursor cursor = null;
        System.currentTimeMillis();
        // Subquery aa counts downloadlist rows per opus in the channel. Subquery bb counts only
        // rows with status '5'. The left join on opus_autoid keeps opuses that have no status-5
        // rows, with downloaded_complete_count as NULL for them.
        sb = new StringBuilder(128)
        .append(" select * from ( ")
        .append(" select c.opus_autoid as opus_autoid,")
        .append(" c.opus_id as opus_id,")
        .append(" c.opus_name as opus_name,")
        .append(" c.star as star,")
        .append(" c.thumbnail_save_path as thumbnail_save_path,")
        .append(" c.thumbnail_url as thumbnail_url,")
        .append(" count(c.opus_id) as downloaded_count,")
        .append(" c.add_date as add_date")
        .append(" from downloadlist as a")
        .append(" left join content_info as b")
        .append(" on a.content_autoid=b.content_autoid")
        .append(" left join opus_info as c")
        .append(" on b.opus_autoid=c.opus_autoid")
        .append(" where c.channel_id = \'" + channelId + "\'")
        .append(" group by c.opus_id")
        .append(" having downloaded_count > 0")
        .append(" ) as aa left join ")
        .append(" (")
        .append(" select c.opus_autoid as opus_autoid, count(c.opus_id) as downloaded_complete_count")
        .append(" from downloadlist as a left join content_info as b on a.content_autoid=b.content_autoid")
        .append(" left join opus_info as c on b.opus_autoid=c.opus_autoid where c.channel_id = \'" + channelId + "\'")
        .append(" and a.status = \'5\'")
        .append(" group by c.opus_id having downloaded_complete_count > 0")
        .append(" )")
        .append(" as bb on aa.opus_autoid = bb.opus_autoid");
        // Adds one entry to result for each row the join returns.
        try {
            cursor = db.queryBySql(sb.toString());
            if (cursor != null) {
                // Reads from the cursor's current position until it passes the last row, with one
                // moveToNext per pass.
                while(!cursor.isAfterLast()) {
                    DownloadedOpusInfoDto dto = new DownloadedOpusInfoDto();
                    result.add(dto);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // Closes the cursor only if it is still open, and db.close() follows on both the
            // success and failure paths.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
            db.close();
        }
        
        return result;
    }
    
    /**
     * 获取已下载内容的作品信息列表（每个作品可能有多个）
     * 
     * @param channelId 频道id
     * @return 
     */
    public ArrayList<DwnMgrOpusInfoTableDto> getDownloadInfoListByChannelId(String channelId) {
        // Returns one DwnMgrOpusInfoTableDto per opus that has at least one downloadlist row,
        // newest add_date first, or null if the query or a column read throws. Only ids, name and
        // thumbnail are set here; the count fields are filled later by the three count methods.
        ArrayList<DwnMgrOpusInfoTableDto> result = new ArrayList<DwnMgrOpusInfoTableDto>();
        StringBuilder sb = null;
        Cursor cursor = null;
        
        sb = new StringBuilder();
        sb.append(" select c.opus_autoid as opus_autoid,");
        sb.append(" c.channel_id as channel_id,");
        sb.append(" c.opus_id as opus_id,");
        sb.append(" c.opus_name as opus_name,");
        sb.append(" c.thumbnail_url as thumbnail_url,");
        sb.append(" c.thumbnail_save_path as thumbnail_save_path,");
        // Counts joined downloadlist rows per opus. Because of having downloaded_count > 0, any
        // opus without download rows is left out.
        sb.append(" count(c.opus_id) as downloaded_count,");
        sb.append(" c.add_date as add_date");
        sb.append(" from downloadlist as a");
        sb.append(" left join content_info as b");
        sb.append(" on a.content_autoid=b.content_autoid");
        sb.append(" left join opus_info as c");
        sb.append(" on b.opus_autoid=c.opus_autoid");
        // The ALL channel value is compared as text, so channelId must be the decimal string of
        // ChannelEnum.ALL.toInt() to select the four-channel branch.
        if (!String.valueOf(ChannelEnum.ALL.toInt()).equals(channelId)) {
            // Filtering on c.channel_id in the WHERE clause drops joined rows whose opus_info
            // match is missing, because their channel_id is NULL.
            sb.append(" where c.channel_id = \'" + escapeSql(channelId) + "\'");
        } else {
            sb.append(" where ");
            // The parentheses keep the four ORed channel tests together, so later AND conditions
            // in the sibling methods apply to all of them.
            sb.append("(c.channel_id = \'" + ChannelEnum.CARTOON.toInt() + "\'");
            sb.append(" or c.channel_id = \'" + ChannelEnum.ANIMATION.toInt() + "\'");
            sb.append(" or c.channel_id = \'" + ChannelEnum.QBOOK.toInt() + "\'");
            sb.append(" or c.channel_id = \'" + ChannelEnum.STORY.toInt() + "\')");
        }

        // Grouping is by opus_id, while the count methods match by opus_autoid. Both come from the
        // same rows.
        sb.append(" group by c.opus_id");
        sb.append(" having downloaded_count > 0");
        // 下载管理列表显示时间从高到低进行排序
        sb.append(" order by c.add_date desc");

        try {
            cursor = db.queryBySql(sb.toString());
            if (cursor != null) {
                while (!cursor.isAfterLast()) {
                    DwnMgrOpusInfoTableDto dto = new DwnMgrOpusInfoTableDto();
                    dto.opus_autoid = cursor.getString(cursor.getColumnIndexOrThrow("opus_autoid"));
                    dto.opusId = cursor.getString(cursor.getColumnIndexOrThrow("opus_id"));
                    dto.channelId = cursor.getInt(cursor.getColumnIndexOrThrow("channel_id"));
                    dto.opusName = cursor.getString(cursor.getColumnIndexOrThrow("opus_name"));
                    
                    // 缩略图url为空时使用本地缩略图路径
                    String thumbnail_url =cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_url"));
                    // Only a SQL NULL triggers the fallback. An empty-string URL is kept as it is.
                    if (thumbnail_url != null) {
                        dto.opusUrl = thumbnail_url;
                    } else {
                        dto.opusUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_save_path"));
                    }
                    
                    result.add(dto);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // A failure makes the whole result null, even if some DTOs were already added, so
            // callers must null-check before passing it to the count methods.
            result = null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            db.close();
        }
        
        return result;
    }
    
    /**
     * 获取已下载完成的集数，大小
     * @param channelId
     * @param data
     * @return
     */
    public ArrayList<DwnMgrOpusInfoTableDto> getDownloadedCountByChannelId(String channelId, ArrayList<DwnMgrOpusInfoTableDto> data) {
        // Works on the caller's list in place and returns that same list, setting downloadedCount
        // and downloadedLength for status-'5' rows. If data is null and the query returns a row,
        // the for loop throws, and the catch turns that into a null result.
        ArrayList<DwnMgrOpusInfoTableDto> result = data;
        StringBuilder sb = null;
        Cursor cursor = null;
        
        sb = new StringBuilder();
        sb.append(" select c.opus_autoid as opus_autoid,");
        // Counts downloadlist rows by their autoid, and sums content_length across the same rows
        // of each opus.
        sb.append(" count(a.autoid) as downloaded_count,");
        sb.append(" sum(a.content_length) as downloaded_length");
        sb.append(" from downloadlist as a");
        sb.append(" left join content_info as b");
        sb.append(" on a.content_autoid=b.content_autoid");
        sb.append(" left join opus_info as c");
        sb.append(" on b.opus_autoid=c.opus_autoid");
        if (!String.valueOf(ChannelEnum.ALL.toInt()).equals(channelId)) {
            sb.append(" where c.channel_id = \'" + escapeSql(channelId) + "\'");
            // The status filter is added in both branches, so the same status rule applies whether
            // one channel or all four are asked for.
            sb.append(" and a.status = \'5\'");
        } else {
            sb.append(" where ");
            sb.append("(c.channel_id = \'" + ChannelEnum.CARTOON.toInt() + "\'");
            sb.append(" or c.channel_id = \'" + ChannelEnum.ANIMATION.toInt() + "\'");
            sb.append(" or c.channel_id = \'" + ChannelEnum.QBOOK.toInt() + "\'");
            sb.append(" or c.channel_id = \'" + ChannelEnum.STORY.toInt() + "\')");
            sb.append(" and a.status = \'5\'");
        }

        sb.append(" group by c.opus_id");
        
        try {
            cursor = db.queryBySql(sb.toString());
            if (cursor != null) {
                while (!cursor.isAfterLast()) {
                    String opusAutoId = cursor.getString(cursor.getColumnIndexOrThrow("opus_autoid"));
                    int downloadedCount = cursor.getInt(cursor.getColumnIndexOrThrow("downloaded_count"));
                    // The summed length is read with getInt, so it is narrowed to an int.
                    int downloadedLength = cursor.getInt(cursor.getColumnIndexOrThrow("downloaded_length"));
                    
                    // Linear search for each cursor row, stopping at the first match. If data
                    // holds two DTOs with the same opus_autoid, only the first one is updated.
                    // Rows with no DTO are ignored, and DTOs with no row keep their earlier
                    // values.
                    for (DwnMgrOpusInfoTableDto info : result) {
                        if (opusAutoId.equals(info.opus_autoid)) {
                            info.downloadedCount = downloadedCount;
                            info.downloadedLength = downloadedLength;
                            break;
                        }
                    }
                    
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // On failure, the DTOs updated before the exception keep their new counts, but the
            // caller gets null back.
            result = null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            db.close();
        }
        return result;
    }
    
    /**
     * 获取下载中的集数
     * @param channelId
     * @param data
     * @return
     */
    public ArrayList<DwnMgrOpusInfoTableDto> getDownloadingCountByChannelId(String channelId, ArrayList<DwnMgrOpusInfoTableDto> data) {
        // Same in-place pattern as getDownloadedCountByChannelId, but it counts rows with status
        // '1' or '2' and writes the count into downloadingCount.
        ArrayList<DwnMgrOpusInfoTableDto> result = data;
        StringBuilder sb = null;
        Cursor cursor = null;
        
        sb = new StringBuilder();
        sb.append(" select c.opus_autoid as opus_autoid,");
        sb.append(" count(a.autoid) as downloaded_count");
        sb.append(" from downloadlist as a");
        sb.append(" left join content_info as b");
        sb.append(" on a.content_autoid=b.content_autoid");
        sb.append(" left join opus_info as c");
        sb.append(" on b.opus_autoid=c.opus_autoid");
        if (!String.valueOf(ChannelEnum.ALL.toInt()).equals(channelId)) {
            sb.append(" where c.channel_id = \'" + escapeSql(channelId) + "\'");
            // In SQL, == is a synonym for =. The surrounding parentheses keep the OR from escaping
            // the channel AND.
            sb.append(" and (a.status == \'1\'");
            sb.append(" or a.status == \'2\')");
        } else {
            sb.append(" where ");
            sb.append("(c.channel_id = \'" + ChannelEnum.CARTOON.toInt() + "\'");
            sb.append(" or c.channel_id = \'" + ChannelEnum.ANIMATION.toInt() + "\'");
            sb.append(" or c.channel_id = \'" + ChannelEnum.QBOOK.toInt() + "\'");
            sb.append(" or c.channel_id = \'" + ChannelEnum.STORY.toInt() + "\')");
            sb.append(" and (a.status == \'1\'");
            sb.append(" or a.status == \'2\')");
        }
        
        sb.append(" group by c.opus_id");

        try {
            cursor = db.queryBySql(sb.toString());
            if (cursor != null) {
                while (!cursor.isAfterLast()) {
                    String opusAutoId = cursor.getString(cursor.getColumnIndexOrThrow("opus_autoid"));
                    // The alias reads downloaded_count, but here the value is the count of rows
                    // with status '1' or '2', stored as downloadingCount.
                    int downloadedCount = cursor.getInt(cursor.getColumnIndexOrThrow("downloaded_count"));
                    
                    // Matches by opus_autoid and stops at the first hit. An opus with no rows in
                    // these states keeps its previous downloadingCount.
                    for (DwnMgrOpusInfoTableDto info : result) {
                        if (opusAutoId.equals(info.opus_autoid)) {
                            info.downloadingCount = downloadedCount;
                            break;
                        }
                    }
                    
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            db.close();
        }
        return result;
    }

    /**
     * 获取暂停状态的集数
     * @param channelId
     * @param data
     * @return
     */
    public ArrayList<DwnMgrOpusInfoTableDto> getPauseCountByChannelId(String channelId, ArrayList<DwnMgrOpusInfoTableDto> data) {
        // Same in-place pattern once more, counting rows whose status is '3', '6' or '4' and
        // writing the count into pauseCount. It returns the same list, or null on failure.
        ArrayList<DwnMgrOpusInfoTableDto> result = data;
        StringBuilder sb = null;
        Cursor cursor = null;
        
        sb = new StringBuilder();
        sb.append(" select c.opus_autoid as opus_autoid,");
        sb.append(" count(a.autoid) as downloaded_count");
        sb.append(" from downloadlist as a");
        sb.append(" left join content_info as b");
        sb.append(" on a.content_autoid=b.content_autoid");
        sb.append(" left join opus_info as c");
        sb.append(" on b.opus_autoid=c.opus_autoid");
        if (!String.valueOf(ChannelEnum.ALL.toInt()).equals(channelId)) {
            sb.append(" where c.channel_id = \'" + escapeSql(channelId) + "\'");
            // The three statuses are grouped in parentheses so the channel condition applies to
            // each of them.
            sb.append(" and (a.status == \'3\'");
            sb.append(" or a.status == \'6\'");
            sb.append(" or a.status == \'4\')");
        } else {
            sb.append(" where ");
            sb.append("(c.channel_id = \'" + ChannelEnum.CARTOON.toInt() + "\'");
            sb.append(" or c.channel_id = \'" + ChannelEnum.ANIMATION.toInt() + "\'");
            sb.append(" or c.channel_id = \'" + ChannelEnum.QBOOK.toInt() + "\'");
            sb.append(" or c.channel_id = \'" + ChannelEnum.STORY.toInt() + "\')");
            sb.append(" and (a.status == \'3\'");
            sb.append(" or a.status == \'6\'");
            sb.append(" or a.status == \'4\')");
        }
        sb.append(" group by c.opus_id");

        try {
            cursor = db.queryBySql(sb.toString());
            if (cursor != null) {
                while (!cursor.isAfterLast()) {
                    String opusAutoId = cursor.getString(cursor.getColumnIndexOrThrow("opus_autoid"));
                    int downloadedCount = cursor.getInt(cursor.getColumnIndexOrThrow("downloaded_count"));
                    
                    // Only the first DTO with a matching opus_autoid is updated; unmatched DTOs
                    // keep their earlier pauseCount.
                    for (DwnMgrOpusInfoTableDto info : result) {
                        if (opusAutoId.equals(info.opus_autoid)) {
                            info.pauseCount = downloadedCount;
                            break;
                        }
                    }
                    
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            db.close();
        }
        return result;
    }

    /**
     * 获取有已经下载好内容的作品信息列表（每个作品可能有多个）
     * 
     * @param channelId
     * @return
     */
    public ArrayList<DownloadedThemeInfoDto> getDownloadedThemeListByChannelId(int channelId) {
        // Returns one DownloadedThemeInfoDto per opus in the channel that has downloadlist rows,
        // newest add_date first. On failure it returns null rather than a partial list.
        ArrayList<DownloadedThemeInfoDto> result = new ArrayList<DownloadedThemeInfoDto>();
        StringBuilder sb = null;
        Cursor cursor = null;
        sb = new StringBuilder(128)
        .append(" select c.opus_autoid as opus_autoid,")
        .append(" a.save_path as save_path,")
        .append(" a.status as status,")
        .append(" c.channel_id as channel_id,")
        .append(" c.opus_id as opus_id,")
        .append(" c.opus_name as opus_name,")
        .append(" c.author as author,")
        .append(" c.star as star,")
        .append(" c.description as description,")
        .append(" c.thumbnail_save_path as thumbnail_save_path,")
        .append(" c.thumbnail_url as thumbnail_url,")
        .append(" c.total_num as total_num,")
        .append(" count(c.opus_id) as downloaded_count,")
        .append(" c.add_date as add_date")
        .append(" from downloadlist as a")
        .append(" left join content_info as b")
        .append(" on a.content_autoid=b.content_autoid")
        .append(" left join opus_info as c")
        .append(" on b.opus_autoid=c.opus_autoid")
        .append(" where c.channel_id = \'" + channelId + "\'")
        .append(" group by c.opus_id")
        .append(" having downloaded_count > 0")
        .append(" order by c.add_date desc");
        try {
            cursor = db.queryBySql(sb.toString());
            if (cursor != null) {
                while(!cursor.isAfterLast()) {
                	DownloadedThemeInfoDto dto = new DownloadedThemeInfoDto();
                	// Of the selected columns, only these eight are copied into the DTO. author,
                	// description, total_num and downloaded_count are fetched but not read.
                	dto.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                	dto.setId(cursor.getString(cursor.getColumnIndexOrThrow("opus_id")));
                	dto.setName(cursor.getString(cursor.getColumnIndexOrThrow("opus_name")));
                	dto.setLoadTime(cursor.getString(cursor.getColumnIndexOrThrow("add_date")));
                	dto.setThumbnailUrl(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_url")));
                	dto.setThumbnailSavePath(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_save_path")));
                	dto.setSavePath(cursor.getString(cursor.getColumnIndexOrThrow("save_path")));
                	dto.setStar(cursor.getInt(cursor.getColumnIndexOrThrow("star")));
                    result.add(dto);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Any read failure discards the rows already collected.
            result = null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            db.close();
        }
        return result;
    }
    
    
    /**
     * 根据contentAutoid返回作品名和集名字
     * @param contentAutoid
     * @return
     */
    public ArrayList<String> getOpusNameAndContentNameByContentAutoid(String contentAutoid) {
        // Returns a flat list of pairs: for each matching row, the opus name and then the content
        // name. One match gives a list of size 2, with index 0 the opus and index 1 the episode.
        // No match gives an empty list.
        ArrayList<String> result = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        Cursor cursor = null;
        
        sb.append(" select a.opus_name, b.content_name from opus_info as a");
        // The join uses opus_id, not opus_autoid. If the same opus_id exists in more than one
        // channel, several pairs can come back.
        sb.append(" left join content_info as b on a.opus_id=b.opus_id");
        // The WHERE clause on b.content_autoid keeps only rows where content_info matched, so the
        // left join behaves like an inner join here.
        sb.append(" where b.content_autoid=\'" + escapeSql(contentAutoid) + "\'");
        try {
            cursor = db.queryBySql(sb.toString());
            if (cursor != null) {
                while (!cursor.isAfterLast()) {
                    String opusName = cursor.getString(cursor.getColumnIndexOrThrow("opus_name"));
                    String contentName = cursor.getString(cursor.getColumnIndexOrThrow("content_name"));
                    result.add(opusName);
                    result.add(contentName);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        
        return result;
    }
    
    /**
     * 本地查询动漫详情基础信息
     * @param channelId 频道id
     * @param cartoonId 动漫id
     * @return
     */
    public CartoonDetailInfo getLocalBaseInfo (int channelId, String cartoonId) {
        // Returns null when the cursor is null or has no rows for this channel and opus_id.
        CartoonDetailInfo result = null;
        StringBuilder sb = null;
        Cursor cursor = null;
        // select * is needed because the extra columns written by the CartoonBaseInfo overload of
        // insertReturnRowId are not in the columns array.
        sb = new StringBuilder()
        .append(" select *")
        .append(" from opus_info")
        .append(" where channel_id = \'" + channelId + "\'")
        .append(" and opus_id = \'" + escapeSql(cartoonId) + "\'");

        try {
            cursor = db.queryBySql(sb.toString());

            if (cursor != null) {
                // Each row replaces result with a new object, so if several rows match, the last
                // one wins.
                while (!cursor.isAfterLast()) {
                    // result is set before the columns are read. If a read throws, the caller
                    // still gets an object whose baseInfo was not assigned from this row.
                    result = new CartoonDetailInfo();
                    CartoonBaseInfo info = new CartoonBaseInfo();
                    info.opusName = cursor.getString(cursor.getColumnIndexOrThrow("opus_name"));
                    info.authorName = cursor.getString(cursor.getColumnIndexOrThrow("author"));
                    info.opusDesc = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                    info.opusUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_url"));
                    info.sum_count = cursor.getInt(cursor.getColumnIndexOrThrow("total_num"));
                    info.cpName = cursor.getString(cursor.getColumnIndexOrThrow("cp_name"));
                    info.tagValue = cursor.getString(cursor.getColumnIndexOrThrow("tag_value"));
                    info.opusDesc = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                    info.opusNotice = cursor.getString(cursor.getColumnIndexOrThrow("opus_notice"));
                    info.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                    info.attention = cursor.getInt(cursor.getColumnIndexOrThrow("attention"));
                    info.flowerNum = cursor.getInt(cursor.getColumnIndexOrThrow("flower_num"));
                    info.eggNum = cursor.getInt(cursor.getColumnIndexOrThrow("egg_num"));
                    info.supportWholeOrder = cursor.getInt(cursor.getColumnIndexOrThrow("is_support_whole_order"));
                    info.wholeOrdered = cursor.getInt(cursor.getColumnIndexOrThrow("is_whole_ordered"));
                    result.baseInfo = info;
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            // Only logged, so a failure looks like either null or a partly built result, depending
            // on where it happened.
            ex.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            db.close();
        }
        
        return result;
    }
    
    /**
     * 获取该频道下已下载的作品id列表
     * @param channelId
     * @return
     */
    public ArrayList<DownloadedOpusInfoDto> getDownloadedOpusList(int channelId) {
        // Lists every opus_info row of the channel with only opus id, name and thumbnail URL
        // filled. The query does not join downloadlist, so any stored opus is included. It returns
        // an empty list when nothing matches or a failure happens before the first row.
        ArrayList<DownloadedOpusInfoDto> result = new ArrayList<DownloadedOpusInfoDto>();
        StringBuilder sb = null;
        Cursor cursor = null;
        sb = new StringBuilder()
        .append(" select * from ")
        .append("opus_info")
        .append(" where channel_id = \'" + channelId + "\'");
        
        try {
            cursor = db.queryBySql(sb.toString());
            if (cursor != null) {
                // Walks the cursor from its current position and adds one DTO per row, in the
                // order the database returns them, since no ORDER BY is given.
                while(!cursor.isAfterLast()) {
                    DownloadedOpusInfoDto dto = new DownloadedOpusInfoDto();
                    dto.opusId = cursor.getString(cursor.getColumnIndexOrThrow("opus_id"));
                    dto.opusName = cursor.getString(cursor.getColumnIndexOrThrow("opus_name"));
                    dto.opusUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_url"));
                    result.add(dto);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            // Only logged; the rows read before the failure are still returned.
            ex.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            // db is closed after the cursor on every path, the same as in the other query methods.
            db.close();
        }
        
        return result;
    }
}
