/*
 * Lets the user enter, speak or pick a bus line from route history, and opens the matching
 * line-search or station results screen. Typed text goes through submitSearch to
 * RouteResultActivity. A history entry or returned result that carries a direction fills
 * selectedRoute and goes straight to the station list. When started with the "AddZhanPaiFav"
 * extra, results come back through onActivityResult and sendRouteQuery posts a request for the
 * chosen route. A station picked in the popup reaches onRecordsLoaded, which stores the favourite.
 * pickMode gates onRecordsLoaded, and selectedRoute is shared by all of these paths.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AccountRecord;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusLineRecord;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.HistoryListener;
import com.nordalix.mybus.defines.MyTextView;
import com.nordalix.mybus.defines.RecordList;
import com.nordalix.mybus.defines.RecordsCallback;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryManager;
import com.nordalix.mybus.history.HistorySelectorActivity1;
import com.nordalix.mybus.history.ZhanPaiCollectionActivity;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.BusStopPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class RouteParamActivity extends BaseActivity implements
		HistoryListener, RecordsCallback {
	TextView lineInput;
	private Button searchButton;

	private View actionView;
	/**
	 * Starts at -1 and becomes 0 only in showStationPicker; onRecordsLoaded ignores popup results
	 * unless it is 0.
	 */
	int pickMode;
	Runnable initTask;
	private MyTextView nearStationText;
	/**
	 * True when the activity was opened to add a station-board favourite; it switches result
	 * screens to startActivityForResult and suppresses the main menu.
	 */
	boolean addFavMode;
	/**
	 * The route being worked on: its name holds the line name, firstTime the direction and
	 * interval the end stop. Every path that calls sendRouteQuery or onRecordsLoaded sets it
	 * first.
	 */
	private BusLineRecord selectedRoute;
	/**
	 * Ordered stations of selectedRoute; popup row i maps to element i, and the first and last
	 * elements form the favourite's label, so it must be filled before showStationPicker.
	 */
	Vector<String> stationNames;

	public RouteParamActivity() {
		this.searchButton = null;
		this.lineInput = null;
		this.pickMode = -1;
		// Handed to the base class in onCreate through onCreateWithTask.
		this.initTask = new RouteParamLoader(this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreateWithTask(savedInstanceState, this.initTask);
		this.requestWindowFeature(1);
		this.setContentView(R.layout.routeparam);
		// When the login check fails, setup stops here and none of the views or listeners below
		// are assigned.
		if (!AppUtil2.checkLoggedIn(this)) {
			return;
		}
		this.getWindow().setSoftInputMode(32);
		// Defaults to false, so a plain launch behaves as an ordinary line search.
		this.addFavMode = this.getIntent()
				.getBooleanExtra("AddZhanPaiFav", false);
		this.lineInput = (TextView) this.findViewById(R.id.routeNumber);
		// The hint depends on whether routeCache is loaded; onRefreshStop repeats this check, so
		// the hint changes once a refresh finishes.
		if (AppUtil2.routeCache == null) {
			this.setHintBasic();
		} else {
			this.setHintWithPinyin();
		}
		this.lineInput
				.setOnFocusChangeListener(new RouteParamFocusListener(this));
		this.lineInput
				.setOnClickListener(new RouteParamSearchClickListener(this));
		this.lineInput.setOnTouchListener(new RouteParamTouchListener(this));
		this.lineInput
				.setOnEditorActionListener(new RouteParamEditorSearchListener(
						this));
		this.searchButton = (Button) this.findViewById(R.id.button_ok);
		this.searchButton.setOnClickListener(new RouteParamSearchListener(this,
				(byte) 0));
		this.enableVoiceMenu();
		if (this.addFavMode) {
			this.setMainMenuVisible(false);
		}
		final ImageView submitField = (ImageView) this
				.findViewById(R.id.btn_speak);
		submitField
				.setOnClickListener(new RouteParamSubmitListener(this));
		final DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int heightPixels = dm.heightPixels;
		// A 480x800 screen gives exactly 384000 and keeps the normal layout, while 480x854 gives
		// 409920 and switches to the tall layout.
		if (dm.widthPixels * heightPixels > 384000) {
			this.applyTallScreenLayout();
		}
		this.nearStationText = (MyTextView) this
				.findViewById(R.id.nearest_stationroutes);
		this.nearStationText.setOnClickListener(new RouteParamHistoryListener(
				this));
		this.historyList = (ListView) this.findViewById(R.id.textLV);
		// Puts every history load and add in this class into the route history category.
		this.selectedIndex = HistoryManager.HISTORY_ROUTE;
		this.setHistoryLongClick();
		this.actionView = this.findViewById(R.id.btn_del_history);
		this.actionView
				.setOnClickListener(new RouteParamActionListener(this));
	}

	/**
	 * Sends one AccountRecord carrying the route name and, in its address, the direction taken
	 * from firstTime. The request uses this activity as its callback, and a loading dialog is
	 * shown while it runs. selectedRoute must already hold both values, which every caller sets
	 * just before the call.
	 */
	private void sendRouteQuery() {
		final RecordList params = new RecordList();
		final AccountRecord param = new AccountRecord();
		param.setName(this.selectedRoute.getName());
		param.setAddress(this.selectedRoute.getFirstTime());
		param.setEnabled(true);
		params.getItems().addElement(param);
		this.request = new HttpRequestTask(AppUtil2.appPackage, 145, params,
				this);
		this.startRequest();
		this.showRetryDialog(true, this.getResources()
				.getString(R.string.is_reading_data));
	}

	// Shows the station list so the user can pick the waiting station for a favourite
	static void showStationPicker(final RouteParamActivity activity) {
		activity.pickMode = 0;
		final List<Integer> selectedItems = new ArrayList<Integer>();
		// The selection list holds only -1, which is not a valid row position.
		selectedItems.add(Integer.valueOf(-1));
		final List<Map<String, Object>> listData = AppUtil2
				.buildCheckItems(activity.stationNames, selectedItems);
		new BusStopPopupWindow(activity, activity, listData, "请选择等车站", false,
				"", "", 16).showAtLocation((View) activity.findViewById(R.id.ll_routeparam),
				81, 0, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// History is reloaded on every resume, so entries added by other screens or by this one
		// appear when the user returns.
		this.historyItems = HistorySelectorActivity1.loadHistoryItems(this,
				this.selectedIndex);
		HistorySelectorActivity1.fillHistoryList(this, this.historyItems,
				this.historyList);
		final ListView listView = this.historyList;
		final int selectedIndex = this.selectedIndex;
		HistorySelectorActivity1.setHistoryListener(listView, this);
	}

	@Override
	public final void onSpeechList(final String word, final Vector<BusLineRecord> data) {
		// The label stays hidden unless a station word came back together with at least one line.
		if (!word.equals("") && data.size() > 0) {
			// A visibility of 0 is View.VISIBLE.
			this.nearStationText.setVisibility(0);
			final String lineNames = AppUtil2.joinLineNames(data);
			this.nearStationText.setText("最近站点及线路:" + word + "("
					+ lineNames + ")");
		}
	}

	@Override
	public final void onLoaded(final HistoryItem item) {
		if (item != null) {
			// The input shows the line name in both branches; the fallback search below reads it
			// back from there.
			this.lineInput.setText(item.getUrl());
			// A history entry with a direction names a fully chosen route, so the query skips the
			// line search. Without a direction it falls back to a text search on the line name.
			if (!item.getDirection().equals("")) {
				// The entry is re-added and the list rebuilt from storage, so the list shown
				// always matches what was saved.
				HistoryManager
						.addHistory(this, item, this.selectedIndex);
				this.historyItems = HistorySelectorActivity1.loadHistoryItems(this,
						this.selectedIndex);
				HistorySelectorActivity1.fillHistoryList(this, this.historyItems,
						this.historyList);
				this.selectedRoute = new BusLineRecord();
				this.selectedRoute.setName(item.getUrl());
				this.selectedRoute.setFirstTime(item.getDirection());
				this.selectedRoute.setInterval(item.getEndStop());
				if (this.addFavMode) {
					// 发送请求
					this.sendRouteQuery();
				} else {
					openStationsResult(this, this.selectedRoute, false);
				}
			} else {
				this.submitSearch();
			}
		}
	}

	private void setHintBasic() {
		try {
			if (AppUtil2.routeNames != null) {
				new ArrayAdapter<String>(this, R.layout.simple_dropdown_item_line, AppUtil2.routeNames);
				((MyTextView) this
						.findViewById(R.id.fun_use_tip1)).setText("可输入数字或终点站名称获得联想");
			}
		} catch (Exception e) {
		}
	}

	private void setHintWithPinyin() {
		try {
			((MyTextView) this
					.findViewById(R.id.fun_use_tip1))
					.setText("可输入数字、终点站名称或拼音首字母获得联想");
		} catch (Exception e) {
			this.setHintBasic();
		}
	}

	@Override
	public final void onRefreshStop() {
		super.onRefreshStop();
		if (AppUtil2.routeCache == null) {
			this.setHintBasic();
		} else {
			this.setHintWithPinyin();
		}
	}

	/**
	 * Trims the input; when the result is empty it shows a toast and saves nothing. Otherwise it
	 * hides the keyboard, records the name as a searched route and as a history entry without a
	 * direction, and sends it as a serialized SettingsRecord code. In favourite mode the screen is
	 * opened with request code 0, so the chosen line returns to onActivityResult.
	 */
	final void submitSearch() {
		final String routeName = this.lineInput.getText()
				.toString().trim();
		if (routeName.equals("")) {
			AppUtil2.showShortToast(this, "请输入线路");
			return;
		}
		final InputMethodManager imm = (InputMethodManager) this
				.getSystemService("input_method");
		imm.hideSoftInputFromWindow(this.lineInput.getWindowToken(), 2);
		AppUtil2.saveSearchedRoute(this, routeName);
		final HistoryItem item = new HistoryItem();
		item.setUrl(routeName);
		HistoryManager.addHistory(this, item, this.selectedIndex);
		final SettingsRecord param = new SettingsRecord();
		param.setCode(routeName);
		final Intent intent = new Intent();
		intent.putExtra("BusLineQueryParam", param.toBytes());
		intent.putExtra("title", routeName + "的相关线路");
		intent.putExtra("AddZhanPaiFav", this.addFavMode);
		intent.setClass(this, RouteResultActivity.class);
		if (this.addFavMode) {
			this.startActivityForResult(intent, 0);
		} else {
			this.startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(final int requestCode,final int resultCode,final Intent data) {
		// Request 0 is the line list opened by submitSearch. Its SettingsRecord supplies the name
		// in code and the direction in phone, and the query is sent straight away.
		if (requestCode == 0) {
			switch (resultCode) {
			default: {
				break;
			}
			case RESULT_OK: {
				final SettingsRecord param = SettingsRecord.fromBytes(data.getByteArrayExtra("BusLineQueryParam"));
				this.selectedRoute = new BusLineRecord();
				this.selectedRoute.setName(param.getCode());
				this.selectedRoute.setFirstTime(param.getPhone());

				// 发送请求
				this.sendRouteQuery();
				break;
			}
			}
		} else if (requestCode == 1) {
			// Request 1 returns RouteSelected, FangXiang and EndStation extras. With IsCancel
			// true, selectedRoute and the input are still updated, but no history entry is written
			// and no query is sent. If the data or its extras are null, the exception is printed
			// and nothing else changes.
			switch (resultCode) {
			default: {
				break;
			}
			case RESULT_OK: {
				try {
					final Bundle bundle = data.getExtras();
					final String routeName = bundle.getString("RouteSelected");
					final String serverTime = bundle.getString("FangXiang");
					final String endTime = bundle.getString("EndStation");
					this.selectedRoute = new BusLineRecord();
					this.selectedRoute.setName(routeName);
					this.selectedRoute.setFirstTime(serverTime);
					this.selectedRoute.setInterval(endTime);
					final boolean cancel = bundle.getBoolean("IsCancel",
							false);
					this.lineInput.setText(routeName);
					if (!cancel) {
						final HistoryItem item = new HistoryItem();
						item.setUrl(routeName);
						item.setDirection(serverTime);
						item.setEndStop(endTime);
						HistoryManager.addHistory(this, item,
								this.selectedIndex);
						if (this.addFavMode) {
							this.sendRouteQuery();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			}
		}
		// The base class sees every request code after this class has handled its own.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Does nothing unless line is non-null and has a non-empty name and firstTime. It optionally
	 * records a route history entry with its direction and end stop, then opens
	 * StationsResultActivity with the name and direction packed into a SettingsRecord.
	 */
	public static void openStationsResult(final Context context,final BusLineRecord line,final boolean saveHistory) {
		if (line != null && !line.getName().equals("")	&& !line.getFirstTime().equals("")) {
			String timeString = "";
			AppUtil2.saveSearchedRoute(context, line.getName());
			if (saveHistory) {
				final HistoryItem item = new HistoryItem();
				item.setUrl(line.getName());
				item.setDirection(line.getFirstTime());
				item.setEndStop(line.getInterval());
				HistoryManager.addHistory(context, item,
						HistoryManager.HISTORY_ROUTE);
			}
			final SettingsRecord myParam = new SettingsRecord();
			// The start–end text is sent only when both stops are non-blank. For example, stops
			// "North" and "South" give "North--South"; otherwise an empty string is sent.
			if (line.getStartStop() != null
					&& !line.getStartStop().trim().equals("")
					&& line.getEndStop() != null
					&& !line.getEndStop().trim().equals("")) {
				timeString = line.getStartStop() + "--"
						+ line.getEndStop();
			}
			myParam.setCode(line.getName());
			myParam.setPhone(line.getFirstTime());
			final Intent intent = new Intent();
			intent.putExtra("BusLineQueryParam", myParam.toBytes());
			intent.putExtra("BeginEndTime", timeString);
			intent.setClass(context, StationsResultActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	public final void onSpeechText(final String results) {
		try {
			// The field is filled before the base handler runs, so that handler sees the spoken
			// text in place; any exception is swallowed.
			this.lineInput.setText((CharSequence) results);
			super.onSpeechText(results);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Item id 1 is the one onOptionsItemSelected matches to open the tips screen.
		menu.add(0, 1, 0, "小贴士");
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == 1) {
			final Intent intent = new Intent();
			// The tips and icon arrays are read as parallel lists and both hold two entries.
			final String[] tips = { "可输入数字、终点站汉字或拼音首字母获得联想", "可长按某条历史查询记录将其删除" };
			intent.putExtra("HelpInfo", tips);
			intent.putExtra("HelpIcon", new int[] { R.drawable.icon_class_hospital, R.drawable.icon_class_hospital });
			intent.setClass(this, GeneralHelpActivity.class);
			this.startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onRecordsLoaded(final List<Map<String, Object>> items) {
		// Takes the first row marked "1" and uses its index in stationNames. The label is the name
		// followed by the first and last stations, and the rank is one-based, so the third row
		// gives "3". A new favourite is saved, then the loop exits and the activity finishes. A
		// duplicate shows a retry dialog and returns without finishing. If no row is marked, the
		// activity still finishes.
		if (this.pickMode == 0) {
			for (int i = 0; i < items.size(); ++i) {
				final HashMap<String, Object> data = (HashMap<String, Object>) items
						.get(i);
				if (data.get("itemselected").toString().equals("1")) {
					final String selectedStation = this.stationNames
							.elementAt(i);
					final String CollectionName = this.selectedRoute.getName()
							+ "("
							+ this.stationNames.elementAt(0)
							+ " → "
							+ this.stationNames.elementAt(this.stationNames.size() - 1)
							+ ")";
					final int index = AppUtil2.indexOfHistoryByFields(
							CollectionName, this.selectedRoute.getFirstTime(),
							selectedStation, ZhanPaiCollectionActivity.collections);
					if (index == -1) {
						final String lineName = this.selectedRoute.getName();
						final String direction = this.selectedRoute
								.getFirstTime();
						final String stationRank = new StringBuilder(
								String.valueOf(i + 1)).toString();
						RTimeActivity.addCollection(this,
								direction, selectedStation, stationRank,
								CollectionName);
						break;
					}
					new CustomDialogBuilder(this)
							.setTitle("重新选择等车站")
							.setMessage("相同收藏已存在，请选择其它等车站")
							.setPositiveButton("确定",
									new RouteParamRetryListener(this))
							.setNegativeButton("取消",
									new RouteParamDismissListener(this))
							.create().show();
					return;
				}
			}
			this.finish();
		}
	}
}
