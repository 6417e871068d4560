/*
 * Stores per-thread downloaded lengths for each download path in the plugin_downloaded table
 * through the shared DBHelper. Each row pairs a path and thread id with a length: getData reads
 * them back as a thread-to-length map, save inserts new rows, update rewrites lengths of rows
 * already present, and delete or deleteTable remove rows for one path or for all paths. Every
 * method opens its own database handle and closes it before returning.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class PluginDownLoadedService_bak {
    private DBHelper openHelper;

    public PluginDownLoadedService_bak(Context context) {
        openHelper = DBHelper.getInstance();
    }

    /**
     * 获取每条线程已经下载的文件长度
     */
    public Map<Integer, Integer> getData(String downpath) {
        SQLiteDatabase db = openHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select threadid, downedlength from plugin_downloaded where downpath=?",
                new String[]{downpath});
        Map<Integer, Integer> data = new HashMap<Integer, Integer>();
        while (cursor.moveToNext()) {
            // A thread id found in several rows keeps only the last length the cursor returns.
            data.put(cursor.getInt(0), cursor.getInt(1));
        }
        cursor.close();
        db.close();
        return data;
    }

    /**
     * 保存每条线程已经下载的文件长度
     */
    public void save(String downpath, Map<Integer, Integer> map) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // One transaction makes the batch all-or-nothing: if any insert throws, endTransaction
        // rolls back the inserts already run.
        db.beginTransaction();
        try {
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                db.execSQL(
                        "insert into plugin_downloaded(downpath, threadid, downedlength) values(?,?,?)",
                        new Object[]{downpath, entry.getKey(), entry.getValue()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * 更新每条线程已经下载的文件长度
     */
    public void update(String downpath, Map<Integer, Integer> map) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                // A path and thread pair with no existing row matches nothing, so its length is
                // not stored; save must have created the rows first.
                db.execSQL("update plugin_downloaded set downedlength=? where downpath=? and threadid=?",
                        new Object[]{entry.getValue(), downpath, entry.getKey()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * 删除对应的下载记录
     */
    public void delete(String downpath) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.execSQL("delete from plugin_downloaded where downpath=?", new Object[]{downpath});
        db.close();
    }

    public void deleteTable() {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.execSQL("delete from plugin_downloaded ");
        db.close();
    }

}
