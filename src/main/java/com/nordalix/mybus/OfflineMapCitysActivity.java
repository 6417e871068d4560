/*
 * Lists AMap offline map cities and drives their downloads, keeping one download running from the
 * click handlers and queuing the rest. The static cities list and cityStates map hold the shared
 * city objects and an app-side state for each city. OfflineMapManageActivity reads both, and
 * refreshView pushes every change to that tab through refreshFromCities. onCreate resets both
 * collections and posts loadCitiesTask to fill them. User clicks go through onCityClicked, SDK
 * reports through onDownloadStatus and onCheckUpdate, and startNextWaitingCity hands the next
 * queued city to DownloadHandler whenever a download finishes or the user pauses it.
 */
package com.nordalix.mybus;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineMapCitysActivity extends BaseActivity {
  /**
   * Read and written through static access by other classes. onCreate replaces it with an empty
   * list, and updateCityStates may swap entries for other OfflineMapCity objects with the same
   * name.
   */
  public static ArrayList<OfflineMapCity> cities;
  private EditText mKeywordsTxt;
  /**
   * Rows for the city list, rebuilt on each refreshView as maps with the keys buildCityItem fills.
   */
  List<Map<String, Object>> cityItems = new ArrayList();
  CityListAdapter cityAdapter;
  public TextView cityNameText;
  /**
   * City shown in the top action area. refreshView leaves this exact name out of the list below.
   */
  public String cityName = "";
  public ImageView cityIcon;
  public TextView sizeText;
  public TextView statusText;
  public ImageView actionButton;
  public View actionArea;
  public View secondaryArea;
  private View listContainer;
  public View bottomBar;
  ListView cityListView;
  private Handler handler5 = new Handler();
  /**
   * Receives messages from sendStateMessage: what is 0 for a new download and 1 for an update, and
   * obj is the city.
   */
  private DownloadHandler downloadHandler = new DownloadHandler(this);
  public String currentCity;
  // App-side states kept next to the SDK's own download state codes
  public static int STATE_DOWNLOADING = -2;
  public static int STATE_WAITING = -3;
  public static int STATE_UPDATE = -4;
  public static int STATE_WAITING_UPDATE = -5;
  /**
   * Maps each city object to an Integer state. getCityState parses the value's text, so a city
   * must have an entry before it is read; a lookup with no entry throws.
   */
  public static Map<OfflineMapCity, Object> cityStates;
  /**
   * Not assigned in this class; refreshView reaches the manage tab through it.
   */
  public OfflineMapActivity mapActivity;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_maps_offlinemapcity);
    // Without a login the rest of setup is skipped, so the views, collections and load task below
    // are never set up.
    if (!AppUtil2.checkLoggedIn(this)) {
      return;
    }
    this.currentCity = AppUtil2.stripUnderscoreSuffix(AppUtil2.cityCode);

    // 3 keeps the soft keyboard hidden when the screen opens.
    getWindow().setSoftInputMode(3);

    this.mKeywordsTxt = ((EditText)findViewById(R.id.input_edittext));
    this.mKeywordsTxt.addTextChangedListener(new SearchTextWatcher(this));
    this.actionArea = findViewById(R.id.layout_action);
    // 8 is View.GONE. The action area, list and bottom bar stay hidden until refreshView has rows
    // to show.
    this.actionArea.setVisibility(8);
    this.secondaryArea = findViewById(R.id.separate_action);
    this.listContainer = findViewById(R.id.toplist);
    this.listContainer.setVisibility(8);
    this.bottomBar = findViewById(R.id.bottomButtons);
    this.bottomBar.setVisibility(8);

    // Both static collections are reset before loadCitiesTask is posted, so code that runs before
    // the task fills them sees empty data rather than an earlier screen's cities.
    cities = new ArrayList();
    cityStates = new HashMap();
    this.handler5.post(this.loadCitiesTask);
    setFooterVisibility(8);
    MainTabHostActivity.offlineMapCitysActivity = this;
  }

  /**
   * Marks the city downloading, in both the SDK object and cityStates, only if downloadByCityName
   * returns normally, and then redraws. An AMapException gives a toast asking the user to check
   * the network and leaves the state unchanged.
   */
  static void downloadCityAndRefresh(OfflineMapCitysActivity activity, OfflineMapCity city) {
    try {
      MainTabHostActivity.offlineMapManager.downloadByCityName(city.getCity());
      city.setState(STATE_DOWNLOADING);
      setCityState(city, STATE_DOWNLOADING);
      activity.refreshView();
    }
    catch (AMapException e) {
      ToastUtils.showToast(activity, "下载失败，请检查网络");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void onDestroy() {
    super.onDestroy();
    try {
      for (int i = 0; (cities != null) && (i < cities.size()); i++) {
        OfflineMapCity city = cities.get(i);
        // Cities left mid-download (progress below 100) or still queued are set to 3, the state
        // pauseDownload uses, so a later screen shows them as paused. The manager is paused once
        // for each such city.
        if (((getCityState(city) == STATE_DOWNLOADING) && (city.getcompleteCode() < 100)) || (getCityState(city) == STATE_WAITING))
        {
          MainTabHostActivity.offlineMapManager.pause();
          city.setState(3);
          setCityState(city, 3);
          System.out.println("城市:" + city.getCity() + "状态改为等待下载");
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    System.gc();
  }

  public final void loadCitiesInBackground() {
    new Thread(new CityLoaderThread(this)).start();
  }

  /**
   * Copies SDK state onto the shared cities list. Each currentStates entry has its state copied
   * onto the city found by name. Each downloadingStates entry is set to 3 and takes the place of
   * the same-named object in cities. Only the objects' own state changes; cityStates is not
   * written.
   */
  public static void updateCityStates(List<OfflineMapCity> currentStates, ArrayList<OfflineMapCity> downloadingStates)
  {
    for (int i = 0; (currentStates != null) && (i < currentStates.size()); i++) {
      OfflineMapCity cacheCity = currentStates.get(i);
      OfflineMapCity newCity = findCityByName(cities, cacheCity.getCity());
      // The SDK answers the update check later, through onCheckUpdate.
      boolean hasUpdate = false;
      try {
        MainTabHostActivity.offlineMapManager.updateOfflineCityByName(cacheCity.getCity());
      }
      catch (AMapException e) {
        e.printStackTrace();
      }
      if (hasUpdate)
        newCity.setState(STATE_UPDATE);
      else {
        newCity.setState(cacheCity.getState());
      }
    }
    for (int i = 0; (downloadingStates != null) && (i < downloadingStates.size()); i++) {
      OfflineMapCity cacheCity = downloadingStates.get(i);
      System.out.println("正在下载的:" + cacheCity.getCity() + ":" + cacheCity.getState() + ":" + cacheCity.getcompleteCode());

      // Running downloads are recorded as 3, the state pauseDownload writes.
      cacheCity.setState(3);

      for (int j = 0; (cities != null) && (j < cities.size()); j++)
        if (cities.get(j).getCity().equals(cacheCity.getCity())) {
          System.out.println("找到并替换对象");
          // The SDK's object replaces the list entry, so later lookups by name return the object
          // that carries its progress.
          cities.set(j, cacheCity);
        }
    }
  }

  /**
   * Returns the name of the first city whose code equals code, with 市 appended when missing. With
   * no match or a null list the result is the empty string.
   */
  public static String getCityNameByCode(ArrayList<OfflineMapCity> currentStates, String code) {
    String cityName = "";
    for (int i = 0; (currentStates != null) && (i < currentStates.size()); i++) {
      String tempCode = currentStates.get(i).getCode();
      if ((tempCode != null) && (tempCode.equals(code))) {
        cityName = currentStates.get(i).getCity();
        if (!cityName.endsWith("市"))
          cityName = cityName + "市";
        break;
      }
    }
    return cityName;
  }

  /**
   * Deletes the city's data and resets it to state 0 with progress 0. buildCityItem shows that
   * state with its size and a start icon.
   */
  public static void removeCityData(OfflineMapCity city)
  {
    try {
      MainTabHostActivity.offlineMapManager.remove(city.getCity());
      city.setState(0);
      setCityState(city, 0);
      city.setCompleteCode(0);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  static void pauseCityDownload(OfflineMapCity city) {
    pauseDownload(city);
  }

  /**
   * The manager's pause takes no city argument, yet only the passed city is marked 3.
   * onCityClicked passes the city it found downloading.
   */
  private static void pauseDownload(OfflineMapCity city)
  {
    try {
      MainTabHostActivity.offlineMapManager.pause();
      city.setState(3);
      setCityState(city, 3);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unlike downloadCityAndRefresh, this does not redraw and only prints exceptions. onCityClicked
   * calls refreshView after it.
   */
  static void startDownload(OfflineMapCity city) {
    try {
      MainTabHostActivity.offlineMapManager.downloadByCityName(city.getCity());

      city.setState(STATE_DOWNLOADING);
      setCityState(city, STATE_DOWNLOADING);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The SDK's answer to an update check (OfflineMapDownloadListener.onCheckUpdate): a downloaded
   * city with newer data is marked STATE_UPDATE.
   */
  public static void onCheckUpdate(boolean hasNew, String cityName) {
    OfflineMapCity city = findCityByName(cities, cityName);
    if (hasNew && city != null) {
      city.setState(STATE_UPDATE);
      setCityState(city, STATE_UPDATE);
    }
  }

  public static void noOp()
  {
  }

  /**
   * Redraws the top area for cityName, rebuilds the list rows, then asks the manage tab to rebuild
   * its list. The top area repeats buildCityItem's state-to-label mapping directly on the views,
   * so a new state must be handled in both places.
   */
  final void refreshView()
  {
    String term = this.mKeywordsTxt.getText().toString().trim();

    this.cityIcon = ((ImageView)findViewById(R.id.image_city));
    this.cityNameText = ((TextView)findViewById(R.id.textview_cityname));
    this.cityNameText.setText(this.cityName);
    this.sizeText = ((TextView)findViewById(R.id.textview_size));
    this.statusText = ((TextView)findViewById(R.id.textview_text));
    this.actionButton = ((ImageView)findViewById(R.id.button_download));
    // Listeners are bound again on every refresh, replacing the previous ones.
    this.actionButton.setOnClickListener(new DownloadButtonClickListener(this));

    this.actionArea.setOnClickListener(new CityClickListener(this));
    this.actionArea.setOnLongClickListener(new CityLongClickListener(this));

    // findCityByName matches by prefix, so a cityName ending in 市 still finds the entry stored
    // without the suffix.
    OfflineMapCity currentCity = findCityByName(cities, this.cityName);
    this.sizeText.setText("");
    this.sizeText.setVisibility(8);
    this.statusText.setVisibility(0);
    // The colour is reset before the branches because only the STATE_UPDATE branch switches it to
    // changecolor.
    ColorStateList csl = getResources().getColorStateList(R.color.maincolor);
    this.statusText.setTextColor(csl);
    if (currentCity != null) {
      // A download at 100 percent is labelled as finished even before the SDK reports state 4.
      if (getCityState(currentCity) == STATE_DOWNLOADING)
      {
        if (currentCity.getcompleteCode() < 100) {
          this.statusText.setText("已完成:" + currentCity.getcompleteCode() + "%");

          this.actionButton.setVisibility(0);
          this.actionButton.setImageResource(R.drawable.stopdown);
        }
        else {
          this.statusText.setText("已下载");

          this.actionButton.setVisibility(8);
        }
      } else if (getCityState(currentCity) == 4) {
        this.statusText.setText("已下载");

        this.actionButton.setVisibility(8);
      } else if (getCityState(currentCity) == 3) {
        this.statusText.setText("下载已暂停");
        this.actionButton.setVisibility(0);
        this.actionButton.setImageResource(R.drawable.continuedown);
      } else if (getCityState(currentCity) == STATE_WAITING) {
        DecimalFormat showFloatFormat = new DecimalFormat("##0.00");
        // getSize is divided by 1048576 (2^20) and formatted as ##0.00. For example, 12345678
        // gives 11.77MB and 524288 gives 0.50MB.
        String dataSize = showFloatFormat.format(currentCity.getSize() / 1048576.0F) + "MB";
        this.sizeText.setText(dataSize);
        this.sizeText.setVisibility(0);
        this.statusText.setText("等待下载...");

        this.actionButton.setVisibility(0);
        this.actionButton.setImageResource(R.drawable.startdown);
      } else if (getCityState(currentCity) == STATE_WAITING_UPDATE) {
        DecimalFormat showFloatFormat = new DecimalFormat("##0.00");
        String dataSize = showFloatFormat.format(currentCity.getSize() / 1048576.0F) + "MB";
        this.sizeText.setText(dataSize);
        this.sizeText.setVisibility(0);
        this.statusText.setText("等待更新...");

        this.actionButton.setVisibility(0);
        this.actionButton.setImageResource(R.drawable.updatedown);
      }
      else if (getCityState(currentCity) == 1) {
        this.statusText.setText("正在解压...");

        this.actionButton.setVisibility(8);
      } else if (getCityState(currentCity) == 0) {
        DecimalFormat showFloatFormat = new DecimalFormat("##0.00");
        String dataSize = showFloatFormat.format(currentCity.getSize() / 1048576.0F) + "MB";
        this.sizeText.setText(dataSize);
        this.sizeText.setVisibility(0);
        this.statusText.setVisibility(8);

        this.actionButton.setVisibility(0);
        this.actionButton.setImageResource(R.drawable.startdown);
      } else if (getCityState(currentCity) == STATE_UPDATE) {
        DecimalFormat showFloatFormat = new DecimalFormat("##0.00");
        String dataSize = showFloatFormat.format(currentCity.getSize() / 1048576.0F) + "MB";
        this.sizeText.setText(dataSize);
        this.sizeText.setVisibility(0);
        this.statusText.setText(getResources().getString(R.string.update_tips));
        ColorStateList xcsl = getResources().getColorStateList(R.color.changecolor);
        this.statusText.setTextColor(xcsl);
        this.actionButton.setVisibility(0);
        this.actionButton.setImageResource(R.drawable.updatedown);
      }

    }
    else
    {
      // No city matches cityName, so the top area is hidden.
      this.actionArea.setVisibility(8);
      this.secondaryArea.setVisibility(8);
      this.statusText.setText("无离线地图可下载");
      this.actionButton.setVisibility(8);
    }
    term = term.trim();

    // Province names are matched against the search text by substring. An empty term keeps every
    // province, and cityName is skipped because it already sits in the top area.
    String[] arrProvinces = getResources().getStringArray(R.array.provinces);
    List newCityItems = new ArrayList();
    for (int i = 0; i < arrProvinces.length; i++) {
      if (arrProvinces[i].equals(this.cityName))
        continue;
      if ((term.equals("")) || (arrProvinces[i].contains(term))) {
        OfflineMapCity city = findCityByName(cities, arrProvinces[i]);
        if (city != null) {
          Map cityItem = buildCityItem(city);
          if (cityItem != null)
            newCityItems.add(cityItem);
        }
      }
    }
    // Cities of the current province are added through SelectCityActivity.addCitiesOfProvince only
    // when there is no search term.
    if ((term.equals("")) && (this.cityName != null)) {
      SelectCityActivity.addCitiesOfProvince(this.cityName, newCityItems);
    }
    // The field is replaced, not changed in place, before the adapter is notified.
    this.cityItems = newCityItems;
    this.cityAdapter.notifyDataSetChanged();
    if (this.cityItems.size() > 0) {
      this.listContainer.setVisibility(0);
      this.bottomBar.setVisibility(0);
    } else {
      this.listContainer.setVisibility(8);
      this.bottomBar.setVisibility(8);
    }
    try {
      // The manage tab is looked up by its id in the parent's LocalActivityManager. If mapActivity
      // is null or that tab does not exist yet, the exception is printed and the tab is not
      // refreshed.
      OfflineMapManageActivity activity = (OfflineMapManageActivity)this.mapActivity.getLocalActivityManager().getActivity("OfflineMapManageActivity");
      activity.refreshFromCities();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the first city in list order whose name is a prefix of cityName, or null for a null
   * list or no match. cityName must not be null. A short name that prefixes a longer one wins if
   * it comes first.
   */
  public static OfflineMapCity findCityByName(List<OfflineMapCity> cityList, String cityName) {
    if (cityList != null) {
      for (int i = 0; i < cityList.size(); i++) {
        if (cityName.startsWith(cityList.get(i).getCity())) {
          return cityList.get(i);
        }
      }
    }
    return null;
  }

  public static int getCityState(OfflineMapCity city) {
    return Integer.parseInt(cityStates.get(city).toString());
  }

  private static void setCityState(OfflineMapCity city, int state) {
    cityStates.put(city, Integer.valueOf(state));
  }

  /**
   * Acts on the city's app-side state. State 4 asks to delete the data. States 0 and STATE_UPDATE
   * start at once through DownloadHandler, or join the queue as STATE_WAITING or
   * STATE_WAITING_UPDATE while another city downloads. State 3 pauses any running city and resumes
   * this one. A queued city leaves the queue, and a downloading city is paused so the next queued
   * city starts. States 5 and 2 are ignored.
   */
  public final void onCityClicked(OfflineMapCity cityInfo)
  {
    int currentSate = getCityState(cityInfo);
    System.out.println("点击了:" + cityInfo.getCity() + ":" + currentSate);
    if (currentSate == 4)
    {
      showDeleteDialog(cityInfo);
    }
    else if (currentSate == 0) {
      if (findCityByState(STATE_DOWNLOADING) != null) {
        cityInfo.setState(STATE_WAITING);
        setCityState(cityInfo, STATE_WAITING);

        refreshView();
      }
      else {
        sendStateMessage(cityInfo, 0);
      }
    }
    else if (currentSate == STATE_UPDATE) {
      if (findCityByState(STATE_DOWNLOADING) != null) {
        cityInfo.setState(STATE_WAITING_UPDATE);
        setCityState(cityInfo, STATE_WAITING_UPDATE);

        refreshView();
      }
      else {
        sendStateMessage(cityInfo, 1);
      }
    }
    else if (currentSate == 3) {
      OfflineMapCity downLoadingCity = findCityByState(STATE_DOWNLOADING);
      if (downLoadingCity != null) {
        pauseDownload(downLoadingCity);
      }

      // Resuming calls the manager directly instead of going through DownloadHandler.
      startDownload(cityInfo);
      refreshView();
    }
    else if ((currentSate != 5) && (currentSate != 2)) {
      if (currentSate == STATE_WAITING) {
        cityInfo.setState(0);
        setCityState(cityInfo, 0);

        refreshView();
      } else if (currentSate == STATE_WAITING_UPDATE) {
        // Leaving the update queue returns the city to 4, not to STATE_UPDATE.
        cityInfo.setState(4);
        setCityState(cityInfo, 4);
        refreshView();
      } else if (currentSate == STATE_DOWNLOADING) {
        pauseDownload(cityInfo);
        startNextWaitingCity();

        refreshView();
      }
    }
  }

  /**
   * Any STATE_WAITING city starts before any STATE_WAITING_UPDATE city, and each kind is taken in
   * list order.
   */
  public final void startNextWaitingCity() {
    OfflineMapCity waitingCity = findCityByState(STATE_WAITING);
    if (waitingCity != null) {
      sendStateMessage(waitingCity, 0);
    } else {
      waitingCity = findCityByState(STATE_WAITING_UPDATE);
      if (waitingCity != null)
        sendStateMessage(waitingCity, 1);
    }
  }

  /**
   * A null city sends nothing.
   */
  private void sendStateMessage(OfflineMapCity city, int state) {
    if (city != null) {
      Message message = new Message();
      message.what = state;
      message.obj = city;
      this.downloadHandler.sendMessage(message);
    }
  }

  /**
   * Returns the first city in list order with the given app-side state, or null.
   */
  public static OfflineMapCity findCityByState(int state) {
    OfflineMapCity findCity = null;
    for (int i = 0; (cities != null) && (i < cities.size()); i++) {
      OfflineMapCity currentIndexCity = cities.get(i);
      if (getCityState(currentIndexCity) == state) {
        findCity = currentIndexCity;
        break;
      }
    }
    return findCity;
  }

  /**
   * The dialog appears only for states 4, STATE_UPDATE, 3 and STATE_DOWNLOADING. For any other
   * state showText stays empty and nothing is shown.
   */
  public final void showDeleteDialog(final OfflineMapCity cityInfo)
  {
    String cityName = cityInfo.getCity();
    if (!cityName.endsWith("市")) {
      cityName = cityName + "市";
    }
    String showText = "";
    if ((getCityState(cityInfo) == 4) || (getCityState(cityInfo) == STATE_UPDATE)) {
      showText = "删除已下载的 " + cityName + " 离线地图吗？";
    } else if (getCityState(cityInfo) == 3)
    {
      showText = "删除暂停下载的 " + cityName + " 离线地图吗？";
    } else if (getCityState(cityInfo) == STATE_DOWNLOADING)
    {
      showText = "删除正在下载的 " + cityName + " 离线地图吗？";
    }if (!showText.equals("")) {
      CustomDialogBuilder builder = new CustomDialogBuilder(this);
      builder.setMessage(showText).setPositiveButton("是", new ConfirmDeleteListener(this, cityInfo))
        .setNegativeButton("否", new CancelDeleteListener(this))
        .create().show();
    }
  }

  /**
   * Builds one row map. CityName gets 市 appended when missing. datasize in MB is set only for 0,
   * the two waiting states and STATE_UPDATE. downloaded_tips holds the status label and
   * download_icon the action image. download_icon is null where no action applies and is left
   * unset for states such as 2 and 5.
   */
  public final Map<String, Object> buildCityItem(OfflineMapCity cityInfo) {
    String cityName = cityInfo.getCity();
    if (!cityName.endsWith("市")) {
      cityName = cityName + "市";
    }
    Map cityItem = new HashMap();
    cityItem.put("cityicon", Integer.valueOf(R.drawable.locator));
    cityItem.put("CityName", cityName);
    cityItem.put("datasize", "");
    cityItem.put("downloaded_tips", "");

    if (getCityState(cityInfo) == STATE_DOWNLOADING) {
      if (cityInfo.getcompleteCode() < 100) {
        cityItem.put("downloaded_tips", "已完成:" + cityInfo.getcompleteCode() + "%");

        cityItem.put("download_icon", Integer.valueOf(R.drawable.stopdown));
      } else {
        cityItem.put("downloaded_tips", "已下载");

        cityItem.put("download_icon", null);
      }
    } else if (getCityState(cityInfo) == 4) {
      cityItem.put("downloaded_tips", "已下载");

      cityItem.put("download_icon", null);
    } else if (getCityState(cityInfo) == 3) {
      cityItem.put("downloaded_tips", "下载已暂停");
      cityItem.put("download_icon", Integer.valueOf(R.drawable.continuedown));
    } else if (getCityState(cityInfo) == STATE_WAITING) {
      DecimalFormat showFloatFormat = new DecimalFormat("##0.00");
      String dataSize = showFloatFormat.format(cityInfo.getSize() / 1048576.0F) + "MB";
      cityItem.put("datasize", dataSize);
      cityItem.put("downloaded_tips", "等待下载...");

      cityItem.put("download_icon", Integer.valueOf(R.drawable.startdown));
    } else if (getCityState(cityInfo) == STATE_WAITING_UPDATE) {
      DecimalFormat showFloatFormat = new DecimalFormat("##0.00");
      String dataSize = showFloatFormat.format(cityInfo.getSize() / 1048576.0F) + "MB";
      cityItem.put("datasize", dataSize);
      cityItem.put("downloaded_tips", "等待更新...");

      cityItem.put("download_icon", Integer.valueOf(R.drawable.updatedown));
    } else if (getCityState(cityInfo) == 1) {
      cityItem.put("downloaded_tips", "正在解压...");

      cityItem.put("download_icon", null);
    } else if (getCityState(cityInfo) == 0) {
      DecimalFormat showFloatFormat = new DecimalFormat("##0.00");
      String dataSize = showFloatFormat.format(cityInfo.getSize() / 1048576.0F) + "MB";
      cityItem.put("datasize", dataSize);
      cityItem.put("downloaded_tips", "");

      cityItem.put("download_icon", Integer.valueOf(R.drawable.startdown));
    } else if (getCityState(cityInfo) == STATE_UPDATE) {
      DecimalFormat showFloatFormat = new DecimalFormat("##0.00");
      String dataSize = showFloatFormat.format(cityInfo.getSize() / 1048576.0F) + "MB";
      cityItem.put("datasize", dataSize);
      cityItem.put("downloaded_tips", getResources().getString(R.string.update_tips));
      cityItem.put("download_icon", Integer.valueOf(R.drawable.updatedown));
    }
    return cityItem;
  }

  /**
   * cityListView is not assigned in this class, so it must be set before either binder runs.
   */
  static void bindCityItemClickListener(OfflineMapCitysActivity activity) {
    activity.cityListView.setOnItemClickListener(new CityListItemClickListener(activity));
  }

  static void bindCityItemLongClickListener(OfflineMapCitysActivity activity) {
    activity.cityListView.setOnItemLongClickListener(new CityListItemLongClickListener(activity));
  }

  /**
   * Handles an SDK progress report. Code 0 becomes STATE_DOWNLOADING with code stored as the
   * percentage. Codes 1 and 4 are kept as they are, and 4 also saves code and starts the next
   * queued city. Codes 5, 2 and -1 only show a toast, and 3 is only recorded. Every call ends in
   * refreshView.
   */
  public final void onDownloadStatus(int state, int code, String cityName)
  {
    if (cityName == null)
      return;
    OfflineMapCity cityActivating = findCityByName(cities, cityName);
    // This runs before the null checks below, so a name with no match stores the state under a
    // null key.
    setCityState(cityActivating, state);
    switch (state) {
    case 5:
      Toast.makeText(this, "停止下载", 8000).show();
      break;
    case 2:
      Toast.makeText(this, "正在等待", 8000).show();
      break;
    case 0:
      if (cityActivating != null) {
        cityActivating.setState(STATE_DOWNLOADING);
        setCityState(cityActivating, STATE_DOWNLOADING);
        cityActivating.setCompleteCode(code);
      }
      break;
    case -1:
      Toast.makeText(this, "下载错误", 8000).show();
      break;
    case 1:
      if (cityActivating != null) {
        cityActivating.setState(1);
        setCityState(cityActivating, 1);
      }
      break;
    case 4:
      if (cityActivating != null) {
        cityActivating.setState(4);
        setCityState(cityActivating, 4);
        cityActivating.setCompleteCode(code);

        startNextWaitingCity();
      }
      break;
    case 3:
    }

    System.out.println("onDownload状态:" + state + ":" + code + ":" + cityName);
    refreshView();
  }

  /**
   * Created with the instance, so it exists before onCreate posts it.
   */
  Runnable loadCitiesTask = new CityLoadTask(this);
}
