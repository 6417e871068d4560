/*
 * Lets the user choose the city the app works in. A searchable list is built from a JSON city list
 * held in UpdateChecker plus a bundled array of names, and a row tap, the enter key, the GPS
 * button or an intent extra all end in confirmCity. buildCityList puts JSON cities first with
 * status badges, then bundled names that are not available. With an empty filter it pulls the
 * cities grouped with the located or current city to the top through addCitiesOfProvince and
 * moveCityToTop. showCities rebuilds the adapter on every text change and when a location fix
 * arrives. confirmCity either opens the main tab screen for a first choice or, when switching,
 * resets many static caches, starts background loaders and broadcasts before returning there.
 */
package com.nordalix.mybus;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CityConfig;
import com.nordalix.mybus.defines.CityConfig2;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.GeoPlaceList;
import com.nordalix.mybus.defines.QueryResult;
import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.NearByListActivity;
import com.nordalix.mybus.mapsearch.PoiSearchActivity;
import com.nordalix.mybus.utils.StatusChecker;
import com.nordalix.mybus.utils.UpdateChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCityActivity extends BaseActivity implements DialogInterface.OnKeyListener {
    ListView cityListView;
	/**
	 * Created only in MustSelect mode; onDestroy stops it when it is non-null.
	 */
	public LocationTracker cityLoader;
	/**
	 * City from the last location fix, set in onCreate and onGpsSwitchRequest and read by the GPS
	 * button listener; null until a fix with a non-empty city is seen.
	 */
	String gpsCity;
	private Button gpsButton;
	EditText searchEdit;
	/**
	 * Rows currently bound to the list view. showCities replaces the whole list, and the
	 * editor-action listener scans it, so it always matches what is on screen.
	 */
	List<Map<String, Object>> cityItems;
	/**
	 * Only closeDialog touches this here: it dismisses the dialog and clears the reference.
	 */
	Dialog dialog2;
	/**
	 * Becomes true once buildCityList has reordered by the located city. While it is false,
	 * onGpsSwitchRequest rebuilds the list when a fix arrives. Nothing here resets it to false.
	 */
	private boolean gpsCityAdded = false;
	/**
	 * Read from the DirectChangeCity extra; together with a non-empty CityName extra it makes
	 * onCreate confirm that city straight away.
	 */
	private boolean directChangeCity;
	private String cityName;
	/**
	 * MustSelect mode hides the footer, offers no options menu, turns the back key into an exit
	 * prompt, and on success opens the main screen without the cache reset done when switching
	 * cities.
	 */
	private boolean mustSelect;
	UpdateChecker cityInfo;
		
	private class SelectCityItemClickListener implements OnItemClickListener {
		@SuppressWarnings("unchecked")
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// SimpleAdapter returns the data map for the row, which is one of the cityItems maps;
			// hence the unchecked cast.
			Map<String, Object> map = (Map<String, Object>)arg0.getItemAtPosition(position);
			String text = (String)map.get("CityName");
			System.out.println("size:" + cityItems.size() + "/" + position + "/" + text);
			confirmCity(text);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		cityListView = (ListView) findViewById(R.id.city_listview);
		cityListView.setOnItemClickListener(new SelectCityItemClickListener());
		// Keeps the search box from raising the keyboard when the screen opens, so the list is
		// visible first.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Intent intent = getIntent();
		mustSelect = intent.getBooleanExtra("MustSelect", false);
		directChangeCity = intent.getBooleanExtra("DirectChangeCity", false);
		cityName = intent.getStringExtra("CityName");
        try {
        	// Left null when the extra is absent; confirmCity checks for both null and empty
        	// before forwarding it to the main screen.
        	pushContent = intent.getStringExtra("PushContent");
        } catch (Exception e) {
        	e.printStackTrace();
        }
		// The first-choice branch starts a location tracker and hides the footer. A failing title
		// lookup is ignored in both branches.
		if (mustSelect) {
			cityLoader = new LocationTracker(this);
			try {
		        TextView titleText = (TextView) findViewById(R.id.footer_title);
		        titleText.setText("选择城市");				
			} catch (Exception e) {
			}
	        setFooterVisibility(View.GONE);
		} else {
			// Outside MustSelect mode a non-empty sessionToken is required; without one the screen
			// closes before any list or listeners are set up. The title shows the value in
			// brackets.
			if (AppUtil2.sessionToken == null || AppUtil2.sessionToken.equals("")) {
				finish();
				return;
			}
			try {
				TextView tv = (TextView) findViewById(R.id.footer_title);
				tv.setText("切换城市【" + AppUtil2.sessionToken + "】");
				tv.setOnClickListener(new SelectCityBackListener(this));
			} catch (Exception e) {
			}
		}
		
		gpsButton = (Button) findViewById(R.id.gps_button);
		gpsButton.setOnClickListener(new SelectCityCurrentCityListener());
		
		searchEdit = (EditText)findViewById(R.id.search_city_edit);
		searchEdit.addTextChangedListener(new SelectCityTextWatcher());
		searchEdit.setOnEditorActionListener(new SelectCityEditorActionListener());
		// 首次显示城市
		showCities("");

		// The GPS button is shown only when a location with a non-empty city is already known;
		// otherwise onGpsSwitchRequest may show it later.
		if (MapSearchActivity.getLocationPoint() != null && MapSearchActivity.currentLocation != null
				&& !MapSearchActivity.currentLocation.getCity().equals("")) {
			gpsCity = MapSearchActivity.currentLocation.getCity();
			if (gpsCity != null && !gpsCity.equals("")) {
				gpsButton.setVisibility(View.VISIBLE);
				gpsButton.setText("GPS定位城市：" + gpsCity);
			}
		}
		
		// Runs last so the list and GPS state exist before confirmCity, which may finish the
		// activity at once.
		if (directChangeCity && cityName != null && !cityName.equals("")) {
			confirmCity(cityName);
		}
	}

	@Override
	protected void onDestroy() {
		if (cityLoader != null)
			cityLoader.stopLocating();
		super.onDestroy();
	}
	
	/**
	 * Builds a new adapter on each call instead of updating the old one. The five keys map by
	 * position onto the five row views. Rows taken from the bundled array carry no CityTips or
	 * CityNew, so those two keys are absent for them.
	 */
	void showCities(String input) {
		cityItems = buildCityList(input);

		SimpleAdapter adapter = new SimpleAdapter(this, cityItems,
				R.layout.select_city_list_row, new String[] { "LeftIcon",
						"CityName", "RightIcon", "CityTips", "CityNew" },
				new int[] { R.id.left_city_row_icon, R.id.city_row_label,
						R.id.right_city_row_icon, R.id.city_tips,
						R.id.city_new });
		adapter.setViewBinder(new SelectCityViewBinder(this));
		cityListView.setAdapter(adapter);
	}

	/**
	 * Order of the result: matching JSON cities in JSON order, then matching bundled names not
	 * reported as available, then, only for an empty filter, a reorder that lifts one city group
	 * to the front. Input is trimmed first, so " 州 " filters by "州".
	 */
	private List<Map<String, Object>> buildCityList(String input) {
		String text = input.trim();
		
		String[] cities = getResources().getStringArray(R.array.city_names);
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		// add available cities
		try {
			// Any exception, such as unparsable text or a missing "city" or "flag" key, ends this
			// loop silently and keeps the rows added so far. Text that does not parse gives no
			// JSON rows at all.
			JSONArray cityLst = new JSONArray(UpdateChecker.cityListJson);
			for (int j = 0; j < cityLst.length(); j++) {
				JSONObject jo = cityLst.getJSONObject(j);
				String cityName = jo.getString("city");
				// Normalises names to the "市" form used by the group lists below, e.g. "厦门"
				// becomes "厦门市" while "厦门市" is left as is.
				if (cityName != null && !cityName.endsWith("市")) {
					cityName += "市";
				}
				// The filter is a substring test, so "州" keeps both 广州市 and 郑州市; an empty filter
				// keeps every city.
				if (text.equals("") || (cityName != null && cityName.contains(text))) {
					String cityFlag = jo.getString("flag");
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("CityName", cityName);
					item.put("LeftIcon", R.drawable.red_circle_frame);
					item.put("RightIcon", R.drawable.small_arrow);
					// Flag "1" gives no tip with new_badge5, "2" gives 公测中 with new_badge4, "3"
					// gives 公测中 with new_badge5, and any other value no tip with new_badge4. For
					// example {"city":"厦门","flag":"2"} yields 厦门市 marked 公测中 with new_badge4.
					if (cityFlag.equals("1")) {
						item.put("CityTips", "");
						item.put("CityNew", R.drawable.new_badge5);
					} else if (cityFlag.equals("2")) {
						item.put("CityTips", "公测中");
						item.put("CityNew", R.drawable.new_badge4);
					} else if (cityFlag.equals("3")) {
						item.put("CityTips", "公测中");
						item.put("CityNew", R.drawable.new_badge5);
					} else {
						item.put("CityTips", "");
						item.put("CityNew", R.drawable.new_badge4);
					}
					items.add(item);
				}
			}
		} catch (Exception e) {
		}
		
		// Bundled names get the same substring filter but no "市" normalisation. Names that
		// UpdateChecker.isAvailableCity accepts are skipped here, so these rows never get a tip or
		// badge.
		for (int j = 0; j < cities.length; j++) {
			if (text.equals("") || cities[j].contains(text)) {
				if (!UpdateChecker.isAvailableCity(cities[j])) {
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("CityName", cities[j]);
					item.put("LeftIcon", R.drawable.red_circle_frame);
					item.put("RightIcon", R.drawable.small_arrow);
					items.add(item);
				}
			}
		}

		// GPS定位
		if (text.equals("")) {
			// The reorder runs only without a filter, so search results keep their order. The
			// located city wins over sessionToken, and only that branch sets gpsCityAdded.
			if (MapSearchActivity.currentLocation != null && MapSearchActivity.currentLocation.getCity() != null) {
				gpsCityAdded  = true;
				addCitiesOfProvince(MapSearchActivity.currentLocation.getCity(), items);
			} else if (AppUtil2.sessionToken != null) {
				addCitiesOfProvince(AppUtil2.sessionToken, items);
			}
		}
		return items;
	}
	
	/**
	 * Checks the groups in a fixed order and returns the label of the first match, or "" when none
	 * matches. Matching is exact, so "广州" without "市" returns "". A null argument throws in
	 * isMunicipality.
	 */
	public static String getProvinceName(String cityName) {
		if (isMunicipality(cityName)) {
			return "直辖市";
		} else if (isGuangdong(cityName)) {
			return "广东省";
		} else if (isFujian(cityName)) {
			return "福建省";
		} else if (isJiangxi(cityName)) {
			return "江西省";
		} else if (isHubei(cityName)) {
			return "湖北省";
		} else if (isHebei(cityName)) {
			return "河北省";
		} else if (isGuangxi(cityName)) {
			return "广西省";
		} else if (isZhejiang(cityName)) {
			return "浙江省";
		} else if (isJiangsu(cityName)) {
			return "江苏省";
		} else if (isHunan(cityName)) {
			return "湖南省";
		} else if (isShaanxi(cityName)) {
			return "陕西省";
		} else if (isShandong(cityName)) {
			return "山东省";
		} else if (isSichuan(cityName)) {
			return "四川省";
		} else if (isAnhui(cityName)) {
			return "安徽省";
		} else if (isLiaoning(cityName)) {
			return "辽宁省";
		} else if (isHenan(cityName)) {
			return "河南省";
		} else if (isGuizhou(cityName)) {
			return "贵州省";
		} else if (isHainan(cityName)) {
			return "海南省";
		}
		return "";
	}
	
	/**
	 * Adds no rows. Callers pass a city name; the method finds the group it belongs to and moves
	 * that group's cities to the front of items. Cities missing from items are skipped, and an
	 * unmatched name leaves items unchanged.
	 */
	public static void addCitiesOfProvince(String provinceName, List<Map<String, Object>> items) {
		// Each call puts its city at index 0, so the display order is the reverse of the call
		// order. For 海口市, 三亚市 moves first and then 海口市, leaving 海口市, 三亚市 on top. To show a city
		// directly after another, put its call directly above that city's call.
		if (isMunicipality(provinceName)) {
			moveCityToTop("重庆市", items);
			moveCityToTop("天津市", items);
			moveCityToTop("上海市", items);
			moveCityToTop("北京市", items);
		} else if (isGuangdong(provinceName)) {
			moveCityToTop("揭阳市", items);
			moveCityToTop("云浮市", items);
			moveCityToTop("江门市", items);
			moveCityToTop("潮州市", items);
			moveCityToTop("肇庆市", items);
			moveCityToTop("清远市", items);
			moveCityToTop("茂名市", items);
			moveCityToTop("湛江市", items);
			moveCityToTop("阳江市", items);
			moveCityToTop("汕尾市", items);
			moveCityToTop("梅州市", items);
			moveCityToTop("河源市", items);
			moveCityToTop("韶关市", items);
			moveCityToTop("中山市", items);
			moveCityToTop("汕头市", items);
			moveCityToTop("惠州市", items);
			moveCityToTop("东莞市", items);
			moveCityToTop("珠海市", items);
			moveCityToTop("佛山市", items);
			moveCityToTop("深圳市", items);
			moveCityToTop("广州市", items);
		} else if (isFujian(provinceName)) {
			moveCityToTop("南平市", items);
			moveCityToTop("三明市", items);
			moveCityToTop("莆田市", items);
			moveCityToTop("龙岩市", items);
			moveCityToTop("宁德市", items);
			moveCityToTop("龙海市", items);
			moveCityToTop("漳州市", items);
			moveCityToTop("晋江市", items);
			moveCityToTop("泉州市", items);
			moveCityToTop("厦门市", items);
			moveCityToTop("福州市", items);
		} else if (isJiangxi(provinceName)) {
			moveCityToTop("新余市", items);
			moveCityToTop("抚州市", items);
			moveCityToTop("鹰潭市", items);
			moveCityToTop("吉安市", items);
			moveCityToTop("宜春市", items);
			moveCityToTop("萍乡市", items);
			moveCityToTop("景德镇市", items);
			moveCityToTop("上饶市", items);
			moveCityToTop("九江市", items);
			moveCityToTop("赣州市", items);
			moveCityToTop("南昌市", items);
		} else if (isHubei(provinceName)) {
			moveCityToTop("孝感市", items);
			moveCityToTop("天门市", items);
			moveCityToTop("潜江市", items);
			moveCityToTop("仙桃市", items);
			moveCityToTop("恩施市", items);
			moveCityToTop("随州市", items);
			moveCityToTop("鄂州市", items);
			moveCityToTop("荆门市", items);
			moveCityToTop("黄冈市", items);
			moveCityToTop("咸宁市", items);
			moveCityToTop("黄石市", items);
			moveCityToTop("十堰市", items);
			moveCityToTop("襄阳市", items);
			moveCityToTop("荆州市", items);
			moveCityToTop("宜昌市", items);
			moveCityToTop("武汉市", items);
		} else if (isHebei(provinceName)) {
			moveCityToTop("衡水市", items);
			moveCityToTop("沧州市", items);
			moveCityToTop("承德市", items);
			moveCityToTop("张家口市", items);
			moveCityToTop("保定市", items);
			moveCityToTop("邢台市", items);
			moveCityToTop("邯郸市", items);
			moveCityToTop("秦皇岛市", items);
			moveCityToTop("廊坊市", items);
			moveCityToTop("唐山市", items);
			moveCityToTop("石家庄市", items);
		} else if (isGuangxi(provinceName)) {
			moveCityToTop("防城港市", items);
			moveCityToTop("贵港市", items);
			moveCityToTop("钦州市", items);
			moveCityToTop("崇左市", items);
			moveCityToTop("来宾市", items);
			moveCityToTop("贺州市", items);
			moveCityToTop("梧州市", items);
			moveCityToTop("北海市", items);
			moveCityToTop("河池市", items);
			moveCityToTop("百色市", items);
			moveCityToTop("桂林市", items);
			moveCityToTop("玉林市", items);
			moveCityToTop("柳州市", items);
			moveCityToTop("南宁市", items);
		} else if (isZhejiang(provinceName)) {
			moveCityToTop("义乌市", items);
			moveCityToTop("舟山市", items);
			moveCityToTop("台州市", items);
			moveCityToTop("衢州市", items);
			moveCityToTop("金华市", items);
			moveCityToTop("丽水市", items);
			moveCityToTop("绍兴市", items);
			moveCityToTop("湖州市", items);
			moveCityToTop("嘉兴市", items);
			moveCityToTop("诸暨市", items);
			moveCityToTop("慈溪市", items);
			moveCityToTop("宁波市", items);
			moveCityToTop("温州市", items);
			moveCityToTop("杭州市", items);
		} else if (isJiangsu(provinceName)) {
			moveCityToTop("江阴市", items);
			moveCityToTop("宿迁市", items);
			moveCityToTop("泰州市", items);
			moveCityToTop("镇江市", items);
			moveCityToTop("盐城市", items);
			moveCityToTop("连云港市", items);
			moveCityToTop("南通市", items);
			moveCityToTop("淮安市", items);
			moveCityToTop("徐州市", items);
			moveCityToTop("扬州市", items);
			moveCityToTop("常州市", items);
			moveCityToTop("无锡市", items);
			moveCityToTop("张家港市", items);
			moveCityToTop("太仓市", items);
			moveCityToTop("昆山市", items);
			moveCityToTop("常熟市", items);
			moveCityToTop("苏州市", items);
			moveCityToTop("南京市", items);
		} else if (isHunan(provinceName)) {
			moveCityToTop("张家界市", items);
			moveCityToTop("邵阳市", items);
			moveCityToTop("岳阳市", items);
			moveCityToTop("娄底市", items);
			moveCityToTop("怀化市", items);
			moveCityToTop("永州市", items);
			moveCityToTop("郴州市", items);
			moveCityToTop("益阳市", items);
			moveCityToTop("常德市", items);
			moveCityToTop("衡阳市", items);
			moveCityToTop("湘潭市", items);
			moveCityToTop("株洲市", items);
			moveCityToTop("长沙市", items);
		} else if (isShaanxi(provinceName)) {
			moveCityToTop("吕梁市", items);
			moveCityToTop("临汾市", items);
			moveCityToTop("忻州市", items);
			moveCityToTop("运城市", items);
			moveCityToTop("晋中市", items);
			moveCityToTop("朔州市", items);
			moveCityToTop("晋城市", items);
			moveCityToTop("长治市", items);
			moveCityToTop("阳泉市", items);
			moveCityToTop("大同市", items);
			moveCityToTop("太原市", items);
		} else if (isShandong(provinceName)) {
			moveCityToTop("菏泽市", items);
			moveCityToTop("聊城市", items);
			moveCityToTop("德州市", items);
			moveCityToTop("临沂市", items);
			moveCityToTop("莱芜市", items);
			moveCityToTop("泰安市", items);
			moveCityToTop("威海市", items);
			moveCityToTop("济宁市", items);
			moveCityToTop("滨州市", items);
			moveCityToTop("烟台市", items);
			moveCityToTop("东营市", items);
			moveCityToTop("枣庄市", items);
			moveCityToTop("日照市", items);
			moveCityToTop("淄博市", items);
			moveCityToTop("潍坊市", items);
			moveCityToTop("青岛市", items);
			moveCityToTop("济南市", items);
		} else if (isSichuan(provinceName)) {
			moveCityToTop("攀枝花市", items);
			moveCityToTop("凉山市", items);
			moveCityToTop("资阳市", items);
			moveCityToTop("雅安市", items);
			moveCityToTop("巴中市", items);
			moveCityToTop("眉山市", items);
			moveCityToTop("达州市", items);
			moveCityToTop("广安市", items);
			moveCityToTop("宜宾市", items);
			moveCityToTop("南充市", items);
			moveCityToTop("乐山市", items);
			moveCityToTop("遂宁市", items);
			moveCityToTop("泸州市", items);
			moveCityToTop("德阳市", items);
			moveCityToTop("自贡市", items);
			moveCityToTop("内江市", items);
			moveCityToTop("广元市", items);
			moveCityToTop("绵阳市", items);
			moveCityToTop("成都市", items);
		} else if (isAnhui(provinceName)) {
			moveCityToTop("亳州市", items);
			moveCityToTop("池州市", items);
			moveCityToTop("巢湖市", items);
			moveCityToTop("宣城市", items);
			moveCityToTop("六安市", items);
			moveCityToTop("宿州市", items);
			moveCityToTop("阜阳市", items);
			moveCityToTop("黄山市", items);
			moveCityToTop("安庆市", items);
			moveCityToTop("铜陵市", items);
			moveCityToTop("淮北市", items);
			moveCityToTop("马鞍山市", items);
			moveCityToTop("淮南市", items);
			moveCityToTop("滁州市", items);
			moveCityToTop("芜湖市", items);
			moveCityToTop("蚌埠市", items);
			moveCityToTop("合肥市", items);
		} else if (isLiaoning(provinceName)) {
			moveCityToTop("葫芦岛市", items);
			moveCityToTop("朝阳市", items);
			moveCityToTop("铁岭市", items);
			moveCityToTop("盘锦市", items);
			moveCityToTop("辽阳市", items);
			moveCityToTop("阜新市", items);
			moveCityToTop("营口市", items);
			moveCityToTop("锦州市", items);
			moveCityToTop("丹东市", items);
			moveCityToTop("本溪市", items);
			moveCityToTop("抚顺市", items);
			moveCityToTop("鞍山市", items);
			moveCityToTop("大连市", items);
			moveCityToTop("沈阳市", items);
		} else if (isHenan(provinceName)) {
			moveCityToTop("信阳市", items);
			moveCityToTop("商丘市", items);
			moveCityToTop("三门峡市", items);
			moveCityToTop("灵宝市", items);
			moveCityToTop("周口市", items);
			moveCityToTop("洛阳市", items);
			moveCityToTop("鹤壁市", items);
			moveCityToTop("漯河市", items);
			moveCityToTop("南阳市", items);
			moveCityToTop("许昌市", items);
			moveCityToTop("焦作市", items);
			moveCityToTop("濮阳市", items);
			moveCityToTop("济源市", items);
			moveCityToTop("驻马店市", items);
			moveCityToTop("平顶山市", items);
			moveCityToTop("开封市", items);
			moveCityToTop("安阳市", items);
			moveCityToTop("新乡市", items);
			moveCityToTop("郑州市", items);
		} else if (isGuizhou(provinceName)) {
			moveCityToTop("兴义市", items);
			moveCityToTop("毕节市", items);
			moveCityToTop("凯里市", items);
			moveCityToTop("都匀市", items);
			moveCityToTop("铜仁市", items);
			moveCityToTop("安顺市", items);
			moveCityToTop("遵义市", items);
			moveCityToTop("六盘水市", items);
			moveCityToTop("贵阳市", items);
		} else if (isHainan(provinceName)) {
			moveCityToTop("三亚市", items);
			moveCityToTop("海口市", items);
		}
	}
	
	/**
	 * Like every group test below, this uses exact, case-sensitive equals on the full name with
	 * "市" and throws on null. addCitiesOfProvince lists the cities to move separately, so a city
	 * added to a test here is not moved unless it is added there too.
	 */
	private static boolean isMunicipality(String cityName) {
		return cityName.equals("北京市") || cityName.equals("上海市") || cityName.equals("天津市") || cityName.equals("重庆市"); 
	}

	/**
	 * True only for the two listed names; getProvinceName maps a match to 海南省.
	 */
	private static boolean isHainan(String cityName) {
		return cityName.equals("海口市") || cityName.equals("三亚市");
	}

	private static boolean isGuizhou(String cityName) {
		return cityName.equals("贵阳市") || cityName.equals("六盘水市") || cityName.equals("遵义市") ||
			cityName.equals("安顺市") || cityName.equals("铜仁市") || cityName.equals("都匀市") ||
			cityName.equals("凯里市") || cityName.equals("毕节市") || cityName.equals("兴义市");
	}

	private static boolean isHenan(String cityName) {
		return cityName.equals("郑州市") || cityName.equals("安阳市") || cityName.equals("开封市") ||
			cityName.equals("洛阳市") || cityName.equals("平顶山市") || cityName.equals("焦作市") ||
			cityName.equals("济源市") || cityName.equals("许昌市") || cityName.equals("漯河市") ||
			cityName.equals("鹤壁市") || cityName.equals("新乡市") || cityName.equals("濮阳市") ||
			cityName.equals("三门峡市") || cityName.equals("灵宝市") || cityName.equals("南阳市") ||
			cityName.equals("商丘市") || cityName.equals("信阳市") || cityName.equals("周口市") ||
			cityName.equals("驻马店市");
	}

	private static boolean isLiaoning(String cityName) {
		return cityName.equals("沈阳市") || cityName.equals("大连市") || cityName.equals("鞍山市") ||
				cityName.equals("抚顺市") || cityName.equals("本溪市") || cityName.equals("丹东市") ||
				cityName.equals("锦州市") || cityName.equals("营口市") || cityName.equals("阜新市") ||
				cityName.equals("辽阳市") || cityName.equals("盘锦市") || cityName.equals("铁岭市") ||
				cityName.equals("朝阳市") || cityName.equals("葫芦岛市");
	}

	private static boolean isAnhui(String cityName) {
		return cityName.equals("合肥市") || cityName.equals("芜湖市") || cityName.equals("蚌埠市") ||
			cityName.equals("淮南市") || cityName.equals("马鞍山市") || cityName.equals("淮北市") ||
			cityName.equals("铜陵市") || cityName.equals("安庆市") || cityName.equals("黄山市") ||
			cityName.equals("阜阳市") || cityName.equals("宿州市") || cityName.equals("滁州市") ||
			cityName.equals("六安市") || cityName.equals("宣城市") || cityName.equals("巢湖市") ||
			cityName.equals("池州市") || cityName.equals("亳州市");
	}

	private static boolean isSichuan(String cityName) {
		return cityName.equals("成都市") || cityName.equals("绵阳市") || cityName.equals("自贡市") ||
			cityName.equals("攀枝花市") || cityName.equals("德阳市") || cityName.equals("泸州市") ||
			cityName.equals("广元市") || cityName.equals("遂宁市") || cityName.equals("内江市") ||
			cityName.equals("乐山市") || cityName.equals("南充市") || cityName.equals("宜宾市") ||
			cityName.equals("广安市") || cityName.equals("达州市") || cityName.equals("眉山市") ||
			cityName.equals("巴中市") || cityName.equals("雅安市") || cityName.equals("资阳市") ||
			cityName.equals("凉山市");
	}

	private static boolean isShandong(String cityName) {
		return cityName.equals("济南市") || cityName.equals("青岛市") || cityName.equals("淄博市") ||
			cityName.equals("东营市") || cityName.equals("烟台市") || cityName.equals("潍坊市") ||
			cityName.equals("济宁市") || cityName.equals("泰安市") || cityName.equals("威海市") ||
			cityName.equals("日照市") || cityName.equals("莱芜市") || cityName.equals("临沂市") ||
			cityName.equals("德州市") || cityName.equals("聊城市") || cityName.equals("滨州市") ||
			cityName.equals("菏泽市") || cityName.equals("枣庄市") ;
	}

	private static boolean isHunan(String cityName) {
		return cityName.equals("长沙市") || cityName.equals("株洲市") || cityName.equals("湘潭市") ||
			cityName.equals("衡阳市") || cityName.equals("常德市") || cityName.equals("益阳市") ||
			cityName.equals("郴州市") || cityName.equals("永州市") || cityName.equals("怀化市") ||
			cityName.equals("娄底市") || cityName.equals("岳阳市") || cityName.equals("邵阳市") ||
			cityName.equals("张家界市") ;
	}

	/**
	 * Matches the eleven listed names; getProvinceName maps a match to 陕西省 and addCitiesOfProvince
	 * moves the same eleven.
	 */
	private static boolean isShaanxi(String cityName) {
		return cityName.equals("太原市") || cityName.equals("大同市") || cityName.equals("阳泉市") ||
			cityName.equals("长治市") || cityName.equals("晋城市") || cityName.equals("朔州市") ||
			cityName.equals("晋中市") || cityName.equals("运城市") || cityName.equals("忻州市") ||
			cityName.equals("临汾市") || cityName.equals("吕梁市");
	}

	private static boolean isZhejiang(String cityName) {
		return cityName.equals("杭州市") || cityName.equals("温州市") || cityName.equals("宁波市") ||
			cityName.equals("慈溪市") || cityName.equals("嘉兴市") || cityName.equals("湖州市") ||
			cityName.equals("绍兴市") || cityName.equals("金华市") || cityName.equals("衢州市") ||
			cityName.equals("舟山市") || cityName.equals("台州市") || cityName.equals("丽水市") ||
			cityName.equals("义乌市") || cityName.equals("诸暨市") ;
	}

	private static boolean isJiangsu(String cityName) {
		return cityName.equals("南京市") || cityName.equals("苏州市") || cityName.equals("常熟市") ||
			cityName.equals("昆山市") || cityName.equals("太仓市") || cityName.equals("张家港市") ||
			cityName.equals("无锡市") || cityName.equals("常州市") || cityName.equals("扬州市") ||
			cityName.equals("徐州市") || cityName.equals("淮安市") || cityName.equals("南通市") ||
			cityName.equals("连云港市") || cityName.equals("盐城市") || cityName.equals("镇江市") ||
			cityName.equals("泰州市") || cityName.equals("宿迁市") || cityName.equals("江阴市") ;
	}

	private static boolean isGuangdong(String cityName) {
		return cityName.equals("广州市") || cityName.equals("深圳市") || cityName.equals("东莞市") ||
			cityName.equals("佛山市") || cityName.equals("珠海市") || cityName.equals("惠州市") ||
			cityName.equals("汕头市") || cityName.equals("中山市") || cityName.equals("韶关市") ||
			cityName.equals("河源市") || cityName.equals("梅州市") || cityName.equals("汕尾市") ||
			cityName.equals("阳江市") || cityName.equals("湛江市") || cityName.equals("茂名市") ||
			cityName.equals("清远市") || cityName.equals("肇庆市") || cityName.equals("潮州市") ||
			cityName.equals("江门市") || cityName.equals("云浮市") || cityName.equals("揭阳市") ;
	}

	private static boolean isFujian(String cityName) {
		return cityName.equals("福州市") || cityName.equals("厦门市") || cityName.equals("泉州市") ||
			cityName.equals("晋江市") || cityName.equals("漳州市") || cityName.equals("龙海市") ||
			cityName.equals("宁德市") || cityName.equals("龙岩市") || cityName.equals("莆田市") ||
			cityName.equals("三明市") || cityName.equals("南平市") ;
	}
	
	private static boolean isJiangxi(String cityName) {
		return cityName.equals("南昌市") || cityName.equals("赣州市") || cityName.equals("九江市") ||
			cityName.equals("萍乡市") || cityName.equals("宜春市") || cityName.equals("抚州市") ||
			cityName.equals("新余市") || cityName.equals("鹰潭市") || cityName.equals("吉安市") ||
			cityName.equals("上饶市") || cityName.equals("景德镇市") ;
	}

	private static boolean isHubei(String cityName) {
		return cityName.equals("武汉市") || cityName.equals("宜昌市") || cityName.equals("荆州市") ||
			cityName.equals("襄阳市") || cityName.equals("十堰市") || cityName.equals("黄石市") ||
			cityName.equals("黄冈市") || cityName.equals("荆门市") || cityName.equals("鄂州市") ||
			cityName.equals("随州市") || cityName.equals("恩施市") || cityName.equals("仙桃市") ||
			cityName.equals("潜江市") || cityName.equals("天门市") || cityName.equals("咸宁市") ||
			cityName.equals("孝感市") ;
	}

	private static boolean isHebei(String cityName) {
		return cityName.equals("石家庄市") || cityName.equals("唐山市") || cityName.equals("秦皇岛市") ||
			cityName.equals("邯郸市") || cityName.equals("邢台市") || cityName.equals("保定市") ||
			cityName.equals("张家口市") || cityName.equals("承德市") || cityName.equals("沧州市") ||
			cityName.equals("廊坊市") || cityName.equals("衡水市") ;
	}

	private static boolean isGuangxi(String cityName) {
		return cityName.equals("南宁市") || cityName.equals("柳州市") || cityName.equals("玉林市") ||
			cityName.equals("桂林市") || cityName.equals("百色市") || cityName.equals("河池市") ||
			cityName.equals("北海市") || cityName.equals("防城港市") || cityName.equals("梧州市") ||
			cityName.equals("贺州市") || cityName.equals("来宾市") || cityName.equals("崇左市") ||
			cityName.equals("钦州市") || cityName.equals("贵港市") ;
	}

	/**
	 * Linear scan that moves only the first row whose CityName matches. E.g. [A, B, C] with C
	 * becomes [C, A, B], and [A, C, C] becomes [C, A, C].
	 */
	private static void moveCityToTop(String cityName, List<Map<String, Object>> items) {
		for (int i = 0; i < items.size(); i++) {
			Map<String, Object> item = items.get(i);
			// Every row needs a CityName; a row without one would throw here. All rows built by
			// buildCityList have one.
			if (item.get("CityName").toString().equals(cityName)) {
				// The break is needed because the list has just been changed; carrying on would
				// revisit the moved row at index 0.
				items.remove(i);
				items.add(0, item);
				break;
			}
		}
	}
	

    /**
     * Shows or refreshes the GPS button when a fix with a city arrives. The list is rebuilt only
     * while gpsCityAdded is false and uses the current search text. With non-empty text
     * buildCityList does no reorder, so the flag stays false and later fixes rebuild again.
     */
    @Override
    public final void onGpsSwitchRequest(Context context, Intent intent) {
		if (MapSearchActivity.currentLocation != null
				&& !MapSearchActivity.currentLocation.getCity().equals("")) {
			gpsCity = MapSearchActivity.currentLocation.getCity();
			if (gpsCity != null && !gpsCity.equals("")) {
				gpsButton = (Button) findViewById(R.id.gps_button);
				gpsButton.setVisibility(View.VISIBLE);
				gpsButton.setText("GPS定位城市：" + gpsCity);

				if (!gpsCityAdded) {
					// 重新定位城市
					showCities(searchEdit.getText().toString().trim());
				}
			}
		}
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// In MustSelect mode returning false shows no options menu.
		if (!mustSelect) {
			super.onCreateOptionsMenu(menu);
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Only onTextChanged acts, so every edit rebuilds the whole adapter through showCities.
	 */
	private class SelectCityTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1,
				int arg2, int arg3) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {
			// Reads the field instead of s; both hold the same text at this point, trimmed before
			// filtering.
			showCities(searchEdit.getText().toString().trim());
		}
	}
	
	private String pushContent = "";

	private class SelectCityEditorActionListener implements OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
			// IME_NULL is the action id reported for the enter key. Matching is a prefix test,
			// stricter than the list's substring filter, so text that appears only inside names
			// confirms nothing even when rows are shown. The first match in list order wins.
			if(arg1 == EditorInfo.IME_NULL ){
		    	String text = searchEdit.getText().toString().trim();
		    	if (text.length() > 0) {
					for (int i = 0; i < cityItems.size(); i++) {
						Map<String, Object> item = cityItems.get(i);
						String cityName = (String)item.get("CityName");
						if (cityName.startsWith(text)) {
							confirmCity(cityName);
							break;
						}
					}
		    	}
			}
			// The action is always consumed, whether or not a city was confirmed.
			return true;
		}
	}
	
	private class SelectCityCurrentCityListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// A tap on the GPS button does nothing when the located city equals sessionToken, so
			// reselecting the current city never triggers a switch.
			if (gpsCity != null && !gpsCity.equals("")
					&& !gpsCity.equals(AppUtil2.sessionToken)) {
				confirmCity(gpsCity);
			}
		}
	}
	
	/**
	 * Choosing the current city only closes the screen. Otherwise the city is applied and either
	 * the first-choice or the switch path runs. When applying fails, the user sees an update
	 * prompt or a notice instead.
	 */
	final void confirmCity(String cityName) {
		// Compares with sessionToken ignoring case; a null sessionToken simply does not match.
		if (cityName.equalsIgnoreCase(AppUtil2.sessionToken)) {
			finish();
			return;
		}

		// Short-circuit: CityConfig2.applyCity runs only when CityConfig.applyCity returns false.
		if (CityConfig.applyCity(this, cityName)
				|| CityConfig2.applyCity(this, cityName)) {
			if (mustSelect) {
				// 跳转到主界面
				System.out.print("必须选择城市");
				// A first choice goes straight to the main screen with bDirectEnterMainPage set,
				// skipping the cache reset and loaders below.
				Intent intent = new Intent();
				intent.setClass(SelectCityActivity.this, MainTabHostActivity.class);

				Bundle bundle = new Bundle();
				bundle.putBoolean("bDirectEnterMainPage", true);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			} else {
				HttpRequestTask.connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				// These static caches and flags are cleared or replaced before the loader threads
				// and broadcasts below are started.
				AppUtil2.favoriteStore = new GeoPlaceList();
				AppUtil2.stationNames = null;
				AppUtil2.stationCache = null;
				AppUtil2.routeNames = null;
				AppUtil2.routeLines = null;
				AppUtil2.routeCache = null;
				MapPointExtras.queryResult = new QueryResult();
				PoiSearchActivity.searchResults = new ArrayList<>();
				LocationReporter.reportedLocation = false;

				MainTabHostActivity.stationUpdated = false;
				new Thread(new SelectCitySplashRunnable(this), "线程").start();
				sendBroadcast(new Intent(AppUtil2.beginSyncStationsAction));
				
				MainTabHostActivity.gpsDialogShown = true;
				AdviceActivity.defaultIndex = 0;

				new BroadcastSender(this).broadcast(AppUtil2.userIdObtainedAction);
				MapSearchActivity.reset();
				NearByListActivity.resetState();
				// Read after applyCity has run, so they are whatever values CityConfig holds once
				// the new city is applied.
				AppUtil2.currentLatitude = CityConfig.latitude;
				AppUtil2.currentLongitude = CityConfig.longitude;

				new Thread(new SelectCityNewsStarter(this), "线程").start();

				// 读取广告线程
				new Thread(new SelectCityAdStarter(this), "读取广告线程").start();

				new BroadcastSender(this).broadcast(AppUtil2.resetCollectionAction);

				Toast.makeText(this, "正在切换城市...", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(SelectCityActivity.this, MainTabHostActivity.class);
				// A non-empty push payload received by this screen is passed on to the main
				// screen.
				if (pushContent != null && !pushContent.equals("")) {
					Bundle bundle = new Bundle();
					bundle.putString("PushContent", pushContent);
					intent.putExtras(bundle);
				}
				// REORDER_TO_FRONT brings an already running main screen to the front instead of
				// stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			}
		} else {
			// 当前版本不是最新版时提示是否更新
			if (StatusChecker.isNotReady()) {
				new CustomDialogBuilder(this)
					.setMessage("您当前安装的版本：" + UpdateChecker.getVersionName(this) + " 不是最新版，是否现在更新至最新版：" + UpdateChecker.latestVersion + "？")
					.setPositiveButton("是", new SelectCityUpdateListener(this))
					.setNegativeButton("否", new SelectCityCancelListener(this))
					.setCancelable(false)
					.create().show();
			} else {
				Toast.makeText(SelectCityActivity.this, "该城市平台正在建设中...", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void showExitConfirm() {
		// Not cancelable, so the user must answer 是 or 否; the listeners decide what each does.
		new CustomDialogBuilder(this)
			.setTitle("提示").setMessage("您尚未选择城市，确定退出吗？")
			.setPositiveButton("是", new SelectCityCloseListener(this))
			.setNegativeButton("否", new SelectCityDismissListener(this))
			.setCancelable(false)
			.create().show();
	}

	// 关闭当前对话框
	void closeDialog() {
		// Safe to call repeatedly: the reference is cleared after the first dismiss.
		if (dialog2 != null) {
			dialog2.dismiss();
			dialog2 = null;
		}
	}
	
    Runnable updateTask = new SelectCityUpdateRunnable(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In MustSelect mode back shows the exit prompt and is consumed; in every other case the
		// default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mustSelect) {
				showExitConfirm();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * For dialogs that use this activity as key listener, back is always consumed, and the exit
	 * prompt appears only in MustSelect mode. Every other key returns false and passes through.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mustSelect) {
				showExitConfirm();
			}
			return true;
		}
		return false;
	}
}
