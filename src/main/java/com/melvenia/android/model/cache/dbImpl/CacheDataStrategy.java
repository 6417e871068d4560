/*
 * Keeps the request cache. Each row in the cache_data table maps a method name to a save path plus
 * create and valid times, while the response JSON itself lives in a text file named after the
 * method. insertOrUpdate is the main write path: it writes the row, replaces the file, then calls
 * deleteByLimit, which trims the table to 200 rows by removing the oldest by create_time together
 * with their files. Lookups go by method name through the parent's filter query, and db, tableName
 * and columns belong to the parent, which the constructor must fill in.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import com.melvenia.android.model.bean.table.CacheDataDto;
import com.melvenia.common.FileManager;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.utils.FileHelper;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 *
 * 请求缓存表 1.判断表中是否存在某个请求 2.将请求以及请求返回结果保存 3.删除某个请求以及文件 4.删除整个表
 *
 */
public class CacheDataStrategy extends IDBStrategy<CacheDataDto> {

    /**
     * 构造函数
     */
    public CacheDataStrategy() {
        // The column list matches CREATE_CACHE_DATA_TABLE in DBConfig, including the auto_id key.
        super.tableName = DBConfig.CACHE_DATA;
        super.columns = new String[] { "auto_id",
                "method_name", "save_path",
                "create_time", "valid_time" };
    }

    @Override
    public CacheDataDto getEntity(Cursor cursor) {
        CacheDataDto entity = new CacheDataDto();
        try {
            // For a null or empty cursor the method returns a new entity with default field values
            // rather than null. An exception partway through leaves the fields read so far filled.
            if (null != cursor && cursor.getCount() > 0) {

                entity.setAutoId(cursor.getInt(cursor.getColumnIndex("auto_id")));

                entity.setMethodName(cursor.getString(cursor.getColumnIndex("method_name")));

                entity.setSavePath(cursor.getString(cursor.getColumnIndex("save_path")));

                entity.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));

                entity.setValidTime(cursor.getLong(cursor.getColumnIndex("valid_time")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return entity;
    }

    /**
     * 根据方法名来查询
     *
     * @param methodName
     * @return CacheDataDto 查询到的记录
     */
    public CacheDataDto getEntity(String methodName) {
        CacheDataDto entity = new CacheDataDto();
        entity = getEntityByFilter(" method_name = ? ", new String[] { methodName });
        return entity;
    }

    /**
     * 添加数据
     *
     * @param cacheUpdateDto
     * @return boolean true:成功，false:失败
     */
    @Override
    public boolean insert(CacheDataDto cacheUpdateDto) {
        ContentValues cv = new ContentValues();
        cv.put("method_name", cacheUpdateDto.getMethodName());
        cv.put("save_path", cacheUpdateDto.getSavePath());
        cv.put("create_time", cacheUpdateDto.getCreateTime());
        cv.put("valid_time", cacheUpdateDto.getValidTime());
        boolean result = db.insert(cv, tableName) > 0;
        return result;
    }

    /**
     * 添加数据
     * @param contentValues
     * @return boolean true:成功，false:失败
     */
    public boolean insert(ContentValues contentValues) {
        boolean result = db.insert(contentValues, tableName) > 0;
        return result;
    }

    /**
     * 插入或更新数据表记录，并写入本地缓存文件
     *
     * @param cacheUpdateDto
     * @return boolean true:数据表操作成功，false:失败
     */
    public boolean insertOrUpdate(CacheDataDto cacheUpdateDto) {
        boolean success = false;
        if (null != cacheUpdateDto) {
            CacheDataDto entity = getEntity(cacheUpdateDto
                    .getMethodName());
            ContentValues cv = getContentValues(cacheUpdateDto);
            String[] condition = { cacheUpdateDto.getMethodName() };
            if (null != entity) {
                // 更新数据表
                success = db.update(tableName, cv,
                        " method_name = ? ", condition) > 0;
                if (success) {
                    // 删除缓存文件
                    String filePath = cacheUpdateDto.getSavePath()
                            + File.separator + cacheUpdateDto.getMethodName()
                            + ".txt";
                    // The new file is written only if the old one is gone, either just deleted or
                    // never present. deleteFile returns false for a missing file, so the existence
                    // check is what lets a first write through. Example: savePath "/cache" and
                    // method "list" give "/cache/list.txt".
                    if (deleteFile(filePath) || !FileHelper.isFileExist(filePath)) {
                        // 插入缓存文件
                        if (insertFile(cacheUpdateDto,
                                cacheUpdateDto.getJson())) {
                            deleteByLimit();
                        }
                    }
                }
            } else {
                // The returned flag reflects only the table write; a failed file write still
                // returns true and skips the pruning.
                success = insert(cv);
                if (success) {
                    if (insertFile(cacheUpdateDto,
                            cacheUpdateDto.getJson())) {
                        deleteByLimit();
                    }
                }
            }
        }
        return success;
    }

    /**
     * 删除整个表中数据
     *
     * @return
     */
    public boolean deleteAll() {
        boolean result = db.delete(tableName, null, null) > 0;
        return result;
    }

    /**
     * 删除某个请求
     *
     * @param methodName
     * @return boolean true:成功，false:失败
     */
    public boolean deleteByName(String methodName) {
        boolean result = false;
        String whereArgs[] = { methodName };
        result = db.delete(tableName, " method_name = ? ", whereArgs) > 0;
        return result;
    }

    /**
     * 记录数超过上限时，按创建时间从旧到新删除记录及其缓存文件
     */
    public void deleteByLimit() {
        int totalCount = 0;
        String methodName = "";
        String savePath = "";
        String sql = "select * from " + tableName + " order by create_time ASC";

        Cursor cursor = db.queryBySql(sql);
        if (null != cursor) {
            totalCount = cursor.getCount();
        }
        // Each pass deletes the rows for the oldest row's method name, along with its file, then
        // requeries; with 203 rows, three passes bring the count to 200. deleteByName removes
        // every row with that name, so one pass can drop more than one row. A null cursor leaves
        // the count at 0 and skips the loop.
        while (totalCount > 200) {
            if (cursor.moveToFirst()) {
                methodName = cursor.getString(cursor
                        .getColumnIndex("method_name"));
                savePath = cursor.getString(cursor
                        .getColumnIndex("save_path"));
            }
            // Stops if the oldest row has no name or path, since neither delete could target it
            // and the table would not shrink.
            if (TextUtils.isEmpty(methodName) || TextUtils.isEmpty(savePath)) {
                break;
            }
            // 删除数据表
            if (deleteByName(methodName)) {
                // 删除缓存文件
                deleteFile(savePath + methodName + ".txt");
            } else {
                PrintLog.i("datacache", "methodName \uff1a"
                        + methodName + " \u6570\u636e\u5e93\u8bb0\u5f55\u5220\u9664\u51fa\u9519~");
                // A failed row delete also ends pruning, because the same oldest row would be
                // picked again on the next pass.
                break;
            }
            // requery reloads the cursor after each delete so the count and first row reflect the
            // current table.
            cursor.requery();
            totalCount = cursor.getCount();
        }
        if (null != cursor) {
            cursor.close();
        }
    }

    /**
     * 获取中保存在本地的文件路径
     *
     * @param cacheDataDto
     * @return String 文件路径
     */
    public String getFilePath(CacheDataDto cacheDataDto) {
        String filePath = null;
        if (null != cacheDataDto
                && !TextUtils.isEmpty(cacheDataDto.getMethodName())
                && !TextUtils.isEmpty(cacheDataDto.getSavePath())) {
            // The path and name are joined directly, so "/cache/" and "list" give
            // "/cache/list.txt"; null comes back when the entity, its name or its path is missing.
            filePath = cacheDataDto.getSavePath() + cacheDataDto.getMethodName()
                    + ".txt";
        }
        return filePath;
    }

    /**
     * 将请求结果以文件形式保存
     *
     * @param cacheDataDto
     * @param jsonString
     * @return boolean
     */
    public boolean insertFile(CacheDataDto cacheDataDto, String jsonString) {
        boolean success = false;
        // Nothing is written and false is returned for a null entity or empty JSON;
        // String.getBytes encodes with the platform default charset.
        if (null != cacheDataDto && !TextUtils.isEmpty(jsonString)) {
            ByteArrayInputStream bais = new ByteArrayInputStream(
                    jsonString.getBytes());
            success = FileHelper.write2SDFromInput(cacheDataDto.getSavePath(),
                    cacheDataDto.getMethodName() + ".txt",
                    bais);
        }
        return success;
    }

    /**
     * 根据保存路径删除本地文件
     *
     * @param filePath
     * @return boolean true:成功；false:失败
     */
    public boolean deleteFile(String filePath) {
        boolean isSuccess = false;
        // Returns false both when the file is absent and when deletion fails; only the failure is
        // logged.
        if (FileHelper.isFileExist(filePath)) {
            isSuccess = FileManager.deleteFile(filePath);
            if (!isSuccess) {
                PrintLog.i("datacache", "filePath :" + filePath
                        + " \u672c\u5730\u6587\u4ef6\u5220\u9664\u51fa\u9519 ~");
            }
        }
        return isSuccess;
    }

    /**
     * 检查SD卡的状态
     *
     * @return
     */
    public boolean isCanWrite2SD() {
        // Writable means external storage is mounted and its total size, as reported by
        // FileManager, exceeds 5242880 (5 × 1024 × 1024).
        return ("mounted".equals(Environment.getExternalStorageState()))
                && (FileManager.getTotalExternalMemorySize() > 5242880L);
    }

    /**
     * 只包含METHOD_NAME， SAVE_PATH， CREATE_TIME， VALID_TIME
     *
     * @param cacheDataDto
     * @return ContentValues
     */
    public ContentValues getContentValues(CacheDataDto cacheDataDto) {
        ContentValues cv = null;
        if (null != cacheDataDto) {
            // auto_id is left out so the table's autoincrement assigns it on insert, and an update
            // keeps the existing key.
            cv = new ContentValues();
            cv.put("method_name",
                    cacheDataDto.getMethodName());
            cv.put("save_path", cacheDataDto.getSavePath());
            cv.put("create_time",
                    cacheDataDto.getCreateTime());
            cv.put("valid_time",
                    cacheDataDto.getValidTime());
        }
        return cv;
    }
}
