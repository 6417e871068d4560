/*
 * Shows the tool settings as a list rebuilt on every resume from static values in AppUtil2,
 * BannerGallery and MainTabHostActivity. Row clicks go to SettingItemClickListener. The
 * refresh-speed popup reports back through onRecordsLoaded, which stores the new timeout, saves
 * parameters and rebuilds the list. Ringtone choices made in other activities return through
 * onActivityResult, which saves the picked value with ParamStore. pickMode marks whether a popup
 * result belongs to the refresh picker.
 */
package com.nordalix.mybus;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BannerGallery;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.defines.RecordsCallback;
import com.nordalix.mybus.utils.BusStopPopupWindow;
import com.nordalix.mybus.utils.UpdateChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity implements
		RecordsCallback {
	UpdateChecker loader;
	Runnable initTask;
	/**
	 * Cleared by dismissLoadingDialog once it has been dismissed.
	 */
	Dialog loadingDialog;
	ListView settingList;
	/**
	 * Stays -1 until showRefreshPicker sets it to 0.
	 */
	private int pickMode;

	public SettingActivity() {
		this.settingList = null;
		this.pickMode = -1;
		this.initTask = new SettingUpdateRunnable(this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(1);
		this.setContentView(R.layout.setting_layout);
		// When the login check fails, settingList is left null and the item listener is never set.
		if (!AppUtil2.checkLoggedIn(this)) {
			return;
		}
		this.setTitleText(this.getTitle().toString());
		this.hideLoading();
		this.settingList = (ListView) this.findViewById(R.id.textLV);
		this.settingList.setOnItemClickListener(new SettingItemClickListener(
				this));
		final TextView settingTitle = (TextView) this.findViewById(R.id.title);
		settingTitle.setText("工具设置");
	}

	@Override
	public final void onSyncComplete() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding on every resume picks up changes made elsewhere, such as NFC being switched
		// on in system settings.
		this.loadSettingItems();
	}

	/**
	 * SettingItem is not among the adapter's from-keys, so it stays in each row map only as an
	 * identifier. The NFC row exists only when nfcAdapter is non-null, so the positions of every
	 * row after it shift by one.
	 */
	private void loadSettingItems() {
		final List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
		final Map<String, Object> hashmap = new HashMap<String, Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("SettingItem", "RTRefreshInterval");
		// Integer division turns the millisecond value into whole seconds; for example, 15000
		// shows as 15.
		map.put("Title", "实时数据刷新速度（当前："
				+ AppUtil2.requestTimeoutMs / 1000 + "秒）");
		map.put("Help", "实时数据刷新速度涉及到的功能模块：实时站牌、实时地图、实时换乘、实时直达等");
		map.put("SettingValue", 0);
		map.put("RightIcon", R.drawable.ico_down_more);
		map.put("NewTipIcon", null);
		listData.add(map);

		map = new HashMap<String, Object>();
		map.put("SettingItem", "RingSetting");
		map.put("Title", "设置到站提醒铃声");
		map.put("Help", "选择并设置公交到站提醒的铃声类型");
		map.put("SettingValue", 0);
		map.put("RightIcon", R.drawable.ico_down_more);
		map.put("NewTipIcon", null);
		listData.add(map);

		if (MainTabHostActivity.nfcAdapter != null) {
			map = new HashMap<String, Object>();
			map.put("SettingItem", "NFCSetting");
			map.put("Title", (!MainTabHostActivity.nfcAdapter
					.isEnabled()) ? "NFC设置（当前：已关闭）" : "NFC设置（当前：已开启）");

			map.put("Help", "将带有NFC功能的手机靠近站台官方安装的NFC感应区，可自动查询到经过该站点方向全部线路实时数据\n" + "注："
							+ "本功能需您所在城市公交站台张贴有NFC标签");

			map.put("SettingValue", 0);
			map.put("RightIcon", R.drawable.ico_down_more);
			map.put("NewTipIcon", null);
			listData.add(map);
		}

		map = new HashMap<String, Object>();
		map.put("SettingItem", "DrawConnectionLine");
		map.put("Title", "在实时地图中显示心跳线");
		map.put("Help", "在实时地图中显示：连接车辆与您的蓝色心跳线、连接车辆与车站的红色心跳线，以便您实时掌握车辆的行驶方位");
		// Boolean values here feed the checkbox column and are bound through SettingViewBinder.
		map.put("SettingValue", AppUtil2.isDebug);
		map.put("RightIcon", null);
		map.put("NewTipIcon", null);
		listData.add(map);

		map = new HashMap<String, Object>();
		map.put("SettingItem", "NeedTipNotOpenGPS");
		map.put("Title", "GPS处于关闭状态时提示");
		map.put("Help", "如选择该项，当检测到GPS处于关闭状态时则提示");
		map.put("SettingValue", AppUtil2.showGpsTip);
		map.put("RightIcon", null);
		map.put("NewTipIcon", null);
		listData.add(map);

		map = new HashMap<String, Object>();
		map.put("SettingItem", "DisplaySmallGallery");
		map.put("Title", "允许弹出资讯图");
		map.put("Help", "设置是否允许弹出资讯图（温馨提示：设置只适用于本次启动的程序）");
		map.put("SettingValue", BannerGallery.hintShownCompact);
		map.put("RightIcon", null);
		map.put("NewTipIcon", null);
		listData.add(map);

		final SimpleAdapter adapter = new SimpleAdapter(this, listData,
				R.layout.settinglist_item, new String[] { "Title", "Help", "SettingValue", "RightIcon", "NewTipIcon" }, new int[] {
						R.id.ItemText, R.id.ItemExtraText,R.id.setting_CheckBox, R.id.icon_list_btn_right , R.id.new_tip_setting});
		// The binder decides how the mixed values in these rows, such as integers, booleans and
		// null icons, reach their views.
		adapter.setViewBinder(new SettingViewBinder(this));
		this.settingList.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The three request codes, MARGIN_XLARGE plus 0, 1 and 2, tell apart the ringtone sources.
		// The system ringtone picker returns its URI as an extra, while the content sources are
		// queried and column 1 of the first row is read.
		if (requestCode == DisplayDefaults.MARGIN_XLARGE) {
			if (resultCode == RESULT_OK) {
				try {
					final Uri uri = (Uri) data
							.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
					AppUtil2.lastQueryText = uri.toString();
					ParamStore.saveParams(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == DisplayDefaults.MARGIN_XLARGE + 1) {
			if (resultCode == RESULT_OK) {
				try {
					final Uri uri = data.getData();
					final Cursor cursor = this.getContentResolver().query(uri,
							(String[]) null, (String) null, (String[]) null,
							(String) null);
					cursor.moveToFirst();
					AppUtil2.lastQueryText = cursor.getString(1);
					ParamStore.saveParams(this);
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == DisplayDefaults.MARGIN_XLARGE + 2
				&& resultCode == RESULT_OK) {
			final Uri uri = data.getData();
			final Cursor cursor = this.getContentResolver().query(uri,
					(String[]) null, (String) null, (String[]) null,
					(String) null);
			cursor.moveToFirst();
			final String fileNameAbsolute = cursor.getString(1);
			cursor.close();
		}
	}

	/**
	 * Maps the current timeout to its row; for example, 15000 preselects row 2. A value outside
	 * the four options leaves row 0 preselected, which is the 5-second default.
	 */
	public final void showRefreshPicker() {
		this.pickMode = 0;
		int selectedItem = 0;
		final String[] infos = { "5秒(默认)", "10秒", "15秒", "30秒" };
		if (AppUtil2.requestTimeoutMs == 5000) {
			selectedItem = 0;
		} else if (AppUtil2.requestTimeoutMs == 10000) {
			selectedItem = 1;
		} else if (AppUtil2.requestTimeoutMs == 15000) {
			selectedItem = 2;
		} else if (AppUtil2.requestTimeoutMs == 30000) {
			selectedItem = 3;
		}
		final List<Integer> selectedItems = new ArrayList<Integer>();
		selectedItems.add(selectedItem);
		final List<Map<String, Object>> listData = AppUtil2
				.buildCheckItemsFromArray(infos, selectedItems, false);
		final BusStopPopupWindow popupWindow = new BusStopPopupWindow(this,(RecordsCallback)this,listData,"实时数据刷新速度",false,"","",16);
		popupWindow.showAtLocation((View) this.findViewById(R.id.ll_setting), 81, 0, 0);
	}

	/**
	 * The field is reset to null, so a second call does nothing.
	 */
	static void dismissLoadingDialog(final SettingActivity activity) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}

	// Lets the user choose where the arrival reminder ringtone comes from
	static void showRingSourceDialog(final SettingActivity activity) {
		final View view = LayoutInflater.from(activity).inflate(R.layout.select_way, null);
		// The dialog is shown before its list is filled and is handed to the click listener with
		// the activity. Row positions follow the order of the sources array, and the icons array
		// runs parallel to it.
		final CustomDialogBuilder dialog = new CustomDialogBuilder(activity)
				.setView(view).setTitle("选择铃声来源")
				.setNegativeButton("取消", null).show();
		final ListView sourceList = (ListView) view.findViewById(R.id.lv_select_way);
		final String[] sources = { "来源于手机铃声", "来源于SD卡音频", "使用默认提醒音" };
		final int[] icons = { R.drawable.menu_channel_audio_on, R.drawable.menu_channel_txt_on, R.drawable.menu_channel_keep_online };
		final ArrayList<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < sources.length; i++) {
			final Map<String, Object> map = new HashMap<String, Object>();
			map.put("tvApplicationName", sources[i]);
			map.put("ivLogo", icons[i]);
			listData.add(map);
		}
		sourceList.setAdapter(new SimpleAdapter(activity, listData, R.layout.select_way_listitem,
				new String[] { "tvApplicationName", "ivLogo" },
				new int[] { R.id.tvApplicationName, R.id.ivLogo }));
		sourceList.setOnItemClickListener(new RingtoneSettingClickListener(
				activity, dialog));
	}

	@Override
	public final void onRecordsLoaded(final List<Map<String, Object>> items) {
		// Only the first row marked "1" counts, and its index picks the timeout; for example, row
		// 2 sets 15000 ms. Parameters are saved and the list is rebuilt even when pickMode is not
		// 0 or no row is marked.
		if (this.pickMode == 0) {
			for (int i = 0; i < items.size(); ++i) {
				final HashMap<String, Object> data = (HashMap<String, Object>) items
						.get(i);
				if (data.get("itemselected").toString().equals("1")) {
					if (i == 0) {
						// 5 seconds
						AppUtil2.requestTimeoutMs = 5000;
						break;
					}
					if (i == 1) {
						// 10 seconds
						AppUtil2.requestTimeoutMs = 10000;
						break;
					}
					if (i == 2) {
						// 15 seconds
						AppUtil2.requestTimeoutMs = 15000;
						break;
					}
					if (i == 3) {
						// 30 seconds
						AppUtil2.requestTimeoutMs = 30000;
						break;
					}
					break;
				}
			}
		}
		ParamStore.saveParams(this);
		this.loadSettingItems();
	}
}
