/*
 * Loads a usage statistic through HttpRequestTask, with this activity as the PacketListener, and
 * shows it in a list. onData and onStatus store their input and post a runnable to the UI handler
 * only while the activity is visible. While it is stopped, they set a pending flag instead, and
 * onResume posts the deferred runnable. This way the list and the error display are never updated
 * on a stopped screen.
 */
package com.nordalix.mybus;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UseStatisticActivity extends BaseActivity implements PacketListener {
  private Handler uiHandler = new Handler();
  ListView statList = null;
  HttpRequestTask statLoader = null;
  CustomDialogBuilder loadingDialog = null;
  private UseStatisticAsyncTask refreshTask = null;
  int dataCount;
  byte[] dataBytes;
  /**
   * Starts true, so callbacks that arrive before the first onResume are deferred rather than
   * posted.
   */
  private boolean paused = true;
  private boolean dataPending = false;
  private boolean errorPending = false;

  Runnable dataUpdater = new UseStatisticLoadRunnable(this);
  Runnable errorUpdater = new UseStatisticErrorRunnable(this);

  /**
   * Static helper that lets the listener classes drop the dialog reference.
   */
  static void clearLoadingDialog(UseStatisticActivity activity) {
    activity.loadingDialog = null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    
    setContentView( R.layout.activity_station_selector);
    
    if (!AppUtil2.checkLoggedIn(this)) return;
    
    hideLoading();
    ((TextView) findViewById(R.id.TextView)).setText(getResources().getString(R.string.title_use_statistic));
    statList = (ListView) findViewById(R.id.listView1);
    statList.setOnItemClickListener(new UseStatisticItemClickListener(this));

    UseStatisticResponseProvider responseProvider = new UseStatisticResponseProvider(this);

    statLoader = new HttpRequestTask(AppUtil2.appPackage, 100, responseProvider, this);
    refreshTask = new UseStatisticAsyncTask(this);
    // Posting to the handler runs the task after onCreate returns, on the thread that created the
    // handler.
    uiHandler.post(refreshTask);
    // Not cancelable, so the user can leave it only through the confirm button.
    loadingDialog = new CustomDialogBuilder(this).setMessage(getResources().getString(R.string.loading2)).setPositiveButton(R.string.confirm, new UseStatisticDialogClickListener(this)).setCancelable(false).show();
  }

  // Builds the list rows showing score, level and the optional event note.
  static List buildScoreInfo(SummaryInfo info) {
    List list = new ArrayList<>();
    Map map = new HashMap<>();
    map.put("info", "谷粒分数：" + info.getCount() + "粒");
    list.add(map);
    Map levelMap = new HashMap<>();
    levelMap.put("info", "目前级别：" + info.getName());
    list.add(levelMap);
    // The note row is added only when a description exists. For example, count 120 and level "A"
    // give just two rows, "谷粒分数：120粒" and "目前级别：A".
    if (!info.getDescription().equals("")) {
      Map noteMap = new HashMap<>();
      noteMap.put("info", "活动说明：" + info.getDescription());
      list.add(noteMap);
    }
    return list;
  }

  @Override
  protected void onResume() {
    super.onResume();
    this.paused = false;
    if (this.dataPending) {
      this.dataPending = false;
      this.uiHandler.post(this.dataUpdater);
    }
    if (this.errorPending) {
      this.errorPending = false;
      this.uiHandler.post(this.errorUpdater);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // paused is set in onStop, not onPause, so callbacks that arrive between the two still post
    // directly.
    this.paused = true;
  }

  @Override
  public final void onData(int count, byte[] paramArrayOfByte) {
    // Stored before posting, so dataUpdater reads these fields. A second onData while stopped
    // overwrites them, and only the last result is shown.
    this.dataCount = count;
    this.dataBytes = paramArrayOfByte;
    if (!this.paused)
      this.uiHandler.post(this.dataUpdater);
    else
      this.dataPending = true;
  }

  @Override
  public final void onStatus(int paramInt) {
    // The status value is not stored; any status simply triggers errorUpdater, now or on the next
    // resume.
    if (!this.paused)
      this.uiHandler.post(this.errorUpdater);
    else
      this.errorPending = true;
  }
}
