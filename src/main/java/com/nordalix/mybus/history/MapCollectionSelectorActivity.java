package com.nordalix.mybus.history;

import android.os.Bundle;
import android.widget.ListView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.RecordsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map collection (points kept from the map): a tap shows the point on the map, or returns it
 * to the caller when opened with Flag 1; a long press pins or deletes one.
 */
public class MapCollectionSelectorActivity extends BaseActivity implements RecordsCallback {

	/** The rows shown (Index, Tips1, Tips2) and the points behind them (MapCollectionItem). */
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> collectionList = new ArrayList<Map<String, Object>>();
	/** 0 shows a tapped point on the map, 1 returns it. */
	int openMode = 0;
	int selectPointOnMap = 0;
	int selectedPosition = -1;
	/** Only points whose name holds this text are listed. */
	String listKey = "";
	private MapCollectionAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_list);
		setTitleText(getString(R.string.mapfav_title));
		hideLoading();
		openMode = getIntent().getIntExtra("Flag", 0);
		selectPointOnMap = getIntent().getIntExtra("SelectPointOnMap", 0);
		ListView listView = (ListView) findViewById(R.id.mapfav_list);
		listView.setEmptyView(findViewById(R.id.mapfav_empty));
		adapter = new MapCollectionAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MapCollectionItemClickListener(this));
		listView.setOnItemLongClickListener(new MapCollectionItemLongClickListener(this));
		findViewById(R.id.mapfav_add).setOnClickListener(new MapCollectionAddClickListener(this));
		findViewById(R.id.mapfav_clear).setOnClickListener(new MapSelectorClickListener(this, (byte) 0));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList(listKey);
	}

	final void refreshList(String key) {
		listKey = key;
		items = new ArrayList<Map<String, Object>>();
		collectionList = new ArrayList<Map<String, Object>>();
		for (MapCollectionItem item : HistoryManager.loadCollection(this).getItems()) {
			if (!item.getName().contains(key)) {
				continue;
			}
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("Index", (items.size() + 1) + ". " + item.getName());
			row.put("Tips1", item.getAddress());
			row.put("Tips2", "");
			items.add(row);
			HashMap<String, Object> point = new HashMap<String, Object>();
			point.put("MapCollectionItem", item);
			collectionList.add(point);
		}
		adapter.notifyDataSetChanged();
	}

	/** The clear button: empties the collection once confirmed. */
	final void handleClick() {
		if (collectionList.size() == 0) {
			return;
		}
		new CustomDialogBuilder(this).setMessage(getString(R.string.mapfav_clear_ask))
				.setPositiveButton("确定", new MapCollectionConfirmListener(this))
				.setNegativeButton("取消", new MapCollectionCancelListener(this)).show();
	}

	final void dismissPopup() {
		closeOptionsMenu();
	}

	/** The choice of the row menu for selectedPosition: 0 pins it, 1 deletes it. */
	@Override
	public final void onRecordsLoaded(List<Map<String, Object>> choices) {
		if (selectedPosition < 0 || selectedPosition >= collectionList.size()) {
			return;
		}
		MapCollectionItem chosen = (MapCollectionItem) collectionList.get(selectedPosition).get("MapCollectionItem");
		MapCollectionList kept = HistoryManager.loadCollection(this);
		int position = kept.getItems().indexOf(findKept(kept, chosen));
		if (position < 0) {
			return;
		}
		if ("1".equals(choices.get(0).get("itemselected"))) {
			kept.getItems().add(0, kept.getItems().remove(position));
			AppUtil2.saveBlob(this, HistoryManager.MAP_COLLECTION_TABLE, HistoryManager.MAP_COLLECTION_KEY, kept.toBytes());
		} else if ("1".equals(choices.get(1).get("itemselected"))) {
			HistoryManager.removeCollectionAt(this, position);
		}
		refreshList(listKey);
	}

	private static MapCollectionItem findKept(MapCollectionList kept, MapCollectionItem chosen) {
		for (MapCollectionItem item : kept.getItems()) {
			if (item.getName().equals(chosen.getName()) && item.getLatitude() == chosen.getLatitude()
					&& item.getLongitude() == chosen.getLongitude()) {
				return item;
			}
		}
		return null;
	}
}
