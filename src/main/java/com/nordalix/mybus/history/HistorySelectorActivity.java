package com.nordalix.mybus.history;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The history of one type (extra "HistoryType"), with a menu per entry: delete, use it, or open a
 * kept web page in the browser. A tap returns the entry (HistoryItemClickListener).
 */
public class HistorySelectorActivity extends BaseActivity {

	int historyType;
	ListView listView;
	List<Map<String, Object>> historyList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_list);
		setTitleText(getString(R.string.history_title));
		hideLoading();
		historyType = getIntent().getIntExtra("HistoryType", HistoryManager.HISTORY_HC);
		listView = (ListView) findViewById(R.id.history_listview);
		listView.setEmptyView(findViewById(R.id.history_empty));
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		listView.setOnCreateContextMenuListener(new HistoryContextMenuListener(this));
		findViewById(R.id.history_clear).setOnClickListener(new HistoryButtonClickListener(this));
		refresh();
	}

	private void refresh() {
		historyList = HistorySelectorActivity1.loadHistoryItems(this, historyType);
		HistorySelectorActivity1.fillHistoryList(this, historyList, listView);
	}

	/** The entry menu of HistoryContextMenuListener: 1 deletes, 0 uses it, 2 opens it in the browser. */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		HistoryItem entry = (HistoryItem) historyList.get(position).get("HistoryItem");
		switch (item.getItemId()) {
		case 0:
			new HistoryItemClickListener(this).onItemClick(listView, null, position, position);
			return true;
		case 1:
			HistoryManager.removeHistoryAt(this, historyType, position);
			refresh();
			return true;
		case 2:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entry.getUrl())));
			return true;
		}
		return super.onContextItemSelected(item);
	}

	final void showClearDialog() {
		new CustomDialogBuilder(this).setMessage(getString(R.string.history_clear_ask))
				.setPositiveButton("确定", new ConfirmClearHistoryListener(this))
				.setNegativeButton("取消", new CancelHistoryListener(this)).show();
	}
}
