/*
 * Shows one paid custom-bus order and its ride-date tickets: it requests order details from the
 * server, renders the order header and today's ride state, and draws a QR code when today's ticket
 * is valid. Order status codes are compared as text: "1" means valid, "2" refunded and "3"
 * expired, both for the page-level status passed in the Intent and for each entry in orderList.
 * While isActive is true, a background thread posts message 1 to handler every minute; lifecycle
 * callbacks and the terminal branches of refreshOrderView clear the flag. A calendar dialog
 * colours each ride date by status, and the refund button opens the refund screen with the
 * still-valid dates. A card Intent decodes randomNum and reports success or failure to handler as
 * message 2 or 3.
 */
package com.nordalix.mybus.custombus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.DataHelper;
import com.nordalix.mybus.ecard.ECardManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*定制客车的反面，已购车票界面*/
public class OrderPayingActivityCustomBusNew extends BaseActivityCustomBusNew implements View.OnClickListener {

	public static final int REQUEST_CODE = 10000;
	/**
	 * Static reference set in onCreate to the most recently created instance, so it outlives that
	 * instance until another one replaces it.
	 */
	public static Activity currentActivity;

	private Button rideDateButton;
	private TextView ridePromptText;
	private TextView refundPromptText;
	private Button refundButton;
	private ImageView qrCodeImage;
	private ImageView rideIndicatorImage;
	private RelativeLayout refundLayout;
	private TextView orderNumberText;
	private CalendarCustomBusNew calendar;
	private TextView calendarMonthText;
	private TextView startStationText;
	private TextView endStationText;
	private TextView classesNameText;
	private TextView goTimeText;
	private TextView ticketPriceText;
	private TextView timePromptText;
	private TextView ticketNoText;
	private TextView rideTimeText;
	private View timeView;
	
	String orderId;
	String orderStatus;
	private String rideTime = "";
	private String startTime;
	private String isDiscount;
	/**
	 * Filled from validDates on a refund click, so despite its name it holds ride dates, not order
	 * ids.
	 */
	private String[] refundOrderIds;
	private double ticketPrice;
	private double counterFee;
	private double refundPrice;
	private double amount;
	private StringBuffer validDates; // 未过期
	private StringBuffer expiredDates; // 有过期
	private String rideDates[]; // 乘车时间
	private Set<String> highlightedDates;

	DataHelper dataHelper;
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private boolean flag = true;
	
	private QrCodec qrCipher = new QrCodec(AppData.qrKey);

	List<OrderInfoEntityCustomBusNew> orderList = new ArrayList<OrderInfoEntityCustomBusNew>();
	
	String rideDate = null;
	Date today = new Date();
	private String currentDate = null;
	
	Context context;

	public static final String ORDER_ID_KEY = "order_id";
	public static final String ORDER_STATUS_KEY = "order_status";
	public static final String RIDE_SHARE_KEY = "ride_share";

	private Handler handler = new OrderPayingHandler(this);
	/**
	 * Gates both loadOrders and the RefreshTask loop; it is set back to true only in onResume.
	 */
	boolean isActive = true; // 界面是否在活动状态

	private String randomNum = "";
	private String scanOrderId = "";
	private String scanStartStation = "";
	private String scanEndStation = "";
	private String scanRideTime = "";
	private String scanTicketNo = "";
	private String scanPrice = "";
	private String cityCode = "";
	private String scanExtra = "";

	private boolean cityMatched = false;
	/**
	 * Read from the Intent's "type" extra; only "1" selects the paid-ticket title, and any other
	 * value, including null, gives the expired title.
	 */
	private String orderType = "1";		//是否过期1有效

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderpaying_custombusnew);
		context = this;
		currentActivity = this;
		calendar = new CalendarCustomBusNew(context);
		calendar.init();
		// orderId must be read before initViews, because initViews names the SharedPreferences
		// file after it.
		orderId = getIntent().getStringExtra(ORDER_ID_KEY);
		orderStatus = getIntent().getStringExtra(ORDER_STATUS_KEY);
		rideTime = getIntent().getStringExtra("time");
		orderType = getIntent().getStringExtra("type");
		initViews();
		if (ECardManager.isAvailable(this)) {
			ECardManager.init(this);
		}
		if ("1".equals(orderType)) {
			setPageTitle("已付款车票");
		} else {
			setPageTitle("过期车票");
		}
	}
	
	/**
	 * Binds the layout's widgets and opens the per-order preferences. Order status "2" hides the
	 * ride-date button and its time view, so a refunded order has no calendar entry point.
	 */
	private void initViews() {
		refundLayout = (RelativeLayout) findViewById(R.id.ry_refund);

		startStationText = (TextView) findViewById(R.id.tv_start_station);
		endStationText = (TextView) findViewById(R.id.tv_end_station);

		classesNameText = (TextView) findViewById(R.id.tv_line_dinggou);
		goTimeText = (TextView) findViewById(R.id.tv_go_time);

		timePromptText = (TextView) findViewById(R.id.tv_time_promt);
		ticketPriceText = (TextView) findViewById(R.id.tv_ticket_price);
		orderNumberText = (TextView) findViewById(R.id.tv_order_number);

		rideDateButton = (Button) findViewById(R.id.tv_ride_date);
		rideDateButton = (Button) findViewById(R.id.tv_ride_date);
		timeView = findViewById(R.id.view_time);

		ticketNoText = (TextView) findViewById(R.id.tv_ticketno);
		rideTimeText = (TextView) findViewById(R.id.tv_ridetime);
		rideTimeText.setText(rideTime);

		if ("2".equals(orderStatus)) {
			rideDateButton.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
		}

		ridePromptText = (TextView) findViewById(R.id.tv_ride_promt);
		refundPromptText = (TextView) findViewById(R.id.tv_refund_promt);
		refundButton = (Button) findViewById(R.id.btn_refund);
		qrCodeImage = (ImageView) findViewById(R.id.img_qr_code);
		rideIndicatorImage = (ImageView) findViewById(R.id.img_v1);
		rideIndicatorImage.setVisibility(View.GONE);
		// Replaces the calendar built in onCreate with the one from the layout; later code uses
		// this layout instance.
		calendar = (CalendarCustomBusNew) findViewById(R.id.show_ride_date);
		calendarMonthText = (TextView) findViewById(R.id.popupwindow_calendar_month);

		rideDateButton.setOnClickListener(this);
		refundButton.setOnClickListener(this);
		// The preferences file is named by orderId, so each order keeps its own saved ride date
		// under RIDE_SHARE_KEY.
		preferences = getSharedPreferences(orderId, Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
	}

	/**
	 * Posts an order-info request only while the page is active. The type argument is sent as the
	 * orderStatus parameter, and the reply is delivered to OrderInfoCallback.
	 */
	@SuppressLint("NewApi")
	public void loadOrders(String type) {

		if (isActive) {

			showProgress(true, getResources().getString(R.string.is_reading_data));
			String url = AppData.serverUrl;
			initParamMap();
			paramMap.put("cmd", AppData.orderInfoCmd);

			paramMap.put("orderId", orderId);
			paramMap.put("cityCode", AppData.getCityCode());
			paramMap.put("orderStatus", type);

			postEncodedParams(url, paramMap, new OrderInfoCallback(this));
		}
	}
	
	/**
	 * Rebuilds the page from orderList. Entries whose order type is not 1 feed the date lists and
	 * the header, and the entry matching rideDate decides today's state. Every branch except a
	 * valid ticket for today sets isActive to false, which stops the minute refresh.
	 */
	final void refreshOrderView() {

		if (orderList.size() > 0) {
			OrderInfoEntityCustomBusNew toDayOrder = null;
			OrderInfoEntityCustomBusNew orderInfo = null;
			int i = 0;
			// Sized one shorter than orderList; only entries whose order type is not 1 are stored
			// here.
			rideDates = new String[(orderList.size() - 1)];
			expiredDates = new StringBuffer();
			validDates = new StringBuffer();

			for (OrderInfoEntityCustomBusNew o : orderList) {
				o.getRideDate();
				// If several entries share the ride date, the last one wins.
				if (o.getRideDate().equals(rideDate)) {
					toDayOrder = o;
				}

				if (o.getOrderType() == 1) {
				} else {
					// Refunded (2) and expired (3) dates go to expiredDates, and valid (1) dates
					// go to validDates, each followed by a comma.
					if (2 == o.getOrderStatus() || 3 == o.getOrderStatus()) {
						expiredDates.append(o.getRideDate()).append(",");
					}
					if (1 == o.getOrderStatus()) {
						validDates.append(o.getRideDate()).append(",");
					}
					rideDates[i++] = o.getRideDate();
					orderInfo = o;
				}
			}
			if (expiredDates.length() != 0) {
				expiredDates.deleteCharAt(expiredDates.length() - 1);
			}
			// The header uses the last qualifying entry, so price, fees and start time come from
			// that entry.
			if (orderInfo != null) {
				startTime = orderInfo.getStartTM();
				counterFee = orderInfo.getCounterFee();
				ticketPrice = orderInfo.getTicketPrice();
				refundPrice = orderInfo.getRefundPrice();
				isDiscount = orderInfo.getIsDiscount();
				ticketPriceText.setText(orderInfo.getTicketPrice() + "元");
				startStationText.setText(orderInfo.getStartStation());
				goTimeText.setText("发车时间：" + orderInfo.getStartTM());
				endStationText.setText(orderInfo.getEndStation());
				classesNameText.setText(orderInfo.getClassesName());
				orderNumberText.setText("订单号：" + orderInfo.getOrderId());

				// A discounted order ("1") can't be refunded, so the button is hidden and the
				// no-refund prompt is shown.
				if ("1".equals(isDiscount)) {
					refundButton.setVisibility(View.INVISIBLE);
					refundPromptText.setText(getResources().getString(R.string.norRefundPromt));
				}

				if ("2".equals(orderStatus) || "3".equals(orderStatus)) {
					refundButton.setVisibility(View.INVISIBLE);
				}

				ticketNoText.setText(orderInfo.getOrderId());

				// When today has an entry, the page-level status from the Intent is checked first
				// and overrides the entry's own status.
				if (toDayOrder != null) {
					if ("3".equals(orderStatus)) {
						ridePromptText.setText("车票已过期");
						ridePromptText.setTextSize(20);
						qrCodeImage.setVisibility(View.GONE);
						refundLayout.setVisibility(View.GONE);
						isActive = false;
						return;
					} else if ("2".equals(orderStatus)) {
						ridePromptText.setText("订单已退款");
						qrCodeImage.setVisibility(View.GONE);
						refundLayout.setVisibility(View.GONE);
						isActive = false;
						ridePromptText.setTextSize(20);
						return;
					}

					if (toDayOrder.getOrderStatus() == 3) {
						ridePromptText.setText("车票已过期");
						qrCodeImage.setVisibility(View.GONE);
						isActive = false;
						ridePromptText.setTextSize(20);
						return;
					} else if (toDayOrder.getOrderStatus() == 2) {
						ridePromptText.setText("订单已退款");
						qrCodeImage.setVisibility(View.GONE);
						isActive = false;
						ridePromptText.setTextSize(20);
						return;
					} else if (1 == toDayOrder.getOrderStatus()) {
						// The only branch that keeps isActive true. It saves today's date as shown
						// and renders randomNum as a 450-pixel QR code.
						rideIndicatorImage.setVisibility(View.VISIBLE);
						
						goTimeText.setText(toDayOrder.getRideDate() + " " + toDayOrder.getStartTM() + "开");

						goTimeText.setVisibility(View.VISIBLE);

						String devCode = toDayOrder.getRandomNum();

						randomNum = toDayOrder.getRandomNum();

						saveRideDate();

						try {
							System.out.println(devCode);
							qrCodeImage.setImageBitmap(createQrBitmap(devCode, 450));
						} catch (WriterException e) {
							e.printStackTrace();
						}
						return;
					}
					return;
				}
				// No entry for today. If today's date was saved earlier, a QR code was already
				// shown for it, so the ticket is reported as expired; otherwise the page says no
				// ticket was booked for today.
				isActive = false;
				qrCodeImage.setVisibility(View.GONE);
				if ("3".equals(orderStatus)) {
					ridePromptText.setText("车票已过期");
					refundLayout.setVisibility(View.GONE);
					ridePromptText.setTextSize(20);
				} else if ("2".equals(orderStatus)) {
					ridePromptText.setText("订单已退款");
					refundLayout.setVisibility(View.GONE);
					ridePromptText.setTextSize(20);
				} else {
					if (rideDate.equals(getSavedRideDate())) {
						ridePromptText.setText("车票已过期");
					} else {
						ridePromptText.setText("未订购今日车票");
						ridePromptText.setTextSize(20);
					}
				}
			}
		}
	}

	/**
	 * Builds a dialog calendar and colours every ride date. Expired or refunded dates and dates
	 * more than one hour past departure get the normal background, while upcoming valid dates get
	 * the focused one. The navigation and enter listeners are wired only when rideDates is
	 * non-empty.
	 */
	public void showCalendarDialog() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final Dialog mcalendarview = new Dialog(context, R.style.myDialogTheme);
		View view = inflater.inflate(R.layout.popupwindow_calendar, null);

		final TextView mcalendarmoth = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
		final CalendarCustomBusNew mcalendar = (CalendarCustomBusNew) view.findViewById(R.id.popupwindow_calendar);
		mcalendar.setSelectable(true);
		Button mbenter = (Button) view.findViewById(R.id.popupwindow_calendar_bt_enter);
		mcalendarmoth.setText(mcalendar.getCalendarYear() + "年" + mcalendar.getCalendarMonth() + "月");

		RelativeLayout mylast = null;

		SimpleDateFormat formatSec = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String[] invlidate = null;
		// Uses the comma-trimmed list from refreshOrderView; each date is compared whole against
		// the ride dates.
		if (expiredDates != null && expiredDates.length() != 0) {
			invlidate = expiredDates.toString().split(",");
		}

		if (rideDates != null && rideDates.length > 0) {
			highlightedDates = new HashSet<String>();
			try {
				for (String rd : rideDates) {
					currentDate = rd;
					// Builds a timestamp from the ride date and startTime plus ":59"; for a
					// startTime of "08:30" the text parsed is the date followed by " 08:30:59".
					Date d = formatSec.parse(currentDate + " " + startTime + ":" + "59");
					if (currentDate != null) {
						boolean hasDate = false;
						// Year is the text before the first '-' and month the text between the
						// first and last '-'. showMonth runs for each date, so the dialog ends on
						// the month of the last ride date.
						int year = Integer.parseInt(currentDate.substring(0, currentDate.indexOf("-")));
						int month = Integer.parseInt( currentDate.substring(currentDate.indexOf("-") + 1,
								currentDate.lastIndexOf("-")));
						mcalendarmoth.setText(year + "年" + month + "月");
						mcalendar.showMonth(year, month);

						long mytodayTime, myinvilidate;
						Date invldate;
						// Formatting and reparsing now drops the milliseconds, so both sides are
						// compared at whole-second precision.
						mytodayTime = formatSec.parse(formatSec.format(new Date())).getTime();
						invldate = new Date(d.getTime() + 3600000);
						myinvilidate = invldate.getTime();
						// Despite its name, this is a difference in milliseconds between now and
						// one hour (3,600,000 ms) after departure. With an 08:30 start, a value of
						// zero or less until 09:30:59 on that day marks the date as still usable.
						long minutes = mytodayTime - myinvilidate;
						// Only a page whose status is valid distinguishes usable dates; pages with
						// any other status draw every ride date with the normal background.
						if ("1".equals(orderStatus)) {

							if (invlidate != null && invlidate.length != 0) {
								for (String invl : invlidate) {
									if (invl.equals(currentDate)) {
										mcalendar.setDateBackground(currentDate, R.drawable.calendar_date_normal);
										hasDate = true;
										break;
									}
								}
							}
							if (!hasDate) {
								if (minutes <= 0) {
									mcalendar.setDateBackground(currentDate, R.drawable.calendar_date_focused);
								} else {
									mcalendar.setDateBackground(currentDate, R.drawable.calendar_date_normal);
								}
							}

						} else {
							mcalendar.setDateBackground(currentDate, R.drawable.calendar_date_normal);
						}
					}

				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			mcalendar.setOnDayClickListener(new CalendarDayClickListener(this, mcalendarmoth));
			mylast = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_last_month);
			mylast.setOnClickListener(new LastMonthClickListener(this, mcalendar));
			mcalendar.setLastMonthView(mylast);
			if (today.getMonth() + 1 == mcalendar.getCalendarMonth()) {
				today.getYear();
				mcalendar.getCalendarYear();
			}

			((RelativeLayout) view.findViewById(R.id.popupwindow_calendar_next_month))
					.setOnClickListener(new NextMonthClickListener(this, mcalendar, mylast));
			mbenter.setOnClickListener(new CalendarEnterClickListener(this, mcalendarview));
		}
		mcalendarview.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		mcalendarview.show();

	}
	
	@Override
	public void onClick(View v) {
		// A click on ry_refund is routed here too, but initViews registers only the date button
		// and the refund button.
		switch (v.getId()) {

		case R.id.tv_ride_date:
			showCalendarDialog();
			break;

		case R.id.ry_refund:
		case R.id.btn_refund:
			// Refunded and expired pages both show the expired toast and open nothing.
			if ("2".equals(orderStatus) || "3".equals(orderStatus)) {
				 Toast.makeText(context, "车票已过期", Toast.LENGTH_SHORT).show();
			} else {
				// This trims the trailing comma left by refreshOrderView, only while it is still
				// present.
				if (validDates != null && validDates.length() != 0) {
					if (validDates.charAt(validDates.length() - 1) == ',') {
						validDates.deleteCharAt(validDates.length() - 1);
					}
					refundOrderIds = validDates.toString().split(",");
				}
				
				// refundOrderIds stays null when no valid dates were found, which shows the
				// no-data toast.
				if (refundOrderIds == null || refundOrderIds.length == 0) {
					 Toast.makeText(context, "无可退票数据", Toast.LENGTH_SHORT).show();
				} else {

					//直接退票
					
					Intent intent = new Intent(context, OrderRefundActivityCustomBusNew.class);
					// Passes the fees and prices taken from the header entry, along with the valid
					// ride dates under "data_info".
					intent.putExtra("refund_price", refundPrice);
					intent.putExtra("cout_free", counterFee);
					intent.putExtra("ticket_price", ticketPrice);
					intent.putExtra("data_info", refundOrderIds);
					intent.putExtra("order_id", orderId);
					startActivity(intent);
					
					
				}
			}
			break;
		}
	}
	
	// 生成二维码Bitmap

	public static Bitmap createQrBitmap(String content, int widthPix) throws WriterException {
		// Encodes content as a UTF-8 QR matrix and paints dark modules opaque black. Light modules
		// keep the array's default 0, which is transparent in ARGB_8888.
		Bitmap qrcodeBitmap;
		Hashtable<EncodeHintType, String> qrParam = new Hashtable<EncodeHintType, String>();
		qrParam.put(EncodeHintType.CHARACTER_SET, "utf-8");
		BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, widthPix, qrParam);
		int pxWidth = matrix.getWidth();
		int pxHeight = matrix.getHeight();
		int pxArray[] = new int[pxWidth * pxHeight];
		int black = 0xff000000;
		int left = 0;
		int top = 0;
		boolean flagLeft = false;
		// x walks rows and y walks columns. The first dark module in row-major order is the
		// top-left corner of the finder pattern, so left and top give the quiet-zone widths.
		for (int x = 0; x < pxHeight; x++) {
			for (int y = 0; y < pxWidth; y++) {
				if (matrix.get(y, x)) {
					if (!flagLeft) {
						left = y;
						top = x;
						flagLeft = true;
					}
					pxArray[x * pxWidth + y] = black;
				}

			}
		}

		qrcodeBitmap = Bitmap.createBitmap(pxWidth, pxHeight, Bitmap.Config.ARGB_8888);
		qrcodeBitmap.setPixels(pxArray, 0, pxWidth, 0, 0, pxWidth, pxHeight);
		// Crops the same margin from both sides. For a 450-pixel matrix whose first dark module is
		// at (30, 30), the result is a 390×390 bitmap starting at (30, 30). When left is 0, no
		// cropping happens.
		if (left > 0) {
			left = left - 0;
			top = top - 0;
			if (left < 0)
				left = 0;
			if (top < 0)
				top = 0;
			int trimWidth = pxWidth - left * 2;
			int trimHeight = pxHeight - top * 2;
			qrcodeBitmap = Bitmap.createBitmap(qrcodeBitmap, left, top, trimWidth, trimHeight);
		}
		return qrcodeBitmap;

	}

	// 保存乘车日期

	public void saveRideDate() {
		// commit writes synchronously, so the value is on disk before the QR code is drawn.
		preferencesEditor.putString(RIDE_SHARE_KEY, rideDate).commit();
	}

	// 获取已经保存的乘车日期

	public String getSavedRideDate() {
		// Returns "" when no date has been saved for this order.
		return preferences.getString(RIDE_SHARE_KEY, "");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (ECardManager.isAvailable(this)) {
			ECardManager.resume(this);
		}
		isActive = true;
		// Each resume starts a new RefreshTask; it ends the next time it wakes and finds isActive
		// false.
		new Thread(new RefreshTask()).start();
	}

	class RefreshTask implements Runnable {

		@Override
		public void run() {
			// Posts message 1, then sleeps 60 seconds, so the flag is rechecked only after each
			// minute-long sleep.
			while (isActive) {
				try {
					handler.sendEmptyMessage(1);
					Thread.sleep(1000 * 60);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActive = false;
	}

	@Override
	protected void onPause() {
		// Clearing the flag before super.onPause stops the refresh loop and blocks loadOrders
		// while the page is in the background.
		isActive = false;
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		isActive = false;
		super.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only card Intents trigger scan handling; other Intents delivered to this activity are
		// ignored.
		if (ECardManager.isAvailable(this) && ECardManager.isCardIntent(intent)) {
			handleScanResult();
		}
	}

	/*
	 * 处理扫码结果
	 */
	public void handleScanResult() {
		try {
			// Nothing is reported when no valid ticket set randomNum.
			if("".equals(randomNum)){
				return;
			}
			String result = randomNum;
			if (result.equals("")) {
				Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
				sendScanStatus(getResources().getString(R.string.scan_error));
			} else {
				String decodResult = "";
				try {
					// If decoding throws, decodResult stays "", so the split below yields one
					// field and a second unusable-ticket status is also sent.
					decodResult = QrCodec.decode(result);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "二维码数据不符合", Toast.LENGTH_LONG).show();
					sendScanStatus("二维码数据不符合");
				}
				System.out.println(decodResult);
				String[] scanInfo = decodResult.split("&&");
				// A usable payload has exactly eight "&&"-separated fields: order id, start and
				// end station, ride time, ticket number, price, city code and one extra field.
				if (scanInfo.length == 8) {
					scanOrderId = scanInfo[0];
					scanStartStation = scanInfo[1];
					scanEndStation = scanInfo[2];
					scanRideTime = scanInfo[3];
					scanTicketNo = scanInfo[4];
					scanPrice = scanInfo[5];
					cityCode = scanInfo[6];
					scanExtra = scanInfo[7];
					onScanParsed(null, scanInfo);
				} else {
					sendScanStatus(getResources().getString(R.string.scan_unuse_ticket));
					Toast.makeText(this, "二维码数据不符合", Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets cityMatched when the decoded city code equals the app's current one, then reports the
	 * result either way. The data argument is not read.
	 */
	public void onScanParsed(Map<String, String> data, String[] info) {
		try {
			if (null != cityCode && cityCode.equals(AppData.getCityCode())) {
				cityMatched = true;
				sendScanResult(info);
			} else {
				sendScanResult(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Message 2 reports a match and message 3 a mismatch. cityMatched is only ever set to true in
	 * this code.
	 */
	void sendScanResult(String[] info) {
		if (cityMatched) {
			handler.sendEmptyMessage(2);
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	private void sendScanStatus(String status) {
		// Only the scan_success string maps to message 2; every other status string sends message
		// 3.
		if (status.equals(getResources().getString(R.string.scan_success))) {
			handler.sendEmptyMessage(2);
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * Requests refund details for the given comma-joined ids and the current rideDate, and passes
	 * the reply to RefundInfoCallback.
	 */
	public void requestRefundInfo(String orderIds) {
		String url = AppData.serverUrl;

		initParamMap();
		paramMap.put("cmd", AppData.refundInfoCmd);
		paramMap.put("orderList", orderIds);
		paramMap.put("date", rideDate);
		postEncodedParams(url, paramMap, new RefundInfoCallback(this));
	}
}
