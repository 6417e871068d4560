package com.nordalix.mybus.history;

import android.os.Bundle;
import android.widget.ListView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.ContactInfo;
import com.nordalix.mybus.defines.RecordsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kept station-to-station searches (ZhanPaiCollectionActivity.favorites): a tap searches
 * again, a long press pins or deletes one.
 */
public class HuanChengCollectionActivity extends BaseActivity implements RecordsCallback {

	List<Map<String, Object>> collectionList = new ArrayList<Map<String, Object>>();
	int selectedPosition = -1;
	private HuanChengAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huancheng_fav);
		setTitleText(getString(R.string.huancheng_title));
		hideLoading();
		ListView listView = (ListView) findViewById(R.id.huancheng_list);
		listView.setEmptyView(findViewById(R.id.huancheng_empty));
		adapter = new HuanChengAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HuanChengItemClickListener(this));
		listView.setOnItemLongClickListener(new HuanChengItemLongClickListener(this));
		findViewById(R.id.huancheng_add).setOnClickListener(new HuanChengAddClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}

	final void refreshList() {
		collectionList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < ZhanPaiCollectionActivity.favorites.size(); i++) {
			ContactInfo favorite = ZhanPaiCollectionActivity.favorites.elementAt(i);
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("Index", String.valueOf(i + 1));
			row.put("TransName", favorite.getName() + " → " + favorite.getPhone());
			collectionList.add(row);
		}
		adapter.notifyDataSetChanged();
	}

	final void dismissPopup() {
		closeOptionsMenu();
	}

	/** The choice of the row menu for selectedPosition: 0 pins it, 1 deletes it. */
	@Override
	public final void onRecordsLoaded(List<Map<String, Object>> items) {
		if (selectedPosition < 0 || selectedPosition >= ZhanPaiCollectionActivity.favorites.size()) {
			return;
		}
		ZhanPaiCollectionActivity.changed = true;
		if ("1".equals(items.get(0).get("itemselected"))) {
			ContactInfo favorite = ZhanPaiCollectionActivity.favorites.elementAt(selectedPosition);
			ZhanPaiCollectionActivity.removeFavorite(this, selectedPosition);
			ZhanPaiCollectionActivity.addFavorite(this, favorite);
		} else if ("1".equals(items.get(1).get("itemselected"))) {
			ZhanPaiCollectionActivity.removeFavorite(this, selectedPosition);
		}
		refreshList();
	}
}
