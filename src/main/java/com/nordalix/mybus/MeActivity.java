package com.nordalix.mybus;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的：本城市的主页、门户与无线城市，地图收藏，我的位置，使用统计，天气，周边生活，站站查询，
 * 实时路况。点击按 ItemIndex 分派（见 MeMenuItemClickListener）；没有地址的网页项不显示。
 */
public class MeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me);
		if (!AppUtil2.checkLoggedIn(this)) {
			return;
		}
		hideLoading();
		setTitleText("我的");

		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		addItem(items, AppUtil2.appVersion, R.drawable.menuitem_city, "城市主页", 0);
		addItem(items, null, R.drawable.menuitem_accounts, "地图收藏", 1);
		addItem(items, null, R.drawable.ic_menu_mylocation, "我的位置", 2);
		addItem(items, AppUtil2.deviceId, R.drawable.menuitem_tools, "手机服务", 3);
		addItem(items, AppUtil2.openId, R.drawable.main_wxcs, "无线城市", 4);
		addItem(items, null, R.drawable.menuitem_about, "使用统计", 5);
		addItem(items, null, R.drawable.menuitem_help, "天气预报", 6);
		addItem(items, AppUtil2.settings, R.drawable.menuitem_about2, "城市门户", 7);
		addItem(items, null, R.drawable.menuitem_share, "周边生活", 8);
		addItem(items, null, R.drawable.main_zhanzhan, getResources().getString(R.string.main_advice_zhanzhan), 9);
		addItem(items, null, R.drawable.main_routebus, "实时路况", 10);

		GridView grid = (GridView) findViewById(R.id.me_grid);
		grid.setAdapter(new SimpleAdapter(this, items, R.layout.busmain_item,
				new String[] { "ItemImage", "ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText }));
		grid.setOnItemClickListener(new MeMenuItemClickListener(this));
	}

	/** url is null for the items that open no page; a page item with no address is left out */
	private static void addItem(List<Map<String, Object>> items, String url, int image, String text, int index) {
		if (url != null && url.equals("")) {
			return;
		}
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("ItemImage", image);
		item.put("ItemText", text);
		item.put("ItemIndex", index);
		items.add(item);
	}

	/**
	 * 我的位置：最近一次定位的地址。
	 */
	static void showMyLocation(MeActivity activity) {
		String address = "尚未定位";
		if (MapSearchActivity.currentLocation != null && MapSearchActivity.currentLocation.getAddress() != null
				&& !MapSearchActivity.currentLocation.getAddress().equals("")) {
			address = MapSearchActivity.currentLocation.getAddress();
		}
		new CustomDialogBuilder(activity).setTitle("我的位置").setMessage(address)
				.setPositiveButton("确定", new MeAlertCloseListener(activity))
				.setNegativeButton("取消", new MeAlertDismissListener(activity)).show();
	}
}
