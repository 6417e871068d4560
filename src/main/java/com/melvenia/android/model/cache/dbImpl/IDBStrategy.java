package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现对DB的操作
 * @param <T> 各对应table对应的实体类 
 */
public abstract class IDBStrategy<T> {	
    /**
     * Every strategy shares the one DBHelper instance, and each read method closes it in finally.
     */
    protected DBHelper db = null;
    protected String tableName = null;
    protected String[] columns = null;
    
    public IDBStrategy() {
        db = DBHelper.getInstance();
    }
    
    /**
     * 按条件从数据库中查询记录
     * 
     * @param where
     *            where条件
     * @param args
     *            条件值
     * @return 结果集
     */
    public ArrayList<T> getListByFilter(String where, String[] args) {
    	return getListByFilter(where, args, null);
    }
    
    /**
     * 按条件从数据库中查询记录
     * 
     * @param where
     *            where条件
     * @param args
     *            条件值
     * @param orderBy
     *            排序语句
     * @return 结果集
     */
    public ArrayList<T> getListByFilter(String where, String[] args, String orderBy){
        ArrayList<T> result = new ArrayList<T>();
        Cursor cursor = null;

        try {
            cursor = db.query(tableName, columns, where, args, orderBy);
            // Rows are read only while column 1 is non-null, so the first row with a null second
            // column ends the loop early. The cursor is not moved first, which relies on db.query
            // leaving it positioned on the first row.
            while (!cursor.isAfterLast() && cursor.getString(1) != null) {
                result.add(getEntity(cursor));
                cursor.moveToNext();
            }
        } finally{
            if (cursor != null){
                cursor.close();
            }
            // The connection is closed after every query, so callers must not hold a cursor from
            // this helper across another call.
            db.close();
        }

        return result;
    }
    
    /**
     * 从数据库中查询出需要的记录。
     * 
     * @param where
     *            where条件
     * @param args
     *            条件值
     * @return T 实例对象
     */
    public T getEntityByFilter(String where, String[] args) {    	
    	T obj = null;  
        Cursor cursor = null;
        try {
			cursor = db.query(tableName, columns, where, args, null);
            // Every matching row is read, but only the last one read is kept and returned; no
            // match returns null.
            while (!cursor.isAfterLast() && cursor.getString(1) != null) {
            	obj = getEntity(cursor);         
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return obj;
    }
    
    /**
     * 根据ID从数据库中查询出需要的记录。
     * 
     * @param autoid
     *           记录ID
     * @return T 实例对象
     */
    public T getEntityById(int autoid) {    	
    	T obj = null;  
        Cursor cursor = null;
        try {
			// The filter uses column "autoid", so it only matches tables that have an
			// autoid column.
			cursor = db.query(tableName, columns, "autoid = ?", new String[]{autoid + ""}, null);
            while (!cursor.isAfterLast() && cursor.getString(1) != null) {
            	obj = getEntity(cursor);         
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return obj;
    }

	public abstract T getEntity(Cursor cursor);
	public abstract boolean insert(T dto);
	
    /**
	 * 获得查询出的集合
	 * @param sql
	 * @param selectionArgs
	 */
	public List<T> getListByQuery(String sql, String[] selectionArgs) {
		List<T> result = new ArrayList<T>();
        // queryBySql is called outside the try, so an exception it throws reaches the caller, not
        // the catch.
        Cursor cursor = db.queryBySql(sql, selectionArgs);
        try {
            while (!cursor.isAfterLast() && cursor.getString(1) != null) {
                result.add(getEntity(cursor));            
                cursor.moveToNext();
            }
        } catch(Exception ex) {
        	ex.printStackTrace();
        } finally {
            if(cursor != null){
            	cursor.close();
            }
            db.close();
        }
        return result;
	}
	
	/**
	 * 执行查询
	 * @param sql
	 */
	public Cursor queryBySql(String sql) {
		return db.queryBySql(sql);
	}
	
	/**
	 * 执行数据库 Delete 操作
	 * @param whereClause
	 * @param whereArgs
	 */
	public int delete(String whereClause, String[] whereArgs) {
		return db.delete(tableName, whereClause, whereArgs);
	}
	
	/**
	 * 执行数据库 Insert 操作
	 * @param cv
	 * @param nullColumnHack
	 */
	public long insert(ContentValues cv, String nullColumnHack) {
		return db.insert(cv, nullColumnHack);
	}
	
	/**
	 * 执行数据库 Update 操作
	 * @param cv
	 * @param whereClause
	 * @param whereArgs
	 */
	public int update(ContentValues cv, String whereClause, String[] whereArgs) {
		return db.update(tableName, cv, whereClause, whereArgs);
	}
	
	/**
	 * 执行sql语句
	 * @param sql
	 */
	public void excute(String sql) {
		db.excute(sql);
	}		
}
