/*
 * Shows one custom-bus order as a ticket. The order arrives as a serialized RouteOrderInfo extra,
 * its outbound and return legs fill two layouts, and a 601 ticket request goes out as soon as the
 * data is shown. On devices where EcardHelper is supported, each e-card intent delivered through
 * onNewIntent sends a 602 dynamic-ticket request carrying the card number. A background thread
 * posts message 1 to refreshHandler every ten minutes until onDestroy clears running. Tapping the
 * QR image opens Custombus_TwoDimensionCode, but only once qrBitmap has been set.
 */
package com.nordalix.mybus.custombus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.R;
import com.nordalix.mybus.config.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusHelper;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.StyledDialog;
import com.nordalix.mybus.ecard.EcardHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Custombus_TicketDetailActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Key under which the caller must put a serializable RouteOrderInfo; onCreate casts it without
	 * checking its type.
	 */
	public static final String EXTRA_INFO = "info";

	// 上行
	private RelativeLayout upLayout;

	private TextView upGoTime, upArriveTime, upFromPoint, upToPoint,
			upGetonPoint, upCarNumber, monthText;

	// 下行
	private TextView downGoTime, downArriveTime, downFromPoint, downToPoint,
			downGetonPoint, downCarNumber, downMonthText;

	private RelativeLayout downLayout;

	private TextView routeText, priceText, orderTimeText;

	private TextView lineShowButton;

	ImageView qrIcon;

	private Bitmap qrBitmap;

	private Custombus_TicketDetailActivity context;

	private RequestClient requester;

	private RouteOrderInfo ticketInfo;

	private View divider;

	TextView checkPromptView, checkTimeView;
	
	StyledDialog dialog;

	BusHelper busHelper;

	String randomOrder = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custombus_activity_bus_ticket_detail);
		Intent intent = getIntent();
		// A missing extra gives null here, and showTicketInfo then skips everything, including the
		// ticket query.
		ticketInfo = (RouteOrderInfo) intent.getSerializableExtra(EXTRA_INFO);
		context = this;
		// requester must exist before showTicketInfo runs, because that method ends by calling
		// queryTicket, which sends through it.
		requester = new RequestClient();
		initViews();
		showTicketInfo();
		bindClickListeners();
		if (EcardHelper.isSupported(context)) {
			EcardHelper.init(this);
		}
		// The thread is started after the views are bound, and its first message comes only after
		// a full ten-minute wait.
		new Thread(new RefreshRunnable()).start();
		setTitleText("车票");
	}

	private void bindClickListeners() {

		qrIcon.setOnClickListener(this);
		lineShowButton.setOnClickListener(this);
	}

	// 显示车票信息
	private void showTicketInfo() {
		if (null != ticketInfo) {
			// upper_down picks which legs are visible: "1" shows only outbound, "2" only return,
			// and "3" shows both plus the divider; any other value keeps the layout's own
			// visibility.
			if ("1".equals(ticketInfo.getUpper_down())) {
				// 上行
				upLayout.setVisibility(View.VISIBLE);
				downLayout.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			} else if ("2".equals(ticketInfo.getUpper_down())) {
				// 下行
				upLayout.setVisibility(View.GONE);
				downLayout.setVisibility(View.VISIBLE);
				divider.setVisibility(View.GONE);
			} else if ("3".equals(ticketInfo.getUpper_down())) {
				// 往返
				divider.setVisibility(View.VISIBLE);
				upLayout.setVisibility(View.VISIBLE);
				downLayout.setVisibility(View.VISIBLE);
			}
			// 上行赋值
			upFromPoint.setText(ticketInfo.getUstart_point());
			upCarNumber.setText("车次号：" + ticketInfo.getUcar_number());
			upToPoint.setText(ticketInfo.getUend_point());
			upGoTime.setText("出发时间：" + ticketInfo.getUstart_time());
			upArriveTime.setText("到达时间：" + ticketInfo.getUend_time());
			monthText.setText("已定月份：" + ticketInfo.getMonth());
			upGetonPoint.setText("上车地点：" + ticketInfo.getUstart_point());

			// 下行赋值
			downFromPoint.setText(ticketInfo.getDstart_point());
			downCarNumber.setText("车次号：" + ticketInfo.getDcar_number());
			downToPoint.setText(ticketInfo.getDend_point());
			downGoTime.setText("出发时间：" + ticketInfo.getDstart_time());
			downArriveTime.setText("到达时间：" + ticketInfo.getDend_time());
			downMonthText.setText("已定月份：" + ticketInfo.getMonth());
			downGetonPoint.setText("上车地点：" + ticketInfo.getDstart_point());

			priceText.setText("总票价：" + ticketInfo.getPrice() + "元");
			
			routeText.setText(ticketInfo.getRoute_name());
			monthText.setText("已定月份：" + ticketInfo.getMonth());
			orderTimeText.setText(ticketInfo.getCreate_time());
			// The check prompt and time appear only when check_time differs from the empty string;
			// a null value also passes this test.
			if(!"".equals(ticketInfo.getCheck_time()) ){
				checkPromptView.setVisibility(View.VISIBLE);
				checkTimeView.setText(ticketInfo.getCheck_time());
				checkTimeView.setVisibility(View.VISIBLE);
			}

			// Within onCreate this is the only place the ticket query starts, so a missing ticket
			// sends no request.
			queryTicket();
		}
	}

	private void initViews() {
		checkPromptView = (TextView) findViewById(R.id.tv_check_promt);
		checkTimeView = (TextView) findViewById(R.id.tv_check_time);
		upLayout = (RelativeLayout) findViewById(R.id.rrlt_ticketdetail_datail);
		upCarNumber = (TextView) findViewById(R.id.tv_ticketdetail_ucar_number);
		upFromPoint = (TextView) findViewById(R.id.tv_ticketdetail_from);
		upToPoint = (TextView) findViewById(R.id.tv_ticketdetail_to);
		monthText = (TextView) findViewById(R.id.tv_ticketdetail_month);
		upGoTime = (TextView) findViewById(R.id.tv_ticketdetail_go);
		upArriveTime = (TextView) findViewById(R.id.tv_ticketdetail_arrive);
		upGetonPoint = (TextView) findViewById(R.id.tv_ticketdetail_geton);

		downLayout = (RelativeLayout) findViewById(R.id.rrlt_ticketdetail_datail1);

		downCarNumber = (TextView) findViewById(R.id.tv_ticketdetail_dcar_number);
		downFromPoint = (TextView) findViewById(R.id.tv_ticketdetail_from1);
		downToPoint = (TextView) findViewById(R.id.tv_ticketdetail_to1);
		downMonthText = (TextView) findViewById(R.id.tv_ticketdetail_month1);
		downGoTime = (TextView) findViewById(R.id.tv_ticketdetail_go1);
		downArriveTime = (TextView) findViewById(R.id.tv_ticketdetail_arrive1);
		downGetonPoint = (TextView) findViewById(R.id.tv_ticketdetail_geton1);
		divider = findViewById(R.id.view1);

		lineShowButton = (TextView) findViewById(R.id.tv_ticketdetail_lineshow);
		routeText = (TextView) findViewById(R.id.tv_ticketdetail_route);
		priceText = (TextView) findViewById(R.id.tv_ticketdetail_price);
		orderTimeText = (TextView) findViewById(R.id.tv_order_time);
		qrIcon = (ImageView) findViewById(R.id.img_ticketdetail_icon);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ticketdetail_lineshow:
			Toast.makeText(context, "调用显示路线接口", Toast.LENGTH_LONG).show();
			break;

		case R.id.img_ticketdetail_icon:

			// Without a bitmap the tap does nothing.
			if (null != qrBitmap) {
				Intent intent = new Intent(context,
						Custombus_TwoDimensionCode.class);
				// The bitmap travels in the intent as a Parcelable under "bitmap", the key
				// Custombus_TwoDimensionCode reads.
				intent.putExtra("bitmap", qrBitmap);
				startActivity(intent);
			}
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (EcardHelper.isSupported(context)) {
			EcardHelper.resume(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only e-card intents trigger a query, and only when EcardHelper is supported; all other
		// new intents are ignored.
		if (EcardHelper.isSupported(context)
				&& EcardHelper.isEcardIntent(intent)) {
				queryDynamicTicket();
		}

	}

	public void queryTicket() {
		// The progress dialog appears only while the activity is running, but the request is sent
		// either way.
		if(running){
			showProgress(false, "正在获取动态车票...");
		}
	
		try {
			JSONObject body = new JSONObject();
			// Command 601 identifies the ticket by order_id together with the city code.
			body.put("cmd", "601");
			body.put("order_id", ticketInfo.getOrder_id());
			body.put("citycode", AppConfig.getCityCode());
			requester.send(Custombus_MainActivity.getUrl(), body.toString(),
					new TicketQueryCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void queryDynamicTicket() {

		// When randomOrder is empty, the ticket query is issued first, and the 602 request below
		// still goes out in the same call with randomOrder's current value.
		if ("".equals(randomOrder)) {
			queryTicket();
		}
		this.showProgress(false, getResources().getString(R.string.is_reading_data));

		try {
			JSONObject body = new JSONObject();
			// Command 602 sends random_order, the direction, both car numbers and the card number
			// held by EcardHelper.
			body.put("cmd", "602");
			body.put("citycode", AppConfig.getCityCode());
			body.put("random_order", randomOrder);
			body.put("upper_down", ticketInfo.getUpper_down());
			body.put("ucar_number", ticketInfo.getUcar_number());
			body.put("dcar_number", ticketInfo.getDcar_number());
			body.put("nfccardnum", EcardHelper.nfcCardNum);
			requester.send(Custombus_MainActivity.getUrl(), body.toString(),
					new DynamicTicketCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void showVerifiedDialog() {
		// The dialog is not cancelable, so only the positive button dismisses it; its listener
		// receives this activity.
		new CustomDialogBuilder(this)
				.setMessage("验票通过！")
				.setPositiveButton("确定", new VerifiedDialogListener(this))
				.setCancelable(false).create().show();
	}
	
	@Override
	protected void onDestroy() {
		// Clearing running ends the refresh loop, but the thread sees the flag only after its
		// current sleep, so it can outlive the activity by up to ten minutes.
		running = false;
		super.onDestroy();
	}
	
	boolean running = true;
	
	/**
	 * Created when the activity is constructed, so it exists before onCreate starts the refresh
	 * thread that posts to it.
	 */
	Handler refreshHandler = new RefreshHandler(this);
	
	class RefreshRunnable implements Runnable{

		@Override
		public void run() {
			while(running){
				try {
					// 600 × 1000 ms is 600 s, so message 1 is posted every ten minutes, each time
					// after the wait.
					Thread.sleep(600 * 1000);
					refreshHandler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					// An interrupt is only logged; the loop keeps going while running stays true.
					e.printStackTrace();
				}
			}
		}
	}
}
