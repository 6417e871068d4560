/*
 * Lists the cities that have offline data or pending work, taken from OfflineMapCitysActivity's
 * shared cities list and cityStates map. refreshList builds the rows with the city tab's
 * buildCityItem, moves rows with active work to the front and shows the list only when it has
 * rows. It runs on setup, on a new intent and whenever OfflineMapCitysActivity.refreshView calls
 * refreshFromCities. It also shows the parent's progress view when a city has an update and asks
 * the parent to update its storage info.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfflineMapManageActivity extends BaseActivity {
  List<Map<String, Object>> cityItems = new ArrayList();

  private ListView listView;

  private View contentView;

  private ManageListAdapter listAdapter;

  public OfflineMapActivity mapActivity;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
    requestWindowFeature(1);
    setContentView(R.layout.activity_maps_offlinemapmanage);

    // Returning here leaves listAdapter null, so refreshList does nothing.
    if (!AppUtil2.checkLoggedIn(this)) {
      return;
    }
    getIntent();
    setupViews();
  }

  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // A new intent rebuilds the adapter and listeners from scratch.
    setupViews();
  }

  private void setupViews() {
    hideLoading();
    setFooterVisibility(8);

    this.listView = ((ListView)findViewById(R.id.offline_manage_listview));
    this.listAdapter = new ManageListAdapter(this, this);
    this.listView.setAdapter(this.listAdapter);
    refreshList();
    this.listView.setOnItemClickListener(new ManageItemClickListener(this));
    this.listView.setOnItemLongClickListener(new ManageItemLongClickListener(this));
  }

  public final void refreshFromCities()
  {
    refreshList();
  }

  private void refreshList() {
    // refreshFromCities can arrive from the city tab before setupViews has run; this guard skips
    // those calls.
    if (this.listAdapter == null) {
      return;
    }
    this.cityItems = buildCityItems();
    this.listAdapter.notifyDataSetChanged();
    this.contentView = findViewById(R.id.toplist);
    if (this.cityItems.size() > 0)
      this.contentView.setVisibility(0);
    else {
      this.contentView.setVisibility(8);
    }
    if (this.mapActivity != null)
      try {
        this.mapActivity.updateStorageInfo(); } catch (Exception e) {
        e.printStackTrace(); }
  }

  private List<Map<String, Object>> buildCityItems()
  {
    List items = new ArrayList();
    int visibility = 8;
    for (int i = 0; (OfflineMapCitysActivity.cities != null) && (i < OfflineMapCitysActivity.cities.size()); i++) {
      OfflineMapCity city = OfflineMapCitysActivity.cities.get(i);

      int state = OfflineMapCitysActivity.getCityState(city);
      // Keeps states 4, 3, 1, STATE_DOWNLOADING and the waiting and update states. States such as
      // 0, 2 and 5 are left out.
      if ((city != null) && ((state == 4) || (state == OfflineMapCitysActivity.STATE_DOWNLOADING) || 
          (state == 3) || 
          (state == OfflineMapCitysActivity.STATE_WAITING) || 
          (state == OfflineMapCitysActivity.STATE_UPDATE) || 
          (state == OfflineMapCitysActivity.STATE_WAITING_UPDATE) || 
          (state == 1))) {
        // Rows come from the city tab's buildCityItem, reached through mapActivity's
        // LocalActivityManager, so both tabs label states the same way.
        OfflineMapCitysActivity activity = (OfflineMapCitysActivity)this.mapActivity.getLocalActivityManager().getActivity("OfflineMapCitysActivity");
        Map cityItem = activity.buildCityItem(city);
        if (cityItem != null) {
          items.add(cityItem);
        }
        // visibility becomes 0 (View.VISIBLE) once any kept city has an update or waits for one,
        // and otherwise stays 8.
        if ((state == OfflineMapCitysActivity.STATE_UPDATE) || (state == OfflineMapCitysActivity.STATE_WAITING_UPDATE))
          visibility = 0;
      }
    }
    if (this.mapActivity != null) {
      try {
        this.mapActivity.setProgressVisibility(visibility);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    sortByState(items);
    return items;
  }

  // Moves items with pending or running work to the front, keeping the order within each group
  private static void sortByState(List<Map<String, Object>> items)
  {
    List newList = new ArrayList();
    // Each pass takes the first active row left, or the first row if none is active. For example,
    // A(4), B(3), C(4), D(STATE_DOWNLOADING) come out as B, D, A, C.
    while (items.size() > 0) {
      Map firstItem = (Map)items.get(0);
      int selectedItemId = 0;
      Map selectedItem;
      while (true) {
        if (selectedItemId >= items.size()) {
          selectedItem = firstItem;
          selectedItemId = 0;
          break;
        }
        selectedItem = (Map)items.get(selectedItemId);
        String selectedItemText = selectedItem.get("CityName").toString();
        // The row label carries the 市 suffix. findCityByName's prefix match still finds the city
        // under its shorter name.
        OfflineMapCity city = OfflineMapCitysActivity.findCityByName(OfflineMapCitysActivity.cities, selectedItemText);
        int state = OfflineMapCitysActivity.getCityState(city);

        if ((city != null) && ((state == 3) || (state == OfflineMapCitysActivity.STATE_WAITING) || 
          (state == OfflineMapCitysActivity.STATE_WAITING_UPDATE) || 
          (state == OfflineMapCitysActivity.STATE_DOWNLOADING) || 
          (state == 1) || 
          (state == OfflineMapCitysActivity.STATE_UPDATE))) {
          break;
        }
        selectedItemId++;
      }
      newList.add(selectedItem);
      items.remove(selectedItemId);
    }
    items.addAll(newList);
  }
}
