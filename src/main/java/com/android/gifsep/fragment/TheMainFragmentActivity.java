/*
 * Shows the hot-topic area as a list of recommendation entries paired two per row. onCreate sets
 * the back bar and either starts MainLoadTask or, when the four data lists are already set, builds
 * the list at once. fetchHotPages fills those lists from page 1004's JSON: the first page gives
 * the places, the first place gives the popularize list, and the second gives the recommend list.
 * setupList then binds resRecommendList to the adapter.
 */
package com.android.gifsep.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.gifsep.api.ServerApi;
import com.android.gifsep.jingpin.ListPartitioner;
import com.android.gifsep.jingpin.LoadingStateView;
import com.android.gifsep.jingpin.PageInfo;
import com.android.gifsep.jingpin.PlaceInfo;
import com.android.gifsep.jingpin.PopularizeInfo;
import com.android.gifsep.jingpin.RecommendInfo;
import com.android.gifsep.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class TheMainFragmentActivity extends Activity {

	int screenWidth;
	int screenHeight;
	
	Handler handler = new MainActivityHandler(this);
	ListView listView;
	ImageView imageView;
	TextView textView;
	LinearLayout loadLayout;
	LoadingStateView loadingHelper;
	int headerHeight;
	RecommendListAdapter listAdapter;
	ListPartitioner<RecommendInfo> itemGrouper;
	ServerApi dataLoader;
	
	List<PageInfo> hotPages;
	List<PlaceInfo> viewPlaces;
	List<PopularizeInfo> resPopularizeList;
	List<RecommendInfo> resRecommendList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // never display title
		setContentView(R.layout.hotpicture_main_activity);
		
		View titleLayout = findViewById(R.id.newcaiman_title_back_layout);
		Button backButton = (Button) findViewById(R.id.newcaiman_title_button_back);
		TextView backText = (TextView) findViewById(R.id.newcaiman_title_back);
		backText.setText("热门专区");
		backButton.setOnClickListener(new ExitClickListener(this));
		this.dataLoader = new ServerApi();	
		this.itemGrouper = new ListPartitioner<RecommendInfo>();
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
		this.listView = (ListView) findViewById(R.id.listView);
		this.imageView = (ImageView) findViewById(R.id.myImageLoad);
		this.textView = (TextView) findViewById(R.id.myImageLoad_Txt);
		this.loadLayout = (LinearLayout) findViewById(R.id.myImageLoad_Lin);
		if (this.loadingHelper == null) {
			this.loadingHelper = new LoadingStateView(loadLayout, imageView, textView);
		}
		if ( (this.hotPages == null) || (this.viewPlaces == null) || (this.resPopularizeList == null) 
				|| (this.resRecommendList == null) ) {
			MainLoadTask task = new MainLoadTask(this, (byte) 0); 
			task.execute(new String[] {});
		} else {
			setupList();
			this.loadingHelper.hide();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Finds the first "placeid=" followed by digits in any letter case and returns the digits. For
	 * example, "a?PlaceId=25&b=1" gives "25", and a URL without it gives the empty string. A null
	 * url throws.
	 */
	public static String extractPlaceId(String url) {
		url = url.toLowerCase();
		String placeId = "";
		String regEx = "placeid=\\d+";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(url);
		if (matcher.find()) {
			String match = matcher.group();
			placeId = match.replace("placeid=", "");
		}
		return placeId;
	}

	public final void setupList() {
		this.listAdapter = new RecommendListAdapter(this, this);
		this.listView.setAdapter(this.listAdapter);
		this.listView.setDivider(null);
		// Loading pauses only on flings, and there is no extra scroll listener here.
		this.listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		this.listView.setOnItemClickListener(new EmptyItemClickListener(this));
		// The recommendation list is grouped into rows of two entries.
		this.listAdapter.setItems(this.itemGrouper.partition(resRecommendList, 2));
		// For example, 30 dp is 90 px at density 3.
		this.headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, this.getResources().getDisplayMetrics());
	} 
	
	/**
	 * Returns "0" only if every step succeeds. A blank response throws a RuntimeException, and a
	 * response whose code is not "000000" or that lacks "pages" leaves hotPages null. A page list
	 * with fewer than two view places also throws. Every such exception is caught silently and "1"
	 * is returned, possibly after some fields were already assigned.
	 */
	public final String fetchHotPages() {
		String result = "1"; // error
		try {
			Map<String, Object> msgMap = new HashMap<String, Object>();
			String json = ServerApi.fetchPage(this, 1004);
			if ( ( json != null ) && ( json.trim().length() > 0 ) ) {
				JSONObject resJson = new JSONObject(json);
				String code = resJson.getString("code");
				if ( (code != null) && ("000000".equals(code)) ) {
					String message = resJson.getString("message");
					String extends_ = resJson.getString("extends");
					msgMap.put("message", message);
					msgMap.put("extends", extends_);
					if (resJson.has("pages")) {
						JSONArray pages = resJson.getJSONArray("pages");
						if (pages != null) {
							msgMap.put("pages", PageInfo.obetainArrayFromJson(pages));
						}
					}
				}
			} else {
				throw new RuntimeException("热门专题接口访问网络异常");
			}
			this.hotPages = (List<PageInfo>) msgMap.get("pages");
			this.viewPlaces = this.hotPages.get(0).getViewPlaceList();
			this.resPopularizeList = this.viewPlaces.get(0).getResPopularizeList();
			this.resRecommendList = this.viewPlaces.get(1).getResRecommendList();
			result = "0";
		} catch (Exception e) {
		} 
		return result;
	}
	
}
