package com.nordalix.mybus.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.HistoryListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search history of one type (extra "HistoryType", HistoryManager.HISTORY_*): a tap hands the
 * entry to the screen's HistoryListener, the clear button empties the type. Its statics build the
 * history lists of the search screens.
 */
public class HistorySelectorActivity1 extends BaseActivity implements HistoryListener {

	int historyType;
	List<Map<String, Object>> historyList = new ArrayList<Map<String, Object>>();

	/** One row per stored entry of the type: the entry, its title, second line and time. */
	public static List<Map<String, Object>> loadHistoryItems(Context context, int type) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (HistoryItem item : HistoryManager.loadHistory(context, type).getItems()) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("HistoryItem", item);
			row.put("Title", item.getUrl());
			row.put("Info", item.getStartStop());
			row.put("Time", item.getDate());
			rows.add(row);
		}
		return rows;
	}

	public static void fillHistoryList(Context context, List<Map<String, Object>> rows, ListView listView) {
		listView.setAdapter(new SimpleAdapter(context, rows, R.layout.historylist_item,
				new String[] { "Title", "Info", "Time" }, new int[] { R.id.history_title, R.id.history_info, R.id.history_time }));
	}

	/** A tap on a row hands its entry to the listener. */
	public static void setHistoryListener(ListView listView, HistoryListener listener) {
		listView.setOnItemClickListener(new HistoryItemSelectListener(listView, listener));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_list);
		setTitleText(getString(R.string.history_title));
		hideLoading();
		historyType = getIntent().getIntExtra("HistoryType", HistoryManager.HISTORY_ROUTE);
		ListView listView = (ListView) findViewById(R.id.history_listview);
		listView.setEmptyView(findViewById(R.id.history_empty));
		historyList = loadHistoryItems(this, historyType);
		fillHistoryList(this, historyList, listView);
		setHistoryListener(listView, this);
		findViewById(R.id.history_clear).setOnClickListener(new HistorySelector1ClearClickListener(this));
	}

	/** The chosen entry goes back to the caller, as HistoryItemClickListener does. */
	@Override
	public void onLoaded(HistoryItem item) {
		Intent intent = new Intent();
		intent.putExtra("HistoryItem", item.toBytes());
		intent.putExtra("Flag", 1);
		setResult(RESULT_OK, intent);
		finish();
	}

	final void showClearDialog() {
		new CustomDialogBuilder(this).setMessage(getString(R.string.history_clear_ask))
				.setPositiveButton("确定", new HistorySelector1ConfirmListener(this))
				.setNegativeButton("取消", new HistorySelector1CancelListener(this)).show();
	}
}
