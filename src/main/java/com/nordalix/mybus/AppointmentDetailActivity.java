/*
 * Edits one appointment item that arrives in the intent as bytes: the bus line, direction, stop,
 * reminder period, weekdays, time range and enabled state. onCreate decodes the item, keeps a copy
 * in originalAppointment, attaches a listener to each row and calls refreshViews, which repaints
 * every field from the live item. Results come back two ways: onActivityResult handles the route
 * search and a returned item, and onRecordsLoaded handles list selections, with resultAction
 * choosing the branch. hasChanges compares the live item with the copy, so the back key and two
 * menu items ask before dropping unsaved edits.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.ContentItem;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.MyTextView;
import com.nordalix.mybus.defines.RecordsCallback;
import com.nordalix.mybus.defines.StationRecord;
import com.nordalix.mybus.defines.SettingsRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class AppointmentDetailActivity extends BaseActivity
		implements RecordsCallback {

	Button timeButton;
	Button deleteButton = null;
	Button saveButton = null;
	AutoCompleteTextView lineEdit = null; //公交线路名称
	ImageButton lineSearchButton = null;
	TextView directionText = null;
	MyTextView dayText = null;
	TextView reminderText = null;
	MyTextView repeatText = null;
	MyTextView timeRangeText = null;
	CheckBox enableCheckBox = null;
	View directionRow = null;
	View startTimeRow = null;
	View endTimeRow = null;
	View reminderRow = null;
	TimePicker startTimePicker = null;
	TimePicker endTimePicker = null;
	int startHour = 0;
	int startMinute = 0;
	int endHour = 0;
	int endMinute = 0;
	/**
	 * The live item that every picker writes into and that refreshViews reads from;
	 * onActivityResult may replace it outright.
	 */
	ContentItem appointment = null;
	/**
	 * Query returned by the route search for request code 0; queryRoutes sends it as the body of
	 * request 26.
	 */
	SettingsRecord busLineQuery = null;
	boolean isModify = true;
	String[] weekdayNames = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六",
			"星期日" };
	private TextView tipText;
	
	/**
	 * Baseline copy made in onCreate right after decoding, and never written again here;
	 * hasChanges measures edits against it.
	 */
	ContentItem originalAppointment = new ContentItem();
	private View timeRow = null;
	private View repeatRow = null;
	/**
	 * Handed to onCreateWithTask so the base class can run it.
	 */
	Runnable task = new AppointmentResultRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithTask(savedInstanceState, task);
		setContentView(R.layout.appointment_detail);

		// When the login check fails, the method returns before any view is looked up, so every
		// view field stays null.
		if ( AppUtil2.checkLoggedIn(this) == false ) return;
		
		// 获取预约推送信息
		Intent intent = getIntent();
		appointment = ContentItem.fromBytes(intent.getByteArrayExtra("AppointmentItem"));
		isModify = intent.getBooleanExtra("IsModifyAppointment", true);
		// The copy has to be taken before any picker changes appointment, or hasChanges would find
		// no differences.
		originalAppointment = appointment.copy();

		hideLoading();

		TextView titleText = (TextView) this.findViewById(R.id.activity_title);
		titleText.setText("预约推送设置");
		deleteButton = (Button) this.findViewById(R.id.btn_show_list);
		saveButton = (Button) this.findViewById(R.id.btn_sign);
		timeButton = (Button) this.findViewById(R.id.timeButton);

		lineEdit = (AutoCompleteTextView) this.findViewById(R.id.line_edit);
		enableCheckBox = (CheckBox) this.findViewById(R.id.enableCheckBox);
		enableCheckBox.setOnCheckedChangeListener(new EnableSwitchListener(this));

		lineSearchButton = (ImageButton) this.findViewById(R.id.layout_search_button);
		directionText = (TextView) this.findViewById(R.id.directionText);
		dayText = (MyTextView) this.findViewById(R.id.dayText);
		reminderText = (TextView) this.findViewById(R.id.reminderText);
		repeatText = (MyTextView) this.findViewById(R.id.repeatText);
		timeRangeText = (MyTextView) this.findViewById(R.id.timeRangeText);
		tipText = (TextView) this.findViewById(R.id.TipText);
		directionRow = this.findViewById(R.id.directionRow);
		startTimeRow = this.findViewById(R.id.startTimeRow);
		endTimeRow = this.findViewById(R.id.endTimeRow);
		reminderRow = this.findViewById(R.id.reminderRow);

		timeButton.setOnClickListener(new CloseClickListener(this, (byte) 0));
		// timeRow holds the view with id repeatRow, and repeatRow holds the view with id timeRow.
		timeRow = findViewById(R.id.repeatRow);
		timeRow.setOnClickListener(new CloseClickListener(this, (byte) 0));
		repeatRow = findViewById(R.id.timeRow);
		repeatRow.setOnClickListener(new NextClickListener(this, (byte) 0));
		deleteButton.setOnClickListener(new RefreshClickListener(this));
		saveButton.setOnClickListener(new SaveClickListener(this));
		lineSearchButton.setOnClickListener(new ConfirmClickListener(this));
		directionRow.setOnClickListener(new StopPickClickListener(this));
		startTimeRow.setOnClickListener(new ReminderPopupClickListener(this));
		endTimeRow.setOnClickListener(new SchedulePopupClickListener(this));
		reminderRow.setOnClickListener(new AppointmentTimeRangeClickListener(this));

		// Same adapter choice as in onRefreshStop: the cached adapter when routeCache is set,
		// otherwise the plain list of route names.
		if (AppUtil2.routeCache == null)
			setDefaultAdapter();
		else
			setCachedAdapter();

		refreshViews();
	}

	/**
	 * 刷新视图
	 */
	final void refreshViews() {
		// A count of 0 means the box is checked and reads "开通"; any other count leaves it
		// unchecked with "停用".
		enableCheckBox.setChecked(appointment.getCount() == 0);
		if ( appointment.getCount() == 0 ) {
			enableCheckBox.setText("开通");
		} else {
			enableCheckBox.setText("停用");
		}
		
		lineEdit.setText(appointment.getUrl());

		String text = lineEdit.getText().toString().trim();
		// Puts the cursor after the trimmed text, so its position ignores trailing spaces.
		lineEdit.setSelection(text.length());
		// 强制隐藏下拉列表
		lineEdit.dismissDropDown();
		lineEdit.setOnClickListener(new ShowDropDownClickListener(this));
		lineEdit.setOnTouchListener(new ShowDropDownTouchListener(this));
		lineEdit.setOnEditorActionListener(new SubmitEditorActionListener(this));
		lineEdit.setOnItemClickListener(new RouteItemClickListener(this));

		directionText.setText("方向："
				+ AppointmentManageActivity.formatRoute(appointment.getIcon()));
		try {
			dayText.setText(appointment.getTitle().trim());
			String[] periods = this.getResources().getStringArray(R.array.period);
			// Level is 1-based, so level 1 shows periods[0]. A level of 0 throws out of bounds,
			// and the catch below then leaves the repeat and time-range texts unchanged.
			reminderText.setText(periods[appointment.getLevel() -1]);
			repeatText.setText(AppointmentManageActivity.formatWeekdays(appointment));
			timeRangeText.setText(AppointmentManageActivity.formatTimeRange(appointment));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查找相同的字符串，找不到时返回0
	 */
	public static int indexOfIgnoreCase(final Vector container, final String str) {
		// Returns 0 both for a match at the first position and for no match, so a caller cannot
		// tell the two apart.
		for (int i = 0; i < container.size(); i++) {
			if (String.valueOf(container.elementAt(i)).equalsIgnoreCase(str))
				return i;
		}
		return 0;
	}
	
	/**
	 * 时间对话框
	 */
	public final void showTimeDialog() {
		// 首先构造选择时间的对话框
		Calendar calendar = Calendar.getInstance();
		// The pickers start at the current time unless the item holds a stored value.
		startHour = calendar.get(Calendar.HOUR_OF_DAY);
		startMinute = calendar.get(Calendar.MINUTE);
		endHour = calendar.get(Calendar.HOUR_OF_DAY);
		endMinute = calendar.get(Calendar.MINUTE);
		
		// 加载自定义布局
		View timeRange = LayoutInflater.from(this).inflate(R.layout.time_range, null);
		String startTimeValue = appointment.getExtraC();
		String endTimeValue = appointment.getExtraD();
		startTimePicker = (TimePicker)timeRange.findViewById(R.id.time_start);
		endTimePicker = (TimePicker)timeRange.findViewById(R.id.time_end);
		if ( startTimeValue.equals("") == false ) {
			// A stored value such as "07:30" splits on the colon into hour 7 and minute 30. The
			// text before the colon is always read as the hour.
			String[] time = startTimeValue.split(":");
			startHour = Integer.parseInt(time[0]);
			startMinute = Integer.parseInt(time[1]);
		}
		startTimePicker.setIs24HourView(true);
		startTimePicker.setCurrentHour(startHour);
		startTimePicker.setCurrentMinute(startMinute);
		if ( endTimeValue.equals("") == false ) {
			String[] time = endTimeValue.split(":");
			endHour = Integer.parseInt(time[0]);
			endMinute = Integer.parseInt(time[1]);
		}
		endTimePicker.setIs24HourView(true);
		endTimePicker.setCurrentHour(endHour);
		endTimePicker.setCurrentMinute(endMinute);
		
		new CustomDialogBuilder(this)
		.setView(timeRange)
		.setTitle(getResources().getString(R.string.app_name) + "起止时间")
		.setPositiveButton("确定", new TimeRangeConfirmListener(this))
		.setNegativeButton("取消", new DialogForceShowListener(this))
		.setCancelable(false).create().show();
	}
	
	/**
	 * 刷新完成
	 */
	@Override
	public final void onRefreshStop() {
		// Rebuilds the dropdown after a refresh, because routeCache or routeNames may have changed
		// meanwhile.
		if (AppUtil2.routeCache == null)
			setDefaultAdapter();
		else
			setCachedAdapter();
		super.onRefreshStop();
	}

	/**
	 * 设置默认的下拉列表
	 */
	private void setDefaultAdapter() {
		// Any exception is swallowed, and a null routeNames is skipped; in both cases the field
		// keeps whatever adapter it had.
		try {
			if (AppUtil2.routeNames != null) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.simple_dropdown_item,
						AppUtil2.routeNames);
				lineEdit.setAdapter(adapter);
			}
		} catch (Exception e) {
			;
		}
	}

	/**
	 * 设置缓存的下拉列表
	 */
	private void setCachedAdapter() {
		try {
			// If building the cached adapter fails, the plain route-name list is used instead.
			lineEdit.setAdapter(AppUtil2.getRouteCache(this));
		} catch (Exception e) {
			setDefaultAdapter();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		String name = AppUtil2.sessionToken;
		// Drops one trailing "市" from the session token before it goes into the tip, so "X市"
		// becomes "X".
		if (AppUtil2.sessionToken.endsWith("市")) {
			name = AppUtil2.sessionToken.substring(0,
					AppUtil2.sessionToken.length() - 1);
		}
		tipText.setText("温馨提示：该功能仅限" + name + "移动用户使用");
	}

	/**
	 * 检查预约信息是否填写完整
	 */
	static boolean isComplete(ContentItem item) {
		// Complete means name, url, summary and title are all non-empty, the name is not the unset
		// phone id, and both the formatted weekdays and the formatted time range are non-empty.
		return !item.getName().equals("") && !item.getName().equals(HttpRequestTask.unsetPhoneId)
				&& !item.getUrl().equals("") && !item.getSummary().equals("")
				&& !item.getTitle().equals("")
				&& !AppointmentManageActivity.formatWeekdays(item).equals("")
				&& !AppointmentManageActivity.formatTimeRange(item).equals("");
	}

	/**
	 * 删除确认对话框
	 */
	static void showDeleteDialog(AppointmentDetailActivity activity) {
		new CustomDialogBuilder(activity).
				setTitle("提示")
				.setMessage("您确定要删除该" + activity.getResources().getString(R.string.app_name)
						+ "吗？")
				.setPositiveButton("确定", new DeleteOrExitListener(activity))
				.setNegativeButton("取消", new NoOpDialogListener(activity))
				.create().show();
	}

	/**
	 * Static entry point to the private discard dialog, so code outside this class can open it.
	 */
	static void requestDiscard(AppointmentDetailActivity activity, int action) {
		activity.showDiscardDialog(action);
	}

	/**
	 * 放弃修改确认对话框
	 * 
	 * @param action 确认后执行的操作
	 */
	private void showDiscardDialog(int action) {
		// The action code goes to the confirm listener unchanged: the back key passes 2, menu item
		// 1002 passes 0 and menu item 1005 passes 1.
		new CustomDialogBuilder(this).
				setTitle("提示")
				.setMessage("尚未保存，确定放弃修改吗？")
				.setPositiveButton("确定", new DialogChoiceListener(this, action))
				.setNegativeButton("取消", new NoOpDialogClickListener(this))
				.create().show();
	}

	/**
	 * 按输入的线路名称查询相关线路
	 */
	static void searchLines(AppointmentDetailActivity activity) {
		// An empty or all-blank entry only shows a toast. Otherwise the route list is opened with
		// request code 0, and its result arrives in onActivityResult.
		String lineName = activity.lineEdit.getText().toString().trim();
		if (lineName.equals("")) {
			AppUtil2.showShortToast(activity, "请输入线路");
		} else {
			SettingsRecord query = new SettingsRecord();
			query.setName(AppUtil2.sessionToken);
			query.setCode(lineName);
			Intent intent = new Intent();
			intent.putExtra("BusLineQueryParam", query.toBytes());
			intent.putExtra("title", lineName + "的相关线路");
			intent.putExtra("OnlySelectRoute", true);
			intent.setClass(activity, RouteResultActivity.class);
			activity.startActivityForResult(intent, 0);
		}
	}

	/**
	 * 用分隔符连接各项名称
	 */
	static String joinNames(Vector container) {
		// Joins the StationRecord names with the placeholder separator. Three entries A, B and C
		// give A, sep, B, sep, C; an empty vector gives "". onRecordsLoaded splits the icon text
		// on the same separator.
		String names = "";
		for (int i = 0; i < container.size(); i++) {
			StationRecord entry = (StationRecord) container.elementAt(i);
			names = i == 0 ? entry.getName()
					: names + DisplayDefaults.EMPTY_PLACEHOLDER + entry.getName();
		}
		return names;
	}

	final void queryRoutes() {
		// This activity is the callback. The retry dialog is shown after the request has started.
		request = new HttpRequestTask(AppUtil2.appPackage, 26, busLineQuery, this);
		startRequest();
		showRetryDialog(false, "正在读取数据，请稍等。。。");
	}
	
	/**
	 * Handles the returned data from one of the called activities.
	 * @param requestCode : ID of the called activity
	 * @param resultCode : result code from the called activity
	 * @param data : returned data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes are ignored. On RESULT_OK, data is dereferenced without a null check.
		if ( requestCode == 0 ) {
			switch (resultCode) {
			case Activity.RESULT_OK:
			{
				byte[] bytes = data.getExtras().getByteArray("BusLineQueryParam");
				busLineQuery = SettingsRecord.fromBytes(bytes);
				// The route query runs only when the picked route code differs from the item's
				// url, ignoring case, or the phone differs from its summary, so picking the
				// current line sends nothing.
				if ( !busLineQuery.getCode().equalsIgnoreCase(appointment.getUrl()) ||
						!busLineQuery.getPhone().equals(appointment.getSummary()) ) {
					queryRoutes();
				}
			}
			break;
			}
		} else if ( requestCode == 1 ) {
			switch (resultCode) {
			case Activity.RESULT_OK:
			{
				byte[] bytes = data.getExtras().getByteArray("AppointmentItem");
				// The whole item is replaced with the returned one, but only the time-range text
				// is repainted here.
				appointment = ContentItem.fromBytes(bytes);
				timeRangeText.setText(AppointmentManageActivity.formatTimeRange(appointment));
			}
			break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public final List<Integer> getSelectedWeekdayIndices() {
		String weekdayString = AppointmentManageActivity.formatWeekdays(appointment);
		// "每天" expands to all seven names, so an everyday item yields indices 0 to 6.
		if ( weekdayString.equals("每天") ) weekdayString = "星期一,星期二,星期三,星期四,星期五,星期六,星期日";
		List<Integer> result = new ArrayList<Integer>();
		String[] names = weekdayString.split(",");
		// Indices follow weekdayNames order whatever the order of the string. For example,
		// "星期三,星期一" gives [0, 2]; unknown names are skipped.
		for (int i = 0; i < weekdayNames.length; i++) {
			for (int j = 0; j < names.length; j++) {
				if (weekdayNames[i].equals(names[j])) {
					result.add(Integer.valueOf(i));
					break;
				}
			}
		}
		return result;
	}
	
	private void applyWeekdays(String selectedWeekdays) {
		String[] weekdaysSplit = selectedWeekdays.split(",");
		// All seven day fields are cleared first, so days missing from the new selection are
		// removed. An input with no matching name leaves them all empty.
		appointment.setDate("");
		appointment.setAddress("");
		appointment.setPhone("");
		appointment.setEmail("");
		appointment.setImage("");
		appointment.setExtraA("");
		appointment.setExtraB("");
		// Each day is stored in its own field under its own name: Monday in date, Tuesday in
		// address, Wednesday in phone, Thursday in email, Friday in image, Saturday in extraA and
		// Sunday in extraB. A trailing comma adds no element, because split drops trailing empty
		// strings.
		for (int i = 0; i < weekdaysSplit.length; i++) {
			if ( weekdaysSplit[i].equals("星期一") ) {
				appointment.setDate(weekdaysSplit[i]);
			} else if ( weekdaysSplit[i].equals("星期二") ) {
				appointment.setAddress(weekdaysSplit[i]);
			}else if ( weekdaysSplit[i].equals("星期三") ) {
				appointment.setPhone(weekdaysSplit[i]);
			}else if ( weekdaysSplit[i].equals("星期四") ) {
				appointment.setEmail(weekdaysSplit[i]);
			}else if ( weekdaysSplit[i].equals("星期五") ) {
				appointment.setImage(weekdaysSplit[i]);
			}else if ( weekdaysSplit[i].equals("星期六") ) {
				appointment.setExtraA(weekdaysSplit[i]);
			}else if ( weekdaysSplit[i].equals("星期日") ) {
				appointment.setExtraB(weekdaysSplit[i]);
			}
		}
	}
	
	final boolean hasChanges() {
		// Url, summary and title are compared ignoring case, and the title is also trimmed.
		// Weekdays and time range are compared through their formatted text, so two field layouts
		// that format the same way count as equal.
		return originalAppointment.getCount() != appointment.getCount() ||
				!originalAppointment.getUrl().equalsIgnoreCase(appointment.getUrl()) ||
				!originalAppointment.getSummary().equalsIgnoreCase(appointment.getSummary()) ||
				!originalAppointment.getTitle().trim().equalsIgnoreCase(appointment.getTitle().trim()) ||
				originalAppointment.getLevel() != appointment.getLevel() ||
				!AppointmentManageActivity.formatWeekdays(appointment).equals(
						AppointmentManageActivity.formatWeekdays(originalAppointment)) ||
				!AppointmentManageActivity.formatTimeRange(appointment).equals(
						AppointmentManageActivity.formatTimeRange(originalAppointment));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = true;
		// With unsaved changes the back key only opens the dialog and returns true, so the default
		// back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK && hasChanges()) {
			showDiscardDialog(2);
		} else {
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}
	
	/**
	 * 菜单参数处理
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean r = true;
		switch (item.getItemId()) {
		// Without changes, 1002 falls through to case 1005, whose hasChanges check is also false,
		// and then on to default, so the base class handles it.
		case 1002:
			if (hasChanges()) {
				showDiscardDialog(0);
				break;
			}
			// 无修改时交给父类处理
		case 1005:
			if (hasChanges()) {
				showDiscardDialog(1);
				break;
			}
		default:
			return super.onOptionsItemSelected(item);
		}
		return r;
	}

	/**
	 * Picks the branch in onRecordsLoaded: 0 sets the stop, 1 sets the reminder level and 2 sets
	 * the weekdays. With -1 or any other value the method only repaints.
	 */
	int resultAction = -1;

	/**
	 * 记录加载回调
	 */
	@Override
	public final void onRecordsLoaded(List<Map<String, Object>> result) {
		if ( resultAction == 0) { 
			for (int i = 0; i<result.size(); i++) {
				HashMap<?,?> s = (HashMap<?,?>)result.get(i);
				// The first row marked "1" wins. Its row index also picks the matching name from
				// the icon text, so rows must come in the same order as that list.
				if ( s.get("itemselected").toString().equals("1") ) {
					String[] nameList = appointment.getIcon().split(DisplayDefaults.EMPTY_PLACEHOLDER);
					appointment.setTitle(nameList[i].trim());
					break;
				}
			}
		} else if ( resultAction == 1) {
			for (int i = 0; i<result.size(); i++) {
				HashMap<?,?> s = (HashMap<?,?>)result.get(i);
				if ( s.get("itemselected").toString().equals("1") ) {
					appointment.getIcon().split(DisplayDefaults.EMPTY_PLACEHOLDER);
					// Stored 1-based, so row 0 becomes level 1, which refreshViews shows as
					// periods[0].
					appointment.setLevel(i+1);
					break;
				}
			}
		} else if ( resultAction == 2) {
			String selectedWeekdays = "";
			for (int i = 0; i<result.size(); i++) {
				HashMap<?,?> s = (HashMap<?,?>)result.get(i);
				if ( s.get("itemselected").toString().equals("1") ) {
					// Collects the names with a trailing comma. For example, rows 0 and 4 give
					// "星期一,星期五,".
					selectedWeekdays += weekdayNames[i] + ",";
				}
			}
			applyWeekdays(selectedWeekdays);
		}
		// Repaints after every branch, including when no branch matched.
		refreshViews();
	}
}
