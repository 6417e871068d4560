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

/**
 * Result screen for a station-to-station search: shows direct routes with realtime bus positions,
 * or transfer plans when there is no direct route, and keeps the direct routes refreshing while
 * the screen is in use.
 */
public class HcResultActivity extends BaseActivity implements PacketListener, RecordsCallback, ProgressListener
{
    private RouteListAdapter routeAdapter;
    LinearLayout layout;
    TextView tipText;
    View divider;
    boolean dataLoaded;
    int resultType;
    byte[] resultData;
    PlanRecord searchParam = null;
    TextView fromView = null;
    TextView toView = null;
    private ImageView mapButton = null;
    private Handler handler = new Handler();
    ListView listView = null;
    HttpRequestTask searchRequest = null;
    HttpRequestTask favoriteRequest = null;
    int retryCount = 0;
    Handler uiHandler = new Handler();
    boolean autoRefresh = true;
    String shareText = "";
    private String adviceText = "";
    private int errorCount = 0;
    int refreshSeconds = 30;

    List<Map<String, Object>> displayItems = new ArrayList<Map<String, Object>>();
    Vector<BusStopInfo> favoriteRoutes = new Vector<BusStopInfo>();
    Vector<BusStopInfo> routeItems = new Vector<BusStopInfo>();

    LineInfoList realtimeData = null;
    boolean fromMap = false;

    private HcResultActivity$BroadcastReceiverHelper receiver = null;
    Vector<String> notifiedStations = new Vector<String>();

    int pendingAction = -1;
    int selectedPosition = -1;

    /**
     * The runnables below run on the main thread through handler; refreshTask7 is the one that
     * gets rescheduled and cancelled by the refresh logic.
     */
    Runnable refreshTask4 = new BackgroundNotifyRunnable(this);

    Runnable refreshTask7 = new ThreadStartRunnable(this);

    Runnable resultTask = new HcResultRunnable(this);

    Runnable errorTask = new HcErrorRunnable(this);

    /**
     * Sets pendingAction to 0, so the next onRecordsLoaded call is treated as a choice from the
     * route context menu.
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
        // Feature id 1 drops the title bar; requestWindowFeature has to be called before
        // setContentView or it throws.
        requestWindowFeature(1);
        setContentView(R.layout.activity_hcresult);

        // If the login check fails, nothing here sets up the views, so every later field stays
        // null.
        if (AppUtil2.checkLoggedIn(this)) {
            showActionButton();
            handleIntent(this.getIntent());
            try
            {
                TextView localTextView = (TextView)findViewById(R.id.routeTip);
                localTextView.setText("");
            }
            catch (Exception localException)
            {
            }
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
            int i = localDisplayMetrics.heightPixels;
            // A display 480 pixels or more tall gets the tall layout; shorter screens keep the
            // default one.
            if (i >= 480)
                applyTallScreenLayout();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Runs for both the first intent and any later one. dataLoaded is cleared first so a fresh
     * result gets loaded again.
     */
    private void handleIntent(Intent paramIntent) {
        this.dataLoaded = false;
        this.listView = ((ListView)findViewById(R.id.listView));

        bindListeners();

        // Within this screen, name and phone hold the start and end station names. For "我的位置" (my
        // location), code/address or url/remark carry latitude and longitude instead.
        this.searchParam = PlanRecord.fromBytes(paramIntent.getByteArrayExtra("ZhanZhanSearchParam"));
        byte[] localObject = paramIntent.getByteArrayExtra("ZhanZhanSearchResult");
        // A result passed in by the caller is shown as type 146 without another request, and
        // automatic refresh is switched off for it.
        if (localObject != null) {
            this.resultType = 146;
            this.resultData = localObject;
            this.handler.post(this.resultTask);
            this.autoRefresh = false;
        } else {
            // "我的位置" stands for the current location. If there is no fix and the fields are still
            // empty, the search can't run, so the screen closes.
            if (searchParam.name.equals("我的位置")) {
                if (MapSearchActivity.currentLocation != null){
                	searchParam.code = String.valueOf(MapSearchActivity.currentLocation.getLatitude());                
                	searchParam.address = String.valueOf(MapSearchActivity.currentLocation.getLongitude());
                }
                if(searchParam.code.equals("") || searchParam.address.equals("")){
                	Toast.makeText(this, this.getResources().getString(R.string.toast_location_failed), Toast.LENGTH_LONG).show();
                    this.finish();
                    return;
                }
            }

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

            // Sends request type 146, the station-to-station search, with the plan record;
            // refreshTask7 is what sends it.
            this.searchRequest = new HttpRequestTask(AppUtil2.appPackage, 146, this.searchParam, this);
            this.handler.post(this.refreshTask7);
        }
        this.fromMap = paramIntent.getBooleanExtra("bSearchTwoStationHcFrmMap", false);

        this.fromView = ((TextView)findViewById(R.id.fromName));
        this.fromView.setText(this.searchParam.name);
        this.fromView.setOnClickListener(new HcStartStationClickListener(this));

        this.toView = ((TextView)findViewById(R.id.toName));
        this.toView.setText(this.searchParam.phone);
        this.toView.setOnClickListener(new HcEndStationClickListener(this));

        this.mapButton = ((ImageView)findViewById(R.id.mapbutton));
        this.mapButton.setOnClickListener(new HcResultButtonClickListener(this));
        showRetryDialog(true, getResources().getString(R.string.plan_searching));

        this.layout = ((LinearLayout)findViewById(R.id.tublayout));
        this.layout.setOnClickListener(new RTimeClickListener(this));
        this.tipText = ((TextView)findViewById(R.id.tubiao_tip));
        this.tipText.setText(SettingAlertPopup.alertSummary());
        this.divider = findViewById(R.id.tubiao_divider);

        // Registered on this activity, so onDestroy has to unregister it.
        this.receiver = new HcResultActivity$BroadcastReceiverHelper(this, this);
        this.receiver.registerAction(AppUtil2.alertTypeAction);
    }

    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        // Request code 0 comes from the HcDetailActivity launch in onRecordsLoaded. RESULT_OK (-1)
        // means reverse the search.
        if (paramInt1 == 0)
            switch (paramInt2) {
                case RESULT_OK:
                	swapRouteAndSearch();
                    break;
            }
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new HcResultItemClickListener(this));
        listView.setOnItemLongClickListener(new ResultItemLongClickListener(this));
    }

    /**
     * Selection sort on the direct routes. The fewest stops to the first bus comes first, and
     * shorter distance breaks a tie. Routes with no stop count (-1) sort behind every measurable
     * one, in their original order. Example: stops 3, -1, 2 come out as 2, 3, -1. The cost is
     * O(n²) lookups in displayItems.
     */
    public final void sortRoutes() {
    	Vector src = (Vector) routeItems.clone();		//待排序的直达路线Vector
		Vector dst = new Vector();	//排序后输出Vector
		while (src.size() > 0) {	//外循环，用来遍历直达列表

			BusStopInfo minItem = (BusStopInfo) src
					.elementAt(0);//初始化未排序列表第一个为最小最佳路线
			int minIndex = RouteResultActivity.findFirstBusStops(displayItems, minItem
					.getLineName(), minItem.getFirstTime());	//找到直达车站数
			double minDistance = RouteResultActivity.findFirstBusDistance(displayItems, minItem
					.getLineName(), minItem.getFirstTime());	//找到直达距离

			// If no route beats item 0, item 0 is taken, including when every route has -1.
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
		
		// The toast shows requestTimeoutMs in whole seconds, e.g. 30000 ms gives "30秒".
		String refreshSpeed = "刷新速度：" + (AppUtil2.requestTimeoutMs / 1000) + "秒";
		Toast.makeText(this, refreshSpeed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void setBusy(boolean paramBoolean)
    {
        // A refresh goes ahead when the screen is eligible, or when the current result is a type
        // 146 search response.
        if (isRefreshEnabled() || this.resultType == 146)
            refreshRoutes(paramBoolean);
    }

    /**
     * Polls realtime data only for the routes marked for refresh (favoriteRoutes). If none are
     * marked, nothing is sent. Any pending send is removed first so that only one refreshTask7 is
     * queued at a time.
     */
    private void refreshRoutes(boolean paramBoolean)
    {
        RecordList localRecordList = AppUtil2.buildRouteSet(this.favoriteRoutes, this.searchParam.name);
        if (localRecordList.getItems().size() > 0)
        {
            this.searchRequest = new HttpRequestTask(AppUtil2.appPackage, 145, localRecordList, this);
            if (this.refreshTask7 != null)
                this.handler.removeCallbacks(this.refreshTask7);
            // A delayed refresh waits one request timeout; an immediate one is posted right away.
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
        this.handler.removeCallbacks(this.refreshTask7);
    }

    /**
     * Builds the transfer-plan list and the share text. A plan with an empty first or second route
     * name is skipped, yet plan numbers still use the original index i, so the shown numbers can
     * have gaps.
     */
    static void showTransferPlans(HcResultActivity activity, ScheduleList result)
    {
        Vector<TransferInfo> transfers = result.getSchedules();
        activity.shareText = "从" + activity.searchParam.name + "到" + activity.searchParam.phone + "要换乘,换乘方案如下:\n";
        List localList = new ArrayList();
        for (int i = 0; i < transfers.size(); i++)
        {
            TransferInfo localTransferInfo = transfers.elementAt(i);
            // 全角括号换成半角括号
            String firstRoute = localTransferInfo.getFirstRoute();
            // Full-width brackets become ASCII ones before the route names are derived.
            firstRoute = firstRoute.replace("（", "(");
            firstRoute = firstRoute.replace("）", ")");
            localTransferInfo.setFirstRoute(firstRoute);
            String secondRoute = localTransferInfo.getSecondRoute();
            secondRoute = secondRoute.replace("（", "(");
            secondRoute = secondRoute.replace("）", ")");
            localTransferInfo.setSecondRoute(secondRoute);

            String firstName = AppUtil2.getFirstStopName(localTransferInfo);
            if (firstName.equals(""))
                continue;
            String secondName = AppUtil2.getLastStopName(localTransferInfo);
            if (secondName.equals(""))
                continue;

            String planNumber = "方案" + (i + 1) + ":";
            String transferText = firstName + " -> " + secondName;
            // The total stops is the sum of the two legs' alight-minus-board indexes. Example: 2→7
            // and 0→4 gives 5+4 = 9 stops.
            String stationsText = "乘车:" + (localTransferInfo.getFirstEndOrder() - localTransferInfo.getFirstStartOrder() + localTransferInfo.getSecondEndOrder() - localTransferInfo.getSecondStartOrder()) + "站";

            HashMap localHashMap = new HashMap();
            localHashMap.put("ZdOrHcFlag", Integer.valueOf(1));
            localHashMap.put("FangAnNumber", planNumber);
            localHashMap.put("HuanCheng", transferText);
            localHashMap.put("Stations", stationsText);
            localHashMap.put("TransferInfo", localTransferInfo);
            localList.add(localHashMap);

            // Only the first three plans, by original index, are written into the share text.
            if (i < 3)
            {
                String detail = "在" + localTransferInfo.getStartStation() + "上" + firstName + "车,坐" + (localTransferInfo.getFirstEndOrder() - localTransferInfo.getFirstStartOrder())
                        + "站后在" + localTransferInfo.getTransferStation() + "下车;然后换乘" + secondName
                        + "车,坐" + (localTransferInfo.getSecondEndOrder() - localTransferInfo.getSecondStartOrder()) + "站后在" + localTransferInfo.getEndStation()
                        + "下车";
                activity.shareText = activity.shareText + planNumber + " " + transferText + "(" + detail + "); \n";
            }
        }

        // If every plan was skipped, an error tip is shown and the screen closes.
        if (localList.size() == 0)
        {
            AppUtil2.showLongToast(activity, "没有从 " + activity.searchParam.name + " 到 " + activity.searchParam.phone + " 的换乘方案");
            activity.finish();
        }
        else
        {
            // These numbers are raw layout and view resource ids used in place of R constants.
            RouteAdapter localAdapter = new RouteAdapter(activity, localList, R.layout.hcresult_list,
                    new String[] { "FangAnNumber", "HuanCheng", "Stations" },
                    new int[] { R.id.colume1, R.id.colume2, R.id.colume3 });
            localAdapter.setViewBinder(new ResultViewBinder(activity));
            activity.listView.setAdapter(localAdapter);
            activity.fromView.setText(activity.searchParam.name);
            activity.toView.setText(activity.searchParam.phone);
            AppUtil2.showShortToast(activity, "有 " + localList.size() + " 个换乘方案");
            try
            {
                ((TextView)activity.findViewById(R.id.routeTip)).setText(activity.getResources().getString(R.string.huancheng_proposal));
            }
            catch (Exception localException)
            {
            }
        }
    }

    /**
     * Despite the name, this rebuilds the rows from routeItems and refreshes the adapter, creating
     * the adapter on first use. It returns the number of direct routes, and 0 means nothing was
     * shown.
     */
    @Override
    public final int getProgress()
    {
        int i = 0;
        if (this.routeItems != null)
        {
            i = this.routeItems.size();
            if (i > 0)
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
        return i;
    }

    /**
     * One row per direct route. A route with an empty end name is dropped. Realtime fields are
     * filled only for routes in favoriteRoutes that have a matching LineInfo. If parsing fails,
     * the row still gets added with its default values.
     */
    private List<Map<String, Object>> buildRouteItems(Vector<BusStopInfo> paramVector1, Vector<BusStopInfo> paramVector2, LineInfoList paramLineInfoList)
    {
        // Also rebuilds shareText as a side effect.
        updateRealtimeInfo(paramVector1);
        ArrayList localArrayList = new ArrayList();

        for (int i = 0; i < paramVector1.size(); i++)
        {
            BusStopInfo localBusStopInfo1 = paramVector1.elementAt(i);
            if ("".equals(localBusStopInfo1.getEndName()))
                continue;

            String str1 = localBusStopInfo1.getLineName() + "(" + localBusStopInfo1.getEndName() + " -> " + localBusStopInfo1.getDirection() + ")";

            HashMap localHashMap = new HashMap();
            localHashMap.put("ZdOrHcFlag", Integer.valueOf(0));
            localHashMap.put("RouteInfo", str1);
            localHashMap.put("BusRoute", localBusStopInfo1);
            String str2 = "";
            String str3 = "";

            if ((localBusStopInfo1.getWeekTime() != null) && (!localBusStopInfo1.getWeekTime().trim().equals("")) && (localBusStopInfo1.getHolidayTime() != null) && (!localBusStopInfo1.getHolidayTime().trim().equals("")))
            {
                str2 = "首末班：" + localBusStopInfo1.getWeekTime() + "--" + localBusStopInfo1.getHolidayTime();

                str3 = localBusStopInfo1.getWeekTime() + "--" + localBusStopInfo1.getHolidayTime();
            }

            localHashMap.put("BeginEndTimeTip", str2);
            localHashMap.put("BeginEndTime", str3);
            localHashMap.put("Comments", localBusStopInfo1.getRemark().trim().equals("") ? "" : "票价：" + localBusStopInfo1.getRemark());
            localHashMap.put("PlanTime", "");
            localHashMap.put("FirstBus", "");
            localHashMap.put("NextBus", "");
            // The default blank values below are what the adapter sees for routes without realtime
            // data.
            localHashMap.put("RouteRTimeInfo", null);

            boolean needRefresh = true;
            if (AppUtil2.indexOfRouteItem(localBusStopInfo1, paramVector2) == -1)
            {
                needRefresh = false;
            }

            localHashMap.put("NeedRefreshRT", Boolean.valueOf(needRefresh));
            localHashMap.put("StationName", this.searchParam.name);
            try
            {
            	LineInfo localLineInfo = AppUtil2.findRouteByNames(paramLineInfoList, localBusStopInfo1.getLineName(), localBusStopInfo1.getFirstTime());

                if ((localLineInfo == null) || (needRefresh == false))
                {
                    localArrayList.add(localHashMap);
                    continue;
                }

                String lastTime = localLineInfo.getLastTime();
                if (!lastTime.equals(""))
                {
                	lastTime = "计划发车："+lastTime;
                    localHashMap.put("PlanTime", lastTime);
                }

                String strTime[] = AppUtil2.buildRouteSummary(localLineInfo, "", false);
                if (!strTime[0].equals(""))
                    strTime[0] = strTime[0];
                if (!strTime[1].equals(""))
                    strTime[1] = strTime[1];

                localHashMap.put("FirstBus", strTime[0]);
                localHashMap.put("NextBus", strTime[1]);
                localHashMap.put("FirstBusZhanShu", strTime[2]);
                localHashMap.put("FirstBusGongLiShu", strTime[6]);
                localHashMap.put("NextBusZhanShu",strTime[3]);
                localHashMap.put("NextBusGongLiShu",strTime[7]);

                // strTime[2] has to be an integer. If it isn't, the exception skips the rest and
                // the row keeps its defaults.
                int firstBusZhanshu = Integer.parseInt(localHashMap.get("FirstBusZhanShu").toString());
                double firstBusGonglishu = -1d;
                String strFBGLS = localHashMap.get("FirstBusGongLiShu").toString();
                // The distance text is expected to end in "公里" (km), e.g. "1.5公里" gives 1.5. -1
                // means unknown.
                if(!strFBGLS.equals(""))
                	firstBusGonglishu = Double.valueOf(strFBGLS.substring(0, strFBGLS.indexOf("公里")));
                String busInfoStr = strTime[4];
                boolean shouldAlert = false;
                
                try
                {
                    if (SettingAlertPopup.stationAlertEnabled && firstBusZhanshu <= SettingAlertPopup.stationThreshold)
                        shouldAlert = true;
                    if (SettingAlertPopup.distanceAlertEnabled && firstBusGonglishu != -1d && firstBusGonglishu < SettingAlertPopup.kmThreshold)
                        shouldAlert = true;
                }
                catch (Exception localException1)
                {
                }
                // An alarm starts only when no alarm task is running, alerting is enabled and the
                // screen is eligible. notifiedStations keeps the same bus from alarming twice. The
                // receiver clears that list when the alert settings change.
                if ((RTimeActivity.alertTask == null || RTimeActivity.alertTask.isCancelled()) && shouldAlert && !RTimeActivity.alarmActive && isRefreshEnabled() && !notifiedStations.contains(busInfoStr))
                {
                    RTimeActivity.alertTask = new AlarmTask(this, SettingAlertPopup.alertType);
                    RTimeActivity.alertTask.execute();
                }
                if (shouldAlert)
                    notifiedStations.addElement(busInfoStr);

                if ((localLineInfo.getCompany() != null) && (!localLineInfo.getCompany().trim().equals("")) && (localLineInfo.getFirstTime() != null) && (!localLineInfo.getFirstTime().trim().equals("")))
                {
                    str2 = "首末班：" + localLineInfo.getCompany() + "--" + localLineInfo.getFirstTime();

                    str3 = localLineInfo.getCompany() + "--" + localLineInfo.getFirstTime();
                }

                localHashMap.put("BeginEndTimeTip", str2);
                localHashMap.put("BeginEndTime", str3);
                localHashMap.put("RouteRTimeInfo", localLineInfo);
            }
            catch (Exception localException2)
            {
                localException2.printStackTrace();
            }

            localArrayList.add(localHashMap);
        }

        return localArrayList;
    }

    static void refreshShareText(HcResultActivity activity, Vector vector)
    {
        activity.updateRealtimeInfo(vector);
    }

    /**
     * shareText lists at most the first three routes. An index of 0 means the bus has arrived, a
     * value above 0 is the stops still to go, and a value below 0 falls back to the planned
     * departure time.
     */
    private void updateRealtimeInfo(Vector<BusStopInfo> paramVector)
    {
        this.shareText = "从" + this.searchParam.name + "到" + this.searchParam.phone + "有直达车,线路及车辆距离 " + this.searchParam.name + " 的实时信息如下: ";

        // kk gives the hour as 1–24.
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  kk:mm:ss");
        String str1 = localSimpleDateFormat.format(new Date());
        for (int i = 0; ; i++)
        {
            if (i >= paramVector.size())
                return;

            BusStopInfo localBusStopInfo = paramVector.elementAt(i);
            String str2 = localBusStopInfo.getLineName();
            String str3;
            if (localBusStopInfo.getIndex() >= 0)
            {
                if (localBusStopInfo.getIndex() == 0)
                    str3 = "已经到站";
                else
                    str3 = "距离" + localBusStopInfo.getIndex() + "站";

            }
            else
            {
                if (!localBusStopInfo.getLastTime().trim().equals(""))
                    str3 = "计划发车时间："+localBusStopInfo.getLastTime().trim();
                else
                    str3 = "暂无信息";
            }

            if (i < 3)
                this.shareText = this.shareText + str2 + "(" + str1 + "时" + str3 + "); \n";
        }
    }

    /**
     * Shows "add" (item 1) or "delete" (item 2) depending on whether this start/end pair is
     * already a favorite.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu paramMenu) {
        super.onPrepareOptionsMenu(paramMenu);
        if (ZhanPaiCollectionActivity.favorites != null){
        	int k = this.findFavoriteIndex();
        	if(k == -1){
            	MenuItem localMenuItem1 = paramMenu.findItem(1);
            	localMenuItem1.setVisible(true);
            	MenuItem localMenuItem2 = paramMenu.findItem(2);
                localMenuItem2.setVisible(false);
            }
        	else{
        		MenuItem localMenuItem1 = paramMenu.findItem(1);
            	localMenuItem1.setVisible(false);
            	MenuItem localMenuItem2 = paramMenu.findItem(2);
                localMenuItem2.setVisible(true);
        	}
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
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
        	// Guests get a login prompt, counted by pageIndex, until tabCount is reached. After
        	// that, or when already synced, the favorite is saved directly.
        	if ((AppUtil2.pageIndex < AppUtil2.tabCount) && (!ZhanPaiCollectionActivity.onlineSync) && (!HttpRequestTask.isPhoneIdSet()) && (AppUtil2.enablePush))
            {
                RegisterActivity.isSupported();
                AppUtil2.pageIndex += 1;
                ParamStore.saveParams(this);
                CustomDialogBuilder localBuilder = new CustomDialogBuilder(this);
                localBuilder.setTitle("提示").setMessage(AppUtil2.favoriteLoginTip).setPositiveButton("登录", new RegisterDialogClickListener(this)).setNegativeButton("本地保存", new RetryDialogClickListener(this)).setCancelable(true);
                localBuilder.create().show();
            }
            else{
            	addFavorite();
            }
            break;
        case 2:
        	int index = findFavoriteIndex();
            if(index != -1){
			    // The name and phone are copied before removal, because the element at index is
			    // gone afterwards.
			    ContactInfo localObject2 = new ContactInfo();//处理delete request
			    localObject2.setName(ZhanPaiCollectionActivity.favorites.elementAt(index).getName());
			    localObject2.setPhone(ZhanPaiCollectionActivity.favorites.elementAt(index).getPhone());
			    boolean bool = ZhanPaiCollectionActivity.onlineSync;
			    if (bool)
			    {
			        VersionedPayload localSPActionRequest = new VersionedPayload();
			        localSPActionRequest.setVersion(2);
			        localSPActionRequest.setBody(localObject2);
			        String appId = AppUtil2.appPackage;
			        // Request type 52 removes the favorite on the server; type 51 in addFavorite
			        // adds it.
			        this.favoriteRequest = new HttpRequestTask(appId, 52, localSPActionRequest, null);
		            new HcResultLoadTask(this).execute();//异步执行删除动作
			    }
			    
			    ZhanPaiCollectionActivity.changed = true;
			    boolean result = ZhanPaiCollectionActivity.removeFavorite(this, index);
			    if (result)
			    {
			        String str2 = "删除了一条收藏：\n" + localObject2.getName() + "->" + localObject2.getPhone();
			        Toast  localToast = Toast.makeText(this, str2, Toast.LENGTH_SHORT);
			        localToast.show();
			    }
            }
            
            break;
        case 3:
            String str1 = getResources().getString(R.string.app_desc) + "结果分享";
        	AppUtil2.showShareDialog(this,str1,this.shareText);
            break;
        case 4:
            Intent localIntent1 = new Intent();	//处理advice request
            localIntent1.putExtra("AdviceInfo", this.adviceText);
            localIntent1.putExtra("HomeMenuVisibilty", 0);
            localIntent1.setClass(this, AdviceActivity.class);
            startActivity(localIntent1);
            break;
        case 5:
        	swapRouteAndSearch();
        	break;
        case 6:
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
     * Matching ignores case on both start and end names. -1 means not a favorite. Needs favorites
     * to be non-null.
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
            String str2 = "增加了一条收藏：\n" + this.searchParam.name + "->" + this.searchParam.phone;
            Toast  localToast = Toast.makeText(this, str2, Toast.LENGTH_SHORT);
            localToast.show();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Returning to the screen schedules a delayed refresh rather than an immediate one.
        refreshRoutes(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The alarm state is static and shared with RTimeActivity, so it is cleared here to keep
        // it from outliving this screen.
        RTimeActivity.stopAlarm();
        if (RTimeActivity.alertTask != null){
        	RTimeActivity.alertTask.cancel(true);
        	RTimeActivity.alertTask = null;
        }
        dismissDialog();
        try
        {
            // Throws if the receiver was never registered, for example when the login check failed
            // in onCreate.
            unregisterReceiver(this.receiver);
        }
        catch (Exception localException)
        {
        }
        System.gc();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Polling stops only if the screen is no longer eligible, so alert modes below 3 can keep
        // refreshing while paused.
        if (!isRefreshEnabled())
            this.handler.removeCallbacks(this.refreshTask7);
    }

    /**
     * The app has to be in the foreground. If this activity is paused, alertMode has to be below
     * 3.
     */
    public final boolean isRefreshEnabled()
    {
        return AppUtils.isAppOnTop(this) && ((!this.isPaused) || (SettingAlertPopup.alertType < 3));
    }

    @Override
    public final void onData(int paramInt, byte[] paramArrayOfByte)
    {
        this.resultType = paramInt;
        this.resultData = paramArrayOfByte;
        // A successful response resets the failure count.
        this.errorCount = 0;
        this.handler.post(this.resultTask);
    }

    @Override
    public final void onStatus(int paramInt)
    {
        dismissDialog();
        // On the fourth failure in a row the count resets and an error is shown. Before that,
        // automatic mode retries after one request timeout.
        this.errorCount = (1 + this.errorCount);
        if (this.errorCount > 3) {
            this.errorCount = 0;
            this.handler.post(this.errorTask);
        } else if (this.autoRefresh) {
            this.handler.postDelayed(this.refreshTask7, AppUtil2.requestTimeoutMs);
        }
    }

    /**
     * Handles the long-press menu choice: row 0 moves the route to the top, row 1 toggles realtime
     * refresh, row 2 opens details. Only the first selected row is acted on.
     */
    @Override
    public final void onRecordsLoaded(List<Map<String, Object>>paramList)
    {
    	try{
	        if (this.pendingAction == 0){
		        for (int i = 0; i < paramList.size(); i++){
		            String str1 = (((HashMap)paramList.get(i)).get("itemselected")).toString();
		            Map localObject = (this.selectedPosition < this.displayItems.size()) ? this.displayItems.get(this.selectedPosition) : null;
		            BusStopInfo localBusStopInfo2 = (localObject != null) ? (BusStopInfo)localObject.get("BusRoute") : null;
		            if (str1.equals("1")){
		                if (i == 0){
		                	int routeIndex = AppUtil2.indexOfRouteItem(localBusStopInfo2, this.routeItems);
		                	if (routeIndex != -1){
		                		this.routeItems.remove(routeIndex);
			                    this.routeItems.add(0, localBusStopInfo2);
			                    getProgress();
		                	}
		                	break;
		                }
		                if (i == 1){
		                	// Routes not being refreshed are added to the polling set. Routes
		                	// already being refreshed are removed from it, and polling stops when
		                	// the set is empty.
		                	boolean bool = (localObject.get("NeedRefreshRT").toString().equalsIgnoreCase("true"))? true:false;
		                	if (!bool){
		                		this.favoriteRoutes.add(localBusStopInfo2);
			                    onComplete();
			                    setBusy(false);
		                	}
		                    else{
		                    	int routeIndex = AppUtil2.indexOfRouteItem(localBusStopInfo2, this.favoriteRoutes);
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
		                		// Rows come from displayItems in automatic mode and from the list
		                		// adapter for a passed-in result. ZdOrHcFlag is 0 for a direct
		                		// route and 1 for a transfer.
		                		if(this.autoRefresh)
		                			row = (HashMap)this.displayItems.get(this.selectedPosition);
		                		else
		                			row = (HashMap)listView.getItemAtPosition(this.selectedPosition);

		                		if (row != null && ((Integer)row.get("ZdOrHcFlag")).intValue() == 0){
		                			BusStopInfo localBusStopInfo3 = (BusStopInfo)row.get("BusRoute");
		                			SettingsRecord localSettingsRecord = new SettingsRecord();
		                			localSettingsRecord.setCode(localBusStopInfo3.getLineName());
		                			localSettingsRecord.setPhone(localBusStopInfo3.getFirstTime());
		                            Intent localIntent3 = new Intent();
		                            localIntent3.putExtra("BusLineQueryParam", localSettingsRecord.toBytes());
		                            localIntent3.setClass(this, StationsResultActivity.class);
		                            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
		                            localIntent3.addFlags(67108864);
		                            this.startActivity(localIntent3);
		                		}
		                		else if (row != null && ((Integer)row.get("ZdOrHcFlag")).intValue() == 1){
		                			TransferInfo localTransferInfo = (TransferInfo)row.get("TransferInfo");
		                            Intent localIntent3 = new Intent();
		                            localIntent3.putExtra("TransferInfo", localTransferInfo.toBytes());
		                            localIntent3.setClass(this, HcDetailActivity.class);
		                            this.startActivityForResult(localIntent3, 0);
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
