package com.nordalix.mybus.defines;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.HcResultActivity;
import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryManager;
import com.nordalix.mybus.history.HistorySelectorActivity1;
import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.UpdateChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 界面基类：标题栏（返回、标题、加载提示、菜单、首页、语音）与底栏，网络请求与回包处理，
 * 等待对话框，历史记录的长按删除，语音输入，以及全局广播（定位、线路/站点数据、新消息、广告、退出）的钩子。
 */
public class BaseActivity extends Activity implements PacketListener {

	private static final int MENU_HOME = 101;
	private static final int MENU_SYNC = 102;
	private static final int MENU_EXIT = 103;
	private static final int MENU_CLEAR = 104;
	private static final int VOICE_REQUEST = 1001;

	/** 当前请求，由 startRequest/sendRequest 在新线程中执行 */
	public HttpRequestTask request = null;
	/** 等待对话框陪同的请求 */
	public Runnable pendingRequest = null;
	/** 最近一次回包的指令号与数据 */
	public int resultCode = 0;
	public byte[] responseBytes = null;
	/** 用户取消了等待，后台结果不再更新界面 */
	public boolean isRouteSwapped = false;
	/** 界面已销毁 */
	public boolean stopped = false;

	/** 语音或定位得到的站名，及按站名查到的线路 */
	public String speechText = "";
	public boolean waitingForLocation = false;
	public boolean locating = false;
	public Vector<BusLineRecord> resultItems = null;

	/** 历史记录列表及其类型（HistoryManager.HISTORY_*） */
	public ListView historyList = null;
	public List<Map<String, Object>> historyItems = null;
	public int selectedIndex = 0;

	public final Handler handler = new Handler();
	private Runnable responseTask = null;
	private CustomDialogBuilder waitDialog = null;
	private BroadcastReceiver baseReceiver = null;

	private View loadingView;
	private View footerView;
	private View homeButton;
	private View voiceButton;
	private Button actionButton;
	private TextView titleView;

	/**
	 * 子类在 onCreate 里以此代替 super.onCreate，task 在每次回包后于界面线程执行，
	 * 可读 resultCode 与 responseBytes。
	 */
	protected void onCreateWithTask(Bundle savedInstanceState, Runnable task) {
		responseTask = task;
		super.onCreate(savedInstanceState);
		initBase();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBase();
	}

	private void initBase() {
		stopped = false;
		if (responseTask == null) {
			responseTask = new ResponseHandler(this);
		}
		baseReceiver = new BaseActivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppUtil2.gpsUpdateAction);
		filter.addAction(AppUtil2.getAllRoutesOkAction);
		filter.addAction(AppUtil2.stationAdapterOkAction);
		filter.addAction(AppUtil2.newTipCheckedAction);
		filter.addAction(AppUtil2.guangGaoReadAction);
		filter.addAction(AppUtil2.appCloseAction);
		// 只收本应用发出的广播
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(baseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(baseReceiver, filter);
		}
	}

	/**
	 * 子类的布局放在基类的框架（标题栏、内容、底栏）中。
	 */
	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout frame = (LinearLayout) inflater.inflate(R.layout.base_frame, null);
		ViewGroup content = (ViewGroup) frame.findViewById(R.id.base_content);
		inflater.inflate(layoutResID, content, true);
		super.setContentView(frame);
		initCommonViews();
	}

	/**
	 * 绑定标题栏与底栏。
	 */
	public void initCommonViews() {
		titleView = (TextView) findViewById(R.id.title);
		loadingView = findViewById(R.id.loading);
		actionButton = (Button) findViewById(R.id.menu);
		homeButton = findViewById(R.id.home);
		voiceButton = findViewById(R.id.voicespeak);
		footerView = findViewById(R.id.layout_bottom_menu_bar);
		if (titleView == null) {
			return;
		}
		titleView.setText(getTitle());
		findViewById(R.id.back).setOnClickListener(new NavigateClickListener(this, (byte) 0));
		actionButton.setOnClickListener(new ExitClickListener(this, (byte) 0));
		homeButton.setOnClickListener(new RefreshCityClickListener(this, (byte) 0));
		voiceButton.setOnClickListener(new BaseActivityClickListener(this, (byte) 0));
	}

	public void setTitleText(String text) {
		if (titleView != null) {
			titleView.setText(text);
		}
	}

	public void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	public void showActionButton() {
		if (actionButton != null) {
			actionButton.setVisibility(View.VISIBLE);
		}
	}

	public void setActionText(String text) {
		if (actionButton != null) {
			actionButton.setText(text);
			actionButton.setVisibility(View.VISIBLE);
		}
	}

	public void setFooterVisibility(int visibility) {
		if (footerView != null) {
			footerView.setVisibility(visibility);
		}
	}

	/**
	 * 屏幕较大时标题栏加高到 56dp。
	 */
	public void applyTallScreenLayout() {
		if (titleView != null) {
			View bar = (View) titleView.getParent();
			bar.getLayoutParams().height = AppUtil2.dpToPx(this, 56);
			bar.requestLayout();
		}
	}

	/** 标题栏整条显示或隐藏（嵌在别的界面中时隐藏） */
	public void setTitleBarEnabled(boolean enabled) {
		if (titleView != null) {
			((View) titleView.getParent()).setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setMainMenuVisible(boolean visible) {
		if (homeButton != null) {
			homeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void enableVoiceMenu() {
		if (voiceButton != null) {
			voiceButton.setVisibility(View.VISIBLE);
		}
	}

	// ---------------------------------------------------------------- 网络

	/** 在新线程中发出 request */
	public void startRequest() {
		handler.post(new WorkerThreadStarter(this));
	}

	/** 立即在新线程中发出 request */
	public void sendRequest() {
		new WorkerThreadStarter(this).run();
	}

	/**
	 * 显示等待对话框并发出 request；超过 timeoutMs 仍无回包时关闭对话框。
	 */
	public void showWaitingAndRequest(int timeoutMs) {
		pendingRequest = request;
		showRetryDialog(false, getResources().getString(R.string.base_waiting));
		handler.post(new SyncThreadStarter(this));
		handler.postDelayed(new WaitTimeoutRunnable(this), timeoutMs);
	}

	@Override
	public void onData(int pc, byte[] data) {
		resultCode = pc;
		responseBytes = data;
		if (!stopped) {
			handler.post(responseTask);
		}
	}

	/**
	 * 请求失败或途中切换了城市：回包为空，交给同一任务处理。
	 */
	@Override
	public void onStatus(int status) {
		resultCode = status;
		responseBytes = null;
		if (!stopped) {
			handler.post(responseTask);
		}
	}

	/**
	 * 等待对话框；“取消”后 isRouteSwapped 为 true，finishOnCancel 时同时关闭本界面。
	 */
	public void showRetryDialog(boolean finishOnCancel, String message) {
		dismissDialog();
		isRouteSwapped = false;
		waitDialog = new CustomDialogBuilder(this).setMessage(message).setCancelable(false)
				.setNegativeButton("取消", finishOnCancel ? new FinishOnClickListener(this)
						: new FinishOptionalClickListener(this, false));
		waitDialog.show();
	}

	public void dismissDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	// ---------------------------------------------------------------- 定位与语音

	/**
	 * 查询离当前位置最近的站点（201），再查经过该站的线路（30）；结果经
	 * onSpeechMessage 与 onSpeechList 交给子类。
	 */
	public void startLocating() {
		waitingForLocation = true;
		locating = true;
		QueryRequest query = new QueryRequest();
		query.setRemark(AppUtil2.stripUnderscoreSuffix(AppUtil2.cityCode));
		query.setFromStop(String.valueOf(MapSearchActivity.currentLocation.getLatitude()));
		query.setToStop(String.valueOf(MapSearchActivity.currentLocation.getLongitude()));
		query.setPageSize(1);
		request = new HttpRequestTask(AppUtil2.appPackage, 201, query, this);
		startRequest();
	}

	public void startVoiceInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.base_voice_prompt));
		try {
			startActivityForResult(intent, VOICE_REQUEST);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.base_voice_missing, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != VOICE_REQUEST || resultCode != RESULT_OK || data == null) {
			return;
		}
		ArrayList<String> words = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		if (words == null || words.size() == 0) {
			return;
		}
		if (words.size() == 1) {
			onSpeechText(words.get(0));
			return;
		}
		// 多个识别结果时由用户选择
		ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (String word : words) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("Name", word);
			items.add(item);
		}
		ListView list = new ListView(this);
		list.setAdapter(new SimpleAdapter(this, items, android.R.layout.simple_list_item_1,
				new String[] { "Name" }, new int[] { android.R.id.text1 }));
		StyledDialog dialog = new StyledDialog(this);
		dialog.setContentView(list);
		list.setOnItemClickListener(new CityItemClickListener(this, items, dialog));
		dialog.show();
	}

	/** 识别出的文字 */
	public void onSpeechText(String text) {
		speechText = text;
	}

	/** 最近的站点名（无站点时为空串） */
	public void onSpeechMessage(String stationName) {
	}

	/** 经过该站点的线路 */
	public void onSpeechList(String stationName, Vector<BusLineRecord> lines) {
	}

	public void moveCursorToEnd(EditText input) {
		input.setSelection(input.getText().length());
	}

	// ---------------------------------------------------------------- 历史记录

	public void setHistoryLongClick() {
		historyList.setOnItemLongClickListener(new HistoryLongClickListener(this));
	}

	public void loadHistory(Context context) {
		historyItems = HistorySelectorActivity1.loadHistoryItems(this, selectedIndex);
		HistorySelectorActivity1.fillHistoryList(this, historyItems, historyList);
	}

	/** 清除某类（type）历史记录 */
	public void deleteHistoryItem(Context context, int type) {
		HistoryManager.clearHistory(context, type);
	}

	public void confirmClearHistory() {
		showHistoryDeleteDialog(this, "确认清空历史查询记录吗？", true, null, selectedIndex);
	}

	/**
	 * deleteAll 为 true 时清除 type 类全部记录，否则只删除 item。
	 */
	public void showHistoryDeleteDialog(Context context, String message, boolean deleteAll, HistoryItem item, int type) {
		new CustomDialogBuilder(this).setMessage(message)
				.setPositiveButton("确定", new HistoryDeleteClickListener(this, deleteAll, context, type, item))
				.setNegativeButton("取消", new DismissClickListener(this)).show();
	}

	// ---------------------------------------------------------------- 导航

	public void onMenuButtonClick() {
		openOptionsMenu();
	}

	public void closeScreen() {
		finish();
	}

	public void openTabHost() {
		openMainTab(this);
	}

	public static void openMainTab(BaseActivity activity) {
		Intent intent = new Intent(activity, MainTabHostActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}

	public void openMapSearch() {
		startActivity(new Intent(this, MapSearchActivity.class));
	}

	public static void exitApp() {
		UpdateChecker.exiting = true;
		if (MainTabHostActivity.instance != null) {
			MainTabHostActivity.exitApp(MainTabHostActivity.instance);
		} else {
			System.exit(0);
		}
	}

	public void confirmExit() {
		new CustomDialogBuilder(this).setMessage("是否退出" + getResources().getString(R.string.app_name) + "？")
				.setPositiveButton("是", new ExitAppClickListener())
				.setNegativeButton("否", new BaseNoopClickListener(this)).show();
	}

	public void confirmSync() {
		showConfirmDialog("重新同步本城市的站点与线路数据？");
	}

	/** 询问是否与服务器同步站点与线路数据 */
	public void showConfirmDialog(String message) {
		new CustomDialogBuilder(this).setMessage(message)
				.setPositiveButton("同步", new SyncConfirmClickListener(this))
				.setNegativeButton("取消", new CancelClickListener(this)).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_HOME, 100, "首页");
		menu.add(0, MENU_SYNC, 101, "同步数据");
		menu.add(0, MENU_EXIT, 102, "退出");
		if (deleteMenuEnabled) {
			menu.add(0, MENU_CLEAR, 103, "清空历史");
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_HOME:
			new CustomDialogBuilder(this).setMessage("返回首页？")
					.setPositiveButton("是", new RefreshClickListener(this))
					.setNegativeButton("否", new HomeMenuIgnoreClickListener(this)).show();
			return true;
		case MENU_SYNC:
			confirmSync();
			return true;
		case MENU_EXIT:
			confirmExit();
			return true;
		case MENU_CLEAR:
			confirmClearHistory();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// ---------------------------------------------------------------- 广播钩子

	/**
	 * 定位更新：定位城市与当前城市不同时询问是否切换。
	 */
	public void onGpsSwitchRequest(Context context, Intent intent) {
		if (MapSearchActivity.currentLocation == null || AppUtil2.sessionToken == null) {
			return;
		}
		String gpsCity = MapSearchActivity.currentLocation.getCity();
		if (gpsCity == null || gpsCity.equals("") || gpsCity.equals(AppUtil2.sessionToken)
				|| gpsCity.equals(askedCity)) {
			return;
		}
		askedCity = gpsCity;
		new CustomDialogBuilder(this).setMessage("定位到您在" + gpsCity + "，是否切换城市？")
				.setPositiveButton("切换", new SelectCityClickListener(this, gpsCity))
				.setNegativeButton("不切换", new SkipClickListener(this)).show();
	}

	/** 已询问过的定位城市，每个城市只问一次 */
	static String askedCity = null;

	/** 线路数据已载入（AppUtil2.routeCache） */
	public void onRefreshStop() {
	}

	/** 站点数据已载入（AppUtil2.stationCache） */
	public void onStartupReady() {
	}

	/** 新消息状态已更新 */
	public void onSyncComplete() {
	}

	/** 广告已读取 */
	public void refreshAds() {
	}

	/** 刷新实时数据；delayed 为 true 时延后一个刷新周期 */
	public void requestRefresh(boolean delayed) {
	}

	// ---------------------------------------------------------------- 暂停状态、清空历史菜单、反向查询

	/** 界面在 onPause 与 onResume 之间 */
	public boolean isPaused = false;
	private boolean deleteMenuEnabled = false;

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
	}

	@Override
	protected void onPause() {
		isPaused = true;
		super.onPause();
	}

	private Runnable delayedRequest = null;

	/** 一个刷新周期（AppUtil2.requestTimeoutMs）后在新线程中再次发出 request，取代尚未发出的上一次 */
	public void refreshAll() {
		if (delayedRequest == null) {
			delayedRequest = new WorkerThreadStarter(this);
		}
		handler.removeCallbacks(delayedRequest);
		handler.postDelayed(delayedRequest, AppUtil2.requestTimeoutMs);
	}

	/** 菜单中加入“清空历史”（selectedIndex 类的历史记录） */
	public void enableDeleteMenu() {
		deleteMenuEnabled = true;
	}

	/**
	 * 反向查询：上次站站查询（MapPointExtras.searchParam）的起点与终点互换后重新查询。
	 */
	public void swapRouteAndSearch() {
		PlanRecord last = MapPointExtras.searchParam;
		if (last == null) {
			return;
		}
		PlanRecord swapped = new PlanRecord();
		swapped.name = last.phone;
		swapped.code = last.url;
		swapped.address = last.remark;
		swapped.phone = last.name;
		swapped.url = last.code;
		swapped.remark = last.address;
		Intent intent = new Intent(this, HcResultActivity.class);
		intent.putExtra("ZhanZhanSearchParam", swapped.toBytes());
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		stopped = true;
		dismissDialog();
		try {
			unregisterReceiver(baseReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
