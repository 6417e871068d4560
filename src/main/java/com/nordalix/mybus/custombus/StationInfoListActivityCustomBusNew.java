/*
 * Shows the stops of the bus class held in AppData.selectedCarNumber. It fills the header (class
 * name, route, minutes between the class's start and end times, not-run dates) and labels the next
 * button from AppData.classesType. Each onResume posts a class-detail request to
 * ClassDetailCallback, and loadStationList posts a station-list request to StationListCallback.
 * StationAdapter draws the stops straight from stationInfos. showCalendarDialog opens a read-only
 * calendar that marks the not-run dates and weekdays, and tapping the class name opens a line
 * query in StationsResultActivity.
 */
package com.nordalix.mybus.custombus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.StationsResultActivity;
import com.nordalix.mybus.defines.LineQueryParams;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 车次班次列表
 */
public class StationInfoListActivityCustomBusNew extends BaseActivityCustomBusNew implements View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private TextView classNameView;
	private TextView startStationView;
	private TextView endStationView;
	private TextView useTimeView;
	private TextView goCycleView;
	private String[] unRunWeeks;// 不运行的星期
	Button nextButton;
	ListView listView;

	List<StationInfoEntityCustomBusNew> stationInfos;
	StationAdapter adapter;
	String ticketType;
	private ViewHolder viewHolder;
	private String startTime;
	private String endTime;
	private Set<String> selectedDates;
	private String selectedDate = null;
	String[] unRunDateArray;
	/**
	 * Taken when the activity object is built, not refreshed afterwards.
	 */
	Date today = new Date();

	/**
	 * Rebuilt by buildTicketNotice: purchase rules, then a refund header and refund rules, joined
	 * by newlines.
	 */
	private String ticketNotice = "";// 购票需知

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stationinfolist_custombusnew);
		// Must be set before initViews, because the inflater and the calendar dialog both use this
		// context.
		this.context = this;
		initViews();
	}

	private void initViews() {
		// buildTicketNotice reads AppData.selectedCarNumber with no null check, so it must be set
		// before this activity is created, even though the block below checks for null.
		buildTicketNotice();
		this.inflater = LayoutInflater.from(context);
		// Starts empty, so the adapter reports zero rows until stationInfos is filled.
		stationInfos = new ArrayList<StationInfoEntityCustomBusNew>();
		classNameView = (TextView) findViewById(R.id.tv_class_name);
		classNameView.setOnClickListener(this);
		startStationView = (TextView) findViewById(R.id.tv_start_station);
		endStationView = (TextView) findViewById(R.id.tv_end_station);
		useTimeView = (TextView) findViewById(R.id.tv_use_time);
		goCycleView = (TextView) findViewById(R.id.tv_go_cycle);
		nextButton = (Button) findViewById(R.id.btn_next);
		listView = (ListView) findViewById(R.id.lv_listview);
		adapter = new StationAdapter();
		listView.setAdapter(adapter);
		CarNumberEntityCustomBusNew entity = AppData.selectedCarNumber;
		// With no selected class, the header views keep whatever text the layout gives them.
		if (entity != null) {
			String unRunDates = entity.getUnRunDates();
			startTime = entity.getSTime();
			endTime = entity.getETime();
			// "".equals(null) is false, so a null value passes the first test and is stopped by
			// the second.
			if (!"".equals(entity.getUnRunWeek()) && entity.getUnRunWeek() != null) {
				// A value like "6,7" becomes {"6","7"}; markUnRunWeeks later parses each piece as
				// an int week number.
				unRunWeeks = entity.getUnRunWeek().split(",");
			}
			if (unRunDates != null && !"".equals(unRunDates)) {
				unRunDateArray = unRunDates.split(",");
				// The raw comma-separated string is shown as-is; the split array feeds the
				// calendar dialog.
				goCycleView.setText("不运行：" + unRunDates);
			} else {
				goCycleView.setText("工作日运行");
			}
			// Both times parse onto the same epoch day, so "07:30" to "08:15" gives 2,700,000 ms /
			// 60,000 = 45 minutes. If either time fails to parse, the exception is caught and the
			// duration view keeps its old text.
			DateFormat sdf = new SimpleDateFormat("HH:mm");
			try {
				Date endTM = sdf.parse(entity.getEndTM());
				Date startTM = sdf.parse(entity.getStartTM());
				long minutes = (endTM.getTime() - startTM.getTime()) / (60 * 1000);
				useTimeView.setText(minutes + "分钟");
			} catch (Exception e) {
				e.printStackTrace();
			}
			classNameView.setText(entity.getClassesName());
			startStationView.setText(entity.getStartStation());
			endStationView.setText(entity.getEndStation());
			startStationView.setText(entity.getStartStation() + "-->" + entity.getEndStation());

		}
		// "2" labels the button as sign-up and "1" as ordering; any other value keeps the layout's
		// label.
		ticketType = AppData.classesType;
		if ("2".equals(ticketType)) {
			nextButton.setText("立即报名");

		} else if ("1".equals(ticketType)) {
			nextButton.setText("前往订购");
		}
		nextButton.setOnClickListener(new NextButtonListener(this));
		goCycleView.setOnClickListener(new GoCycleClickListener(this));
	}

	private void loadClassDetail() {
		// The progress indicator is shown before posting; this method does not hide it.
		showProgress(true, getResources().getString(R.string.is_reading_data));
		String url = AppData.serverUrl;
		this.initParamMap();
		paramMap.put("cmd", AppData.cmdClassDetail);
		paramMap.put("phone", AppData.getPhone());
		paramMap.put("cityCode", AppData.getCityCode());
		paramMap.put("classesId", AppData.selectedCarNumber.getClassesId());
		// classesType is sent only for type "2"; for other types the key is left out of the
		// request.
		if ("2".equals(AppData.classesType)) {
			paramMap.put("classesType", "2");
		}
		this.postEncodedParams(url, paramMap, new ClassDetailCallback(this));
	}

	/**
	 * 加载该班车的车次信息
	 */
	public void loadStationList() {
		// Sends the same identity keys as the detail request, but shows no progress indicator and
		// never sends classesType.
		String url = AppData.serverUrl;
		this.initParamMap();
		paramMap.put("cmd", AppData.cmdStationList);
		paramMap.put("classesId", AppData.selectedCarNumber.getClassesId());
		paramMap.put("cityCode", AppData.getCityCode());
		paramMap.put("phone", AppData.getPhone());
		this.postEncodedParams(url, paramMap, new StationListCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the class detail is fetched again each time.
		loadClassDetail();
	}

	class StationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the live list, so counts and rows follow whatever stationInfos holds when the
			// list view asks.
			return stationInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return stationInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_carnumberlistdetaill_custombusnew, null);
				// The holder is kept in an activity field that each getView call overwrites, so it
				// is only valid within one call.
				viewHolder = new ViewHolder();
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.numView = (TextView) convertView.findViewById(R.id.tv_num);
				viewHolder.lineUpView = (TextView) convertView.findViewById(R.id.line_up);
				viewHolder.lineDownView = (TextView) convertView.findViewById(R.id.line_dowm);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Cleared first because a recycled row may still carry the number from a middle
			// position.
			viewHolder.numView.setText("");
			// Middle rows show their 1-based number: with 5 stops, position 2 shows "3". The first
			// and last rows show from/to icons with no number and hide their outer connector. With
			// a single stop, position 0 takes the first-stop branch.
			if ((position > 0) && (position < stationInfos.size() - 1)) {
				viewHolder.numView.setText((position + 1) + "");
				viewHolder.lineUpView.setVisibility(View.VISIBLE);
				viewHolder.lineDownView.setVisibility(View.VISIBLE);
				viewHolder.numView.setBackground(getResources().getDrawable(R.drawable.ico_yuan1));
			} else if (position == 0) {
				viewHolder.numView.setBackground(getResources().getDrawable(R.drawable.icon_from));
				viewHolder.lineUpView.setVisibility(View.INVISIBLE);
				viewHolder.lineDownView.setVisibility(View.VISIBLE);
			} else if (position == stationInfos.size() - 1) {
				viewHolder.numView.setBackground(getResources().getDrawable(R.drawable.icon_to));
				viewHolder.lineUpView.setVisibility(View.VISIBLE);
				viewHolder.lineDownView.setVisibility(View.INVISIBLE);
			}
			viewHolder.timeView.setText(stationInfos.get(position).getArriveTm());
			viewHolder.nameView.setText(stationInfos.get(position).getStationName());
			// A new listener is bound on each call, so a recycled row always reports its current
			// position.
			convertView.setOnClickListener(new StationItemClickListener(this, position));
			return convertView;
		}

	}

	static class ViewHolder {
		TextView nameView;
		TextView timeView;
		TextView numView;
		TextView lineUpView;
		TextView lineDownView;

	}

	/**
	 * 弹出不运行的日期
	 */
	public void showCalendarDialog() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		View contentView = inflater.inflate(R.layout.popupwindow_calendar, null);
		final TextView calendarMonthText = (TextView) contentView.findViewById(R.id.popupwindow_calendar_month);
		final TextView tv_focus = (TextView) contentView.findViewById(R.id.tv_focus);
		final TextView tv_normal = (TextView) contentView.findViewById(R.id.tv_normal);
		final ImageView img_focus = (ImageView) contentView.findViewById(R.id.img_focus);
		final ImageView img_normal = (ImageView) contentView.findViewById(R.id.img_normal);
		final CalendarCustomBusNew calendar = (CalendarCustomBusNew) contentView.findViewById(R.id.popupwindow_calendar);
		// Read-only: the calendar is only used here to show dates.
		calendar.setReadOnly(true);
		final Button enterBtn = (Button) contentView.findViewById(R.id.popupwindow_calendar_bt_enter);
		tv_focus.setVisibility(View.GONE);
		img_focus.setVisibility(View.GONE);
		tv_normal.setText("不运行");
		// The title starts at the calendar's current month; the loop below may move it.
		calendarMonthText.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Only the listed not-run dates are drawn here; the weekdays, month navigation and the
		// confirm button are wired whether or not such dates exist.
		if (unRunDateArray != null && unRunDateArray.length > 0) {
			selectedDates = new HashSet<String>();
			for (String date : unRunDateArray) {
				// The field is overwritten on each pass and ends holding the last listed date.
				selectedDate = date;
				if (selectedDate != null) {
					// 该日期已被选中，需要根据该日期来初始化日历的选中效果
					int xIndex = selectedDate.indexOf("-");
					int secondCommaIndex = selectedDate.lastIndexOf("-");
					int year = Integer.parseInt(selectedDate.substring(0, xIndex));
					int month = Integer.parseInt(selectedDate.substring(xIndex + 1, secondCommaIndex));
					calendarMonthText.setText(year + "年" + month + "月");
					// Each date switches the view to its own month, so with several dates the
					// dialog opens on the month of the last one.
					calendar.showCalendar(year, month);
					calendar.setDateBackground(selectedDate, R.drawable.calendar_date_normal);
				
				}
			}
		}
		// Weekday marking runs after the date loop, on whatever month the loop left showing (the
		// current month when no dates are listed).
		markUnRunWeeks(calendar);
		calendar.setOnCalendarChangedListener(new CalendarDateSelectListener(this, calendarMonthText, calendar));
		RelativeLayout lastMonthBtn = (RelativeLayout) contentView
				.findViewById(R.id.popupwindow_calendar_last_month);
		lastMonthBtn.setOnClickListener(new LastMonthClickListener2(this, calendar));
		// The calendar keeps a reference to the previous-month button as well as the listener that
		// drives it.
		calendar.setLastMonthButton(lastMonthBtn);
		if ((today.getMonth() + 1) == calendar.getCalendarMonth()) {
			today.getYear();
			calendar.getCalendarYear();
		}

		RelativeLayout next_month = (RelativeLayout) contentView.findViewById(R.id.popupwindow_calendar_next_month);
		// The next-month listener gets the previous-month button too, so it can act on that button
		// when the month changes.
		next_month.setOnClickListener(new NextMonthClickListener2(this, calendar, lastMonthBtn));
		// The dialog is passed in so the confirm listener can act on it.
		enterBtn.setOnClickListener(new CalendarEnterListener(this, dialog));
		dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/**
	 * 标注不运行的星期
	 */
	private void markUnRunWeeks(CalendarCustomBusNew calendar) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Both bounds must parse as yyyy-MM-dd; if either fails, the ParseException is caught
			// before the loop, so no weekday is marked.
			Date beginDate = sdf.parse(startTime);
			Date endDate = sdf.parse(endTime);
			if (unRunWeeks != null) {
				for (int i = 0; i < unRunWeeks.length; i++) {
					Set<String> unRunDates = new HashSet<String>();
					String weekNum = unRunWeeks[i];
					// Each entry must be a plain integer; a non-numeric entry throws
					// NumberFormatException, which this catch does not handle.
					unRunDates = calendar.getDatesOfWeek(Integer.parseInt(weekNum));
					for (String date : unRunDates) {
						calendar.setDateBackground(date, R.drawable.calendar_date_normal);
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public void buildTicketNotice() {
		ticketNotice = "购票需知：";
		// Types 1 and 2 each add one rule, and type 3 adds both as a numbered pair; any other
		// value adds only the header.
		switch (AppData.selectedCarNumber.getTicketEndType()) {
		case 1:
			ticketNotice += "\n" + "该线路无法购买发车当天的车票，且只能在当天" + AppData.selectedCarNumber.getTicketEndTM() + "之前购买明天之后的车票。";
			break;

		case 2:
			ticketNotice += "\n" + "该线路在发车" + AppData.selectedCarNumber.getTicketEndMin() + "分钟之内无法购买当天的车票。";
			break;

		case 3:
			ticketNotice += "\n" + "1:该线路无法购买发车当天的车票，且只能在当天" + AppData.selectedCarNumber.getTicketEndTM() + "之前购买明天之后的车票。";
			ticketNotice += "\n" + "2:该线路在发车" + AppData.selectedCarNumber.getTicketEndMin() + "分钟之内无法购买当天的车票。";
			break;
		}

		ticketNotice += "\n退票需知：";
		// Only refund types 1–3 add a line; any other value leaves just the refund header.
		switch (AppData.selectedCarNumber.getRefundEndType()) {
		case 1:
			ticketNotice += "\n" + "该线路发车当天的车票不能进行退票操作。";
			break;
		case 2:
			ticketNotice += "\n" + "该线路发车当天的车票在发车前" + AppData.selectedCarNumber.getRefundEndMin() + "分钟之内不准退票";
			break;
		case 3:
			ticketNotice += "\n" + "该线路不准退票";
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only classNameView registers this listener, so every click here is a tap on the class
		// name; it sends a type "1" line query for that name.
		LineQueryParams param = new LineQueryParams();
		param.setLineName(AppData.selectedCarNumber.getClassesName());
		param.setQueryType("1");
		Intent it = new Intent();
		it.putExtra("BusLineQueryParam", param.serialize());
		it.setClass(context, StationsResultActivity.class);
		context.startActivity(it);
	}

}
