/*
 * Shows an unpaid custom-bus order taken from AppState.currentOrder, requests its details from the
 * server when the screen opens, and starts payment when the pay button is tapped. onCreate fills
 * the views from the current order, then loadOrderData posts the order query with
 * OrderDataCallback receiving the reply. startPay builds a quoted key=value order string, signs it
 * through PayEncoder, appends the encoded signature and sign type, and hands the result to
 * PayRunnable on a new thread. initCalendar wires the calendar view to the date and month
 * listeners and highlights every date in selectedDates.
 */
package com.nordalix.mybus.custombus;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.common.UserInfo;
import com.nordalix.mybus.pay.PayEncoder;
import com.nordalix.mybus.defines.ApiUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UnPayActivityCustomBusNew extends BaseActivityCustomBusNew implements View.OnClickListener{
	Set<String> selectedDates;
	String selectedDate = null;
	private static final int STATE_ONE = 1;
	private static final int STATE_TWO = 2;
	Date orderDate = new Date();
	private Set<Integer> selectedDayNumbers;
	private Set<String> selectedDateKeys;
	private int ticketCount = 1;
	private int startStationIndex = -1;
	private int endStationIndex = -1;
	private double totalFee = 0;
	private ImageView discountCheckImage;
	private boolean discounted = false;
	private ImageView bus1Image, bus2Image;
	private TextView station1Text, station2Text;
	private TextView classNameText;
	private TextView priceText;
	private CalendarCustomBusNew calendarView;
	TextView calendarMonthText;
	private Button calendarEnterButton;
	private TextView buyDaysText, totalPriceText;
	private View calendarLayout, startStationView, endStationView,priceView;
	private EditText startStationEdit, endStationEdit,priceEdit;
	private Button payButton;
	private double ticketPrice = 0;
	
	private static final int MSG_CODE_ONE = 1;
	private static final int MSG_CODE_TWO = 2;
	private static final int MSG_CODE_THREE = 3;
	private String payoutTime = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyticket_custombusnew);
		initViews();
		loadOrderData();
		setTitleText("");	
	}
	
	public void initViews(){
		priceView = findViewById(R.id.view_price);
		// 8 is the value of View.GONE, so the per-day price row starts hidden and takes no space.
		priceView.setVisibility(8);
		discountCheckImage = (ImageView) findViewById(R.id.iv_checkdiscount);

		calendarMonthText = (TextView) findViewById(R.id.popupwindow_calendar_month);
		calendarView = (CalendarCustomBusNew) findViewById(R.id.popupwindow_calendar);
		calendarEnterButton = (Button) findViewById(R.id.popupwindow_calendar_bt_enter);
		priceEdit=(EditText)findViewById(R.id.edt_price);
		bus1Image = (ImageView) findViewById(R.id.img_bus1);
		station1Text = (TextView) findViewById(R.id.tv_station1);
		startStationView = findViewById(R.id.view_startstation);
		endStationView = findViewById(R.id.view_endstation);
		bus2Image = (ImageView) findViewById(R.id.img_bus2);
		station2Text = (TextView) findViewById(R.id.tv_station2);
		classNameText = (TextView) findViewById(R.id.tv_classesname);
		priceText = (TextView) findViewById(R.id.tv_price);
		buyDaysText = (TextView) findViewById(R.id.tv_buydays);
		totalPriceText = (TextView) findViewById(R.id.tv_allprices);
		startStationEdit = (EditText) findViewById(R.id.edt_startstation);
		endStationEdit = (EditText) findViewById(R.id.edt_endstation);
		payButton=(Button) findViewById(R.id.btn_pay);
		payButton.setOnClickListener(this);
		calendarLayout = findViewById(R.id.view_calendar);
		selectedDates = new HashSet<String>();
		selectedDateKeys = new HashSet<String>();
		selectedDayNumbers = new HashSet<Integer>();

		classNameText.setText(AppState.currentOrder.getClassesName());
		startStationEdit.setText(AppState.currentOrder.getStartStation());
		endStationEdit.setText(AppState.currentOrder.getEndStation());
		// getRideDate must parse as an integer and must not be zero; the per-day price is the
		// total divided by it, for example a total of 100 over 5 days gives 20.
		priceEdit.setText(AppState.currentOrder.getTicketPrice()/Integer.parseInt(AppState.currentOrder.getRideDate())+"");
		totalPriceText.setText(AppState.currentOrder.getTicketPrice()+"");
		buyDaysText.setText(AppState.currentOrder.getRideDate()+"");
		// Only the exact string "1" marks the order as discounted; any other value, including
		// null, leaves the checkbox image unchanged.
		if("1".equals(AppState.currentOrder.getIsDiscount())){
			discountCheckImage.setBackgroundResource(R.drawable.v2_checkbox_press);
		}
	}
	@Override
	public void onClick(View v){
		// The pay button is the only view this class registers with this listener, so every other
		// id falls through.
		switch(v.getId()){
		case R.id.btn_pay:
			startPay();
			break;
		default:
			break;
		}
	}

	public void initCalendar() {
		calendarMonthText.setText(calendarView.getCalendarYear() + ""
				+ calendarView.getCalendarMonth() + "");
			
		// Each entry overwrites the selectedDate field and the shown month, so after the loop the
		// calendar shows the month of whichever date the HashSet iterates last.
		Iterator<String> iterator = selectedDates.iterator();
		while (iterator.hasNext()) {
			selectedDate = iterator.next();
			// 选择上车日期
			if (selectedDate != null) {
				// Dates are read as year, month and day joined by '-': the year is the text before
				// the first dash and the month is the text between the first and last dash, so a
				// string without two dashes yields a wrong month or a parse exception.
				int year = Integer.parseInt(selectedDate.substring(0,
						selectedDate.indexOf("-")));
				int month = Integer.parseInt(selectedDate.substring(
						selectedDate.indexOf("-") + 1,
						selectedDate.lastIndexOf("-")));
				calendarMonthText.setText(year + "" + month + "");
				calendarView.showMonth(year, month);
				calendarView.setDateBackground(selectedDate,
						R.drawable.calendar_date_focused);
			}
		}

		calendarView
				.setOnDateClickListener(new CalendarDateClickListener(
						this));
		RelativeLayout lastMonthLayout = (RelativeLayout) findViewById(R.id.popupwindow_calendar_last_month);
		lastMonthLayout.setOnClickListener(new LastMonthClickListener(this));
		this.calendarView.setLastMonthButton(lastMonthLayout);

		RelativeLayout nextMonthLayout = (RelativeLayout) findViewById(R.id.popupwindow_calendar_next_month);
		nextMonthLayout.setOnClickListener(new NextMonthClickListener(this));
		this.calendarView.setOnSelectListener(new CalendarSelectListener(
				this));
		calendarEnterButton.setVisibility(View.GONE);
	}

	Handler payHandler = new PayResultHandler(this);

	/*** 调用支付 */
	public void startPay() {
		String orderId = AppState.currentOrder.getOrderId();
		// payoutTime has to be set before buildPayParams runs, because buildPayParams reads the
		// field to fill it_b_pay.
		payoutTime = AppState.currentOrder.getPayoutTM();
		// The second argument ends up in the subject field and the third in the body field; the
		// subject joins the prefix, the custom-bus label, the class name and the total price.
		String params = buildPayParams(orderId,AppState.getSubjectPrefix()+getResources().getString(R.string.custombus)+AppState.currentOrder.getClassesName()+""+String.valueOf(AppState.currentOrder.getTicketPrice())+"", UserInfo.getOrderBody(), String.valueOf(AppState.currentOrder.getTicketPrice()));
		String signOrderString = signOrder(params);
		try {
			signOrderString = URLEncoder.encode(signOrderString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The signature is quoted and appended after the signed parameters, followed by the sign
		// type, so the signed text is exactly params.
		final String payInfo = params + "&sign=\"" + signOrderString + "\"&"
				+ getSignType();
		// runs the payment off the UI thread
		PayRunnable payRunnable = new PayRunnable(this, payInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	public String signOrder(String content) {
		String orderContent = PayEncoder.sign(content,
				"");
		return orderContent;
	}

	/**
	 * Every value is wrapped in double quotes and pairs are joined with '&'; only notify_url is
	 * URL-encoded here.
	 */
	public String buildPayParams(String orderNo, String body, String title,
			String price) {
		String orderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";
		orderInfo += "&out_trade_no=\"" + orderNo + "\"";
		orderInfo += "&subject=\"" + body + "\"";
		orderInfo += "&body=\"" + title + "\"";
		orderInfo += "&total_fee=\"" + price + "\"";
		orderInfo += "&notify_url=" + "\""
				+ URLEncoder.encode(AppState.notifyUrl) + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"" + payoutTime
				+ "\"";
		orderInfo += "&return_url=\"m.alipay.com\"";
		return orderInfo;
	}

	List<OrderInfoEntityCustomBusNew> orderList = new ArrayList<OrderInfoEntityCustomBusNew>();

	/***读取数据*/
	public void loadOrderData() {
		// The loading indicator is shown before the request and is left for the callback to deal
		// with.
		showLoading(true, this.getResources().getString(R.string.is_reading_data));
		String url = AppState.serverUrl;
		// paramMap is prepared by initParamMap before the request keys are put into it.
		initParamMap();
		paramMap.put("cmd", "106");
		paramMap.put("orderId", AppState.currentOrder.getOrderId());
		paramMap.put("cityCode", ApiUrls.cityCode);
		paramMap.put("orderStatus", 0);
		postEncodedParams(url, paramMap, new OrderDataCallback(this));
	}
	
}
