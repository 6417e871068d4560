/*
 * Ticket purchase screen built on the station data and line info held in AppData. The user picks a
 * boarding stop and an alighting stop from a popup. onListItemSelected checks the pair, prices one
 * ticket, reloads the month's prices (cmd 110) and clears any chosen dates, so dates must be
 * picked again for the new trip. Dates are chosen on the calendar through listener objects that
 * hold this activity. A discount toggle chooses between the full and the discounted total, and the
 * pay button posts the order (cmd 104). Server responses go to callback objects, and a discount
 * list (cmd 112) is requested only when the line has discounts enabled.
 */
package com.nordalix.mybus.custombus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.R;
import com.nordalix.mybus.StationsResultActivity;
import com.nordalix.mybus.defines.LineQueryParams;
import com.nordalix.mybus.pay.PayEncoder;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Ticket purchase screen for custom buses. Handles selecting boarding points,
 * computing fares, applying discounts, submitting orders and building Alipay
 * order strings.
 */
public class BuyTicketActivityCustomBusNew  extends BaseActivityCustomBusNew implements View.OnClickListener{
	private static final int REQUEST_SELECT_START = 1;
	private static final int REQUEST_SELECT_END  = 2;
	/**
	 * Passed to the station picker popup as its request code.
	 */
	private static final int REQUEST_CLASS = 3 ;

	private static final int MODE_START = 1;
	private static final int MODE_END = 2;
	
	private EditText startStationEdit, endStationEdit, ticketPriceEdit;
	//巴士的图片
	private ImageView busImage1,busImage2;
	//起点跟终点的Textview
	private TextView station1Text,station2Text,classesNameText,priceText;
	TextView buyDaysText,allPricesText,discountText;
	//起点跟终点View
	private View startStationView,endStationView,calendarView;
	View discountView;
	ImageView discountCheck;
	//按钮
	private Button payButton, enterButton;
	private String stationNames[];

	//买车票的日期
	Set<String> selectedDates ;
	Set<String> markedDates ;
	//不运行的星期
	Set<Integer> unRunWeekDays;
	Set<String> pendingDates ;
	String selectedDate = null;
	CalendarCustomBusNew calendar;

	TextView monthTitle;
	private int pickMode = MODE_START;
	Date today = new Date();
	DecimalFormat priceFormat;

	/**
	 * The station range is sent along with the month, so the returned prices depend on the current
	 * startIndex and endIndex.
	 */
	private void loadMonthlyPrices(String month, int startNum, int endNum){

		showProgress(true, getResources().getString(R.string.is_reading_data));
		String strUrl = AppData.serverUrl;
		initParamMap();
		paramMap.put("cmd", "110");
		paramMap.put("cityCode", AppData.cityCode());
		paramMap.put("month", month);
		paramMap.put("endNum", endNum);
		paramMap.put("startNum", startNum);
		paramMap.put("classesId", AppData.lineInfo.getClassesId());	
		postEncodedParams(strUrl, paramMap, new MonthPriceCallback(this));
	}

	/**
	 * 初始化日历按钮点击事件
	 */
	public void initCalendar() {
		// The year and month are joined with no separator in the title.
		monthTitle.setText(calendar.getYear() + "" + calendar.getMonth() + "");
		// On first call from onCreate, selectedDates is still empty and this loop does nothing.
		// Otherwise the calendar jumps to each date's month in turn, so the month it ends on
		// depends on HashSet iteration order. The year is the text before the first dash and the
		// month is the text between the first and last dash; after the loop, selectedDate keeps
		// the last value seen.
		Iterator it = selectedDates.iterator();
		while(it.hasNext()){
			selectedDate = (String)it.next();
			if(selectedDate == null){
				continue;
			}
			int selectedyear = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
			int selectedmonth = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));
			monthTitle.setText(selectedyear+"" + "" + selectedmonth + "");
			calendar.setYearMonth(selectedyear,selectedmonth);
			calendar.markDate(selectedDate, R.drawable.calendar_date_focused);
		}

		calendar.setMarkedDates(markedDates);
		calendar.setDateClickListener(new CalendarCallback(BuyTicketActivityCustomBusNew.this));
		RelativeLayout btnPrevMonth = (RelativeLayout) findViewById(R.id.popupwindow_calendar_last_month);
		btnPrevMonth.setOnClickListener(new LastMonthListener(BuyTicketActivityCustomBusNew.this, btnPrevMonth));
		calendar.setPrevButton(btnPrevMonth);
		// Date.getYear counts from 1900 and getMonth is zero-based, hence the +1900 here and the
		// +1 below, to match the calendar's values.
		int tmpYear = today.getYear() + 1900; 
		//如果是当年的当月不显示之前日期 
		if((today.getMonth() + 1) == calendar.getMonth() && tmpYear == calendar.getYear()){  
			btnPrevMonth.setVisibility(View.INVISIBLE);  
		} 
		
		
		RelativeLayout btnNextMonth = (RelativeLayout) findViewById(R.id.popupwindow_calendar_next_month);
		btnNextMonth.setOnClickListener(new NextMonthListener(BuyTicketActivityCustomBusNew.this, btnPrevMonth));

		enterButton.setOnClickListener(new EnterClickListener(BuyTicketActivityCustomBusNew.this));
	}
	
	/**
	 * Each item gets itemselected "1" when its index is in selected and "0" otherwise. With
	 * showNumber, index 0 and name "A" give "1A".
	 */
	public static List<Map<String,Object>> buildItemList(String names[], List<Integer>selected, boolean showNumber){
		List<Map<String,Object>> items = new ArrayList<Map<String,Object>>();
		for(int i=0;i<names.length;i++){
			String name = names[i];
			if(showNumber){
				name = (i+1) + "" + name;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("itemname", name);
			if(selected.contains(i)){
				map.put("itemselected", "1");
			}else{
				map.put("itemselected", "0");
			}
			items.add(map);
		}				
		return items;
	}

	@Override 
	public void onListItemSelected(List<Map<String, Object>> it) {  
		
		// In station mode the first item flagged "1" is taken. Picking the current index again
		// returns quietly with no change. Any rejected pick returns early and also skips
		// super.onListItemSelected.
		if(selectMode != 1000){ 
			for(int i = 0; i < stationNames.length; i++){
				if(((HashMap) it.get(i)).get("itemselected").toString().equals("1") == false){
					continue;
				}
				
				// A boarding stop may not be the last station, the current end, or after the end.
				// The end-mode branch mirrors this: it rejects index 0, the current start, and
				// anything before the start. A value of -1 means that side is unset.
				if(pickMode == MODE_START){
					if(i==startIndex){
						return;
					}
					if(i==AppData.stationList.getData().size()-1){
						Toast.makeText(this,"上车点不能为终点",Toast.LENGTH_LONG).show();
						return;
					}
					if(i==endIndex){
						Toast.makeText(this,"起点跟终点不能相同",Toast.LENGTH_LONG).show();
						return;
					}
					if(i>endIndex && endIndex != -1){
						Toast.makeText(this,"选择的起点不能在终点后面",Toast.LENGTH_LONG).show();
						return;
					}
					startIndex = i;
					startStationEdit.setText(stationNames[startIndex].toString());
				}else{
					
					if(i == endIndex){
						return;
					}
					if(i == 0){
						Toast.makeText(this,"下车点不能为起点",Toast.LENGTH_LONG).show();
						return;
					}
					if(i == startIndex){
						Toast.makeText(this,"终点跟起点不能相同",Toast.LENGTH_LONG).show();
						return;
					}
					if(i < startIndex && startIndex != -1){
						Toast.makeText(this,"选择的终点不能在起点之前",Toast.LENGTH_LONG).show();
						return;
					}
					endIndex = i;
					endStationEdit.setText(stationNames[endIndex].toString());
				}
				break;
			}
			
			// The fare uses stations whose stationNum is greater than startIndex and at most
			// endIndex, so list positions and station numbers are assumed to line up. With
			// charging type 0 every such price is summed; for start 0 and end 2, the stations
			// numbered 1 and 2 are added.
			if(startIndex != -1 && endIndex != -1){
				totalPrice = 0;
				chargingStationSeen = false;
				for(int i=0; i< AppData.stationList.getData().size(); i++){
					if(AppData.lineInfo.getChargingType() == 0){	
						if(Integer.parseInt(AppData.stationList.getData().get(i).getStationNum()) > startIndex 
								&& Integer.parseInt(AppData.stationList.getData().get(i).getStationNum()) <= endIndex ){
							totalPrice = totalPrice + AppData.stationList.getData().get(i).getPrice();
						}
					}else{
						// For other charging types, each non-charging station met before the first
						// charging station replaces the total with its own price. The first
						// charging station resets the total to 0, and each charging station adds
						// its price; non-charging stations after that are ignored. Prices 3
						// (plain), 5 (charging), 2 (plain), 4 (charging) give 3, then 5, then 5,
						// then 9. With no charging station in range, the fare is the last
						// station's price.
						if(Integer.parseInt(AppData.stationList.getData().get(i).getStationNum()) > startIndex 
								&& Integer.parseInt(AppData.stationList.getData().get(i).getStationNum()) <= endIndex ){
							if(AppData.stationList.getData().get(i).getChargingStation() == 1){
								if(chargingStationSeen == false){
									totalPrice = 0;
								}
								totalPrice = totalPrice + AppData.stationList.getData().get(i).getPrice();
								chargingStationSeen = true;
							}else{
								if(chargingStationSeen == false){
									totalPrice = AppData.stationList.getData().get(i).getPrice();
								}
							}
						}
					}

				}
				//更新显示的价格
				if(totalPrice > 0){
					ticketPriceEdit.setText(String.valueOf(priceFormat.format(totalPrice)));
					loadMonthlyPrices(AppData.monthKey(), startIndex, endIndex);
					//每次选择都强制客户去重选需要购买的日子
					selectedDates.clear();
					buyDaysText.setText(selectedDates.size()+"");//购买天数
					fullPrice = 0;
					discountedPrice = 0;
					allPricesText.setText("");//全价
					calendar.refresh();
				}
			}
		}
		super.onListItemSelected(it);
	}
	
	//上车点的索引
	int startIndex = -1;
	//下车点的索引
	int endIndex = -1;
	//单张票的价格
	double totalPrice = 0;
	//是否已遇到收费站
	private boolean chargingStationSeen = false;
	//全价
	double fullPrice = 0 ;
	//打完折的价格
	double discountedPrice = 0;

	/**
	 * 选择起点跟终点 
	 */
	public void showStationPicker() {					

		// Stays empty, so no station is preselected in the popup.
		List<Integer> startSelected = new ArrayList<Integer>();
		startSelected.clear();
		for(int i = 0; i < AppData.stationList.getData().size(); i++){
			String name = AppData.stationList.getData().get(i).getStationName();
			if(pickMode == MODE_START){
				// Both branches and both special cases build the same label: name, arrive time,
				// then ")".
				stationNames[i] = name + "" + AppData.stationList.getData().get(i).getArriveTm() + ")";
				if(i == AppData.stationList.getData().size() - 1){
					stationNames[i] = name + ""+ AppData.stationList.getData().get(i).getArriveTm() + ")";
				}
			}else{
				stationNames[i] = name + ""+ AppData.stationList.getData().get(i).getArriveTm() + ")";
				if(i == 0){
					stationNames[i] = name + ""+ AppData.stationList.getData().get(i).getArriveTm() + ")";
				}
			}
		}
		List<Map<String,Object>> list = buildItemList(stationNames, startSelected, false);

		String title = "";
		if(pickMode == MODE_START){
			title = "";
		}else if(pickMode == MODE_END){
			title = "";
		}
		// Any value other than 1000 makes onListItemSelected treat the reply as a station pick.
		selectMode = 1 ;
		StationPickerPopup startPicketPopup = null;
		startPicketPopup = new StationPickerPopup(this, this, list, title, 
				false, "", "", REQUEST_CLASS);
		
		startPicketPopup.showAtLocation(findViewById(R.id.view_ry), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 下单
	 */
	private void submitOrder() {
		showProgress(true, getResources().getString(R.string.is_reading_data));
		String strUrl = AppData.serverUrl;
		initParamMap();
		paramMap.put("cmd", "104");
		paramMap.put("classesId", AppData.lineInfo.getClassesId());				
		paramMap.put("classesName",  AppData.lineInfo.getClassesName());
		paramMap.put("startNum",startIndex);				
		paramMap.put("endNum", endIndex);				
		paramMap.put("startTM",AppData.stationList.getData().get(startIndex).getArriveTm());				
		paramMap.put("endTM", AppData.stationList.getData().get(endIndex).getArriveTm());				
		paramMap.put("startStation", AppData.stationList.getData().get(startIndex).getStationName());				
		paramMap.put("endStation",  AppData.stationList.getData().get(endIndex).getStationName());
		paramMap.put("phone", AppData.phone());	
		// The flag and the price sent must agree: "1" goes with the discounted total and "0" with
		// the full total.
		if(discountApplied){
			paramMap.put("isDiscount", "1");//是否有折扣  0：没有 1：有折扣			
			paramMap.put("ticketPrice", priceFormat.format(discountedPrice));//折后价格		
		}else{
			paramMap.put("isDiscount", "0");//是否有折扣  0：没有 1：有折扣			
			paramMap.put("ticketPrice", priceFormat.format(fullPrice));//全价
		}
	
		paramMap.put("ticketEndType", AppData.lineInfo.getTicketEndType());
		// The date check runs after most parameters are filled in. A non-empty set also keeps the
		// trailing-comma substring below from failing on an empty string.
		if(selectedDates.size() == 0){
			Toast.makeText(BuyTicketActivityCustomBusNew.this,"请选择购买的车票日期",Toast.LENGTH_LONG).show();
			return ;
		}
		
		String dateList = "";
		// Dates are comma-joined in HashSet order, so the server gets no particular ordering.
		for (String buyDate : selectedDates) {
			dateList = dateList + buyDate + ",";					
		}
		//去除掉日期最后一个","
		dateList = dateList.substring(0, dateList.length()-1);
		paramMap.put("dateList", dateList);
		paramMap.put("seatNum", AppData.lineInfo.getSeatNum());				
		paramMap.put("cityName", AppData.cityName());
		paramMap.put("cityCode", AppData.cityCode());				
		postEncodedParams(strUrl, paramMap, new OrderResponseCallback(this));
	}

    public void initViews() {
		// Always two decimal places and at least one integer digit, so 12.5 prints as "12.50".
		priceFormat = new DecimalFormat("######0.00");
		// Sized once to the station count; showStationPicker writes one label per station into it.
		stationNames = new String[AppData.stationList.getData().size()];
		discountCheck = (ImageView) findViewById(R.id.iv_checkdiscount);
		discountCheck.setOnClickListener(this);
		discountView = (View)findViewById(R.id.view_discount);
		discountText = (TextView)findViewById(R.id.tv_discount);
		monthTitle = (TextView) findViewById(R.id.popupwindow_calendar_month);
    	calendar = (CalendarCustomBusNew) findViewById(R.id.popupwindow_calendar);
    	enterButton = (Button) findViewById(R.id.popupwindow_calendar_bt_enter);
		ticketPriceEdit = (EditText)findViewById(R.id.edt_price);
		//上车的车标
		busImage1 = (ImageView)findViewById(R.id.img_bus1);
		//起点的Textview
		station1Text = (TextView)findViewById(R.id.tv_station1);
		//起点的View
		startStationView = (View)findViewById(R.id.view_startstation);
		//终点的view
		endStationView = (View)findViewById(R.id.view_endstation);
		//下车点的车标
		busImage2 = (ImageView)findViewById(R.id.img_bus2);
		//终点的Textview
		station2Text = (TextView)findViewById(R.id.tv_station2);
		startStationView.setOnClickListener(this);
		endStationView.setOnClickListener(this);
		//班次名字
		classesNameText = (TextView)findViewById(R.id.tv_classesname);
		classesNameText.setOnClickListener(this);
		//单张车票的价格
		priceText = (TextView)findViewById(R.id.tv_price);
		//购买天数
		buyDaysText = (TextView)findViewById(R.id.tv_buydays);
		//全价
		allPricesText = (TextView)findViewById(R.id.tv_allprices);
		startStationEdit = (EditText) findViewById(R.id.edt_startstation);
		endStationEdit = (EditText) findViewById(R.id.edt_endstation);		
		payButton = (Button) findViewById(R.id.btn_pay);
		payButton.setOnClickListener(this);
		calendarView  = findViewById(R.id.view_calendar);
		calendarView.setOnClickListener(this);
		selectedDates = new HashSet<String>();
		markedDates = new HashSet<String>();
		unRunWeekDays = new HashSet<Integer>();
		pendingDates = new HashSet<String>();

		// unRunWeek is read as comma-separated integers. A null value or a bad entry ends parsing
		// silently, and any numbers parsed before the bad entry stay in the set.
		try{
			String[] unRunStrs = AppData.lineInfo.getUnRunWeek().split(",");
			unRunWeekDays.clear();
			for(String str : unRunStrs){
				unRunWeekDays.add(Integer.parseInt(str));
			}
		}catch(Exception e){

		}

		classesNameText.setText(AppData.lineInfo.getClassesName());
		
		// Only when this flag is 1 is the discount list requested.
		if(AppData.lineInfo.getIsDiscount() == 1){
			loadDiscountList();
		}
    }
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyticket_custombusnew);
		// initViews must run first, because initCalendar uses calendar, selectedDates and
		// enterButton, which initViews sets.
		initViews();
		initCalendar();
	}

    @Override
    public void onClick(View v) {
    	Intent intent ;
		switch (v.getId()) {	
		case R.id.tv_classesname:
			LineQueryParams param = new LineQueryParams();
			param.setLineName(AppData.lineInfo.getClassesName());
			// Flag "1" tells the results screen the request came from tapping the line name.
			param.setFlag("1");//设置点击班次名字标识
			intent = new Intent();
			intent.putExtra("BusLineQueryParam", param.serialize());
			intent.setClass(this, StationsResultActivity.class);
			startActivity(intent);
			break;
		case R.id.view_startstation:
			pickMode = MODE_START;	
			showStationPicker();
			break;
		case R.id.view_endstation:
			pickMode = MODE_END ;
			showStationPicker();
			break;
		// The toggle needs both stops picked, and at least as many chosen days as the discountDays
		// of the last entry in discounts. When it is switched on, discountedPrice is shown; when
		// it is off, fullPrice is shown.
		case R.id.iv_checkdiscount:
			if(startIndex != -1 && endIndex != -1){
				if(selectedDates.size() < discounts.get(discounts.size()-1).getDiscountDays()){
					Toast.makeText(BuyTicketActivityCustomBusNew.this,"",
							Toast.LENGTH_LONG).show();
					return;
				}	
				discountApplied = !discountApplied;
				if(discountApplied){
					if(selectedDates.size() < discounts.get(discounts.size()-1).getDiscountDays()){
						discountedPrice = fullPrice;	
					}
					allPricesText.setText(priceFormat.format(discountedPrice)+"");
					discountCheck.setBackgroundResource(R.drawable.v2_checkbox_press);	

				}
				else{
					allPricesText.setText(priceFormat.format(fullPrice)+"");
					discountCheck.setBackgroundResource(R.drawable.v2_checkbox_normal);
				}
			}else{
				Toast.makeText(this,"请先选择乘车的起点跟终点",Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.btn_pay://支付
			// Both stops and at least one date must be chosen before submitOrder runs; submitOrder
			// checks the dates again itself.
			if(startIndex != -1 && endIndex != -1){
				if(selectedDates.size() == 0){
					Toast.makeText(BuyTicketActivityCustomBusNew.this,"请选择需要购买的车票日期",Toast.LENGTH_LONG).show();
					return ;
				}
				submitOrder();
			}else{
				Toast.makeText(this,"请先选择乘车的起点跟终点",Toast.LENGTH_LONG).show();
			}
			break;	
		default:
			break;
		}
	}
    

    
    /**
     * A fixed fragment that names RSA as the signing type, in the same key="value" form as the
     * order string.
     */
    final String rsaSignType(){
		return "sign_type=\"RSA\"";
	}
	
	//构造买票的orderinfo
	public String buildAlipayOrder(String out_trade_no, String subject, 
			String body, String total_fee){

    	// 签约合作者身份ID
    	String orderInfo = "partner=" + "\"YOUR_PARTNER_ID\"";
    	
    	// 商户订单号
    	orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";
    	
    	// 商品名称
    	orderInfo += "&subject=" + "\"" + subject + "\"";
    	
    	// 商品详情
    	orderInfo += "&body=" + "\"" + body + "\"";
    	
    	// 商品金额
    	orderInfo += "&total_fee=" + "\"" + total_fee + "\"";
    	
    	// 服务器异步通知页面路径
    	orderInfo += "&notify_url=" + "\"" + URLEncoder.encode(AppData.notifyUrl) + "\"";
    	
    	// 服务接口名称， 固定值
    	orderInfo += "&service=\"mobile.securitypay.pay\"";
    	
    	// 支付类型， 固定值
    	orderInfo += "&payment_type=\"1\"";		                      		
    	
    	// 参数编码， 固定值
    	orderInfo += "&_input_charset=\"utf-8\"";
    	
    	// 设置未付款交易的超时时间
    	orderInfo += "&it_b_pay=\"" + itBPay + "\"";
    	
    	// 支付宝处理完请求后跳转的页面路径
    	orderInfo += "&return_url=\"m.alipay.com\"";
    		
    	return orderInfo;
	}
	
	public String encodeText(String src){		
		return PayEncoder.encode(src, "");
	}
    /**
     * Read by buildAlipayOrder as the it_b_pay timeout value.
     */
    String itBPay = "";

    /**
     * The request carries only the command and the line's classesId.
     */
    private void loadDiscountList(){
    	showProgress(true, getResources().getString(R.string.is_reading_data));
		String strUrl = AppData.serverUrl;
		initParamMap();
		paramMap.put("cmd", "112");
		paramMap.put("classesId", AppData.lineInfo.getClassesId());
		postEncodedParams(strUrl, paramMap, new DiscountResponseCallback(this));
		
    }
    /**
     * onClick reads the discountDays of the last element as the minimum day count needed to apply
     * a discount.
     */
    List<DiscountEntityCustomBusNew> discounts;
    boolean discountApplied = false;
    

  
    /**
     * Created along with the activity and bound to it.
     */
    Handler handler = new TicketHandler(this);
}
