/*
 * Shows a custom-bus order for choosing months and paying, steered by the orderStyle extra. Styles
 * "1" and "2" fill the outbound and return ticket panels from BusTicketInfo extras and let the
 * user tick up to three consecutive months; any other non-empty style loads an existing order by
 * id. Ticking a month posts a price query (cmd 205) tagged with its slot number, while unticking
 * clears that slot and re-sums totalPrice from the three month prices. The action button either
 * submits a new order (cmd 201) or, for style "3", signs payment parameters and hands them to a
 * background payment thread. All requests go through one RequestClient, and the ticket and month
 * fields set during setup are read later by the price and submit steps.
 */
package com.nordalix.mybus.custombus;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.R;
import com.nordalix.mybus.config.AppConfig;
import com.nordalix.mybus.crypto.RsaUtils;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.LoginPrompter;

import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Custombus_OrderDetailPayActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Slot numbers passed as flag through loadMonthPrice to SeatPriceCallback, identifying which
	 * of the three month checkboxes a price request belongs to.
	 */
	private static final int MONTH_SLOT_ONE = 1;
	private static final int MONTH_SLOT_TWO = 2;
	private static final int MONTH_SLOT_THREE = 3;
	private String selectedMonths;
	private String monthStatus1;
	private String monthStatus2;
	TextView routeNameView;
	TextView startPointView;
	TextView endPointView;
	TextView carNumberView;
	TextView startTimeView;
	TextView endTimeView;
	TextView priceView;
	TextView leftTicketView;
	TextView returnStartPointView;
	TextView returnEndPointView;
	TextView returnCarNumberView;
	TextView returnStartTimeView;
	TextView returnEndTimeView;
	TextView returnPriceView;
	TextView returnLeftTicketView;
	TextView normalPriceView;
	private TextView preferentialPriceView;
	private TextView realPayView;
	CheckBox month1CheckBox;
	CheckBox month2CheckBox;
	CheckBox month3CheckBox;
	View oneLineView;
	View twoLineView;
	View ticketOneView;
	View borderView;
	private Button deleteButton;
	private RequestClient requestHelper;
	private String monthStatus3;
	View priceViewBlock1;
	View ticketViewBlock;
	View ticketViewBlock1;
	DecimalFormat priceFormat;
	private String payWay;
	private String startTimeV;
	private String orderOutTime;
	private String priceV;
	private String orderStartTime;
	private String carNumberV;
	private String carNumberKey;
	private String endTimeV;
	private String leftSeat;
	private String startPointV;
	private String endPointV;
	private String seatNumberV;
	private String monthV;
	private String orderTimeV;
	private String payTimeoutV;
	private String orderStatusV;
	private String upperDownV;
	private String orderTypeV;
	private String routeId;
	private String routeName;
	/**
	 * Sum of monthPrice1..3; submitOrder treats 0 as no month chosen and otherwise sends it,
	 * formatted to two decimals, as the order price.
	 */
	double totalPrice = 0;
	private double mDisount1 = 0d;
	private double mDisount2 = 0d;
	private int mContinuousCount = 1; // 连续多个月数
	double ticketPrice = 0;
	double monthPrice1 = 0;
	double monthPrice2 = 0;
	double monthPrice3 = 0;
	double discount1 = 0;
	double discount2 = 0;
	double discount3 = 0;
	double preferential1 = 0;
	double preferential2 = 0;
	double preferential3 = 0;
	private boolean hasUpTicket = false;
	private boolean hasDownTicket = false;
	/**
	 * Zero-padded "year-MM" strings of the ticked months, empty when unticked; submitOrder joins
	 * the non-empty ones with commas.
	 */
	private String selectedMonth1 = "";
	private String selectedMonth2 = "";
	private String selectedMonth3 = "";
	/**
	 * Read from the extras in initViews: "" leaves the layout empty, "1" or "2" picks months for a
	 * new order, and any other value (null from a missing key included) loads an existing order;
	 * "3" also makes the button pay that order directly.
	 */
	String orderStyle = "";
	/**
	 * Set only by loadOrderDetail; the style "3" payment path sends it as out_trade_no.
	 */
	String orderId; // 订单编号
	String stationId;
	View priceViewBlock;
	Handler payHandler = new PayHandler(Custombus_OrderDetailPayActivity.this);
	// 以下为获取bundle中的参数
	RouteOrderInfo orderInfo;
	BusTicketInfo upTicket; // 上车车票
	BusTicketInfo downTicket; // 下车车票
	private BusTicketInfo routeInfo; // 订单基本信息
	private boolean isSubscribeOrder; // 订单定金和预订订单
	/**
	 * Year and month of routeInfo's first month, parsed in loadTicketInfo; they must be set before
	 * any checkbox is ticked, since the second and third boxes use payMonth+1 and payMonth+2
	 * rolled over by wrapMonth and yearOf.
	 */
	private int payYear;
	private int payMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custombus_activity_bus_order_detail_pay);
		priceFormat = new DecimalFormat("0.00");
		requestHelper = new RequestClient();
		initViews();

	}

	public void initViews() {
		routeNameView = ((TextView) findViewById(R.id.tv_busdetail_title));
		startPointView = ((TextView) findViewById(R.id.tv_busdetail_from));
		endPointView = ((TextView) findViewById(R.id.tv_busdetail_to));
		carNumberView = ((TextView) findViewById(R.id.tv_busorder_lnumm_detail));
		startTimeView = ((TextView) findViewById(R.id.tv_busorder_times_detail));
		endTimeView = ((TextView) findViewById(R.id.tv_busorder_timee_detail));
		priceView = ((TextView) findViewById(R.id.tv_busorder_price_detail));
		leftTicketView = ((TextView) findViewById(R.id.tv_busorder_left_detail));

		returnStartPointView = ((TextView) findViewById(R.id.tv_busdetail_from1));
		returnEndPointView = ((TextView) findViewById(R.id.tv_busdetail_to1));
		returnCarNumberView = ((TextView) findViewById(R.id.tv_busorder_lnumm_detail1));
		returnStartTimeView = ((TextView) findViewById(R.id.tv_busorder_times_detail1));
		returnEndTimeView = ((TextView) findViewById(R.id.tv_busorder_timee_detail1));
		returnPriceView = ((TextView) findViewById(R.id.tv_busorder_price_detail1));
		returnLeftTicketView = ((TextView) findViewById(R.id.tv_busorder_left_detail1));

		normalPriceView = ((TextView) findViewById(R.id.tv_normalprice));
		preferentialPriceView = ((TextView) findViewById(R.id.tv_preferentialprice));
		realPayView = ((TextView) findViewById(R.id.tv_realpay));
		month1CheckBox = ((CheckBox) findViewById(R.id.checkBox1));
		month2CheckBox = ((CheckBox) findViewById(R.id.checkBox2));
		month3CheckBox = ((CheckBox) findViewById(R.id.checkBox3));
		month1CheckBox.setOnCheckedChangeListener(this);
		month2CheckBox.setOnCheckedChangeListener(this);
		month3CheckBox.setOnCheckedChangeListener(this);
		deleteButton = ((Button) findViewById(R.id.btn_traveldemand_dele));
		deleteButton.setOnClickListener(this);
		priceViewBlock = this.findViewById(R.id.view_price);
		priceViewBlock1 = this.findViewById(R.id.view_price1);
		ticketViewBlock = this.findViewById(R.id.view_ticket);
		ticketViewBlock1 = this.findViewById(R.id.view_ticket1);

		oneLineView = this.findViewById(R.id.rrlt_one_line);
		twoLineView = this.findViewById(R.id.rrlt_two_line);
		ticketOneView = this.findViewById(R.id.view1);
		borderView = this.findViewById(R.id.v_border);
		// 初始化payStyle
		try {
			// 获取传递过来的style
			Bundle e = getIntent().getExtras();

			// Without extras the screen keeps its empty layout; any exception in the branches
			// below is swallowed, leaving whatever was filled so far.
			if (e != null) {
				orderStyle = e.getString("orderStyle");
				if ("".equals(orderStyle)) {

				} else if ("1".equals(orderStyle) || "2".equals(orderStyle)) {
					// 预订或预定订单的详情
					loadTicketInfo();
					if ("1".equals(orderStyle)) {
						loadOrderDetail_Title("选择订购月份");
					} else {
						loadOrderDetail_Title("选择预购月份");
					}

				} else { // 此处是预订单
					// Reached for every style other than "", "1" and "2", including null because
					// "".equals(null) is false; the order passed under "listRoute" is then fetched
					// in full.
					loadOrderDetail_Title("我要付款");
					orderInfo = new RouteOrderInfo();
					orderInfo = (RouteOrderInfo) e.get("listRoute");
					loadOrderDetail();
				}
			}
		} catch (Exception e1) {
		}

	}

	/**
	 * Copies the ticket and route extras into fields and views. A ticket counts only when its
	 * left-ticket count parses to more than zero: that sets hasUpTicket or hasDownTicket, reveals
	 * its row and adds its price to ticketPrice. A parse failure anywhere stops the remaining
	 * setup and is only printed.
	 */
	public void loadTicketInfo() {
		// 获取传递过来的bundle
		Bundle e = getIntent().getExtras();
		upTicket = (BusTicketInfo) e.get("upData"); // 上车车票
		downTicket = (BusTicketInfo) e.get("downData"); // 下车车票
		routeInfo = (BusTicketInfo) e.get("routeInfo"); // 订单基本信息
		isSubscribeOrder = e.getBoolean("orderType"); // 订单定金和预订订单
		try {
			if (null != upTicket
					&& Integer.parseInt(upTicket.getLeft_Ticket()) > 0) {
				hasUpTicket = true;
				startPointView.setText(upTicket.getStart_point());
				endPointView.setText(upTicket.getEnd_point());
				carNumberView.setText(upTicket.getCar_number());
				startTimeView.setText(upTicket.getStart_time());
				endTimeView.setText(upTicket.getEnd_time());
				priceView.setText(upTicket.getPrice() + "元");
				leftTicketView.setText(upTicket.getLeft_Ticket());

				// 如果上或下车票为零，下面这带就不显示
				oneLineView.setVisibility(View.VISIBLE);
				ticketOneView.setVisibility(View.VISIBLE);
				// Repeats the outer seats-left check, so a price is added exactly when its row is
				// shown.
				if (Integer.parseInt(upTicket.getLeft_Ticket()) > 0) {
					ticketPrice += Double.parseDouble(upTicket.getPrice());
				}
			}

			if (null != downTicket
					&& Integer.parseInt(downTicket.getLeft_Ticket()) > 0) {
				hasDownTicket = true;

				returnStartPointView.setText(downTicket.getStart_point());
				returnEndPointView.setText(downTicket.getEnd_point());
				returnCarNumberView.setText(downTicket.getCar_number());
				returnStartTimeView.setText(downTicket.getStart_time());
				returnEndTimeView.setText(downTicket.getEnd_time());
				returnPriceView.setText(downTicket.getPrice() + "元");
				returnLeftTicketView.setText(downTicket.getLeft_Ticket());

				// 如果上或下车票为零，下面这带就不显示
				twoLineView.setVisibility(View.VISIBLE);
				borderView.setVisibility(View.VISIBLE);
				if (Integer.parseInt(downTicket.getLeft_Ticket()) > 0) {
					ticketPrice += Double.parseDouble(downTicket.getPrice());
				}
			}
			if (routeInfo != null) {
				routeNameView.setText(routeInfo.getRoute_name());
				String[] times = routeInfo.getMonth().split("-"); // 只 取 年
																	// ，月一组
				if (times.length > 0) {
					payYear = 0;
					payMonth = 0;
					payYear = Integer.parseInt(times[0]);
					payMonth = Integer.parseInt(times[1]);
					// Monthnumber 0, 1 or 2 reveals one, two or three month boxes; e.g. a month
					// value of "Y-11" gives payMonth 11, so with monthnumber 2 the boxes read 11月,
					// 12月 and 1月.
					switch (Integer.parseInt(routeInfo.getMonthnumber())) {
					case 0:
						month1CheckBox.setText(payMonth + "月");
						month1CheckBox.setVisibility(View.VISIBLE);
						break;
					case 1:
						month1CheckBox.setText(payMonth + "月");
						month2CheckBox.setText(wrapMonth(payMonth + 1) + "月");
						month1CheckBox.setVisibility(View.VISIBLE);
						month2CheckBox.setVisibility(View.VISIBLE);
						break;
					case 2:
						month1CheckBox.setText(payMonth + "月");
						month2CheckBox.setText(wrapMonth(payMonth + 1) + "月");
						month3CheckBox.setText(wrapMonth(payMonth + 2) + "月");
						month1CheckBox.setVisibility(View.VISIBLE);
						month2CheckBox.setVisibility(View.VISIBLE);
						month3CheckBox.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}

		} catch (Exception ef) {
			ef.printStackTrace();
		}

	}

	/**
	 * Requires login; otherwise LoginPrompter is shown and nothing is sent. Style "3" pays the
	 * loaded order with its price and pay timeout, relying on loadOrderDetail having set orderId;
	 * every other style submits a new order from the ticked months.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_traveldemand_dele:
			if (AppConfig.isLoggedIn()) {
				if("3".equals(orderStyle)){ //立即支付
					
					payWithAlipay(orderId, orderInfo.getPrice(), orderInfo.getPay_timeout());
				}else{
					
					submitOrder();
				}
			} else {
				LoginPrompter.promptLogin(Custombus_OrderDetailPayActivity.this);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Ticking a box requests that month's price and records its "year-MM" string; the total is not
	 * changed here. Unticking zeroes the slot's price, discount and preferential amount, clears
	 * its month string and at once re-sums totalPrice into the payable line.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.checkBox1:
			if (isChecked) {
				loadMonthPrice(payMonth, MONTH_SLOT_ONE);
				if (payMonth < 10) {
					selectedMonth1 = payYear + "-0" + payMonth;
				} else {
					selectedMonth1 = payYear + "-" + payMonth;
				}
			} else {
				discount1 = 0;
				preferential1 = 0;
				selectedMonth1 = "";
				monthPrice1 = 0;
				totalPrice = monthPrice1 + monthPrice2 + monthPrice3;

				normalPriceView.setText("应付：" + priceFormat.format(totalPrice)
						+ "元");
			}
			break;
		case R.id.checkBox2:
			if (isChecked) {
				loadMonthPrice(payMonth + 1, MONTH_SLOT_TWO);
				if (wrapMonth(payMonth + 1) < 10) {
					selectedMonth2 = yearOf(payMonth + 1) + "-0" + wrapMonth(payMonth + 1);
				} else {
					selectedMonth2 = yearOf(payMonth + 1) + "-" + wrapMonth(payMonth + 1);
				}
			} else {
				discount2 = 0;
				preferential2 = 0;
				selectedMonth2 = "";
				monthPrice2 = 0;
				totalPrice = monthPrice1 + monthPrice2 + monthPrice3;

				normalPriceView.setText("应付：" + priceFormat.format(totalPrice)
						+ "元");
			}
			break;
		case R.id.checkBox3:
			if (isChecked) {
				loadMonthPrice(payMonth + 2, MONTH_SLOT_THREE);
				// For payMonth 11, slot 2 is month 12 and gives "payYear-12", while slot 3 gets
				// wrapMonth(13) = 1 and yearOf(13) = payYear + 1, giving "(payYear+1)-01".
				if (wrapMonth(payMonth + 2) < 10) {
					selectedMonth3 = yearOf(payMonth + 2) + "-0" + wrapMonth(payMonth + 2);
				} else {
					selectedMonth3 = yearOf(payMonth + 2) + "-" + wrapMonth(payMonth + 2);
				}
			} else {
				discount3 = 0;
				preferential3 = 0;
				selectedMonth3 = "";
				monthPrice3 = 0;
				totalPrice = monthPrice1 + monthPrice2 + monthPrice3;

				normalPriceView.setText("应付：" + priceFormat.format(totalPrice)
						+ "元");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the unsigned payment request as key="value" pairs joined by &, quoting every value;
	 * total_fee is the amount string as given and it_b_pay the timeout. The notify and return URLs
	 * are URL-encoded so their own characters cannot split the parameter list.
	 */
	private String buildPayParams(String orderId, String monthitBPay,
			String allotTime) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"");
		sb.append("&out_trade_no=" + "\"" + orderId + "\"");
		sb.append("&subject=" + "\"" + Custombus_MainActivity.getPaySubject(this)
				+ "\"");
		sb.append("&body=" + "\"" + AppConfig.getPhone()
				+ "\"");
		sb.append("&total_fee=" + "\"" + monthitBPay + "\""); // 支付金额
		sb.append("&notify_url=" + "\"" + URLEncoder.encode(Custombus_MainActivity.getNotifyUrl())
				+ "\""); // 订单状态变化通知地址
		// 网络 交易 类型
		sb.append("&service=" + "\"mobile.securitypay.pay\"");
		// 字符编码
		sb.append("&_input_charset=" + "\"" + "UTF-8" + "\"");
		// 前台页面通知
		sb.append("&return_url=" + "\"" + URLEncoder.encode("http://m.alipay.com") + "\"");
		sb.append("&payment_type=" + "\"1\""); // 支付类型
		sb.append("&seller_id=" + "\"" + "seller@shop.example" + "\""); // 卖方信息
		sb.append("&it_b_pay=" + "\"" + allotTime + "\"");// 超时时间
		return new String(sb);
	}

	/**
	 * Appended after the signature in payWithAlipay, so it is not part of the signed text.
	 */
	private String getSignType() {
		String getSignType = "sign_type=" + "\"RSA\"";
		return getSignType;
	}

	/**
	 * Maps month numbers from 1 upward onto 1..12: 12 stays 12, 13 becomes 1, 14 becomes 2.
	 */
	private static int wrapMonth(int month) {
		return (month - 1) % 12 + 1;
	}

	/**
	 * Year for a month number counted from January of payYear: 12 keeps payYear, 13 and 14 give
	 * payYear + 1.
	 */
	private int yearOf(int month) {
		return payYear + (month - 1) / 12;
	}

	/**
	 * Posts a cmd 205 price query for one month of the route, zero-padded as year-MM like the
	 * selected month strings; no progress indicator is shown for style "3". The flag travels with
	 * the request to SeatPriceCallback.
	 */
	private void loadMonthPrice(int month, int flag) {
		if(!"3".equals(orderStyle)){
			showProgress(false, getResources().getString(
			R.string.is_reading_data));
		}
		JSONObject localJSONObject = new JSONObject();
		try {
			 
			localJSONObject.put("citycode", AppConfig.getCityCode());
			localJSONObject.put("cmd", "205");
			localJSONObject.put("route_id", routeInfo.getRoute_id());
			if (wrapMonth(month) < 10) {
				localJSONObject.put("month", yearOf(month) + "-0" + wrapMonth(month));
			} else {
				localJSONObject.put("month", yearOf(month) + "-" + wrapMonth(month));
			}
			// Defaults stand for a side with no ticket: seat "0", empty car number, upper_down "1"
			// and "2"; a ticket with seats left overrides its side below.
			localJSONObject.put("seat2", "0");
			localJSONObject.put("seat1", "0");
			localJSONObject.put("car_number1", "");
			localJSONObject.put("upper_down1", "1");
			localJSONObject.put("car_number2", "");
			localJSONObject.put("upper_down2", "2");

			// 上车车票
			if (null != upTicket
					&& Integer.parseInt(upTicket.getLeft_Ticket()) > 0) {
				localJSONObject.put("car_number1", upTicket.getCar_number());
				localJSONObject.put("upper_down1", upTicket.getUpper_down());
				localJSONObject.put("seat1", upTicket.getSeat_number());
			}
			// 下车车票
			if (null != downTicket
					&& Integer.parseInt(downTicket.getLeft_Ticket()) > 0) {
				localJSONObject.put("car_number2", downTicket.getCar_number());
				localJSONObject.put("upper_down2", downTicket.getUpper_down());
				localJSONObject.put("seat2", downTicket.getSeat_number());
			}

			requestHelper.post(Custombus_MainActivity.getServerUrl(),
					localJSONObject.toString(), new SeatPriceCallback(this, flag));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 预订付款 提交订单
	 */
	public void submitOrder() {
		// A zero total is taken as no month ticked and only shows a toast.
		if (totalPrice == 0) {
			Toast.makeText(Custombus_OrderDetailPayActivity.this, "请选择订购的月份",
					Toast.LENGTH_LONG).show();
		} else {
			showProgress(false, getResources().getString(
					R.string.is_reading_data));
			// 点击提交订单
			try {

				JSONObject payOrderjson = new JSONObject();
				payOrderjson.put("citycode", AppConfig.getCityCode());

				// Outbound fields default to empty with seat "0" and are filled only when the
				// outbound ticket has seats left, the same test loadTicketInfo uses.
				payOrderjson.put("ucar_number", ""); // 上车车牌
				payOrderjson.put("ustart_point", "");// 上车起点
				payOrderjson.put("uend_point", ""); // 上车终点
				payOrderjson.put("ustart_time", ""); // 上车出发时间
				payOrderjson.put("uend_time", ""); // 上车结束（车到终点时）时间
				payOrderjson.put("useat", "0"); // 上车 座位
				if (null != upTicket
						&& Integer.parseInt(upTicket.getLeft_Ticket()) > 0) {
					payOrderjson.put("ucar_number", upTicket.getCar_number());
					payOrderjson.put("ustart_point", upTicket.getStart_point());
					payOrderjson.put("uend_point", upTicket.getEnd_point());
					payOrderjson.put("ustart_time", upTicket.getStart_time());
					payOrderjson.put("uend_time", upTicket.getEnd_time());
					payOrderjson.put("useat", upTicket.getSeat_number());
				}

				payOrderjson.put("dcar_number", ""); // 下车车牌
				payOrderjson.put("dstart_point", ""); // 下车起点
				payOrderjson.put("dend_point", "");  // 下车终点
				payOrderjson.put("dstart_time", ""); // 下车出发时间
				payOrderjson.put("dend_time", "");  // 下车结束（车到终点时）时间
				payOrderjson.put("dseat", "0"); // 下车 座位
				if (null != downTicket
						&& Integer.parseInt(downTicket.getLeft_Ticket()) > 0) {
					payOrderjson.put("dcar_number",
							downTicket.getCar_number());
					payOrderjson.put("dstart_point",
							downTicket.getStart_point());
					payOrderjson.put("dend_point", downTicket.getEnd_point());
					payOrderjson.put("dstart_time",
							downTicket.getStart_time());
					payOrderjson.put("dend_time", downTicket.getEnd_time());
					payOrderjson.put("dseat", downTicket.getSeat_number());
				}
				// Joins the non-empty month strings in slot order without stray commas, e.g. slots
				// 1 and 3 ticked give "first,third".
				selectedMonths = "";
				if (!"".equals(selectedMonth1)) {
					selectedMonths = selectedMonth1;
				}
				if (!"".equals(selectedMonth2)) {
					if ("".equals(selectedMonths)) {
						selectedMonths = selectedMonth2;
					} else {
						selectedMonths += "," + selectedMonth2;
					}
				}

				if (!"".equals(selectedMonth3)) {
					if ("".equals(selectedMonths)) {
						selectedMonths = selectedMonth3;
					} else {
						selectedMonths += "," + selectedMonth3;
					}
				}
				payOrderjson.put("month", selectedMonths);
				// 判断 是预定金或 是预订
				if (isSubscribeOrder) {
					payOrderjson.put("order_type", "1");
				} else {
					payOrderjson.put("order_type", "2"); // 预订
				}
				payOrderjson.put("price", priceFormat.format(totalPrice));// 总金额
				payOrderjson.put("cmd", "201");
				payOrderjson.put("route_name", routeInfo.getRoute_name());// 路线名称

				payOrderjson.put("phone", AppConfig.getPhone());// 订票人账号
				payOrderjson.put("route_id", routeInfo.getRoute_id());// 线路编号
				payOrderjson.put("citycode", AppConfig.getCityCode());
				// Encodes which tickets are booked: "1" outbound only, "2" return only, "3" both,
				// and empty when neither counted.
				String upperDown = "";
				if (hasUpTicket && !hasDownTicket) {
					upperDown = "1";
				} else if (!hasUpTicket && hasDownTicket) {
					upperDown = "2";
				} else if (hasUpTicket && hasDownTicket) {
					upperDown = "3";
				}
				payOrderjson.put("upper_down", upperDown);
				requestHelper.post(Custombus_MainActivity.getServerUrl(),
						payOrderjson.toString(), new SubmitOrderCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The dialog cannot be dismissed by back or outside taps, so the user must choose pay or
	 * cancel, handled by PrepayConfirmListener and PrepayCancelListener.
	 */
	public void showPrepayDialog() {
		CustomDialogBuilder builder = new CustomDialogBuilder(
				Custombus_OrderDetailPayActivity.this);
		builder.setTitle("提示")
				.setMessage("预购成功，是否要支付预付款？\n"
						+ "开通线路时，我们将优先考虑预付款的用户；如线路不开通，我们将退回预付款。")
				.setPositiveButton("支付", new PrepayConfirmListener(this))
				.setNegativeButton("取消", new PrepayCancelListener(this)).setCancelable(false).create().show();

	}

	/**
	 * Signs the parameter string with RsaUtils.sign, URL-encodes the signature and appends it plus
	 * the sign type after the signed text. The payment call then runs on a started AlipayThread
	 * rather than the UI thread.
	 */
	public void payWithAlipay(String orderId, String moeyAmout,
			String allotTime) {
		final String orderInfo = buildPayParams(orderId, moeyAmout, allotTime);
		String sign = RsaUtils.sign(orderInfo,
				"YOUR_RSA_PRIVATE_KEY");
		sign = URLEncoder.encode(sign);
		final String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&"
				+ getSignType();

		new AlipayThread(this, payInfo).start();
	}

	/**
	 * Records orderId and routeId from the passed order, then posts cmd 208 with both ids;
	 * OrderDetailCallback receives the reply. A JSON failure is printed and no request is sent.
	 */
	public void loadOrderDetail() {
		showProgress(false, getResources().getString(
				R.string.is_reading_data));
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("citycode", AppConfig.getCityCode());
			localJSONObject.put("order_id",
					orderInfo.getOrder_id());
			localJSONObject.put("route_id",
					orderInfo.getRoute_id());
			orderId = orderInfo.getOrder_id();
			routeId = orderInfo.getRoute_id();
			localJSONObject.put("cmd", "208");

			requestHelper.post(Custombus_MainActivity.getServerUrl(),
					localJSONObject.toString(), new OrderDetailCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
