/*
 * Lists the buses on one line relative to a chosen station, lets the user pick one to lock, and
 * reports the choice by broadcast and activity result. onCreate unpacks the route, station names
 * and query from the intent, registers a receiver that swaps in fresh realtime data, and builds
 * the list. refreshBusList filters buses by sortMode or by the locked numbers, turns each into a
 * row map via buildBusItem, and orders the rows. The receiver and onRecordsLoaded both rewrite
 * routeInfo's start stop and then call updateDistanceSource before refreshBusList, so rows are
 * built from the updated route.
 */
package com.nordalix.mybus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.MyTextView;
import com.nordalix.mybus.defines.RecordsCallback;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.defines.BusPosition;
import com.nordalix.mybus.defines.StationRecord;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class LockBusNumberActivity extends BaseActivity implements RecordsCallback {
    private String allStations;
    private ListView busListView = null;
    private RadioButton radioAll, radioFirst, radioLast;
    private LinearLayout radioContainer;

    LineInfo routeInfo = null;
    private SettingsRecord queryParam = null;
    Vector<String> stationNames = new Vector<String>();
    /**
     * 1-based station order kept as a string; every index into stationNames or the station lists
     * subtracts 1, so "5" means index 4.
     */
    String selectedStationOrder;
    MyTextView stationNameView;
    RadioGroup waitingOffGroup;
    View stationLayout;

    private LockBusStopAdapter busAdapter;
    List<Map<String, Object>> busItems = new java.util.ArrayList<Map<String, Object>>();
    /**
     * When non-empty, only buses whose number is in this array are listed, whatever sortMode is.
     */
    String[] lockedBusNumbers;
    private MyTextView routeView;
    private MyTextView directionView;
    private LockBusNumberActivity$BroadcastReceiverHelper routeReceiver = null;
    /**
     * Filter used by refreshBusList, compared against each bus's getLevel(): 0 keeps buses at or
     * before the chosen station index, 1 keeps those beyond it, 2 keeps all. sortByStationDistance
     * reads this field, not the refreshBusList argument.
     */
    int sortMode = 0;
    private boolean fromStationsResult = false;
    String waitingOrOff;
    /**
     * Stays -1 until startStationSelection sets it to 0; onRecordsLoaded ignores records in any
     * other state.
     */
    int stationPickState = -1;

    static void startStationSelection(LockBusNumberActivity activity) {
        activity.stationPickState = 0;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lockbussoptions);
        boolean login = AppUtil2.checkLoggedIn(this);
        // Without a login the screen keeps only its layout: no receiver, list or listeners are set
        // up.
        if (!login)
            return;
        hideLoading();
        super.setMainMenuVisible(false);
        TextView topTitle = (TextView) findViewById(R.id.prompttext);
        topTitle.setText("请点击您要锁定的车辆");
        Intent i = getIntent();
        fromStationsResult = i.getBooleanExtra("OpenFromStationsResult", false);
        routeInfo = LineInfo.fromBytes(i
                .getByteArrayExtra("RouteRTimeInfo"));
        allStations = i.getStringExtra("AllStations");
        queryParam = SettingsRecord.fromBytes(i
                .getByteArrayExtra("BusLineQueryParam"));
        selectedStationOrder = queryParam.getRemark();
        stationNames = AppUtil2.splitTrimmed(allStations, DisplayDefaults.EMPTY_PLACEHOLDER);
        stationLayout = findViewById(R.id.headcontent);
        stationNameView = (MyTextView) findViewById(R.id.headtitle);
        // The query remark is the 1-based station order, so remark "1" shows the first name.
        stationNameView.setText(stationNames.elementAt(Integer.parseInt(queryParam.getRemark()) - 1));
        stationLayout.setOnClickListener(new LockBusStopClickListener(this));
        try {
            // On failure nothing is registered and the list is still built once from the intent
            // data.
            routeReceiver = new LockBusNumberActivity$BroadcastReceiverHelper(this, this);
            routeReceiver.registerAction(AppUtil2.refreshRealtimeAction);
        } catch (Exception e) {

        }
        radioContainer = (LinearLayout) findViewById(R.id.radiocontainer);
        radioAll = (RadioButton) findViewById(R.id.rb_all_station);
        radioFirst = (RadioButton) findViewById(R.id.rb_first_station);
        radioLast = (RadioButton) findViewById(R.id.rb_last_station);
        String lockNumbers = i.getStringExtra("BusNumberArray");
        // A value of only commas splits to an empty array (",".split(",") has length 0), which is
        // why the length is checked again before treating it as a lock list.
        if (lockNumbers != null && !lockNumbers.equals("")) {
            lockedBusNumbers = lockNumbers.split(",");
            if (lockedBusNumbers.length > 0) {
                topTitle.setText("锁定车辆");
                radioContainer.setVisibility(View.GONE);
            }
            if (lockedBusNumbers.length == 1) {
                Button recentButton = (Button) findViewById(R.id.lockbus_closemap);
                recentButton.setVisibility(View.VISIBLE);
                recentButton.setOnClickListener(new LockBusRecentClickListener(this));
            }
        }
        // Reads RTimeActivity's static label; the prefix decides which radio button is checked
        // below.
        waitingOrOff = RTimeActivity.waitingStationLabel;
        waitingOffGroup = (RadioGroup) findViewById(R.id.waitingoffbuttons);
        busListView = (ListView) findViewById(R.id.nearbystops);
        busAdapter = new LockBusStopAdapter(this, this);
        busListView.setAdapter(busAdapter);
        busListView.setOnItemClickListener(new LockBusItemClickListener(this));
        // busAdapter and waitingOffGroup must already be set, because refreshBusList reads the
        // group's checked id and notifies the adapter. This first build runs before the group is
        // checked below.
        refreshBusList(sortMode);
        routeView = (MyTextView) findViewById(R.id.footroutetext);
        directionView = (MyTextView) findViewById(R.id.headstationname);
        routeView.setText("线路：" + routeInfo.getLineCode());
        // The last station names the direction; the text after the first "." is shown, so
        // "12.Harbor" gives "Harbor". Without a dot, indexOf is -1 and the whole name is kept.
        String directionTo = stationNames.elementAt(stationNames.size() - 1);
        directionTo = directionTo.substring(directionTo.indexOf(".") + 1);
        directionView.setText("方向：" + directionTo);
        // The radio and group listeners are attached only after the programmatic checks, so those
        // initial checks do not fire them.
        radioAll.setChecked(true);
        radioAll.setOnCheckedChangeListener(new LockBusFirstCheckListener(this));
        radioFirst.setOnCheckedChangeListener(new LockBusSecondCheckListener(this));
        radioLast.setOnCheckedChangeListener(new LockBusThirdCheckListener(this));
        if (waitingOrOff.startsWith("等车站")) {
            waitingOffGroup.check(R.id.rb_waiting_on_bus);
        } else if (waitingOrOff.startsWith("下车站")) {
            waitingOffGroup.check(R.id.rb_off_bus);
        }
        waitingOffGroup.setOnCheckedChangeListener(new LockBusDirectionListener(this));
    }

    public final void showBoardingHint() {

        Dialog dialog = new CustomDialogBuilder(this)
                .setTitle("提示")
                .setMessage("如您选择了下车响铃提醒，请锁定您正乘坐的车辆，以便该车到站前提醒您")
                .setPositiveButton("知道了", new LockBusCancelDialogListener(this))
                .setNegativeButton("下次不再显示", new LockBusConfirmDialogListener(this))
                .setCancelable(true).create();
        dialog.show();

    }

    protected void onPause() {
        // skipRefresh is true only while this screen is in front, and only when it was opened from
        // the stations result list.
        if (fromStationsResult) {
            StationsResultActivity.skipRefresh = false;
        }
        super.onPause();
    }

    protected void onResume() {
        if (fromStationsResult) {
            StationsResultActivity.skipRefresh = true;
            sendBroadcast(new Intent(AppUtil2.lockBusOnResumeAction));
        }
        if (RTimeActivity.notificationManager != null) {
            // Notification id 0 is cleared each time the screen resumes.
            RTimeActivity.notificationManager.cancel(0);
        }
        super.onResume();
    }

    protected void onDestroy() {
        // routeReceiver is still null if onCreate returned early or registration failed; the try
        // lets super.onDestroy run in either case.
        try {
            unregisterReceiver(routeReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public final void onGpsSwitchRequest(Context context, Intent intent) {
        super.onGpsSwitchRequest(context, intent);
        // Only the off-bus ordering depends on the distance to the current location, so other
        // modes skip the rebuild.
        if (waitingOffGroup.getCheckedRadioButtonId() == R.id.rb_off_bus) {
            refreshBusList(sortMode);
        }
    }

    @Override
    public final void closeScreen() {
        // An empty lock number is reported when the screen closes without a selection.
        finishWithLockNumber("");
        super.closeScreen();
    }

    public boolean onKeyDown(int i, KeyEvent keyevent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            finishWithLockNumber("");
        }
        return super.onKeyDown(i, keyevent);
    }

    void finishWithLockNumber(String busNumber) {
        // The same intent is broadcast and also returned as the result, carrying the bus number,
        // the waiting/off label and the 1-based station order.
        Intent intent = new Intent(AppUtil2.lockBusNumberAction);
        intent.putExtra("LockBusNumber", busNumber);
        intent.putExtra("WaitingOrOff", waitingOrOff);
        intent.putExtra("SelectedStationOrder", selectedStationOrder);
        sendBroadcast(intent);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Copies the chosen station's coordinates into routeInfo. Latitude goes into the direction
     * field and longitude into remark. The index is 0-based and taken from whichever search list
     * opened this screen. If that list is null, routeInfo is left unchanged.
     */
    void updateDistanceSource(int displayStartStation) {
        StationRecord stationRecord = null;
        if (fromStationsResult) {
            if (StationsResultActivity.stationList != null) {
                stationRecord = StationsResultActivity.stationList
                        .elementAt(displayStartStation);
            }
        } else {
            if (MapSearchActivity.stationPoints != null) {
                stationRecord = MapSearchActivity.stationPoints
                        .elementAt(displayStartStation);
            }
        }
        // A station index past the end of the list throws here. No handler in this class catches
        // that when the call comes from onRecordsLoaded.
        if (stationRecord != null) {
            this.routeInfo.setDirection(String.valueOf(stationRecord
                    .getLatitude()));

            this.routeInfo.setRemark(String.valueOf(stationRecord.getLongitude()));
        }
    }

    /**
     * Builds one list row. Distance_ZhanShu holds the stop count parsed from summary element 2,
     * and the sorters use it. toMeDoubleDistance holds the kilometres to
     * MapSearchActivity.currentLocation, and is 0 when there is no last station.
     */
    private HashMap<String, Object> buildBusItem(BusPosition si, String routeDirection) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Tips", "车号：");
        map.put("BusNumber", si.getComments());
        map.put("RouteNumber", "线路：" + routeInfo.getLineCode());
        map.put("EndStation", "方向：" + routeDirection.substring(routeDirection.indexOf(".") + 1));
        String[] realTimeResult = AppUtil2.buildRouteSummary(routeInfo, si.getComments(), false);
        String busStatu = realTimeResult[0];
        // Element 6 of the summary is appended to the status unless it is empty or starts with
        // "0.00".
        if (!realTimeResult[6].equals("") && !realTimeResult[6].startsWith("0.00")) {
            busStatu = busStatu + " " + realTimeResult[6];
        }
        // A non-numeric element 2 throws here. refreshBusList catches the exception, so one bad
        // row aborts the whole refresh and the previous busItems stay on screen.
        int scrollStationOrder = Integer.parseInt(realTimeResult[2]);
        map.put("ToStartStation", "距离：" + busStatu);
        map.put("Distance_ZhanShu", scrollStationOrder);
        map.put("Image", R.drawable.tmpbuspic);
        // Status code "2" picks the waiting icon; every other code picks the stopped icon.
        if (si.getCode().equals("2")) {
            map.put("Image", R.drawable.lockbuswaiting);
        } else {
            map.put("Image", R.drawable.lockbustopped);
        }
        map.put("RightIcon", R.drawable.lockbusicon0);
        String distanceToMe = "";
        double mySortDistance = 0;
        if (MapSearchActivity.currentLocation != null) {
            float[] td = new float[1];

            // The bus offsets are passed as latitude and longitude. The result comes back in
            // metres in td[0]; 1534 m becomes 1.534 km and shows as "1.53".
            Location.distanceBetween(si.getOffsetX(), si.getOffsetY(),
                    MapSearchActivity.currentLocation.getLatitude(),

                    MapSearchActivity.currentLocation.getLongitude(), td);
            mySortDistance = td[0] / 1000.0;
            DecimalFormat df2 = new DecimalFormat("##0.00");
            distanceToMe = "距我：" + df2.format(mySortDistance) + "公里";
        }
        map.put("Distance", distanceToMe);
        map.put("toMeDoubleDistance", mySortDistance);
        map.put("RTimeBus", si);
        return map;
    }

    /**
     * Selection sort in place: each pass moves the smallest stop count from inputList to
     * sortedList, then the result is copied back. Counts are compared by absolute value except in
     * mode 2. So counts -3, 1, 2 give 1, 2, -3 in modes 0 and 1, and -3, 1, 2 in mode 2.
     */
    private void sortByStationDistance(List<Map<String, Object>> inputList) {
        List<Map<String, Object>> sortedList = new java.util.ArrayList<Map<String, Object>>();
        while (inputList.size() > 0) {
            int index = 0;
            Map<String, Object> map = inputList.get(0);
            int startStation = Integer.parseInt(map.get("Distance_ZhanShu")
                    .toString());
            if (sortMode != 2) {
                startStation = Math.abs(startStation);
            }
            for (int i = 0; i < inputList.size(); i++) {
                Map<String, Object> item = inputList.get(i);
                int scrollStation = Integer.parseInt(item.get(
                        "Distance_ZhanShu").toString());
                if (sortMode != 2) {
                    scrollStation = Math.abs(scrollStation);
                }
                // Among rows tied at the minimum, the scan (which also revisits index 0) moves to
                // each tied row whose status is not "2". The last such row wins; if every tied row
                // has status "2", the first one found stays.
                if (scrollStation < startStation) {
                    index = i;
                    startStation = scrollStation;
                    map = item;
                } else if (scrollStation == startStation) {
                    // 站数相同时，状态不为2的车辆优先
                    String busStatu = ((BusPosition) item.get("RTimeBus")).getCode();
                    if (!busStatu.equals("2")) {
                        index = i;
                        startStation = scrollStation;
                        map = item;
                    }
                }
            }
            sortedList.add(map);
            inputList.remove(index);
        }
        inputList.addAll(sortedList);
    }

    /**
     * Same selection scheme, by kilometres to the user. The strict < keeps tied rows in their
     * incoming order, so without a location (all distances 0) the station ordering is preserved.
     */
    private static void sortByDistanceToMe(List<Map<String, Object>> inputList) {
        List<Map<String, Object>> sortedList = new java.util.ArrayList<Map<String, Object>>();
        while (inputList.size() > 0) {
            int index = 0;
            Map<String, Object> map = inputList.get(0);
            double leftDistanceToMe = Double.valueOf(map.get("toMeDoubleDistance")
                    .toString());

            for (int i = 0; i < inputList.size(); i++) {
                Map<String, Object> item = inputList.get(i);
                double rightDistanceToMe = Double.valueOf(item.get(
                        "toMeDoubleDistance").toString());
                if (rightDistanceToMe < leftDistanceToMe) {
                    index = i;
                    leftDistanceToMe = rightDistanceToMe;
                    map = item;
                }
            }
            sortedList.add(map);
            inputList.remove(index);
        }
        inputList.addAll(sortedList);
    }

    void refreshBusList(int sortMode) {
        try {
            // Throws on an empty station list; the catch below then leaves the current rows
            // unchanged.
            String routeDirection = stationNames.elementAt(stationNames
                    .size() - 1);
            List<Map<String, Object>> inputList = new java.util.ArrayList<Map<String, Object>>();
            if (routeInfo != null) {
                int displayStartStation = Integer
                        .valueOf(selectedStationOrder).intValue() - 1;
                // The 0-based start stop is written back to routeInfo before the rows are built,
                // so the route summary in buildBusItem is computed from the selected station.
                routeInfo.setStartStop(String
                        .valueOf(displayStartStation));
                for (int i = 0; i < routeInfo.getStops().getStations().size(); i++) {
                    BusPosition si = routeInfo
                            .getStops().getStations().elementAt(i);
                    if (lockedBusNumbers != null && lockedBusNumbers.length > 0) {
                        if (AppUtil2.containsString(si.getComments(), lockedBusNumbers)) {
                            inputList.add(buildBusItem(si, routeDirection));
                        }
                    } else if (sortMode == 0
                            && si.getLevel() <= displayStartStation) {
                        inputList.add(buildBusItem(si, routeDirection));
                    } else if (sortMode == 1
                            && si.getLevel() > displayStartStation) {
                        inputList.add(buildBusItem(si, routeDirection));
                    } else if (sortMode == 2) {
                        inputList.add(buildBusItem(si, routeDirection));
                    }
                }
            }

            sortByStationDistance(inputList);

            // In off-bus mode the station ordering only settles ties, because the distance sort
            // runs afterwards.
            if (waitingOffGroup.getCheckedRadioButtonId() == R.id.rb_off_bus) {
                sortByDistanceToMe(inputList);
            }

            // The list is replaced rather than edited, then the adapter is told to redraw.
            busItems = inputList;
            busAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onRecordsLoaded(List<Map<String, Object>> records) {
        // Records arrive in station order, so row i maps to stationNames element i and station
        // order i + 1. Only the first row marked "1" is applied.
        if (stationPickState == 0) {
            for (int i = 0; i < records.size(); i++) {
                HashMap<String, Object> map = (HashMap<String, Object>) records
                        .get(i);
                if (map.get("itemselected").toString().equals("1")) {
                    stationNameView.setText(stationNames.elementAt(i));
                    selectedStationOrder = String.valueOf(i + 1);
                    routeInfo.setStartStop(String.valueOf(i));
                    updateDistanceSource(i);
                    refreshBusList(sortMode);
                    // The chosen station's name is broadcast so other screens can follow the new
                    // waiting station.
                    Intent intent = new Intent(AppUtil2.setWaitingStationAction);
                    intent.putExtra("WaitingStationName", stationNames.elementAt(i));
                    sendBroadcast(intent);
                    break;
                }
            }
        }
    }
}
