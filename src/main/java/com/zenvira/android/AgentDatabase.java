/*
 * Keeps analytics data in one SQLite file through a lazily created singleton that opens a writable
 * handle once and shares it with every method. Events and feedback are appended, then read back in
 * time order or pruned by age. Crash reports move through send states stored as CrashSendState
 * ordinals. A single row of opt-out flags and a single public-header row are read and replaced in
 * place. Most methods do nothing, or return null, false or -1, while the handle is absent.
 */
package com.zenvira.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvira.android.util.AgentLog;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLite store for feedback, events, opt-out flags, crash reports and the public header.
 *
 */
public final class AgentDatabase extends SQLiteOpenHelper
{
	public static int dbVersion = 1;
	/**
	 * Written as feedback_sender on every row insertFeedback adds; changing it affects only later
	 * inserts.
	 */
	public static int feedbackSender = 0;
	
	/**
	 * Set once by getInstance and then reused, so the helper keeps the Context passed on the first
	 * call.
	 */
	public static AgentDatabase sharedInstance = null;
	/**
	 * Writable handle opened by getInstance; the other methods use it without reopening.
	 */
	private SQLiteDatabase database = null;
	
	private AgentDatabase(Context context, String dbName)
	{
		// The schema version is fixed at 1 here, so onUpgrade runs only if this argument changes.
		super(context, dbName, null, 1);
	}
	

	
	/**
	 * Runs once, when getWritableDatabase finds no existing database, building all five tables and
	 * seeding the flag row.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		// feedback info table
		String sqlFeedback = "CREATE TABLE feedback_info (feedback_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"feedback_time INTEGER NOT NULL," +
			"feedback_sender  INTEGER NOT NULL," +
			"feedback_message  TEXT NOT NULL," +
			"feedback_age  INTEGER DEFAULT 0," +
			"feedback_sex   INTEGER DEFAULT 0," +
			"feedback_has_upload INTEGER DEFAULT 0)";
		database.execSQL(sqlFeedback);
		
		// create events table
		String sqlEvents = "CREATE TABLE events " +
			"(event_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			"event_type INTEGER, " +
			"blob_string TEXT NOT NULL," +
			"insert_time INTEGER NOT NULL," +
			"upload_flag INTEGER DEFAULT 0)";
		database.execSQL(sqlEvents);
		// create mobileagent_info table
		String sqlMobileagent = "CREATE TABLE mobileagent_info (id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "opt_out BOOLEAN, "
			+ "opt_beakdown_out BOOLEAN, "
			+ "opt_upgrade_out BOOLEAN "
			+ ")";
		database.execSQL(sqlMobileagent);

		// create crash_info table
		String sqlCrash = "CREATE TABLE crash_info (id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "blob_string TEXT NOT NULL, "
			+ "send_state INTEGER DEFAULT 0 "
			+ ")";
		database.execSQL(sqlCrash);
		
		// create header_info table
		String sqlHeaderInfo = "CREATE TABLE header_info (header_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"appkey  TEXT DEFAULT ''," +
			"device_id  TEXT DEFAULT ''," +
			"sdk_version  TEXT DEFAULT ''," +
			"app_version  TEXT DEFAULT ''," +
			"os  TEXT DEFAULT ''," +
			"resolution  TEXT DEFAULT ''," +
			"access  TEXT DEFAULT ''," +
			"os_version  TEXT DEFAULT ''," +
			"device_model  TEXT DEFAULT ''," +
			"sdk_type  TEXT DEFAULT ''," +
			"carrier  TEXT DEFAULT ''," +
			"language  TEXT DEFAULT '')";
		database.execSQL(sqlHeaderInfo);
		// Seeds the single flag row with every opt-out set to 1, so isOptedIn and
		// isBreakdownOptedIn return false until the matching clear method writes 0.
		String sql ="INSERT INTO mobileagent_info ( opt_out,opt_beakdown_out,opt_upgrade_out) VALUES (1, 1, 1)";
		database.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one helper; opening the writable
	 * handle here triggers onCreate on a fresh install.
	 */
	public synchronized static AgentDatabase getInstance(Context context)
	{
		if (sharedInstance == null) {
			sharedInstance = new AgentDatabase(context, "MobileAgent.db");
			sharedInstance.database = sharedInstance.getWritableDatabase();
		}
		return sharedInstance;
	}
	
	/**
	 * Appends one feedback row, and feedback_has_upload keeps its default 0. Nothing is written
	 * while the handle is null.
	 */
	public void insertFeedback(String feedback, int sex, int age, long time)
	{
		if (database != null) {
			ContentValues insertValues = new ContentValues();
			insertValues.put("feedback_time", time);
			insertValues.put("feedback_sender", feedbackSender);
			insertValues.put("feedback_message", feedback);
			insertValues.put("feedback_age", age);
			insertValues.put("feedback_sex", sex);
			
			database.insert("feedback_info", null, insertValues);
		}
	}
	
	/**
	 * Returns all feedback ordered by feedback_time ascending. It returns null both when the table
	 * is empty and when the handle is null, and never an empty list.
	 */
	public ArrayList<FeedbackItem> getFeedbacks()
	{
		ArrayList<FeedbackItem> feedbacksResult = null;
		if (database != null) {
			feedbacksResult = new ArrayList<FeedbackItem>();
			Cursor cursor = database.query("feedback_info",
					new String[] {"feedback_time", "feedback_message", "feedback_sender",},
					null, null, null, null, "feedback_time");
			cursor.moveToFirst();
	        while(!cursor.isAfterLast()) {
	        	long time = cursor.getLong(0);
	        	String message = cursor.getString(1);
	        	int sender = cursor.getInt(2);
	        	FeedbackItem feedbackItem = new FeedbackItem(time, sender, message);
	        	feedbacksResult.add(feedbackItem);
	        	cursor.moveToNext();
	        }
			cursor.close();
	        if (feedbacksResult.size() <= 0) {
	        	feedbacksResult = null;
	        }
		}
		
		return feedbacksResult;
	}
	
	public void insertEvent(JSONObject blob, EventType type)
	{
		if (database != null) {
			ContentValues insertValues = new ContentValues();
			// Stores the enum ordinal, so reordering the EventType constants would change how
			// existing rows read back in getEvents.
			insertValues.put("event_type", type.ordinal());
			insertValues.put("blob_string", blob.toString());
			// insert_time is the moment of writing, not any time inside the blob;
			// deleteEventsBefore and the month pruning compare against it.
			insertValues.put("insert_time", System.currentTimeMillis());
			
			database.insert("events", null, insertValues);
		}
	}
	
	/**
	 * Returns every stored event, oldest first. An empty table yields an empty list, and only a
	 * null handle yields null.
	 */
	public ArrayList<EventRecord> getEvents() throws JSONException
	{
		ArrayList<EventRecord> eventsResult = null;
		if (database != null) {
			eventsResult = new ArrayList<EventRecord>();
			Cursor cursor = database.query("events",
					new String[] {"blob_string", "insert_time", "event_type"},
					null, null, null, null, "insert_time");
			cursor.moveToFirst();
	        while(!cursor.isAfterLast()) {
	        	String blob_string = cursor.getString(0);
	        	JSONObject blobObject = new JSONObject(blob_string);
	        	long insertTime = cursor.getLong(1);
	        	int eventType = cursor.getInt(2);
	        	EventType type = null;
	        	// Maps the stored ordinal back by hand; a value outside 0 to 2 leaves the record's
	        	// type null rather than failing.
	        	switch (eventType) {
				case 0:
					type = EventType.CommonEvent;
					break;
				case 1:
					type = EventType.LaunchEvent;
					break;
				case 2:
					type = EventType.CloseEvent;
					break;
				default:
					break;
				}
	        	
	        	EventRecord oneEvent = new EventRecord(type, insertTime, blobObject);
	        	eventsResult.add(oneEvent);
	        	cursor.moveToNext();
	        }
			cursor.close();
		}
		
		return eventsResult;
	}
	
	public void deleteEventsBefore(long optTime)
	{
		if (database != null) {
			// The bound is inclusive: an optTime equal to an event's insert_time deletes that
			// event too.
			String sql = "DELETE FROM events WHERE insert_time <= " + optTime;
			database.execSQL(sql);
		}
	}

	/**
	 * Reads only the first row, where 0 means opted in; no row or no handle gives false.
	 */
	public boolean isOptedIn() {
		boolean isOptedIn = false;
		if (database != null) {
			Cursor cursor = database.query("mobileagent_info",
					new String[] {"opt_out"},
					null, null, null, null, null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				int flag = cursor.getInt(0);
				isOptedIn = (flag == 0);
			}
			cursor.close();
		}
		return isOptedIn;
	}
	
	public boolean isBreakdownOptedIn() {
		boolean isOptedIn = false;
		if (database != null) {
			Cursor cursor = database.query("mobileagent_info",
					new String[] {"opt_beakdown_out"},
					null, null, null, null, null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				int flag = cursor.getInt(0);
				isOptedIn = (flag == 0);
			}
			cursor.close();
		}
		return isOptedIn;
	}
	
	/**
	 * Updates every row, which here is the single row seeded in onCreate.
	 */
	public void clearOptOut() {
		String sql ="UPDATE mobileagent_info SET opt_out =  0";
		database.execSQL(sql);
	}
	
	public void clearBreakdownOptOut() {
		String sql ="UPDATE mobileagent_info SET opt_beakdown_out =  0";
		database.execSQL(sql);
	}
	
	/**
	 * New crashes take send_state 0, the ToShow ordinal, so popLatestCrash can offer them. Returns
	 * the row id, or -1 when the handle is null or the insert fails.
	 */
	public long insertCrash(JSONObject crashBlob) {
		long rowId = -1;
		if (database != null) {

			ContentValues insertValues = new ContentValues();
			insertValues.put("blob_string", crashBlob.toString());
			
			rowId = database.insert("crash_info", null, insertValues);
		}
		return rowId;
	}
	
	/**
	 * Appends each NotSend crash blob to the caller's array and returns their ids in the same
	 * order. It then marks those rows Sending so a second call does not pick them up again, and
	 * returns null when none match.
	 */
	public synchronized long[] fetchUnsentCrashes(JSONArray crashRepors) throws JSONException {
		long[] crashIds = null;
		if (database != null) {
			Cursor cursor = database.query("crash_info",
					new String[] {"id","blob_string"},
					"send_state = " + CrashSendState.NotSend.ordinal(),
					null,null,null,null);
			int count = cursor.getCount();
			if (count > 0) {
				crashIds = new long[count];
			}
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				long id = cursor.getLong(0);
				String blobString = cursor.getString(1);
				JSONObject jsonBlob = new JSONObject(blobString);
				crashRepors.put(jsonBlob);
				crashIds[i] = id;
				i++;
				cursor.moveToNext();

			}
			cursor.close();
			if (crashIds != null) {
				updateCrashSendState(crashIds, CrashSendState.Sending);
			}
		}
		return crashIds;
	}
	
	public synchronized void updateCrashSendState(long[] ids, CrashSendState sendState) {
		if (database != null && ids != null && ids.length > 0){
			StringBuilder builder = new StringBuilder();
			for (long sendId : ids) {
				builder.append(sendId).append(",");
			}
			// Drops the trailing comma: ids {5, 7} build "5,7," and become "5,7" for the IN list.
			// The length check above keeps this from running on an empty builder.
			String condictions = builder.toString().substring(0, builder.toString().length() - 1);
			String sql ="UPDATE crash_info SET send_state = " + sendState.ordinal()
				+ " WHERE id in (" + condictions + ")";
	
			database.execSQL(sql);
		}
	}
	
	/**
	 * Removes exactly the given ids, whatever their state; null or empty input does nothing.
	 */
	public synchronized void deleteCrashes(long[] ids) {
		if (database != null && ids != null && ids.length > 0) {
			StringBuilder builder = new StringBuilder();
			for (long sendId : ids) {
				builder.append(sendId).append(",");
			}
			String condictions = builder.toString().substring(0, builder.toString().length() - 1);
			String sql ="DELETE FROM crash_info WHERE id in (" + condictions + ")";
	
			database.execSQL(sql);
		}
	}
	
	public void deleteUndecidedCrashes() {
		if (database != null) {
			// Removes the crashes that popLatestCrash handed out and that were left in
			// UserNotDecide.
			String sql ="DELETE FROM crash_info WHERE send_state = " + CrashSendState.UserNotDecide.ordinal();
			database.execSQL(sql);
		}
	}
	
	public void clearFeedbacks() {
		if (database != null) {
			String sql ="DELETE FROM feedback_info";
			database.execSQL(sql);
		}
	}
	
	/**
	 * Replaces the stored header so that at most one row exists. The delete runs first, so a
	 * header missing any of the twelve keys is logged and leaves the table empty.
	 */
	public synchronized void savePublicHeader(JSONObject header){
		if (database != null) {
			database.execSQL("DELETE FROM header_info");
			
			ContentValues insertValues = new ContentValues();
			try {
				insertValues.put("appkey", header.getString("appkey"));
				insertValues.put("device_id", header.getString("device_id"));
				insertValues.put("sdk_version", header.getString("sdk_version"));
				insertValues.put("app_version", header.getString("app_version"));
				insertValues.put("os", header.getString("os"));
				insertValues.put("resolution", header.getString("resolution"));
				insertValues.put("access", header.getString("access"));
				insertValues.put("os_version", header.getString("os_version"));
				insertValues.put("device_model", header.getString("device_model"));
				insertValues.put("sdk_type", header.getString("sdk_type"));
				insertValues.put("carrier", header.getString("carrier"));
				insertValues.put("language", header.getString("language"));
				

			} catch (JSONException e) {
				AgentLog.error("MobileAgent", "inertPublicHeader Exception: " + e.toString());
				e.printStackTrace();
				
				return;
			}
			
			database.insert("header_info", null, insertValues);
		}
	}
	
	/**
	 * Rebuilds the header from the first row by column name. Returns null if there is no row, no
	 * handle, or a JSON error.
	 */
	public synchronized JSONObject getPublicHeader(){
		if (database != null) {
			Cursor cursor = database.query("header_info",
					null,
					null,null,null,null,null);
			cursor.moveToFirst();
	        if(!cursor.isAfterLast()) {
	        	JSONObject header = new JSONObject();
	        	try {
					header.put("appkey", cursor.getString(cursor.getColumnIndex("appkey")));
					header.put("device_id", cursor.getString(cursor.getColumnIndex("device_id")));
					header.put("sdk_version", cursor.getString(cursor.getColumnIndex("sdk_version")));
					header.put("app_version", cursor.getString(cursor.getColumnIndex("app_version")));
					header.put("os", cursor.getString(cursor.getColumnIndex("os")));
					header.put("resolution", cursor.getString(cursor.getColumnIndex("resolution")));
					header.put("access", cursor.getString(cursor.getColumnIndex("access")));
					header.put("os_version", cursor.getString(cursor.getColumnIndex("os_version")));
					header.put("device_model", cursor.getString(cursor.getColumnIndex("device_model")));
					header.put("sdk_type", cursor.getString(cursor.getColumnIndex("sdk_type")));
					header.put("carrier", cursor.getString(cursor.getColumnIndex("carrier")));
					header.put("language", cursor.getString(cursor.getColumnIndex("language")));
				} catch (JSONException e) {
					e.printStackTrace();
					cursor.close();
					return null;
				}
	            
	            cursor.close();
	            return header;
	        }
	        cursor.close();
		}
        return null;
	}
	
	/**
	 * Offers only the newest crash, and only if it is still ToShow, so older ToShow rows are not
	 * returned here. On success it moves that row to UserNotDecide and returns {id as text, blob};
	 * otherwise it returns null.
	 */
	public String[] popLatestCrash(){
		String[] crashInfo = null;
		if (database != null) {
			long crashId = -1;
			// MAX over an empty table still yields one row holding NULL, which getInt reads as 0.
			// Because AUTOINCREMENT ids start at 1, the next query then matches nothing.
			Cursor cursor = database.rawQuery("SELECT MAX(id) FROM crash_info",null); 
			cursor  .moveToFirst();
			if (!cursor.isAfterLast()) {
				crashId = cursor.getInt(0);
			}
			cursor.close();
			if (crashId >= 0) {
				cursor = database.query("crash_info",
						new String[] {"blob_string",},
						"send_state = " + CrashSendState.ToShow.ordinal()
						+ " AND id = " + crashId,
						null, null, null, null);
				cursor.moveToFirst();
				String crashEvent = null;
				if (!cursor.isAfterLast()) {
					crashEvent = cursor.getString(cursor.getColumnIndex("blob_string"));
				}
				cursor.close();
				if (crashEvent != null) {
					updateCrashSendState(new long[]{crashId},CrashSendState.UserNotDecide);
					crashInfo = new String[2];
					crashInfo[0] = String.valueOf(crashId);
					crashInfo[1] = crashEvent;
				}
			}
			
		}
		return crashInfo;
	}
	
	/**
	 * Deletes events and feedback stamped at or before the same moment one calendar month ago;
	 * crash rows are left untouched.
	 */
	public void deleteDataOlderThanMonth() {
		if (database != null) {
			AgentLog.info("MobileAgent", "==deleteDataEarlyThanMonth");
			Calendar calendar = Calendar.getInstance();
			// Calendar clamps the day, so from 31 March the cutoff becomes the last day of
			// February at the same time of day.
			calendar.add(Calendar.MONTH, -1);

			long time = calendar.getTimeInMillis();
			String sql = null;
			sql = "DELETE FROM events WHERE insert_time <= " + time;
			database.execSQL(sql);
			sql = "DELETE FROM feedback_info WHERE feedback_time <= " + time;
			database.execSQL(sql);
		}
	}
}
