/*
 * Shows the result of a two-station search, either as direct routes with realtime bus positions or
 * as a list of transfer plans. handleIntent takes a ready result from the intent and posts
 * resultTask, or it builds a search request and posts refreshTask7. Network replies arrive through
 * onData and onStatus, which store resultType and resultData and then post resultTask, a retry or
 * errorTask. For direct routes, refreshRoutes keeps requesting realtime data for the routes in
 * favoriteRoutes, and getProgress rebuilds the rows from routeItems, favoriteRoutes and
 * realtimeData, starting an alarm when the SettingAlertPopup thresholds are met. The options menu
 * edits the shared favorites and shares shareText, and onRecordsLoaded carries out the long-press
 * menu for one row.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.defines.AlarmTask;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusStopInfo;
import com.nordalix.mybus.defines.ContactInfo;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.LineInfoList;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.defines.PlanRecord;
import com.nordalix.mybus.defines.ProgressListener;
import com.nordalix.mybus.defines.RecordList;
import com.nordalix.mybus.defines.RecordsCallback;
import com.nordalix.mybus.defines.RouteListAdapter;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.defines.ScheduleList;
import com.nordalix.mybus.defines.TransferInfo;
import com.nordalix.mybus.defines.RouteAdapter;
import com.nordalix.mybus.defines.VersionedPayload;
import com.nordalix.mybus.history.ZhanPaiCollectionActivity;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.utils.AppUtils;
import com.nordalix.mybus.utils.SettingAlertPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class HcResultActivity extends BaseActivity implements PacketListener, RecordsCallback, ProgressListener
{
    /**
     * Created the first time getProgress has routes; later calls only swap its items and notify
     * it.
     */
    private RouteListAdapter routeAdapter;
    LinearLayout layout;
    TextView tipText;
    View divider;
    /**
     * Reset to false for each incoming intent and set again through markDataLoaded.
     */
    boolean dataLoaded;
    /**
     * Request code of the last result handed to resultTask. A ready result from the intent is
     * stored as 146, and setBusy always refreshes while it holds 146.
     */
    int resultType;
    /**
     * Raw reply bytes paired with resultType; both are written just before resultTask is posted.
     */
    byte[] resultData;
    /**
     * Decoded from the intent. name and phone hold the start and end station shown in the header,
     * while code/address and url/remark take latitude and longitude when an end is the current
     * location.
     */
    PlanRecord searchParam = null;
    TextView fromView = null;
    TextView toView = null;
    private ImageView mapButton = null;
    private Handler handler = new Handler();
    ListView listView = null;
    /**
     * Replaced by handleIntent and refreshRoutes before refreshTask7 is posted.
     */
    HttpRequestTask searchRequest = null;
    /**
     * Add or delete request for a favorite, built just before HcResultLoadTask is started.
     */
    HttpRequestTask favoriteRequest = null;
    int retryCount = 0;
    Handler uiHandler = new Handler();
    /**
     * Cleared when the intent brings a ready result. onStatus then schedules no retry, and the
     * detail action reads the row from the list view instead of displayItems.
     */
    boolean autoRefresh = true;
    /**
     * Text offered by the share menu item; rebuilt by showTransferPlans or updateRealtimeInfo.
     */
    String shareText = "";
    private String adviceText = "";
    /**
     * Consecutive failed requests. onData resets it, and onStatus posts errorTask on the fourth
     * failure in a row.
     */
    private int errorCount = 0;
    int refreshSeconds = 30;

    List<Map<String, Object>> displayItems = new ArrayList<Map<String, Object>>();
    /**
     * Routes whose realtime data is refreshed. refreshRoutes sends a request only while it is
     * non-empty, and buildRouteItems sets NeedRefreshRT true for rows of routes in it.
     */
    Vector<BusStopInfo> favoriteRoutes = new Vector<BusStopInfo>();
    /**
     * Direct routes in display order. sortRoutes replaces it with a sorted copy, and the pin
     * action moves one route to the front.
     */
    Vector<BusStopInfo> routeItems = new Vector<BusStopInfo>();

    /**
     * Realtime lines matched to routes by line name and first time in buildRouteItems.
     */
    LineInfoList realtimeData = null;
    boolean fromMap = false;

    private HcResultActivity$BroadcastReceiverHelper receiver = null;
    /**
     * Bus texts that have already met an alert threshold; a text in it starts no new alarm. The
     * receiver empties it when the alert type changes.
     */
    Vector<String> notifiedStations = new Vector<String>();

    /**
     * onRecordsLoaded acts on the long-press menu only while this is 0.
     */
    int pendingAction = -1;
    /**
     * Row index of the long-pressed item read by onRecordsLoaded; -1 until it is set.
     */
    int selectedPosition = -1;

    Runnable refreshTask4 = new BackgroundNotifyRunnable(this);

    /**
     * Posted to run the current request, and removed from the handler whenever a refresh is
     * rescheduled or stopped.
     */
    Runnable refreshTask7 = new ThreadStartRunnable(this);

    /**
     * Posted to handle resultType and resultData on the UI thread.
     */
    Runnable resultTask = new HcResultRunnable(this);

    /**
     * Posted after more than three consecutive failures.
     */
    Runnable errorTask = new HcErrorRunnable(this);

    /**
     * Arms onRecordsLoaded for the next menu result.
     */
    static void markRouteMenuPending(HcResultActivity activity) {
        activity.pendingAction = 0;
    }

    static void markDataLoaded(HcResultActivity activity) {
        activity.dataLoaded = true;
    }

    /**
     * The map button: a search opened from the map goes back to it, any other one opens the map,
     * which reads the result from MapPointExtras.
     */
    final void handleButtonClick() {
        if (this.fromMap) {
            finish();
        } else {
            openMapSearch();
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        requestWindowFeature(1);
        setContentView(R.layout.activity_hcresult);

        // Without a login nothing below runs, so no request, listener or receiver is set up.
        if (AppUtil2.checkLoggedIn(this)) {
            showActionButton();
            handleIntent(this.getIntent());
            // Clears the hint until a transfer result sets it; a missing view is ignored.
            try
            {
                TextView routeTip = (TextView)findViewById(R.id.routeTip);
                routeTip.setText("");
            }
            catch (Exception e)
            {
            }
            // Screens at least 480 pixels tall get the tall layout. For example, a height of 800
            // applies it and a height of 320 does not.
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenHeight = metrics.heightPixels;
            if (screenHeight >= 480)
                applyTallScreenLayout();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent on this instance restarts the search with its own parameters.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Resets the screen for one search. A ready result in the intent is shown at once with
     * autoRefresh off. Otherwise, an end given as the current location is replaced by map
     * coordinates and a search request is started. In either case the header, map button, alert
     * tip and broadcast receiver are set up afterwards.
     */
    private void handleIntent(Intent paramIntent) {
        this.dataLoaded = false;
        this.listView = ((ListView)findViewById(R.id.listView));

        bindListeners();

        // The code below reads fields of this value, so the intent must carry ZhanZhanSearchParam.
        this.searchParam = PlanRecord.fromBytes(paramIntent.getByteArrayExtra("ZhanZhanSearchParam"));
        byte[] searchResult = paramIntent.getByteArrayExtra("ZhanZhanSearchResult");
        if (searchResult != null) {
            // A ready result is stored as if a reply with code 146 had arrived and goes through
            // resultTask like a network reply.
            this.resultType = 146;
            this.resultData = searchResult;
            this.handler.post(this.resultTask);
            this.autoRefresh = false;
        } else {
            // A start named as the current location takes its latitude into code and its longitude
            // into address, from the map screen's last known location.
            if (searchParam.name.equals("我的位置")) {
                if (MapSearchActivity.currentLocation != null){
                	searchParam.code = String.valueOf(MapSearchActivity.currentLocation.getLatitude());                
                	searchParam.address = String.valueOf(MapSearchActivity.currentLocation.getLongitude());
                }
                // If either coordinate is still empty, for example because no location was ever
                // found, the user is told and the screen closes before any request is made.
                if(searchParam.code.equals("") || searchParam.address.equals("")){
                	Toast.makeText(this, this.getResources().getString(R.string.toast_location_failed), Toast.LENGTH_LONG).show();
                    this.finish();
                    return;
                }
            }

            // Same substitution for the end station, stored in url and remark.
            if (searchParam.phone.equals("我的位置")) {
            	if (MapSearchActivity.currentLocation != null){
            		searchParam.url = String.valueOf(MapSearchActivity.currentLocation.getLatitude());
            		searchParam.remark = String.valueOf(MapSearchActivity.currentLocation.getLongitude());
            	}
            	if(searchParam.url.equals("") || searchParam.remark.equals("")){
            		Toast.makeText(this, this.getResources().getString(R.string.toast_location_failed), Toast.LENGTH_LONG).show();
                    this.finish();
                    return;
            	}
            }

            // The request is built from the whole search parameter, and refreshTask7 runs it.
            this.searchRequest = new HttpRequestTask(AppUtil2.appPackage, 146, this.searchParam, this);
            this.handler.post(this.refreshTask7);
        }
        // Read for every intent; it decides whether the map button closes this screen or opens the
        // map.
        this.fromMap = paramIntent.getBooleanExtra("bSearchTwoStationHcFrmMap", false);

        this.fromView = ((TextView)findViewById(R.id.fromName));
        this.fromView.setText(this.searchParam.name);
        this.fromView.setOnClickListener(new HcStartStationClickListener(this));

        this.toView = ((TextView)findViewById(R.id.toName));
        this.toView.setText(this.searchParam.phone);
        this.toView.setOnClickListener(new HcEndStationClickListener(this));

        this.mapButton = ((ImageView)findViewById(R.id.mapbutton));
        this.mapButton.setOnClickListener(new HcResultButtonClickListener(this));
        // The progress dialog is shown on both paths, including a ready result; onStatus dismisses
        // it.
        showRetryDialog(true, getResources().getString(R.string.plan_searching));

        this.layout = ((LinearLayout)findViewById(R.id.tublayout));
        this.layout.setOnClickListener(new RTimeClickListener(this));
        this.tipText = ((TextView)findViewById(R.id.tubiao_tip));
        // Shows the current alert settings; the receiver rewrites this text when they change.
        this.tipText.setText(SettingAlertPopup.alertSummary());
        this.divider = findViewById(R.id.tubiao_divider);

        // onDestroy unregisters the receiver held in this field.
        this.receiver = new HcResultActivity$BroadcastReceiverHelper(this, this);
        this.receiver.registerAction(AppUtil2.alertTypeAction);
    }

    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        // Only request code 0 is handled, which is the code used to open HcDetailActivity. A
        // RESULT_OK reply calls swapRouteAndSearch.
        if (paramInt1 == 0)
            switch (paramInt2) {
                case RESULT_OK:
                	swapRouteAndSearch();
                    break;
            }
    }

    /**
     * Called again each time listView is looked up, so clicks and long presses reach the current
     * view.
     */
    private void bindListeners() {
        listView.setOnItemClickListener(new HcResultItemClickListener(this));
        listView.setOnItemLongClickListener(new ResultItemLongClickListener(this));
    }

    /**
     * Selection sort of routeItems. Each pass takes the route with the fewest stops for its first
     * bus, breaking ties by the shorter distance. Routes with a count of -1 are never chosen over
     * counted ones. For example, counts [3, -1, 2] come out as [2, 3, -1].
     */
    public final void sortRoutes() {
    	// Works on a clone, so routeItems keeps its order until the sorted vector replaces it.
    	Vector src = (Vector) routeItems.clone();		//待排序的直达路线Vector
		Vector dst = new Vector();	//排序后输出Vector
		while (src.size() > 0) {	//外循环，用来遍历直达列表

			BusStopInfo minItem = (BusStopInfo) src
					.elementAt(0);//初始化未排序列表第一个为最小最佳路线
			int minIndex = RouteResultActivity.findFirstBusStops(displayItems, minItem
					.getLineName(), minItem.getFirstTime());	//找到直达车站数
			double minDistance = RouteResultActivity.findFirstBusDistance(displayItems, minItem
					.getLineName(), minItem.getFirstTime());	//找到直达距离

			// Index stays 0 when no route beats the first one, so the first remaining route is
			// taken.
			int Index = 0;
			
			for (int i = 0; i < src.size(); i++) {	//内层循环，循环找到车站数最小的最佳方案
				BusStopInfo item = (BusStopInfo) src.elementAt(i);
				int currentIndex = RouteResultActivity.findFirstBusStops(displayItems, item
						.getLineName(), item.getFirstTime());	//记录当前车辆至当前站点的距离
				double currentDistance = RouteResultActivity.findFirstBusDistance(displayItems,
						item.getLineName(), item.getFirstTime());
				if(currentIndex != -1){	//排除无法计算距离的路线
					if ((currentIndex < minIndex) || (minIndex == -1)) {	//判断条件：未排序列表当前路线距离小于最佳路线
						minItem = item;
						minIndex = currentIndex;
						minDistance = currentDistance;
						Index = i;
					} else if (currentIndex == minIndex) {		//如果未排序列表当前路线距离=最佳路线
						if (currentDistance < minDistance) {	//则判断距离是否更近
							minItem = item;
							minDistance = currentDistance;
							Index = i;	//更新最小距离的Index
						}
					}
				}
			}
			
			dst.add(minItem);		//将最佳路线加入有序列表
			src.remove(Index);		//删除最佳路线
		
		}
		routeItems = dst; //把排序后的列表赋予routeItems;
		
		// Shows the refresh interval in whole seconds; for example, 15000 ms gives 15.
		String refreshSpeed = "刷新速度：" + (AppUtil2.requestTimeoutMs / 1000) + "秒";
		Toast.makeText(this, refreshSpeed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void setBusy(boolean paramBoolean)
    {
        // The flag means "delay the next request": true waits requestTimeoutMs, and false sends at
        // once.
        if (isRefreshEnabled() || this.resultType == 146)
            refreshRoutes(paramBoolean);
    }

    /**
     * Builds one realtime request for the routes in favoriteRoutes at the start station and
     * reschedules refreshTask7. Any pending run is removed first, so only one is queued. With no
     * routes to refresh nothing is posted, and the refresh cycle stops.
     */
    private void refreshRoutes(boolean paramBoolean)
    {
        RecordList routeSet = AppUtil2.buildRouteSet(this.favoriteRoutes, this.searchParam.name);
        if (routeSet.getItems().size() > 0)
        {
            this.searchRequest = new HttpRequestTask(AppUtil2.appPackage, 145, routeSet, this);
            if (this.refreshTask7 != null)
                this.handler.removeCallbacks(this.refreshTask7);
            if (paramBoolean)
            {
            	this.handler.postDelayed(this.refreshTask7, AppUtil2.requestTimeoutMs);
            }
            else
                this.handler.post(this.refreshTask7);
        }
    }

    @Override
    public final void onComplete()
    {
        // Cancels the pending run and leaves searchRequest as it is.
        this.handler.removeCallbacks(this.refreshTask7);
    }

    /**
     * Turns a transfer schedule into list rows and share text. Route names get half-width
     * brackets, and plans whose first or last stop name is empty are skipped. With no usable plan
     * the user is told and the screen closes.
     */
    static void showTransferPlans(HcResultActivity activity, ScheduleList result)
    {
        Vector<TransferInfo> transfers = result.getSchedules();
        activity.shareText = "从" + activity.searchParam.name + "到" + activity.searchParam.phone + "要换乘,换乘方案如下:\n";
        List plans = new ArrayList();
        for (int i = 0; i < transfers.size(); i++)
        {
            TransferInfo transfer = transfers.elementAt(i);
            // 全角括号换成半角括号
            String firstRoute = transfer.getFirstRoute();
            firstRoute = firstRoute.replace("（", "(");
            firstRoute = firstRoute.replace("）", ")");
            transfer.setFirstRoute(firstRoute);
            String secondRoute = transfer.getSecondRoute();
            secondRoute = secondRoute.replace("（", "(");
            secondRoute = secondRoute.replace("）", ")");
            transfer.setSecondRoute(secondRoute);

            String firstName = AppUtil2.getFirstStopName(transfer);
            if (firstName.equals(""))
                continue;
            String secondName = AppUtil2.getLastStopName(transfer);
            if (secondName.equals(""))
                continue;

            // The plan number follows the schedule index, so skipped plans leave gaps. For
            // example, plans 1 and 3 are shown when the second had no stop name.
            String planNumber = "方案" + (i + 1) + ":";
            String transferText = firstName + " -> " + secondName;
            // Stops ridden are summed over both legs. For example, orders 2 to 7 and 1 to 4 give 5
            // + 3 = 8 stops.
            String stationsText = "乘车:" + (transfer.getFirstEndOrder() - transfer.getFirstStartOrder() + transfer.getSecondEndOrder() - transfer.getSecondStartOrder()) + "站";

            HashMap row = new HashMap();
            // Flag 1 marks a transfer row; onRecordsLoaded reads it to open the transfer detail
            // instead of the line stations.
            row.put("ZdOrHcFlag", Integer.valueOf(1));
            row.put("FangAnNumber", planNumber);
            row.put("HuanCheng", transferText);
            row.put("Stations", stationsText);
            row.put("TransferInfo", transfer);
            plans.add(row);

            // i counts schedules, not kept rows, so a skipped early plan also uses up one of the
            // three share slots.
            if (i < 3)
            {
                String detail = "在" + transfer.getStartStation() + "上" + firstName + "车,坐" + (transfer.getFirstEndOrder() - transfer.getFirstStartOrder())
                        + "站后在" + transfer.getTransferStation() + "下车;然后换乘" + secondName
                        + "车,坐" + (transfer.getSecondEndOrder() - transfer.getSecondStartOrder()) + "站后在" + transfer.getEndStation()
                        + "下车";
                activity.shareText = activity.shareText + planNumber + " " + transferText + "(" + detail + "); \n";
            }
        }

        if (plans.size() == 0)
        {
            AppUtil2.showLongToast(activity, "没有从 " + activity.searchParam.name + " 到 " + activity.searchParam.phone + " 的换乘方案");
            activity.finish();
        }
        else
        {
            // Three of the row's keys fill the three columns of each list item.
            RouteAdapter adapter = new RouteAdapter(activity, plans, R.layout.hcresult_list,
                    new String[] { "FangAnNumber", "HuanCheng", "Stations" },
                    new int[] { R.id.colume1, R.id.colume2, R.id.colume3 });
            adapter.setViewBinder(new ResultViewBinder(activity));
            activity.listView.setAdapter(adapter);
            activity.fromView.setText(activity.searchParam.name);
            activity.toView.setText(activity.searchParam.phone);
            AppUtil2.showShortToast(activity, "有 " + plans.size() + " 个换乘方案");
            // A missing hint view is ignored.
            try
            {
                ((TextView)activity.findViewById(R.id.routeTip)).setText(activity.getResources().getString(R.string.huancheng_proposal));
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Rebuilds the direct-route rows and pushes them into the list, creating the adapter and
     * rebinding the listeners the first time. Returns the number of routes; when routeItems is
     * null or empty it returns 0 and leaves the list unchanged.
     */
    @Override
    public final int getProgress()
    {
        int routeCount = 0;
        if (this.routeItems != null)
        {
            routeCount = this.routeItems.size();
            if (routeCount > 0)
            {
                this.displayItems = buildRouteItems(this.routeItems, this.favoriteRoutes, this.realtimeData);
                if (this.routeAdapter == null)
                {
                    this.listView = ((ListView)findViewById(R.id.listView));
                    this.routeAdapter = new RouteListAdapter(this, this, this.displayItems, this.favoriteRoutes, this.routeItems);
                    this.listView.setAdapter(this.routeAdapter);
                    bindListeners();
                }
                this.routeAdapter.setItems(this.displayItems);
                this.routeAdapter.notifyDataSetChanged();
            }
        }
        return routeCount;
    }

    /**
     * Builds one row for each route with a non-empty end name and sets NeedRefreshRT by membership
     * in the second vector. Rows of refreshed routes with matching realtime data get the planned
     * departure, the next two buses, their counts and distances, and may start the alarm. An
     * exception there still adds the row with the fields set so far.
     */
    private List<Map<String, Object>> buildRouteItems(Vector<BusStopInfo> paramVector1, Vector<BusStopInfo> paramVector2, LineInfoList paramLineInfoList)
    {
        // Rebuilds shareText first from the same routes.
        updateRealtimeInfo(paramVector1);
        ArrayList rows = new ArrayList();

        for (int i = 0; i < paramVector1.size(); i++)
        {
            BusStopInfo route = paramVector1.elementAt(i);
            if ("".equals(route.getEndName()))
                continue;

            String routeInfo = route.getLineName() + "(" + route.getEndName() + " -> " + route.getDirection() + ")";

            HashMap row = new HashMap();
            // Flag 0 marks a direct-route row.
            row.put("ZdOrHcFlag", Integer.valueOf(0));
            row.put("RouteInfo", routeInfo);
            row.put("BusRoute", route);
            String beginEndTimeTip = "";
            String beginEndTime = "";

            // The timetable is shown only when both the week and holiday times are non-blank;
            // otherwise both fields stay empty.
            if ((route.getWeekTime() != null) && (!route.getWeekTime().trim().equals("")) && (route.getHolidayTime() != null) && (!route.getHolidayTime().trim().equals("")))
            {
                beginEndTimeTip = "首末班：" + route.getWeekTime() + "--" + route.getHolidayTime();

                beginEndTime = route.getWeekTime() + "--" + route.getHolidayTime();
            }

            row.put("BeginEndTimeTip", beginEndTimeTip);
            row.put("BeginEndTime", beginEndTime);
            row.put("Comments", route.getRemark().trim().equals("") ? "" : "票价：" + route.getRemark());
            // Realtime fields start empty, so rows without data still carry every key the adapter
            // reads.
            row.put("PlanTime", "");
            row.put("FirstBus", "");
            row.put("NextBus", "");
            row.put("RouteRTimeInfo", null);

            boolean needRefresh = true;
            // Routes outside the refresh set keep the empty realtime fields.
            if (AppUtil2.indexOfRouteItem(route, paramVector2) == -1)
            {
                needRefresh = false;
            }

            row.put("NeedRefreshRT", Boolean.valueOf(needRefresh));
            row.put("StationName", this.searchParam.name);
            try
            {
            	LineInfo lineInfo = AppUtil2.findRouteByNames(paramLineInfoList, route.getLineName(), route.getFirstTime());

                // Such rows are added here, and continue skips the add at the end, so each row is
                // added once.
                if ((lineInfo == null) || (needRefresh == false))
                {
                    rows.add(row);
                    continue;
                }

                String lastTime = lineInfo.getLastTime();
                if (!lastTime.equals(""))
                {
                	lastTime = "计划发车："+lastTime;
                    row.put("PlanTime", lastTime);
                }

                // Entries 0 and 1 are the first and next bus texts, 2 and 3 their counts, 6 and 7
                // their distances, and 4 the text used to remember alerts.
                String strTime[] = AppUtil2.buildRouteSummary(lineInfo, "", false);
                if (!strTime[0].equals(""))
                    strTime[0] = strTime[0];
                if (!strTime[1].equals(""))
                    strTime[1] = strTime[1];

                row.put("FirstBus", strTime[0]);
                row.put("NextBus", strTime[1]);
                row.put("FirstBusZhanShu", strTime[2]);
                row.put("FirstBusGongLiShu", strTime[6]);
                row.put("NextBusZhanShu",strTime[3]);
                row.put("NextBusGongLiShu",strTime[7]);

                // The count must parse as an integer. A parse failure lands in the outer catch,
                // and the row is still added.
                int firstBusZhanshu = Integer.parseInt(row.get("FirstBusZhanShu").toString());
                double firstBusGonglishu = -1d;
                String strFBGLS = row.get("FirstBusGongLiShu").toString();
                // The distance text is cut before its 公里 unit, so 1.5公里 gives 1.5. An empty text
                // keeps -1, which turns off the distance check.
                if(!strFBGLS.equals(""))
                	firstBusGonglishu = Double.valueOf(strFBGLS.substring(0, strFBGLS.indexOf("公里")));
                String busInfoStr = strTime[4];
                boolean shouldAlert = false;
                
                try
                {
                    // Either enabled check can flag the row: a count at or below stationThreshold,
                    // or a known distance strictly below kmThreshold.
                    if (SettingAlertPopup.stationAlertEnabled && firstBusZhanshu <= SettingAlertPopup.stationThreshold)
                        shouldAlert = true;
                    if (SettingAlertPopup.distanceAlertEnabled && firstBusGonglishu != -1d && firstBusGonglishu < SettingAlertPopup.kmThreshold)
                        shouldAlert = true;
                }
                catch (Exception e)
                {
                }
                // An alarm starts only if no alert task is running, no alarm is active, the screen
                // may refresh and this bus text has not met a threshold before.
                if ((RTimeActivity.alertTask == null || RTimeActivity.alertTask.isCancelled()) && shouldAlert && !RTimeActivity.alarmActive && isRefreshEnabled() && !notifiedStations.contains(busInfoStr))
                {
                    RTimeActivity.alertTask = new AlarmTask(this, SettingAlertPopup.alertType);
                    RTimeActivity.alertTask.execute();
                }
                // Recorded even when no alarm started, so each bus text alerts at most once until
                // the receiver clears the list.
                if (shouldAlert)
                    notifiedStations.addElement(busInfoStr);

                // Times from the realtime line replace the route's timetable when both are
                // non-blank.
                if ((lineInfo.getCompany() != null) && (!lineInfo.getCompany().trim().equals("")) && (lineInfo.getFirstTime() != null) && (!lineInfo.getFirstTime().trim().equals("")))
                {
                    beginEndTimeTip = "首末班：" + lineInfo.getCompany() + "--" + lineInfo.getFirstTime();

                    beginEndTime = lineInfo.getCompany() + "--" + lineInfo.getFirstTime();
                }

                row.put("BeginEndTimeTip", beginEndTimeTip);
                row.put("BeginEndTime", beginEndTime);
                row.put("RouteRTimeInfo", lineInfo);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            rows.add(row);
        }

        return rows;
    }

    /**
     * Static access to updateRealtimeInfo for code that holds the activity.
     */
    static void refreshShareText(HcResultActivity activity, Vector vector)
    {
        activity.updateRealtimeInfo(vector);
    }

    /**
     * Rebuilds shareText for direct routes: a header, then the line name, current time and status
     * of each of the first three routes. An index of 0 means the bus has arrived and a positive
     * index gives the stops left. A negative index falls back to the planned departure or to no
     * information.
     */
    private void updateRealtimeInfo(Vector<BusStopInfo> paramVector)
    {
        this.shareText = "从" + this.searchParam.name + "到" + this.searchParam.phone + "有直达车,线路及车辆距离 " + this.searchParam.name + " 的实时信息如下: ";

        // kk gives hours from 1 to 24.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  kk:mm:ss");
        String timeText = dateFormat.format(new Date());
        // The loop ends only through the return once every route is read; routes after the third
        // are visited but add nothing.
        for (int i = 0; ; i++)
        {
            if (i >= paramVector.size())
                return;

            BusStopInfo route = paramVector.elementAt(i);
            String lineName = route.getLineName();
            String statusText;
            if (route.getIndex() >= 0)
            {
                if (route.getIndex() == 0)
                    statusText = "已经到站";
                else
                    statusText = "距离" + route.getIndex() + "站";

            }
            else
            {
                if (!route.getLastTime().trim().equals(""))
                    statusText = "计划发车时间："+route.getLastTime().trim();
                else
                    statusText = "暂无信息";
            }

            if (i < 3)
                this.shareText = this.shareText + lineName + "(" + timeText + "时" + statusText + "); \n";
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu paramMenu) {
        super.onPrepareOptionsMenu(paramMenu);
        // Without loaded favorites no items were created, so there is nothing to toggle.
        if (ZhanPaiCollectionActivity.favorites != null){
        	// Exactly one of add (id 1) and delete (id 2) is visible, depending on whether this
        	// station pair is already a favorite.
        	int favoriteIndex = this.findFavoriteIndex();
        	if(favoriteIndex == -1){
            	MenuItem addItem = paramMenu.findItem(1);
            	addItem.setVisible(true);
            	MenuItem deleteItem = paramMenu.findItem(2);
                deleteItem.setVisible(false);
            }
        	else{
        		MenuItem addItem = paramMenu.findItem(1);
            	addItem.setVisible(false);
            	MenuItem deleteItem = paramMenu.findItem(2);
                deleteItem.setVisible(true);
        	}
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        // Items exist only when the favorites list is loaded; ids 1 to 6 match the cases of
        // onOptionsItemSelected.
        if (ZhanPaiCollectionActivity.favorites != null) {
            paramMenu.add(0, 1, 0, "添加收藏");
            paramMenu.add(0, 2, 0, "删除收藏");
            paramMenu.add(0, 5, 0, getResources().getString(R.string.menu_text_swap));
            paramMenu.add(0, 3, 0, "好友分享");
            paramMenu.add(0, 4, 0, "有话要说");
            paramMenu.add(0, 6, 0, "小贴士");
        }
        super.onCreateOptionsMenu(paramMenu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem)
    {
        switch (paramMenuItem.getItemId()) {
        case 1:
        	// While pageIndex is below tabCount, sync is off, no phone id is set and push is
        	// enabled, the user is asked to log in or save locally. pageIndex is then raised and
        	// saved, so the prompt stops once it reaches tabCount; otherwise the favorite is added
        	// at once.
        	if ((AppUtil2.pageIndex < AppUtil2.tabCount) && (!ZhanPaiCollectionActivity.onlineSync) && (!HttpRequestTask.isPhoneIdSet()) && (AppUtil2.enablePush))
            {
                RegisterActivity.isSupported();
                AppUtil2.pageIndex += 1;
                ParamStore.saveParams(this);
                CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
                dialogBuilder.setTitle("提示").setMessage(AppUtil2.favoriteLoginTip).setPositiveButton("登录", new RegisterDialogClickListener(this)).setNegativeButton("本地保存", new RetryDialogClickListener(this)).setCancelable(true);
                dialogBuilder.create().show();
            }
            else{
            	addFavorite();
            }
            break;
        case 2:
        	// Delete acts only on an existing favorite. With online sync the delete request runs
        	// in the background, and the local list is updated at once in every case.
        	int index = findFavoriteIndex();
            if(index != -1){
			    ContactInfo favorite = new ContactInfo();//处理delete request
			    favorite.setName(ZhanPaiCollectionActivity.favorites.elementAt(index).getName());
			    favorite.setPhone(ZhanPaiCollectionActivity.favorites.elementAt(index).getPhone());
			    boolean onlineSync = ZhanPaiCollectionActivity.onlineSync;
			    if (onlineSync)
			    {
			        VersionedPayload deleteRequest = new VersionedPayload();
			        deleteRequest.setVersion(2);
			        deleteRequest.setBody(favorite);
			        String appId = AppUtil2.appPackage;
			        this.favoriteRequest = new HttpRequestTask(appId, 52, deleteRequest, null);
		            new HcResultLoadTask(this).execute();//异步执行删除动作
			    }
			    
			    // Marked changed whether or not the local removal succeeds; the toast depends on
			    // the result.
			    ZhanPaiCollectionActivity.changed = true;
			    boolean result = ZhanPaiCollectionActivity.removeFavorite(this, index);
			    if (result)
			    {
			        String message = "删除了一条收藏：\n" + favorite.getName() + "->" + favorite.getPhone();
			        Toast  toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
			        toast.show();
			    }
            }
            
            break;
        case 3:
            // Shares whatever shareText the last result built.
            String shareTitle = getResources().getString(R.string.app_desc) + "结果分享";
        	AppUtil2.showShareDialog(this,shareTitle,this.shareText);
            break;
        case 4:
            Intent adviceIntent = new Intent();	//处理advice request
            adviceIntent.putExtra("AdviceInfo", this.adviceText);
            adviceIntent.putExtra("HomeMenuVisibilty", 0);
            adviceIntent.setClass(this, AdviceActivity.class);
            startActivity(adviceIntent);
            break;
        case 5:
        	swapRouteAndSearch();
        	break;
        case 6:
        	// Five help texts and five icons are passed in the same order, so each text pairs with
        	// the icon at its index.
        	Intent i = new Intent();
        	String[] _helpInfo = new String[] { "如有直达车，点击某一行将进入以相应站点为等车站的线路实时站牌", 
        			"长按某一行可进行更多操作，例如：将该行置顶、开启或停止该行实时数据刷新、查询详细信息等",
        			"开启了线路实时信息刷新", "关闭了线路实时信息刷新", "反向查询"
        	};
        	int[] _helpIcon = new int[] {
        			R.drawable.ui_icon_rtcontrol,
        			R.drawable.ui_icon_rtcontrol,
        			R.drawable.context_menu_10,
        			R.drawable.context_menu_12,
        			R.drawable.ui_arrows_mini
        	};
            i.putExtra("HelpInfo", _helpInfo);
            i.putExtra("HelpIcon", _helpIcon);
            i.setClass(this, GeneralHelpActivity.class);
            startActivity(i);
        	break;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }
    
    /**
     * Case-insensitive match of both names against the shared favorites, returning the first index
     * or -1. Callers check that favorites is non-null before calling.
     */
    private int findFavoriteIndex() {
    	int k = -1;
    	for(int i = 0; i < ZhanPaiCollectionActivity.favorites.size(); i++){
        	ContactInfo c = ZhanPaiCollectionActivity.favorites.elementAt(i);
        	if (c.getName().equalsIgnoreCase(this.searchParam.name) && (c.getPhone().equalsIgnoreCase(this.searchParam.phone))){
        		k = i;
        		break;
        	}
        }
    	return k;
    }

     /**
      * Adds the current station pair. With online sync a request is sent in the background, and
      * the local list is updated in every case; the toast appears only if the local add succeeds.
      */
     final void addFavorite()
    {
        ContactInfo o = new ContactInfo();
        o.setName(this.searchParam.name);
        o.setPhone(this.searchParam.phone);
        if (ZhanPaiCollectionActivity.onlineSync)
        {
            VersionedPayload setfav = new VersionedPayload();
            setfav.setVersion(2);
            setfav.setBody(o);
            String appId = AppUtil2.appPackage;
            this.favoriteRequest = new HttpRequestTask(appId, 51, setfav, null);
            new HcResultLoadTask(this).execute();
        }
        ZhanPaiCollectionActivity.changed = true;
        boolean result = ZhanPaiCollectionActivity.addFavorite(this, o);
        if (result)
        {
            String message = "增加了一条收藏：\n" + this.searchParam.name + "->" + this.searchParam.phone;
            Toast  toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // On returning to the screen, the next refresh waits one interval.
        refreshRoutes(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running alarm and clears the shared alert task, so a later screen can start a
        // new one.
        RTimeActivity.stopAlarm();
        if (RTimeActivity.alertTask != null){
        	RTimeActivity.alertTask.cancel(true);
        	RTimeActivity.alertTask = null;
        }
        dismissDialog();
        try
        {
            // A failure to unregister is ignored.
            unregisterReceiver(this.receiver);
        }
        catch (Exception e)
        {
        }
        System.gc();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Refresh keeps running after the screen stops only while isRefreshEnabled still allows
        // it.
        if (!isRefreshEnabled())
            this.handler.removeCallbacks(this.refreshTask7);
    }

    public final boolean isRefreshEnabled()
    {
        // True only if the app is on top and either the screen is not paused or the alert type is
        // below 3.
        return AppUtils.isAppOnTop(this) && ((!this.isPaused) || (SettingAlertPopup.alertType < 3));
    }

    @Override
    public final void onData(int paramInt, byte[] paramArrayOfByte)
    {
        // A reply is stored and handed to resultTask, and any success ends the run of failures.
        this.resultType = paramInt;
        this.resultData = paramArrayOfByte;
        this.errorCount = 0;
        this.handler.post(this.resultTask);
    }

    @Override
    public final void onStatus(int paramInt)
    {
        // Each failure closes the dialog. Up to three failures in a row retry after the interval
        // when autoRefresh is on; the fourth posts errorTask and resets the count.
        dismissDialog();
        this.errorCount = (1 + this.errorCount);
        if (this.errorCount > 3) {
            this.errorCount = 0;
            this.handler.post(this.errorTask);
        } else if (this.autoRefresh) {
            this.handler.postDelayed(this.refreshTask7, AppUtil2.requestTimeoutMs);
        }
    }

    /**
     * Handles the long-press menu for the row at selectedPosition. Only the first entry whose
     * itemselected is 1 is acted on, by its index: 0 pins the route, 1 toggles realtime refresh
     * and 2 opens the details. Errors are printed and otherwise ignored.
     */
    @Override
    public final void onRecordsLoaded(List<Map<String, Object>>paramList)
    {
    	try{
	        if (this.pendingAction == 0){
		        for (int i = 0; i < paramList.size(); i++){
		            String itemSelected = (((HashMap)paramList.get(i)).get("itemselected")).toString();
		            // A position past the end of displayItems gives a null row and a null route.
		            Map selectedRow = (this.selectedPosition < this.displayItems.size()) ? this.displayItems.get(this.selectedPosition) : null;
		            BusStopInfo selectedRoute = (selectedRow != null) ? (BusStopInfo)selectedRow.get("BusRoute") : null;
		            if (itemSelected.equals("1")){
		                if (i == 0){
		                	// Moves the route to the front of routeItems and redraws; nothing
		                	// happens if the route is not there.
		                	int routeIndex = AppUtil2.indexOfRouteItem(selectedRoute, this.routeItems);
		                	if (routeIndex != -1){
		                		this.routeItems.remove(routeIndex);
			                    this.routeItems.add(0, selectedRoute);
			                    getProgress();
		                	}
		                	break;
		                }
		                if (i == 1){
		                	// A route that is not being refreshed joins favoriteRoutes, and a
		                	// refresh is sent at once. A refreshed route is removed, and the
		                	// pending run is cancelled when none remain.
		                	boolean refreshing = (selectedRow.get("NeedRefreshRT").toString().equalsIgnoreCase("true"))? true:false;
		                	if (!refreshing){
		                		this.favoriteRoutes.add(selectedRoute);
			                    onComplete();
			                    setBusy(false);
		                	}
		                    else{
		                    	int routeIndex = AppUtil2.indexOfRouteItem(selectedRoute, this.favoriteRoutes);
		                    	if (routeIndex != -1)
		                    		this.favoriteRoutes.remove(routeIndex);
		                    	if(this.favoriteRoutes.size() == 0)
		                    		onComplete();
		                    	setBusy(false);
		                    }
		                	break;
		                }
		                if (i == 2){
		                	try{
		                		Map row = null;
		                		// With autoRefresh the row comes from displayItems; otherwise it
		                		// comes from the list view's adapter.
		                		if(this.autoRefresh)
		                			row = (HashMap)this.displayItems.get(this.selectedPosition);
		                		else
		                			row = (HashMap)listView.getItemAtPosition(this.selectedPosition);

		                		// Direct rows open the line stations by line name and first time.
		                		// Transfer rows open the transfer detail with request code 0,
		                		// whose OK result onActivityResult handles.
		                		if (row != null && ((Integer)row.get("ZdOrHcFlag")).intValue() == 0){
		                			BusStopInfo route = (BusStopInfo)row.get("BusRoute");
		                			SettingsRecord lineQuery = new SettingsRecord();
		                			lineQuery.setCode(route.getLineName());
		                			lineQuery.setPhone(route.getFirstTime());
		                            Intent intent = new Intent();
		                            intent.putExtra("BusLineQueryParam", lineQuery.toBytes());
		                            intent.setClass(this, StationsResultActivity.class);
		                            intent.addFlags(67108864);
		                            this.startActivity(intent);
		                		}
		                		else if (row != null && ((Integer)row.get("ZdOrHcFlag")).intValue() == 1){
		                			TransferInfo transfer = (TransferInfo)row.get("TransferInfo");
		                            Intent intent = new Intent();
		                            intent.putExtra("TransferInfo", transfer.toBytes());
		                            intent.setClass(this, HcDetailActivity.class);
		                            this.startActivityForResult(intent, 0);
		                		}
		                	}catch(Exception e){
		                		e.printStackTrace();
		                	}
		                	break;
		                }
		                break;
		            }
		        }
	        }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
}
