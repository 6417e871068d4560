/*
 * Lists the news items held in the shared NewsTitleService.newsList and marks unread ones with a
 * red point. loadNews builds the rows and is called from onResume and from the two receivers that
 * onStart registers and onStop unregisters. A refresh shows a progress dialog and starts the
 * service, and the receiver closes that dialog when the result broadcast arrives.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusItem;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.RouteAdapter;
import com.nordalix.mybus.defines.StationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class NewsListActivity extends BaseActivity {
	ListView listView = null;

	private NewsListActivity$BroadcastReceiverHelper newsReceiver = null;
	private NewsListActivity$BroadcastReceiverHelper refreshReceiver2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.newslist_activity);

		if (!AppUtil2.checkLoggedIn(this)) // 先登录后使用其他功能
			return;

		setTitleText(getTitle().toString());
		showActionButton();
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new NewsListItemClickListener(this));
		
		try{
			TextView busLineNameText = (TextView) findViewById(R.id.title_text);
			busLineNameText.setText(getResources().getString(R.string.news) + "列表");
		}catch(Exception e){}
	}
	
	/**
	 * The outcome depends on the shared static list. A non-empty list builds the adapter, and an
	 * empty list shows a "none" toast and keeps the screen open. A null list means the service has
	 * produced nothing yet, so a toast is shown and the activity finishes.
	 */
	final void loadNews(){
		if(NewsTitleService.newsList != null && NewsTitleService.newsList.size() > 0){
			Vector<BusItem> newsList = NewsTitleService.newsList;
			
			List<Map<String, Object>> routeItems = new ArrayList<Map<String, Object>>();
			// Two favorite sets are loaded, from the city news table and the national news table,
			// each against the news history table. An item gets the red point only when both sets
			// report it as new.
			Vector<StationInfo> newsFavorites = AppUtil2.loadFavorites(
					this,
					AppUtil2.getCityNewsTable(),
					AppUtil2.getNewsHistoryTable());
			Vector<StationInfo> newsFavorites2 = AppUtil2.loadFavorites(
					this,
					AppUtil2.getNationalNewsTable(),
					AppUtil2.getNewsHistoryTable());

			for(int i=0; i<newsList.size(); i++){
				// Each element is cast to StationInfo, so any other BusItem type in the list would
				// throw ClassCastException here.
				StationInfo news = (StationInfo)newsList.get(i);
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("NewsType", news.getName());
				item.put("NewsTitle", news.getAddress());
				// The StationInfo itself is kept in the row map, but NewsItem is not in the
				// adapter's key list, so it is never bound to a view.
				item.put("NewsItem", news);
				
				if(AppUtil2.isNewFavorite(newsFavorites, news) 
						&& 
						AppUtil2.isNewFavorite(newsFavorites2, news)){
					item.put("NewTipIcon", R.drawable.redpoint);
				}else
					item.put("NewTipIcon", R.drawable.transparent);
				
				routeItems.add(item);
			}

			// Keys and view ids pair up by position: NewsType goes to news_type, NewsTitle to
			// news_title, and NewTipIcon to new_tip.
			RouteAdapter routeAdapter = new RouteAdapter(this,
					routeItems, R.layout.news_list_item, new String[] {
							"NewsType", "NewsTitle", "NewTipIcon" },
					new int[] { R.id.news_type,
							R.id.news_title,R.id.new_tip });
			routeAdapter.setViewBinder(new NewsListViewBinder(this));
			listView.setAdapter(routeAdapter);
		}else if(NewsTitleService.newsList != null && NewsTitleService.newsList.size() == 0){
			Toast.makeText(this, "暂无" + getResources().getString(R.string.news), 8000).show();
		}else{
			Toast.makeText(this, "正在读取数据，请稍等。。。", 8000).show();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (NewsTitleService.newsList != null)
			new NewsListLoadTask(NewsListActivity.this).execute();
		
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, "刷新");
		super.onCreateOptionsMenu(menu);
		return true;
	}

	CustomDialogBuilder progressDialog = null;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			// The dialog is kept in a field so the broadcast receiver can dismiss it and clear the
			// field when the service replies.
			progressDialog = new CustomDialogBuilder(NewsListActivity.this)
				.setMessage(getResources().getString(R.string.query))
				.setPositiveButton(R.string.cancel,
						new NewsListDialogListener(this))
				.setCancelable(false).show();
			// The service's onStartCommand replaces newsList with an empty vector, so a loadNews
			// that runs before the reply shows the "none" toast.
			startService(new Intent(this, NewsTitleService.class));
			break;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
	protected void onResume() {
		super.onResume();
		loadNews();
	}

	@Override
    protected void onStart() {
    	// Each start creates and registers two fresh receivers, and onStop unregisters both, so
    	// every registration has exactly one matching unregister.
    	newsReceiver = new NewsListActivity$BroadcastReceiverHelper(NewsListActivity.this, NewsListActivity.this);
    	newsReceiver.registerAction("NewsTitleService");
    	
    	refreshReceiver2 = new NewsListActivity$BroadcastReceiverHelper(NewsListActivity.this, NewsListActivity.this);
    	refreshReceiver2.registerAction(AppUtil2.newTipCheckedAction);
    	
		super.onStart();
	}

	@Override
    protected void onStop() {
		this.unregisterReceiver(newsReceiver);
		this.unregisterReceiver(refreshReceiver2);
		super.onStop();
	}
}
