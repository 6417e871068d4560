/*
 * Data-access strategy over the plugin_downloaded table, which holds per-thread downloaded lengths
 * keyed by download path. The constructor passes the column list and table name to IDBStrategy,
 * whose db helper runs the inserts, raw SQL and deletes, while getThreadDownLoadDate opens its own
 * readable database from DBHelper. Progress is written as a thread-to-length map through
 * insertOrReplace or updateThreadDownedInfo and read back in the same shape.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenia.android.model.bean.download.DownLoadPluginThreadInfo;

import java.util.HashMap;
import java.util.Map;

public class PluginDownLoaderService extends IDBStrategy<DownLoadPluginThreadInfo> {
    private static final String[] columns = new String[]{
            "autoid",
            "downpath",
            "threadid",
            "downedlength"

    };
    private static final String tableName = "plugin_downloaded";



    public PluginDownLoaderService() {
        super.columns = columns;
        super.tableName = tableName;
    }

    @Override
    public DownLoadPluginThreadInfo getEntity(Cursor c) {
        DownLoadPluginThreadInfo threadInfo;
        try {

            // Reads only the cursor's current row, so the caller must already have moved it onto a
            // row; downpath is not filled in. A null or empty cursor, or any exception while
            // reading, yields null.
            if (c != null && c.getCount() > 0) {
                threadInfo = new DownLoadPluginThreadInfo();
                threadInfo.downedlength = c.getInt(c.getColumnIndex("downedlength"));
                threadInfo.threadid = c.getInt(c.getColumnIndex("threadid"));
            } else {
                threadInfo = null;
            }
        } catch (Exception e) {
            threadInfo = null;
        }

        return threadInfo;
    }

    @Override
    public boolean insert(DownLoadPluginThreadInfo data) {
        boolean result;

        try {
            ContentValues values = new ContentValues();
            values.put("downpath", data.downpath);
            values.put("threadid", data.threadid);
            values.put("downedlength", data.downedlength);
            // Success means the helper's result is above zero; any exception, such as from a null
            // data argument, is reported as false.
            result = db.insert(values, tableName) > 0;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }


    /**
     * 插入或更新每条线程已经下载的文件长度
     */
    public void insertOrReplace(String downPath, Map<Integer, Integer> map) {
        try {
            // escape single quotes so the path cannot break out of the SQL literal
            String escapedPath = downPath == null ? null : downPath.replace("'", "''");
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                // Every value is quoted as a text literal: path a'b, thread 2 and length 100 give
                // VALUES('a''b', '2', '100'), and a null path becomes the text 'null'. SQLite
                // replaces a row only when a unique constraint matches, otherwise each call adds a
                // new row.
                String sql = "INSERT OR REPLACE INTO plugin_downloaded (downpath, threadid, downedlength) VALUES(" + "'" + escapedPath + "'" + ", " + "'" + entry.getKey() + "'" + ", " + "'" + entry.getValue() + "'" + ")";
                db.excute(sql);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取每条线程已经下载的文件长度
     */
    public Map<Integer, Integer> getThreadDownLoadDate(String downpath) {
        // A thread id seen in several rows keeps the last length the cursor returns.
        SQLiteDatabase db = DBHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery("select threadid, downedlength from plugin_downloaded where downpath=?",
                new String[]{downpath});
        Map<Integer, Integer> data = new HashMap<Integer, Integer>();
        while (cursor.moveToNext()) {
            data.put(cursor.getInt(0), cursor.getInt(1));
        }
        cursor.close();
        db.close();
        return data;
    }


    public void updateThreadDownedInfo(String downPath, Map<Integer, Integer> map) {
        // escape single quotes so the path cannot break out of the SQL literal
        String escapedPath = downPath == null ? null : downPath.replace("'", "''");
        // Without a try block a failing statement propagates, with earlier updates already
        // applied; a pair without a row updates nothing.
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            String sql = "update plugin_downloaded set downedlength='" + entry.getValue() + "' where downpath='" + escapedPath + "'" + " and threadid='" + entry.getKey() + "'";
            db.excute(sql);
        }
    }


    /**
     * 删除对应的下载记录
     */
    public void delete(String downpath) {

        String whereClause = "downpath=?";
        String[] whereArgs = new String[]{downpath};
        db.delete(tableName, whereClause, whereArgs);
    }

    /**
     * Removes every row in the table, unlike the path-scoped overload above.
     */
    public void delete() {
        String whereClause = "delete from " + tableName;
        db.excute(whereClause);
    }


}
