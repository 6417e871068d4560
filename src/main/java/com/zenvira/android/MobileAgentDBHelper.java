/*
 * Stores the agent's analytics data in one SQLite database with five tables: opt-out flags, crash
 * reports, events, feedback messages and a single device header. getInstance creates one shared
 * helper and opens the writable database that the other methods use, and most methods return early
 * or a default when that handle is null. Crash rows move through SendState values stored as
 * ordinals. getLatestCrash moves a shown crash to UserNotDecide, and loadUnsentCrashes moves
 * NotSend rows to Sending, after which callers delete or re-mark rows by id. Events and feedback
 * are read back in time order and pruned by age in deleteOldData.
 */
package com.zenvira.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenvira.android.util.AgentLog;

public class MobileAgentDBHelper  extends SQLiteOpenHelper {

	public static int instanceCount = 0;
	
	/**
	 * These table and column names are written into the database file by onCreate. Because
	 * onUpgrade does nothing, renaming any of them breaks lookups on databases that already exist.
	 */
	private static final String TABLE_EVENTS = "events";
	private static final String TABLE_EVENTS_COLS_EVENTID="event_id";
	private static final String TABLE_EVENTS_COLS_EVENTTYPE="event_type";
	private static final String TABLE_EVENTS_COLS_BLOBSTRING="blob_string";
	private static final String TABLE_EVENTS_COLS_INSERTTIME="insert_time";
	private static final String TABLE_EVENTS_COLS_UPLOADFLAGE="upload_flag";

	private static final String TABLE_MOBILEAGENT_INFO = "mobileagent_info";
	/**
	 * The three opt columns store an inverted flag: 0 means the option is set and 1 means it is
	 * not.
	 */
	private static final String TABLE_MOBILEAGENT_INFO_COLS_OPT_OUT ="opt_out";
	private static final String TABLE_MOBILEAGENT_INFO_COLS_OPT_BREAKDOWN_OUT ="opt_beakdown_out";
	private static final String TABLE_MOBILEAGENT_INFO_COLS_OPT_UPGRADE_OUT ="opt_upgrade_out";
	
	//for crash reports
	private static final String TABLE_CRASH_INFO = "crash_info";
	private static final String TABLE_CRASH_INFO_COLS_ID = "id";
	private static final String TABLE_CRASH_INFO_COLS_BLOB_STRING = "blob_string";
	private static final String TABLE_CRASH_INFO_COLS_SEND_STATE = "send_state";

	/**
	 * Rows in crash_info store the ordinal of these constants in send_state, so reordering or
	 * inserting constants changes what stored rows mean. The column default of 0 makes every new
	 * crash start as ToShow.
	 */
	enum SendState{
		ToShow,//0
		UserNotDecide,//1
		NotSend,//2
		Sending//3
	};

	//header table
	private static final String TABLE_HEADER_INFO = "header_info";
	private static final String TABLE_HEADER_COLS_HEADERID="header_id";
	private static final String TABLE_HEADER_INFO_COLS_APPKEY="appkey";
	private static final String TABLE_HEADER_INFO_COLS_DEVICE_ID="device_id";
	private static final String TABLE_HEADER_INFO_COLS_SDK_VERSION="sdk_version";
	private static final String TABLE_HEADER_INFO_COLS_APP_VERSION="app_version";
	private static final String TABLE_HEADER_INFO_COLS_OS="os";
	private static final String TABLE_HEADER_INFO_COLS_RESOLUTION="resolution";
	private static final String TABLE_HEADER_INFO_COLS_ACCESS="access";
	private static final String TABLE_HEADER_INFO_COLS_OS_VERSION="os_version";
	private static final String TABLE_HEADER_INFO_COLS_DEVICE_MODEL="device_model";
	private static final String TABLE_HEADER_INFO_COLS_SDK_TYPE="sdk_type";
	private static final String TABLE_HEADER_INFO_COLS_CARRIER="carrier";
	private static final String TABLE_HEADER_INFO_COLS_LANGUAGE="language";
	
	//for feedback
	private static final String TABLE_FEEDBACK = "feedback_info";
	private static final String TABLE_FEEDBACK_FEEDBACK_ID = "feedback_id";
	private static final String TABLE_FEEDBACK_TIME = "feedback_time";
	private static final String TABLE_FEEDBACK_MESSAGE = "feedback_message";
	private static final String TABLE_FEEDBACK_AGE = "feedback_age";
	private static final String TABLE_FEEDBACK_SEX = "feedback_sex";
	private static final String TABLE_FEEDBACK_SENDER = "feedback_sender";
	private static final String TABLE_FEEDBACK_UPLOAD_FLAG = "feedback_has_upload";
	
	private static final String DATABASE_NAME = "MobileAgent.db";
	/**
	 * The schema is created only once per install because onUpgrade is empty; raising this number
	 * without adding upgrade steps leaves the old tables unchanged.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Assigned once in getInstance right after construction and shared by every method of the
	 * single instance.
	 */
	private SQLiteDatabase database = null;
	private static MobileAgentDBHelper instance = null;

	/**
	 * Synchronized so that concurrent first calls cannot build two helpers. Later calls ignore the
	 * context and return the existing instance.
	 */
	public static synchronized MobileAgentDBHelper getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new MobileAgentDBHelper(context);
			instance.database = instance.getWritableDatabase();
		}
		return instance;
	}
	
	public final void setOptOut(final boolean optOut){
		// Writes 0 for true and 1 for false. The UPDATE has no WHERE clause and so changes every
		// row, which is the one row that onCreate seeds.
		String sql = "UPDATE " + TABLE_MOBILEAGENT_INFO + " SET " + TABLE_MOBILEAGENT_INFO_COLS_OPT_OUT + " =  " +((optOut)?(0):1);
		database.execSQL(sql);
	}
	
	public final void setOptBreakdownOut(final boolean optBreakdownOut){
		// Uses the same inverted encoding as setOptOut on its own column.
		String sql = "UPDATE " + TABLE_MOBILEAGENT_INFO + " SET " + TABLE_MOBILEAGENT_INFO_COLS_OPT_BREAKDOWN_OUT + " =  " +((optBreakdownOut)?(0):1);
		database.execSQL(sql);
	}
	
	public final void setOptUpgradeOut(final boolean optUpgradeOut){
		// Uses the same inverted encoding as setOptOut on its own column.
		String sql = "UPDATE " + TABLE_MOBILEAGENT_INFO + " SET " + TABLE_MOBILEAGENT_INFO_COLS_OPT_UPGRADE_OUT + " =  " +((optUpgradeOut)?(0):1);
		database.execSQL(sql);
	}
	
	/**
	 * Reads the first row and returns true only when the stored value is 0. With no database or no
	 * row, it reports false.
	 */
	public final boolean isOptOut(){
		if (database == null) {
			return false;
		}
		Cursor cursor = database.query(TABLE_MOBILEAGENT_INFO, new String[]{TABLE_MOBILEAGENT_INFO_COLS_OPT_OUT}, null, null, null, null, null);
		cursor.moveToFirst();
		boolean b = false;
		if (!cursor.isAfterLast()) {
			b = (cursor.getInt(0) == 0);
		}
		
		cursor.close();
		return b;
	}
	
	public final boolean isOptBreakdownOut(){
		if (database == null) {
			return false;
		}
		Cursor cursor = database.query(TABLE_MOBILEAGENT_INFO, new String[]{TABLE_MOBILEAGENT_INFO_COLS_OPT_BREAKDOWN_OUT}, null, null, null, null, null);
		cursor.moveToFirst();
		boolean b = false;
		if (!cursor.isAfterLast()) {
			b = (cursor.getInt(0) == 0);
		}
		
		cursor.close();
		return b;
	}
	
	/**
	 * Unlike the other two getters, this one defaults to true when there is no database or no row.
	 */
	public final boolean isOptUpgradeOut(){
		if (database == null) {
			return true;
		}
		Cursor cursor = database.query(TABLE_MOBILEAGENT_INFO, new String[]{TABLE_MOBILEAGENT_INFO_COLS_OPT_UPGRADE_OUT}, null, null, null, null, null);
		cursor.moveToFirst();
		boolean b = true;
		if (!cursor.isAfterLast()) {
			b = (cursor.getInt(0) == 0);
		}
		
		cursor.close();
		return b;
	}
	
	private MobileAgentDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Android runs this only when the database file does not exist yet. It creates the five tables
	 * and then seeds the single opt-flag row.
	 */
	@Override
	public void onCreate(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_FEEDBACK + " ("
				+ TABLE_FEEDBACK_FEEDBACK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ TABLE_FEEDBACK_TIME + " INTEGER NOT NULL," 
				+ TABLE_FEEDBACK_SENDER + "  INTEGER NOT NULL," 
				+ TABLE_FEEDBACK_MESSAGE + "  TEXT NOT NULL,"
				+ TABLE_FEEDBACK_AGE + "  INTEGER DEFAULT 0,"
				+ TABLE_FEEDBACK_SEX + "   INTEGER DEFAULT 0,"
				+ TABLE_FEEDBACK_UPLOAD_FLAG + " INTEGER DEFAULT 0)");

		db.execSQL("CREATE TABLE " + TABLE_EVENTS + " ("
				+ TABLE_EVENTS_COLS_EVENTID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ TABLE_EVENTS_COLS_EVENTTYPE + " INTEGER, "
				+ TABLE_EVENTS_COLS_BLOBSTRING + " TEXT NOT NULL,"
				+ TABLE_EVENTS_COLS_INSERTTIME + " INTEGER NOT NULL,"
				+ TABLE_EVENTS_COLS_UPLOADFLAGE + " INTEGER DEFAULT 0)");

		db.execSQL("CREATE TABLE " + TABLE_MOBILEAGENT_INFO + " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ TABLE_MOBILEAGENT_INFO_COLS_OPT_OUT +	" BOOLEAN, "
				+ TABLE_MOBILEAGENT_INFO_COLS_OPT_BREAKDOWN_OUT
				+				" BOOLEAN, "
				+ TABLE_MOBILEAGENT_INFO_COLS_OPT_UPGRADE_OUT
								+ " BOOLEAN"
			  + " )");


		db.execSQL("CREATE TABLE " + TABLE_CRASH_INFO + " ("
				+ TABLE_CRASH_INFO_COLS_ID +" INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ TABLE_CRASH_INFO_COLS_BLOB_STRING +	" TEXT NOT NULL, "
				+ TABLE_CRASH_INFO_COLS_SEND_STATE + " INTEGER DEFAULT 0"
									+ " )");

		//header table		
		db.execSQL("CREATE TABLE " + TABLE_HEADER_INFO + " ("  
					+ TABLE_HEADER_COLS_HEADERID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ TABLE_HEADER_INFO_COLS_APPKEY + "  TEXT DEFAULT '',"
					+ TABLE_HEADER_INFO_COLS_DEVICE_ID + "  TEXT DEFAULT '',"
					+ TABLE_HEADER_INFO_COLS_SDK_VERSION + "  TEXT DEFAULT '',"
					+ TABLE_HEADER_INFO_COLS_APP_VERSION + "  TEXT DEFAULT '',"
					+ TABLE_HEADER_INFO_COLS_OS + "  TEXT DEFAULT '',"
					+ TABLE_HEADER_INFO_COLS_RESOLUTION + "  TEXT DEFAULT '',"
					+ TABLE_HEADER_INFO_COLS_ACCESS + "  TEXT DEFAULT '',"
					+ TABLE_HEADER_INFO_COLS_OS_VERSION + "  TEXT DEFAULT '',"
					+ TABLE_HEADER_INFO_COLS_DEVICE_MODEL + "  TEXT DEFAULT '',"
					+ TABLE_HEADER_INFO_COLS_SDK_TYPE + "  TEXT DEFAULT '',"
					+ TABLE_HEADER_INFO_COLS_CARRIER + "  TEXT DEFAULT '',"
					+ TABLE_HEADER_INFO_COLS_LANGUAGE + "  TEXT DEFAULT ''"
					+ ")");
		
		// Seeding 1, 1, 1 makes all three opt getters read false until a setter runs. It also
		// gives the UPDATE statements in the setters a row to change.
		String sql = "INSERT INTO " + TABLE_MOBILEAGENT_INFO + " ( "
				+ TABLE_MOBILEAGENT_INFO_COLS_OPT_OUT + ","
				+ TABLE_MOBILEAGENT_INFO_COLS_OPT_BREAKDOWN_OUT + ","
				+ TABLE_MOBILEAGENT_INFO_COLS_OPT_UPGRADE_OUT + ") VALUES ("
				+ "1, 1, 1)";
		db.execSQL(sql);

	}

	/**
	 * Android calls this only when DATABASE_VERSION is higher than the version stored in the file.
	 * Since the body is empty, existing tables keep their old layout.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
	}
	
	/**
	 * send_state is left to its default of 0, so the crash is stored as ToShow. Returns the new
	 * row id, or -1 when there is no database or SQLiteDatabase.insert fails.
	 */
	public final long insertCrashInfo(JSONObject json){
		if (database == null) {
			return -1;
		}
		ContentValues values = new ContentValues();

		values.put(TABLE_CRASH_INFO_COLS_BLOB_STRING, json.toString());

		
		return database.insert(TABLE_CRASH_INFO, null, values);
		
	}
	
	public final synchronized void deleteCrashInfo(final long[] ids){
		// The early return on an empty array keeps the substring below from running on an empty
		// builder.
		if (database == null || ids == null || ids.length <=0) {
			return ;
		}
		StringBuilder sb = new StringBuilder();
		for(long id:ids){
			sb.append(id).append(",");
		}
		
		// Drops the trailing comma; for example, ids {3, 7} build "3,7," and become "3,7" for the
		// IN list.
		String idsString = sb.toString().substring(0, sb.toString().length()-1);
		String sql = "DELETE FROM " + TABLE_CRASH_INFO + " WHERE " + TABLE_CRASH_INFO_COLS_ID + " in (" + idsString + ")";
		database.execSQL(sql);
	}
	
	public final void deleteUserNotDecidedCrashes(){
		if (database == null) {
			return ;
		}
		// Removes crashes that were shown through getLatestCrash but never moved on to another
		// state.
		String sql = "DELETE FROM " + TABLE_CRASH_INFO + " WHERE " + TABLE_CRASH_INFO_COLS_SEND_STATE + " = " + SendState.UserNotDecide.ordinal() ;
		database.execSQL(sql);
	}
	
	public final synchronized void updateSendState(final long[] ids, final SendState sendState){
		if (database == null || ids == null || ids.length <=0) {
			return ;
		}
		StringBuilder sb = new StringBuilder();
		for(long id:ids){
			sb.append(id).append(",");
		}
		
		String idsString = sb.toString().substring(0, sb.toString().length()-1);
		// Stores the ordinal, so for example Sending is written as 3.
		String sql = "UPDATE " + TABLE_CRASH_INFO + " SET " + TABLE_CRASH_INFO_COLS_SEND_STATE + " = " + sendState.ordinal()
				+ " WHERE " + TABLE_CRASH_INFO_COLS_ID + " in (" + idsString + ")";
		database.execSQL(sql);
	}
	
	
	//return ids.
	public final synchronized long[] loadUnsentCrashes(final JSONArray jsonArray) throws JSONException{
		// Returns null when there is no database or no NotSend row. Otherwise it appends one
		// JSONObject per crash to the caller's array and returns the matching ids in the same
		// order.
		if (database == null ) {
			return null;
		}
		
		long[] ids = null;
		Cursor cursor = database.query(TABLE_CRASH_INFO, new String[]{TABLE_CRASH_INFO_COLS_ID, TABLE_CRASH_INFO_COLS_BLOB_STRING}, 
				TABLE_CRASH_INFO_COLS_SEND_STATE + " = " + SendState.NotSend.ordinal(), null, null, null, null);
		
		int rows = cursor.getCount();
		
		if (rows > 0) {
			// The array is sized to the row count, so each id has a slot. With zero rows it stays
			// null and the loop below does not run, because the cursor is already past the end.
			ids = new long[rows];
		}else{
			ids = null;
		}
		cursor.moveToFirst();
		int i = 0;
		while(!cursor.isAfterLast()){
			long id = cursor.getLong(0);
			String crash = cursor.getString(1);
			JSONObject json = new JSONObject(crash);
			jsonArray.put(json);
			ids[i++] = id;
			cursor.moveToNext();
		}
		cursor.close();
		
		if (ids != null) {
			// Marking the rows as Sending keeps the next call from returning them again. The
			// nested synchronized call takes the same lock again, which Java allows.
			updateSendState(ids, SendState.Sending);
		}
		
		return ids;		
	}
	
	/**
	 * Returns {id as text, crash JSON} for the newest crash row, but only when that row is still
	 * ToShow; otherwise it returns null.
	 */
	public final String[] getLatestCrash(){
		if (database == null) {
			return null;
		}
		String[] pair = null;
		// Only the highest id is considered, so an older ToShow crash is never returned while a
		// newer row exists in any other state.
		Cursor cursor = database.rawQuery("SELECT MAX(" + TABLE_CRASH_INFO_COLS_ID +") FROM " + TABLE_CRASH_INFO, null);
		
		cursor.moveToFirst();
		long id = -1;
		if (!cursor.isAfterLast()) {
			id = cursor.getInt(0);
		}
		cursor.close();
		
		if (id < 0) {
			return null;
		}
		
		// Filters on both the id and ToShow, so a newest crash that has already moved past ToShow
		// yields no row and a null result.
		Cursor cur1 = database.query(TABLE_CRASH_INFO, new String[]{ TABLE_CRASH_INFO_COLS_BLOB_STRING }, 
						TABLE_CRASH_INFO_COLS_SEND_STATE + " = " + SendState.ToShow.ordinal() +
						" AND " + TABLE_CRASH_INFO_COLS_ID + " = " + id, null,null,null,null);
		String crash = null;
		cur1.moveToFirst();
		if (!cur1.isAfterLast()) {
			crash = cur1.getString(cur1.getColumnIndex(TABLE_CRASH_INFO_COLS_BLOB_STRING));
		}
		cur1.close();
		if (crash != null) {
			pair = new String[2];
			pair[0] = String.valueOf(id);
			pair[1] = crash;
			
			// Moving the crash to UserNotDecide ensures it is offered only once.
			// deleteUserNotDecidedCrashes or updateSendState then resolve it.
			updateSendState(new long[]{id}, SendState.UserNotDecide);
		}
		return pair;
	}

	/**
	 * The comparison is inclusive, so an event stamped exactly at the given time is deleted too.
	 */
	public final void deleteEventsBefore(long time){
		if (database != null)
		database.execSQL("DELETE FROM " + TABLE_EVENTS + " WHERE " + TABLE_EVENTS_COLS_INSERTTIME + " <= " + time);
		
	}
	
	/**
	 * Stores the event type as its ordinal, the JSON as text and the current wall-clock time in
	 * milliseconds. The time stamp is what getEvents sorts on and what the delete methods compare
	 * against.
	 */
	public final void insertEvent(JSONObject joEvents, EventType eventType) {
		if (database != null) {

			ContentValues values = new ContentValues();
			values.put(TABLE_EVENTS_COLS_EVENTTYPE, eventType.ordinal());
			values.put(TABLE_EVENTS_COLS_BLOBSTRING, joEvents.toString());
			values.put(TABLE_EVENTS_COLS_INSERTTIME, System.currentTimeMillis());
			database.insert(TABLE_EVENTS, null, values);
		}
	}
	
	public final ArrayList<EventRecord> getEvents() throws JSONException{
		ArrayList<EventRecord> arEventRecords = null; 
		if (database != null) {
			arEventRecords = new ArrayList<EventRecord>();
			// Rows come back oldest first by insert_time.
			Cursor cursor = database.query(TABLE_EVENTS, new String[]{TABLE_EVENTS_COLS_BLOBSTRING,TABLE_EVENTS_COLS_INSERTTIME, TABLE_EVENTS_COLS_EVENTTYPE}, null, null, null, null, TABLE_EVENTS_COLS_INSERTTIME);
		
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){

				String blobstring = cursor.getString(0);
				JSONObject eventJo = new JSONObject(blobstring);
				long inserttime = cursor.getLong(1);
				EventType eventType = null;
				// Maps the stored ordinals back to constants. These cases must stay in step with
				// the ordinals that insertEvent writes.
				switch (cursor.getInt(2)) {
					case 0:
						eventType = EventType.CommonEvent;
						break;
					case 1:
						eventType = EventType.LaunchEvent;
						break;
					case 2:
						eventType = EventType.CloseEvent;
						break;
					// An unknown stored value leaves eventType null, and the record is still added
					// to the list.
					default:
						break;
				}
				
				EventRecord event = new EventRecord(eventType, inserttime, eventJo);
				arEventRecords.add(event);
				
				cursor.moveToNext();
			}
			
			cursor.close();
		}
		 // Returns null when there is no database and an empty list when the table has no rows.
		 return arEventRecords;
	}

	
	/**
	 * The sender is always written as 0, and the upload flag is left at its default of 0.
	 */
	public final void insertFeedback(final String content, final int sex, final int age, final long time) {
		if (database != null) {

			ContentValues values = new ContentValues();
			values.put(TABLE_FEEDBACK_TIME, time);
			values.put(TABLE_FEEDBACK_SENDER, 0);
			values.put(TABLE_FEEDBACK_MESSAGE, content);
			values.put(TABLE_FEEDBACK_AGE, age);
			values.put(TABLE_FEEDBACK_SEX, sex);
			database.insert(TABLE_FEEDBACK, null, values);
		}
	}
	
	/**
	 * Deletes every feedback row, whatever its upload flag.
	 */
	public final void clearFeedback(){
		if (database != null) {
			String DELETE_SQL = "DELETE FROM " +  TABLE_FEEDBACK;
			database.execSQL(DELETE_SQL);
		}
	}

	public final ArrayList<FeedbackItem> getFeedbacks() {
		if (database == null) {
			return null;
		}
		ArrayList<FeedbackItem> arrayList = new ArrayList<FeedbackItem>();
		// Rows come back ordered by feedback_time, oldest first.
		Cursor cursor = database.query(TABLE_FEEDBACK, new String[] { TABLE_FEEDBACK_TIME, TABLE_FEEDBACK_MESSAGE, TABLE_FEEDBACK_SENDER }, null, null,null, null, TABLE_FEEDBACK_TIME);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int timeInt = cursor.getColumnIndex(TABLE_FEEDBACK_TIME);
			int contentInt = cursor.getColumnIndex(TABLE_FEEDBACK_MESSAGE);
			int senderInt = cursor.getColumnIndex(TABLE_FEEDBACK_SENDER);
			long feedback_time = cursor.getLong(timeInt);
			String feedback_message = cursor.getString(contentInt);
			int feedback_sender = cursor.getInt(senderInt);
			FeedbackItem feedback = new FeedbackItem(feedback_time, feedback_sender,feedback_message);
			arrayList.add(feedback);
			cursor.moveToNext();

		}
		cursor.close();
		// An empty table yields null rather than an empty list, and getFeedbackJson relies on
		// this.
		return arrayList.size() > 0 ? arrayList : null;
	}

	/**
	 * Returns a JSON array string with timestamp, sender and content for each message, or null
	 * when there is no feedback or no database.
	 */
	public final String getFeedbackJson() throws JSONException {
		ArrayList<FeedbackItem> feedbacks = getFeedbacks();
		JSONArray jsonArray = new JSONArray();
		if (feedbacks != null) {
			for (FeedbackItem feedback : feedbacks) {
				JSONObject feedbackJson = new JSONObject();
				feedbackJson.put("timestamp", feedback.getTime());
				feedbackJson.put("sender", feedback.getType());
				feedbackJson.put("content", feedback.getContent());

				jsonArray.put(feedbackJson);
			}
			return jsonArray.toString();
		} else {
			return null;
		}
	}
	
	public final synchronized JSONObject getHeader(){
		if (database == null) {
			return null;
		}
		JSONObject result = null;
		// Selects all columns and reads only the first row. insertHeader keeps at most one row in
		// the table.
		Cursor cursor = database.query(TABLE_HEADER_INFO, null, null, null, null, null, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			result = new JSONObject();
				try {
					result.put(TABLE_HEADER_INFO_COLS_APPKEY, cursor.getString(cursor.getColumnIndex(TABLE_HEADER_INFO_COLS_APPKEY)));
					result.put(TABLE_HEADER_INFO_COLS_DEVICE_ID, cursor.getString(cursor.getColumnIndex(TABLE_HEADER_INFO_COLS_DEVICE_ID)));
					result.put(TABLE_HEADER_INFO_COLS_SDK_VERSION, cursor.getString(cursor.getColumnIndex(TABLE_HEADER_INFO_COLS_SDK_VERSION)));
					result.put(TABLE_HEADER_INFO_COLS_APP_VERSION, cursor.getString(cursor.getColumnIndex(TABLE_HEADER_INFO_COLS_APP_VERSION)));
					result.put(TABLE_HEADER_INFO_COLS_OS, cursor.getString(cursor.getColumnIndex(TABLE_HEADER_INFO_COLS_OS)));
					result.put(TABLE_HEADER_INFO_COLS_RESOLUTION, cursor.getString(cursor.getColumnIndex(TABLE_HEADER_INFO_COLS_RESOLUTION)));
					result.put(TABLE_HEADER_INFO_COLS_ACCESS, cursor.getString(cursor.getColumnIndex(TABLE_HEADER_INFO_COLS_ACCESS)));
					result.put(TABLE_HEADER_INFO_COLS_OS_VERSION, cursor.getString(cursor.getColumnIndex(TABLE_HEADER_INFO_COLS_OS_VERSION)));
					result.put(TABLE_HEADER_INFO_COLS_DEVICE_MODEL, cursor.getString(cursor.getColumnIndex(TABLE_HEADER_INFO_COLS_DEVICE_MODEL)));
					result.put(TABLE_HEADER_INFO_COLS_SDK_TYPE, cursor.getString(cursor.getColumnIndex(TABLE_HEADER_INFO_COLS_SDK_TYPE)));
					result.put(TABLE_HEADER_INFO_COLS_CARRIER, cursor.getString(cursor.getColumnIndex(TABLE_HEADER_INFO_COLS_CARRIER)));
					result.put(TABLE_HEADER_INFO_COLS_LANGUAGE, cursor.getString(cursor.getColumnIndex(TABLE_HEADER_INFO_COLS_LANGUAGE)));
				} catch (JSONException e) {
					e.printStackTrace();
					// A failed put discards the partly built object, so callers see null just as
					// they would for an empty table.
					result = null;
				}
		}
		
		cursor.close();
		return result;
	}
	
	
	
	/**
	 * Replaces the stored header with the twelve string fields read from the given object, using
	 * keys that equal the column names.
	 */
	public final synchronized void insertHeader(JSONObject jsonObject){
		if (database == null) {
			return;
		}
		
		// Clearing the table first keeps it at no more than one row.
		database.execSQL("DELETE FROM " + TABLE_HEADER_INFO);
		
		ContentValues values = new ContentValues();
		try {
			values.put(TABLE_HEADER_INFO_COLS_APPKEY, jsonObject.getString(TABLE_HEADER_INFO_COLS_APPKEY));
			values.put(TABLE_HEADER_INFO_COLS_DEVICE_ID , jsonObject.getString(TABLE_HEADER_INFO_COLS_DEVICE_ID));
			values.put(TABLE_HEADER_INFO_COLS_SDK_VERSION , jsonObject.getString(TABLE_HEADER_INFO_COLS_SDK_VERSION));
			values.put(TABLE_HEADER_INFO_COLS_APP_VERSION , jsonObject.getString(TABLE_HEADER_INFO_COLS_APP_VERSION));
			values.put(TABLE_HEADER_INFO_COLS_OS , jsonObject.getString(TABLE_HEADER_INFO_COLS_OS));
			values.put(TABLE_HEADER_INFO_COLS_RESOLUTION , jsonObject.getString(TABLE_HEADER_INFO_COLS_RESOLUTION));
			values.put(TABLE_HEADER_INFO_COLS_ACCESS , jsonObject.getString(TABLE_HEADER_INFO_COLS_ACCESS));
			values.put(TABLE_HEADER_INFO_COLS_OS_VERSION , jsonObject.getString(TABLE_HEADER_INFO_COLS_OS_VERSION));
			values.put(TABLE_HEADER_INFO_COLS_DEVICE_MODEL , jsonObject.getString(TABLE_HEADER_INFO_COLS_DEVICE_MODEL));
			values.put(TABLE_HEADER_INFO_COLS_SDK_TYPE , jsonObject.getString(TABLE_HEADER_INFO_COLS_SDK_TYPE));
			values.put(TABLE_HEADER_INFO_COLS_CARRIER , jsonObject.getString(TABLE_HEADER_INFO_COLS_CARRIER));
			values.put(TABLE_HEADER_INFO_COLS_LANGUAGE , jsonObject.getString(TABLE_HEADER_INFO_COLS_LANGUAGE));
		} catch (JSONException e) {
			AgentLog.error("MobileAgent", "inertPublicHeader Exception: " + e.toString());
			e.printStackTrace();
			// The existing row was already deleted above, so a missing key leaves the table empty
			// and getHeader returns null until the next successful insertHeader call.
			return;
		}
		
		database.insert(TABLE_HEADER_INFO, null, values);
		
	}
	
	/**
	 * Prunes events and feedback stamped at or before one calendar month ago. Crash and header
	 * rows are not touched.
	 */
	public final void deleteOldData(){
		if (database == null) {
			return;
		}
		
		AgentLog.info("MobileAgent", "==deleteDataEarlyThanMonth");
		Calendar calendar = Calendar.getInstance();
		// Calendar clamps the day to the shorter month; for example, on 31 March the cutoff
		// becomes the last day of February at the same time of day.
		calendar.add(Calendar.MONTH, -1);
		long timeStampBefore = calendar.getTimeInMillis();
		
		database.execSQL("DELETE FROM " + TABLE_EVENTS + " WHERE " + TABLE_EVENTS_COLS_INSERTTIME + " <= " + timeStampBefore);
		database.execSQL("DELETE FROM " + TABLE_FEEDBACK + " WHERE " + TABLE_FEEDBACK_TIME + " <= " + timeStampBefore);
	}
	
	
	
}
