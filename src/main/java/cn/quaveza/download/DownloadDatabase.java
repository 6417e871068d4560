/*
 * Static access to the downloads and request_headers tables through one shared SQLiteOpenHelper.
 * The constructor creates that helper once, and every static method reads it, so a
 * DownloadDatabase must be constructed before any call. Until then helper is null, the resulting
 * exception is caught and printed, and each method returns its default: 0, null or an empty map.
 * insertDownload writes a downloads row plus one request_headers row per header keyed by the new
 * _id, and getRequestHeaders reads those rows back. Errors are printed rather than thrown.
 */
package cn.quaveza.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DownloadDatabase {
  /**
   * Shared by all instances and all static methods; only the first constructor call sets it.
   */
  private static SQLiteOpenHelper helper;
  private Context context;

  public DownloadDatabase(Context paramContext)
  {
    this.context = paramContext;
    if (helper == null)
      helper = new DownloadDbHelper(this, this.context);
  }

  /**
   * Returns the _id of a matching row that is reused, the new row's _id, -1 if SQLite rejects the
   * insert, or 0 if the database could not be opened or an exception escaped. Header rows are
   * written only when the insert gave a positive id.
   */
  public static long insertDownload( ContentValues values, Map<String, String> headers)
  {
	  long ret = 0;
	  try {
		  SQLiteDatabase db = helper.getWritableDatabase();
		  if (db != null){

			  // 已有相同uri和hint的记录时，文件存在或下载未结束则直接返回该记录的id
			  Cursor cursor = null;
			  try {
				  	String uri = values.getAsString("uri");
				  	String fileName = values.getAsString("hint");
					cursor = db.query("downloads",new String[] { "_id",
							"status" }, "uri=? and hint=? ", new String[] { uri, fileName}, null, null, null);
					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToFirst();
						int downloadStatus = cursor.getInt(cursor.getColumnIndex("status"));
						long downloadId = cursor.getInt(cursor.getColumnIndex("_id"));
						ret = downloadId;
						// The hint value is used as a file path here; a finished row (status 200
						// or more) whose file is gone falls through, and a second row with the
						// same uri and hint is inserted.
						boolean isExist = new File(fileName).exists();
						if(isExist || downloadStatus<200){
							return ret;
						}
					}
			  } catch (Exception e) {
					// A failed lookup is only printed; the method still goes on to insert a new
					// row.
					e.printStackTrace();
			  } finally {
					if (cursor != null  && !cursor.isClosed()) {
						try {
							cursor.close();
						} catch (Exception e) {
						}
					}
				}
			  
			  ret = db.insert("downloads", null, values);
			  // Each header entry becomes its own row; for example, two headers on new id 7 give
			  // two rows with download_id 7.
			  if (ret>0 && headers!=null && headers.size()>0) {
				  Set<String> key_set = headers.keySet();
				  for(String next_key:key_set){
					  String value = headers.get(next_key);
					  ContentValues headerValues = new ContentValues();
					  headerValues.put("download_id", ret);
					  headerValues.put("header", next_key);
					  headerValues.put("value", value);
					  db.insert("request_headers", null, headerValues);
				  }
				  
			  }
		  }
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
    return ret;
  }

  /**
   * Returns the number of rows removed, so 0 for an unknown id or on failure.
   */
  public static int deleteDownload(long paramLong)
  {
	  int ret = 0;
	  try {
		  SQLiteDatabase db = helper.getWritableDatabase();
		  if (db != null){
	  		ret = db.delete("downloads", "_id=?", new String[] { String.valueOf(paramLong) });
		  }
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
    return ret;
  }

  /**
   * Writes only the columns present in paramValues to the row with that _id and returns the count
   * of rows changed: 0 when no row matches or on failure.
   */
  public static int updateDownload(long paramLong, ContentValues paramValues)
  {
    int ret = 0;
    try {
  	  SQLiteDatabase db = helper.getWritableDatabase();
  	  if (db != null){
  		  ret = db.update("downloads", paramValues, "_id=?",  new String[] { String.valueOf(paramLong) });
  	  } 
    } catch (Exception e) {
		e.printStackTrace();
	}
    return ret ;
  }

  /**
   * Returns a cursor over just the _data column of every row, or null on failure; the caller must
   * close it.
   */
  public static Cursor queryDownloadFiles(){
	  try {
		  SQLiteDatabase db = helper.getReadableDatabase();
		  if (db != null){
			return db.query("downloads", new String[] { "_data" }, null, null, null, null, null);
		  } 
	  } catch (Exception e) {
		e.printStackTrace();
	  }
	return null;
  }
  /**
   * Returns whole rows with the oldest lastmod first, or null on failure; otherwise the caller
   * closes the cursor.
   */
  public static Cursor queryAllDownloads()
  {
	  try {
		  SQLiteDatabase db = helper.getReadableDatabase();
		  if (db != null){
			return db.query("downloads", null, null, null, null, null, "lastmod ASC ");
		  } 
	  } catch (Exception e) {
		e.printStackTrace();
	  }
    return null;
  }

  public static Cursor queryCompletedDownloads()
  {
	  try {
		  SQLiteDatabase db = helper.getReadableDatabase();
		  if (db != null){
			// status has INTEGER affinity, so SQLite compares the quoted '200' as the number 200
			// and selects rows with status 200 or above.
			return db.query("downloads", null, "status >='200'" , null, null, null, "lastmod ASC ");
		  } 
	  } catch (Exception e) {
		e.printStackTrace();
	  }
	  return null;
  }
  /**
   * Collects the header rows whose download_id equals uri into a map. A repeated header name keeps
   * the last row read, and a failure returns whatever was gathered so far.
   */
  public static Map<String, String> getRequestHeaders(long uri)
  {
	  Map<String, String> headers = new HashMap<String, String>();
	  Cursor cursor = null;
	  try {
		  SQLiteDatabase db = helper.getWritableDatabase();
		  if (db != null){
			  cursor = db.query(
	                    "request_headers", null, "download_id=?", new String[] {
	                        String.valueOf(uri)
	                    }, null, null, null);
			   if (cursor!=null) {
				while(cursor.moveToNext()){
		            String header = cursor.getString(cursor
		                    .getColumnIndex("header"));
		            String value = cursor.getString(cursor
		                    .getColumnIndex("value"));
		            headers.put(header, value);
		        }
			  }
		  }
	  } catch (Exception e) {
		  e.printStackTrace();
	  } finally {
		  if (cursor != null) {
			  cursor.close();
		  }
	  }
	  return headers;
  }
}
