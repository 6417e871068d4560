/*
 * Shows a real-time bus stop board. It takes route, direction and waiting station from the
 * launching intent, sends a route query (type 145) or a locked-bus query (type 152) through
 * HttpRequestTask, and redraws the list, labels and alarms when replies arrive. The PacketListener
 * callbacks store the reply in pendingType and pendingData and post updateTask; refreshTask8
 * drives repeated refreshes. Much of the state is static so the receiver helper and other screens
 * can read and change it. onCreate resets that state, and onDestroy sets finished so that later
 * callbacks are ignored.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.speech.SynthesizerPlayerListener;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.defines.AccountRecord;
import com.nordalix.mybus.defines.AlarmTask;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BannerGallery;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.ContentItem;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.MyTextView;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.defines.PositionRecord;
import com.nordalix.mybus.defines.RecordList;
import com.nordalix.mybus.defines.SegmentRecord;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.defines.BusPosition;
import com.nordalix.mybus.defines.StationList;
import com.nordalix.mybus.defines.StationRecord;
import com.nordalix.mybus.defines.VersionedPayload;
import com.nordalix.mybus.history.ZhanPaiCollectionActivity;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.NearByActivity;
import com.nordalix.mybus.mapsearch.NearbyMarkerManager;
import com.nordalix.mybus.utils.ConvertedPoint;
import com.nordalix.mybus.utils.SettingAlertPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class RTimeActivity extends BaseActivity implements PacketListener
{
    /**
     * The receiver helper replaces stationItems and then notifies this adapter, so the notify must
     * always follow the replacement.
     */
    StationListAdapter stationAdapter;
    
    
    TextView timeLabel;
    private String beginEndTime;
    /**
     * Written by onData and onStatus and read by updateTask. restartQuery also compares it against
     * 44, 145 and 152 to decide which query to send again.
     */
    int pendingType;// 当前需要处理的消息
    /**
     * Null after onStatus; set to the reply bytes after onData, or to intent bytes in onCreate.
     */
    byte[] pendingData;// 当前需要处理的消息数据
    private CustomDialogBuilder dialogBuilder = null;
    CustomDialogBuilder loadingDialog = null;
    boolean dialogDismissed = false;
    /**
     * Created while the activity is constructed on the main thread, so every runnable posted here
     * runs on the main thread.
     */
    Handler uiHandler = new Handler();
    HttpRequestTask request2 = null;// 公交信息
    private HttpRequestTask pendingRequest2 = null;
    HttpRequestTask mapRequest = null;// 站牌周边分类信息
    /**
     * Starts true and is cleared in onCreate only after the login check passes. While it is true,
     * onData and onStatus post nothing, restartQuery does nothing and no alarm task is started.
     */
    public boolean finished = true;
    /**
     * Cleared in onResume and set in onStop; checkBackgroundReminder counts only while it is true.
     */
    boolean inBackground = true;// 界面是否停滞
    private boolean needsRefresh = false;// 是否需要刷新界面
    /**
     * Counts refresh ticks spent in the background and returns to 0 when it reaches
     * reminderIntervalTicks or when the screen is in front.
     */
    int reminderCounter = 0;// 后台提醒计数器
    /**
     * Holds the line code in code, the direction "1" or "2" in phone, the waiting station name in
     * address, and that station's 1-based order, as a string, in remark.
     */
    public static SettingsRecord busLine = null;
    Vector<StationRecord> stationList = null;
    ImageButton refreshButton = null;
    public boolean lockFromResult = false;// 是否在站牌选择界面中选择的锁定
    boolean forceRefresh = false;// 强制重新连接
    private String shareText = "";// 当前站牌的信息分享文字
    public Vector<String> stationNames = new Vector<String>();
    String stationNameCache = "";
    public static int reminderIntervalTicks = 60;// 后台计数达到该值时发出提醒通知
    
    // 是否查询反向站牌信息
    boolean includeReverse = true;
    
    private Handler mainHandler = new Handler();
    
    
    /**
     * Each of the six receivers is registered for exactly one action in onCreate and unregistered
     * in onDestroy.
     */
    private RTimeActivity$BroadcastReceiverHelper routeChangeReceiver = null;
    private RTimeActivity$BroadcastReceiverHelper lockChangeReceiver = null;
    private RTimeActivity$BroadcastReceiverHelper lockSetReceiver = null;
    private RTimeActivity$BroadcastReceiverHelper refreshReceiver3 = null;
    private RTimeActivity$BroadcastReceiverHelper labelUpdateReceiver = null;
    private RTimeActivity$BroadcastReceiverHelper stationSelectReceiver = null;
    
    /**
     * Cleared by stopAlarm. updateDisplay starts an AlarmTask only while it is false.
     */
    public static boolean alarmActive = false;// 是否正在提醒中
    /**
     * These alarm fields are static, so the static stopAlarm can release them without an activity
     * instance.
     */
    public static Vibrator vibrator = null;
    public static MediaPlayer mediaPlayer = null;
    public static AlarmTask alertTask;
    
    /**
     * Holds the distance text or next-station name that last raised an alert, and "-1" means none.
     * An alert fires only when the new key differs, so one bus position does not ring on every
     * refresh.
     */
    public static String lastAlertTarget;
    
    int failCount = 0;
    
    /**
     * Set by showNotification; onResume uses it to cancel notification id 0 once the user is back
     * on this screen.
     */
    public static NotificationManager notificationManager;
    
    /**
     * Prefix used in toasts and labels. onCreate resets it to the default when the extra is
     * missing or empty, and getHelpTexts uses its first three characters.
     */
    public static String waitingStationLabel = "等车站：";
    
    boolean fromCollection = false;// 是否从收藏载入站点信息
    
    boolean autoRefresh = true;// 自动刷新
    
    boolean directionRequery = false;// 车辆方向与所查方向不同，按车辆方向重新查询
    
    String targetStation = "";// 重新查询后的等车站
    
    NearbyMarkerManager stationOverlay = null;// 地图上的站点标记
    
    /**
     * The text last shown in the current-arrival view; it is reused in the share text.
     */
    public static String currentArrivalText;
    
    public static String nextBusInfo = "";// 下一趟车到达时间
    
    private BannerGallery listenerHolder = null;
    
    /**
     * updateDisplay counts failures and aborts early only while this equals "zhanpai".
     */
    public static String pageMode = "zhanpai";
    
    int targetStationOrder = 0;// 查看周边的目标站点序号
    
    /**
     * The route's station names in one string; splitting it with AppUtil2.splitTrimmed gives the
     * list the screen shows.
     */
    public static String passedStations = "";
    
    /**
     * Values stored under "ListItemType" by buildStationItems to tell the first, middle and last
     * rows apart.
     */
    int itemTypeFirst = 0;
    int itemTypeMiddle = 1;
    int itemTypeLast = 2;
    
    ListView stationListView = null;
    
    List<Map<String, Object>> stationItems = new ArrayList<Map<String, Object>>();// 当前的站点项及内容（包括站点名，下一站点及车辆）
    
    
    /**
     * An empty string means no bus is locked. After onCreate it is never null, because a null
     * extra is replaced with "".
     */
    public static String lockedBusNumber = "";
    
    /**
     * Receives sendMessage calls, whose what field carries a 0-based station index.
     */
    private RouteHandler uiMessageHandler = new RouteHandler(this);
    
    
    /**
     * The latest real-time line info; it stays null until some arrives from the intent or a reply,
     * and the display paths treat null as no data yet.
     */
    public static LineInfo routeInfo = null;
    
    
    private View headerLeftView;
    private View headerRightView;
    private ImageView headerIcon;

    /**
     * Always posts with id 0, so each call replaces the previous notification, and onResume's
     * cancel(0) removes it. Tapping it relaunches LoginActivity as the launcher entry. Request
     * code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and refreshes its extras. With
     * vibresOn, the pattern waits 500 ms and then alternates on and off, lasting 4000 ms in all.
     */
    public static void showNotification(Context context, String titleTopShow, String textShow, String tick,
            boolean vibresOn)
    {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 生成一Notification对象
        Notification notification = new Notification();
        
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setClass(context, LoginActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        
        
        PendingIntent contentItent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        
        // 点击后自动清除
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.tickerText = tick;
        
        notification.icon = R.drawable.ic_launcher;
        
        
        if (vibresOn)
        {
            notification.defaults = Notification.DEFAULT_SOUND;
            long[] pattern =
                { 500, 1000, 300, 1000, 200, 1000 };
            notification.vibrate = pattern;
        }
        
        // 指定标题和提示内容
        notification.setLatestEventInfo(context, titleTopShow, textShow, contentItent);
        
        // 显示Notification对象
        notificationManager.notify(0, notification);
    }
    
    /**
     * The order of steps matters here. The layout is set first so early returns still show a
     * screen, then the static state is reset, and only then are the intent extras read on top of
     * the defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rtime_tab);
        
        // 判断是否需要登录
        if (!AppUtil2.checkLoggedIn(this))
        {
            // Returning here leaves finished true, so no reply is processed and nothing is
            // registered.
            return;
        }
        
        // These fields are static and outlive earlier instances, so they are reset before the
        // intent is read.
        busLine = null;
        alarmActive = false;
        finished = false;
        lastAlertTarget = "-1";
        
        waitingStationLabel = "等车站：";
        
        routeInfo = null;
        
        Intent intent = getIntent();
        
        try
        {
            // Any of these extras may be null; lockedBusNumber and waitingStationLabel are
            // normalized just below.
            lockedBusNumber = intent.getStringExtra("SearchedBusNumber");
            beginEndTime = intent.getStringExtra("BeginEndTime");
            fromCollection = intent.getBooleanExtra("FromCollection", false);
            waitingStationLabel = intent.getStringExtra("WaitingOrOff");
            lockFromResult = intent.getBooleanExtra("LockFromStationsResult", false);
        }
        catch (Exception e)
        {
        }
        
        if (lockedBusNumber == null)
        {
            lockedBusNumber = "";
        }
        
        if (waitingStationLabel == null || waitingStationLabel.equals(""))
        {
            waitingStationLabel = "等车站：";
        }
        
        byte[] queryBytes = intent.getByteArrayExtra("BusLineQueryParam");
        
        // A serialized SettingsRecord takes precedence. The route, fangxiang and station strings
        // are used only when it is absent, and only when all three are non-empty; otherwise
        // busLine stays null.
        if (queryBytes != null)
        {
            SettingsRecord tmpBusLine = SettingsRecord.fromBytes(queryBytes);
            if (busLine != null)
            {
                busLine.setCode(tmpBusLine.getCode());
                busLine.setPhone(tmpBusLine.getPhone());
                busLine.setAddress(tmpBusLine.getAddress());
            }
            else
            {
                busLine = tmpBusLine;
            }
        }
        else
        {
            try
            {
                Bundle bundle = intent.getExtras();
                if (bundle != null)
                {
                    String route = bundle.getString("route");
                    String fangxiang = bundle.getString("fangxiang");
                    String station = bundle.getString("station");
                    
                    if (route != null && !route.equals("") && fangxiang != null && !fangxiang.equals("")
                            && station != null && !station.equals(""))
                    {
                        busLine = new SettingsRecord();
                        busLine.setCode(route);
                        busLine.setPhone(fangxiang);
                        busLine.setAddress(station);
                    }
                    
                }
            }
            catch (Exception e)
            {
            }
        }
        
        if (busLine != null)
        {
            ((TextView) findViewById(R.id.stationtitle)).setText("线路：" + busLine.getCode());
        }
        
        ((MyTextView) findViewById(R.id.fangxiang)).setText("方向：" + getResources().getString(R.string.loadinglabel));
        TextView shouMoBanLabel1 = (TextView) findViewById(R.id.shouMoBanLabel1);
        shouMoBanLabel1.setText("首末班：" + getResources().getString(R.string.loadinglabel));
        // Kept hidden until updateDisplay has a first and last time to show.
        shouMoBanLabel1.setVisibility(View.GONE);
        
        ((TextView) findViewById(R.id.currentArrivalText)).setText(getResources().getString(R.string.loadinglabel));
        
        initCommonViews();
        
        TextView tv = ((TextView) findViewById(R.id.titlelabel));
        tv.setText("实时站牌");
        
        final Button registBtn = ((Button) findViewById(R.id.register));
        registBtn.setVisibility(View.GONE);
        
        registBtn.setOnClickListener(new RegisterButtonClickListener(this) );
        
        
        // This loading dialog stays up until dismissDialog runs; its cancel button is handled by
        // RTimeConfirmListener.
        showLoadingDialog(getResources().getString(R.string.loadinglabel));
        
        currentArrivalText = getResources().getString(R.string.nobuslabel);
        
        refreshButton = (ImageButton) findViewById(R.id.btnRefreshStation);
        refreshButton.setOnClickListener(new StationSelectClickListener(this) );
        
        headerIcon = (ImageView) findViewById(R.id.headerIcon);
        headerIcon.setOnClickListener(new HeaderToggleClickListener(this) );
        
        
        headerLeftView = findViewById(R.id.rtheaderleft);
        headerLeftView.setOnClickListener(new HeaderToggleClickListenerAlt(this) );
        
        timeLabel = ((TextView) findViewById(R.id.timelabel));
        timeLabel.setOnClickListener(new HeaderToggleClickListener(this) );
        
        headerRightView = findViewById(R.id.rtheaderright);
        headerRightView.setOnClickListener(new HeaderToggleClickListenerSecond(this) );
        
        timeLabel.setText(SettingAlertPopup.alertSummary());
        
        try
        {
            // Each action gets its own receiver instance. If any registration throws, the rest are
            // skipped and the exception is ignored.
            routeChangeReceiver = new RTimeActivity$BroadcastReceiverHelper(this,this);
            routeChangeReceiver.registerAction(AppUtil2.fanXiangMapAction);
            
            lockChangeReceiver = new RTimeActivity$BroadcastReceiverHelper(this,this);
            lockChangeReceiver.registerAction(AppUtil2.lockOrChangeGuiAction);
            
            lockSetReceiver = new RTimeActivity$BroadcastReceiverHelper(this, this);
            lockSetReceiver.registerAction(AppUtil2.lockBusNumberAction);
            
            refreshReceiver3 = new RTimeActivity$BroadcastReceiverHelper(this,this);
            refreshReceiver3.registerAction(AppUtil2.guangGaoReadAction);
            
            labelUpdateReceiver = new RTimeActivity$BroadcastReceiverHelper(this,this);
            labelUpdateReceiver.registerAction(AppUtil2.alertTypeAction);
            
            stationSelectReceiver = new RTimeActivity$BroadcastReceiverHelper(this,this);
            stationSelectReceiver.registerAction(AppUtil2.setWaitingStationAction);
        }
        catch (Exception e)
        {
        }
        
        String uri = intent.toURI();
        System.out.println("实时站牌Activity的Uri:  " + uri);
        
        /*
         * 解析路线信息
         */
        byte[] routeRTimeBytes = intent.getByteArrayExtra("RouteRTimeInfo");
        // Route info passed in the intent lets the first screen draw before any network reply.
        if (routeRTimeBytes != null)
        {
            routeInfo = LineInfo.fromBytes(routeRTimeBytes);
        }
        
        // 这里使用一个自定义的适配器来显示站点项
        stationListView = (ListView) findViewById(R.id.listView5Stations);
        stationAdapter = new StationListAdapter(this, this);
        stationListView.setAdapter(stationAdapter);
        
        stationListView.setOnItemClickListener(new RTimeStationClickListener(this) );
        stationListView.setOnItemLongClickListener(new RTimeStationLongClickListener(this) );
        
        // A locked bus with no route info needs the bus query; every other case starts the route
        // query.
        if (!lockedBusNumber.equals("") && routeInfo == null)
        {
            requestBusQuery();
        }
        else
        {
            requestRouteQuery();
            
            // When the caller also passes station bytes, they are handled as if a reply of type 44
            // had arrived. The method then returns without posting refreshTask8 or the login tip.
            byte[] allStationBytes = intent.getByteArrayExtra("AllStations");
            
            if (allStationBytes != null)
            {
                pendingType = 44;
                pendingData = allStationBytes;
                
                if (routeInfo != null)
                {
                    // The route's stations are passed to AppUtil2.sortStationsByDistance before
                    // the first draw.
                    AppUtil2.sortStationsByDistance(routeInfo.getStops().getStations());
                }
                
                uiHandler.post(updateTask);
                return;
            }
        }
        
        // 启动刷新任务
        uiHandler.post(refreshTask8);
        StationsResultActivity.showLoginTip(this);
    }
    
    
    
    /**
     * Checks each index of stationNames against MapSearchActivity.stationPoints at the same index.
     * It keeps the smallest distance to the current location in nearestStationIndex and
     * nearestDistance, cut to whole metres. Callers must check that both location and points are
     * non-null, and stationPoints must be at least as long as stationNames. Ties keep the earlier
     * index because the test is strict. Example: distances 300.7, 120.2 and 120.9 give index 1 and
     * distance 120.
     */
    final void findNearestStation()
    {
        for (int i = 0; stationNames != null && i < stationNames.size(); i++)
        {
            ConvertedPoint cp = new ConvertedPoint(MapSearchActivity.stationPoints.elementAt(i).getLongitude(),
                    MapSearchActivity.stationPoints.elementAt(i).getLatitude());
            
            double distance = AppUtil2.distanceBetween(cp.latitude, cp.longitude,
                    MapSearchActivity.currentLocation.getLatitude(), MapSearchActivity.currentLocation.getLongitude());
            
            if (i == 0)
            {
                nearestStationIndex = 0;
                nearestDistance = (int) distance;
            }
            else if (distance < nearestDistance)
            {
                nearestStationIndex = i;
                nearestDistance = (int) distance;
            }
        }
    }
    
    /*
     * 根据站点名列表和线路实时信息生成列表项，并标记离我最近的站点
     */
    List buildStationItems(Vector stationNames, LineInfo routeInfo)
    {
        List items = new ArrayList();
        
        // Cleared on every call so a stale nearest index from an earlier build is never reused.
        nearestStationIndex = -1;
        nearestDistance = 0;
        
        if (MapSearchActivity.currentLocation != null && MapSearchActivity.stationPoints != null)
        {
            findNearestStation();
        }
        
        for (int stationIndex = 0; stationNames != null && stationIndex < stationNames.size(); stationIndex++)
        {
            String stationName = (String) stationNames.elementAt(stationIndex);
            
            Map item = new HashMap();
            
            item.put("StationTips", stationName);
            item.put("mindistance_station", "");
            item.put("StationName", stationName);
            // The order is 1-based, unlike stationIndex.
            item.put("stationOrder", stationIndex + 1);
            
            item.put("DaoDaTips", "");
            item.put("DaoDaIcon", null);
            item.put("KaiWangTips", "");
            item.put("KaiWangIcon", null);
            
            // The lineName check makes sure data for the opposite direction never marks buses on
            // this list.
            if (routeInfo != null && routeInfo.getStops().getStations().size() > 0
                    && routeInfo.getLineName().equals(busLine.getPhone()))// 有该方向的车辆数据
            {
                int countkaiwang = 0;
                int countdaoda = 0;
                
                // AppUtil2.countStationTypes returns the heading-to count at [0] and the arrived
                // count at [1] for this station.
                int[] counts = AppUtil2.countStationTypes(routeInfo.getStops(), stationIndex);
                
                countkaiwang = counts[0];
                countdaoda = counts[1];
                
                if (countkaiwang > 0)
                {
                    // With a bus locked, only that bus is relevant, so the wording names it
                    // instead of giving a count.
                    if (lockedBusNumber.equals(""))
                    {
                        item.put("KaiWangTips", countkaiwang + "辆开往");
                    }
                    else
                    {
                        item.put("KaiWangTips", "该车开往");
                    }
                    
                    item.put("KaiWangIcon", R.drawable.suspend);
                }
                
                if (countdaoda > 0)
                {
                    // An arrived bus at the first station gets the parked wording instead of the
                    // arrived wording.
                    if (stationIndex == 0)
                    {
                        if (lockedBusNumber.equals(""))
                        {
                            item.put("DaoDaTips", countdaoda + "辆驻场");
                        }
                        else
                        {
                            item.put("DaoDaTips", "该车驻场");
                        }
                    }
                    else
                    {
                        if (lockedBusNumber.equals(""))
                        {
                            item.put("DaoDaTips", countdaoda + "辆到达");
                        }
                        else
                        {
                            item.put("DaoDaTips", "该车到达");
                        }
                    }
                    item.put("DaoDaIcon", R.drawable.redstation_left);
                }
            }
            
            // The first and last rows get an empty stationIndex, while middle rows show their
            // 1-based number. Example: with 5 names, rows 1 to 3 show 2 to 4. With a single name,
            // the first-row branch wins.
            if (stationIndex == 0)
            {
                item.put("ListItemType", itemTypeFirst);
                item.put("stationIndex", "");
            }
            else if (stationIndex == stationNames.size() - 1)
            {
                item.put("ListItemType", itemTypeLast);
                item.put("stationIndex", "");
            }
            else
            {
                item.put("ListItemType", itemTypeMiddle);
                item.put("stationIndex", stationIndex + 1);
            }
            items.add(item);
        }
        
        // 更新最近站点信息
        if (nearestStationIndex != -1 && nearestDistance < StationsResultActivity.SuoDingJuLi)
        {
            String distanceName = "";
            
            // Distances of 1000 m or more are shown in kilometres through
            // AppUtil2.truncateToTwoDecimals; shorter ones are shown as whole metres, for example
            // 850 becomes "850米".
            if (nearestDistance >= 1000)
            {
                distanceName = "该站离我最近:"
                        + AppUtil2.truncateToTwoDecimals((((double) nearestDistance) / 1000)) + "公里";
            }
            else
            {
                distanceName = "该站离我最近:" + String.valueOf(nearestDistance) + "米";
            }
            
            Map item = (Map) items.get(nearestStationIndex);
            item.put("mindistance_station", distanceName);
        }
        else
        {
            // A station too far away is not marked, and the index goes back to -1 for later
            // readers.
            nearestStationIndex = -1;
        }
        
        return items;
    }
    
    @Override
    protected void onPause()
    {
        dismissDialog();
        
        super.onPause();
    }
    
    public static void showPopup(Activity content, View parent)
    {
        SettingAlertPopup menuWindow = new SettingAlertPopup(content);
        menuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    /**
     * 打开线路详细信息界面
     */
    public final void showRouteDetail()
    {
        // Route info is passed only when present. BusNumber is always sent and is empty when no
        // bus is locked.
        Intent intent = new Intent(this, RTDetailActivity.class);
        Bundle bundle = new Bundle();
        if (routeInfo != null)
        {
            bundle.putByteArray("RouteRTimeInfo", routeInfo.toBytes());
        }
        bundle.putString("BusNumber", lockedBusNumber);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    /**
     * Stops any alarm and tells listeners this screen closed. Setting finished makes later onData
     * and onStatus calls post nothing.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        stopAlarm();
        
        sendBroadcast(new Intent(AppUtil2.realtimeCloseAction));
        
        finished = true;
        
        if (alertTask != null)
        {
            alertTask.cancel(true);
            alertTask = null;
        }
        
        // The try keeps onDestroy going when a receiver was never registered, for example when
        // onCreate returned at the login check.
        try
        {
            unregisterReceiver(routeChangeReceiver);
            unregisterReceiver(lockChangeReceiver);
            unregisterReceiver(lockSetReceiver);
            unregisterReceiver(refreshReceiver3);
            unregisterReceiver(labelUpdateReceiver);
            unregisterReceiver(stationSelectReceiver);
        }
        catch (Exception e)
        {
        }
        
        System.gc();
    }
    
    /**
     * 根据线路和方向请求实时信息
     */
    private void requestRouteQuery()
    {
        String busnumber = busLine.getCode();
        String station = busLine.getPhone();
        boolean reverseRoute = includeReverse;
        
        RecordList params = new RecordList();
        
        AccountRecord account = new AccountRecord();
        account.setName(busnumber);
        account.setAddress(station);
        account.setEnabled(reverseRoute);
        params.getItems().addElement(account);
        
        // 发送请求
        request2 = new HttpRequestTask(AppUtil2.serverAddress, 145, params, this);
    }
    
    /**
     * Asks for the locked bus by number with the current session token as request type 152.
     * Replies come back through onData or onStatus.
     */
    final void requestBusQuery()
    {
        PositionRecord searchpos = new PositionRecord();
        searchpos.sessionId = AppUtil2.sessionToken;
        searchpos.busNumber = lockedBusNumber;
        searchpos.includeReverse = includeReverse;
        
        request2 = new HttpRequestTask(AppUtil2.serverAddress, 152, searchpos, this);
    }
    
    /**
     * 重新加载数据
     */
    final void reloadData()
    {
        // Removing the pending refresh before posting it again keeps at most one refreshTask8
        // queued.
        uiHandler.removeCallbacks(refreshTask8);
        
        if (!lockedBusNumber.equals(""))
        {
            requestBusQuery();
        }
        else
        {
            requestRouteQuery();
        }
        
        uiHandler.post(refreshTask8);
    }
    
    /**
     * 界面在后台时累计计数，达到间隔后发出提醒通知
     */
    void checkBackgroundReminder()
    {
        if (!inBackground)
        {
            reminderCounter = 0;
        }
        else
        {
            reminderCounter++;
            if (reminderCounter == reminderIntervalTicks)
            {
                reminderCounter = 0;
                System.out.println("提醒TITLE消息!!!");
                showNotification(this, "提示",
                        getResources().getString(R.string.app_name) + "还在刷新公交实时数据,请确认...",
                        getResources().getString(R.string.app_name) + "消息", true);
            }
        }
    }
    
    /**
     * 由线路实时信息解析各站点名称及坐标
     */
    public static Vector<StationRecord> parseStationPoints(LineInfo routeInfo)
    {
        Vector<StationRecord> points = null;
        Vector<String> names = AppUtil2.splitTrimmed(routeInfo.getStationNames(), DisplayDefaults.EMPTY_PLACEHOLDER);
        Vector<String> latitudes = AppUtil2.splitTrimmed(routeInfo.getLatitudes(), DisplayDefaults.EMPTY_PLACEHOLDER);
        Vector<String> longitudes = AppUtil2.splitTrimmed(routeInfo.getLongitudes(), DisplayDefaults.EMPTY_PLACEHOLDER);
        
        if (names.size() == latitudes.size() && latitudes.size() == longitudes.size() && names.size() > 0)
        {
            points = new Vector<StationRecord>();
            for (int i = 0; i < names.size(); i++)
            {
                StationRecord point = new StationRecord();
                point.setName(names.elementAt(i));
                point.setLongitude(Double.valueOf(longitudes.elementAt(i)).doubleValue());
                point.setLatitude(Double.valueOf(latitudes.elementAt(i)).doubleValue());
                points.add(point);
            }
            return points;
        }
        return points;
    }
    
    /**
     * 通知地图界面按新的站点重画线路
     */
    static void refreshMap(RTimeActivity activity)
    {
        activity.sendBroadcast(new Intent(AppUtil2.setWaitingStationOkAction));
    }
    
    /**
     * 根据上一次收到的消息类型重新发起查询
     */
    void restartQuery(boolean delayed)
    {
        forceRefresh = false;
        
        if (!finished)
        {
            needsRefresh = false;
            
            if (pendingType == 44)
            {
                requestRouteQuery();
                uiHandler.post(refreshTask8);
            }
            else if (pendingType == 145 && !lockedBusNumber.equals(""))
            {
                requestBusQuery();
                uiHandler.post(refreshTask8);
            }
            else if (pendingType == 152 && lockedBusNumber.equals(""))
            {
                requestRouteQuery();
                uiHandler.post(refreshTask8);
            }
            else
            {
                if (lockedBusNumber.equals(""))
                {
                    requestRouteQuery();
                }
                else
                {
                    requestBusQuery();
                }
                
                uiHandler.removeCallbacks(refreshTask8);
                
                if (delayed)
                {
                    uiHandler.postDelayed(refreshTask8, AppUtil2.requestTimeoutMs);
                }
                else
                {
                    uiHandler.post(refreshTask8);
                }
            }
        }
    }
    
    /**
     * Callers pass a 0-based station index, which reaches uiMessageHandler as what.
     */
    private void sendMessage(int strResId)
    {
        Message m = new Message();
        m.what = strResId;
        m.obj = null;
        this.uiMessageHandler.sendMessage(m);
    }
    

    /**
     * The player and the vibrator are released in separate try blocks, so a failure on one still
     * releases the other. Both references end up null either way.
     */
    public static void stopAlarm()
    {
        alarmActive = false;
        
        try
        {
            if (mediaPlayer != null)
            {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            mediaPlayer = null;
        }
        
        try
        {
            if (vibrator != null)
            {
                vibrator.vibrate(0);
                vibrator.cancel();
                vibrator = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            vibrator = null;
        }
        
    }
    
    /**
     * Returns the first match ignoring case, or -1. Elements must be Strings, and a null name
     * never matches.
     */
    static int indexOfIgnoreCase(String stationName, Vector stationList)
    {
        for (int i = 0; i < stationList.size(); ++i)
        {
            if (((String) stationList.elementAt(i)).equalsIgnoreCase(stationName))
            {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * 创建站点名集合
     */
    int bindStationsFromNames(Vector stationNames)
    {
        boolean currentStationFound = false;
        boolean bManageAddress = false;
        
        stationList = new Vector<StationRecord>();
        
        for (int i = 0; i < stationNames.size(); ++i)
        {
            StationRecord station = new StationRecord();
            
            station.setStopId((short) (i + 1));
            // Short.parseShort needs a numeric direction in busLine's phone field.
            station.setZone(Short.parseShort(busLine.getPhone()));
            station.setName(((String) stationNames.elementAt(i)).trim());
            
            if (((String) stationNames.elementAt(i)).trim().equalsIgnoreCase(busLine.getAddress()))
            {
                currentStationFound = true;
                busLine.setRemark(String.valueOf(i + 1));
            }
            
            // 当遍历结束都没有找到当前的公交站点时，自动选择离用户最近的站点做为等车站
            if (!currentStationFound && i == stationNames.size() - 1)
            {
                nearestStationIndex = -1;
                nearestDistance = 0;
                
                if (MapSearchActivity.currentLocation != null && MapSearchActivity.stationPoints != null)
                {
                    findNearestStation();
                }
                
                if (nearestStationIndex != -1)
                {
                    busLine.setAddress(((String) stationNames.elementAt(nearestStationIndex)).trim());
                    busLine.setRemark(String.valueOf(nearestStationIndex + 1));
                }
                else// 无法确定最近站点时选择中间的站点
                {
                    // The middle is size / 2. Example: 7 names give index 3 and remark "4"; 6
                    // names also give index 3.
                    busLine.setAddress(((String) stationNames.elementAt(stationNames.size() / 2)).trim());
                    busLine.setRemark(String.valueOf(stationNames.size() / 2 + 1));
                }
                
            }
            
            stationList.addElement(station);
        }
        
        // 方向
        TextView fangxiang = ((MyTextView) findViewById(R.id.fangxiang));
        // The direction label shows the last station's name.
        fangxiang.setText("方向：" + (String) stationNames.elementAt(stationNames.size() - 1));
        
        if (busLine.getRemark().equals(""))
        {
            busLine.setRemark(String.valueOf(stationNames.size()));
        }
        else
        {
            bManageAddress = true;
        }
        
        // Sends the chosen waiting station to uiMessageHandler as a 0-based index.
        sendMessage(Integer.parseInt(busLine.getRemark()) - 1);
        
        if (!currentStationFound && fromCollection)
        {
            return -1;
        }
        else
        {
            return currentStationFound && bManageAddress ? 1 : 0;
        }
    }
    
    /**
     * 显示等待对话框
     */
    void showLoadingDialog(String message)
    {
        // Kept in dialogBuilder so dismissDialog can close it.
        dialogBuilder = new CustomDialogBuilder(this).setMessage(message).setPositiveButton(R.string.cancelstr,
                new RTimeConfirmListener(this) ).setCancelable(false).show();
    }
    
    
    /**
     *  选择站点为等车站
     * @param stationOrder
     */
    void selectStation(int stationOrder, boolean removePaoPao)
    {
        if (removePaoPao)
        {
            sendMessage(stationOrder);
        }
        
        lastAlertTarget = "-1";
        StationRecord record = stationList.elementAt(stationOrder);
        busLine.setAddress(record.getName());
        
        busLine.setRemark(String.valueOf(stationOrder + 1));
                
        AppUtil2.showShortToast(this, waitingStationLabel + record.getName());
        
        updateDisplay(routeInfo);
    }
    
    /**
     * 更新站点锁定信息
     */
    final void updateLockButton()
    {
        final Button locB = ((Button) findViewById(R.id.lockBus));
        // The listener is set again on every call. The button and label are visible only while a
        // bus is locked.
        locB.setOnClickListener(new LockBusButtonClickListener(this, (byte) 0) );
        
        MyTextView lockedNumberLabel = ((MyTextView) findViewById(R.id.suodingbusnumberlabel));
        if (!lockedBusNumber.equals(""))
        {
            lockedNumberLabel.setText("已锁定车号：" + lockedBusNumber);
            lockedNumberLabel.setVisibility(View.VISIBLE);
            
            locB.setVisibility(View.VISIBLE);
        }
        else
        {
            lockedNumberLabel.setText("");
            lockedNumberLabel.setVisibility(View.GONE);
            
            locB.setVisibility(View.GONE);
        }
    }
    
    /**
     * 根据线路实时信息更新Tab视图
     */
    void updateDisplay(LineInfo routeInfo)
    {
        String currentArrival = getResources().getString(R.string.nobuslabel);
        String nextArrival = "";
        String viaStationCount = "";
        
        updateLockButton();
        String distance;
        String startStopInfo;
        
        if (routeInfo != null)
        {
            // A successful route info resets the count of failed updates.
            failCount = 0;
            
            startStopInfo = routeInfo.getNextDeparture();// 下次发车时间
            
            if (!routeInfo.getCompany().equals("") && !routeInfo.getFirstTime().equals(""))
            {
                beginEndTime = routeInfo.getCompany() + "--" + routeInfo.getFirstTime();
            }
            else
            {
                beginEndTime = "";
            }
            
            // 更新首末班车信息显示label
            String shouMoInfo = beginEndTime;
            TextView shouMoBanLabel = (TextView) findViewById(R.id.shouMoBanLabel1);
            if (shouMoInfo != null && !shouMoInfo.trim().equals(""))
            {
                shouMoBanLabel.setText("首末班：" + shouMoInfo.trim());
                shouMoBanLabel.setVisibility(View.VISIBLE);
            }
            else
            {
                shouMoBanLabel.setVisibility(View.GONE);
            }
            
            try
            {
                
                // Tells routeInfo the waiting station as a 0-based string; remark "5" becomes "4".
                // buildRouteSummary returns an array: current arrival at [0], next at [1], station
                // count at [2], distance at [4], and extra times at [6] and [7]. The extra times
                // are appended only when non-empty and not starting with "0.00".
                routeInfo.setStartStop(String.valueOf(Integer.parseInt(busLine.getRemark()) - 1));
                
                String[] result = AppUtil2.buildRouteSummary(routeInfo, lockedBusNumber, true);
                
                currentArrival = result[0];
                nextArrival = result[1];
                
                // 如果备份时间存在，则拼出来显示。
                if (!result[6].equals("") && !result[6].startsWith("0.00"))
                {
                    currentArrival = currentArrival + " " + result[6];
                }
                
                if (!result[7].equals("") && !result[7].startsWith("0.00"))
                {
                    nextArrival = nextArrival + " " + result[7];
                }
                
                viaStationCount = result[2];
                
                distance = result[4];
            }
            catch (Exception e)
            {
                // In "zhanpai" mode a failure is counted, a toast appears every third failure in a
                // row, and the method returns without touching any label. In other modes it goes
                // on with an empty distance.
                if (pageMode.equals("zhanpai"))
                {
                    failCount++;
                    if (failCount >= 3)
                    {
                        failCount = 0;
                        AppUtil2.showLongToast(RTimeActivity.this,
                                getResources().getString(R.string.failedgetallroutedata));
                    }
                    return;
                }
                distance = "";
            }
        }
        else
        {
            viaStationCount = "";
            startStopInfo = "";
            distance = "";
        }
        
        if (SettingAlertPopup.stationAlertEnabled)
        {
            // 附近有车在设定站数之内
            if (!viaStationCount.equals("") && !distance.equals("")
                    && (Integer.parseInt(viaStationCount) <= SettingAlertPopup.stationThreshold))
            {
                String carNum = busLine.getCode();
                
                String carInfo = "";
                if (currentArrival.startsWith("已"))
                {
                    carInfo = carNum + currentArrival;
                }
                else
                {
                    carInfo = carNum + "距离" + currentArrival;
                }
                
                if (!alarmActive && !finished)
                {
                    // A new alert needs a key different from the last one and no running
                    // alertTask; the task is kept in alertTask so the next refresh can see it.
                    if (SettingAlertPopup.alertType < 3
                            && !distance.equalsIgnoreCase(lastAlertTarget)
                            && (alertTask == null || alertTask.isCancelled()))
                    {
                        lastAlertTarget = distance;
                        
                        alertTask = new AlarmTask(this,SettingAlertPopup.alertType);
                        alertTask.execute();
                    }
                }
            }
        }
        
        if (SettingAlertPopup.distanceAlertEnabled)
        {
            BusPosition stationInfo = MapSearchActivity.getBusStationInfo(routeInfo);
            // distanceToMe returns -1 when the distance is unknown, which never triggers. The next
            // station's name is the key used to avoid repeat alerts.
            double distanceReal = MapSearchActivity.distanceToMe(stationInfo);
            
            if (distanceReal != -1 && distanceReal < SettingAlertPopup.kmThreshold)
            {
                String nextStation = stationInfo.getComments();
                
                if (!alarmActive && !finished)
                {
                    if (SettingAlertPopup.alertType < 3 && !nextStation.equalsIgnoreCase(lastAlertTarget)
                            && (alertTask == null || alertTask.isCancelled()))
                    {
                        lastAlertTarget = nextStation;
                        
                        new AlarmTask(this,SettingAlertPopup.alertType).execute();
                    }
                }
            }
        }
        
        // 更新车距"已判定为车距等车站"信息显示view
        TextView tv = ((TextView) findViewById(R.id.label2));
        if (!lockedBusNumber.equals(""))
        {
            tv.setText("该车距" + waitingStationLabel);
        }
        else
        {
            tv.setText("最近车辆：");
        }
        
        TextView tv2 = ((TextView) findViewById(R.id.currentArrivalText));
        // Before any route info the empty text becomes the loading string, and afterwards the
        // no-bus string.
        if (currentArrival.equals(""))
        {
            if (routeInfo == null)
            {
                currentArrival = getResources().getString(R.string.loadinglabel);
            }
            else
            {
                currentArrival = getResources().getString(R.string.nobuslabel);
            }
        }
        
        tv2.setText(currentArrival);
        
        currentArrivalText = currentArrival;
        
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.nextbustextlayout);
        TextView tv3 = (TextView) findViewById(R.id.label4);
        TextView tv4 = (TextView) findViewById(R.id.nextArrivalText);
        
        // The next-bus row appears only when there is a next arrival, and the static nextBusInfo
        // follows it.
        if (!nextArrival.equals(""))
        {
            tv4.setText(nextArrival);
            nextBusInfo = nextArrival;
            
            layout.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv4.setVisibility(View.VISIBLE);
        }
        
        else
        {
            nextBusInfo = "";
            
            layout.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
        }
        
        // In SimpleDateFormat the "kk" pattern gives hours 1 to 24.
        String timeTemp = new SimpleDateFormat("yyyy-MM-dd  kk:mm:ss").format(new Date());
        
        if (busLine != null)
        {
            TextView titlelabel = ((TextView) findViewById(R.id.stationtitle));
            
            shareText = titlelabel.getText().toString();
            
            MyTextView fangxiang = ((MyTextView) findViewById(R.id.fangxiang));
            
            // Three phrasings are used: next bus known, bus locked, or nearest bus only. The
            // planned departure is appended after whichever was chosen.
            if (!nextArrival.equals(""))
            {
                shareText = shareText + fangxiang.getText().toString() + ",途经的站点为:" + passedStations + ";\n在"
                        + timeTemp + "的时候,距离等车站 " + busLine.getAddress() + " 最近的车辆:" + currentArrivalText
                        + ",下一辆:" + nextArrival;
            }
            else if (!lockedBusNumber.equals(""))
            {
                shareText = shareText + fangxiang.getText().toString() + ",途经的站点为:" + passedStations + ";\n在"
                        + timeTemp + "的时候,车号为:" + lockedBusNumber + "的车距离" + waitingStationLabel
                        + busLine.getAddress() + " " + currentArrivalText;
            }
            else
            {
                shareText = shareText + fangxiang.getText().toString() + ",途经的站点为:" + passedStations + ";\n在"
                        + timeTemp + "的时候,距离等车站 " + busLine.getAddress() + " 最近的车辆:" + currentArrivalText;
            }
            
            MyTextView startStop = (MyTextView) findViewById(R.id.shouMoBanLabel2);
            if (!startStopInfo.equals(""))
            {
                startStop.setText("下一班计划发车：" + startStopInfo);
                startStop.setVisibility(View.VISIBLE);
                
                shareText = shareText + "\n" + "下一班计划发车：" + startStopInfo;
            }
            else
            {
                startStop.setVisibility(View.GONE);
            }
            
            MyTextView myTextView = (MyTextView) findViewById(R.id.busfeelabel);
            // The fare row is shown only when the fare is not blank.
            if (routeInfo != null && !routeInfo.getFare().trim().equals(""))
            {
                myTextView.setText("票价：" + routeInfo.getFare().trim());
                myTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                myTextView.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 加载附近站点
     */
    public final void showNearbyStations(int stationIndex)
    {
        if (!MapSearchActivity.isStationDataLoaded())
        {
            targetStationOrder = stationIndex;
            
            dialogDismissed = false;
            loadingDialog = new CustomDialogBuilder(this).setMessage(getResources().getString(R.string.loadinglabel))
                    .setPositiveButton(R.string.cancelstr, new RTimeRetryListener(this) ).setCancelable(false).show();
            
            mapRequest = new HttpRequestTask(AppUtil2.serverAddress, 26, MapSearchActivity.currentRecord, this);
            
            uiHandler.post(new RefreshTask(this));
        }
        else
        {
            openStationNearby(stationIndex);
        }
    }
    
    /**
     * 打开附近站点列表界面
     */
    void openStationNearby(int stationIndex)
    {
        // An index outside MapSearchActivity.stationPoints opens nothing.
        if (MapSearchActivity.stationPoints != null && MapSearchActivity.stationPoints.size() > stationIndex)
        {
            String lat = String.valueOf(MapSearchActivity.stationPoints.elementAt(stationIndex).getLatitude());
            String lng = String.valueOf(MapSearchActivity.stationPoints.elementAt(stationIndex).getLongitude());
            
            String address_name = MapSearchActivity.stationPoints.elementAt(stationIndex).getName();
            
            Intent intent = new Intent(this, NearByActivity.class);
            Bundle bundle = new Bundle();
            
            bundle.putString("lat", lat);
            bundle.putString("lng", lng);
            bundle.putString("address_name", address_name);
            bundle.putString("StationIndex", String.valueOf(stationIndex));
            
            intent.putExtras(bundle);
            
            startActivity(intent);
        }
    }
    
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu)
    {
        // busLine must be non-null. Add or delete collection shows according to whether this exact
        // line, direction, station and order are saved, and vehicle list or unlock shows according
        // to the lock.
        super.onPrepareOptionsMenu(menu);
        
        int index = indexOfCollection(busLine.getCode(), busLine.getPhone(), busLine.getAddress(), busLine.getRemark());
        
        if (index == -1)
        {
            menu.findItem(1).setVisible(true);
            menu.findItem(2).setVisible(false);
        }
        else
        {
            menu.findItem(1).setVisible(false);
            menu.findItem(2).setVisible(true);
        }
        
        if (lockedBusNumber.equals(""))
        {
            menu.findItem(5).setVisible(true);
            menu.findItem(6).setVisible(false);
        }
        else
        {
            menu.findItem(5).setVisible(false);
            menu.findItem(6).setVisible(true);
        }
        
        if (AppUtil2.alwaysEnabled())
        {
            menu.findItem(14).setVisible(true);
        }
        else
        {
            menu.findItem(14).setVisible(true);
        }
        
        return true;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // These item ids are the case values onOptionsItemSelected switches on.
        super.onCreateOptionsMenu(menu);
        
        menu.add(Menu.NONE, 1, 0, "添加收藏");
        menu.add(Menu.NONE, 2, 0, "删除收藏");
        menu.add(Menu.NONE, 31, 0, "地图模式");
        menu.add(Menu.NONE, 5, 0, "车辆列表");
        menu.add(Menu.NONE, 6, 0, getResources().getString(R.string.gchlabel));
        menu.add(Menu.NONE, 4, 0, "有话要说");
        menu.add(Menu.NONE, 9, 0, "好友分享");
        
        menu.add(Menu.NONE, 14, 0, "预约推送");
        
        menu.add(Menu.NONE, 11, 0, "反向查询");
        menu.add(Menu.NONE, 21, 0, getResources().getString(R.string.mycollect));
        
        menu.add(Menu.NONE, 7, 0, "小贴士");
        menu.add(Menu.NONE, 13, 0, "首页");
        menu.add(Menu.NONE, 12, 0, "退出");
        
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case 14:
            {
                // 已登录时打开预约推送界面，否则进入注册
                boolean bLogin = HttpRequestTask.isPhoneIdSet();
                // Needs a phone id; otherwise the user is sent to registration. The station list
                // string is attached only when non-empty.
                if (bLogin)
                {
                    // 在此打开预约线路推送Activity
                    ContentItem recordItem = new ContentItem();
                    
                    recordItem.setName(HttpRequestTask.phoneId);
                    recordItem.setUrl(busLine.getCode());
                    recordItem.setSummary(busLine.getPhone());
                    if (!passedStations.equals(""))
                    {
                        recordItem.setIcon(passedStations);
                    }
                    recordItem.setTitle(busLine.getAddress());
                    
                    Intent tmpIntent = new Intent();
                    tmpIntent.putExtra("AppointmentItem", recordItem.toBytes());
                    tmpIntent.putExtra("IsModifyAppointment", false);
                    tmpIntent.setClass(RTimeActivity.this, AppointmentDetailActivity.class);
                    startActivity(tmpIntent);
                }
                else
                {
                    AppUtil2.openRegister(this);
                }
                
                break;
            }
            
            case 1:
            {
                if (stationList == null || stationList.isEmpty())
                {
                    break;
                }
                // The label has the form code(first → last), for example 12(A → F). It needs a
                // non-empty stationList.
                String labelStation = (busLine.getCode() + "(" + stationList.elementAt(0).getName() + " → "
                        + stationList.elementAt(stationList.size() - 1).getName() + ")");
                
                String pBusType = busLine.getCode();
                
                addCollection(this, busLine.getPhone(), busLine.getAddress(), busLine.getRemark(), labelStation);
                break;
            }
            
            case 2:
            {
                String busNumber = busLine.getCode();
                String stationIndex = busLine.getPhone();
                String stationName = busLine.getAddress();
                String stationNum = busLine.getRemark();
                
                // All four of code, direction, station name and order must match the saved record,
                // and direction and order must be numeric for the online sync record.
                int index = indexOfCollection(busNumber, stationIndex, stationName, stationNum);
                
                if (index != -1)
                {
                    if (ZhanPaiCollectionActivity.onlineSync)
                    {
                        // With online sync on, a version-1 payload describing the record is posted
                        // to a new main-thread Handler before the local delete.
                        VersionedPayload req3 = new VersionedPayload();
                        req3.setVersion(1);
                        SegmentRecord tmpRecord = new SegmentRecord();
                        tmpRecord.setLabel(busNumber);
                        tmpRecord.setOrder(Integer.parseInt(stationIndex));
                        tmpRecord.setCount(Integer.parseInt(stationNum));
                        tmpRecord.setDetail(stationName);
                        
                        req3.setHeader(tmpRecord);
                        TaskThreadStarter runnable1 = new TaskThreadStarter(req3);
                        
                        Handler handler = new Handler();
                        handler.post(runnable1);
                    }
                    
                    ZhanPaiCollectionActivity.collectionChanged = true;
                    
                    boolean success = ZhanPaiCollectionActivity.deleteCollection(this, index);
                    
                    if (success)
                    {
                        Toast.makeText(this, "删除了一条收藏", Toast.LENGTH_SHORT).show();
                    }
                    
                }
                
                break;
            }
            
            case 9:
            {
                AppUtil2.showShareDialog(this, "公交实时信息", shareText);
                break;
            }
            case 4:
            {
                if (busLine != null)
                {
                    TextView lineTextView = (MyTextView) findViewById(R.id.fangxiang);
                    String line = "线路：" + busLine.getCode() + "  " + lineTextView.getText().toString();
                    
                    Intent intent = new Intent();
                    intent.putExtra("AdviceInfo", line);
                    intent.putExtra("HomeMenuVisibilty", View.VISIBLE);
                    
                    intent.setClass(this, AdviceActivity.class);
                    startActivity(intent);
                }
                
                break;
            }
            case 5:
            {
                lockBus(null);
                break;
            }
            
            case 6:
            {
                unlockBus();
                
                break;
            }
            
            case 7:
            {
                // 小贴士
                Intent intent = new Intent();
                
                // The texts and icons each have 11 entries.
                intent.putExtra("HelpInfo", getHelpTexts());// 帮助信息内容
                
                intent.putExtra("HelpIcon", new int[]
                    { 
                        R.drawable.kai, R.drawable.ditieicon, R.drawable.seat,
                        R.drawable.busstop, R.drawable.iconchat, R.drawable.busiconbt2,
                        R.drawable.power, R.drawable.seat, R.drawable.uparrow2,
                        R.drawable.timeicon, R.drawable.seat
                    });
                
                intent.setClass(this, GeneralHelpActivity.class);
                startActivity(intent);
                break;
            }
            
            case 8:
            {
                // busLine's remark is 1-based and showNearbyStations takes a 0-based index.
                showNearbyStations(Integer.parseInt(busLine.getRemark()) - 1);
                
                break;
            }
            case 10:// 查询本线路详细
            {
                if (busLine != null)
                {
                    Intent intent = new Intent();
                    intent.putExtra("BusLineQueryParam", busLine.toBytes());
                    intent.putExtra("BeginEndTime", beginEndTime == null ? "" : beginEndTime);
                    intent.putExtra("title", busLine.getCode() + "的站点信息");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(this, StationsResultActivity.class);
                    startActivity(intent);
                    
                    // Opening the station list replaces this screen, so it finishes with
                    // RESULT_OK.
                    finishWithResult(true);// 结束该activity
                }
                
                break;
            }
            
            case 11:// 反向查询
            {
                switchDirection(false);
                
                break;
            }
            
            case 13:
            {
                // The alarm is stopped before finishing so it does not keep ringing while the main
                // tab host is brought forward.
                stopAlarm();
                
                finishWithResult(true);
                Intent intent = new Intent(this, MainTabHostActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                
                break;
            }
            
            case 12:
            {
                confirmExit();
                break;
            }
            
            case 21:// 我的收藏
            {
                MainActivity.openCollections(this);
                
                break;
            }
            
            case 31:
            {
                // Posting mapOpenTask lets the dialog show before the task runs on a later pass of
                // the main loop.
                showLoadingDialog("正在打开地图，请稍等。。。");
                uiHandler.post(mapOpenTask);
                
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * 锁定车号
     */
    final void lockBus(String presetBusNumbers)
    {
        if (routeInfo == null)
        {
            Toast.makeText(this, "暂无可锁定的车辆", Toast.LENGTH_SHORT).show();
            return;
        }
        if (stationList != null)
        {
            if (routeInfo.getStops().getStations().size() == 0)
            {
                Toast.makeText(this, "暂无可锁定的车辆", Toast.LENGTH_SHORT).show();
                return;
            }
            
            StationList slist = new StationList();
            slist.setStations(stationList);
            
            final Intent intent = new Intent();
            intent.setClass(this, LockBusNumberActivity.class);
            
            final Bundle bundle = new Bundle();
            bundle.putByteArray("RouteRTimeInfo", routeInfo.toBytes());
            bundle.putString("AllStations", passedStations);
            bundle.putByteArray("BusLineQueryParam", busLine.toBytes());
            
            if (presetBusNumbers != null && !presetBusNumbers.equals(""))
            {
                bundle.putString("BusNumberArray", presetBusNumbers);
            }
            
            intent.putExtras(bundle);
            
            startActivity(intent);
        }
    }
    
    /**
     * 取消锁定车号
     */
    final void unlockBus()
    {
        // Clearing the lock first makes reloadData send the route query. Both alert keys are reset
        // so alerts start fresh for the unlocked view.
        lockedBusNumber = "";
        waitingStationLabel = "等车站：";
        
        showLoadingDialog(getResources().getString(R.string.loadinglabel));
        
        reloadData();
        
        lastAlertTarget = "-1";
        MapSearchActivity.lastAlertStation = "-1";
    }
    
    /**
     * 切换方向
     */
    void switchDirection(boolean openMapTab)
    {
        // Direction "1" becomes "2", and any other value becomes "1"; for example "2" and "0" both
        // become "1". The other busLine fields are copied into a new record, a new RTimeActivity
        // is started with it, and this one finishes.
        if (busLine != null)
        {
            Intent intent = new Intent();
            
            String gui = busLine.getPhone();
            if (gui.equals("1"))
            {
                gui = "2";
            }
            else
            {
                gui = "1";
            }
            
            SettingsRecord line = new SettingsRecord();
            line.setName(busLine.getName());
            line.setEnabled(busLine.isEnabled());
            line.setCode(busLine.getCode());
            line.setAddress(busLine.getAddress());
            line.setRemark(busLine.getRemark());
            line.setPhone(gui);
            
            intent.putExtra("BusLineQueryParam", line.toBytes());
            intent.putExtra("FirstOpenMapTab", openMapTab);
            intent.setClass(this, RTimeActivity.class);
            startActivity(intent);
            
            finishWithResult(true);
        }
    }
    
    /**
     * 返回选择的结果
     */
    public final void finishWithResult(boolean success)
    {
        // Cancels the refresh, stops the alarm, tells the map search to finish and sets the
        // result. finish() still runs when any of these throws.
        try
        {
            dismissDialog();
            uiHandler.removeCallbacks(refreshTask8);
            stopAlarm();
            
            Intent intent = new Intent();
            
            sendBroadcast(new Intent(AppUtil2.finishMapSearchAction));
            
            setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        }
        catch (Exception e)
        {
        }
        
        finish();
    }
    
    /*
     * 帮助信息
     */
    private String[] getHelpTexts()
    {
        String stat = "等车站";
        try
        {
            // Keeps the first three characters of the label, and substring throws when the label
            // is shorter, which leaves the default. Example: the default label gives "等车站".
            stat = waitingStationLabel.substring(0, 3);
        }
        catch (Exception e)
        {
        }
        
        return new String[]
            {
                "表示公交车辆正开往前方站点，点击它可对车辆锁定", 
                "表示公交车辆已到达该站点，点击它可对车辆锁定", 
                "点击站点名可将该站设置为" + stat,
                "点击该图标可查询相应站点周边分类信息", 
                "点击该图标可查询经过相应站点的所有线路实时数据", 
                "点击该图标可进入地图查看车辆运行位置",
                getResources().getString(R.string.anniutishi1), getResources().getString(R.string.anniutishi2),
                "点击该按钮可将" + stat + "置于屏幕中间，方便您查看车辆", 
                "反向查询：您可以直接在实时界面下查询该线路相反方向在相同站名等车站的实时信息（注：相反方向线路不一定经过相同站名的车站）",
                "关于实时响铃提醒：只要不关闭站牌模式页面或地图模式页面，您可以将程序置于后台，当车辆进入预设范围内时，程序将自动给您响铃提醒" 
            };
    }
    
    /**
     * 判断某站点是否已经加入收藏
     */
    public static int indexOfCollection(String busNum, String stationIndex, String stationName, String stationCount)
    {
        // Compares line name, direction (order), station name (detail) and station order (count)
        // as strings ignoring case. Returns the first matching index, or -1.
        for (int i = 0; i < ZhanPaiCollectionActivity.collections.size(); ++i)
        {
            SegmentRecord copyRecord = ZhanPaiCollectionActivity.collections.elementAt(i);
            if (ZhanPaiCollectionActivity.getCollectionLineName(i).equalsIgnoreCase(busNum)
                    && String.valueOf(copyRecord.getOrder()).equalsIgnoreCase(stationIndex)
                    
                    && copyRecord.getDetail().equalsIgnoreCase(stationName)
                    && String.valueOf(copyRecord.getCount()).equalsIgnoreCase(stationCount))
            {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * 添加收藏
     */
    public static void addCollection(Context context, String direction, String stationName, String stationNum,
            String busLineName)
    {
        // Direction and station order must parse as ints. The sync with code 51 and the toast
        // happen only when the local add succeeds.
        ZhanPaiCollectionActivity.collectionChanged = true;
        
        SegmentRecord copyRecord = new SegmentRecord();
        copyRecord.setLabel(busLineName);
        copyRecord.setDetail(stationName);
        copyRecord.setOrder(Integer.parseInt(direction));
        copyRecord.setCount(Integer.parseInt(stationNum));
        
        boolean success = ZhanPaiCollectionActivity.addCollection(context, copyRecord);
        
        if (success)
        {
            ZhanPaiCollectionActivity.syncBoard(51, copyRecord);
            Toast.makeText(context, "增加了一条收藏", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        System.out.println("bActivityHasStoped为false");
        // Being back in front stops the background reminder count, and any pending notification
        // with id 0 is removed.
        inBackground = false;
        
        if (needsRefresh)
        {
            restartQuery(false);
        }
        
        if (notificationManager != null)
        {
            notificationManager.cancel(0);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes with RESULT_OK, and the key is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finishWithResult(true);// 结束该activity
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public final void dismissDialog()
    {
        // cancel runs before dismiss, and the reference is cleared so the next call does nothing.
        if (dialogBuilder != null)
        {
            dialogBuilder.cancel();
            dialogBuilder.dismiss();
            dialogBuilder = null;
        }
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        
        System.out.println("bActivityHasStoped为true");
        inBackground = true;
    }
    
    @Override
    public final void onData(int type, byte[] data)
    {
        pendingType = type;
        pendingData = data;
        
        if (!finished)
        {
            uiHandler.post(updateTask);
        }
        
    }
    
    @Override
    public final void onStatus(int type)
    {
        // A status without data sets forceRefresh and clears pendingData, so updateTask sees a
        // status-only update.
        forceRefresh = true;
        
        pendingType = type;
        pendingData = null;
        
        if (!finished)
        {
            uiHandler.post(updateTask);
        }
    }
    
    /**
     * 显示提示信息
     */
    void showConditionalDialog(String message, boolean lockByTouch, boolean isLiveAlert)
    {
        new CustomDialogBuilder(this).setTitle("提示").setMessage(message).setPositiveButton("知道了",
                new RTimeConditionalClickListener(this, isLiveAlert, lockByTouch)
             ).setCancelable(false).create().show();
    }
    
    @Override
    public final void confirmExit()
    {
        new CustomDialogBuilder(this).setMessage(
                "是否退出" + getResources().getString(R.string.app_name) + "？").setPositiveButton("是",
                new RTimeHomeClickListener(this) ).setNegativeButton(
                "否",
                new RTimeNoOpClickListener(this) ).create().show();
    }
    
    void broadcastRouteInfo()
    {
        // Nothing is sent until some route info exists.
        if (routeInfo != null)
        {
            Intent intent = new Intent(AppUtil2.refreshRealtimeAction);
            intent.putExtra("RouteRTimeInfo", routeInfo.toBytes());
            sendBroadcast(intent);
        }
    }
    
    void startRefreshAnimation()
    {
        // Three full turns (1080°) around the centre take 1500 ms at a steady speed, and fillAfter
        // keeps the final angle.
        RotateAnimation animation = new RotateAnimation(0, 1080, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        
        animation.setDuration(1500);// 设置动画持续时间
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        
        refreshButton.startAnimation(animation);
        
        animation.setAnimationListener(new RTimeAnimationListener(this) );
    }
    
    
    /**
     * Shared by findNearestStation, buildStationItems and bindStationsFromNames; each caller
     * resets them to -1 and 0 before scanning.
     */
    int nearestStationIndex = -1;
    int nearestDistance = 0;
    
    Runnable mapOpenTask = new RTimeOpenMapTask(this);
    
    /**
     * The runnable removed and reposted to drive the repeating refresh; updateTask below handles
     * each stored reply.
     */
    Runnable refreshTask8 = new RTimeThreadStarter(this);
    
    Runnable updateTask = new RealTimeRefresher(this);
    
    SynthesizerPlayerListener speechListener = new SpeechPlayerCallback(this);
    
 
}
