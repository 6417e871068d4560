package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.HistoryListener;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryManager;
import com.nordalix.mybus.history.HistorySelectorActivity1;

/**
 * 按车号查询：输入（或语音、历史记录）车号，打开该车所在线路的实时站牌。
 */
public class BusNumberActivity extends BaseActivity implements HistoryListener {
	EditText numberInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.busnumber);

		if (!AppUtil2.checkLoggedIn(this)) {
			return;
		}

		hideLoading();
		enableVoiceMenu();
		numberInput = (EditText) findViewById(R.id.busnumber_input);
		numberInput.setOnEditorActionListener(new BusNumberEditorActionListener(this));
		numberInput.setOnFocusChangeListener(new BusNumberFocusListener(this));
		findViewById(R.id.busnumber_search).setOnClickListener(new BusNumberSearchClickListener(this, (byte) 0));
		findViewById(R.id.busnumber_voice).setOnClickListener(new BusNumberQueryClickListener(this));
		findViewById(R.id.busnumber_clear).setOnClickListener(new BusNumberOtherClickListener(this));

		historyList = (ListView) findViewById(R.id.busnumber_history);
		selectedIndex = HistoryManager.HISTORY_BUSNUMBER;
		setHistoryLongClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadHistory(this);
		HistorySelectorActivity1.setHistoryListener(historyList, this);
	}

	/**
	 * 车号为空时提示，否则记入历史并打开锁定该车的实时站牌。
	 */
	final void searchBusNumber() {
		String busNumber = numberInput.getText().toString().trim();
		if (busNumber.equals("")) {
			AppUtil2.showShortToast(this, "请输入车号");
			return;
		}
		AppUtil2.saveBusNumber(this, busNumber);
		HistoryItem item = new HistoryItem();
		item.setUrl(busNumber);
		HistoryManager.addHistory(this, item, selectedIndex);

		Intent intent = new Intent(this, RTimeActivity.class);
		intent.putExtra("SearchedBusNumber", busNumber);
		startActivity(intent);
	}

	@Override
	public final void onLoaded(HistoryItem item) {
		if (item != null) {
			numberInput.setText(item.getUrl());
			searchBusNumber();
		}
	}

	@Override
	public final void onSpeechText(String text) {
		numberInput.setText(text);
		super.onSpeechText(text);
	}
}
