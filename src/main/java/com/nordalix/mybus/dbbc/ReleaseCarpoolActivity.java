/*
 * Screen for publishing a carpool or rental request: the user picks one of three request types,
 * the pickup and drop-off points and the departure (and, for rental, return) time, then submits
 * the form to the server. Address fields are filled either from the last known map location or
 * from the result of the POI search activity. The static MapSearchState.selectTarget records which
 * address field the pending search result belongs to. Times come from a date-time dialog, and the
 * target field records which date string the confirmed time is written to. The type, pooling
 * choice, coordinates and dates live in fields until the submit button reads the text fields,
 * validates everything and sends one request.
 */
package com.nordalix.mybus.dbbc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.nordalix.mybus.R;
import com.nordalix.mybus.user.UserInfo;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.LoginHelper;
import com.nordalix.mybus.defines.RequestCodes;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.MapSearchState;
import com.nordalix.mybus.mapsearch.PoiSearchActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 发布拼车界面
 */
public class ReleaseCarpoolActivity extends BaseActivityCarpoolBus implements
        OnClickListener {

    /**
     * Request type codes sent as needType; validateAndSubmit and the type selector in onClick
     * compare needType against them with equals, so they decide which fields are required and
     * which rows are shown.
     */
    public static String TYPE_INTERCITY = "7"; // 7:市际拼车 8:搭把拼车 9:租车
    public static String TYPE_DABA = "8";
    public static String TYPE_ZUCHE = "9";
    private TextView tv_intercity;
    private TextView tv_daba;
    private TextView tv_zuche;
    private View ll_intercity;
    private View ll_daba;
    private View ll_zuche;
    private CheckBox radio_group_checheng;
    private DialogHelper.DefineHolder dialog;
    /**
     * Tapping either of these time views opens the date-time dialog; they show the friendly text
     * returned by formatPickedTime, not the value sent.
     */
    TextView edt_starttime;
    TextView edt_endtime;
    private TextView edt_startaddress;
    private TextView edt_endaddress;
    private android.widget.EditText edt_peoplenum;
    private android.widget.EditText edt_name;
    private android.widget.EditText edt_phone;
    private AutoCompleteTextView edt_comment;
    private Button btn_sure;
    private Button btn_myorder;
    private View view_endtime;
    private View view_startaddress;
    private View view_endaddress;
    private View view_ifpinche;
    private TextView tv_cannot_pinche;
    private TextView tv_can_pinche;
    private CheckBox radio_intercity;
    private CheckBox radio_daba;
    private CheckBox radio_zuche;
    private View view_daba;
    private View view_intercity;
    private View view_zuche;
    private ImageButton btn_convert;
    /**
     * Raw "MM-dd HH:mm" strings written only by formatPickedTime; an empty string means no time
     * was picked yet, which validateAndSubmit rejects for goDate, and for returnDate when the type
     * is rental.
     */
    private String goDate = "";
    private String returnDate = "";
    private String getupAddress = "";
    private String arriveAddress = "";
    /**
     * Coordinates are kept as text; an empty string means unknown, and submitCarpool then sends
     * 0.0 for that point.
     */
    private String getupLat = "";
    private String getupLng = "";
    private String arriveLat = "";
    private String arriveLng = "";
    private String rideNumber = "";
    private String contactPerson = "";
    private String contactPhone = "";
    private String remarkContent = "";
    /**
     * Starts equal to TYPE_INTERCITY, so the screen opens in intercity mode until a type is
     * clicked.
     */
    private String needType = "7"; // 7:市际拼车 8:搭把拼车 9:租车
    /**
     * Recomputed from the round-trip checkbox on every submit, so this initial value is never
     * sent.
     */
    private String isReturn = "0";
    /**
     * Selects the date formatPickedTime writes: 1 writes goDate, any other value writes
     * returnDate; set just before each picker opens.
     */
    int target = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_releasecarpool);
        // Keeps the soft keyboard closed when the screen opens, even though the form contains
        // editable fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
    }

    public void initViews() {
        view_ifpinche = findViewById(R.id.view_ifpinche);
        ll_intercity = findViewById(R.id.ll_intercity);
        ll_daba = findViewById(R.id.ll_daba);
        ll_zuche = findViewById(R.id.ll_zuche);
        view_daba = findViewById(R.id.view_daba);
        view_intercity = findViewById(R.id.view_intercity);
        view_zuche = findViewById(R.id.view_zuche);
        radio_intercity = (CheckBox) findViewById(R.id.radio_intercity);
        radio_daba = (CheckBox) findViewById(R.id.radio_daba);
        radio_zuche = (CheckBox) findViewById(R.id.radio_zuche);
        btn_convert = (ImageButton) findViewById(R.id.btn_convert);
        btn_convert.setOnClickListener(this);
        tv_intercity = (TextView) findViewById(R.id.tv_intercity);
        tv_daba = (TextView) findViewById(R.id.tv_daba);
        tv_zuche = (TextView) findViewById(R.id.tv_zuche);
        edt_starttime = (TextView) findViewById(R.id.edt_starttime);
        edt_endtime = (TextView) findViewById(R.id.edt_endtime);
        view_endtime = findViewById(R.id.view_endtime);
        view_startaddress = findViewById(R.id.view_startaddress);
        edt_startaddress = (TextView) findViewById(R.id.edt_startaddress);
        view_endaddress = findViewById(R.id.view_endaddress);
        edt_endaddress = (TextView) findViewById(R.id.edt_endaddress);
        edt_peoplenum = (EditText) findViewById(R.id.edt_peoplenum);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_comment = (AutoCompleteTextView) findViewById(R.id.edt_comment);
        radio_group_checheng = (CheckBox) findViewById(R.id.radio_group_checheng);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_myorder = (Button) findViewById(R.id.btn_myorder);
        tv_cannot_pinche = (TextView) findViewById(R.id.tv_cannot_pinche);
        tv_can_pinche = (TextView) findViewById(R.id.tv_can_pinche);
        tv_cannot_pinche.setOnClickListener(this);
        tv_can_pinche.setOnClickListener(this);

        // Defaults the passenger count to one so the non-empty count check passes without typing.
        edt_peoplenum.setText("1");
        setupEditText(edt_peoplenum);
        // Prefills the start point from the current map location when one is already known; the
        // broadcast handler retries later if not.
        fillStartAddressFromMap();

        // The wrapper rows, not the address text views, receive the clicks that open the POI
        // search.
        view_startaddress.setOnClickListener(this);
        view_endaddress.setOnClickListener(this);
        btn_myorder.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        radio_intercity.setOnClickListener(this);
        radio_daba.setOnClickListener(this);
        radio_zuche.setOnClickListener(this);
        view_zuche.setOnClickListener(this);
        view_daba.setOnClickListener(this);
        view_intercity.setOnClickListener(this);
        tv_intercity.setOnClickListener(this);
        tv_daba.setOnClickListener(this);
        tv_zuche.setOnClickListener(this);
        edt_starttime.setOnClickListener(this);
        edt_endtime.setOnClickListener(this);
    }

    /**
     * Refills the start address only while it is still empty, so an address the user already
     * picked or swapped in is never overwritten.
     */
    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        if (edt_startaddress.getText().toString().equals("")) {
            fillStartAddressFromMap();
        }
    }

    /**
     * Shortens the located address for display by removing leading province, city and district
     * text, in that order, and anything from the first "(" onward. For example, province "P", city
     * "C", district "D" and address "PCDRoad 5(near X)" gives "Road 5". Each prefix is removed
     * only if the text left by the previous step starts with it. If any of the parts is null the
     * stripping stops silently and the partly shortened text is still used, and the coordinates
     * are recorded either way.
     */
    private void fillStartAddressFromMap() {
        if (MapSearchActivity.currentLocation != null
                && MapSearchActivity.currentLocation.getAddress() != null
                && !MapSearchActivity.currentLocation.getAddress().equals("")) {
            String address = MapSearchActivity.currentLocation.getAddress();
            try {
                String province = MapSearchActivity.currentLocation.getProvince();
                String city = MapSearchActivity.currentLocation.getCity();
                String district = MapSearchActivity.currentLocation.getDistrict();
                if (address.startsWith(province))
                    address = address.substring(province.length());
                if (address.startsWith(city))
                    address = address.substring(city.length());
                if (address.startsWith(district))
                    address = address.substring(district.length());
                int i = address.indexOf("(");
                // Requiring i > 0 keeps an address that starts with "(" from being cut to an empty
                // string.
                if (i > 0) {
                    address = address.substring(0, i);
                }
            } catch (Exception e) {
            }
            edt_startaddress.setText(address);
            getupLat = String.valueOf(MapSearchActivity.currentLocation.getLatitude());
            getupLng = String.valueOf(MapSearchActivity.currentLocation.getLongitude());
        }
    }

    /**
     * Re-reads every text field first, so typed edits and address swaps are picked up even though
     * getupAddress and arriveAddress are also set elsewhere. Checks stop at the first failure with
     * a single toast: departure time, passenger count, then return time for rental only, then both
     * addresses for intercity only. The other types accept empty addresses, matching their "(可选)"
     * hints.
     */
    public void validateAndSubmit() {
        getupAddress = edt_startaddress.getText().toString().trim();
        arriveAddress = edt_endaddress.getText().toString().trim();
        rideNumber = edt_peoplenum.getText().toString().trim();
        contactPerson = edt_name.getText().toString().trim();
        contactPhone = edt_phone.getText().toString().trim();
        remarkContent = edt_comment.getText().toString().trim();

        if (goDate.equals("")) {
            Toast.makeText(this, "请选择出发时间", Toast.LENGTH_LONG).show();
            return;
        }

        if (rideNumber.equals("")) {
            Toast.makeText(this, "请输入人数", Toast.LENGTH_LONG).show();
            return;
        }

        if (needType.equals(TYPE_ZUCHE)) {
            if (returnDate.equals("")) {
                Toast.makeText(this, "请选择还车时间", Toast.LENGTH_LONG).show();
                return;
            }
        }

        if (needType.equals(TYPE_INTERCITY)) {
            if (getupAddress.equals("")) {
                Toast.makeText(this, "请选择上车点", Toast.LENGTH_LONG).show();
                return;
            }
            if (arriveAddress.equals("")) {
                Toast.makeText(this, "请选择目的地", Toast.LENGTH_LONG).show();
                return;
            }
        }

        submitCarpool();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Submitting and viewing orders both require a logged-in user; otherwise the login screen
        // is opened and the click does nothing else.
        switch (v.getId()) {
            case R.id.btn_sure:
                if (UserInfo.isLoggedIn()) {
                    validateAndSubmit();
                } else {
                    LoginHelper.startLogin(this);
                }
                break;
            // Each type has three click targets (checkbox, container and label) mapped to one
            // branch. Every branch sets all three checkboxes, backgrounds and label colours, so
            // the checkboxes act like a radio group.
            case R.id.radio_intercity:
            case R.id.view_intercity:
            case R.id.tv_intercity:
                edt_startaddress.setHint("从哪上车");
				edt_endaddress.setHint("去哪里");
                // The pooling choice is shown for intercity and daba and hidden for rental. The
                // end-time row is shown only for rental, the only type that requires returnDate. A
                // hidden pooling choice keeps its last value and is still sent.
                view_ifpinche.setVisibility(View.VISIBLE);
                needType = TYPE_INTERCITY;
                ll_intercity.setBackground(getResources().getDrawable(
                        R.drawable.shape_cartype));
                ll_daba.setBackground(null);
                ll_zuche.setBackground(null);
                tv_intercity.setTextColor(getResources().getColor(
                        R.color.dbbc_blue));
                tv_daba.setTextColor(getResources().getColor(R.color.lightgray));
                tv_zuche.setTextColor(getResources().getColor(R.color.lightgray));
                radio_intercity.setChecked(true);
                radio_daba.setChecked(false);
                radio_zuche.setChecked(false);
                view_endtime.setVisibility(View.GONE);
                break;
            case R.id.view_daba:
            case R.id.radio_daba:
            case R.id.tv_daba:
                edt_startaddress.setHint("从哪上车(可选)");
                edt_endaddress.setHint("去哪里(可选)");
                view_ifpinche.setVisibility(View.VISIBLE);
                needType = TYPE_DABA;
                ll_intercity.setBackground(null);
                ll_daba.setBackground(getResources().getDrawable(
                        R.drawable.shape_cartype));
                ll_zuche.setBackground(null);
                tv_intercity.setTextColor(getResources().getColor(
                        R.color.lightgray));
                tv_daba.setTextColor(getResources().getColor(R.color.dbbc_blue));
                tv_zuche.setTextColor(getResources().getColor(R.color.lightgray));
                radio_intercity.setChecked(false);
                radio_daba.setChecked(true);
                radio_zuche.setChecked(false);
                view_endtime.setVisibility(View.GONE);
                break;
            case R.id.view_zuche:
            case R.id.radio_zuche:
            case R.id.tv_zuche:
                edt_startaddress.setHint("从哪上车(可选)");
                edt_endaddress.setHint("去哪里(可选)");
                view_ifpinche.setVisibility(View.GONE);
                needType = TYPE_ZUCHE;
                ll_intercity.setBackground(null);
                ll_daba.setBackground(null);
                ll_zuche.setBackground(getResources().getDrawable(
                        R.drawable.shape_cartype));
                tv_intercity.setTextColor(getResources().getColor(
                        R.color.lightgray));
                tv_daba.setTextColor(getResources().getColor(R.color.lightgray));
                tv_zuche.setTextColor(getResources()
                        .getColor(R.color.dbbc_blue));
                radio_intercity.setChecked(false);
                radio_daba.setChecked(false);
                radio_zuche.setChecked(true);
                view_endtime.setVisibility(View.VISIBLE);
                break;
            // target is set before the dialog opens so the confirm listener's call into
            // formatPickedTime fills the matching date field.
            case R.id.edt_starttime:
                target = 1;
                showDateTimePicker();
                break;
            case R.id.edt_endtime:
                target = 2;
                showDateTimePicker();
                break;
            // Swaps the start and end text together with their coordinate strings, so each
            // coordinate pair stays with its address; the address fields are re-read at submit
            // time.
            case R.id.btn_convert:
                String qidian = edt_startaddress.getText().toString().trim();
                edt_startaddress.setText(edt_endaddress.getText().toString()
                        .trim());
                edt_endaddress.setText(qidian);
                String getupLatTemp = getupLat;
                String getupLngTemp = getupLng;
                getupLat = arriveLat;
                getupLng = arriveLng;
                arriveLat = getupLatTemp;
                arriveLng = getupLngTemp;
                break;
            case R.id.view_startaddress:
            case R.id.edt_startaddress:
                // Remembered in shared static state because the result arrives later in
                // onActivityResult, which uses it to decide which field to fill. The current text
                // is passed so the search screen can start from it.
                MapSearchState.selectTarget = 1;
                Intent startPoiSearchIntent = new Intent(
                        ReleaseCarpoolActivity.this, PoiSearchActivity.class);
                startPoiSearchIntent.putExtra("SearchListType", 4);
                startPoiSearchIntent.putExtra("OpenAfterClick", false);
                startPoiSearchIntent.putExtra("PreEditedString", edt_startaddress
                        .getText().toString().trim());
                startActivityForResult(startPoiSearchIntent, RequestCodes.POI_SEARCH);
                break;
            case R.id.view_endaddress:
            case R.id.edt_endaddress:
                MapSearchState.selectTarget = 2;
                Intent endPoiSearchIntent = new Intent(ReleaseCarpoolActivity.this,
                        PoiSearchActivity.class);
                endPoiSearchIntent.putExtra("SearchListType", 4);
                endPoiSearchIntent.putExtra("OpenAfterClick", false);
                endPoiSearchIntent.putExtra("PreEditedString", edt_endaddress
                        .getText().toString().trim());
                startActivityForResult(endPoiSearchIntent, RequestCodes.POI_SEARCH);
                break;
            case R.id.tv_cannot_pinche:
                // ifPinChe is sent as-is in the request: the cannot-pool label sends PINCHE_NO and
                // the can-pool label PINCHE_YES.
                ifPinChe = PINCHE_NO;
                tv_cannot_pinche.setTextColor(getResources().getColor(
                        R.color.dbbc_blue));
                tv_can_pinche.setTextColor(getResources().getColor(R.color.lightgray));
                break;
            case R.id.tv_can_pinche:
                ifPinChe = PINCHE_YES;
                tv_cannot_pinche.setTextColor(getResources().getColor(
                        R.color.lightgray));
                tv_can_pinche.setTextColor(getResources().getColor(R.color.dbbc_blue));
                break;
            // Opens the order list only for a logged-in user, mirroring the submit button.
            case R.id.btn_myorder:
                if (UserInfo.isLoggedIn()) {
                    startActivity(new Intent(ReleaseCarpoolActivity.this,
                            OrderMainActivityCarpoolBus.class));
                } else {
                    LoginHelper.startLogin(this);
                }
                break;
        }
    }

    /**
     * Flag values sent as ifPinChe; pooling allowed is the default until a pooling label is
     * tapped.
     */
    public String PINCHE_YES = "1";
    public String PINCHE_NO = "2";
    private String ifPinChe = PINCHE_YES;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful POI search result is handled. The chosen text always replaces the
        // target field, but coordinates are updated only when both Lat and Lng are present;
        // otherwise the earlier coordinates stay. A missing Intent or extras throws inside the
        // try, and the exception is only printed.
        if (requestCode == RequestCodes.POI_SEARCH) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    try {
                        Bundle bunde = data.getExtras();

                        String address = bunde
                                .getString("TextSelected");
                        if (address == null)
                            address = "";
                        String selectedAreaX = bunde.getString("Lat");
                        String selectedAreaY = bunde.getString("Lng");
                        bunde.getBoolean("IsCancel", false);

                        // Writes the pick into both this screen's fields and MapSearchState, so
                        // the shared map-search state holds the same start or end point.
                        if (MapSearchState.selectTarget == 1) {
                            edt_startaddress.setText(address);
                            if (selectedAreaX != null && selectedAreaY != null) {
                                MapSearchState.startName = address;
                                MapSearchState.startLat = selectedAreaX;
                                MapSearchState.startLng = selectedAreaY;
                                getupAddress = address;
                                getupLat = selectedAreaX;
                                getupLng = selectedAreaY;
                            }
                            break;
                        } else if (MapSearchState.selectTarget == 2) {
                            edt_endaddress.setText(address);
                            if (selectedAreaX != null && selectedAreaY != null) {
                                MapSearchState.endName = address;
                                MapSearchState.endLat = selectedAreaX;
                                MapSearchState.endLng = selectedAreaY;
                                arriveAddress = address;
                                arriveLat = selectedAreaX;
                                arriveLng = selectedAreaY;
                            }
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                default:
                    break;
            }
        }

        // Called for every request code, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a progress dialog, then fills the inherited params map, which initParams prepares, and
     * posts it through sendRequest. Coordinates go as doubles, and an unknown point is sent as
     * latitude and longitude 0.0. The response is handled by SubmitCarpoolCallback, which holds
     * this activity.
     */
    public void submitCarpool() {
        showProgressDialog(false, getResources()
                .getString(R.string.is_submiting_data));
        String apiUrl = com.nordalix.mybus.dbbc.ApiUrls.CARPOOL_URL;
        initParams();
        params.put("cmd", "101");
        params.put("getupAddress", getupAddress);
        params.put("arriveAddress", arriveAddress);
        if (getupLng.equals("")) {
            params.put("getupLng", Double.parseDouble("0.0"));
            params.put("getupLat", Double.parseDouble("0.0"));
        } else {
            params.put("getupLng", Double.parseDouble(getupLng));
            params.put("getupLat", Double.parseDouble(getupLat));
        }
        if (arriveLat.equals("")) {
            params.put("arriveLng", Double.parseDouble("0.0"));
            params.put("arriveLat", Double.parseDouble("0.0"));
        } else {
            params.put("arriveLng", Double.parseDouble(arriveLng));
            params.put("arriveLat", Double.parseDouble(arriveLat));
        }
        // The round-trip checkbox maps to "1" when checked and "0" otherwise.
        if (radio_group_checheng.isChecked()) {
            isReturn = "1";
        } else {
            isReturn = "0";
        }
        params.put("ifPinChe", ifPinChe);
        params.put("rideNumber", rideNumber);
        params.put("contactPerson", contactPerson);
        params.put("contactPhone", contactPhone);
        params.put("remarkContent", remarkContent);
        params.put("isReturn", isReturn);
        params.put("needType", needType);
        params.put("goDate", goDate);
        // returnDate is sent for every type; it stays empty unless an end time was picked.
        params.put("returnDate", returnDate);

        sendRequest(apiUrl, params, new SubmitCarpoolCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the push SDK is told each time this screen enters and
        // leaves the foreground.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Builds a new dialog on each call. The same Calendar object goes to both the change listener
     * and the confirm listener, so the time changed in the picker is the one confirmed. It starts
     * at the current time, and cancelling leaves the date fields unchanged.
     */
    public void showDateTimePicker() {
        dialog = new DialogHelper.DefineHolder(this);
        final Calendar c = Calendar.getInstance();

        DateTimePickerView dateTimeView = new DateTimePickerView(this);

        // 时间选择器时间变更监听器
        dateTimeView
                .setOnTimeChangedListener(new DateSetListener(this, c));
        c.setTimeInMillis(System.currentTimeMillis());

        dialog.setView(dateTimeView)
                .setPositiveButton(
                        "确定",
                        new DateConfirmListener(this, c))
                .setNegativeButton("取消",
                        new DateCancelListener(this))
                .setCancelable(true).show();
    }

    /**
     * Stores the raw "MM-dd HH:mm" text into goDate or returnDate according to target before
     * building the display text. The stored value therefore has no year and no relative label. The
     * display text replaces the date with 今天, 明天 or 后天 when the picked day is 0, 1 or 2 calendar
     * days after today. For example, a pick one day ahead at 14:30 stores "MM-dd 14:30" and
     * returns "明天 14:30". Past days and days further ahead keep the raw form, as does any parse
     * failure.
     */
    public String formatPickedTime(Long time) {

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String returnStr = sdf.format(time);
        if (target == 1) {
            goDate = returnStr;
        } else {
            returnDate = returnStr;
        }
        // Formatting both instants to a day-only string and parsing them back in daysBetween
        // discards the time of day, so only calendar days are compared.
        SimpleDateFormat sdfCompare = new SimpleDateFormat("yyyy-MM-dd");
        String selectDate = sdfCompare.format(time);
        String nowDate = sdfCompare.format(System.currentTimeMillis());
        try {
            if (daysBetween(nowDate, selectDate) == 0) {
                SimpleDateFormat sdfResult = new SimpleDateFormat("今天 HH:mm");
                returnStr = sdfResult.format(time);
            } else if (daysBetween(nowDate, selectDate) == 1) {
                SimpleDateFormat sdfResult = new SimpleDateFormat("明天 HH:mm");
                returnStr = sdfResult.format(time);
            } else if (daysBetween(nowDate, selectDate) == 2) {
                SimpleDateFormat sdfResult = new SimpleDateFormat("后天 HH:mm");
                returnStr = sdfResult.format(time);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnStr;
    }

    /**
     * Parses both day strings to midnight in the default time zone and returns the difference in
     * whole days, truncated toward zero. The result is negative when late is before early, and a
     * malformed string throws ParseException to the caller.
     */
    public static int daysBetween(String early, String late)
            throws ParseException {

        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy-MM-dd");
        java.util.Date date = sdf.parse(early);
        long time1 = date.getTime();
        date = sdf.parse(late);
        long time2 = date.getTime();
        long diff = time2 - time1;
        // 1000 * 60 * 60 * 24 is 86,400,000 ms, which fits in an int; two strings one day apart
        // give 86,400,000 / 86,400,000 = 1.
        int day = Integer.parseInt(String.valueOf(diff / (1000 * 60 * 60 * 24)));
        return day;
    }

}
