package com.nordalix.mybus;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.ContentItem;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.LineStops;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 预约推送列表：读取（123）本机号码的预约，点击修改，长按删除（121），可新增到服务器允许的上限。
 */
public class AppointmentManageActivity extends BaseActivity {
	/** 服务器返回的预约：lineCode 为预约上限，direction 为 1 表示成功，stops 为各项预约 */
	static LineStops appointmentStore = new LineStops();

	ListView appointmentList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateWithTask(savedInstanceState, new ResultRunnable(this));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.appointment_manage);

		if (!AppUtil2.checkLoggedIn(this)) {
			return;
		}

		hideLoading();
		setActionText("新增");
		findViewById(R.id.menu).setOnClickListener(new AddAppointmentClickListener(this));
		appointmentList = (ListView) findViewById(R.id.appointment_list);
		appointmentList.setEmptyView(findViewById(R.id.appointment_empty));
		findViewById(R.id.appointment_empty).setOnClickListener(new NewAppointmentClickListener(this));
		appointmentList.setOnItemClickListener(new AppointmentItemClickListener(this));
		appointmentList.setOnItemLongClickListener(new AppointmentItemLongClickListener(this));
	}

	/**
	 * 每次回到本界面都重新读取，新增、修改、删除后列表即为最新。
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ContentItem item = new ContentItem();
		item.setName(HttpRequestTask.phoneId);
		request = new HttpRequestTask(AppUtil2.appPackage, 123, item, this);
		startRequest();
		showRetryDialog(true, "正在读取数据，请稍等。。。");
	}

	final void refreshList() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		Vector<ContentItem> stops = appointmentStore.getStops();
		for (int i = 0; i < stops.size(); i++) {
			ContentItem item = stops.elementAt(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("Route", item.getUrl() + "  方向：" + formatRoute(item.getIcon()) + "  " + item.getTitle());
			map.put("Weekdays", formatWeekdays(item));
			map.put("TimeRange", formatTimeRange(item));
			map.put("Status", String.valueOf(item.getCount()));
			map.put("AppointmentItem", item);
			items.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, items, R.layout.appointment_item,
				new String[] { "Route", "Weekdays", "TimeRange", "Status" },
				new int[] { R.id.appointment_item_route, R.id.appointment_item_days,
						R.id.appointment_item_time, R.id.appointment_item_status });
		adapter.setViewBinder(new StatusViewBinder(this));
		appointmentList.setAdapter(adapter);
	}

	final void showDeleteDialog(ContentItem item) {
		new CustomDialogBuilder(this).setTitle("提示").setMessage("您确定要删除该预约吗？")
				.setPositiveButton("确定", new DeleteConfirmListener(this, item))
				.setNegativeButton("取消", new DismissDialogListener(this)).create().show();
	}

	/** 已达服务器允许的预约数 */
	static boolean isAtLimit() {
		return appointmentStore.getStops().size() >= appointmentStore.getLineCode();
	}

	/** 线路方向：各站名中的终点站 */
	static String formatRoute(String stations) {
		Vector<String> names = AppUtil2.splitTrimmed(stations, DisplayDefaults.EMPTY_PLACEHOLDER);
		return names.size() == 0 ? "" : names.elementAt(names.size() - 1);
	}

	/** 选中的星期，以逗号分隔；七天全选时为“每天” */
	static String formatWeekdays(ContentItem item) {
		String[] days = { item.getDate(), item.getAddress(), item.getPhone(), item.getEmail(),
				item.getImage(), item.getExtraA(), item.getExtraB() };
		String result = "";
		int count = 0;
		for (int i = 0; i < days.length; i++) {
			if (!days[i].equals("")) {
				result = count == 0 ? days[i] : result + "," + days[i];
				count++;
			}
		}
		return count == days.length ? "每天" : result;
	}

	/** 起止时间，如 07:00-09:00；未设时为空 */
	static String formatTimeRange(ContentItem item) {
		if (item.getExtraC().equals("") || item.getExtraD().equals("")) {
			return "";
		}
		return item.getExtraC() + "-" + item.getExtraD();
	}
}
