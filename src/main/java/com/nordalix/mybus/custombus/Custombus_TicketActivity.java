/*
 * Lists the user's custom-bus orders in one ListView. onCreate reads the style extra, shows a
 * progress indicator and posts one request with the user's phone and city code, cmd 202 when the
 * flag is true and 207 otherwise. TicketListCallback receives the reply, and taps on rows go to
 * TicketItemClickListener.
 */
package com.nordalix.mybus.custombus;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.config.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Custombus_TicketActivity extends BaseActivity {

	// 参数键，是否为订购的标志
	public static final String EXTRA_STYLE = "style";
	// Context
	public android.content.Context parentContext;
	ListView ticketListView;
	TicketListAdapter ticketListAdapter;
	OrderListAdapter orderListAdapter;
	// Context
	Context context;
	// 显示文字
	TextView emptyView;
	boolean isSubscribeStyle = false; // 标志 订购 或预订
	// 请求
	private RequestClient requestHelper;
	List<RouteOrderInfo> ticketList = new ArrayList<RouteOrderInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custombus_fragment_bus_ticket);
		context = this;
		// 获取参数，判定是订购还是预订  T为订购 F 为预订
		isSubscribeStyle = getIntent().getBooleanExtra(EXTRA_STYLE, false); 
		requestHelper = new RequestClient();
		findViews();
		showProgress(false, getResources().getString(
				R.string.is_reading_data));
		loadTickets();
		bindListeners();
		setTitleBarVisibility(View.GONE);
	}

	/**
	 * Stores the given context and then calls onResume directly, outside the normal lifecycle.
	 */
	public void attachContext(Context context) {
		this.parentContext = context;
		onResume();
	}

	private void bindListeners() {
		ticketListView.setOnItemClickListener(new TicketItemClickListener(this));
	}

	private void loadTickets() {
		// 请求 购票
		JSONObject localJSONObject = new JSONObject();
		try {
			// 在创建时已经有我们参数过来进行判断
			if (isSubscribeStyle) {  //是否订购
				localJSONObject.put("cmd", "202");
			} else {
				localJSONObject.put("cmd", "207"); // 预订
			}
			localJSONObject.put("phone", AppConfig.getPhone());
			localJSONObject.put("citycode", AppConfig.getCityCode());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Sent even when building the JSON failed, carrying only the fields added before the
		// failure.
		requestHelper.post(Custombus_MainActivity.getServerUrl(),
				localJSONObject.toString(), new TicketListCallback(this));
	}

	private void findViews() {
		ticketListView = (ListView) findViewById(R.id.lv_busticket_listView);
		emptyView = (TextView) findViewById(R.id.tv_noinfo);
	}

}
