/*
 * Holds the app's process-wide state and helpers in one static class: session and user values, the
 * current city code, settings flags, server addresses and broadcast action names. Most database
 * helpers build a new DbHelper, do one read or write against the local SQLite store, and close
 * their handles in finally blocks. The city's route and station name lists are read from a single
 * blob row, cached in static arrays, and wrapped in filter adapters that syncAllRoutes and
 * syncAllStations rebuild before announcing it by broadcast. Table names for routes, stations and
 * news embed cityCode, so cityCode must be set before those helpers run. The rest covers text,
 * time and bitmap utilities, sharing dialogs, distance sorting, de-duplication of search results,
 * and favorites kept as serialized lists in blob tables.
 */
package com.nordalix.mybus.defines;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.nordalix.mybus.AboutActivity;
import com.nordalix.mybus.BroadcastSender;
import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.RegisterActivity;
import com.nordalix.mybus.RouteResultActivity;
import com.nordalix.mybus.StationSelectorActivity;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryManager;
import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.NearbyPoi;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.ConvertedPoint;
import com.nordalix.mybus.utils.CoordinateConverter;
import com.nordalix.mybus.utils.DbHelper;
import com.nordalix.mybus.utils.FilterableArrayAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Every member is static, and the fields are shared by every screen in the process. No member here
 * synchronizes access, so code that reads a field on one thread while another thread writes it
 * gets only plain Java field visibility.
 */
public final class AppUtil2
{

	public static String appVersion;
	/**
	 * checkLoggedIn treats null as logged out and any non-null value as logged in, so clearing the
	 * session means setting this field back to null.
	 */
	public static String sessionToken;
	public static String userName;
	public static String userPhone;
	public static String userNickname;
	/**
	 * 当前城市代码
	 */
	public static String cityCode;
	/**
	 * These are boxed Doubles, so they stay null until something assigns them, and unboxing one
	 * while it is null throws a NullPointerException.
	 */
	public static Double currentLongitude;
	public static Double currentLatitude;
	public static String cityName;
	public static String selectedCity;
	public static String appChannel;
	public static String appSign;
	public static String deviceId;
	public static String settings;
	public static String openId;
	public static String cacheDirName;
	public static String lastRouteName;
	public static String lastStationName;
	public static String lastKeyword;
	public static String lastBusNumber;
	public static String lastSearchedRoute;
	/**
	 * 本城市公交服务器地址（ParamStore 按城市配置生成）
	 */
	public static String appPackage;
	/**
	 * 本城市实时数据服务器地址（备用主机，ParamStore 按城市配置生成）
	 */
	public static String serverAddress;
	/**
	 * 城市拼音
	 */
	public static String userAvatarUrl;
	/**
	 * 是否已同意扫描
	 */
	public static boolean scanPermitted = false;
	/**
	 * 地图检索服务的密钥（树中没有，留空）
	 */
	public static String apiSignKey = "";
	/**
	 * 是否显示新功能演示入口
	 */
	public static boolean demoEnabled = true;
	public static boolean isMapVisible = false;
	/**
	 * 判断当前城市代码是否属于特定城市
	 * 
	 * @return
	 */
	public static boolean isSupportedCity()
	{
		// The test matches codes that start with 059, 071 or 079, or that equal 027 exactly. For
		// example "0592" and "0791" pass, "027" passes, but "0270" fails because 027 is compared
		// with equals and not as a prefix. A null cityCode returns false.
		return (cityCode != null && (cityCode.startsWith("059")
				|| cityCode.startsWith("071") || cityCode.equals("027")))
				|| (cityCode != null && cityCode.startsWith("079"));
	}
	/**
	 * 判断标题是否为特殊标题
	 * @param context 上下文
	 * @param title 特殊标题
	 * @return
	 */
	public static boolean isSpecialTitle(Context context, String title)
	{
		// The comparison is exact and case-sensitive against five string resources that are looked
		// up again on every call. A null title returns false without touching the resources.
		return (title != null && (title.equals(context.getResources().getString(R.string.my_home))
				|| title.equals(context.getResources().getString(R.string.my_work))
				|| title.equals(context.getResources().getString(R.string.my_startwork))
				|| title.equals(context.getResources().getString(R.string.my_endwork))
				|| title.equals(context.getResources().getString(R.string.my_bus))));
 }
	/**
	 * 业务开关，当前默认打开
	 * @return 开启状态
	 */
	public static boolean alwaysEnabled()
	{
		// Returns a constant, so any caller that branches on it only ever takes the enabled path.
		return true;
	}
	
	/**
	 * 检查是否已经登录
	 * @param act 应用程序句柄
	 * @return 是否已经登录
	 */
	public static boolean checkLoggedIn(Activity act) {
		boolean result = true;
		// A null session token is the only test for being logged out; the value of the token is
		// never checked here.
		if (sessionToken == null) {
			// 未登录成功，跳转至主页
			Intent intent = new Intent(act, MainTabHostActivity.class);
			// REORDER_TO_FRONT brings an existing MainTabHostActivity instance to the front
			// instead of stacking a new one. finish() then removes the current screen, so pressing
			// Back does not return to a page that needs a login.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			act.startActivity(intent);
			act.finish();
			
			result = false;
		}
		// false tells the caller that act is already finishing, so the caller should not continue
		// setting up the screen.
		return result;
	}
    
    /**
	 * 判断表名是否存在
	 * @param dbh 数据库连接
	 * @param tableName 表名
	 * @return 存在为true 反之为false
	 */
	private static boolean tableExists(DbHelper dbh, String tableName)
	{
		Cursor c = null;
		SQLiteDatabase rdb = null;
		// The result defaults to false, so a null name, a failed open or a failed query all report
		// the table as missing. Callers that use this before a create statement would then attempt
		// the create anyway.
		boolean exists = false;
		if(tableName != null)
		{
			try
			{
				rdb = dbh.getReadableDatabase();
				// sqlite_master lists every schema object, so counting rows of type 'table' with
				// this name yields 0 or 1. The trimmed name is bound as a parameter rather than
				// joined into the SQL text.
				c = rdb.rawQuery("select count(*) as c from sqlite_master where type ='table' and name = ?",
						new String[]{ tableName.trim() }); 
				if (c.moveToNext()) 
				{
					int count = c.getInt(0); 
			        if (count > 0) 
			        {
			        	exists = true; 
			        }
				}
			}
			catch(Exception ex)
			{
				
			}finally
			{
				try
				{
					if(rdb != null)
					{
						// This closes the readable database it opened. Callers that share the same
						// DbHelper therefore call getWritableDatabase or getReadableDatabase again
						// afterwards to get a usable handle.
						rdb.close();
					}
					if(c != null)
					{
						c.close();
					}
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			
		}
		return exists;
	}
	
	
	/**
	 * 同步存储在本地数据库里的所有路线信息，不同城市路线信息不同
	 */
	public static void syncAllRoutes(Context context)
	{
		try
		{
			// loadRouteNames returns its cached array while that array holds two or more names.
			// New data written by saveRouteData therefore appears in this adapter only after
			// routeNames has been set back to null.
			routeCache = new FilterableArrayAdapter<String>(context, loadRouteNames(context));
		
			BroadcastSender sender = new BroadcastSender(context);
			// The broadcast goes out after routeCache has been replaced, so receivers that then
			// call getRouteCache get the new adapter. Any exception is swallowed here, and in that
			// case no broadcast is sent.
			sender.broadcast(getAllRoutesOkAction);
		}catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * 得到当前路线缓存
	 * @return Adapter模型
	 */
	public static FilterableArrayAdapter getRouteCache(Context context)
	{
		
		// The adapter is built lazily on first use and reused afterwards. syncAllRoutes is the
		// only method here that replaces an adapter that already exists.
		if(routeCache == null)
		{
			routeCache = new FilterableArrayAdapter<String>(context, loadRouteNames(context));
		}
		
		return routeCache;
	}
	
	/**
	 * 同步存储在本地数据库里的所有站点信息，不同城市站点信息不同
	 */
	public static void syncAllStations(Context context)
	{
		try
		{
			// This mirrors syncAllRoutes for stations. loadStationNames reloads only when the
			// cached array is null or has fewer than 10 entries, so in most cases this just wraps
			// the existing array in a new adapter.
			stationCache = new FilterableArrayAdapter<String>(context, loadStationNames(context));
		
			BroadcastSender sender = new BroadcastSender(context);
			// The broadcast is sent only if the adapter was built without an exception, and it is
			// sent after stationCache has been assigned.
			sender.broadcast(stationAdapterOkAction);
		}catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * 得到当前站点缓存
	 * @return Adapter模型
	 */
	public static FilterableArrayAdapter getStationCache(Context context)
	{
		
		if(stationCache == null)
		{
			// This is lazy, like getRouteCache: the first call reads the database through
			// loadStationNames, and later calls return the same adapter object.
			stationCache = new FilterableArrayAdapter<String>(context, loadStationNames(context));
		}
		
		return stationCache;
	}
	
	/**
	 * 读取本地数据库站点数据
	 * @return 站点数据数组
	 */
	public static String[] loadStationNames(Context context)
	{
		// An array shorter than 10 entries counts as unusable and triggers a reread. For example,
		// a cached array of 4 names is read again from the database, while 10 or more names are
		// returned straight from memory.
		if(stationNames == null || stationNames.length < 10)
		{
			SQLiteDatabase rdb = null;
			Cursor c = null;
			DbHelper dbh = null;
			try
			{
				dbh = new DbHelper(context);
				rdb = dbh.getReadableDatabase();
				// The table name embeds cityCode, for example allstations_0592, so each city keeps
				// its own station blob and switching cities reads a different table.
				String table = getStationTableName();
				String field = "bytearray";
				c = rdb.query(table, new String[] { field }, null, null, null, null, null);
                // Only the first row is read, because the whole station list is one serialized
                // blob in that row. If the table has no row, the cursor stays before the first
                // position and getBlob throws, which sends control to the recovery block below.
                c.moveToNext();
                byte[] buffer = c.getBlob(c.getColumnIndex("bytearray")); //所有站点数据列表
                if(buffer != null)
                {
     				// StringListData.fromBytes decodes the blob, and its items Vector holds the
     				// names in stored order. That order becomes the index order of stationNames.
     				StringListData sld =StringListData.fromBytes(buffer);
     				int stationCount = sld.items.size();
     				//读取站点数据
     				if(stationCount > 0)
     				{
     					// The static array is replaced only after a non-empty decode, so a failed
     					// reload leaves the previous contents, which may be short or null, in
     					// place.
     					stationNames = new String[stationCount];
     					for(int i=0; i < stationCount; i++)
     					{
     						stationNames[i] = (String) sld.items.elementAt(i);
     					}
     				}
     				else
     				{
     					// An empty decoded list is thrown as an exception on purpose, so that it
     					// takes the same table-rebuild path as an unreadable table.
     					throw new Exception("从手机本身的数据库读取不到站点");
     				}
                }
                
			}catch(Exception ex)
			{
				ex.printStackTrace();
				// Recovery closes every handle, reopens the database for writing and has
				// DbHelper.recreateStationTable rebuild the city's station table. Because dbh and
				// rdb are reassigned here, the finally block then closes these new handles as
				// well.
				try
				{
					
					if(dbh != null)
					{
						dbh.close();
					}
					
					if(rdb != null)
					{
						rdb.close();
					}
					
					if(c != null)
					{
						c.close();
					}	
					dbh = new DbHelper(context);
					rdb = dbh.getWritableDatabase();
					DbHelper.recreateStationTable(rdb);
				}catch(Exception emptyEx)
				{
					emptyEx.printStackTrace();
				}
			}
			finally
			{
				try
				{
					
					if(dbh != null)
					{
						dbh.close();
					}
					
					if(rdb != null)
					{
						rdb.close();
					}
					
					if(c != null)
					{
						c.close();
					}		
				}catch(Exception emptyEx)
				{
					emptyEx.printStackTrace();
				}
				
			}
		}
		// The result can be null when nothing was ever loaded, and it can be shorter than 10
		// entries when a reload failed. indexOfStationOrNeg guards against both cases.
		return stationNames;
	}
	
	/**
	 * 保存站点数据到手机磁盘
	 * @param context 上下文环境
	 * @param data 内容数据
	 */
	public static void saveStationData(Context context, byte[] data)
	{
		SQLiteDatabase wdb = null;
		DbHelper dbh = null;
		try
		{
			dbh = new DbHelper(context);
			wdb = dbh.getWritableDatabase();
			String table = getStationTableName();
			String field = "bytearray";
			ContentValues values = new ContentValues(); 
			values.put(field, data); 
			// An update with no where clause rewrites the blob column of every row and inserts
			// nothing, so if the city table has no row yet, the data is not stored.
			wdb.update(table, values, null, null);	
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				
				if(wdb != null)
				{
					wdb.close();
				}
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取站点数据的版本号
	 * @param context 上下文环境
	 * @return 版本号
	 */
	public static String getStationVersion(Context context)
	{
		SQLiteDatabase rdb = null;
		Cursor c = null;
		DbHelper dbh = null;
		try
		{
			dbh = new DbHelper(context);
			rdb = dbh.getReadableDatabase();
			String table = getStationTableName();
			String field = "version";
			c = rdb.query(table, new String[] { field }, null, null, null, null, null);
            c.moveToNext();
            // The stored version is returned from inside the try block. The finally block still
            // runs and closes the handles before the value reaches the caller.
            String result = c.getString(c.getColumnIndex(field));
            return result;    
		}catch(Exception ex)
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				if(rdb != null)
				{
					rdb.close();
				}
				if(c != null)
				{					
					c.close();
				}
				dbh = new DbHelper(context);
				// A failed read, such as a missing table or no row, makes this method rebuild the
				// station table through DbHelper.recreateStationTable before falling through to
				// the default below.
				rdb = dbh.getWritableDatabase();
				DbHelper.recreateStationTable(rdb);
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}
		}
		finally
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				if(rdb != null)
				{
					rdb.close();
				}
				if(c != null)
				{					
					c.close();
				}
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}
			
		}
		// "0.0" is returned only after a failed read, so callers comparing versions see the lowest
		// value they could get from this method.
		return "0.0";
	}
	
	/**
	 * 设置站点数据的版本号
	 * @param context 上下文环境
	 * @param version 版本号
	 */
	public static void setStationVersion(Context context, String version)
	{
		SQLiteDatabase wdb = null;
		DbHelper dbh = null;
		try
		{
			dbh = new DbHelper(context);
			wdb = dbh.getWritableDatabase();
			String table = getStationTableName();
			String field = "version";
			ContentValues values = new ContentValues(); 
			values.put(field, version); 
			// Like saveStationData, this updates every existing row and creates none, so calling
			// it on an empty table leaves the version unset.
			wdb.update(table, values, null, null);	
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				if(wdb != null)
				{
					wdb.close();
				}
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}			
		}
	}
	
	/**
	 * 读取本地数据库的路线数据
	 * @return 路线名称数组
	 */
	public static String[] loadRouteNames(Context context)
	{
		// The route cache counts as usable at two or more names, a lower bar than the 10 entries
		// required for stations.
		if(routeNames == null || routeNames.length < 2)
		{
			SQLiteDatabase rdb = null;
			Cursor c = null;
			DbHelper dbh = null;
			
			try
			{
				dbh = new DbHelper(context);
				rdb = dbh.getReadableDatabase();
				String table = getRouteTableName();
				String field = "bytearray";
				c = rdb.query(table, new String[] { field }, null, null, null, null, null);
				c.moveToNext();
				// Only the first row's blob is read. An empty table makes getBlob throw, and the
				// outer catch then rebuilds the line table.
				byte[] buffer = c.getBlob(c.getColumnIndex(field));
				
				if(buffer != null)
				{
					try
					{
	                    // RecordCollection.fromBytes decodes the blob into BusLineRecord items.
	                    // routeLines keeps those records so that index i of routeNames always
	                    // refers to index i of routeLines, and findLineByName depends on that
	                    // pairing.
	                    routeLines = RecordCollection.fromBytes(buffer).getItems();
	                    if(routeLines.size() > 0)
	                    {
	                    	routeNames = new String[routeLines.size()];
	       		
	            			for(int i=0; i < routeLines.size(); i++)
	            			{
	                			BusLineRecord busLineRecord = (BusLineRecord)routeLines.elementAt(i);
	                			// Each display label is the line name, the fixed text " 开往 " and
	                			// the interval value. For example, name "12" with interval "火车站"
	                			// gives "12 开往 火车站"; findLineByName compares against these labels,
	                			// not against the bare names.
	                			String routeName = busLineRecord.getName() + " 开往 " + busLineRecord.getInterval();
	                			routeNames[i] = routeName;
	                		}
	                    }
	                    else
	                    {
	                    	// A decode that yields no records clears both caches, so the next call
	                    	// tries the database again.
	                    	routeNames = null;
	                    	routeLines = null;
	                    }
	                    
	                  
					}catch(Exception ex)
					{
						
					}
				}
			
			}catch(Exception ex)
			{
				try
				{
					if(dbh != null)
					{
						dbh.close();
					}
					
					if(rdb != null)
					{
						rdb.close();
					}
					
					if(c != null)
					{
						c.close();
					}
					
					// The route table is rebuilt the same way as the station table. The finally
					// block closes the handles that are reassigned here.
					dbh = new DbHelper(context);
					rdb = dbh.getWritableDatabase();
					DbHelper.recreateLineTable(rdb);
					
				}catch(Exception emptyEx)
				{
					emptyEx.printStackTrace();
				}
			}
			finally
			{
				try
				{
					if(dbh != null)
					{
						dbh.close();
					}
					
					if(rdb != null)
					{
						rdb.close();
					}
					
					if(c != null)
					{
						c.close();
					}
					
				}catch(Exception emptyEx)
				{
					emptyEx.printStackTrace();
				}
			}
		}
		
		
		//少于2条的认为无用，返回空指针
		if(routeNames != null && routeNames.length < 2)
		{
			routeNames = null;
		}
		
		return routeNames;
	}
	
	/**
	 * 保存路线数据到手机磁盘
	 * @param context 上下文环境
	 * @param data 内容数据
	 */
	public static void saveRouteData(Context context, byte[] data)
	{
		SQLiteDatabase wdb = null;
		DbHelper dbh = null;
		try
		{
			dbh = new DbHelper(context);
			wdb = dbh.getWritableDatabase();
			String table = getRouteTableName();
			String field = "bytearray";
			ContentValues values = new ContentValues(); 
			values.put(field, data); 
			// This updates every row of the city route table without inserting, so an empty table
			// stays empty.
			wdb.update(table, values, null, null);	
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				
				if(wdb != null)
				{
					wdb.close();
				}
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}
		}
	}
	
	/**
	 * Works like getStationVersion but on the city route table: it returns the stored version
	 * string, or "0.0" after a failed read, in which case it first rebuilds the table with
	 * DbHelper.recreateLineTable.
	 */
	public static String getRouteVersion(Context context)
	{
		SQLiteDatabase rdb = null;
		Cursor c = null;
		DbHelper dbh = null;
		try
		{
			dbh = new DbHelper(context);
			rdb = dbh.getReadableDatabase();
			String table = getRouteTableName();
			String field = "version";
			c = rdb.query(table, new String[] { field }, null, null, null, null, null);
            c.moveToNext();
            String result = c.getString(c.getColumnIndex(field));
            return result;    
		}catch(Exception ex)
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				if(rdb != null)
				{
					rdb.close();
				}
				if(c != null)
				{					
					c.close();
				}
				dbh = new DbHelper(context);
				rdb = dbh.getWritableDatabase();
				DbHelper.recreateLineTable(rdb);
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}
		}
		finally
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				if(rdb != null)
				{
					rdb.close();
				}
				if(c != null)
				{					
					c.close();
				}
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}
			
		}
		return "0.0";
	}
	
	
	/**
	 * 设置路线数据的版本号
	 * @param context 上下文环境
	 * @param version 版本号
	 */
	public static void setRouteVersion(Context context, String version)
	{
		SQLiteDatabase wdb = null;
		DbHelper dbh = null;
		try
		{
			dbh = new DbHelper(context);
			wdb = dbh.getWritableDatabase();
			String table = getRouteTableName();
			String field = "version";
			ContentValues values = new ContentValues(); 
			values.put(field, version); 
			// The version is written to every existing route row; no row is inserted if the table
			// is empty.
			wdb.update(table, values, null, null);	
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				if(wdb != null)
				{
					wdb.close();
				}
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}			
		}
	}
	
	/**
	 * 保存车号到数据库
	 * @param context 上下文环境
	 * @param busNumber 车号
	 */
	public static void saveBusNumber(Context context, String busNumber)
	{
		SQLiteDatabase wdb = null;
		DbHelper dbh = null;
		try
		{
			dbh = new DbHelper(context);
			// The existence check runs before getWritableDatabase, because tableExists closes the
			// handle it opens and this method needs a fresh one for the writes.
			boolean exists = tableExists(dbh, "busnumber");
			
			wdb = dbh.getWritableDatabase();
			if(exists)
			{
				// Dropping and recreating the table keeps exactly one row in it, so getBusNumber
				// can read the first row without any ordering. SQLite does not enforce the
				// varchar(30) length, so longer values are stored as they are.
				wdb.execSQL("drop table busnumber");
			}
			wdb.execSQL("create table busnumber(" +
					"busnumber varchar(30)" +
						")");
			
			
			ContentValues values = new ContentValues(); 
			values.put("busnumber", busNumber); 
			wdb.insert("busnumber", null, values);
		}catch(Exception ex)
		{
			
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				if(wdb != null)
				{
					wdb.close();
				}
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}	
		}
	}
	
	/**
	 * 从数据库中读取车号
	 * @param context 上下文环境
	 * @return 车号
	 */
	public static String getBusNumber(Context context)
	{
		SQLiteDatabase rdb = null;
		Cursor c = null;
		DbHelper dbh = null;
		// The empty string is the result when the table is missing, empty or unreadable, so
		// callers cannot tell those cases apart.
		String busNumber = "";
		try
		{
			dbh = new DbHelper(context);
			boolean exists = tableExists(dbh, "busnumber");
			if(exists)
			{
				rdb = dbh.getReadableDatabase();
				c = rdb.query("busnumber", new String[]{ "busnumber" }, null, null, null, null, null);
				if(c.getCount()>0)
				{
					c.moveToNext();
					busNumber = c.getString(c.getColumnIndex("busnumber"));  
				} 	
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				if(rdb != null)
				{
					rdb.close();
				}
				if(c != null)
				{					
					c.close();
				}
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}			
		}
		return busNumber;
	}
	
	/**
	 * 保存搜索的路线到数据库
	 * @param context 上下文环境
	 * @param busNumber 搜索的路线
	 */
	public static void saveSearchedRoute(Context context, String busNumber)
	{
		SQLiteDatabase wdb = null;
		DbHelper dbh = null;
		try
		{
			dbh = new DbHelper(context);
			// This uses the same drop, create and single-insert pattern as saveBusNumber, so the
			// table only ever holds the most recently saved value.
			boolean exists = tableExists(dbh, "searchedroute");
			
			wdb = dbh.getWritableDatabase();
			if(exists)
			{
				wdb.execSQL("drop table searchedroute");
			}
			wdb.execSQL("create table searchedroute(" +
					"searchedroute varchar(30)" +
						")");
			
			
			ContentValues values = new ContentValues(); 
			values.put("searchedroute", busNumber); 
			wdb.insert("searchedroute", null, values);
		}catch(Exception ex)
		{
			
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				if(wdb != null)
				{
					wdb.close();
				}
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}	
		}
	}
	
	/**
	 * 保存起点站和终点站到本地数据库
	 * @param context 上下文环境
	 * @param hcMetroStations 起点站和终点站
	 */
	public static void saveHcStations(Context context, String[] hcMetroStations)
	{
		SQLiteDatabase wdb = null;
		DbHelper dbh = null;
		try
		{
			dbh = new DbHelper(context);
			// The array needs at least two entries. With fewer, indexing throws after the table
			// has already been dropped and recreated empty, so getHcStations then returns two
			// empty strings.
			boolean exists = tableExists(dbh, "hcstations");
			
			wdb = dbh.getWritableDatabase();
			if(exists)
			{
				wdb.execSQL("drop table hcstations");
			}
			wdb.execSQL("create table hcstations(" +
					"startStation varchar(30), " +
					"endStation varchar(30)" +
						")");
			
			
			ContentValues values = new ContentValues(); 
			values.put("startStation", hcMetroStations[0]); 
			values.put("endStation", hcMetroStations[1]); 
			wdb.insert("hcstations", null, values);
		}catch(Exception ex)
		{
			
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				if(wdb != null)
				{
					wdb.close();
				}
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}	
		}
	}
	
	/**
	 * 读取本地保存的起点站和终点站
	 * @param context 上下文环境
	 * @return 包含起点站与终点站的数组
	 */
	public static String[] getHcStations(Context context)
	{
		SQLiteDatabase rdb = null;
		Cursor c = null;
		DbHelper dbh = null;
		// Both slots start as empty strings, so the caller always gets a two-element array with no
		// nulls from the default path, even when no table or row exists.
		String[] hcMetroStations = new String[]{"", ""};
		try
		{
			dbh = new DbHelper(context);
			boolean exists = tableExists(dbh, "hcstations");
	
			if(exists)
			{
				rdb = dbh.getReadableDatabase();
				c = rdb.query("hcstations", new String[]{ "startStation", "endStation" }, null, null, null, null, null);
				if(c.getCount()>0)
				{
					c.moveToNext();
					hcMetroStations[0] = c.getString(c.getColumnIndex("startStation"));  
					hcMetroStations[1] = c.getString(c.getColumnIndex("endStation"));  
				} 
			}
		}catch(Exception ex)
		{
			
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				if(rdb != null)
				{
					rdb.close();
				}
				if(c != null)
				{					
					c.close();
				}
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}			
		}
		return hcMetroStations;
	}
	
	/**
	 * 保存二进制数据到特定表的字段里
	 * @param context 上下文环境
	 * @param tableName 表名
	 * @param fieldName 字段名
	 * @param data 数据
	 */
	public static void saveBlob(Context context, String tableName, String fieldName, byte[] data)
	{
		SQLiteDatabase wdb = null;
		DbHelper dbh = null;
		try
		{
			dbh = new DbHelper(context);
			// Table and field names are joined straight into the SQL text, so they must be plain
			// SQL identifiers. They come from the callers, such as the favorites and loading-image
			// helpers.
			boolean exists = tableExists(dbh, tableName);
			
			wdb = dbh.getWritableDatabase();
			if(exists)
			{
				wdb.execSQL("drop table " + tableName);
			}
			// When data is null, the table is only dropped and not recreated, and loadBlob then
			// returns null for it. saveLoadingImage uses this to clear what it stored.
			if(data != null)
			{
				wdb.execSQL("create table " + tableName + "(" + fieldName + " BLOB" + ")");
				ContentValues values = new ContentValues(); 
				values.put(fieldName, data); 
				wdb.insert(tableName, null, values);
			}
		}catch(Exception ex)
		{
			
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				if(wdb != null)
				{
					wdb.close();
				}
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}	
		}
	}
	
	/**
	 * 读取特定表字段里的二进制数据
	 * @param context 上下文环境
	 * @param tableName 表名
	 * @param fieldName 字段名
	 * @return 字段对应的二进制数据
	 */
	public static byte[] loadBlob(Context context, String tableName, String fieldName)
	{
		SQLiteDatabase rdb = null;
		Cursor c = null;
		DbHelper dbh = null;
		// null covers a missing table, an empty table and a failed read alike. Only the first row
		// is read, which matches saveBlob always writing a single row.
		byte[] data = null;
		try
		{
			dbh = new DbHelper(context);
			boolean exists = tableExists(dbh, tableName);
			if(exists)
			{
				rdb = dbh.getReadableDatabase();
				c = rdb.query(tableName, new String[]{ fieldName }, null, null, null, null, null);
				if(c.getCount()>0)
				{
					c.moveToNext();
					data = c.getBlob(c.getColumnIndex(fieldName));   
				} 	
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				if(rdb != null)
				{
					rdb.close();
				}
				if(c != null)
				{					
					c.close();
				}
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}			
		}
		return data;
	}
	
	/**
	 * 以特定字符进行分割字符串，并且自动Trim字符前后的空格
	 * @param str 源字符串
	 * @param sign 字符
	 * @return 栈形式的字符串数据
	 */
	public static Vector<String> splitTrimmed(String str, String sign)
	{
		Vector<String> vt = new Vector<String>();
		// Both the input and the separator are trimmed first, and the scan resumes one position
		// after each match, so the separator is expected to be one character. For example, "a ,
		// b,,c" split on "," gives [a, b, c], because the empty piece between the two commas is
		// skipped. An empty input gives an empty Vector.
		str = str.trim();
		sign = sign.trim();
		int length = str.length();
		int start = 0;
		while(start < length)
		{
			int pos = str.indexOf(sign, start);
			if(pos == -1)
			{
				// The text after the last separator is added without the empty check. Because the
				// input was trimmed, it is empty only when the input ends with a separator, and in
				// that case the loop has already stopped.
				vt.addElement(str.substring(start).trim());
				break;
			}
			String s = str.substring(start, pos).trim();
			if(!s.equals(""))
			{
				vt.addElement(s);
			}
			start = pos + 1;
		}
		return vt;		
	}
	
	/**
	 * 将字符串的最后四个字符替换为指定字符
	 * @param str 源字符串
	 * @param digit 替换的字符
	 * @return 替换后的字符串
	 */
	public static String replaceTail(String str, String digit)
	{
		String result = str;
		// Only strings longer than four characters change; a string of exactly four characters
		// comes back unchanged. For example, "13912345678" with "*" becomes "1391234****". If
		// digit has more than one character, the result grows by four copies of it.
		if(str.length() > 4)
		{
			result = str.substring(0, str.length() - 4);
			for (int i = 0; i < 4; i++)
			{
				result += digit;
			}
		}
		return result;
	}
	
	/**
	 * 计算两个经纬度之间的距离
	 * @param cityLatitude 起点纬度
	 * @param cityLongitude 起点经度
	 * @param lat 终点纬度
	 * @param lng 终点经度
	 * @return 距离（米）
	 */
	public static double distanceBetween(double cityLatitude, double cityLongitude,double lat, double lng)
	{
		LatLng startLatLng = new LatLng(cityLatitude, cityLongitude);
		LatLng endLatLng = new LatLng(lat, lng);
		// The AMap library returns the straight-line distance in metres, and callers such as
		// buildStationInfo and putDistanceText divide it by 1000 to show kilometres.
		return AMapUtils.calculateLineDistance(startLatLng, endLatLng);
	}
	
	/**
	 * 将double格式的数据截取为字符串，小数点后只保留两位
	 * @param value 源数据
	 * @return 截取后的字符串
	 */
	public static String truncateToTwoDecimals(double value)
	{
		// The value is cut off after two digits, not rounded. For example, 1.23789 becomes "1.23",
		// 2.5 stays "2.5" and 3.0 stays "3.0", since String.valueOf always writes at least one
		// decimal digit.
		String result = String.valueOf(value);
		int pos = result.indexOf(".");
        if(pos > 0)
        {
        	result = result.substring(0, pos + 1) + (result.substring(pos+1).length() > 2 ? result.substring(pos+1).substring(0, 2) : result.substring(pos + 1));
        }
        return result;
	}
	
	/**
	 * Toast类的封装
	 * @param observer 上下文环境
	 * @param info 提示信息
	 */
	public static void showLongToast(Context observer, String info) 
	{
		Toast toast = Toast.makeText(observer, "", Toast.LENGTH_SHORT);
		toast.setDuration(5 * 1000);
		toast.setText(info);
		toast.show();
	}
	
	/**
	 * Toast类的封装
	 * @param observer 上下文环境
	 * @param info 提示信息
	 */
	public static void showShortToast(Context observer, String info) 
	{
		Toast toast = Toast.makeText(observer, "", Toast.LENGTH_SHORT);
		toast.setDuration(3 * 1000);
		toast.setText(info + "  ");
		toast.show();
	}
	
	/**
	 * 是否完全等于或者包含
	 * @param str 待查询的站点
	 * @param stationList 站点数据
	 * @return 0代表不包含，1代表包含，2代表完全相等
	 */
	public static int matchStation(String str, String[] stationList)
	{
		// A case-insensitive exact match returns 2 immediately. Otherwise the loop keeps scanning
		// and remembers whether any entry contains the query, ignoring case. For example, "park"
		// against ["Central Park", "Harbor"] gives 1, and against ["PARK"] gives 2. A null list
		// gives 0.
		int result = 0;
		if(stationList != null)
		{
			boolean containSign = false;
			for (int i = 0; i < stationList.length; i++)
			{
				String station = stationList[i];
				
				if(station.equalsIgnoreCase(str)) 
				{
					result = 2;
					return result;
				}
				else
				{
					if(station.toUpperCase().contains(str.toUpperCase())) 
					{
						containSign = true;
					}
				}
			}
			
			if(containSign)
			{
				result = 1;
			}
		}
		return result;
	}
	
	/**
	 * 从网络或者sd卡中读取图片
	 * @param path 路径地址
	 * @param isNetwork true为从网络加载，反之为从SD卡加载
	 * @return 位图地址
	 */
	public static Bitmap loadBitmap(String path, boolean isNetwork)
	{
		Bitmap bm = null;
		try
		{
			if(isNetwork)
			{
				HttpURLConnection conn = HttpRequestTask.openConnection2(path);
				// The read timeout is 10 seconds. Decoding uses ALPHA_8 with the purgeable
				// options, and any exception, including a failed connection or unreadable data,
				// yields null instead of propagating.
				conn.setReadTimeout(10000);
				
				InputStream inStream = conn.getInputStream();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ALPHA_8;
				options.inPurgeable = true; // 同时设置才会有效
				options.inInputShareable = true; // 当系统内存不够时候图片自动被回收
				bm = BitmapFactory.decodeStream(inStream, null, options);
				inStream.close();
			}
			else
			{
				// The local path is read the same way as the network stream. A missing file throws
				// FileNotFoundException, which is caught and gives null, and loadCachedImage
				// relies on that null to fall back to the network.
				FileInputStream fin = new FileInputStream(path);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ALPHA_8;
				options.inPurgeable = true; // 同时设置才会有效
				options.inInputShareable = true; // 当系统内存不够时候图片自动被回收
				bm = BitmapFactory.decodeStream(fin, null, options);
				fin.close();
			}
			
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return bm;
    }
	
	/**
	 * 读取系统本身raw目录里的图像
	 * @param context 上下文环境
	 * @param rawId 图像Id
	 * @return 位图对象
	 */
	public static Bitmap loadRawBitmap(Context context, int rawId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;
		options.inPurgeable = true; // 同时设置才会有效
		options.inInputShareable = true; // 当系统内存不够时候图片自动被回收
		// It uses the same decode options as loadBitmap, so raw images also come back as ALPHA_8
		// bitmaps.
		Bitmap bm = BitmapFactory.decodeStream(context.getResources().openRawResource(rawId), null, options);
		return bm;
	}
	
	/**
	 * 对图片进行缩放和旋转
	 * @param bitmap 原始图片
	 * @param degree 旋转角
	 * @param scaleX 横向缩放比例
	 * @param scaleY 纵向缩放比例
	 * @return 图片对象
	 */
	public static Bitmap rotateAndScale(Bitmap bitmap, float degree, float scaleX, float scaleY)
	{
		Matrix matrix = new Matrix();
		// postScale followed by postRotate scales first and then rotates, so the scale factors
		// apply along the image's own axes. The last argument, true, turns on bilinear filtering
		// for the resampled pixels.
		matrix.postScale(scaleX,scaleY); //长和宽放大缩小的比例
		matrix.postRotate(degree);	
		return Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
	}
	
	/**
	 * 从一个view获取位图
	 * @param v view控件
	 * @return 位图对象
	 */
	public static Bitmap captureView(View v)
	{
		// Measuring with UNSPECIFIED lets the view take its natural size. Laying it out at 0,0
		// gives it bounds, and without those bounds the drawing cache would be empty.
		v.measure(
				View.MeasureSpec.makeMeasureSpec(0, 
						View.MeasureSpec.UNSPECIFIED), 
						View.MeasureSpec.makeMeasureSpec(0, 
								View.MeasureSpec.UNSPECIFIED)); 
		//调用layout函数，并将view的上下左右位置都设置为0，  
		v.layout(0, 0, v.getMeasuredWidth(),  
	            v.getMeasuredHeight()); 
		//layout之后再构建drawcache
		v.buildDrawingCache();
		
		// The returned bitmap is the view's own drawing cache, so it belongs to the view. Code
		// that keeps it after the view changes should copy it first.
		return v.getDrawingCache();
	}
	
	/**
	 * 判断图片相关的目录是否存在，不存在则创建
	 * @return 存在为true，反之为false
	 */
	public static boolean ensureImageDir()
	{
		boolean bResult = false;
		try
		{
			String sdCardDir = 
	      		Environment.getExternalStorageDirectory() + "";
			// The directory is defaultDirName under the external storage root. true means it
			// already existed or mkdirs created it, and false covers both a failed mkdirs and an
			// exception.
			File file = new File(sdCardDir + "/" + defaultDirName + "/");
			if(!file.exists())
			{
				bResult = file.mkdirs(); //建目录  
			}
			else
			{
				bResult = true;
			}
		}catch(Exception ex)
		{
		}
		return bResult;
	}
	
	/**
	 * 保存Bitmap到磁盘文件
	 * @param img 位图对象
	 * @param imageFullName 图像存放目录
	 * @return 存入成功与否
	 */
	public static boolean saveBitmap(Bitmap img, String imageFullName)
	{
		boolean bResult = false;
		File file = new File(imageFullName);
		FileOutputStream stream;
		try
		{
			stream = new FileOutputStream(file);
			// The extension check ignores case, so ".JPG" and ".jpeg" choose JPEG, while any other
			// name, including names with no extension, is written as PNG. Both formats are written
			// at quality 100.
			if(imageFullName.toLowerCase().endsWith(".jpg")
	      			|| imageFullName.toLowerCase().endsWith(".jpeg"))
	      	{
				img.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	      	}
	      	else
	      	{
	      		img.compress(Bitmap.CompressFormat.PNG, 100, stream);
	      	}
			stream.flush();
			stream.close();
			bResult = true;
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return bResult;
	}
	
	/**
	 * 根据是否设置过手机获取字符
	 * @return 提示性字符
	 */
	public static String getPasswordActionText()
	{
		String result = "";
		// The label depends only on whether HttpRequestTask reports a phone id as set: "修改密码" when
		// it is set, "取回密码" when it is not.
		boolean hasSetted = HttpRequestTask.isPhoneIdSet();
		if(hasSetted)
		{
			result = "修改密码";
		}
		else
		{
			result = "取回密码";
		}
		return result;
	}
	
	/**
	 * 打开注册页面
	 * @param act 上下文环境
	 */
	public static void openRegister(Context act)
	{
		Intent intent = new Intent();
		intent.setClass(act, RegisterActivity.class);
		act.startActivity(intent);
	}
	
	/**
	 * 将设置序号转换为时长
	 * @param index 自定义设置
	 * @return 时长，以毫秒为单位
	 */
	public static int indexToTimeout(int index)
	{
		// The mapping is 0→1000, 1→2000, 2→3000, 3→5000, 4→10000 and 5→20000 milliseconds. Any
		// other index, negative ones included, falls back to the 3000 set before the checks.
		int timeout = 3000;
		if(index == 0)
		{
			timeout = 1000;
		}
		else if(index == 1){
			timeout = 2000;
		}
		else if(index == 2){
			timeout = 3000;
		}
		else if(index == 3){
			timeout = 5000;
		}
		else if(index == 4){
			timeout = 10000;
		}
		else if(index == 5){
			timeout = 20000;
		}
		return timeout;
	}
    
    /**
     * 分享给好友的文字内容 
     * @param context 上下文环境 
     * @param cityCode 城市代码
     * @return 分享文字内容
     */
    public static String buildShareText(Context context, String cityCode)
    {
    	String result = "";
        String title = context.getResources().getString(R.string.caption);
        
        // City codes that start with 055 use the caption_fanxiang string in place of the usual
        // caption. The chosen title appears twice in the returned sentence.
        if(cityCode != null && cityCode.startsWith("055"))
        {
        	title = context.getResources().getString(R.string.caption_fanxiang);
        }
        result = "我在使用" + title + "，现在再也不用为等不到公交车而烦恼了，公交到哪我先知。推荐大家一起来使用" + title + "。";
        return result;
    }
    
    /**
     * 根据不同城市返回不同的网址
     * @return 网页地址
     */
    private static String getWebsiteUrl()
    {
    	// A JVM system property with this key can replace the default address. Codes that start
    	// with 079 read a second property instead, and cityCode must be non-null here, or
    	// startsWith throws.
    	String website = System.getProperty("com.nordalix.mybus.defines.AppUtil2.website", "http://wap.transit-app.example");
    	
    	if(AppUtil2.cityCode.startsWith("079"))
        {
    		website = System.getProperty("com.nordalix.mybus.defines.AppUtil2.website079", "http://city.portal.example/s?a=busc");
        }

    	return website;
    }
    
    /**
     * 分享文字信息给好友，使用系统自行的分享功能
     */
    public static void shareText(String title, String shareText, Context context)
    {    	
    	String website = getWebsiteUrl();
    	
        // The website goes on its own line after the caller's text, so the shared message always
        // ends with the address returned by getWebsiteUrl.
        shareText += "\n" + website;
        
        // ACTION_SEND with a text/plain type lets any app that accepts text receive it, and the
        // chooser lets the user pick one each time instead of using a default.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);  
        shareIntent.setType("text/plain");
    	
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
               
        Intent chooseIntent = Intent.createChooser(shareIntent, "好友分享");
        context.startActivity(chooseIntent);

    }
    
    /**
     * 分享图片给好友，使用系统自行的分享功能
     */
    public static void shareImage(String title, Uri imageUri, Context context)
    {
    	// The text comes from buildShareText, not from the caller, so shareImage and shareText
    	// send different wording. The image goes in EXTRA_STREAM with the type image/png.
    	String shareText = buildShareText(context, AppUtil2.cityCode);
    	String website = getWebsiteUrl();
    	
        shareText += "\n" + website;
        
        Intent shareIntent = new Intent(Intent.ACTION_SEND);  
        shareIntent.setType("image/png");
    	
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        Intent chooseIntent = Intent.createChooser(shareIntent, "好友分享");
        context.startActivity(chooseIntent);

    }

    /**
     * 选择分享方式
     * @param context 上下文环境
     * @param shareSubject 分享标题
     * @param bitmapFullName 图片全路径名
     */
    public static void showShareDialog(Context context, String shareSubject, String bitmapFullName)
    {
    	//分享方式
    	View shareView = LayoutInflater.from(context).inflate(R.layout.share, null);
    	// The dialog is shown before the list inside it is filled. The dialog object is then
    	// passed to ShareItemClickListener together with the subject and the image path, so that
    	// listener receives everything the two share paths need.
    	CustomDialogBuilder shareDlg = new CustomDialogBuilder(context)    	
    		.setView(shareView)
    		.setTitle("选择分享方式") 
    		.setNegativeButton("取消", null) 
        	.show();	
    	ListView shareListView = (ListView)shareView.findViewById(R.id.share_listview);
           
        // The name and icon arrays line up by index, and each map key is bound to the view id at
        // the same position in the SimpleAdapter arrays. Reordering one array without the other
        // would pair a label with the wrong icon.
        String[] applicationName = new String[]{"以文字方式分享","以截图方式分享"};//定义一个String数组，用来显示每个选项的名字   
        int[] applicationLogo = new int[]{R.drawable.share_text,R.drawable.share_imageview};  
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();  
        for (int i = 0; i < applicationName.length; i++)  
        {  
        	Map<String, Object> listItem = new HashMap<String, Object>();  
        	listItem.put("tvApplicationName", applicationName[i]); 
        	listItem.put("ivLogo", applicationLogo[i]);
        	listItems.add(listItem);  
        }  
           
        SimpleAdapter shareAdapter = new SimpleAdapter(context, listItems, R.layout.share_item, new String[]{"tvApplicationName", "ivLogo"},  
                new int[] {R.id.tvApplicationName, R.id.ivLogo});  
        shareListView.setAdapter(shareAdapter);  
        shareListView.setOnItemClickListener(new ShareItemClickListener(shareDlg, shareSubject, bitmapFullName, context));
    }
    
    /**
	 * 显示打开网络设置的提示框
	 * @param activity 上下文用的context
	 * @param message 显示的信息，具体内容依调用的地方而定
	 */
	public static void showNetworkSettingsDialog(Activity activity, String message)
	{
		// setCancelable(false) means the dialog can be closed only through its two buttons.
		// OpenSettingsClickListener receives the activity so it has a context for whatever it
		// opens.
		new CustomDialogBuilder(activity)
		.setTitle("提示")
		.setMessage(message + "是否现在打开网络设置？")
		.setPositiveButton("是", new OpenSettingsClickListener(activity))
		.setNegativeButton("否", new NoOpClickListener())
		.setCancelable(false)
		.create()
		.show();		
	}
	
	/**
	 * 根据配制信息返回相关的Url
	 * @param strUrl 基础Url
	 * @return 完整的Url
	 */
	public static Uri buildClientUri(String strUrl)
	{
		Uri uri = null;
		// The client key is added only when HttpRequestTask.pushToken is set and not empty. For
		// example, "page?a=1" becomes "page?a=1&clientkey=K", while "page" becomes
		// "page?clientkey=K"; otherwise the URL is parsed unchanged.
		if(HttpRequestTask.pushToken != null 
				&& !HttpRequestTask.pushToken.equals(""))
		{
			if(strUrl.contains("?"))
			{
				strUrl += "&clientkey=" + HttpRequestTask.pushToken;
			}
			else
			{
				strUrl += "?clientkey=" + HttpRequestTask.pushToken;
			}
			uri = Uri.parse(strUrl);
		}
		else
		{
			uri = Uri.parse(strUrl);
		}
		return uri;
	}
	
	/**
	 * 加载协议文本
	 * @param context 上下文环境
	 * @param agreementName 文档名
	 * @return  协议文字
	 */
	public static String buildAgreement(Context context, String agreementName)
	{
		String result = readAssetText(context, agreementName);
		
		// cityCode must be non-null, or equals throws. Only code 0592 gets the extra closing line
		// appended.
		if(cityCode.equals("0592"))
		{
			result += "\n中国移动通信集团福建有限公司厦门分公司";
		}
		
		// replaceAll treats its first argument as a pattern and its second as a replacement
		// template, so a $ or a backslash in the promoter name or in the caption string would be
		// read as a group reference or an escape.
		result = result.replaceAll("中国移动", AboutActivity.getPromoter());
		result = result.replaceAll("无线城市掌上公交", context.getResources().getString(R.string.caption));
		
		return result;
	}
	
	/**
	 * 读取asset里的文本文件
	 * @param context 上下文环境
	 * @param fileName 文件名
	 * @return 文本字符串
	 */
    private static String readAssetText(Context context, String fileName)
    {
    	String result = "";
    	AssetManager am = context.getAssets();
		try
		{
			// Every line, the last one included, gets a trailing newline. On an IOException the
			// text read so far is returned, which is the empty string when the open itself fails.
			InputStream is = am.open(fileName);
			if(is != null)
			{
				InputStreamReader isr = new InputStreamReader(is, "UTF-8");
				BufferedReader br = new BufferedReader(isr);
				String line = "";
				while((line = br.readLine())!=null)
				{
					result += line + "\n";
				}
				is.close();
			}
		} catch (IOException e)
		{
			
		}
		
		return result;
    }
    
    /**
	 * 判断应用是否运行在前台
	 * @param context 上下文环境
	 * @return true为运行在前台，反之为false 
	 */
    public static boolean isAppForeground(Context context)   
	{   
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);   
		//获取包名
		String packageName = context.getPackageName(); 
		boolean activityOnTop = false;

		// Only a process whose name equals the package name counts, so components running in
		// separate processes are ignored. A null process list returns false.
		List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();

		if(null != procInfos){
			for(ActivityManager.RunningAppProcessInfo procInfo : procInfos){   
				if(procInfo.processName.equals(packageName) && procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
					activityOnTop = true;   
					break;
				}   
			}   
		}
		return activityOnTop;   
	}
    
    /**
     * 寻找第一个站序不大于指定序号的站点
     * @param busItem 车
     * @param index 车当前所在的序号
     * @return 站
     */
	public static BusPosition findStationAtOrBefore(LineInfo busItem, int index)
	{
		BusPosition station = null;
		// The scan runs in list order and returns the first station whose level is at or below
		// index, not the one closest to it. For example, with levels [3, 7, 5] and index 6 it
		// returns the level-3 station. getStops() must be non-null.
		if(busItem != null && !busItem.getStops().getStations().isEmpty())
		{
			Vector<BusPosition> stations = busItem.getStops().getStations();
			for(int j = 0; j < stations.size(); j++)
			{
				BusPosition curStation = stations.elementAt(j);
				if(curStation.getLevel() <= index)
				{
					station = curStation;
					break;
				}
			}
		}
		
		return station;
	}
	
	/**
     * 在特定车所有站中寻找匹配的停靠站
     * @param busItem 车
     * @param stationName 站名
     * @return 站
     */
	public static BusPosition findStationByName(LineInfo busItem, String stationName)
	{
		BusPosition result = null;
		if(busItem != null && stationName != null)
		{
			// Stations are matched on getComments(), exactly and case-sensitively, and the first
			// match wins. A null stationName or busItem returns null without scanning.
			for(int j = 0; j < busItem.getStops().getStations().size(); j++)
			{
				BusPosition curStation = (BusPosition)busItem.getStops().getStations().elementAt(j);
				if(curStation.getComments().equals(stationName))
				{
					result = curStation;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 判断value是否包含在数据valueArray数组中
	 * @param value 需要比较的字符串
	 * @param valueArray 待比较的字符串数组
	 * @return true 包含 反 false为不包含
	 */
	public static boolean containsString(String value, String[] valueArray)
	{
		boolean result = false;
		if(value != null && valueArray != null && valueArray.length > 0)
		{
			// The comparison is exact and case-sensitive. A null value, a null array or an empty
			// array all give false.
			for(int i = 0; i < valueArray.length; i++)
			{
				if(value.equals(valueArray[i]))
				{
					result = true;
					break;
				}
			}
		}
		return result;
		
	}
	
	/**
	 * 判断value是否包含在以分隔符分隔的字符串中
	 * @param value 源字符串
	 * @param valueRange 以特定分隔符分隔的字符串
	 * @param delimeter 分隔符
	 * @return true 包含 反 false为不包含
	 */
	public static boolean containsDelimited(String value, String valueRange, String delimeter)
	{
		boolean result = false;
		if(value != null && valueRange != null)
		{
			// String.split takes a regular expression, so characters such as "|" or "." need
			// escaping. For example, "1,2,3" split on "," contains "2", but "1|2" split on "|"
			// breaks into single characters.
			String[] valueArray = valueRange.split(delimeter);
			for(int i = 0; i < valueArray.length; i++)
			{
				if(valueArray[i].equals(value))
				{
					result = true;
					break;
				}
			}
		}
		return result;
		
	}
	
	/**
	 * 统计某序号上代码为"2"的站点与其它站点的数目
	 * @param busItem 公车项
	 * @param index 站点序号
	 * @return {代码为"2"的数目, 其它数目}
	 */
	public static int[] countStationTypes(BusPositionList busItem, int index)
	{
		// Only stations whose level equals index are counted, split by whether getCode() is
		// exactly "2". For example, levels [4, 4, 5] with codes ["2", "1", "2"] and index 4 give
		// {1, 1}.
		int onCount = 0;
		int offCount = 0;
		for(int i = 0; i < busItem.getStations().size(); i++)
		{
			BusPosition curStation = (BusPosition)busItem.getStations().elementAt(i);
			if(curStation.getLevel() == index)
			{
				if(curStation.getCode().equals("2"))
				{
					onCount++;						
				}
				else
				{
					offCount++;
				}
			}
		}
		return new int[]{onCount, offCount};
	}
	
	/**
	 * 连接某序号上代码为"2"的站名
	 * @param busItem 公车项
	 * @param index 站点序号
	 * @return 以逗号分隔的站名
	 */
	public static String joinBoardingNames(BusPositionList busItem, int index)
	{
		String onBoardingNames = "";
		for(int i = 0; i < busItem.getStations().size(); i++)
		{
			BusPosition curStation = (BusPosition)busItem.getStations().elementAt(i);
			// This uses the same selection as countStationTypes for code "2". Names are joined in
			// list order with commas and no spaces, and the result is empty when nothing matches.
			boolean getStationOn = false;
			if(curStation.getLevel() == index)
			{
				if(curStation.getCode().equals("2"))
				{
					getStationOn = true;						
				}
				else
				{
					getStationOn = false;
				}
			}
			if(getStationOn)
			{
				if(onBoardingNames.equals(""))
				{
					onBoardingNames = curStation.getComments();
				}
				else
				{
					onBoardingNames += "," + curStation.getComments();
				}
			}
		}
		return onBoardingNames;
	}
	
	/**
	 * 连接某序号上代码不为"2"的站名
	 * @param busItem 公车项
	 * @param index 站点序号
	 * @return 以逗号分隔的站名
	 */
	public static String joinAlightingNames(BusPositionList busItem, int index)
	{
		String offBoardingNames = "";
		for(int i = 0; i < busItem.getStations().size(); i++)
		{
			// This is the complement of joinBoardingNames: at the given level, every code other
			// than "2" is collected, null-free codes being required by equals.
			BusPosition curStation = (BusPosition)busItem.getStations().elementAt(i);
			boolean getStationOff = false;
			if(curStation.getLevel() == index)
			{
				if(curStation.getCode().equals("2"))
				{
					getStationOff = false;						
				}
				else
				{
					getStationOff = true;
				}
			}
			if(getStationOff)
			{
				if(offBoardingNames.equals(""))
				{
					offBoardingNames = curStation.getComments();
				}
				else
				{
					offBoardingNames += "," + curStation.getComments();
				}
			}
		}
		return offBoardingNames;
	}
    
    /**
     * 得到最近的两个站点
     * @param busLine 公车路线
     * @param stationName 目标站点，为空时按站数寻找最近站点
     * @param isFromMapSearch 是否从地图查询过来
     * @return 站点描述信息：{描述1, 描述2, 站数1, 站数2, 站名1, 站名2, 距离1, 距离2}
     */
	public static String[] buildRouteSummary(LineInfo busLine, String stationName, boolean isFromMapSearch)
	{
		int firstMinSpan = -1; //第一个最近站点的站数差
		String firstStation = ""; //第一个最近站点描述
		String firstSpan = ""; //第一个最近站点站数
		String firstStationName = ""; //第一个最近站名
		String firstStationDis = ""; //第一个最近站点距离
		
		int secondMinSpan = -1; //第二个最近站点的站数差
		String secondStation = ""; //第二个最近站点描述
		String secondSpan = ""; //第二个最近站点站数
		String secondStationName = ""; //第二个最近站名
		String secondStationDis = ""; //第二个最近站点距离
		String specialStationName = stationName;
		boolean matched = false;
		try
		{
			// getStartStop() is parsed as the vehicle's current stop order. A non-numeric value
			// throws here, is swallowed, and leaves every field empty.
			int nIndex = Integer.parseInt(busLine.getStartStop());
			BusPositionList stationList = busLine.getStops();
			
			for (int i = 0; i < stationList.getStations().size(); i++)
			{
				BusPosition curStation = (BusPosition)stationList.getStations().elementAt(i);
				// An empty stationName selects nearest-two mode, which looks only at stations at
				// or before the current order. A null stationName throws here and ends up with the
				// same empty result.
				if(stationName.equals(""))
				{
					if(curStation.getLevel() <= nIndex)
					{
						int span = nIndex - curStation.getLevel();
						
						String[] stationInfo = buildStationInfo(busLine, curStation, isFromMapSearch);
						
						// The first candidate fills the first slot. Later candidates replace it
						// when strictly closer, or when equally close and their code is not "2".
						// For example, with current order 5 and stations at levels 5 (code "2"), 4
						// (code "1") and 5 (code "1"), the result is the third station first and
						// the first station second, and the level-4 station is dropped.
						if(firstMinSpan == -1)
						{
							firstMinSpan = span;
							firstStation = stationInfo[0];
							firstSpan = stationInfo[1];
							firstStationName = curStation.getComments();
							firstStationDis = stationInfo[2];
						}
						else if(span < firstMinSpan || (span == firstMinSpan && !curStation.getCode().equals("2")))
						{
							//原第一个最近站点顺延为第二个
							secondMinSpan = firstMinSpan;
							secondStation = firstStation;
							secondSpan = firstSpan;
							secondStationName = firstStationName;
							secondStationDis = firstStationDis;
							
							firstMinSpan = span;
							firstStation = stationInfo[0];
							firstSpan = stationInfo[1];
							firstStationName = curStation.getComments();
							firstStationDis = stationInfo[2];
						}
						else if(secondMinSpan == -1 || span < secondMinSpan)
						{
							// A candidate that does not beat the first slot can still take the
							// second slot when that slot is empty or when it is strictly closer
							// than the station there.
							secondMinSpan = span;
							secondStation = stationInfo[0];
							secondSpan = stationInfo[1];
							secondStationName = curStation.getComments();
							secondStationDis = stationInfo[2];
						}
					}	
				}
				else if(stationName.equalsIgnoreCase(curStation.getComments()))
				{
					// In name mode the first station whose comments match, ignoring case, fills
					// the first slot and ends the scan. The second slot stays empty, and
					// firstStationName stays empty, because specialStationName already holds the
					// requested name.
					String[] stationInfo = buildStationInfo(busLine, curStation, isFromMapSearch);
					firstStation = stationInfo[0];
					firstSpan = stationInfo[1];
					firstStationDis = stationInfo[2];
					matched = true;
					break;
				}
			}
		}catch(Exception ex)
		{
			
		}
		// Without a name match, the label reported at position 4 falls back to the nearest station
		// found, or to the empty string when no station qualified.
		if(!matched)
		{
			specialStationName = firstStationName;
		}
		String[] routeSummary = new String[]{firstStation, secondStation, firstSpan, secondSpan, specialStationName, secondStationName, firstStationDis, secondStationDis};
		try
		{
			//站数相同且描述相同时，距离较近的排在前面
			if(!firstSpan.equals("") 
					&& !secondSpan.equals("") 
					&& Integer.parseInt(firstSpan) == Integer.parseInt(secondSpan)
					&& firstStation.equals(secondStation))
			{
				// The kilometre value is the text before "公里", as written by buildStationInfo. If
				// either distance is empty, indexOf returns -1 and substring throws, the catch
				// keeps the original order, and the swap happens only when the second distance is
				// strictly smaller.
				String firstDisStr = firstStationDis.substring(0, firstStationDis.indexOf("公里"));
				String secondDisStr = secondStationDis.substring(0, secondStationDis.indexOf("公里"));
				double firstDis = Double.valueOf(firstDisStr);
				if(Double.valueOf(secondDisStr) < firstDis)
				{
					routeSummary[0] = secondStation;
					routeSummary[1] = firstStation;
					routeSummary[2] = secondSpan;
					routeSummary[3] = firstSpan;
					routeSummary[4] = secondStationName;
					routeSummary[5] = specialStationName;
					routeSummary[6] = secondStationDis;
					routeSummary[7] = firstStationDis;	
				}
			}
		}catch(Exception ex)
		{
			
		}
		return routeSummary;
	}
	
	/**
     * 获取一站点的相关信息
     * @param busLine 公车路线
     * @param curStation 待查询站点
     * @param isFromMapSearch 是否从地图查询过来
     * @return 各类站点信息
     */
	public static String[] buildStationInfo(LineInfo busLine, BusPosition curStation, boolean isFromMapSearch)
	{
		//站点描述，站数，距离（单位：公里）
		String[] stationInfo = new String[]{ "", "", "" };
		try
		{
			int nIndex = Integer.parseInt(busLine.getStartStop());
			int nLevel = curStation.getLevel();
			String stationName = curStation.getName();
			
			// span is the current order minus this station's level, so a positive span means the
			// station is still ahead. For example, current order 7 and level 5 give span 2. With
			// code "2" the method reports "3站 [开往 …]" and 3 as the count, because one is added for
			// that code.
			int span = nIndex - nLevel;
			stationInfo[1] = String.valueOf(span);
			
			if(span >= 0)
			{
				if(curStation.getCode().equals("2"))
				{
					stationInfo[0] = (span + 1) + "";
					stationInfo[1] = (span + 1) + "";
					if(span == 0)
					{
						stationInfo[0] += "站 [开往 " + stationName + "]";
					}
					else
					{
						stationInfo[0] += "站 [开往 " + stationName + "]";
					}
				}
				else
				{
					// For codes other than "2", level 0 is labelled as the parked start, span 0 as
					// already arrived, and any other span as that many stops to the arrival.
					if(nLevel == 0)
					{
						stationInfo[0] = "驻场起点站 [" + stationName + "]";
					}
					else
					{
						if(span == 0)
						{
							stationInfo[0] = "已到 " + stationName;
						}
						else
						{
							stationInfo[0] = span + "";
							stationInfo[0] += "站 [到达 " + stationName + "]";						
						}
					}
				}
			}
			else
			{
				if(curStation.getCode().equals("2"))
				{
					// A negative span means the station has been passed. The label shows the
					// absolute count, while stationInfo[1] keeps the negative span set above.
					stationInfo[0] = "已过" + Math.abs(span) + "站 [开往 " + stationName + "]";
				}
				else
				{
					stationInfo[0] = "已过" + Math.abs(span) + "站 [到达 " + stationName + "]";
				}
			}
			// -1 marks that no distance is known, and in that case stationInfo[2] stays empty.
			// That empty value is what makes the distance comparison in buildRouteSummary fall
			// back to the catch.
			double spaceRate = -1;
			if(isFromMapSearch)
			{
				// From map search, the distance comes from MapSearchActivity.distanceToStation.
				// Otherwise it is measured from the line's remark and direction values, which
				// fillCoordinates writes as converted longitude and latitude, and the metres are
				// divided by 1000.
				spaceRate = MapSearchActivity.distanceToStation(curStation);
			}
			else
			{
				try
				{
					ConvertedPoint point = new ConvertedPoint(Double.parseDouble(busLine.getRemark()), Double.parseDouble(busLine.getDirection()));
					spaceRate = AppUtil2.distanceBetween(curStation.getLatitude(), curStation.getLongitude(), point.latitude, point.longitude) / 1000;
				}catch(Exception ex)
				{
					
				}
			}
			if(spaceRate != -1)
			{
				stationInfo[2] = truncateToTwoDecimals(spaceRate) + "公里";
			}
		}catch(Exception ex)
		{
			// Any unexpected failure resets all three slots to empty strings, so callers always
			// receive three non-null entries.
			stationInfo = new String[]{ "", "", "" };
		}
		return stationInfo;
	}
	
	/**
	 * This is a selection sort run in place. Each pass removes the entry with the highest level;
	 * among equal levels the entry with the smaller distanceToStation value wins, whatever its
	 * code. For example, levels [2, 5, 5] with distances [1, 9, 3] come out as level 5 with
	 * distance 3, then level 5 with distance 9, then level 2. active is emptied and refilled in
	 * that order.
	 */
	public static void sortStationsByDistance(Vector<BusPosition> active)
	{
		Vector<BusPosition> newActive = new Vector<BusPosition>();
        while(active.size() > 0)
        {
        	//取出待比较数组中的数据项
            BusPosition minAt = (BusPosition)active.elementAt(0);
            double minDiff = distanceToStation(minAt);
            int minChange = minAt.getLevel();
            int ptr = 0;
            for(int m = 0; m < active.size(); m++)
            {
                BusPosition ti = (BusPosition)active.elementAt(m);
                int change = ti.getLevel();
                double actual = distanceToStation(ti);
                if(change > minChange)
                {
                    minChange = change;
                    minDiff = actual;
                    minAt = ti;
                    ptr = m;
                } else
                if(change == minChange)
                {
                    if(ti.getCode().equals("2"))
                    {
                        if(minAt.getCode().equals("2"))
                        {
                            if(actual < minDiff)
                            {
                                minChange = change;
                                minDiff = actual;
                                minAt = ti;
                                ptr = m;
                            }
                        } else
                        if(actual < minDiff)
                        {
                            minChange = change;
                            minDiff = actual;
                            minAt = ti;
                            ptr = m;
                        }
                    } else
                    if(actual < minDiff)
                    {
                        minChange = change;
                        minDiff = actual;
                        minAt = ti;
                        ptr = m;
                    }
                }
            }

            newActive.addElement(minAt);
            // ptr tracks where minAt sits in the current active, so removing at ptr takes out
            // exactly the chosen element before the next pass. If the comparison changed without
            // ptr being updated, the wrong element would be removed and the chosen one would
            // appear twice.
            active.removeElementAt(ptr);
        }
        active.addAll(newActive);
	}
	
	/**
	 * 将地图查询的数据按照与本地距离由小到大进行排序
	 * @param mapSearchItems 要排序的地图查询
	 * @param currentLatitude 本地纬度
	 * @param currentLongitude 本地经度
	 */
	public static void sortMapSearchByDistance(List<NearbyPoi> mapSearchItems, double currentLatitude, double currentLongitude)
	{
        List<NearbyPoi> activeItems = new ArrayList<NearbyPoi>();
        // A copy is taken before sorting so that any unexpected exception can restore the caller's
        // list to its original contents in the catch block below.
        activeItems.addAll(mapSearchItems);
        try
        {
	        List<NearbyPoi> newActiveItems = new ArrayList<NearbyPoi>();
	        while(mapSearchItems.size() > 0)
	        {
	        	//取出待比较数组中的数据项
	            NearbyPoi minItem = mapSearchItems.get(0);
	            double minDis = 0;
	            int minIndex = 0;
	            try
	            {
	            	// getCoordY is used as latitude and getCoordX as longitude. An item whose
	            	// coordinates do not parse is dropped from the list, not kept at the end.
	            	minDis = distanceBetween(currentLatitude, currentLongitude, Double.parseDouble(minItem.getCoordY()), Double.parseDouble(minItem.getCoordX()));
	            }catch(Exception ex)
	            {
	            	mapSearchItems.remove(0);
	            	ex.printStackTrace();
	            	continue;
	            }
	            boolean getError = false;
	            for(int m = 0; m < mapSearchItems.size(); m++)
	            {
	                NearbyPoi curMapItem = mapSearchItems.get(m);
	                
	                double actual = -1;
		            try
		            {
		            	actual = distanceBetween(currentLatitude, currentLongitude, Double.parseDouble(curMapItem.getCoordY()), Double.parseDouble(curMapItem.getCoordX()));
		            }catch(Exception ex)
		            {
		            	// A failure in the inner loop removes that item and restarts the pass
		            	// without choosing a minimum, so every item with unparsable coordinates is
		            	// eventually removed. The strict less-than keeps the earliest item among
		            	// equal distances.
		            	mapSearchItems.remove(m);
		            	getError = true;
		            	ex.printStackTrace();
		            	break;
		            }
	                
	                if(actual < minDis)
                    {
                        minIndex = m;
                        minItem = curMapItem;
                        minDis = actual;
                    }
	            }
	            
	            if(!getError)
	            {
	            	newActiveItems.add(minItem);
	            	mapSearchItems.remove(minIndex);
	            }

	        }
	        // The list is empty by now, so adding the chosen items back leaves it ordered nearest
	        // first. For example, distances [800, 200, 500] come out as 200, 500, 800.
	        mapSearchItems.addAll(newActiveItems);
        }catch(Exception ex)
        {
        	ex.printStackTrace();
        	while(mapSearchItems.size() > 0)
            {
    			mapSearchItems.remove(0);
            }
    		mapSearchItems.addAll(activeItems);
        }
        
		
	}
	
	/**
	 * 将搜索的数据按照与本点距离由小到大进行排序
	 * @param searchItems 要排序的搜索查询
	 * @param currentLatitude 本地纬度
	 * @param currentLongitude 本地经度
	 */
	public static void sortPoiByDistance(List<PoiItem> searchItems, double currentLatitude, double currentLongitude)
	{
        List<PoiItem> activeSearchItems = new ArrayList<PoiItem>();
        activeSearchItems.addAll(searchItems);
        try
        {
	        List<PoiItem> newSearchItems = new ArrayList<PoiItem>();
	        while(searchItems.size() > 0)
	        {
	        	//取出待比较数组中的数据项
	            PoiItem minItem = searchItems.get(0);
	            double minDis = 0;
	            int minIndex = 0;
	            try
	            {
	            	// This uses the same nearest-first selection as sortMapSearchByDistance. Here
	            	// the coordinates come from getLatLonPoint(), so a PoiItem without a point
	            	// throws and is dropped the same way.
	            	minDis = distanceBetween(currentLatitude, currentLongitude, minItem.getLatLonPoint().getLatitude(), minItem.getLatLonPoint().getLongitude());
	            }catch(Exception ex)
	            {
	            	searchItems.remove(0);
	            	ex.printStackTrace();
	            	continue;
	            }
	            boolean getError = false;
	            for(int m = 0; m < searchItems.size(); m++)
	            {
	                PoiItem curSearchItem = searchItems.get(m);
	                
	                double actual = -1;
		            try
		            {
		            	actual = distanceBetween(currentLatitude, currentLongitude, curSearchItem.getLatLonPoint().getLatitude(), curSearchItem.getLatLonPoint().getLongitude());
		            }catch(Exception ex)
		            {
		            	searchItems.remove(m);
		            	getError = true;
		            	ex.printStackTrace();
		            	break;
		            }
	                
	                if(actual < minDis)
                    {
                        minIndex = m;
                        minItem = curSearchItem;
                        minDis = actual;
                    }
	            }
	            
	            if(!getError)
	            {
	            	newSearchItems.add(minItem);
	            	searchItems.remove(minIndex);
	            }
	            
	        }
	        searchItems.addAll(newSearchItems);
        }catch(Exception ex)
        {
        	ex.printStackTrace();
        	while(searchItems.size() > 0)
            {
    			searchItems.remove(0);
            }
    		// The catch block restores the original contents and order, so the caller sees either
    		// a fully sorted list or its untouched input, never a half-sorted one.
    		searchItems.addAll(activeSearchItems);
        }
        
		
	}
    
    /**
	 * 根据方案数据计算各段中最大的时间、最大的花费与最大的站数跨度
	 * @param transferRoutes 换乘方案
	 * @param routeTransfers 换乘方案的二级缓存
	 * @return {最大时间, 最大花费, 最大站数跨度}
	 */
    public static int[] computeRouteStats(Vector<TransferInfo> transferRoutes, Vector<WalkInfo> routeTransfers)
	{
    	int wholeTime = 0;
    	int wholeCost = 0;
    	int maxWalkSpan = 0;
		// Each result slot holds a maximum across segments, not a total. It is filled from segment
		// 0 and raised when a later segment is larger.
		int[] wholeInfo = new int[]{wholeTime, wholeCost, maxWalkSpan};
		try
		{
			for(int i = 0; i < transferRoutes.size(); i++)
			{
				TransferInfo curTransferRoute = transferRoutes.get(i);
				// routeTransfers is read at the same index as transferRoutes, so it needs at least
				// as many entries. A shorter list throws, and the caught exception returns the
				// maxima gathered up to that point.
				WalkInfo curTransferRouteInfo = routeTransfers.get(i);
				String onTime = curTransferRoute.getOnTime();
				String offTime = curTransferRoute.getOffTime();
				//计算本段的时间
				if(!onTime.equals(""))
				{
					// A segment's time is the integer part of onTime plus the integer part of
					// offTime. For example, "10.5" and "20" give 30, and a later segment with "15"
					// and "25" gives 40, so slot 0 becomes 40. An empty onTime leaves wholeTime
					// holding the previous segment's value before offTime is added.
					wholeTime = (int)Double.parseDouble(onTime);
				}
				if(!offTime.equals(""))
				{
					wholeTime += (int)Double.parseDouble(offTime);
				}
				if(i == 0)
				{
					wholeInfo[0] = wholeTime;
				}
				else
				{
					if(wholeTime > wholeInfo[0])
					{
						wholeInfo[0] = wholeTime;
					}
				}
				
				//本段的花费
				String onCost = curTransferRouteInfo.getCity();
				// The cost is built from getCity() and getRemark() parsed as numbers in the same
				// way as the time, with "0" treated like an empty value and skipped.
				String offCost = curTransferRouteInfo.getRemark();
				if(!onCost.equals("") && !onCost.equals("0"))
				{
					wholeCost = (int)Double.parseDouble(onCost);
				}
				
				if(!offCost.equals("") && !offCost.equals("0"))
				{
					wholeCost += (int)Double.parseDouble(offCost);
				}		
				
				if(i == 0)
				{
					wholeInfo[1] = wholeCost;
				}
				else
				{
					if(wholeCost > wholeInfo[1])
					{
						wholeInfo[1] = wholeCost;
					}
				}
				
				int distance = 0;
					
				// Type 1 segments add the stop-order spans of both legs. For example, orders 3→8
				// and 10→6 give 5 + 4 = 9; other types use only the first leg.
				if(curTransferRoute.getTransferType() == 1)
				{
					int onDis = Math.abs(curTransferRoute.getFirstEndOrder() - curTransferRoute.getFirstStartOrder());
					int offDis = Math.abs(curTransferRoute.getSecondEndOrder() - curTransferRoute.getSecondStartOrder());
					distance = onDis + offDis;
				}
				else
				{
					distance = Math.abs(curTransferRoute.getFirstEndOrder() - curTransferRoute.getFirstStartOrder());
				}
			
				if(i == 0)
				{
					maxWalkSpan = distance;
				}
				else
				{
					if(distance > maxWalkSpan)
					{
						maxWalkSpan = distance;
					}
				}
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		wholeInfo[2] = maxWalkSpan;
		
		return wholeInfo;
	}
    
    /**
	 * 是否存在类型为1的方案
	 * @param transferRoutes 换乘方案
	 */
    public static boolean hasReturnLeg(Vector<TransferInfo> transferRoutes)
    {
    	boolean result = false;
    	try
    	{
	    	for(int i = 0; i < transferRoutes.size(); i++)
			{
				TransferInfo curTransferRoute = transferRoutes.get(i);
				// The scan stops at the first segment whose transfer type is 1. A null list
				// throws, the exception is caught, and the result is false.
				if(curTransferRoute.getTransferType() == 1)
				{
					result = true;
					break;
				}
			}
    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
		
		return result;
    }
    
    /**
	 * 合并两个POILIST数据，按照数据的标题，去除重复的检索结果
	 * @param destItems 被合并的数据
	 * @param sourceItems 要合并的数据
	 * @return 有新数据加入为true，反之为false
	 */
	public static boolean mergePoiItems(List<PoiItem> destItems, List<PoiItem> sourceItems)
	{
		boolean bResult = false;
		try
		{
			// sourceItems is consumed from the front and is empty on normal return. Titles are
			// trimmed and compared exactly, so a source item whose title matches one added earlier
			// from the same source is also skipped.
			while (sourceItems.size() > 0)
			{
				PoiItem curItem = sourceItems.get(0);
				boolean getExistItem = false;
				//标题用来检测两个数据是否存在重复
				String curItemTitle = curItem.getTitle().trim();
    			for (int i = 0; i < destItems.size(); i++)
    			{
    				PoiItem destItem = destItems.get(i);
    				String destItemTitle = destItem.getTitle().trim();
    				if(curItemTitle.equals(destItemTitle))
    				{
    					getExistItem = true;
    					break; 
    				}
    			}
    			if(!getExistItem)
    			{
            		destItems.add(curItem);
            		// true means at least one new item was appended to the end of destItems.
            		bResult = true;
    			}
    			sourceItems.remove(0);
    		}    	
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return bResult;
	}
	
	/**
	 * 去除重复的检索结果
	 * @param destItems 去重的结果集
	 */
	public static void removeDuplicatePoi(List<PoiItem> destItems)
	{
		List<PoiItem> destItems_copy = new ArrayList<PoiItem>();
		// Each pass takes the first remaining item and removes every later item whose trimmed
		// title matches it. For example, titles [A, B, A, C, B] become [A, B, C], keeping the
		// first item of each title in its original order.
		while (destItems.size() > 0)
		{
			List<PoiItem> waitRemoveItems = new ArrayList<PoiItem>();
			PoiItem curPoiItem = destItems.get(0);
			destItems.remove(0);
			for (int i = 0; i < destItems.size(); i++)
			{
				PoiItem addrItem = destItems.get(i);
				//以标题来判断是否相同
				if(addrItem.getTitle().trim().equals(curPoiItem.getTitle().trim()))
				{
					waitRemoveItems.add(addrItem);
				}
			}
			
			for (int i = 0; i < waitRemoveItems.size(); i++)
			{
				PoiItem addrItem = waitRemoveItems.get(i);
				// remove(Object) deletes the first element equal to the collected item, using
				// PoiItem's equals, so one removal is made for each collected duplicate.
				destItems.remove(addrItem);
			}
			
			//将匹配到的数据放置于新的区域
			destItems_copy.add(curPoiItem);
		}
		
		destItems.addAll(destItems_copy);
	}
	
	/**
	 * 合并两个路线查询数据，按照名称去除重复的检索结果
	 * @param destItems 被合并的数据
	 * @param sourceItems 要合并的数据
	 * @return 有新数据加入为true，反之为false
	 */
	public static boolean mergeSearchItems(List<NearbyPoi> destItems, List<NearbyPoi> sourceItems)
	{
		boolean bResult = false;
		try
		{
			while (sourceItems.size() > 0)
			{
				NearbyPoi curItem = sourceItems.get(0);
				boolean getExistItem = false;
				//名称用来检测两个数据是否存在重复
				String curItemTitle = curItem.getName().trim();
				
    			for (int i = 0; i < destItems.size(); i++)
    			{
    				NearbyPoi destItem = destItems.get(i);
    				String destItemTitle = destItem.getName().trim();
    				if(curItemTitle.equals(destItemTitle))
    				{
    					getExistItem = true;
    					break;		
    				}
    			}
    			if(!getExistItem)
    			{
            		try
            		{
            			destItems.add(curItem);
            			bResult = true;
            		}catch(Exception ex)
            		{
            			// If the add throws, the method returns true at once, leaving the current
            			// item and everything after it in sourceItems.
            			return true;
            		}
            		
    			}
    			sourceItems.remove(0);
    		}    	
		}catch(Exception ex)
		{
			
		}
		return bResult;
	}
	
	/**
	 * 去除重复的检索搜索
	 * @param destItems 去重的结果集
	 */
	public static void removeDuplicateSearch(List<NearbyPoi> destItems)
	{
		List<NearbyPoi> destItems_copy = new ArrayList<NearbyPoi>();
		while (destItems.size() > 0)
		{
			List<NearbyPoi> waitRemoveItems = new ArrayList<NearbyPoi>();
			// This keeps the first item of each trimmed name, like removeDuplicatePoi, but for
			// search items. destItems is refilled from the collected copies at the end.
			NearbyPoi curPoiItem = destItems.get(0);
			destItems.remove(0);
			for (int i = 0; i < destItems.size(); i++)
			{
				NearbyPoi addrItem = destItems.get(i);
				//以名称来判断是否相同
				if(addrItem.getName().trim().equals(curPoiItem.getName().trim()))
				{
					waitRemoveItems.add(addrItem);
				}
			}
			
			for (int i = 0; i < waitRemoveItems.size(); i++)
			{
				NearbyPoi addrItem = waitRemoveItems.get(i);
				destItems.remove(addrItem);
			}
			
			//将匹配到的数据放置于新的区域
			destItems_copy.add(curPoiItem);
		}
		
		destItems.addAll(destItems_copy);
	}
	
	
	/**
	 * 获取站点两组坐标之间的距离
	 * @param station 站点
	 * @return 距离
	 */
	private static double distanceToStation(BusPosition station)
	{
		// The distance runs from the station's latitude and longitude to the point given by
		// getOffsetX() and getOffsetY(), which are passed as latitude and longitude in that order.
		return distanceBetween(station.getLatitude(), station.getLongitude(), station.getOffsetX(), station.getOffsetY());
	}
	
	public static RecordList buildRouteSet(Vector<BusStopInfo> busStops, String startStop)
	{
		// Each stop becomes one AccountRecord with the line name as the name and getFirstTime() as
		// the address, in input order. startStop becomes the label of the whole list.
		RecordList rsItem = new RecordList();
		for (int i = 0; i < busStops.size(); i++)
		{
			BusStopInfo busStop = busStops.elementAt(i);
			AccountRecord busItem = new AccountRecord();
			busItem.setName(busStop.getLineName());
			busItem.setAddress(busStop.getFirstTime());
			rsItem.getItems().addElement(busItem);
		}
		rsItem.setLabel(startStop);
		return rsItem;
	}
	
	public static RecordList buildRouteSetSimple(Vector<BusStopInfo> busStops)
	{
		RecordList rsItem = new RecordList();
		for (int i = 0; i < busStops.size(); i++)
		{
			BusStopInfo busStop = busStops.elementAt(i);
			AccountRecord busItem = new AccountRecord();
			busItem.setName(busStop.getLineName());
			// Unlike buildRouteSet, this also copies the ticket into the note and leaves the list
			// label unset.
			busItem.setAddress(busStop.getFirstTime());
			busItem.setNote(busStop.getTicket());
			rsItem.getItems().addElement(busItem);
		}
		
		return rsItem;
	}
	
	public static LineInfo findRouteByNames(LineInfoList lineInfoList2, String begin, String end)
	{
		LineInfo busItem = null;
		if(lineInfoList2 != null)
		{
			for(int i = 0; i < lineInfoList2.getItems().size(); i++)
			{
				LineInfo curBusItem = (LineInfo)lineInfoList2.getItems().elementAt(i);
				// getLineCode must match begin and getLineName must match end, both ignoring case,
				// and the first match wins. A null list returns null.
				if(curBusItem.getLineCode().equalsIgnoreCase(begin) 
						&& curBusItem.getLineName().equalsIgnoreCase(end))
				{
					busItem = curBusItem;
					break;
				}
			}
		}
		
		return busItem;
		
	}
	
	public static LineInfo findRouteByNamesAndType(LineInfoList lineInfoList2, String begin, String end, String type)
	{
		LineInfo busItem = null;
		if(lineInfoList2 != null)
		{
			for(int i = 0; i < lineInfoList2.getItems().size(); i++)
			{
				LineInfo curBusItem = (LineInfo)lineInfoList2.getItems().elementAt(i);
				if(curBusItem.getLineCode().equalsIgnoreCase(begin) 
						&& curBusItem.getLineName().equalsIgnoreCase(end)
						&& curBusItem.getEndStop().equalsIgnoreCase(type))
				{
					busItem = curBusItem;
					break;
				}
			}
		}
		
		return busItem;
		
	}	
	
	public static int indexOfRouteItem(BusStopInfo it, Vector<BusStopInfo> routeStops)
	{
		int index = -1;
		for (int i = 0; i < routeStops.size(); i++)
		{
			BusStopInfo curStop = routeStops.elementAt(i);
			// Two stops count as the same entry when both the line name and getFirstTime() are
			// equal. The result is -1 when no entry matches.
			if(curStop.getLineName().equals(it.getLineName()) 
					&& curStop.getFirstTime().equals(it.getFirstTime()))
			{
				index = i;
				break;
			}
		}
		return index;
	}
	
	public static int indexOfHistoryItem(SegmentRecord it, Vector<SegmentRecord> historyItems)
	{
		int index = -1;
		for (int i = 0; i < historyItems.size(); i++)
		{
			SegmentRecord curHistoryItem = historyItems.elementAt(i);
			// History entries match on label, numeric count and detail together, and the index of
			// the first full match is returned.
			if(curHistoryItem.getLabel().equals(it.getLabel()) 
					&& curHistoryItem.getCount() == it.getCount()
					&& curHistoryItem.getDetail().equals(it.getDetail()))
			{
				index = i;
				break;
			}
		}
		return index;
	}
	
	public static int indexOfHistoryByFields(String label, String remark, String address, Vector<SegmentRecord> historyItems)
	{
		int index = -1;
		for (int i = 0; i < historyItems.size(); i++)
		{
			SegmentRecord curHistoryItem = historyItems.elementAt(i);
			
			boolean getLabel = curHistoryItem.getLabel().equals(label);
			// The count is compared as its decimal text. For example, a count of 3 matches remark
			// "3" but not "03" or " 3".
			boolean getCount = (new StringBuilder(String
					.valueOf(curHistoryItem.getCount()))).toString().equals(remark);
			boolean getDetail = curHistoryItem.getDetail().equals(address);
			
			if(getLabel && getCount && getDetail)
			{
				index = i;
				break;
			}
		}
		return index;
	}
	
	public static void copyLinesToStations(Vector<BusLineRecord> busLines, Vector<BusStopInfo> stationItems)
	{
		// The target is cleared first, so afterwards it mirrors busLines one for one and in the
		// same order. Each line record's fields are copied into the BusStopInfo setters named
		// below.
		stationItems.removeAllElements();
		for (int i = 0; i < busLines.size(); i++)
		{
			BusLineRecord curBusLine = (BusLineRecord)busLines.get(i);
			BusStopInfo curBusStop = new BusStopInfo();
			curBusStop.setLineName(curBusLine.getName());
			curBusStop.setEndName(curBusLine.getLastTime());
			curBusStop.setDirection(curBusLine.getInterval());
			curBusStop.setFirstTime(curBusLine.getFirstTime());
			curBusStop.setWeekTime(curBusLine.getStartStop());
			curBusStop.setHolidayTime(curBusLine.getEndStop());
			curBusStop.setRemark(curBusLine.getCompany());
			curBusStop.setTicket(curBusLine.getRemark());
			curBusStop.setTicketDesc(curBusLine.getExtra());
			stationItems.addElement(curBusStop);
		}
	}
	
	/**
	 * 转换公交路线的坐标
	 * @param context 上下文
	 * @param checkRouteResultList 所有公交路线数据
	 */
	public static void fillCoordinates(Context context, LineInfoList checkRouteResultList)
	{
		for(int i = 0; checkRouteResultList != null && i < checkRouteResultList.getItems().size(); i++)
		{
			LineInfo curRouteItem = (LineInfo) checkRouteResultList.getItems().elementAt(i);
			if(curRouteItem != null)
			{
				// Items with an empty remark or direction are skipped. The converted values
				// overwrite the originals in place, so a second call on the same list hands
				// already converted values to the converter again.
				if(!curRouteItem.getRemark().equals("") && !curRouteItem.getDirection().equals(""))
				{
					try
					{
						CoordinateConverter mCoordinateConverter = new CoordinateConverter(context);
						ConvertedPoint point = mCoordinateConverter.convert(Double.parseDouble(curRouteItem.getRemark()), Double.parseDouble(curRouteItem.getDirection()));
						// The converted longitude goes into remark and the latitude into
						// direction. buildStationInfo reads them back from those same fields.
						curRouteItem.setRemark(String.valueOf(point.longitude));
						curRouteItem.setDirection(String.valueOf(point.latitude));
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}	
	}
	
	/**
	 * gps是否开启
	 * @param context 上下文环境
	 * @return 开启为true，反之为false
	 */
	private static boolean isGpsEnabled(Context context)
	{
		try
		{
			// A missing location service, or any other failure, is reported as false, which
			// showLocationHint treats the same as the provider being off.
			LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
			return locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);			
		}catch(Exception ex)
		{
			ex.printStackTrace();			
		}
		return false;
	}
	
	/**
	 * 网络定位是否开启
	 * @param context 上下文环境
	 * @return 开启为true，反之为false
	 */
	private static boolean isNetworkEnabled(Context context) {
		try
		{
			LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
	        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); 
		}catch(Exception ex)
		{
			ex.printStackTrace();			
		}
		return false;
    }
	
	/**
	 * 是否显示gps提示
	 */
	public static boolean showGpsTip = true;
	/**
	 * gps提示是否已显示过
	 */
	private static boolean gpsTipShown = false;
	/**
	 * 确定gps及网络定位是否开启，如果没有开启，则弹出提示框，建议用户开启。
	 * @param context 上下文环境
	 */
	public static void showLocationHint(Context context)
	{
		// The hint appears only when network location is off, GPS is off and MapSearchActivity has
		// no current location. showGpsTip must also be true and the hint must not have been shown
		// yet.
		boolean isNetworkEnabled = isNetworkEnabled(context);
		if(!isNetworkEnabled)
		{
			boolean isGpsEnabled = isGpsEnabled(context);
			if(!isGpsEnabled && MapSearchActivity.currentLocation == null)
			{
				if(showGpsTip && !gpsTipShown)
				{
					// The flag is set before the dialog is built, so the hint appears at most once
					// per process, even if building the dialog fails.
					gpsTipShown = true;
					View gpsTipView = LayoutInflater.from(context).inflate(R.layout.servicenotopened, null);
					CheckBox cbSetting = (CheckBox)gpsTipView.findViewById(R.id.cb_setting);
					
					cbSetting.setOnCheckedChangeListener(new ToggleCheckedListener(context));
					
					new CustomDialogBuilder(context)
					.setTitle("提示")
					.setView(gpsTipView)
					.setPositiveButton("是", new OpenLocationSettingsListener(context))
					.setNegativeButton("否", new IgnoreClickListener()) 
					.setCancelable(true)
					.create().show();
				}			
			}	
		}
	}
	
	public static void openRouteResult(Context context, String routeName, boolean bOneKeySearch)
	{
		SQLiteDatabase wdb = null;
		DbHelper dbh = null;
		try
		{
			dbh = new DbHelper(context);
			// The searched station table is replaced so it holds only this one name, using the
			// same drop, create and insert pattern as the other single-value tables.
			boolean exists = tableExists(dbh, "searchedstation");
			
			wdb = dbh.getWritableDatabase();
			if(exists)
			{
				wdb.execSQL("drop table searchedstation");
			}
			wdb.execSQL("create table searchedstation(" +
					"searchedstation varchar(30)" +
						")");
			
			
			ContentValues values = new ContentValues(); 
			values.put("searchedstation", routeName); 
			wdb.insert("searchedstation", null, values);
		}catch(Exception ex)
		{
			
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if(dbh != null)
				{
					dbh.close();
				}
				if(wdb != null)
				{
					wdb.close();
				}
			}catch(Exception emptyEx)
			{
				emptyEx.printStackTrace();
			}	
		}
		
		
		//将该站点加入历史记录
		HistoryItem histroyItem = new HistoryItem();
		histroyItem.setUrl(routeName);
		// Every call records the name in the station history, whether or not the database write
		// above succeeded.
		HistoryManager.addHistory(context, histroyItem, HistoryManager.HISTORY_STATION);
		
		SettingsRecord setItem = new SettingsRecord();
		setItem.setAddress(routeName);
		
		// The query record carries only the name as its address and an empty code. Its serialized
		// bytes travel in the intent under "BusLineQueryParam".
		setItem.setCode("");
		
		/*线路查询结果*/
		Intent intent = new Intent();
		intent.putExtra("BusLineQueryParam", setItem.toBytes());
		// A one-key search shows the name with a "最近站点：" prefix; a normal search shows the name
		// alone.
		if(!bOneKeySearch)
		{
			intent.putExtra("title", routeName); //站点名称
		}
		else
		{
			intent.putExtra("title", "最近站点：" + routeName); //站点名称			
		}

		intent.putExtra("bOneKeySearch", bOneKeySearch);

		intent.setClass(context, RouteResultActivity.class);
		
		context.startActivity(intent);
	}
	public static int indexOfStationOrNeg(String routeName, String[] stationNames1)
	{
		//站点数据不足时返回-1
		int typeMatched = -1;
		// The list must have more than 10 entries before any matching is done. With 10 or fewer,
		// or null, the result is -1, which searchStation treats like an exact match.
		if(stationNames1 != null && stationNames1.length > 10)
		{
			typeMatched = matchStation(routeName, stationNames1);
		}
		return typeMatched;
	}
    public static int searchStation(Context context, String routeName)
	{
    	String[] stationNames1 = loadStationNames(context);
    	
    	int typeMatched = indexOfStationOrNeg(routeName, stationNames1);
		// Result 2 (exact match) and result -1 (station list not usable) both open the route
		// results directly. Result 0 opens nothing, and the 0 is just returned.
		if(typeMatched == 2 || typeMatched == -1)
		{
			//完全匹配，直接开始搜索结果
			openRouteResult(context, routeName, false);
		}
		else
		{
			if(typeMatched == 1)
			{
				//有多个包含的站点名
				Intent intent = new Intent();
				intent.setClass(context, StationSelectorActivity.class);
				Bundle bundle = new Bundle();	
				bundle.putString("Tips", "站点");
				bundle.putString("InputText", routeName);
				bundle.putStringArray("StringArray", stationNames1);
				intent.putExtras(bundle);
				
				/*有父Activity时由父Activity启动*/
				Activity act = null;
				// For a partial match, context must be an Activity. When it is hosted inside a
				// parent, such as a tab host, the parent starts the selector, so the result comes
				// back to the parent's onActivityResult.
				if(((Activity)context).getParent() == null)
				{
					act = (Activity)context;
				}
				else
				{
					act = ((Activity)context).getParent();
				}
				
				// DisplayDefaults.PADDING_SMALL is used as the request code, so whichever activity
				// handles the result must check for that same value.
				act.startActivityForResult(intent, DisplayDefaults.PADDING_SMALL);		
				}
		}
        return typeMatched;
	}
    /**
	 * 生成随机的六位数字串
	 * @return 随机的六位数字串
	 */
	public static String randomDigits()
	{
		StringBuilder buffer = new StringBuilder("");
		String sourceBuffer = "0123456789";
		for(int i = 0; i < 6; i++)
		{
			// Math.random() is in [0, 1), so the index is 0 to 9. Each of the six digits is chosen
			// on its own and leading zeros are kept, for example "042917".
			int index = (int)(10 * Math.random());
			buffer.append(sourceBuffer.charAt(index));
		}
		return buffer.toString();
	}
	
	/**
	 * 获取城市路线存储的表名
	 * @return 表名
	 */
	public static String getRouteTableName()
	{
		// cityCode is read at call time. For example, cityCode "0592" gives allroutes_0592, so
		// changing the city switches every route helper to another table.
		return "allroutes_" + cityCode;
	}
	
	/**
	 * 获取城市站点存储的表名
	 * @return 表名
	 */
	public static String getStationTableName()
	{
		return "allstations_" + cityCode;
	}
	
	/**
	 * 全国消息推送的表名
	 * @return 表名
	 */
	public static String getNationalNewsTable()
	{
		return "tb_news_quanguo";
	}
	
	/**
	 * 城市消息推送的表名
	 * @return 表名
	 */
	public static String getCityNewsTable()
	{
		// This is per city, like getRouteTableName, while the national news table has a fixed
		// name.
		return "tb_news_" + AppUtil2.cityCode;
	}
	
	/**
	 * 消息推送历史记录存储的表名
	 * @return 表名
	 */
	public static String getNewsHistoryTable()
	{
		return "news_history";
	}
	
	/**
	 * 全国新闻滚动的表名
	 * @return 表名
	 */
	public static String getNationalNewsTipTable()
	{
		return "tb_news_tip_quanguo";
	}
	
	/**
	 * 城市新闻滚动的表名
	 * @return 表名
	 */
	public static String getCityNewsTipTable()
	{
		return "tb_news_tip_" + AppUtil2.cityCode;
	}
	/**
	 * 新闻滚动历史缓存
	 * @return 表名
	 */
	public static String getNewsTipHistoryTable()
	{
		return "news_tip_history";
	}
	
	/**
	 * 统一的收藏存储方法
	 * @param context 上下文环境
	 * @param curStationItem 当前要收藏的节点
	 * @param favoriteStationTable 表名
	 * @param favoriteStationField 收藏字段名
	 */
	public static void addFavorite(Context context, BusItem curStationItem, String favoriteStationTable, String favoriteStationField)
	{
		/*先读取所有收藏列表*/
		byte[] dataBuffer = AppUtil2.loadBlob(context, favoriteStationTable, favoriteStationField);
		// Nothing stored yields an empty list, so the first favorite is always accepted.
		StationInfoList busStopList = new StationInfoList();
		if(dataBuffer != null)
		{
			busStopList = StationInfoList.fromBytes(dataBuffer);
		}
		
		/*判断有没有重复*/
		boolean getNew = AppUtil2.isNewFavorite(busStopList.getStations(), curStationItem);
		if(getNew)
		{
			//不是重复值，加入该值
			busStopList.getStations().add((StationInfo)curStationItem);
			
			/*回写收藏数据*/
			AppUtil2.saveBlob(context, favoriteStationTable, favoriteStationField, busStopList.toBytes());					
		}
	}
	
	/**
	 * 统一的收藏读取方法
	 * @param context 上下文环境
	 * @param tableName 表名
	 * @param fieldName 收藏字段名
	 * @return 收藏的内容
	 */
	public static Vector<StationInfo> loadFavorites(Context context, String tableName, String fieldName)
	{
		/*先读取所有收藏列表*/
		byte[] dataBuffer = AppUtil2.loadBlob(context, tableName, fieldName);
		// An absent or empty table yields an empty Vector, not null, so callers can iterate over
		// it without a null check.
		StationInfoList busStopList = new StationInfoList();
		if(dataBuffer != null)
		{
			busStopList = StationInfoList.fromBytes(dataBuffer);
		}
		
		Vector<StationInfo> busStops = busStopList.getStations();
		return busStops;
	}
	
	/**
	 * These are the table and column names that saveLoadingImage and loadLoadingImage pass to
	 * saveBlob and loadBlob.
	 */
	public static String tableLoadingImgName = "table_loading_img";
	public static String fieldLoadingImgName = "field_loading_img";

	/**
	 * 存储loading的图片信息到数据库
	 * @param context 上下文环境
	 * @param imgStationInfo 图片信息
	 */
	public static void saveLoadingImage(Context context, StationInfo imgStationInfo)
	{
		byte[] dataBuffer = null;
		// A null argument leaves dataBuffer null, so saveBlob only drops the table, and
		// loadLoadingImage then returns null.
		if(imgStationInfo != null)
		{
			dataBuffer = imgStationInfo.toBytes();
		}
		AppUtil2.saveBlob(context, tableLoadingImgName, fieldLoadingImgName, dataBuffer);		
	}
	
	/**
	 * 从数据库读取loading的图片信息
	 * @param context 上下文环境
	 * @return 图片信息
	 */
	public static StationInfo loadLoadingImage(Context context) 
	{
		byte[] dataBuffer = AppUtil2.loadBlob(context, tableLoadingImgName, fieldLoadingImgName);
		StationInfo imgStationInfo = null;
		if(dataBuffer != null)
		{
			imgStationInfo = StationInfo.fromBytes(dataBuffer);
		}
		
		return imgStationInfo;
	}
	
	/**
	 * 根据两个收藏表判断列表中是否有未被收藏的项
	 * @param context 此界面环境
	 * @param busStopList 待判断的列表
	 * @param favoriteStationTable 收藏表名
	 * @param favoriteBusTable 收藏表名
	 * @param favoriteStationField 收藏字段名
	 * @return 有未被收藏的项为true
	 */
	public static boolean hasUnreadNews(Context context, Vector<BusItem> busStopList, String favoriteStationTable, String favoriteBusTable, String favoriteStationField)
	{
		boolean hasFindIndex = false;
		if(busStopList == null)
		{
			return hasFindIndex;
		}
		
		// TYPE_ROUTE items are checked against the first table. Only when none of them is new are
		// TYPE_STATION_TWO items checked against the second table. Both reads use the same field
		// name.
		Vector<StationInfo> favoriteBuses = loadFavorites(context, favoriteStationTable, favoriteStationField);			
		hasFindIndex = matchFavoritesOfType(busStopList, favoriteBuses, TYPE_ROUTE);
		
		if(!hasFindIndex)
		{
			favoriteBuses = loadFavorites(context, favoriteBusTable, favoriteStationField);			
			hasFindIndex = matchFavoritesOfType(busStopList, favoriteBuses, TYPE_STATION_TWO);	
		}
		return hasFindIndex;
	}
	private static boolean matchFavoritesOfType(Vector<BusItem> busStopList, Vector<StationInfo> favorites, int type)
	{
		boolean hasFindIndex = false;
		
		// Items of another type reset the flag but do not stop the loop, and the first item of the
		// requested type that is not yet a favorite stops it. The result is therefore true exactly
		// when such an item exists.
		for(int i = 0; i < busStopList.size(); i++)
		{
			StationInfo curBusStop = (StationInfo)busStopList.elementAt(i);
			if(curBusStop.getType() != type)
			{
				hasFindIndex = false;
			}
			else
			{
				hasFindIndex = isNewFavorite(favorites, curBusStop);			
				if(hasFindIndex)
				{
					break;
				}
			} 
		}
		return hasFindIndex;
	}
	
	/**
	 * 判断是否为新的收藏
	 * @param favorites 收藏列表
	 * @param curBusStop 当前站点
	 * @return true 为新站 反之为false
	 */
    public static boolean isNewFavorite(Vector<StationInfo> favorites, BusItem curBusStop)
    {
    	boolean isNew = false;
    	// A null or empty favorites list makes every item new. Otherwise an item is new when no
    	// stored favorite has the same getId().
    	if(favorites == null || favorites.size() == 0)
		{
			isNew = true;
		}
		else
		{
			boolean hasFindIndex = false;
			for (int j = 0; j < favorites.size(); j++)
			{
				int curId = favorites.elementAt(j).getId();
				if(curId == curBusStop.getId())
				{
					hasFindIndex = true;
					break;
				}
			}
			if(!hasFindIndex)
			{
				isNew = true;
			}
		}
    	return isNew;
    }
    
    /**
     * dp向px转换
     * @param context 上下文环境
     * @param dp 距离尺寸
     * @return 屏幕上真实距离
     */
    public static int dpToPx(Context context, int dp)
    {
        float density = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10 dp at density 1.5 gives 15.5, which becomes 15 after the cast, and 15 dp at
        // 1.5 gives 23.
        return (int)(dp * density + 0.5f);
    }
    
    /**
     * 在整个搜索结果集里，寻找起点与终点都匹配的路线
     * @param startStopIndex 起点
     * @param enderStopIndex 终点
     * @param transferRouteInfo 搜索结果集
     * @return 找到的路线记录
     */
	public static LineInfo findRouteByEnds(
			String startStopIndex, 
			String enderStopIndex,
			LineInfoList transferRouteInfo)
	{
		LineInfo result = null;
		// Both values must be equal, case-sensitively, to getLineCode and getLineName, and
		// startStopIndex must be non-null. A null list gives null.
		for (int i = 0; transferRouteInfo != null && i < transferRouteInfo.getItems().size(); i++)
		{
			LineInfo curRoute = (LineInfo)transferRouteInfo.getItems().elementAt(i);
			//全部匹配才认为找到了目标路线
			if(startStopIndex.equals(curRoute.getLineCode())
					&& enderStopIndex.equals(curRoute.getLineName()))
			{
				result = curRoute;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 判断当前时间是否在起始与结束时间之间
	 * @param firstTime 开始时间
	 * @param lastTime 结束时间
	 * @return 在时间内则为true 反之为false
	 */
	public static boolean isWithinTimeRange(String firstTime, String lastTime)
	{
		boolean result = true;
		try
		{
			// Null or blank times skip the check and give true, and so does a parse failure,
			// because result starts as true.
			if(firstTime != null && !firstTime.trim().equals("") && lastTime != null && !lastTime.trim().equals(""))
			{
				//首末班车时间判断
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");  
				// Formatting and then parsing the current time as HH:mm keeps only hours and
				// minutes, on the same base day that the first and last times parse to. That makes
				// the three values directly comparable.
				long curTime = simpleDateFormat.parse(simpleDateFormat.format(new Date())).getTime();
				long nextDayTime = curTime + 24 * 3600 * 1000;
				long first = simpleDateFormat.parse(firstTime).getTime();
				long last = simpleDateFormat.parse(lastTime).getTime();
				// A last time earlier than the first time means service runs past midnight, so a
				// day is added. For example, 22:00 to 02:00 becomes 22:00 to 26:15 after the
				// 15-minute allowance, and at 01:00 the next-day copy, 25:00, falls inside, so the
				// result is true.
				if(last < first)
				{
					//跨天
					last += 24 * 3600 * 1000;
				}
				//加上15分钟的容忍时间
				last += 15 * 60 * 1000;
				
				// Both bounds are strict. A current time equal to the first time is outside the
				// range, unless its next-day copy falls inside.
				if((curTime > first && curTime < last) || (nextDayTime > first && nextDayTime < last))
				{
					result = true;
				}
				else
				{
					result = false;
				}
				
			}
		}catch(Exception ex)
		{
			
		}
		
		return result;
	}
	
	/**
	 * 合并公交路线名称
	 * @param routeInfo 公交车路线
	 * @return 合并后的公交车路线名称
	 */
	public static String joinLineNames(Vector<BusLineRecord> routeInfo)
	{
		String result = "";
		for(int i = 0; i < routeInfo.size(); i++)
        {
     	   if(i != 0)
     	   {     		   
     		   
     		   // The names collected so far are split on "/" to check for duplicates. For example,
     		   // names [1, 2, 1] give "1/2", and the first occurrence decides the order.
     		   String[] busLineArray = result.split("/");
     		   boolean isExistedLine = false;
     		   for (int j = 0; j < busLineArray.length; j++)
     		   {
     			   if(busLineArray[j].equals(routeInfo.get(i).getName()))
     			   {
     				   isExistedLine = true;
     				   break;
     			   }
     		   }
     		   if(!isExistedLine)
     		   {
     			   result = new StringBuilder(String.valueOf(result)).append("/")
     			   .append(routeInfo.get(i).getName()).toString();
     		   }
     	   }
     	   else
     	   {
     		   result = routeInfo.get(i).getName();
     	   }
        }
		return result;
	}
	
	/**
	 * 以特定参数来拼接网络请求参数
	 * @param url 前缀url
	 * @param paramString 参数串
	 * @return 完整的url
	 */
	public static String appendQuery(String url, String paramString)
	{
		StringBuffer loadDataBuffer = new StringBuffer(url);
		
		// A "?" at position 0 is treated as absent. For example, "list" plus "a=1" gives
		// "list?a=1", while "list?x=2" gives "list?x=2&a=1".
		if(url.lastIndexOf("?") > 0)
		{
			loadDataBuffer.append("&").append(paramString);
		}
		else
		{
			loadDataBuffer.append("?").append(paramString);
		}
		return loadDataBuffer.toString();
	}
	
	public static BusLineRecord findLineByName(String lineName, int curEndIndex)
	{
		BusLineRecord result = null;
		// routeLines[curEndIndex] is the fallback. A case-insensitive match against the "name 开往
		// interval" labels in routeNames replaces it, so loadRouteNames must have filled both
		// arrays, and curEndIndex must be within routeLines.
		result = routeLines.elementAt(curEndIndex);
		for (int i = 0; i < routeNames.length; i++)
		{		
			if(routeNames[i].equalsIgnoreCase(lineName))
			{
				result = routeLines.elementAt(i);
				break;
			}
		}
		return result;
	}
	
	/**
	 * 去除第一个下划线及其后的内容
	 * @param routeName 公交车原名称
	 * @return 处理后的公交车名称
	 */
	public static String stripUnderscoreSuffix(String routeName)
	{
		// Everything from the first underscore on is removed. For example, "12_up_2" becomes "12",
		// and a name without an underscore is returned unchanged.
		int pos = routeName.indexOf("_");
		if(pos != -1)
		{
			/*有_*/
			routeName = routeName.substring(0, pos);
		}	
		return routeName;
	}
	
	/**
	 * 判断时间是否在一定的区间内
	 * 
	 * @param testTime 需要判断的时间字符串
	 * @param startTime 起始的时间字符串
	 * @param endTime 结束时间字符串
	 * @return 失败或者不在区间内返回false 反之为true
	 */
    private static boolean isTimeBetween(String testTime, String startTime, String endTime)
    {
        boolean isBetweenReal = false;
        try
        {
        	// All three times are parsed as HH:mm on the same base day. The bounds are strict, so
        	// a time equal to the start or the end gives false, and a ParseException also gives
        	// false.
        	SimpleDateFormat  simpleDateFormat1 = new SimpleDateFormat("HH:mm");
        	Calendar calTest = Calendar.getInstance();
        	calTest.setTimeInMillis(simpleDateFormat1.parse(testTime).getTime());
        	
        	SimpleDateFormat  simpleDateFormat2 = new SimpleDateFormat("HH:mm");
        	Calendar calstart = Calendar.getInstance();
        	calstart.setTimeInMillis(simpleDateFormat2.parse(startTime).getTime());
        	
        	SimpleDateFormat  simpleDateFormat3 = new SimpleDateFormat("HH:mm");
        	Calendar calend = Calendar.getInstance();
        	calend.setTimeInMillis(simpleDateFormat3.parse(endTime).getTime());
        	
        	if(calTest.after(calstart) && calTest.before(calend))
        	{
        		isBetweenReal = true;
        	}
	
        }catch(ParseException ex)
        {
            ex.printStackTrace();
        }  
        
        return isBetweenReal;
    }
    
    /**
     * 判断是否在一定的时间范围内，并给与一定的提示
     * @param curTime 用户输入的时间字符串
     * @param minTime 最小允许的时间
     * @param maxTime 最大允许的时间
     * @return false为不在时间范围内，反之为true
     */
    public static boolean checkTimeWindow(Context context, String curTime, String minTime, String maxTime)
    {
    	boolean bBetweenTime = false;
		// The dialog is shown only when the time is outside the window, and the method returns
		// without waiting for the user to close it.
		bBetweenTime = isTimeBetween(curTime, minTime, maxTime);
		if(!bBetweenTime)
		{
			new CustomDialogBuilder(context)
			.setMessage("输入的时间应该在：" + minTime + " 到 " + maxTime + "之间")
			.setPositiveButton("知道了", new SilentClickListener()) //什么都不做，仅仅关闭
			.setCancelable(true)
			.show();
		}
		return bBetweenTime;
    }
    
	/**
	 * 以两位数显示时间
	 * @param curTime 原始时间
	 * @return 两位数字的时间
	 */
	public static String padTwoDigits(int curTime)
	{
		String result = "";
		// Values below 10 get a leading zero. For example, 7 gives "07" and 12 gives "12".
		if(curTime < 10)
		{
			result = "0" + String.valueOf(curTime);
		}
		else
		{
			result = String.valueOf(curTime);
		}

		return result;
	}
	
	/**
	 * 将字符串组转换为选项列表，并标记选中项
	 * @param existedCities 字符串组
	 * @param selectedIndexes 当前的选择项位置
	 * @return 选项列表
	 */
	public static List<Map<String, Object>> buildCheckItems(Vector<String> existedCities, List<Integer> selectedIndexes)
	{
		// The Vector is copied into an array in the same order and always numbered, so the
		// positions in selectedIndexes refer to that order.
		String[] existedCitiesArray = new String[existedCities.size()];
		for(int i = 0; i < existedCities.size(); i++)
		{
			existedCitiesArray[i] = existedCities.elementAt(i);
		}
		
		return buildCheckItemsFromArray(existedCitiesArray, selectedIndexes, true);
	}
	
	/**
	 * 将字符串数组转换为选项列表，并标记选中项
	 * @param existedCities 字符串数组
	 * @param selectedIndexes 当前的选择项位置
	 * @param appendIndex 是否在前面加序号
	 * @return 选项列表
	 */
	public static List<Map<String, Object>> buildCheckItemsFromArray(String[] existedCities, List<Integer> selectedIndexes, boolean appendIndex)
	{
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for(int i = 0; i < existedCities.length; i++)
		{
			String city = existedCities[i];
			if(appendIndex)
			{
				// The number starts at 1 and is followed by a full-width colon. For example, entry
				// 0 named "厦门" becomes "1：厦门".
				city = (i + 1) + "：" + city;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("itemname", city);
			// contains receives the autoboxed Integer i, so selectedIndexes must hold Integer
			// positions and must not be null. Selection is stored as the string "1" or "0".
			if(selectedIndexes.contains(i))
			{
				map.put("itemselected", "1");
			}
			else
			{
				map.put("itemselected", "0");
			}
			result.add(map);
		}
		return result;
	}
	
	/**
	 * 将历史记录模型转化为路线模型
	 * @param historyItem 历史记录模型
	 * @return 转化后模型
	 */
	public static MapSearchRecord toRouteInfo(HistoryItem historyItem)
	{
		// The history fields are mapped onto the record's fields one by one. toPoiMap later reads
		// getTicketInfo and getFareInfo as longitude and latitude, so the history's end-stop and
		// date values must hold those coordinates.
		MapSearchRecord routeInfo = new MapSearchRecord();
		routeInfo.setFirstStation(historyItem.getUrl());
		routeInfo.setLineName(historyItem.getStartStop());
		routeInfo.setNextStop(historyItem.getStationId());
		routeInfo.setLastStop(historyItem.getTime());
		routeInfo.setTicketInfo(historyItem.getEndStop());
		routeInfo.setFareInfo(historyItem.getDate());

		return routeInfo;
	}
	
	/**
	 * 以地图搜索的默认值生成记录
	 * @return 默认地图检索对象
	 */
	public static MapSearchRecord defaultMapSearchRecord()
	{
		MapSearchRecord result = new MapSearchRecord();
		
		// Only four fields are filled from the MapPointExtras defaults; the first station and the
		// last stop keep whatever the constructor gives them.
		result.setLineName(MapPointExtras.defaultLineName);
		result.setNextStop(MapPointExtras.defaultNextStop);
		result.setTicketInfo(MapPointExtras.defaultTicketInfo);
		result.setFareInfo(MapPointExtras.defaultFareInfo);

		return result;
	}
	
	/**
	 * 将路线模型转换为地图搜索结果集模型，便于统一显示图标
	 * @param busRouteInfo 路线模型
	 * @return 地图搜索结果
	 */
	public static HashMap<String, Object> toPoiMap(MapSearchRecord busRouteInfo)
	{
		HashMap<String, Object> item_map = new HashMap<String, Object>();

		try
		{
			// "x" holds the longitude text and "y" the latitude text, both of which are parsed
			// below. Non-numeric coordinates make the whole method return null instead of a partly
			// filled map.
			item_map.put("address", busRouteInfo.getNextStop());
			item_map.put("name", busRouteInfo.getLineName());
			item_map.put("x", busRouteInfo.getTicketInfo());
			item_map.put("y", busRouteInfo.getFareInfo());
			item_map.put("tel", busRouteInfo.getLastStop());
			// "image" holds the literal text of a resource name, not the integer resource id.
			item_map.put("image", "R.drawable.icon_mark_single");
			
			item_map.put("poi_typename", busRouteInfo.getFirstStation());
			item_map.put("item_index", "");
			double lat = Double.parseDouble(busRouteInfo.getFareInfo());
			double lng = Double.parseDouble(busRouteInfo.getTicketInfo());
			String cityName = "";
			String address = "";
			String tel = "";
			// Passing an empty name skips the second distance in putDistanceText. The map
			// therefore gets either the distance from the current location or the "unknown" text.
			AppUtil2.putDistanceText(lat, lng, cityName, address, tel, item_map);
		}catch(Exception ex)
		{
			item_map = null;
		}
		

		return item_map;
	}
	
	/**
	 * 将距离属性文本写入到地图搜索对象中
	 * @param latitude 位置纬度
	 * @param longitude 位置经度
	 * @param name 另一位置名称
	 * @param address 另一位置纬度
	 * @param telNumber 另一位置经度
	 * @param item_map 地图检索对象
	 */
	public static void putDistanceText(double latitude, double longitude,
			String name, String address, String telNumber, HashMap<String, Object> item_map)
	{
		String diff1 = "";
		String diff2 = "";
		try
		{
			if(MapSearchActivity.currentLocation != null)
			{
				// The distance from the current location is measured only when MapSearchActivity
				// has a location. It is shown in kilometres with two decimals, rounded by
				// DecimalFormat. For example, 1234 m gives "1.23".
				double distance =  AppUtil2.distanceBetween(latitude, longitude, MapSearchActivity.currentLocation.getLatitude(), MapSearchActivity.currentLocation.getLongitude());
				double temp2 = (distance/1000);
				String curRange = new DecimalFormat("##0.00").format(temp2);
				diff1 = "距我" + curRange;
			}
			
			// The second distance needs a name that is neither empty nor "我的位置", and address and
			// telNumber that parse as the other point's latitude and longitude. A parse failure is
			// swallowed and leaves the other distance text unchanged.
			if(name != null && !name.equals("") && !name.equals("我的位置") && address != null && !address.equals("") && telNumber != null && !telNumber.equals(""))
			{
				double distance =  AppUtil2.distanceBetween(latitude, longitude,
						Double.parseDouble(address),
						Double.parseDouble(telNumber));
				
				//以公里作为单位
				double temp1 = (distance/1000);
				String fullRange = new DecimalFormat(
				"##0.00").format(temp1);
				diff2 = "距离" + fullRange;
			}
			else
			{
				diff2 = "";
			}
		
		}
		catch (Exception localException3)
		{
		}
		
		
		// With both distances the text reads like "距离2.50(距我1.23)公里". With only one, that value
		// plus "公里". With neither, "距离:未知". The result always goes under the "distance" key.
		if(diff1.equals(""))
		{
			if(diff2.equals(""))
			{
				diff1 = "距离:未知";
			}
			else
			{
				diff1 = diff2 + "公里";
			}
		}
		else
		{
			if(diff2.equals(""))
			{
				diff1 = diff1 + "公里";
			}
			else
			{
				diff1 = diff2 + "(" + diff1 + ")公里";
			}
		}

	
		item_map.put("distance", diff1);
	}
	
	/**
	 * 提取站名：两个括号紧贴时截取到第一个右括号，否则取第一个左括号之前的部分
	 * @param stationName 可能合二为一的名称
	 * @return 提取站名后的名称
	 */
	public static String extractStationName(String stationName)
	{
		String result = "";
		try
		{
			// A ")(" pair keeps the text up to and including the first ")". For example, "A(x)(y)"
			// gives "A(x)", "B(z)" gives "B" and "C" gives "C". Any failure, such as a null input,
			// gives the empty string.
			int pos = stationName.indexOf(")(");
			if(pos != -1)
			{
				result = stationName.substring(0, pos + 1);
			}
			else
			{
				//只含有一个站名类型
				Vector<String> stationNameInfos = AppUtil2.splitTrimmed(stationName, "(");
				result = (String)stationNameInfos.elementAt(0);
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * 获取起点名称
	 * @param transferRouteInfo 公交路线信息
	 * @return 起点站名
	 */
	public static String getRouteStartName(TransferInfo transferRouteInfo)
	{
		// The place name, trimmed, is used only when the start name is empty. Both getters must
		// return non-null strings.
		String routeStartName = transferRouteInfo.getStartName();
		if(routeStartName.equals(""))
		{
			routeStartName = transferRouteInfo.getPlaceName().trim();
		}
		return routeStartName;
	}
	
	/**
	 * 获取终点名称
	 * @param transferRouteInfo 公交路线信息
	 * @return 终点站名
	 */
	public static String getRouteEndName(TransferInfo transferRouteInfo)
	{
		String routeEndName = transferRouteInfo.getEndName();
		if(routeEndName.equals(""))
		{
			routeEndName = transferRouteInfo.getPlaceName().trim();
		}
		return routeEndName;
	}
	
	/**
	 * 获取公共汽车起点站名称
	 * @param transferRouteInfo 公交路线信息
	 * @return 起点站名
	 */
	public static String getFirstStopName(TransferInfo transferRouteInfo)
	{
		// An empty stored name falls back to the name extracted from the stop text, so bracketed
		// suffixes are cut off in the way extractStationName describes.
		String firstStopName = transferRouteInfo.getFirstStopName();
		if(firstStopName.equals(""))
		{
			firstStopName = AppUtil2.extractStationName(transferRouteInfo.getFirstStopText());
		}
		return firstStopName;
	}
	
	/**
	 * 获取公共汽车终点站名称
	 * @param transferRouteInfo 公交路线信息
	 * @return 终点站名
	 */
	public static String getLastStopName(TransferInfo transferRouteInfo)
	{
		String lastStopName = transferRouteInfo.getLastStopName();
		if(lastStopName.equals(""))
		{
			lastStopName = AppUtil2.extractStationName(transferRouteInfo.getLastStopText());
		}
		return lastStopName;
	}
	
	/**
	 * 读取图片，本地没有时从网络下载并保存到本地磁盘
	 * @param strUrl 图片地址
	 */
	public static Bitmap loadCachedImage(String strUrl)
	{
		Bitmap bitmap = null;
		String sdCardDir = 
    			Environment.getExternalStorageDirectory() + "";
		// A null or empty URL returns null before any file or network access.
		if(strUrl == null)
		{
			return bitmap;
		}
		try
		{
			if(strUrl.equals(""))
			{
				return bitmap;
			}
			
			Vector<String> dirSections = 
		      		splitTrimmed(strUrl, "/");
			if(dirSections.size() > 0)
			{			
				// The cache file name is the last "/" segment of the URL, so two URLs ending in
				// the same file name share one cached file.
				String imageFileName = dirSections.elementAt(dirSections.size() - 1);
				
				String sourceFullName = sdCardDir + "/" + AppUtil2.defaultDirName
						+ "/" + imageFileName;
				// The local copy is tried first. Only when that decode returns null is the image
				// downloaded and written to the same path, so later calls read it from disk.
				bitmap = loadBitmap(sourceFullName, false);
				if(bitmap == null)
				{
					String destFullName = sdCardDir + "/" + AppUtil2.defaultDirName
							+ "/" + imageFileName;
					bitmap = loadBitmap(strUrl, true);
					if(bitmap != null)
					{
						saveBitmap(bitmap, destFullName);
					}
				}
			}
		}catch(Exception ex)
		{
			
		}
		
		return bitmap;
	}
	
	public static String userId;
	
	public static boolean dataSyncing = false;
	
	public static boolean newsSyncing = false;
	
	public static boolean locationLoaded = false;
	
	public static boolean initialized = false;
	
	/**
	 * 下载服务器基本地址
	 */
	public static String downloadBaseUrl = System.getProperty("com.nordalix.mybus.defines.AppUtil2.downloadBaseUrl", "http://m.transit-app.example/dl/");
	
	/**
	 * 服务器基本地址
	 */
	public static String serverUrl = System.getProperty("com.nordalix.mybus.defines.AppUtil2.serverUrl", "http://api.transit-service.example:8081/MyBusServer/servlet/MyGoServer.HttpPool.HttpHandlerServlet");
	
	/**
	 * The address is read once, when the class is initialized, and a JVM system property with this
	 * key replaces the default. The same holds for the other addresses read through
	 * System.getProperty.
	 */
	public static String hcCardServerUrl = System.getProperty("com.nordalix.mybus.defines.AppUtil2.hcCardServerUrl", "http://card.transit-service.example:18080/HCYKTCZ");
	
	/**
	 * hasUnreadNews passes these values to compare with StationInfo.getType(): TYPE_ROUTE for the
	 * first favorites table and TYPE_STATION_TWO for the second.
	 */
	public static int TYPE_ROUTE = 0;
	public static int TYPE_STATION_ONE = 1;
	public static int TYPE_STATION_TWO = 2;
	
	/**
     * APK文件名称
     */
	public static String apkFileName = "MyBus.apk";
    
    /**
     * 版本文件名称
     */
    public static String versionFileName = "Ver.json";
    
    /**
     * 图片缓存文件夹名
     */
    public static String defaultDirName = "appcache";
    
    /**
	 * 数据库名称
	 */
	public static String databaseName = "mybus.db";
    
	/**
	 * Read once at class initialization, and a system property of the same key can override it.
	 */
	public static String xmApiUrl = System.getProperty("com.nordalix.mybus.defines.AppUtil2.xmApiUrl", "http://api.transit-service.example:8081/MyBusServer/xmapi.jsp");
	
	/**
	 * 端口号
	 */
	public static String httpPort = "8081";
	/**
	 * 备用端口号
	 */
	public static String altHttpPort = "8082";
	/**
	 * web应用名
	 */
	public static String webAppName = "XMMyGoWeb";
	
	/**
	 * 公交系统请求地址
	 */
	public static String servletUrl =  System.getProperty("com.nordalix.mybus.defines.AppUtil2.servletUrl", "http://m.transit-app.example:" + httpPort + "/" + webAppName + "/servlet/MyGoServer.HttpPool.HttpHandlerServlet");
	/**
	 * 微博地址
	 */
	public static String weiboUrl =  "http://m.weibo.com/dpool/ttt/home.php?uid=1000000000";
	/**
	 * 程序名称
	 */
	public static String appDisplayName =  "无线城市掌上公交";
	/**
	 * 服务电话
	 */
	public static String companyPhone =  "0000-0000000";
	public static String companyShortName =  "示例公司";
	public static String companyFullName =  "公交集团";
	/**
	 * 微博地址
	 */
	public static String weiboCnUrl =  "http://weibo.cn/examplebus";
	
	
	public static int searchMode = 0;
	public static int maxSearchCount = 3;
	public static int resultCount = 0;
	public static int transferCount = 1;
	public static int maxTransfers = 3;
	
	public static String lastQueryText = "";
	
	public static double mapScale = 1;
	
	public static int pageIndex = 0;
	
	public static int tabCount = 3;
	
	public static int selectedTabIndex = 0;
	
	/**
	 * 收藏登录提示
	 */
	public static String favoriteLoginTip = "您现在尚未登录，收藏将被保存在手机端；登录后收藏可以放在云端，即使换手机也不会丢失哦。";
	
	/**
	 * initDefaults resets this counter together with failCount and the search flags.
	 */
	public static int retryCount = 0;
	
	public static int failCount = 0;
	
	public static int searchRadius = 0;
	
	public static int mapZoomLevel = 0;
	
	public static boolean isMapLoaded = false;
	
	public static boolean isDataReady = false;
	
	public static boolean isRouteLoading = false;
	
	public static boolean isSearching = false;
	
	public static String pendingRoute = "";
	public static String pendingStation = "";
	

	public static int lastPageCount = 0;
	public static int lastStopIndex = 0;
	
	public static String lastTitle = "";
	
	public static boolean enableVibrate = true;
	
	public static boolean enableSound = true;
	
	public static int refreshIndex = 3;
	
	public static boolean showNewsTip = true;
	
	public static boolean autoRefresh = true;
	
	public static boolean enableLocation = true;
	
	public static boolean enablePush = true;
	
	public static boolean isDebug = false;
	
	public static boolean isPremium = false;
	
	public static boolean enableCache = true;
	
	public static int maxCacheSize = 16;
	
	public static int threadCount = 2;
	
	public static int pageSize = 20;
	
	/**
	 * Static fields initialize in the order they are written, so this gives 20 × 2 = 40 only
	 * because pageSize comes first. A later change to pageSize does not update it.
	 */
	public static int maxResults = pageSize  * 2;
	
	public static int retryLimit = 10;
	
	public static String encodedText ="c2b0f58a6f09cafd1503c06ef08ac7aeb7ddb91a1159920b8501f90250a9abcbeea24aea8cdd8cc4";
	
	/**
	 * 站点数据
	 */
	public static String[] stationNames = null;
	/**
	 * 站点数据Adapter模型
	 */
	public static FilterableArrayAdapter stationCache = null;
	
	/**
	 * 路线名称数据
	 */
	public static String[] routeNames = null;
	/**
	 * 路线数据
	 */
	public static Vector<BusLineRecord> routeLines = null;
	/**
	 * 路线数据Adapter模型
	 */
	public static FilterableArrayAdapter routeCache = null;
	

	public static GeoPlaceList favoriteStore = new GeoPlaceList();
	
	public static int requestTimeoutMs = 5 * 1000;	
	
	/**
	 * These are plain broadcast action names. Of them, the shown code sends only
	 * stationAdapterOkAction, from syncAllStations, and getAllRoutesOkAction, from syncAllRoutes.
	 */
	public static String resetCollectionAction = "ResetMyCollection";
	
	public static String gpsUpdateAction = "GPSLocationUpdate";
	public static String taxiSearchedAction = "TaxiSearched";
	public static String newsTitleAction = "NewsTitleService";
	public static String fanXiangMapAction = "FanXiangByMap";
	/**
	 * 站点适配器更新完毕
	 */
	public static String stationAdapterOkAction = "StationAdapterOk";
	/**
	 * 路线适配器更新完毕
	 */
	public static String getAllRoutesOkAction = "GetAllRoutesOk";
	public static String beginSyncRoutesAction = "BeginSyncAllRoutes";
	public static String beginSyncStationsAction = "BeginSyncAllStations";
	public static String lockOrChangeGuiAction = "LockOrChangGuiBroadCast";
	public static String lockBusNumberAction = "LockBusNumberBroadCast";
	public static String refreshRealtimeAction = "RefreshRTimeDataBroadCast";
	public static String lockBusOnResumeAction = "LockBusOnResumeBroadCast";
	public static String realtimeCloseAction = "RTimeActivityCloseBroadcast";

	public static String guangGaoReadAction = "GuangGaoReadedBroadcast";

	public static String appCloseAction = "AppCloseBroadcast";
	
	public static String newTipCheckedAction = "NewTipCheckedBroadcast";
	
	public static String userIdObtainedAction = "HasGetUserIDBroadcast";
	
	public static String dataCommExceptionAction = "DataCommExceptionBroadcast";
	
	public static String addressByPointAction = "GetAddressByPointBroadcast";
	
	public static String alertTypeAction = "SettingAlertTypeBroadcast";
	
	public static String setWaitingStationAction = "SetWaitingStationBroadcast";
	
	public static String setWaitingStationOkAction = "SetWaitingStationOKBroadcast";
	
	public static String reorderAction = "HuanChengPaiXuBroadcast";
	
	public static String redrawPoiAction = "RedrawMapPoiBroadcast";
	
	public static String finishMapSearchAction = "FinishMapSearchActivityBroadcast";
	
	public static String userDataflowAction = "GetUserDataflowBroadcast";
	
	public static String yaoYiYaoAction = "DisplayYaoYiYaoBroadcast";
	public static int modeOne = 1;
	
	public static int modeTwo = 2;
	public static int modeTwoAlt = 2;

	public static boolean isFirstLaunch = true;

	/**
	 * 进入主界面时复位本次运行的检索状态
	 */
	public static void initDefaults()
	{
		// Only the search and loading flags and the retry and failure counters are reset. Session
		// values, city data and the route and station caches keep their contents.
		isSearching = false;
		isRouteLoading = false;
		isDataReady = false;
		retryCount = 0;
		failCount = 0;
	}
	
	public static float defaultDensity = 1;
}
