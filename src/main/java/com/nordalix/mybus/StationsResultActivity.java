/*
 * Shows the stations of one bus line direction as a list, with counts of vehicles heading to or at
 * each station, the station nearest the user, and a header with first/last and next departure
 * times. onCreate decodes the query from the intent, builds an HttpRequestTask with code 145 and
 * posts refreshRunnable. Replies come back through onData and onStatus, which post loadRunnable, a
 * delayed retry or timeoutRunnable onto the shared handler. fillStationList turns the stations and
 * routeInfo fields into the stationItems maps behind the list. Menu items and activity results
 * reverse the direction, share, book, collect stations or open the real-time and map screens,
 * passing state through intent extras and static fields of RTimeActivity and MapSearchActivity.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.defines.AccountRecord;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BannerGallery;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusItem;
import com.nordalix.mybus.defines.ContentItem;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.LineInfoList;
import com.nordalix.mybus.defines.LineRecord;
import com.nordalix.mybus.defines.MyTextView;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.defines.RecordList;
import com.nordalix.mybus.defines.RecordsCallback;
import com.nordalix.mybus.defines.Remark;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.defines.StationRecord;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.defines.SummaryInfoList;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryManager;
import com.nordalix.mybus.history.ZhanPaiCollectionActivity;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.AppUtils;
import com.nordalix.mybus.utils.BusStopPopupWindow;
import com.nordalix.mybus.utils.ConvertedPoint;
import com.nordalix.mybus.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class StationsResultActivity extends BaseActivity implements
		PacketListener, RecordsCallback {

	public static boolean skipRefresh = false; // 如何isPaused==true,如果本个变量为true,则onData仍然消费数据,否则不消费数据.
	public static int SuoDingJuLi = 30000; // 显示最近站点距离的上限(米)

	/**
	 * Static and shared with openRealTime, which copies it into MapSearchActivity.stationPoints.
	 * fillStationList indexes it by the same position as stations, so the two must stay the same
	 * length while distance is enabled.
	 */
	public static Vector<StationRecord> stationList = null;
	/**
	 * Read by showLoginTip: the login dialog appears only when AppUtils.startsWithAny returns true
	 * for these names.
	 */
	public static String[] stationNames = new String[0];
	    private StationsResultAdapter adapter;
	    private ImageView mapButton;


	/**
	 * Decoded from the BusLineQueryParam extra. getCode is shown as the line in the header.
	 * getPhone is the value that reverseDirection flips between "1" and "2" and that
	 * fillStationList compares with the returned line name.
	 */
	SettingsRecord queryParam;

	/**
	 * onData stores the latest reply version and payload here before it posts loadRunnable.
	 */
	int dataVersion;
	byte[] dataBytes;

	MyTextView routeTitleView;
	MyTextView routeInfoView;
	TextView firstLastTimeView;
	TextView nextTimeView;
	TextView noInfoView;

	/**
	 * Station names in route order. Position i is shown and passed on as station order i + 1.
	 */
	Vector<String> stations;

	/**
	 * Created with the activity, so every runnable posted here runs on the thread that built it,
	 * in posting order.
	 */
	Handler handler = new Handler();
	
	private ListView stationListView = null;

	// 所有站点说明
	String allStationsText = "";

	String beginEndTime = "";
	String nextDepartTime = "";
	String firstStation = "";
	String lastStation = "";
	 HttpRequestTask queryTask = null;

	LineInfoList routeInfo = null;
	/**
	 * Stays -1 until setRealtimePending sets it to 145. While it is 145, onResume, onStatus and
	 * the broadcast receiver post refreshRunnable again.
	 */
	int pendingCode = -1;
	
	/**
	 * fillStationList replaces this list with a new one rather than editing it in place, then
	 * notifies the adapter.
	 */
	List<Map<String, Object>> stationItems = new ArrayList<Map<String, Object>>();	
	/**
	 * Counts consecutive failures reported to onStatus; onData resets it to zero.
	 */
	private int retryCount = 0;
	/**
	 * Set true in onCreate and passed to buildQueryList as the record's enabled flag.
	 */
	boolean initialLoad = false;

	private BroadcastReceiverHelper broadcastHelper = null;
	int timeoutCounter = 0;
	
	/**
	 * Index of the station nearest the user. On the first scroll it is shifted back by half a
	 * screen of rows, so it names the row to scroll to rather than the nearest station itself.
	 */
	private int nearestIndex = 0;
	/**
	 * Ensures the automatic scroll to the nearest station happens once; reverseDirection clears
	 * it.
	 */
	private boolean initialScrollDone = false;
	private long lastRefreshTime = 0;
	boolean needsRefresh = false;
	/**
	 * True while fillStationList runs; onGpsSwitchRequest skips a rebuild while it is set.
	 */
	private boolean isFilling = false;
	/** 界面在后台 */
	boolean isPaused = false;
	/** 本线路的广告 */
	BannerGallery adAdapter = null;

	 /**
	  * Row kinds stored under ListItemType: first station, middle station, last station.
	  */
	 int TYPE_FIRST = 0;
	    private int TYPE_MIDDLE = 1;
	     int TYPE_LAST = 2;

	void setRealtimePending() {
		this.pendingCode = 145;
	}

	void clearInitialLoad() {
		this.initialLoad = false;
	}

	void enableRefresh() {
		this.needsRefresh = true;
	}
	
	/**
	 * onCreate wires the views and starts the query only when AppUtil2.checkLoggedIn returns true.
	 * Otherwise the layout is set but no list, receiver or query is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.stations_result);
		if(AppUtil2.checkLoggedIn(this)){
			this.hideLoading();
			this.showActionButton();
			
			ImageView refreshButton = (ImageView) this.findViewById(R.id.base_action_image);
			refreshButton.setImageDrawable(this.getResources().getDrawable(R.drawable.refresh));
			
			TextView titleText = (TextView) this.findViewById(R.id.base_title_text);
			titleText.setText("实时站牌");
			
			// skipRefresh is static and openLockBus sets it, so a value left by another instance
			// must not carry over.
			skipRefresh = false;

			// A failed registration is ignored; the screen then runs without the
			// broadcast-triggered refresh.
			try {
				broadcastHelper = new BroadcastReceiverHelper(this, this);
				broadcastHelper.register(AppUtil2.lockBusOnResumeAction);
			} catch (Exception ex) {
				
			}
			Button refreshButton2 = (Button) findViewById(R.id.base_action);
			refreshButton2.setVisibility(View.GONE);
			refreshButton2.setOnClickListener(new StationsResultRetryClickListener(this));

			stationListView = (ListView) this.findViewById(R.id.base_list);
			adapter = new StationsResultAdapter(this, this);
			stationListView.setAdapter(adapter);
			stationListView.setOnItemClickListener(new StationsResultItemClickListener(this));
			stationListView.setOnItemLongClickListener(new StationsResultItemLongClickListener(this));

			routeTitleView = (MyTextView) this
					.findViewById(R.id.stations_result_route_title);
			routeInfoView = (MyTextView) this
					.findViewById(R.id.stations_result_route_info);
			firstLastTimeView = (TextView) this
					.findViewById(R.id.base_listheader_a);
			nextTimeView = (TextView) this.findViewById(R.id.base_listheader_b);
			noInfoView = (TextView) this.findViewById(R.id.stations_result_noinfo);

			// 上一个页面传来的查询参数
			Intent intent = this.getIntent();
			byte[] param = intent.getByteArrayExtra("BusLineQueryParam");
			queryParam = SettingsRecord.fromBytes(param);

			beginEndTime = intent.getStringExtra("BeginEndTime");
			String url = intent.toURI();
			System.out.println("StationsResultActivity的Uri:  " + url);
			// stationList and MapSearchActivity.stationPoints are static. A value left by another
			// line would otherwise be indexed against this line's stations in fillStationList.
			pendingCode = -1;
			stationList = null;
			initialLoad = true;
			MapSearchActivity.stationPoints= null;

			// 检索参数
			RecordList list = buildQueryList(initialLoad);

			// 查询
			queryTask = new HttpRequestTask(AppUtil2.appPackage,
					145, list, this);

			// Starts the first request at once. The searching dialog shown next stays up until
			// onData dismisses it.
			handler.post(refreshRunnable);

			this.showRetryDialog(true, this.getResources().getString(R.string.searching));

			
			Button headerButton = (Button) this.findViewById(R.id.base_listheader_button);
			headerButton.setVisibility(View.VISIBLE);
			headerButton.setText("反向");
			// The header button reverses the direction through its click listener.
			headerButton.setOnClickListener(new StationsResultHeaderClickListener(this, (byte) 0));
			mapButton     = (ImageView) findViewById(R.id.base_map_image);
			mapButton.setOnClickListener(new StationsResultRefreshClickListener(this));
			
			showLoginTip(StationsResultActivity.this);
		}
	}

	/**
	 * Leaves at once unless startsWithAny matches stationNames and no phone id is set. sysp is the
	 * number of free searches left: maxSearchCount minus lastPageCount, or 0 when the count has
	 * reached the maximum. For example, a maximum of 10 and a count of 7 gives 3; the message
	 * names 3 uses, and the count rises to 8 and is saved.
	 */
	public static void showLoginTip(Context cont){
		if (!AppUtils.startsWithAny(stationNames))return;
		if(HttpRequestTask.isPhoneIdSet())return;
		String msg="";
		int sysp=0;
		if(AppUtil2.lastPageCount<AppUtil2.maxSearchCount){
			sysp=AppUtil2.maxSearchCount - AppUtil2.lastPageCount;
		}
		msg="亲，您还未登录哦，请去登录或注册一下吧！\n登录前还可使用"+ (sysp)+"次";
		if(sysp==0) msg="亲，您还未登录哦，请去登录或注册一下吧！";
		new CustomDialogBuilder(cont)  
	      .setTitle("温馨提示")  
	      .setMessage(msg)  
	      .setCentered(true)
	      .setPositiveButton("登录注册", new ExitDialogClickListener(cont,sysp)).  setNegativeButton("知道了", new FinishDialogClickListener(sysp,cont))
	      .setCancelable(false).create().show();     
		// The count is raised only while uses remain, so it stops at maxSearchCount.
		if(sysp>0){
			AppUtil2.lastPageCount++;
			ParamStore.saveParams(cont);
		}
	}
	
	/**
	 * Builds the two-entry summary used to match ads: a count-2 entry named with the line code,
	 * then a count-1 entry with no name.
	 */
	final SummaryInfoList buildSummaryList(){
		SummaryInfoList list;
		
		list = new SummaryInfoList();
		
		SummaryInfo r = new SummaryInfo();
		r.setCount(2);
		r.setName(queryParam.getCode());
		list.getItems().addElement(r);
		
		r = new SummaryInfo();
		r.setCount(1);
		list.getItems().addElement(r);

		return list;
	}
	
	/**
	 * Does nothing until loadStations has created adAdapter. It then replaces the adapter's items
	 * with products matched against a fresh summary.
	 */
	@Override
	public final void refreshAds(){
		SummaryInfoList summary;
		
		if (adAdapter == null) return;
		
		summary = buildSummaryList();
		Vector<BusItem> items = GuangGaoReadService.findMatchingProducts(summary);
		this.adAdapter.setItems(items);
	}

	// 显示本线路的广告
	void loadStations(SummaryInfoList summary){
		adAdapter = new BannerGallery(this, GuangGaoReadService.findMatchingProducts(summary), false, false);
	}

	void startAdThread(){
		new Thread(new StartAdvertServiceTask(this), "读取广告线程").start();
	}

	// 刷新列表头部的线路、首末班、下一班及无信息提示
	void updateHeader(){
		// Any exception while setting the texts stops the header update quietly.
		try {
			routeTitleView.setText("线路：" + queryParam.getCode() + "(" + firstStation + " -> " + lastStation + ")");
			// The first/last row is hidden when the time is null, empty or equal to the
			// R.string.driving text.
			if (beginEndTime != null && !beginEndTime.equals("")
					&& !beginEndTime.equals(this.getResources().getString(R.string.driving))) {
				firstLastTimeView.setText("首末班：" + beginEndTime);
				firstLastTimeView.setVisibility(View.VISIBLE);
			} else {
				firstLastTimeView.setVisibility(View.GONE);
			}
			if (!nextDepartTime.equals("")) {
				nextTimeView.setText("下一班计划发车：" + nextDepartTime);
				nextTimeView.setVisibility(View.VISIBLE);
			} else {
				nextTimeView.setVisibility(View.GONE);
			}
			// The no-information notice shows only after a reply has arrived with no line, or with
			// a first line that has no stations. While routeInfo is null it stays hidden.
			if (routeInfo != null && (routeInfo.getItems().size() == 0
					|| routeInfo.getItems().elementAt(0).getStops().getStations().size() == 0)) {
				noInfoView.setText("该线路方向暂无信息");
				noInfoView.setVisibility(View.VISIBLE);
			} else {
				noInfoView.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Broadcasts the first line's data under refreshRealtimeAction, with its station index set to
	 * the last position. For example, 20 stations give "19". setStationIndex changes the LineInfo
	 * held in routeInfo itself. Nothing is sent while routeInfo or stations is empty.
	 */
	void sendRouteBroadcast(){
		if (routeInfo != null && routeInfo.getItems().size() > 0) {
			Intent intent = new Intent(AppUtil2.refreshRealtimeAction);
			if (stations != null && stations.size() > 0) {
				LineInfo line = routeInfo.getItems().elementAt(0);
				line.setStationIndex(String.valueOf(stations.size() - 1));
				intent.putExtra("RouteRTimeInfo", line.toBytes());
				this.sendBroadcast(intent);
			}
		}
	}

	// 在后台读取达到一定次数时发出提示
	void countBackgroundRead(){
		// Counts reads made while paused in the background. When the count equals
		// RTimeActivity.reminderIntervalTicks, it resets and posts a notification. Any read made in
		// the foreground, or with skipRefresh set, resets the count.
		if (this.isPaused && !skipRefresh) {
			timeoutCounter++;
			if (timeoutCounter == RTimeActivity.reminderIntervalTicks) {
				timeoutCounter = 0;
				RTimeActivity.showNotification(this, "提示",
						this.getResources().getString(R.string.app_name) + "在后台读取实时数据,请确认",
						this.getResources().getString(R.string.app_name) + "消息", true);
			}
		} else {
			timeoutCounter = 0;
		}
	}
	
	/**
	 * Rebuilds the list with fresh distances on a location event only after enableRefresh has set
	 * needsRefresh, never while a fill is running, and at most once every 10000 ms. Because
	 * lastRefreshTime starts at 0, the first event always passes. Passing true keeps the rebuild
	 * from scrolling the list.
	 */
	@Override
	public final void onGpsSwitchRequest(Context context, Intent intent){
		super.onGpsSwitchRequest(context, intent);
		
		if (needsRefresh && isFilling == false){
			try{
				long currentTime = (new Date()).getTime();
				if ((currentTime - lastRefreshTime) > 10000){
					lastRefreshTime = currentTime;
					this.fillStationList(true);
				}
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	void refreshStationList(){
		this.fillStationList(false);
	}
	
	/**
	 * Builds one map per station, marks the nearest station within SuoDingJuLi, swaps the new list
	 * into stationItems and, on the first call made with false, scrolls toward the nearest row. An
	 * exception during the build is printed and leaves stationItems as it was.
	 */
	private void fillStationList(boolean refreshAds) {
		
		int nearestIndex, nearestDistance, distance;		
		boolean enableDistance;
		Vector<String> stations;
		LineInfoList routeInfo;
		List<Map<String, Object>> values;
		
		isFilling = true;
		
		try {
			// Reads the fields once. The loop keeps using these references even if the fields are
			// reassigned meanwhile.
			stations = this.stations;
			routeInfo = this.routeInfo;
			values = new ArrayList<Map<String, Object>>();
			nearestIndex = 0;
			nearestDistance = 0;	
			// Distances need both a current location and stationList. stationList is indexed by
			// the same i as stations, so it must be at least as long.
			enableDistance = (MapSearchActivity.currentLocation != null && stationList != null);
			
			for (int i = 0; stations != null && i < stations.size(); i++) {
				
				if (enableDistance){
					
					ConvertedPoint point = new ConvertedPoint(stationList.elementAt(i).getLongitude(), stationList.elementAt(i).getLatitude());
					distance = (int)(AppUtil2.distanceBetween(point.latitude, point.longitude, MapSearchActivity.currentLocation.getLatitude(), MapSearchActivity.currentLocation.getLongitude()));
					// The first station seeds the minimum, and only a strictly smaller distance
					// replaces it, so ties keep the earlier station. For example, 500, 300, 300
					// gives index 1.
					if (i == 0){
						nearestDistance = distance;
						nearestIndex = 0;
					}
					else if (distance < nearestDistance){
						nearestDistance = distance;					
						nearestIndex = i;
					}
				}		
				
				String stationName = stations.elementAt(i);
				Map<String, Object> map = new HashMap<String, Object>();
				
				
				map.put("StationTips", stationName);
				map.put("mindistance_station", "");
				map.put("StationName", stationName);
				map.put("stationOrder", i + 1);
				map.put("DaoDaTips", "");
				map.put("DaoDaIcon", null);
				map.put("KaiWangTips", "");
				map.put("KaiWangIcon", null);
				
				if (routeInfo != null && routeInfo.getItems().size() > 0) {
					LineInfo line = routeInfo.getItems().elementAt(0);
					// Vehicle counts are filled in only when the first line's name equals
					// queryParam.getPhone(); otherwise every row keeps empty tips and null icons.
					if (line.getLineName().equals(this.queryParam.getPhone())) {
						
			 			// Element 0 of the result is used as the heading-to count and element 1 as
			 			// the arrived count for station i.
			 			int[] counts = AppUtil2.countStationTypes(line.getStops(), i);
			 			int arriveCount = counts[1];
			 			int upCount = counts[0];
						
						if (upCount > 0) {
							map.put("KaiWangTips", upCount + "辆开往");
							map.put("KaiWangIcon", R.drawable.lukoudakai);
						}
						if (arriveCount > 0) {
							
							// At the first station, arrived vehicles get the parked label instead
							// of the arrived label.
							if (i == 0){
								map.put("DaoDaTips", arriveCount + "辆驻场");
							}
							else{
								map.put("DaoDaTips", arriveCount + "辆到达");
							}
							
							map.put("DaoDaIcon", R.drawable.yidadao);
						}
						this.nextDepartTime = line.getLastTime();
					}
				}

				// First and last rows get no station number, and middle rows show i + 1. With a
				// single station only the first branch runs, so lastStation is not updated.
				if (i == 0) {
					this.firstStation = stationName;
					map.put("ListItemType", this.TYPE_FIRST);
					map.put("stationIndex", "");
				} else if (i == stations.size() - 1) {
					this.lastStation = stationName;
					map.put("ListItemType", this.TYPE_LAST);
					map.put("stationIndex", "");
				} else {
					map.put("ListItemType", this.TYPE_MIDDLE);
					map.put("stationIndex",i + 1);
				}
				
				values.add(map);
			}
				
			// For example, 2345 m becomes 2.345 km, passed to truncateToTwoDecimals and shown in
			// kilometres, while 800 m is shown as 800 metres. At 30000 m or more nothing is
			// marked.
			if (enableDistance && nearestDistance < SuoDingJuLi){// 30公里
				String nearestText = "";
				if(nearestDistance>=1000){
					double distkm=nearestDistance/1000.0;
					nearestText="该站离我最近:" + AppUtil2.truncateToTwoDecimals(distkm) + "公里";
				}
				else{
					nearestText="该站离我最近:" + nearestDistance + "米";
				}
				values.get(nearestIndex).put("mindistance_station", nearestText);
				this.nearestIndex = nearestIndex;
			}
			
			this.stationItems = values;
			adapter.notifyDataSetChanged();
			
			// GPS-triggered rebuilds pass true, so they never move the list.
			if (this.initialScrollDone == false && refreshAds == false){
				this.initialScrollDone = true;
				
				try{
					ListAdapter listAdapter = adapter;
					View view;
					// Measures the first row to get rows per screen, then moves the target back by
					// half of that plus one to bring the nearest station near the middle. For
					// example, a 1920 px screen with 160 px rows fits 12 rows, so nearest index 20
					// becomes 20 - 6 + 1 = 15.
					view = listAdapter.getView(0, null, this.stationListView);
					view.measure(0, 0);
					int height = view.getMeasuredHeight();
					if (height > 0){
						DisplayMetrics  metrics = new DisplayMetrics ();
						this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
						int screenHeight = metrics.heightPixels;
						height = screenHeight / height;
						this.nearestIndex = this.nearestIndex - height / 2 + 1;
					}
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
				
				// Clamps into the list; an empty list gives -1 here and then 0.
				if (this.nearestIndex >= this.stationItems.size()){
					this.nearestIndex = this.stationItems.size() - 1;
				}
				if (this.nearestIndex < 0){
					this.nearestIndex = 0;
				}
				this.stationListView.setSelection(this.nearestIndex);
				this.stationListView.setSelected(true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		isFilling = false;
	}

	/**
	 * Wraps the query into a one-record list: the line code as name, the getPhone value as
	 * address, and the argument as the enabled flag. Only when the flag is true is
	 * MapSearchActivity.currentRecord set from copyRecord(queryParam).
	 */
	RecordList buildQueryList(boolean enableComputer) {
		RecordList list = new RecordList();
		
		AccountRecord r = new AccountRecord();
		r.setName(queryParam.getCode());

		r.setAddress(queryParam.getPhone());

		r.setEnabled(enableComputer);
		list.getItems().addElement(r);

		if(enableComputer)
			 MapSearchActivity.currentRecord=MapSearchActivity.copyRecord(queryParam);
		return list;
	}

	
	/**
	 * While paused, onData and onStatus post nothing unless skipRefresh is set.
	 */
	@Override
	protected void onPause(){
		this.isPaused = true;
		super.onPause();
	}

	 /**
	  * Clears skipRefresh, which openLockBus set. If real-time refreshing is armed (145), it
	  * replaces any queued refresh with one that runs now.
	  */
	 @Override
	protected void onResume(){
		this.isPaused = false;
		StationsResultActivity.skipRefresh = false;
		
		if (this.pendingCode == 145){
			try{		
				this.handler.removeCallbacks(this.refreshRunnable);
				this.handler.post(this.refreshRunnable);
			}
			catch(Exception ex){
	
			}
		}

		super.onResume();
	}
	
	/**
	 * Dismisses the dialog, stores the reply and resets the retry count every time. loadRunnable
	 * is posted only when the screen is in the foreground or skipRefresh is set; otherwise the
	 * reply just stays stored.
	 */
	@Override
	public final void onData(int version, byte[] data) {

		this.dismissDialog();
		this.dataVersion = version;
		this.dataBytes = data;
		this.retryCount = 0;
		if (this.isPaused == false || StationsResultActivity.skipRefresh) {
			handler.post(loadRunnable);
		}
	}

	/**
	 * Field initialisers run before onCreate, so these runnables exist before the first post.
	 */
	Runnable refreshRunnable = new StationsResultStartThreadTask(this);
	Runnable timeoutRunnable = new StationsResultErrorTask(this);
	Runnable loadRunnable = new StationsResultLoadTask(this);

	/**
	 * Unregistering may fail when registration never happened, for example when the user was not
	 * logged in; the failure is ignored.
	 */
	@Override
	protected void onDestroy() {
		try {
			this.unregisterReceiver(this.broadcastHelper);
		} catch (Exception ex) {
		}
		super.onDestroy();
	}

	/**
	 * Each call counts one failure. When visible or skipRefresh is set, the third failure resets
	 * the count and posts timeoutRunnable, while the first and second schedule refreshRunnable
	 * after requestTimeoutMs, but only when pendingCode is 145. While paused without skipRefresh
	 * the count still rises and nothing is posted.
	 */
	@Override
	public final void onStatus(int status) {
		retryCount++;

		if (this.isPaused == false || StationsResultActivity.skipRefresh) {

			if (retryCount > 2) {
				retryCount = 0;
				this.handler.post(timeoutRunnable);
			} else {
				if (this.isPaused == false || StationsResultActivity.skipRefresh) {
					if (this.pendingCode == 145) {
						this.handler.postDelayed(this.refreshRunnable, AppUtil2.requestTimeoutMs);
					}
				}
			}
		}
	}

	/**
	 * Flips getPhone: "1" becomes "2", and any other value becomes "1". It then restarts this
	 * screen with the new parameter and finishes this one. The new intent has no BeginEndTime, so
	 * the new screen hides the first/last row.
	 */
	public final void reverseDirection() {
		this.initialScrollDone = false;
		this.nearestIndex = 0;
		this.needsRefresh = false;
		String reverseType = this.queryParam.getPhone().equals("1") ? "2"	: "1";
		this.queryParam.setPhone(reverseType);
		Intent intent = new Intent();
		intent.putExtra("BusLineQueryParam", queryParam.toBytes());
		intent.setClass(this, StationsResultActivity.class);
		this.startActivity(intent);
		this.finish();
	}
	
	/**
	 * Makes menu items 5 and 6 visible each time the menu is prepared.
	 */
	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		super.onPrepareOptionsMenu(menu);

		AppUtil2.alwaysEnabled();

		MenuItem item = menu.findItem(5);//预约推送
		   item.setVisible(true);
		   ZhanPaiCollectionActivity.findCollection(queryParam);
		MenuItem item2 = menu.findItem(6); 
		 item2.setVisible(true);
	return true;	
	}


	/**
	 * The ids 1 to 6 given here are the ones onOptionsItemSelected switches on.
	 */
	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
	menu.add(0, 6, 0, "添加收藏");
	menu. add(0, 1, 0, "反向查询");
	menu. add(0, 5, 0, "预约推送");
	menu. add(0, 2, 0, "好友分享");
	menu. add(0, 3, 0, "有话要说");
	menu. add(0, 4, 0, "小贴士");
	super.onCreateOptionsMenu(menu) ;
	return true;
	}
	
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId())
			{
			case 1:
				reverseDirection();
				break;
			case 2:				
				// The hours part is added to the shared text only when the time is non-blank and
				// differs from the driving text.
				String hoursTip = "";
				if (beginEndTime != null
						&& !beginEndTime.trim().equals("")
						&& !beginEndTime.equals(this.getResources().getString(R.string.driving))) {
					hoursTip = "(首末班：" + beginEndTime + ")";
				}
				AppUtil2.showShareDialog(this, "公交线路信息", queryParam.getCode()
						+ hoursTip + "经过的站点：" + allStationsText);
				break;
			case 5:
				// Booking needs a phone id; without one the registration screen opens instead.
				if(HttpRequestTask.isPhoneIdSet()){
					ContentItem r = new ContentItem();
					r.setName(HttpRequestTask.phoneId);
					r.setUrl(queryParam.getCode());
					r.setSummary(queryParam.getPhone());
					
					if(!allStationsText.equals(""))
						r.setIcon(allStationsText);
					// An empty station list leaves the title empty. With
					// more than two stations, the middle station (size/2) is used as the title
					// instead.
					String title= stationItems.isEmpty() ? "" : ((HashMap) stationItems.get(0)).get("StationName").toString();	
					try{
						if(stationItems.size()>2){
							title= ((HashMap) stationItems.get(stationItems.size()/2)).get("StationName").toString();
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					r.setTitle(title);		
					Intent yuyue = new Intent();
					yuyue.putExtra("AppointmentItem",r.toBytes());
					yuyue.putExtra("IsModifyAppointment", false);
					yuyue.setClass(this, AppointmentDetailActivity.class);
					startActivity(yuyue);
				}else
					AppUtil2.openRegister(this);
				break;
			case 3:				
				// Feedback opens only when there are at least two stations, so first and last can
				// be named.
				if (this.stations != null && stations.size() > 1) {
					this.findViewById(R.id.stations_setting_image);
					String value = queryParam.getCode() + "(" + stations.elementAt(0)
							+ "->" + stations.elementAt(stations.size() - 1) + ") ";
	
					Intent settingsIntent = new Intent();					
					settingsIntent.putExtra("AdviceInfo", value);
					settingsIntent.putExtra("HomeMenuVisibilty", 0);
					
					settingsIntent.setClass(this, AdviceActivity.class);
					startActivity(settingsIntent);
				}
				break;
			case 4:		
					Intent intent = new Intent();
					intent.putExtra("HelpInfo", new String[] { "点击某站点可进入以该站点为等车站的实时站牌及实时地图界面",
							"长按某站点可查询所有经过该站点的实时线路信息", "蓝色图标标志：表示公交车辆正开往该站点",
							"红色图标标志：表示公交车辆已到达该站点", "反向查询" });
					intent.putExtra("HelpIcon", new int[] {R.drawable.gpslocatedhelp,
									R.drawable.gpslocatedhelp,
									R.drawable.lukoudakai, R.drawable.yidadao,
									R.drawable.line_reverse });
					intent.setClass(this, GeneralHelpActivity.class);
					startActivity(intent);
					break;
			case  6:
				
				// Marks the picker as a station-collection choice, so onRecordsLoaded acts on its
				// result.
				pickerMode = 0;
				ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
				List<Map<String, Object>> items = AppUtil2.buildCheckItems(this.stations, selectedPositions);
				String displayText = "";				
				BusStopPopupWindow stationPopupWindow = 
						new BusStopPopupWindow(this, this, items, "请选择等车站", false, "", displayText, 16);
				stationPopupWindow.showAtLocation((View) this.findViewById(R.id.base_root),
					       Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        			
		   break;
			case 7:
				// Toggles the collection: removes the line if findCollection finds it, otherwise
				// adds it with getPhone parsed as an int and the last station. collectionChanged
				// is set in both cases.
				int exi= ZhanPaiCollectionActivity.findCollection(queryParam);
				if(exi!=-1){
					if(ZhanPaiCollectionActivity.deleteCollection(this,exi))
						Toast.makeText(this, "删除了一条收藏", Toast.LENGTH_SHORT).show();
				}else{
				LineRecord fr=new LineRecord();
				fr.setName(queryParam.getCode());
				fr.setCode(Integer.parseInt(queryParam.getPhone()));
				fr.setExtra(lastStation);
				if(ZhanPaiCollectionActivity.addCollection(this,fr))
				Toast.makeText(this, "增加了一条收藏", Toast.LENGTH_SHORT).show();
				}
				  ZhanPaiCollectionActivity.collectionChanged=true;
				break;
			}
			return super.onOptionsItemSelected(item);
		}

		/**
		 * Loads the line into RTimeActivity statics, then opens MapSearchActivity with request
		 * code 0, only when there are at least two stations. The address holds the last station
		 * and the remark holds the station count. RESULT_OK from that screen reverses the
		 * direction in onActivityResult.
		 */
		void openMap() {
			RTimeActivity.lockedBusNumber = "";
			RTimeActivity.waitingStationLabel = "等车站：";
			(RTimeActivity.busLine = new SettingsRecord()).setCode(queryParam.getCode());
			RTimeActivity.busLine.setPhone(queryParam.getPhone());
			RTimeActivity.passedStations = allStationsText;
			if (stations != null && stations.size() > 1) {
				RTimeActivity.busLine.setAddress(stations.elementAt(stations.size() - 1));
				RTimeActivity.busLine.setRemark(String.valueOf(stations.size()));
				Intent intent = new Intent(this, MapSearchActivity.class);
				Bundle bundle = new Bundle();
				if (routeInfo != null && routeInfo.getItems().size() > 0) {
					LineInfo line = routeInfo.getItems().elementAt(0);
					line.setStationIndex(String.valueOf(stations.size() - 1));
					intent.putExtra("RouteRTimeInfo", line.toBytes());
				}
				bundle.putBoolean("OpenFromZP", true);
				bundle.putBoolean("OpenFromStationResult", true);
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivityForResult(intent, 0);
			}
		}

		void openRealTimeUnlocked(String busClass, String actionType) {
			openRealTime(busClass, actionType, false);
		}
		

		/**
		 * Hands the query, times, station text, selected bus and lock flag to RTimeActivity and
		 * publishes stationList as MapSearchActivity.stationPoints, then closes this screen.
		 */
		final void openRealTime(String busClass, String actionType, boolean isLock) {

			Intent intent = new Intent();
			intent.putExtra("BusLineQueryParam", queryParam.toBytes());
			intent.putExtra("BeginEndTime", this.beginEndTime);

			Remark remark = new Remark();
			remark.setContent(this.allStationsText);
			intent.putExtra("AllStations", remark.toBytes());
			intent.putExtra("WaitingOrOff", actionType);
			intent.putExtra("SearchedBusNumber", busClass);
			intent.putExtra("LockFromStationsResult", isLock);
			if (this.routeInfo != null && this.routeInfo.getItems().size() > 0) {
				byte[] data = this.routeInfo.getItems().elementAt(0).toBytes();
				intent.putExtra("RouteRTimeInfo", data);
			}
			
			MapSearchActivity.stationPoints = stationList;
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, RTimeActivity.class);
			this.startActivity(intent);
			this.finish();
		}
	/**
	 * Stays -1 until option 6 sets it to 0.
	 */
	private int  pickerMode = -1;		
		/**
		 * Request 1 comes from openLockBus. SelectedStationOrder is 1-based, so "3" selects
		 * stations[2]. A non-empty bus number is saved, added to history and opens the real-time
		 * screen locked; an empty or missing one opens it unlocked.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data){
			switch(requestCode){
			case 0:
			switch (resultCode){
			case 	RESULT_OK:
				reverseDirection(); 
			 break;
			}break;
			case 1:
			switch (resultCode){
			case 	RESULT_OK:
			String busClass = data.getStringExtra("LockBusNumber");
			String actionType = data.getStringExtra("WaitingOrOff");
			String stationOrder = data.getStringExtra("SelectedStationOrder");
			String stationName=this.stations.elementAt(Integer.parseInt(stationOrder)-1);
			queryParam.setAddress(stationName);
			queryParam.setRemark(stationOrder);
			boolean isLock = false;

			if (busClass != null && !busClass.equals("")) {
				AppUtil2.saveBusNumber(this,busClass);
				HistoryItem item = new HistoryItem();
				item.setUrl(busClass);
				HistoryManager.addHistory(this, item, HistoryManager.HISTORY_BUSNUMBER);// 添加一个车牌号记录
				isLock = true;
			} else {
				
				busClass = "";
				isLock = false;
			}
			openRealTime(busClass, actionType, isLock);
				 
			 break;
			}break;}
			
			super.onActivityResult(requestCode, resultCode, data);
		}

		/**
		 * Sets skipRefresh so replies keep being processed while the lock screen covers this one;
		 * onResume clears it. Any exception, such as routeInfo still being null, is ignored and
		 * nothing opens.
		 */
		void openLockBus(String busNumbers) {
			try {
				LineInfo line = routeInfo.getItems().elementAt(0);
				Intent intent = new Intent();
				intent.setClass(this, LockBusNumberActivity.class);
				Bundle bundle = new Bundle();
				bundle.putByteArray("RouteRTimeInfo", line.toBytes());
				bundle.putString("AllStations", allStationsText);
				bundle.putByteArray("BusLineQueryParam", queryParam.toBytes());
				if (busNumbers != null && !busNumbers.equals("")) {
					bundle.putString("BusNumberArray", busNumbers);
				}
				intent.putExtras(bundle);
				intent.putExtra("OpenFromStationsResult", true);
				skipRefresh = true;
				this.startActivityForResult(intent, 1);
			} catch (Exception ex) {
			}
		}
		
		/**
		 * Acts only in picker mode 0 and handles just the first item whose itemselected is "1". It
		 * adds that station as a collection when RTimeActivity.indexOfCollection returns -1, and
		 * otherwise shows a toast that the same collection already exists.
		 */
		@Override
		public final void onRecordsLoaded(List<Map<String, Object>> values){	
			
			 if (pickerMode == 0) {
				 try{
					for (int i = 0; i < values.size(); i++) {
						if (((HashMap) values.get(i)).get("itemselected").toString().equals("1")) {
							String num= queryParam.getCode();
							String stationName=this.stations.elementAt(i);
							String stationOrder =String.valueOf(i+1);
							 int ret= RTimeActivity.indexOfCollection(num,queryParam.getPhone(),stationName,stationOrder);
							if(ret==-1){
								String tips= queryParam.getCode() + "("+firstStation+" → "+ lastStation+ ")";
								RTimeActivity.addCollection(this,queryParam.getPhone(),stationName,stationOrder,tips);
							}
							else{
								ToastUtils.showToast(this, "相同收藏已存在");
							}
							break;
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			 }
		}
}
