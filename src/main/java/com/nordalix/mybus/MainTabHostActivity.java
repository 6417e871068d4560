/*
 * Hosts the app's main screen: a two-tab TabHost, a side menu that slides in on drag, the function
 * tiles, and the account, news and update badges. onCreate builds all of this only when a session
 * token exists; otherwise it sends the user to city selection. Server replies arrive through
 * onData keyed by request number, update stored station and route versions, and fan out as
 * broadcasts that BroadcastReceiverHelper instances feed back into this activity. Push payloads,
 * NFC tags and scan results are parsed into station or route targets and opened as other
 * activities.
 */
package com.nordalix.mybus;

import android.app.ActivityGroup;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.brinevik.android.sdk.HdmManager;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CityConfig;
import com.nordalix.mybus.defines.CityConfig2;
import com.nordalix.mybus.defines.ContactForm;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.InfoItem;
import com.nordalix.mybus.defines.MyLinearLayout;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.defines.RouteSummary;
import com.nordalix.mybus.defines.StationInfo;
import com.nordalix.mybus.defines.StyledDialog;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.defines.TitleTicker;
import com.nordalix.mybus.dataflow.FlowDialogBuilder;
import com.nordalix.mybus.dataflow.FlowPackage;
import com.nordalix.mybus.ecard.ECardSearchActivity;
import com.nordalix.mybus.ecard.JxECardBigMainActivity;
import com.nordalix.mybus.ecard.JxECardHostActivity;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.AppUtils;
import com.nordalix.mybus.utils.RequestSender;
import com.nordalix.mybus.utils.ToastUtils;
import com.nordalix.mybus.utils.UpdateChecker;
import com.nordalix.mybus.utils.StatusChecker;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainTabHostActivity extends ActivityGroup implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, 
		OfflineMapManager.OfflineMapDownloadListener,
		PacketListener {

	/**
	 * Public and static. It is set only in the session-token branch of onCreate, so it stays null
	 * on the city-selection path, which onNewIntent checks for.
	 */
	public static TabHost tabHost;

	/**
	 * Holds the dialog from the latest showBusyDialog call; each call replaces the previous
	 * reference.
	 */
	static CustomDialogBuilder busyDialog;

	/**
	 * Set by checkGpsCity the first time it prompts. Because the field is static, the GPS prompt
	 * is limited to once per process unless other code clears it.
	 */
	public static boolean gpsDialogShown = false;

	/**
	 * Assigned near the end of onCreate and used by exitApp to call onDestroy; it points at the
	 * most recently created activity.
	 */
	public static MainTabHostActivity instance = null;

	public static boolean stationUpdated = false;

	/**
	 * 离线地图下载管理器
	 */
	public static OfflineMapManager offlineMapManager = null;
	/**
	 * 全部离线地图列表界面
	 */
	public static OfflineMapCitysActivity offlineMapCitysActivity = null;

	private static boolean initFlag = false;
	
	public static NfcAdapter nfcAdapter = null;

	/**
	 * Shared zero-length array handed to AppUtils.startsWithAny, both for the monthly flow check
	 * in onCreate and for loginCheckLayout visibility in refreshSideMenu.
	 */
	public static String[] emptyStringArray = new String[0];

	/**
	 * Side menu width in pixels. slideMenu places the side menu at menuWidth plus the content's
	 * left margin, and half of this width is the threshold where a released drag settles.
	 */
	int menuWidth;

	private GestureDetector gestureDetector;
	MyLinearLayout mainSlideLayout; // 包括了主菜单及主内容区域
	RelativeLayout mainContentLayout;
	LinearLayout sideMenuLayout;
	ImageView lineLogoArrow;
	private View zhanZhanView;
	private View zhanZhanPressed;
	private View routeView;
	private View routePressed;
	private View mapSearchView;
	private View mapSearchPressed;

	View busNumberView;
	private View busNumberPressed;
	private View stationIconNormal;
	private View stationIconPressed;
	private View stationView;
	private View stationTextNormal;
	private View stationTextPressed;

	private ImageButton leftTabButton;
	private TextView leftTabText;
	private ImageButton middleTabButton;
	private TextView middleTabText;
	private ImageButton rightTabButton;
	private TextView rightTabText;

	private ImageView lineLogo;
	private TextView lineLogoText;
	private ImageView lineLogoPressed;

	View moreTabView;
	View customView;
	private View customPressed;
	TextView ecardLabel;
	TextView ecardLabelRight;
	
	private PendingIntent pendingIntent;
	private IntentFilter[] nfcFilters;
	private String[][] nfcTechLists;

	RelativeLayout selectCityLayout;
	RelativeLayout mainActionLayout;
	RelativeLayout dialogOpenLayout;
	RelativeLayout settingLayout;
	RelativeLayout offlineMapLayout;
	RelativeLayout newsListLayout;
	RelativeLayout adviceLayout;
	RelativeLayout shareLayout;
	RelativeLayout tabActionLayout;
	RelativeLayout demoLayout;
	RelativeLayout loginCheckLayout;
	RelativeLayout scanLayout;
	RelativeLayout aboutLayout;
	RelativeLayout staticActionLayout;
	TextView accountNameText;
	TextView titleText;
	TextView accountTitleText;
	TextView accountLabelText;
	TextView versionText;

	/**
	 * Started on every resume and stopped on every stop; it stays null when onCreate took the
	 * city-selection branch.
	 */
	private TitleTicker statsTimer = null;

	/**
	 * Shared by requestStationVersion and requestAdviceCount; each call overwrites the previous
	 * task reference.
	 */
	HttpRequestTask requestTask = null;

	HttpRequestTask secondRequestTask = null;

	/**
	 * One receiver per broadcast action. All stay null unless a session token existed in onCreate,
	 * and onDestroy unregisters only the non-null ones.
	 */
	private MainTabHostActivity$BroadcastReceiverHelper stationReceiver = null;
	private MainTabHostActivity$BroadcastReceiverHelper dataflowReceiver = null;
	private MainTabHostActivity$BroadcastReceiverHelper lineReceiver = null;
	private MainTabHostActivity$BroadcastReceiverHelper networkReceiver = null;

	private MainTabHostActivity$BroadcastReceiverHelper pushTagReceiver = null;
	private MainTabHostActivity$BroadcastReceiverHelper networkStateReceiver = null;
	private MainTabHostActivity$BroadcastReceiverHelper dataflowPushReceiver = null;
	private MainTabHostActivity$BroadcastReceiverHelper customBusReceiver = null;
	
	private LayoutInflater inflater = null;

	/**
	 * Created with the activity, so runnables posted from onCreate, handlePushIntent and onData
	 * run on that thread's looper.
	 */
	Handler uiHandler = new Handler();

	public Button newsButton = null; // 新闻列表按钮

	/**
	 * 侧边栏
	 **/
	boolean slideEnabled = false;
	/**
	 * How far the content can move left; slideMenu clamps the content's left margin between minus
	 * this value and zero.
	 */
	int maxSlideOffset = 0;
	/**
	 * True while a scroll is moving the menu and neither limit has been reached. onTouch reads it
	 * on ACTION_UP to decide whether to animate the menu into place.
	 */
	private boolean dragging = false;

	private float dragOffset;

	/**
	 * The last view passed to onTouch. The gesture callbacks receive no view, so they read this
	 * instead.
	 */
	private View touchedView = null;

	UpdateChecker updateChecker;

	/**
	 * Set in onPause and cleared in onResume; checkGpsCity shows no dialog while it is true.
	 */
	private boolean paused; 

	boolean destroyed = false;

	private InfoItem stationInfo;

	/**
	 * The local station data version, captured by requestStationVersion. onData key 88 compares
	 * the server's description against it, so the request must be made before its reply is
	 * handled.
	 */
	private String stationVersion;

	/**
	 * The local route version that onData key 141 compares with the server's route name; it must
	 * hold a value before that reply arrives.
	 */
	String lineVersion;
	private RouteSummary lineSummary;

	private MainTabSyncHandler stationHandler = new MainTabSyncHandler(this);

	/**
	 * Set to true by the receiver when a station sync begins.
	 */
	boolean stationDataChanged = false;

	/**
	 * Push消息传递的参数
	 **/
	String pushContent = "";
	String pushCity = ""; // 推送通知消息携带的城市代码
	String pushRoute = ""; // 推送的线路名称
	String pushDirection = ""; // 推送的线路方向
	String pushStation = ""; // 推送的线路站点名称

	/**
	 * Stays -1 until a type 3 push supplies an id. The push fields are never cleared here, so a
	 * later push that lacks a key keeps the earlier value.
	 */
	int pushId = -1;
	String pushImgType = "";
	String pushClickUrl = "";

	/**
	 * 首次显示时处理启动Intent中的NFC数据
	 **/
	private boolean firstResume = true;

	/**
	 * 待显示的新闻内容
	 **/
	StationInfo newsItem = null;

	/**
	 * Created by initFlowDialog; showDataflowDialog uses it, so initFlowDialog must run first.
	 */
	FlowDialogBuilder dataflowDialog;

	/**
	 * Filled by parseDataflow in step with dataflowNames: the description of the package at index
	 * i is stored at index i of dataflowNames.
	 */
	private List<FlowPackage> dataflowItems;
	List<String> dataflowNames;
	SummaryInfo summaryInfo;

	/**
	 * The deal_type from the last successful parseDataflow, passed to the flow dialog along with
	 * the packages.
	 */
	private String dealType = "";

	public LocationTracker locationTracker;

	public boolean busyFlag = false;

	MainTabMessageHandler receiverCallbacks = new MainTabMessageHandler(this, (byte) 0);

	/**
	 * Set through disableDataflow. While it is true, onData key 170 replies are dropped instead of
	 * being re-broadcast.
	 */
	boolean dataflowDisabled = false;

	private Handler dataflowHandler = new TabHostMessageHandler(this);

	/**
	 * Each task is created once per activity and posted repeatedly; for example, delayedRefresh is
	 * posted on every resume and after each station reply.
	 */
	Runnable showPendingRunnable = new ShowPendingDialogRunnable(this);

	Runnable busLineRedirect = new BusLineRedirectTask(this);

	Runnable adviceLaunch = new AdviceLaunchTask(this);

	Runnable pushAction = new PushActionTask(this);

	Runnable activityInit = new ActivityInitTask(this);

	Runnable delayedRefresh = new DelayedRefreshTask(this);

	Runnable runnerStart = new RunnerStartTask(this);

	Runnable updateStart = new UpdateStartTask(this);

	Runnable statusRunnable = new TabHostStatusRunnable(this);

	static void enableSlide(MainTabHostActivity activity) {
		activity.slideEnabled = true;
	}

	static void disableDataflow(MainTabHostActivity activity) {
		activity.dataflowDisabled = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maintabhost);
		
		dataflowItems = new ArrayList<FlowPackage>();
		dataflowNames = new ArrayList<String>();

		inflater = LayoutInflater.from(this);

		// HttpRequestTask keeps the connectivity manager and handset model in static fields, so
		// both are set before any request task is created below.
		HttpRequestTask.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		try {
			new Build();
			HttpRequestTask.handsetType = Build.MODEL;
			// A null or empty model becomes an empty string, and any failure while reading it
			// gives the same result.
			if (HttpRequestTask.handsetType == null
					|| HttpRequestTask.handsetType.equals("")) {
				HttpRequestTask.handsetType = "";
			}
		} catch (Exception ee) {
			HttpRequestTask.handsetType = "";
		}

		ParamStore.loadParams(this);

		AppUtil2.enablePush = false;

		try {
			// Offline map manager creation may throw; a failure leaves offlineMapManager null.
			// offlineMapCitysActivity is reset so download callbacks find no earlier list screen.
			offlineMapManager = new OfflineMapManager(this, this);
			offlineMapCitysActivity = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			HdmManager.init(getApplication());
		} catch (Exception e) {
		}

		// A non-empty session token builds the full screen. A null or empty token sends the user
		// to SelectCityActivity with MustSelect set and finishes this activity.
		if (AppUtil2.sessionToken != null && !AppUtil2.sessionToken.equals("")) {
			// Eight receivers are registered, one action each, all dispatching through the same
			// onReceive; each has a matching unregister in onDestroy.
			stationReceiver = new MainTabHostActivity$BroadcastReceiverHelper(this, this);
			stationReceiver.registerAction(AppUtil2.gpsUpdateAction);

			dataflowReceiver = new MainTabHostActivity$BroadcastReceiverHelper(this, this);
			dataflowReceiver.registerAction(AppUtil2.beginSyncStationsAction);

			lineReceiver = new MainTabHostActivity$BroadcastReceiverHelper(this, this);
			lineReceiver.registerAction(AppUtil2.beginSyncRoutesAction);

			networkReceiver = new MainTabHostActivity$BroadcastReceiverHelper(this, this);
			networkReceiver.registerAction(AppUtil2.newTipCheckedAction);

			pushTagReceiver = new MainTabHostActivity$BroadcastReceiverHelper(this, this);
			pushTagReceiver.registerAction(AppUtil2.userIdObtainedAction);

			networkStateReceiver = new MainTabHostActivity$BroadcastReceiverHelper(this, this);
			networkStateReceiver.registerAction(AppUtil2.dataCommExceptionAction);

			dataflowPushReceiver = new MainTabHostActivity$BroadcastReceiverHelper(this, this);
			dataflowPushReceiver.registerAction(AppUtil2.userDataflowAction);
			
			customBusReceiver = new MainTabHostActivity$BroadcastReceiverHelper(this, this);
			customBusReceiver.registerAction(AppUtil2.yaoYiYaoAction);

			// CityConfig2 applies the city only when CityConfig.applyCity returns false.
			if (!CityConfig.applyCity(this, AppUtil2.sessionToken)) {
				CityConfig2.applyCity(this, AppUtil2.sessionToken);
			}

			// News titles, ads and the delayed tab/station version check each start on their own
			// thread, so onCreate does not wait for them.
			new Thread(new StartNewsTitleServiceRunnable(this), "线程").start();

			new Thread(new StartAdReadServiceRunnable(this), "读取广告线程").start();

			// A failure to create the tracker is swallowed and leaves locationTracker null;
			// onDestroy checks for that before stopping it.
			try {
				locationTracker = new LocationTracker(this);

			} catch (Exception e) {

			}

			new Thread(new DelayedTabInitRunnable(this), "启动静态站点数据版本检查线程")
					.start();

			tabHost = (TabHost) findViewById(R.id.tabHost);

			// TabHost must be set up with the local activity manager before tabs whose content is
			// an Intent can be added.
			tabHost.setup(getLocalActivityManager());

			// Tab 0 hosts MainActivity and tab 1 hosts MoreActivity; OpenTabIndex in onNewIntent
			// selects tabs by this order.
			TabHost.TabSpec busTab = tabHost.newTabSpec("BusActivity");
			View layout = inflater.inflate(
					R.layout.main_at2moretabsteplevel, null);
			busTab.setIndicator(layout);
			Intent intent = new Intent(this, MainActivity.class);
			busTab.setContent(intent);
			tabHost.addTab(busTab);

			TabHost.TabSpec moreTab = tabHost.newTabSpec("MoreActivity");
			// moreTabView is kept in a field because refreshSideMenu looks up its new_tip badge.
			moreTabView = inflater.inflate(R.layout.main_at4moretabsteplevel, null);
			moreTab.setIndicator(moreTabView);
			Intent moreIntent = new Intent(this, MoreActivity.class);
			moreTab.setContent(moreIntent);
			tabHost.addTab(moreTab);

			tabHost.setCurrentTab(0);
			AppUtil2.initDefaults();
			setTitle(AppUtil2.appDisplayName);
			statsTimer = new TitleTicker(this);

			String monthText = new SimpleDateFormat("MM").format(new Date());
			String dayText = new SimpleDateFormat("dd").format(new Date());

			int dayOfMonth = Integer.parseInt(dayText);

			boolean dataflowDialogEnabled = false;
			// The flow check is allowed once the day of the month is past 10 and the month stored
			// in pendingRoute differs from the current one. For example, month "05" with
			// pendingRoute "04" on day 12 enables it, while day 10 or pendingRoute "05" does not.
			// parseDataflow with execute true stores the current month back, which limits the
			// prompt to once a month.
			if (!monthText.equals(AppUtil2.pendingRoute) && dayOfMonth > 10) {
				dataflowDialogEnabled = true;
			}

			// Besides the date rule, AppUtils.startsWithAny must accept the empty array before the
			// delayed request thread starts.
			if (dataflowDialogEnabled
					&& AppUtils.startsWithAny(emptyStringArray)) {
				new Thread(new DelayedNetworkRequestRunnable(this),
						"启动用户流量包月检查线程").start();
			}

			System.out.println("MainTabHostActivity创建");
		} else {
			Intent intent = new Intent();
			intent.setClass(this, SelectCityActivity.class);

			intent.putExtra("MustSelect", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);
			// finish() does not leave onCreate; the NFC setup and view wiring below run in both
			// branches.
			finish();
		}
		
		// NFC前台调度
		try {
			// getDefaultAdapter returns null on devices without NFC. Any failure in this block is
			// printed, and foreground dispatch is enabled later in onResume.
			nfcAdapter = NfcAdapter.getDefaultAdapter(this);
			// SINGLE_TOP makes tag intents come back to this running instance through onNewIntent
			// instead of starting a second copy.
			pendingIntent = PendingIntent.getActivity(
	                this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
			IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
	        IntentFilter techDetected = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
	        IntentFilter tagDetected = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
	        try {
	        	// The NDEF filter matches any MIME type. A malformed type is rethrown as
	        	// unchecked, and the outer catch then prints it.
	        	ndef.addDataType("*/*");
	        } catch (IntentFilter.MalformedMimeTypeException e) {
	        	throw new RuntimeException("fail", e);
	        }
	        nfcFilters = new IntentFilter[] {ndef, techDetected, tagDetected};
	        // With a single inner array, a tag must support NfcA, Ndef and IsoDep together to
	        // match through the tech list.
	        nfcTechLists = new String[][] { new String[] { NfcA.class.getName(),
        	Ndef.class.getName(), IsoDep.class.getName() } };
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Assigned in both branches, including after finish() on the city-selection path.
		instance = this;

		newsButton = (Button) findViewById(R.id.main_newbutton);
		newsButton.setOnClickListener(new NewsListOpenClickListener(this));

		leftTabButton = (ImageButton) findViewById(R.id.main_at1moretabsteplevel);
		leftTabText = (TextView) findViewById(R.id.main_label1steplevel);

		middleTabButton = (ImageButton) findViewById(R.id.main_at2moretabsteplevel);
		middleTabText = (TextView) findViewById(R.id.main_label2steplevel);

		rightTabButton = (ImageButton) findViewById(R.id.main_at4moretabsteplevel);
		rightTabText = (TextView) findViewById(R.id.main_label4steplevel);

		leftTabButton.setOnClickListener(this);
		leftTabText.setOnClickListener(this);

		middleTabButton.setOnClickListener(this);
		middleTabText.setOnClickListener(this);

		rightTabButton.setOnClickListener(this);
		rightTabText.setOnClickListener(this);

		lineLogo = (ImageView) findViewById(R.id.main_logobutton);
		lineLogoText = (TextView) findViewById(R.id.mainlineLogoText);
		lineLogoArrow = (ImageView) findViewById(R.id.main_toplogoarrow);
		lineLogoPressed = (ImageView) findViewById(R.id.main_logobuttonpressed);

		/**
		 * 侧边栏
		 **/
		mainContentLayout = (RelativeLayout) findViewById(R.id.mainoutmostlayout);
		sideMenuLayout = (LinearLayout) findViewById(R.id.sidelayout);
		mainSlideLayout = (MyLinearLayout) findViewById(R.id.mainslidelayout);

		busNumberView = findViewById(R.id.mainfunctionbusnumberlayout);
		busNumberPressed = findViewById(R.id.mainfunctionbusnumberlayoutpressed);

		zhanZhanView = findViewById(R.id.mainfunctionzhanzhanlayout);
		zhanZhanPressed = findViewById(R.id.mainfunctionzhanzhanlayoutpressed);
		routeView = findViewById(R.id.mainfunctionroutelayout);
		routePressed = findViewById(R.id.mainfunctionroutelayoutpressed);
		
		customView = findViewById(R.id.mainfunctioncustombuslayout);
		customPressed = findViewById(R.id.mainfunctioncustombuslayoutpressed);
		ecardLabel = (TextView) findViewById(R.id.maincustombustext);
		ecardLabelRight = (TextView) findViewById(R.id.maincustombustextright);
		
		mapSearchView = findViewById(R.id.mainfunctionmapsearchlayout);
		mapSearchPressed = findViewById(R.id.mainfunctionmapsearchlayoutpressed);

		stationIconNormal = findViewById(R.id.mainfunctionsationview);
		stationIconPressed = findViewById(R.id.mainfunctionsationviewpressed);
		stationView = findViewById(R.id.mainfunctionsationlayout);
		stationTextNormal = findViewById(R.id.mainfunctionsationtext);
		stationTextPressed = findViewById(R.id.mainfunctionsationtextpressed);

		// The tiles get both touch and click listeners. onTouch swaps the normal and pressed views
		// and feeds the gesture detector, while onClick opens the function.
		busNumberView.setOnTouchListener(this);
		stationView.setOnTouchListener(this);
		zhanZhanView.setOnTouchListener(this);
		routeView.setOnTouchListener(this);
		customView.setOnTouchListener(this);
		mapSearchView.setOnTouchListener(this);

		zhanZhanView.setOnClickListener(this);
		stationView.setOnClickListener(this);
		routeView.setOnClickListener(this);
		customView.setOnClickListener(this);
		mapSearchView.setOnClickListener(this);
		busNumberView.setOnClickListener(this);
		
		mainSlideLayout.setDragCallback(new SlideDragCallback(this));

		sideMenuLayout.setOnTouchListener(this);
		mainContentLayout.setOnTouchListener(this);
		lineLogo.setOnTouchListener(this);
		lineLogoText.setOnTouchListener(this);
		lineLogoArrow.setOnTouchListener(this);
		lineLogo.setOnClickListener(this);
		lineLogoText.setOnClickListener(this);
		lineLogoArrow.setOnClickListener(this);

		// The detector calls back into onDown, onScroll, onSingleTapUp and onLongPress for every
		// event that onTouch hands it.
		gestureDetector = new GestureDetector(this);

		// 布局完成前getHeight()/getWidth()为0，在绘制前再取尺寸
		ViewTreeObserver observer = mainContentLayout.getViewTreeObserver();
		observer.addOnPreDrawListener(new SlideLayoutPreDrawListener(
				this));

		titleText = (TextView) findViewById(R.id.main_titletext);
		accountTitleText = (TextView) findViewById(R.id.mainaccountname);
		accountLabelText = (TextView) findViewById(R.id.mainoutmosttitle);
		versionText = (TextView) findViewById(R.id.mainsidemenuversion);

		selectCityLayout = (RelativeLayout) findViewById(R.id.mainsidemenulayout1);
		mainActionLayout = (RelativeLayout) findViewById(R.id.mainsectionlayout1);
		dialogOpenLayout = (RelativeLayout) findViewById(R.id.mainenablealwayslayout);
		settingLayout = (RelativeLayout) findViewById(R.id.mainallsettingslayout);
		offlineMapLayout = (RelativeLayout) findViewById(R.id.mainofflinemaplayout);
		newsListLayout = (RelativeLayout) findViewById(R.id.mainnewslayout1);
		adviceLayout = (RelativeLayout) findViewById(R.id.mainsectionlayout2);
		
		shareLayout = (RelativeLayout) findViewById(R.id.mainshareypslayout);
		
		tabActionLayout = (RelativeLayout) findViewById(R.id.mainallltabotherslayout);
		accountNameText = (TextView) findViewById(R.id.mainsectionlayoutotherstext);
		demoLayout = (RelativeLayout) findViewById(R.id.mainframedemolayout);
		
		// The demo entry stays visible only when demoEnabled is true.
		if (!AppUtil2.demoEnabled) {
			demoLayout.setVisibility(View.GONE);
		}
		
		loginCheckLayout = (RelativeLayout) findViewById(R.id.mainalltabswitchelayout);
		scanLayout = (RelativeLayout) findViewById(R.id.mainalltabsscanlayout);
		aboutLayout = (RelativeLayout) findViewById(R.id.mainsectionlayout4);
		
		staticActionLayout = (RelativeLayout) findViewById(R.id.mainallltabstaticlayout);

		selectCityLayout.setOnClickListener(new SelectCityClickListener(this));
		mainActionLayout.setOnClickListener(new MainActionClickListener(this));
		dialogOpenLayout
				.setOnClickListener(new DialogOpenClickListener(this));
		settingLayout.setOnClickListener(new SettingClickListener(this));
		offlineMapLayout
				.setOnClickListener(new OfflineMapClickListener(this));
		newsListLayout.setOnClickListener(new NewsListClickListener(this));
		adviceLayout.setOnClickListener(new AdviceClickListener(this));
		
		shareLayout.setOnClickListener(new ShareClickListener(this));
		tabActionLayout.setOnClickListener(new TabActionClickListener(this));
		demoLayout.setOnClickListener(new DemoClickListener(this));
		loginCheckLayout.setOnClickListener(new LoginCheckClickListener(this));
		scanLayout.setOnClickListener(new ScanClickListener(this));
		aboutLayout.setOnClickListener(new AboutClickListener(this));
		
		staticActionLayout.setOnClickListener(new StaticActionClickListener(this));
		
		 // Push work starts only when no bind flag is stored, but the notification builder below
		 // is registered under id 10 on every create.
		 if (!AppUtils.getBindFlag(getApplicationContext())) {
		 PushManager.startWork(getApplicationContext(),
		 0,
		 AppUtils.getMetaData(this, "api_key"));
		 }
		 Resources resource = this.getResources();
		 String pkgName = this.getPackageName();
		 // 自定义推送通知样式builder
		 CustomPushNotificationBuilder cBuilder = null;
		 // The layout and view ids are looked up by name at runtime; after a resource is renamed,
		 // getIdentifier returns 0 for it.
		 cBuilder = new CustomPushNotificationBuilder(
		 this.getApplicationContext(),
		 resource.getIdentifier("notification_custom_builder", "layout",
		 pkgName),
		 resource.getIdentifier("notification_icon", "id", pkgName),
		 resource.getIdentifier("notification_title", "id", pkgName),
		 resource.getIdentifier("notification_text", "id", pkgName));
		 // 指定定制的 Notification flags
		 cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		 // 指定定制的 Notification defaults,3表示使用默认提醒音效和振动，因此不需要显示指定提醒音效和提醒振动
		 cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
		 | Notification.DEFAULT_VIBRATE);
		 // 指定下拉状态栏时显示的通知图标
		 cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		 // 指定自定义Layout中的图标
		 cBuilder.setLayoutDrawable(resource.getIdentifier("icon",
		 "drawable", pkgName));
		 PushManager.setNotificationBuilder(this, 10, cBuilder);

		Intent launchIntent = getIntent();
		String urlString = launchIntent.toURI();
		System.out.println("首页Activity的Uri:  " + urlString);
		// Push data in the launch intent is handled right away, while NFC data in the launch
		// intent waits for the first onResume.
		handlePushIntent(launchIntent);

		try {
			// A ClickNewsItem byte extra is decoded into newsItem and shown by showPendingRunnable
			// after onCreate returns; decoding failures are only printed.
			byte[] pushData = launchIntent.getByteArrayExtra("ClickNewsItem");
			if (pushData != null) {
				newsItem = StationInfo.fromBytes(pushData);
				if (newsItem != null) {

					uiHandler.post(showPendingRunnable);
				}
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// -1 is the default when the extra is absent. A non-negative value selects a tab, -2
		// reposts activityInit, and anything else is treated as a possible push; NFC handling runs
		// after every branch.
		int tabIndex = intent.getIntExtra("OpenTabIndex", -1);
		if (tabIndex >= 0) {
			try {
				if (tabHost != null) {
					tabHost.setCurrentTab(tabIndex);
				}
			} catch (Exception ee) {
			}
		} else if (tabIndex == -2) {
			Handler handler = new Handler();
			handler.post(activityInit);
		} else {
			handlePushIntent(intent);
		}
		handleNfcIntent(intent);
	}
	
	/**
	 * Reads only the first record of the first NDEF message. A well-known URI record's payload is
	 * decoded with a text-record style header: bit 7 of byte 0 chooses UTF-16 over UTF-8, and its
	 * low six bits give a language code length to skip. For example, header 0x02 selects UTF-8 and
	 * the string starts at index 3.
	 */
	private void handleNfcIntent(Intent intent) {
		if (nfcAdapter != null) {
			try {
				Parcelable[] rawMsgs = intent
						.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
			
				if (rawMsgs != null) {
					NdefMessage msg = (NdefMessage) rawMsgs[0];
					NdefRecord record = msg.getRecords()[0];
					
						try {
							if (record != null) {
								// Records that are not well-known URI records are ignored without
								// a toast. The toast below covers only URI records without a
								// usable stationid.
								if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && 
										Arrays.equals(record.getType(), NdefRecord.RTD_URI)) {
									byte[] bytes = record.getPayload();
									
									String textEncoding = ((bytes[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
							        int languageCodeLength = bytes[0] & 0077;
							        String urlString = new String(bytes, languageCodeLength + 1,
							        		bytes.length - languageCodeLength - 1, textEncoding);
							        Map<String, String> urlFields = AppUtils.parseQuery(urlString);
									// Only a non-blank stationid opens RouteResultActivity;
									// REORDER_TO_FRONT brings an existing instance forward instead
									// of stacking a new one.
									if (urlFields.containsKey("stationid") && 
											urlFields.get("stationid") != null &&
											!urlFields.get("stationid").trim().equals("")) {
										Intent stationIntent = new Intent();
										stationIntent.putExtra("ComeFrmStationTag", true);
										stationIntent.putExtra("StationID", urlFields.get("stationid")); 
										stationIntent.setClass(this, RouteResultActivity.class);
										stationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										startActivity(stationIntent);
									} else {
										ToastUtils.showToast(this, "不支持的NFC数据格式"); 
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
				} else if (AppUtil2.cityCode.startsWith("079")) {
					try {
						Tag tag = (Tag) intent
								.getParcelableExtra(NfcAdapter.EXTRA_TAG);
						if (tag != null && tag.getTechList() != null && tag.getTechList().length > 0) {
							openEcard(intent);
						}
					} catch (Exception ee) {
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads the PushContent JSON; a missing or empty extra does nothing. notifytype selects the
	 * action, and a missing notifytype becomes an empty string that matches no branch. JSON errors
	 * are printed, and fields already set keep their values.
	 */
	private void handlePushIntent(Intent intent) {
		pushContent = intent.getStringExtra("PushContent");

		try {
			if (!TextUtils.isEmpty(pushContent)) {
				JSONObject contentObject = new JSONObject(pushContent);
				String pushType = "";
				if (!contentObject.isNull("notifytype")) {
					pushType = contentObject.getString("notifytype");
				}

				// 应用版本更新
				if (pushType.equals("5")) {
					// An update check starts when the pushed VersionCode is greater than the
					// installed one, and also when VersionCode is absent or cannot be compared.
					// For example, 42 against 41 starts one, and 41 against 41 does not.
					boolean updateAvailable = false;
					try {
						if (!contentObject.isNull("VersionCode")) {
							int availableVer = Integer.parseInt(contentObject
									.getString("VersionCode"));
							int currentVer = UpdateChecker
									.getVersionCode(this);
							if (availableVer > currentVer) {
								// 服务器端版本号大于客户端版本号
								updateAvailable = true;
							}
						} else {
							updateAvailable = true;
						}
					} catch (Exception ee) {
						ee.printStackTrace();
						updateAvailable = true;
					}

					if (updateAvailable) {
						updateChecker = new UpdateChecker(MainTabHostActivity.this,
								statusRunnable, true, true, true);
					}
				} else if (pushType.equals("4")) {

					// 通知内容分享
					if (!contentObject.isNull("content")) {
						String shareText = contentObject.getString("content");
						AppUtil2.shareText(getResources().getString(
								R.string.app_name)
								+ "分享", shareText, this);
					}

				} else if (pushType.equals("3")) {
					// Type 3 fields are stored on the activity before pushAction is posted, so
					// they are set by the time it runs after this call returns.
					if (!contentObject.isNull("id")) {
						pushId = Integer.parseInt(contentObject
								.getString("id"));
					}
					if (!contentObject.isNull("imgtype")) {
						pushImgType = contentObject.getString("imgtype");
					}
					if (!contentObject.isNull("clickurl")) {
						pushClickUrl = contentObject.getString("clickurl");
					}
					if (!contentObject.isNull("city")) {
						pushCity = contentObject.getString("city");
					}

					uiHandler.post(pushAction);

				} else if (pushType.equals("2")) {

					uiHandler.post(adviceLaunch);

				} else if (pushType.equals("1")) {

					// 跳转到指定的公交线路
					if (!contentObject.isNull("city")) {
						pushCity = contentObject.getString("city");
					}
					if (!contentObject.isNull("route")) {
						pushRoute = contentObject.getString("route");
					}
					if (!contentObject.isNull("fangxiang")) {
						pushDirection = contentObject.getString("fangxiang");
					}
					if (!contentObject.isNull("station")) {
						pushStation = contentObject.getString("station");
					}

					// The redirect is posted only when AppUtil2.initialized is true. Otherwise the
					// route fields stay set on the activity and nothing is scheduled here.
					if (AppUtil2.initialized) {
						uiHandler.post(busLineRedirect);
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		 // Both the station tile and the map search tile open map search. In onClick the right tab
		 // opens HaoWanActivity, while onSingleTapUp on the same views shows the account menu.
		 if (v.getId() == R.id.mainfunctionsationlayout) {
		     openMapSearch();
		 } else if (v.getId() == R.id.mainfunctionroutelayout) {
		     openRouteParam();
		 } else if (v.getId() == R.id.mainfunctionzhanzhanlayout) {
			 openZhanZhanParam();
		 } else if (v.getId() == R.id.mainfunctionmapsearchlayout) {
			 openMapSearch();
		 } else if (v.getId() == R.id.mainfunctionbusnumberlayout) {
			 openBusNumber();
		 } else if (v.getId() == R.id.main_at2moretabsteplevel ||
				 v.getId() == R.id.main_label2steplevel) {
		     openAppointment();  
		 } else if (v.getId() == R.id.main_at1moretabsteplevel ||
				 v.getId() == R.id.main_label1steplevel) {
			 openFavorites();
		 } else if (v.getId() == R.id.main_at4moretabsteplevel ||
				 v.getId() == R.id.main_label4steplevel) {
			 new RequestSender().sendQueryByText(getResources().getString(R.string.haowan));
			 Intent intent = new Intent();
			 intent.setClass(this, HaoWanActivity.class);
			 startActivity(intent);
		 } else if (v.getId() == R.id.mainfunctioncustombuslayout) {
			 openEcard(null);
		 }
	}

	private void openRouteParam() {
		// Each entry point reports a usage text through RequestSender before it starts its screen.
		new RequestSender()
				.sendQueryByText(getResources().getString(R.string.loadrp));

		Intent answerIntent = new Intent();
		answerIntent.setClass(this, RouteParamActivity.class);
		startActivity(answerIntent);
	}

	final void openBusNumber() {
		// 公交车逼近查询
		new RequestSender().sendQueryByText(getResources().getString(
				R.string.operation_upload_data_busrangedetect));

		RegisterActivity.isDisabled();

		// These three city codes get a toast instead of BusNumberActivity.
		if (AppUtil2.cityCode.equals("0750")
				|| AppUtil2.cityCode.equals("0596")
				|| AppUtil2.cityCode.equals("0574_01")) {
			Toast.makeText(this, "该功能只对企业内部人员开放", 8000).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, BusNumberActivity.class);
			startActivity(intent);
		}

	}

	private void openMapSearch() {
		// 周边地点搜索
		new RequestSender().sendQueryByText(getResources().getString(
				R.string.operation_upload_data_locationdetect));

		Intent intent = new Intent();
		intent.setClass(this, MapSearchActivity.class);
		startActivity(intent);
	}

	private void openZhanZhanParam() {
		// 站站查询
		new RequestSender().sendQueryByText(getResources().getString(
				R.string.loadszzcx));

		Intent intent = new Intent();
		intent.setClass(this, ZhanZhanParamActivity.class);
		startActivity(intent);
	}

	private void openAppointment() {
		new RequestSender().sendQueryByText(getResources().getString(R.string.appointment));

		// Appointments need a phone id; without one, registration opens instead.
		if (HttpRequestTask.isPhoneIdSet()) {
			Intent intent = new Intent();
			intent.setClass(this, AppointmentManageActivity.class);
			startActivity(intent);
		} else {
			AppUtil2.openRegister(this);
		}
	}

	private void openFavorites() {
		new RequestSender().sendQueryByText("公交收藏");
		MainActivity.openCollections(this);

	}
	
	final void showAccountMenu() {
		// Two usage texts are sent before the phone id check; without a phone id, registration
		// opens instead of the dialog.
		new RequestSender().sendQueryByText("帐号管理");

		RegisterActivity.isSupported();
		new RequestSender().sendQueryByText("帐号登录");
		if (!HttpRequestTask.isPhoneIdSet()) {
			AppUtil2.openRegister(this);
		} else {
			View view = LayoutInflater.from(this).inflate(
					R.layout.accountlistview, null);
			ListView myListView = (ListView) view.findViewById(R.id.mylistview);
			final StyledDialog dialog = new CustomDialogBuilder(this)
					.setView(view).setTitle("帐号管理")
					.setNegativeButton("取消", null).create();

			String text1 = "注销登录";
			String text2 = "重新登录";
			String text3 = AppUtil2.getPasswordActionText();
			String text4 = "帐号信息";
			// The labels and icons are parallel arrays matched by index, and
			// TabHostMenuItemClickListener receives the clicked position, so both arrays must stay
			// in the same order.
			String[] strAccountItem = {
					text1,
					text2, text3, text4, };
			int[] resAccountItem = {
					R.drawable.loginout, R.drawable.login, R.drawable.password, R.drawable.accountinfo, };
			List<Map<String, Object>> listWeatherItems = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < strAccountItem.length; i++) {
				// These keys must match the from array given to SimpleAdapter, which binds them to
				// tvApplicationName and ivLogo.
				Map<String, Object> listItem = new HashMap<String, Object>();
				listItem.put("tvApplicationName", strAccountItem[i]);
				listItem.put("ivLogo", resAccountItem[i]);
				listWeatherItems.add(listItem);
			}

			SimpleAdapter listItemAdapter = new SimpleAdapter(this,
					listWeatherItems, R.layout.accountlistitem, new String[] {
							"tvApplicationName", "ivLogo" }, new int[] {
							R.id.tvApplicationName, R.id.ivLogo });
			// 为ListView绑定适配器
			myListView.setAdapter(listItemAdapter);
			myListView.setOnItemClickListener(new
					TabHostMenuItemClickListener(this, dialog));

			dialog.show();
		}
	}

	static void showLogoutDialog(MainTabHostActivity activity) {
		AppUtil2.replaceTail(HttpRequestTask.phoneId, "*");
		new CustomDialogBuilder(activity).setTitle("提示")
				.setMessage("注销登录之后，程序还会自动清除掉手机中保存的登录信息，下次您可以手动进行登录，确认要注销登录吗？")
				.setPositiveButton("是", new LogoutConfirmListener(activity))
				.setNegativeButton("否", new LogoutCancelListener(activity)).create().show();
	}

	static void showReloginDialog(MainTabHostActivity activity) {
		// The message shows the text returned by AppUtil2.replaceTail for the phone id, not the
		// raw phoneId.
		String maskedPhone = AppUtil2.replaceTail(HttpRequestTask.phoneId, "*");
		new CustomDialogBuilder(activity).setTitle("提示")
				.setMessage("您当前已使用" + maskedPhone
				+ "登录了系统，是否要重新登录？")
				.setPositiveButton("是", new ReloginConfirmListener(activity))
				.setNegativeButton("否", new CancelDialogListener(activity)).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 0 cancelled exits the app, 1 with OK starts an update check, and 2 with OK
		// reads a "Result" URL and opens the station it names. Other codes and results are
		// ignored.
		if (requestCode == 0) {
			switch (resultCode) {
				case RESULT_CANCELED: {
					exitApp(this);
					break;
				}
				default:
					break;
			}
		} else if (requestCode == 1) {
			switch (resultCode) {
				case RESULT_OK: {
					updateChecker = new UpdateChecker(MainTabHostActivity.this,
							statusRunnable, true, true, true);
					break;
				}
				default:
					break;
			}
		} else if (requestCode == 2) {
			switch (resultCode) {
				case RESULT_OK: {
					try {
						// A null result intent or any parse failure ends in the catch below and is
						// printed.
						Bundle b = intent.getExtras();
						String resultUrl = b.getString("Result");
						if (resultUrl != null) {
							Map<String, String> urlFields = AppUtils.parseQuery(resultUrl);
							if (urlFields.containsKey("stationid") && 
									urlFields.get("stationid") != null &&
									!urlFields.get("stationid").trim().equals("")) {
								Intent stationIntent = new Intent();
								stationIntent.putExtra("ComeFrmStationTag", true);
								stationIntent.putExtra("StationID", urlFields.get("stationid")); 
								stationIntent.setClass(this, RouteResultActivity.class);
								stationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(stationIntent);
							} else {
								ToastUtils.showToast(this, "二维码数据格式不正确"); 
							}
						}
					} catch (Exception ee) {
						ee.printStackTrace();
					}
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * Handles replies by request key: 88 comes from requestStationVersion and 153 from
	 * requestAdviceCount. Keys not listed here are ignored.
	 */
	@Override
	public final void onData(int keyCode, byte[] content) {
		switch (keyCode) {
			case 88 :
				if (content != null && content.length != 0) {
					// stationUpdated and favoriteStore are taken from every non-empty reply,
					// before the version comparison.
					stationInfo = InfoItem.fromBytes(content);
					stationUpdated = stationInfo.isEnabled();
					uiHandler.post(delayedRefresh);
					AppUtil2.favoriteStore = stationInfo
							.getExtra();

					// If the server's description differs from stationVersion (ignoring case), the
					// new version and station bytes are saved and stationNames is cleared before
					// message 1 goes to stationHandler; a match sends message 2. For example,
					// local "1.2" and server "1.3" save and send 1.
					if (!stationVersion.equalsIgnoreCase(stationInfo
							.getDescription())) {
						AppUtil2.setStationVersion(this,
								stationInfo.getDescription());
						AppUtil2.saveStationData(this, stationInfo.getDetail().toBytes());
						AppUtil2.stationNames = null;

						Message msg = new Message();
						msg.what = 1;
						msg.obj = null;
						stationHandler.sendMessage(msg);

						System.out.println("站点版本有变化");

					} else {

						Message msg = new Message();
						msg.what = 2;
						msg.obj = null;
						stationHandler.sendMessage(msg);

						System.out.println("站点版本没有变化");

					}

					// InitAppRunnable starts on its own thread for every non-empty reply, whether
					// or not the version changed.
					new Thread(new InitAppRunnable(this), "线程").start();

				}
				// loadStations also runs for empty replies, and onStatus for key 88 calls it too,
				// so station loading starts however the request ends.
				loadStations();
				break;
			case 141 : {
				// An empty reply carries no version instruction, so the stored route names are
				// loaded as they are; load errors are swallowed.
				if (content == null || content.length == 0) {
					System.out.println("服务器端没有线路版本检查指令处理");
					try {
						AppUtil2.loadRouteNames(this);
					} catch (Exception ee) {
					}
				} else {
					lineSummary = RouteSummary.fromBytes(content);
					// A different route name from the server replaces the stored version and route
					// data, and routeNames is cleared so loadRouteNames reads the new data.
					if (!lineVersion.equalsIgnoreCase(lineSummary
							.getRouteName())) {
						AppUtil2.setRouteVersion(this,
								lineSummary.getRouteName());

						// 保存新版本的线路数据
						AppUtil2.saveRouteData(this,
								lineSummary.getRouteData().toBytes());

						System.out.println("旧线路版本：" + lineVersion + "变为新的版本："
								+ lineSummary.getRouteName());

						AppUtil2.routeNames = null;
						try {
							AppUtil2.loadRouteNames(this);
						} catch (Exception ee) {
						}
					} else {
						System.out.println("线路版本" + lineVersion + "没有变化");
						try {
							AppUtil2.loadRouteNames(this);
						} catch (Exception ee) {
						}

						// If the version matches but fewer than 10 route names loaded, or none,
						// the stored version is set to "0.0" so it no longer matches the server's
						// on the next check.
						if (AppUtil2.routeNames == null || AppUtil2.routeNames.length < 10) {
							System.out.println("线路版本" + lineVersion + "被复位了");
							AppUtil2.setRouteVersion(this, "0.0");
						}

					}
				}

				// Both paths end the same way: they announce that routes are ready, start
				// InitContextRunnable, and send newTipCheckedAction, which the receiver turns into
				// a delayedRefresh post.
				new BroadcastSender(this)
						.broadcast(AppUtil2.getAllRoutesOkAction);

				System.out.println("已经获取到了全部线路");

				Thread runnerThread = new Thread(new InitContextRunnable(this), "线程");
				runnerThread.start();

				new BroadcastSender(this).broadcast(AppUtil2.newTipCheckedAction);

				break;
			}
			case 153 : {
				// 获取留言回复数目
				if (content == null || content.length == 0) {
				} else {
					SummaryInfo summary = SummaryInfo.fromBytes(content);
					// The count goes into AdviceActivity.defaultIndex; refreshSideMenu shows the
					// reply badge when it is above zero.
					AdviceActivity.defaultIndex = summary.getCount();
					new BroadcastSender(this).broadcast(AppUtil2.newTipCheckedAction);
				}

				break;
			}
			case 170 : {
				// 转发用户流量包信息
				if (!dataflowDisabled) {
					if (content == null || content.length == 0) {

					} else {
						// The summary is serialized again into the UserDataflow extra of a
						// userDataflowAction broadcast. The receiver decodes it and, when the app
						// is on top, passes it to parseDataflow.
						SummaryInfo summary = SummaryInfo.fromBytes(content);
						BroadcastSender dataflowSender = new BroadcastSender(this);
						Intent intent = new Intent(AppUtil2.userDataflowAction);
						intent.putExtra("UserDataflow", summary.toBytes());
						sendBroadcast(intent);
					}
				}

				break;
			}
			default:
				break;
		}
	}

	@Override
	public final void onStatus(int keyCode) {
		// Only key 88 has a status action, and it starts station loading the same way a reply
		// does.
		if (keyCode == 88) {
			loadStations();
		}
	}

	/**
	 * 请求站点版本检查
	 **/
	public final void requestStationVersion() {
		// stationVersion is read here and sent as the remark, and onData key 88 compares the reply
		// against this same value.
		AppUtil2.syncAllStations(this);
		ContactForm appForm = new ContactForm();
		appForm.setName(HttpRequestTask.unsetPhoneId);
		appForm.setPhone("000000");
		appForm.setAddress(String.valueOf(UpdateChecker
				.getVersionCode(this)));
		stationVersion = AppUtil2.getStationVersion(this);
		appForm.setRemark(stationVersion);
		requestTask = new HttpRequestTask(AppUtil2.appPackage, 88,
				appForm, this);
		requestTask.run();
	}

	/**
	 * 请求留言回复数目
	 **/
	public final void requestAdviceCount() {
		SummaryInfo appForm = new SummaryInfo();
		// The reply comes back to onData as key 153 and replaces requestTask from any earlier
		// request.
		requestTask = new HttpRequestTask(AppUtil2.serverUrl, 153, appForm,
				this);
		requestTask.run();
	}

	/**
	 * Saves parameters only when a session token exists, cancels notification 0 through
	 * RTimeActivity's manager, broadcasts appCloseAction, then calls onDestroy on instance and
	 * ends the process. Errors in the last step are printed.
	 */
	public static void exitApp(Context context) {
		try {
			if (AppUtil2.sessionToken != null) {
				ParamStore.saveParams(context);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		if (RTimeActivity.notificationManager != null) {
			RTimeActivity.notificationManager.cancel(0);
		}

		Intent intent = new Intent(AppUtil2.appCloseAction);
		context.sendBroadcast(intent);

		try {
			instance.onDestroy();
			System.exit(0);
			System.gc();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * Both the back key, when the menu is closed, and the quit menu item end here.
	 */
	private void confirmExit() {
		// 询问退出
		final StyledDialog dialog = new CustomDialogBuilder(
				MainTabHostActivity.this).setMessage(
				"是否退出" + getResources().getString(R.string.app_name) + "？")
				.setPositiveButton("是", new ConfirmActionDialogListener(this)).setNegativeButton("否",
						new NeutralDialogListener(this)).create();

		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// The null checks cover the city-selection path of onCreate, where no receivers were
		// created.
		if (stationReceiver != null) {
			unregisterReceiver(stationReceiver);
		}
		if (dataflowReceiver != null) {
			unregisterReceiver(dataflowReceiver);
		}
		if (lineReceiver != null) {
			unregisterReceiver(lineReceiver);
		}
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		if (pushTagReceiver != null) {
			unregisterReceiver(pushTagReceiver);
		}
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
		}
		if (dataflowPushReceiver != null) {
			unregisterReceiver(dataflowPushReceiver);
		}
		
		if (customBusReceiver != null) {
			unregisterReceiver(customBusReceiver);
		}

		if (locationTracker != null) {
			locationTracker.stopLocating();
		}

		System.out.println("准备删除还没下载完成的城市");

		// destroyed is set before super.onDestroy, so code holding this activity can tell it has
		// gone.
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		paused = false;
		// ZhanZhanParamActivity.customBus is reset on every resume, and delayedRefresh is posted
		// so the badges update after returning from another screen.
		ZhanZhanParamActivity.customBus = false;
		setTitle(AppUtil2.appDisplayName);
		if (statsTimer != null) {
			statsTimer.startTicker();
		}
		Handler handler = new Handler();
		handler.post(delayedRefresh);
		
		try {
			// Foreground dispatch sends tags to this activity through pendingIntent while it is in
			// front. The launch intent is checked for NFC data only on the first resume; later
			// tags arrive through onNewIntent.
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, nfcFilters, nfcTechLists);
		    if (firstResume) {
		        handleNfcIntent(getIntent());
		    	firstResume = false;
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (statsTimer != null) {
			statsTimer.stopTicker();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		RegisterActivity.isSupported();

		// The login item (Menu.FIRST) is shown only while no phone id is set.
		if (!HttpRequestTask.isPhoneIdSet()) {
			menu.findItem(Menu.FIRST).setVisible(true);
		} else {
			menu.findItem(Menu.FIRST).setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Menu.FIRST opens RegisterActivity and Menu.FIRST + 1 asks to quit; onOptionsItemSelected
		// uses the same ids.
		menu.add(0, Menu.FIRST, 0, "登录").setIcon(
				R.drawable.at5moretabsteplevelaccount);
		menu.add(0, Menu.FIRST + 1, 0, R.string.quit).setIcon(
				R.drawable.menu_quit);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case Menu.FIRST : {
				Intent appSettingIntent = new Intent();
				appSettingIntent.setClass(this, RegisterActivity.class);
				startActivity(appSettingIntent);

				break;
			}
			case Menu.FIRST + 1 : {
				confirmExit();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * GPS定位城市与当前城市不同时提示切换
	 **/
	public final void checkGpsCity() {
		// Prompts only when a current address exists, its duration differs (ignoring case) from
		// both sessionToken and userPhone, no GPS prompt has been shown, and the activity is not
		// paused. gpsDialogShown is set before the dialog so repeated GPS broadcasts do not stack
		// prompts.
		if (MapSearchActivity.currentAddress != null && AppUtil2.sessionToken != null
				&& !(MapSearchActivity.currentAddress.duration
						.equalsIgnoreCase(AppUtil2.sessionToken))
				&& (!MapSearchActivity.currentAddress.duration.equalsIgnoreCase(AppUtil2.userPhone))
				&& !gpsDialogShown && !paused) {
			gpsDialogShown = true;
			String cityText = MapSearchActivity.currentAddress.duration;
			String confirmText = "是否切换到GPS定位的" + cityText + "？";
			showConfirm(cityText, confirmText, false);
		}
	}

	final void loadStations() {
		// Every call starts a new StartupInitTask thread.
		Runnable runnable = new StartupInitTask(this);
		new Thread(runnable, "线程").start();
	}

	static void showPushCityConfirm(MainTabHostActivity activity, String cityName, String text) {
		activity.showConfirm(cityName, text, true);
	}

	/**
	 * checkGpsCity passes false for pushLaunch and showPushCityConfirm passes true;
	 * CitySwitchClickListener receives it with the city name. Failures from show() are swallowed.
	 */
	final void showConfirm(String cityName, String text, boolean pushLaunch) {
		StyledDialog confirmDialog = new CustomDialogBuilder(
				MainTabHostActivity.this).setTitle("提示")
				.setMessage(text).setPositiveButton("是", new CitySwitchClickListener(this, cityName, pushLaunch))
				.setNegativeButton("否", new EmptyDialogClickListener(this)).setCancelable(true).create();
		try {
			confirmDialog.show();
		} catch (Exception ee) {

		}
	}

	/**
	 * Moves the content left by distance and keeps the side menu at menuWidth plus the content
	 * margin, clamping the content between -maxSlideOffset and 0. For example, with menuWidth 600,
	 * maxSlideOffset 500 and margin -100, distance 50 gives -150 and a side margin of 450.
	 * Distance -150 would give 50, which is clamped to 0 with a side margin of 600. Reaching
	 * either limit clears dragging.
	 */
	final void slideMenu(float distance) {
		this.dragging = true;
		dragOffset += distance;

		RelativeLayout.LayoutParams mainParams = null;
		RelativeLayout.LayoutParams sideParams = null;
		mainParams = (RelativeLayout.LayoutParams) mainContentLayout
				.getLayoutParams();
		sideParams = (RelativeLayout.LayoutParams) sideMenuLayout
				.getLayoutParams();
		mainParams.leftMargin = (int) (mainParams.leftMargin - distance);
		sideParams.leftMargin = menuWidth + mainParams.leftMargin;
		if (mainParams.leftMargin >= 0) {
			this.dragging = false;
			mainParams.leftMargin = 0;
			sideParams.leftMargin = menuWidth;
		} else if (mainParams.leftMargin <= -maxSlideOffset) {
			this.dragging = false;
			mainParams.leftMargin = -maxSlideOffset;
			sideParams.leftMargin = menuWidth - maxSlideOffset;
		}
		mainContentLayout.setLayoutParams(mainParams);
		sideMenuLayout.setLayoutParams(sideParams);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RelativeLayout.LayoutParams mainParams = null;
			mainParams = (RelativeLayout.LayoutParams) mainContentLayout
					.getLayoutParams();
			// A negative margin means the content is shifted and the menu shows, so back runs
			// SlideAnimTask(30) instead of asking to exit; the back key is always consumed.
			if (mainParams.leftMargin < 0) {
				new SlideAnimTask(this).execute(30);
			} else {
				confirmExit();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Recorded before the gesture detector runs, so onSingleTapUp and onLongPress know which
		// view was touched.
		touchedView = v;
		switch (event.getAction()) {
			// ACTION_DOWN swaps each tile's normal view for its pressed view, and ACTION_UP swaps
			// them back; the three logo views share one pressed image.
			case MotionEvent.ACTION_DOWN :
				switch (v.getId()) {
					case R.id.mainfunctionbusnumberlayout : {
						busNumberView.setVisibility(View.GONE);
						busNumberPressed.setVisibility(View.VISIBLE);
						break;
					}
					case R.id.mainfunctionsationlayout : {
						stationIconNormal.setVisibility(View.GONE);
						stationIconPressed.setVisibility(View.VISIBLE);
						stationTextNormal.setVisibility(View.GONE);
						stationTextPressed.setVisibility(View.VISIBLE);
						break;
					}
					case R.id.mainfunctionzhanzhanlayout : {
						zhanZhanView.setVisibility(View.GONE);
						zhanZhanPressed.setVisibility(View.VISIBLE);
						break;
					}
					case R.id.mainfunctionroutelayout : {
						routeView.setVisibility(View.GONE);
						routePressed.setVisibility(View.VISIBLE);
						break;
					}
					case R.id.mainfunctionmapsearchlayout : {
						mapSearchView.setVisibility(View.GONE);
						mapSearchPressed.setVisibility(View.VISIBLE);
						break;
					}
					case R.id.mainfunctioncustombuslayout : {
						customView.setVisibility(View.GONE);
						customPressed.setVisibility(View.VISIBLE);
						break;
					}
					case R.id.main_logobutton :
					case R.id.mainlineLogoText :
					case R.id.main_toplogoarrow : {

						lineLogo.setVisibility(View.GONE);
						lineLogoPressed.setVisibility(View.VISIBLE);
						break;
					}
					default :
						break;
				}
				break;
			case MotionEvent.ACTION_UP :
				switch (v.getId()) {
					case R.id.mainfunctionbusnumberlayout : {
						busNumberView.setVisibility(View.VISIBLE);
						busNumberPressed.setVisibility(View.GONE);
						break;
					}
					case R.id.mainfunctionsationlayout : {
						stationIconNormal.setVisibility(View.VISIBLE);
						stationIconPressed.setVisibility(View.GONE);
						stationTextNormal.setVisibility(View.VISIBLE);
						stationTextPressed.setVisibility(View.GONE);
						break;
					}
					case R.id.mainfunctionzhanzhanlayout : {
						zhanZhanView.setVisibility(View.VISIBLE);
						zhanZhanPressed.setVisibility(View.GONE);
						break;
					}
					case R.id.mainfunctionroutelayout : {
						routeView.setVisibility(View.VISIBLE);
						routePressed.setVisibility(View.GONE);
						break;
					}
					case R.id.mainfunctionmapsearchlayout : {
						mapSearchView.setVisibility(View.VISIBLE);
						mapSearchPressed.setVisibility(View.GONE);
						break;
					}
					case R.id.mainfunctioncustombuslayout : {
						customView.setVisibility(View.VISIBLE);
						customPressed.setVisibility(View.GONE);
						break;
					}
					case R.id.main_logobutton :
					case R.id.mainlineLogoText :
					case R.id.main_toplogoarrow : {
						lineLogo.setVisibility(View.VISIBLE);
						lineLogoPressed.setVisibility(View.GONE);
						break;
					}
				}
				break;
		}

		// 拖动结束后将侧边栏滑到位
		if (MotionEvent.ACTION_UP == event.getAction() && dragging) {
			RelativeLayout.LayoutParams mainParams = null;
			mainParams = (RelativeLayout.LayoutParams) mainContentLayout
					.getLayoutParams();
			if (touchedView == lineLogo || touchedView == lineLogoText
					|| touchedView == lineLogoArrow) {
				if (mainParams.leftMargin < -menuWidth / 2) {
					new SlideAnimTask(this).execute(30);
				} else {
					new SlideAnimTask(this).execute(-30);
				}
			} else {
				if (mainParams.leftMargin < -menuWidth / 2) {
					new SlideAnimTask(this).execute(-30);
				} else {
					new SlideAnimTask(this).execute(30);
					this.onSingleTapUp(null);
				}
			}
		}

		// Every event, including those handled above, goes to the gesture detector, and its result
		// is this method's return value.
		boolean res = gestureDetector.onTouchEvent(event);
		return res;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Each new gesture resets the drag state, so dragging reflects only scrolls since the last
		// down.
		dragOffset = 0;
		dragging = false;

		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A null touchedView returns false. Logo taps toggle the menu: -30 when the margin is 0 or
		// more, 30 when it is negative. A tap on the content area only closes an open menu. Tile
		// and tab ids open their screens, and the right tab shows the account menu here.
		if (touchedView == null) {

		} else {
			if (touchedView == lineLogo || touchedView == lineLogoText
					|| touchedView == lineLogoArrow) {
				RelativeLayout.LayoutParams mainParams = null;
				mainParams = (RelativeLayout.LayoutParams) mainContentLayout
						.getLayoutParams();
				if (mainParams.leftMargin >= 0) {
					new SlideAnimTask(this).execute(-30);
				} else {
					new SlideAnimTask(this).execute(30);
				}

				return true;

			} else if (touchedView == mainContentLayout) {
				RelativeLayout.LayoutParams mainParams = null;
				mainParams = (RelativeLayout.LayoutParams) mainContentLayout
						.getLayoutParams();
				if (mainParams.leftMargin < 0) {

					new SlideAnimTask(this).execute(30);

				}

				return true;
			} else if (touchedView.getId() == R.id.mainfunctionsationlayout) {
				openMapSearch();
				return true;
			} else if (touchedView.getId() == R.id.mainfunctionroutelayout) {
				 openRouteParam();
				return true;
			} else if (touchedView.getId() == R.id.mainfunctionzhanzhanlayout) {
				 openZhanZhanParam();
				return true;
			} else if (touchedView.getId() == R.id.mainfunctionmapsearchlayout) {
				 openMapSearch();
				return true;
			} else if (touchedView.getId() == R.id.mainfunctionbusnumberlayout) {
				 openBusNumber();
				return true;
			} else if (touchedView.getId() == R.id.main_at2moretabsteplevel ||
					touchedView.getId() == R.id.main_label2steplevel) {
			     openAppointment();  
			     return true;
			} else if (touchedView.getId() == R.id.main_at1moretabsteplevel ||
				touchedView.getId() == R.id.main_label1steplevel) {
			    openFavorites();
			    return true;
			} else if (touchedView.getId() == R.id.main_at4moretabsteplevel ||
					touchedView.getId() == R.id.main_label4steplevel) {
			    showAccountMenu();
			    return true;
			} else if (touchedView.getId() == R.id.mainfunctioncustombuslayout) {
				openEcard(null);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		// Only the horizontal scroll distance moves the menu; the vertical distance is ignored.
		slideMenu(distanceX);

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Only a long press on the station tile acts. It opens StationParamActivity with
		// OneKeySearch set and then restores the tile's normal views itself.
		switch (touchedView.getId()) {
			case R.id.mainfunctionsationlayout : {
				new RequestSender()
						.sendQueryByText("感知站点");

				Intent answerIntent = new Intent();
				answerIntent.setClass(this, StationParamActivity.class);
				answerIntent.putExtra("OneKeySearch", true);
				startActivity(answerIntent);
				stationIconNormal.setVisibility(View.VISIBLE);
				stationIconPressed.setVisibility(View.GONE);
				stationTextNormal.setVisibility(View.VISIBLE);
				stationTextPressed.setVisibility(View.GONE);

				break;
			}
			default:
				break;
		}

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		return false;
	}

	/**
	 * Recomputes every label and badge from shared static state on each call, so it can run again
	 * whenever that state changes.
	 */
	static void refreshSideMenu(MainTabHostActivity activity) {
		activity.titleText.setText(AppUtil2.sessionToken);
		RegisterActivity.isSupported();
		activity.mainActionLayout.setVisibility(View.VISIBLE);
		activity.versionText.setText(UpdateChecker.versionName);
		// Without a phone id the account area prompts to log in. With one, it shows extraPhoneInfo
		// when that is non-empty, otherwise the replaceTail text.
		if (!HttpRequestTask.isPhoneIdSet()) {
			activity.accountTitleText.setText("登录系统");
			activity.accountLabelText.setText("您尚未登录");
		} else {
			activity.accountTitleText.setText("帐号管理");
			String maskedPhone = AppUtil2.replaceTail(HttpRequestTask.phoneId, "*");
			String accountText = !HttpRequestTask.extraPhoneInfo.equals("") ? HttpRequestTask.extraPhoneInfo : maskedPhone;
			activity.accountLabelText.setText(accountText);
		}
		ImageView newsBadge = (ImageView) activity.findViewById(R.id.top_new_tip);
		boolean hasNews = AppUtil2.hasUnreadNews(activity, NewsTitleService.newsList, AppUtil2.getCityNewsTipTable(),
				AppUtil2.getNationalNewsTipTable(), AppUtil2.getNewsTipHistoryTable());
		if (hasNews) {
			newsBadge.setVisibility(View.VISIBLE);
		} else {
			newsBadge.setVisibility(View.GONE);
		}
		ImageView moreBadge = (ImageView) activity.moreTabView.findViewById(R.id.new_tip);
		// The arrow and the more-tab badge are hidden only when StatusChecker is not flagging and
		// the reply count is zero or less; either condition failing shows both.
		if (!StatusChecker.isNotReady() && AdviceActivity.defaultIndex <= 0) {
			activity.lineLogoArrow.setVisibility(View.GONE);
			moreBadge.setVisibility(View.GONE);
		} else {
			activity.lineLogoArrow.setVisibility(View.VISIBLE);
			moreBadge.setVisibility(View.VISIBLE);
		}
		ImageView updateBadge = (ImageView) activity.findViewById(R.id.new_tip_tool);
		TextView versionLabel = (TextView) activity.findViewById(R.id.update_txt);
		if (StatusChecker.isNotReady()) {
			updateBadge.setVisibility(View.VISIBLE);
			versionLabel.setText("发现新版");
		} else {
			updateBadge.setVisibility(View.GONE);
			versionLabel.setText("当前版本");
		}
		ImageView adviceBadge = (ImageView) activity.findViewById(R.id.new_tip_reply);
		if (AdviceActivity.defaultIndex > 0) {
			adviceBadge.setVisibility(View.VISIBLE);
		} else {
			adviceBadge.setVisibility(View.GONE);
		}
		ImageView newsListBadge = (ImageView) activity.findViewById(R.id.new_tip_news);
		if (hasNews) {
			newsListBadge.setVisibility(View.VISIBLE);
		} else {
			newsListBadge.setVisibility(View.GONE);
		}
		ImageView selectCityBadge = (ImageView) activity.findViewById(R.id.new_tip_city);
		if (UpdateChecker.hasPendingNotice()) {
			selectCityBadge.setVisibility(View.VISIBLE);
		} else {
			selectCityBadge.setVisibility(View.GONE);
		}
		// loginCheckLayout is shown only when AppUtils.startsWithAny accepts the empty array.
		if (AppUtils.startsWithAny(emptyStringArray)) {
			activity.loginCheckLayout.setVisibility(View.VISIBLE);
		} else {
			activity.loginCheckLayout.setVisibility(View.GONE);
		}
		activity.ecardLabel.setText(getQuotaText(activity));
		activity.ecardLabelRight.setText(getQuotaText(activity));
		// City code "0791" shows the custom tile and the tab action entry in place of the bus
		// number tile. Every other city, including a null code, gets the reverse.
		if (AppUtil2.cityCode != null && AppUtil2.cityCode.equals("0791")) {
			activity.customView.setVisibility(View.VISIBLE);
			activity.busNumberView.setVisibility(View.GONE);
			activity.tabActionLayout.setVisibility(View.VISIBLE);
		} else {
			activity.customView.setVisibility(View.GONE);
			activity.busNumberView.setVisibility(View.VISIBLE);
			activity.tabActionLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Requires a phone id, otherwise registration opens. Only city codes starting with "079" go
	 * further; others do nothing. The first match wins: a running org.simalliance.openmobileapi
	 * service leads to JxECardHostActivity, an NFC adapter to JxECardBigMainActivity, and
	 * otherwise ECardSearchActivity.
	 */
	private void openEcard(Intent ecardIntent) {
		// ecard
		if (HttpRequestTask.isPhoneIdSet()) {
			if (AppUtil2.cityCode.startsWith("079")) {

				if (AppUtils.isServiceRunning(this,
						"org.simalliance.openmobileapi")) {
					Intent intent = new Intent();
					// An NFC intent passed in is reused and marked with EnterActivityItem "1"; a
					// tile tap passes null and gets a fresh intent.
					if (ecardIntent != null) {
						ecardIntent.putExtra("EnterActivityItem", "1");
					} else {
						ecardIntent = intent;
					}

					ecardIntent.setClass(this, JxECardHostActivity.class);
					startActivity(ecardIntent);
				} else if (nfcAdapter != null) {
					if (ecardIntent == null) {
						ecardIntent = new Intent();
					}
					ecardIntent.setClass(this, JxECardBigMainActivity.class);
					ecardIntent.putExtra("DisplayTopBar", true);
					startActivity(ecardIntent);
				} else {
					Intent searchIntent = new Intent();
					searchIntent.setClass(this, ECardSearchActivity.class);
					searchIntent.putExtra("DisplayTopBar", true);
					searchIntent.putExtra("DisplayGreenChuXing", true);
					startActivity(searchIntent);
				}
			}
		} else {
			AppUtil2.openRegister(this);
		}
	}

	static void showBusyDialog(MainTabHostActivity activity, String cityName, String text) {
		// busyFlag is cleared before the non-cancelable reading dialog opens and
		// BusDataQueryThread starts; the dialog's cancel button goes to CancelFlagClickListener.
		activity.busyFlag = false;
		busyDialog = new CustomDialogBuilder(activity).setTitle(activity.getResources().getString(R.string.dataflow))
				.setMessage(activity.getResources().getString(R.string.is_reading_data))
				.setPositiveButton(R.string.cancel, new CancelFlagClickListener(activity)).setCancelable(false).show();
		new BusDataQueryThread(activity, cityName, text).start();
	}
	
	public static void openCustomBus(Context context) {
		// 定制公交
		new RequestSender().sendQueryByText("定制公交");

		// Opens ZhanZhanParamActivity with the CustomBus extra when a phone id is set; otherwise
		// registration opens.
		if (HttpRequestTask.isPhoneIdSet()) {
			Intent intent = new Intent();
			intent.setClass(context, ZhanZhanParamActivity.class);
			intent.putExtra("CustomBus", true);
			context.startActivity(intent);
		} else {
			AppUtil2.openRegister(context);
		}
	}
	
	public final void showNfcTip() {
		// The positive button goes to ScanConfirmClickListener and the negative one to
		// ScanPermissionClickListener.
		new CustomDialogBuilder(this).setTitle("提示")
				.setMessage("将手机摄像头对准站台官方发布的二维码、或将带有NFC功能的手机靠近站台上官方安装的NFC感应区，可快速进入经过该站点方向的全部线路实时数据界面")
				.setPositiveButton("知道了",
						new ScanConfirmClickListener(this))
				.setNegativeButton("下次不再显示", new ScanPermissionClickListener(this)).setCancelable(true)
				.create().show();
	}

	@Override
	public void onCheckUpdate(boolean hasNew, String name) {
		// Offline map callbacks are forwarded to OfflineMapCitysActivity. onDownload calls the
		// stored list screen, which onCreate resets to null, and exceptions from that call are
		// printed.
		OfflineMapCitysActivity.onCheckUpdate(hasNew, name);
	}

	@Override
	public void onRemove(boolean success, String name, String describe) {
	}

	@Override
	public void onDownload(int status, int completeCode, String downName) {
		try {
			offlineMapCitysActivity.onDownloadStatus(status, completeCode, downName);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}
	
	/**
	 * Parses a JSON object whose code selects the outcome: "0" fills the package lists and sends
	 * message 1 to dataflowHandler, "1" sends message 2, and any other code does nothing. A JSON
	 * error is printed; if it comes partway through the array, the lists keep the items added so
	 * far.
	 */
	public final void parseDataflow(String xml, boolean execute) {
		JSONTokener jt = new JSONTokener(xml);
		try {
			JSONObject jo = (JSONObject) jt.nextValue();
			String resultCode = jo.getString("code");
			
			if ("0".equals(resultCode)) {
				
				dealType = jo.getString("deal_type");
				dataflowItems.clear();
				dataflowNames.clear();
				
				// deal_items holds a JSON array encoded as a string; an empty string leaves both
				// lists empty.
				if (!jo.getString("deal_items").equals("")) {
					JSONArray jsonArray = new JSONArray(jo.getString("deal_items"));
					for (int i = 0; i < jsonArray.length(); i++) {
						FlowPackage flowPackage = new FlowPackage();
						JSONObject jObject = (JSONObject)new JSONTokener(jsonArray.getJSONObject(i).toString())
						.nextValue();
						String sumFlow = jObject.getString("sum_flow");
						// Packages with a zero total are skipped before their other fields are
						// read, and sum types 7 and 8 are skipped after that.
						if (sumFlow.equals("0")) {
							continue;
						}
						
						String dealName = jObject.getString("deal_name");
						String sumType = jObject.getString("sum_type");
						String dealId = jObject.getString("deal_id");
						String usedYear = jObject.getString("month");
						String usedFlow = jObject.getString("used_flow");
						DecimalFormat decimalFormat = new DecimalFormat("0.00");
						
						if ("8".equals(sumType) || "7".equals(sumType)) {
							continue;
						}
						
						flowPackage.setDescription(dealId);
						flowPackage.setName(dealName);
						flowPackage.setNote(usedYear);
						// Totals and usage are divided by 1024 and formatted to two decimals; for
						// example, sum_flow "2048" becomes "2.00" and used_flow "512" becomes
						// "0.50".
						flowPackage.setTotalFlow(decimalFormat.format(Double.parseDouble(sumFlow) / 1024.00));
						flowPackage.setCategory(sumType);
						flowPackage.setUsedFlow(decimalFormat.format(Double.parseDouble(usedFlow) / 1024.00));
						dataflowItems.add(flowPackage);
						dataflowNames.add(flowPackage.getDescription());
					}
				}
				
				// With execute true, the current month is stored in pendingRoute and saved; the
				// date rule in onCreate compares against it.
				if (execute) {
					AppUtil2.pendingRoute = new SimpleDateFormat("MM").format(new Date());
					ParamStore.saveParams(this);
				}
				dataflowHandler.sendEmptyMessage(1);
			} else if ("1".equals(resultCode)) {
				dataflowHandler.sendEmptyMessage(2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public final void showDataflowDialog() {
		// dataflowDialog must come from initFlowDialog first. The packages and dealType are those
		// from the last parseDataflow.
		dataflowDialog.setTitle("流量提示")
		.setPackages(dataflowItems, dealType)
		.setPositiveButton("查看", new DataFlowClickListener(this))
		.setNegativeButton("取消", new DialogConfirmClickListener(this))
		.setNotCancelable().create().show();
	}
    
    public final void initFlowDialog(Context context) {
    	dataflowDialog = new FlowDialogBuilder(context);
    }
    
    public static String getQuotaText(Context context) {
    	// City codes starting with "079" use monthly_quota_5; all others, including a null code,
    	// use monthly_quota_55.
    	String returnCount = context.getResources().getString(R.string.monthly_quota_55);
    	if (AppUtil2.cityCode != null && AppUtil2.cityCode.startsWith("079")) {
    		returnCount = context.getResources().getString(R.string.monthly_quota_5);
    	}
    	
    	return returnCount;
    }
    
    public static double getFlowQuota() {
    	// Returns 5.00 for city codes starting with "079" and 0.00 otherwise, using the same
    	// prefix test as getQuotaText.
    	double flowTotal = 0.00;
    	if (AppUtil2.cityCode != null && AppUtil2.cityCode.startsWith("079")) {
    		flowTotal = 5.00;
    	}
    	
    	return flowTotal;
    }

    // 一卡通的名称（标题栏用）
    public static String getEcardLabel(Context context) {
    	return context.getResources().getString(R.string.ecard_label);
    }

    // 一卡通单次充值的最低金额（元）
    public static int getBonusAmount() {
    	return 10;
    }
}
