/*
 * Lets the user choose a station by typing, voice, history or the nearby and favorites panels. The
 * chosen text is then either opened directly as a route result or used for a place search with a
 * paged picker dialog. onCreate wires the listeners, picks the autocomplete adapter and shows one
 * of two panels. onStartupReady repeats the adapter and panel setup once startup data is ready.
 * searchInput is the shared end point reached from history picks, sub-activity results and
 * callbacks. Paging state for the place picker lives in static fields of PoiSearchActivity, which
 * startPoiSearch, searchInput and bindPoiButtons all read or reset.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusLineRecord;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.MyTextView;
import com.nordalix.mybus.defines.StyledDialog;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryManager;
import com.nordalix.mybus.history.HistorySelectorActivity1;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.PoiSearchActivity;

import java.util.ArrayList;
import java.util.Vector;

public class StationParamActivity extends BaseActivity implements com.nordalix.mybus.defines.HistoryListener {
  private View clearView = null;
  private Button searchButton = null;
  AutoCompleteTextView stationInput;
  private boolean oneKeySearch = false;
  private int inActivityGroup = 0;
  StationParamHandler sharedListener = new StationParamHandler(this, (byte) 0);
  private MyTextView historyText;
  ListView locationList = null;
  StyledDialog locationDialog;
  View locationView;
  StationParamPoiAdapter locationAdapter;
  Button okButton = null;
  Button cancelButton = null;
  /**
   * Static, so one dialog reference is shared by every instance and outlives it; each
   * startPoiSearch call replaces it.
   */
  static CustomDialogBuilder loadingDialog;
  private ListView suggestionList = null;
  StationParamBusStopAdapter listAdapter;
  private RadioGroup modeGroup;
  RadioButton firstRadio;
  RadioButton secondRadio;
  LinearLayout firstPanel;
  LinearLayout secondPanel;
  private View locationButton;
  ColorStateList selectedColor;
  ColorStateList normalColor;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView( R.layout.activity_station_param);
    
    // When the login check fails, setup stops here and every view field stays null, so nothing
    // below may be moved above this line.
    if (!AppUtil2.checkLoggedIn(this)) return;
    	
    // Pan mode shifts the window so the focused input stays visible above the soft keyboard
    // without resizing the layout.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    Intent intent = getIntent();
    // A value of 1 means the screen is hosted inside a group; further down it hides the loading
    // view and the footer.
    inActivityGroup = intent.getIntExtra("IsInActivityGroup", 0);
    stationInput = (AutoCompleteTextView) findViewById(R.id.autoText1);
    stationInput.setOnItemClickListener(new StationParamItemClickListener(this));
    
    stationInput.setOnFocusChangeListener(new StationParamFocusListener(this));
    
    stationInput.setOnClickListener(new StationParamDropdownClickListener(this));
   
    stationInput.setOnEditorActionListener(new StationParamEditorActionListener(this));
    
    clearView = findViewById(R.id.imageButton2);
    clearView.setOnClickListener(new StationParamMapSearchClickListener(this, (byte) 0));


    searchButton = (Button) findViewById(R.id.bt_sure22);
    searchButton.setOnClickListener(new StationParamRefreshClickListener(this, (byte) 0));


    // Until the station cache exists, the autocomplete uses a plain list of names; onStartupReady
    // later swaps in the cached adapter.
    if (AppUtil2.stationCache == null) {
      setupDefaultAdapter();
    } else {
      setupStationAdapter();
    }
    historyText = (MyTextView) findViewById(R.id.TextView5);
    historyText.setOnClickListener(new StationParamFillClickListener(this));
    oneKeySearch = intent.getBooleanExtra("OneKeySearch", false);
    // One-key mode needs a position. Without one, the user is asked whether to choose a station by
    // hand. With one, a wait dialog is shown and locating starts. onSpeechMessage acts only while
    // this flag is set.
    if (oneKeySearch) {
      if (MapSearchActivity.currentLocation == null) {
        new CustomDialogBuilder(this).setTitle("提示").setMessage("还未定位到您的位置，是否手动选站？")
            .setPositiveButton("是", new StationParamNoopClickListener(this))
            .setNegativeButton("否", new StationParamFinishClickListener(this)).create().show();
      }else{
    	  showRetryDialog(true, "正在读取数据，请稍等。。。");
    	  startLocating();
      }
    }  
    enableVoiceMenu();
    if (inActivityGroup == 1) {
      hideLoading();
      setFooterVisibility(View.GONE);
    }
    
    ((ImageView) findViewById(R.id.imageSearchVoice)).setOnClickListener(new StationParamPrimaryClickListener(this));
    
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    applyTallScreenLayout();

    historyList = (ListView) findViewById(R.id.listView1);
    // Fills the inherited history fields before setHistoryLongClick is called.
    selectedIndex = HistoryManager.HISTORY_STATION;
    setHistoryLongClick();

    locationButton = findViewById(R.id.locationButton);
    locationButton.setOnClickListener(new StationParamSecondaryClickListener(this));
    
    selectedColor = getResources().getColorStateList(R.color.boardDarkBrownColor);
    normalColor = getResources().getColorStateList(R.color.boardWhiteColor);
    
    modeGroup = (RadioGroup) findViewById(R.id.RadioGroup1);
    firstRadio = (RadioButton) findViewById(R.id.inputRadio1);
    secondRadio = (RadioButton) findViewById(R.id.nearbyRadio2);
    firstPanel = (LinearLayout) findViewById(R.id.panel1);
    secondPanel = (LinearLayout) findViewById(R.id.panel2);
   
    suggestionList = (ListView) findViewById(R.id.busStopList);
    firstRadio.setOnCheckedChangeListener(new StationParamFirstTabCheckedListener(this));
    secondRadio.setOnCheckedChangeListener(new StationParamSecondTabCheckedListener(this));
    
    listAdapter = new StationParamBusStopAdapter(this, this);
    suggestionList.setAdapter(listAdapter);
    // The tab bar appears only when favorites exist. Then mapZoomLevel 0 selects the first panel
    // and any other value selects the second. Without favorites, only the second panel shows and
    // the tabs are hidden.
    if (AppUtil2.favoriteStore.getItems().size() > 0){
    	modeGroup.setVisibility(View.VISIBLE);
        if (AppUtil2.mapZoomLevel == 0){
        	firstPanel.setVisibility(View.VISIBLE);
        	secondPanel.setVisibility(View.GONE);
        	firstRadio.setTextColor(selectedColor);
    	    secondRadio.setTextColor(normalColor);
        	firstRadio.setChecked(true);
        }else{
        	firstPanel.setVisibility(View.GONE);
        	secondPanel.setVisibility(View.VISIBLE);
        	firstRadio.setTextColor(normalColor);
    	    secondRadio.setTextColor(selectedColor);
        	secondRadio.setChecked(true); 	
        }
    }
    else{
    	firstPanel.setVisibility(View.GONE);
    	secondPanel.setVisibility(View.VISIBLE);
    	modeGroup.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    
    // History is reloaded on every resume, so entries added on other screens show up when the user
    // comes back.
    historyItems = HistorySelectorActivity1.loadHistoryItems(this, HistoryManager.HISTORY_STATION);
    HistorySelectorActivity1.fillHistoryList(this, historyItems, historyList);
    HistorySelectorActivity1.setHistoryListener(historyList, this);
  }

  @Override
  public final void onLoaded(HistoryItem item) {
    // A null item is ignored. Otherwise the text is filled in, the dropdown is closed so it does
    // not cover the screen, and the search runs at once.
    if (item != null) {
      stationInput.setText(item.getUrl());
      moveCursorToEnd(stationInput);
      stationInput.dismissDropDown();
      searchInput();
    }
  }

  @Override
  public final void onSpeechMessage(String paramString)
  {
    if (oneKeySearch)
    {
      // In one-key mode an empty message means no station was found nearby, so the user stays
      // here. Any other text opens that station's route result and closes this screen.
      if (paramString.equals(""))
      {
        Toast.makeText(this, "周边没有站点,请手动选站...", Toast.LENGTH_SHORT).show();
      }
      else
      {
        this.stationInput.setText(paramString);
        moveCursorToEnd(this.stationInput);
        AppUtil2.openRouteResult(this, paramString, true);
        finish();
      }
    }
  }

  @Override
  public final void onSpeechList(String stationName, Vector<BusLineRecord> lineList)
  {
    // Both a name and at least one line are required. For example, station "A" with two lines
    // shows "最近站点及线路:A(" followed by the names joined by joinLineNames and then ")".
    if ((!stationName.equals("")) && (lineList.size() > 0))
    {
      historyText.setVisibility(View.VISIBLE);
      String displaySpeechResult = AppUtil2.joinLineNames(lineList);
      historyText.setText("最近站点及线路:" + stationName + "(" + displaySpeechResult + ")");
    }
  }

  @Override
  public final void onStartupReady()
  {
    super.onStartupReady();

    setupStationAdapter();
    
    if (AppUtil2.favoriteStore.getItems().size() > 0){
    	modeGroup.setVisibility(View.VISIBLE);
        // Same panel choice as in onCreate, but keyed on searchRadius: 0 selects the first panel.
        if (AppUtil2.searchRadius == 0){
        	firstPanel.setVisibility(View.VISIBLE);
        	secondPanel.setVisibility(View.GONE);
        	firstRadio.setTextColor(selectedColor);
    	    secondRadio.setTextColor(normalColor);
        	firstRadio.setChecked(true);
        }else{
        	firstPanel.setVisibility(View.GONE);
        	secondPanel.setVisibility(View.VISIBLE);
        	firstRadio.setTextColor(normalColor);
    	    secondRadio.setTextColor(selectedColor);
        	secondRadio.setChecked(true); 	
        }
        // Refreshes the bus stop list only in the favorites branch, after startup data has
        // arrived.
        listAdapter.notifyDataSetChanged();
    }
    else{
    	firstPanel.setVisibility(View.GONE);
    	secondPanel.setVisibility(View.VISIBLE);
    	modeGroup.setVisibility(View.GONE);
    }
  }

  private void setupDefaultAdapter()
  {
    ArrayAdapter namesAdapter = new ArrayAdapter(this, R.layout.my_simple_dropdown_item_1line, AppUtil2.loadStationNames(this));
    
    this.stationInput.setAdapter(namesAdapter);
  }

  private void setupStationAdapter() {
    // Any exception while loading the cached adapter falls back to the plain list of names, so the
    // input always ends up with an adapter.
    try {
      stationInput.setAdapter(AppUtil2.getStationCache(this));
      findViewById(R.id.imageView3);
    } catch (Exception ex) {
      setupDefaultAdapter();
    }
  }

  /**
   * Stores the keyword in a static field, shows a cancelable loading dialog and runs the search on
   * a separate thread, so the UI thread is not blocked. Callers must reset the paging fields
   * first, as searchInput does.
   */
  void startPoiSearch(String paramString) {
    PoiSearchActivity.keyword = paramString;
    loadingDialog = new CustomDialogBuilder(this).setMessage(getResources().getString(R.string.loading2)).setPositiveButton(R.string.confirm, new StationParamFlagClickListener(this)).setCancelable(true);
    loadingDialog.show();
    PoiSearchThread searchThread = new PoiSearchThread(this, paramString);
    searchThread.start();
  }

  // Opens the place picker dialog with its paging buttons and result list.
  static void showPoiDialog(StationParamActivity activity, Context context) {
    // Any exception is swallowed, so a failure part-way leaves the fields assigned before it and
    // no adapter on the list.
    try {
      activity.locationView = LayoutInflater.from(activity).inflate(R.layout.want_to_listview, null);
      activity.locationDialog = new CustomDialogBuilder(context).setView(activity.locationView).setTitle("设置地点").setCancelable(true)
          .create();
      activity.locationDialog.show();
      activity.bindPoiButtons(activity.locationView);
      activity.locationList = (ListView) activity.locationView.findViewById(R.id.lv_want_to_listview);
      activity.locationAdapter = new StationParamPoiAdapter(activity, context);
      activity.locationList.setAdapter(activity.locationAdapter);
    } catch (Exception ex) {
    }
  }

  /**
   * okButton steps back a page and cancelButton steps forward, judged by the paging fields that
   * enable them below.
   */
  void bindPoiButtons(View paramView) {
    this.okButton = ((Button) paramView.findViewById(R.id.button3));
    this.cancelButton = ((Button) paramView.findViewById(R.id.button5));
    this.okButton.setOnClickListener(new StationParamPrevPageClickListener(this, (byte) 0));

    this.cancelButton.setOnClickListener(new StationParamSearchClickListener(this, (byte) 0));

    this.okButton.setVisibility(View.VISIBLE);

    // On page 0 there is nothing earlier, so the button is grayed and disabled; from page 1 onward
    // it is blue and clickable.
    if (PoiSearchActivity.searchPage > 0) {
      ColorStateList textColor = getResources().getColorStateList(R.color.boardBlueColor);
      this.okButton.setTextColor(textColor);
      this.okButton.setClickable(true);
      this.okButton.setEnabled(true);
    } else {
      ColorStateList textColor = getResources().getColorStateList(R.color.boardGrayColor);
      this.okButton.setTextColor(textColor);
      this.okButton.setClickable(false);
      this.okButton.setEnabled(false);
    }

    // While noMorePages is set, the forward button is grayed and disabled; otherwise it is blue
    // and active.
    if (PoiSearchActivity.noMorePages) {
      ColorStateList textColor = getResources().getColorStateList(R.color.boardGrayColor);
      this.cancelButton.setTextColor(textColor);
      this.cancelButton.setClickable(false);
      this.cancelButton.setEnabled(false);
    } else {
      ColorStateList textColor = getResources().getColorStateList(R.color.boardBlueColor);
      this.cancelButton.setTextColor(textColor);
      this.cancelButton.setClickable(true);
      this.cancelButton.setEnabled(true);
    }
  }

  final void searchInput() {
    // Trimming makes input of only spaces count as empty.
    String input = stationInput.getText().toString().trim();
    if (input.equals("")) {
      Toast.makeText(this, "请输入站点或地点", Toast.LENGTH_SHORT).show();
    } else {
      // Only a result of 2 opens the route result directly; every other value starts a fresh place
      // search.
      int matchType = AppUtil2.indexOfStationOrNeg(input, AppUtil2.loadStationNames(this));
      if (matchType == 2) {
         AppUtil2.openRouteResult(this, input, false);
      } else {
        // Resets paging to page 0 with an empty result list, so results from an earlier keyword
        // never mix into the new search.
        PoiSearchActivity.searchPage = 0;
        PoiSearchActivity.noMorePages = false;
        PoiSearchActivity.searchResults = new ArrayList();
        startPoiSearch(input);
      }
    }

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Codes are offsets from PADDING_SMALL. The base code fills the text and searches. +1 fills
    // the text and only closes the dropdown. +2 restores a history item and searches only when
    // Flag is 1.
    if (requestCode == DisplayDefaults.PADDING_SMALL) {
      switch (resultCode) {
      default:
        break;
      case RESULT_OK:
        Bundle extras = data.getExtras();
        String selectedText = extras.getString("TextSelected");

        this.stationInput.setText(selectedText);
        moveCursorToEnd(this.stationInput);
        searchInput();
      }
    } else if (requestCode == DisplayDefaults.PADDING_SMALL + 1) {
      switch (resultCode) {
      default:
        break;
      case RESULT_OK:
        Bundle extras = data.getExtras();
        String selectedText = extras.getString("TextSelected");

        this.stationInput.setText(selectedText);
        moveCursorToEnd(this.stationInput);
        this.stationInput.dismissDropDown();
      }
    } else if (requestCode == DisplayDefaults.PADDING_SMALL + 2) {
      switch (resultCode) {
      default:
        break;
      case RESULT_OK:
        Bundle extras = data.getExtras();
        // The history item arrives serialized as bytes and is rebuilt with fromBytes.
        HistoryItem historyItem = HistoryItem.fromBytes(extras.getByteArray("HistoryItem"));
        int flag = extras.getInt("Flag");

        this.stationInput.setText(historyItem.getUrl());
        moveCursorToEnd(this.stationInput);
        if (flag == 1) {
          searchInput();
        }
      }
    } else if (requestCode == DisplayDefaults.PADDING_SMALL + 1) {
      switch (resultCode) {
      default:
        break;
      case RESULT_OK:
        Bundle extras = data.getExtras();
        String selectedText = extras.getString("TextSelected");
        extras.getString("Lat");
        extras.getString("Lng");

        this.stationInput.setText(selectedText);
        moveCursorToEnd(this.stationInput);
      }
    }
    // Every result, handled or not, is also passed to the base class.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public final void onSpeechText(String paramString) {
    try {
      stationInput.setText(paramString);
      moveCursorToEnd(this.stationInput);
      // Shows the dropdown so the user can choose among stations matching the spoken text; any
      // exception is ignored.
      stationInput.showDropDown();
      super.onSpeechText(paramString);
    } catch (Exception e) {
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Item id 1 is the value onOptionsItemSelected checks for.
    menu.add(0, 1, 0, "小贴士");
    super.onCreateOptionsMenu(menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() == 1) {
      Intent intent = new Intent();
      // Texts and icons are parallel arrays of equal length, one icon for each text.
      String[] helpInfo = new String[3];
      helpInfo[0] = "可在站点输入框中，输入汉字，例如：'火车'，系统将自动弹出包含该输入的全部站点供选择";
      helpInfo[1] = "可在站点输入框中，输入拼音首字母，例如：'hc'，系统将自动弹出首拼音字母包含该输入的全部站点供选择";
      helpInfo[2] = "可长按某条历史查询记录将其删除";
      intent.putExtra("HelpInfo", helpInfo);
      int[] helpIcons = new int[3];
      helpIcons[0] = R.drawable.help_icon;
      helpIcons[1] = R.drawable.help_icon;
      helpIcons[2] = R.drawable.help_icon;
      intent.putExtra("HelpIcon", helpIcons);
      intent.setClass(this, GeneralHelpActivity.class);
      startActivity(intent);
    }
    return super.onOptionsItemSelected(menuItem);
  }
}
