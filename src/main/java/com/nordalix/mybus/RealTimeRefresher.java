/*
 * Reads the bytes in activity.pendingData by activity.pendingType and updates the board's shared
 * state, much of it static on RTimeActivity. Type 44 yields station names as text, while 145 and
 * 152 yield a line list whose first line fills routeInfo, busLine and passedStations; a 152 answer
 * for another direction triggers a second query. The names are then bound, the list items are
 * rebuilt, the next refresh is scheduled and the line is broadcast. Empty data is retried while
 * auto-refresh is on and failCount is below 3, and otherwise closes the screen, as does any
 * exception.
 */
package com.nordalix.mybus;

import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.LineInfoList;
import com.nordalix.mybus.defines.Remark;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.defines.BusPosition;
import com.nordalix.mybus.defines.StationList;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

/**
 * Runs on the UI thread after a request finishes and applies the response for the request type in
 * activity.pendingType. Types 44, 145 and 152 fill the station list; type 26 fills the map.
 */
final class RealTimeRefresher implements Runnable
{
  final RTimeActivity activity;

  RealTimeRefresher(RTimeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    // Any exception below, from parsing, an empty stationNames or a null busLine, lands in the
    // outer catch and closes the screen.
    try
    {
      // set once the station names have been split from the response
      int i = 0;
      // The request's dialog is closed first, whatever the outcome.
      this.activity.dismissDialog();
      this.activity.startRefreshAnimation();
      if ((this.activity.pendingType != 44) && (this.activity.pendingType != 145) && (this.activity.pendingType != 152))
      {
        // Other types do nothing, and type 26 is applied only while dialogDismissed is false.
        if ((this.activity.pendingType == 26) && (!this.activity.dialogDismissed))
        {
          // Non-empty data becomes the map's station points before the map is opened near
          // targetStationOrder.
          if ((this.activity.pendingData != null) && (this.activity.pendingData.length != 0))
          {
            MapSearchActivity.stationPoints = StationList.fromBytes(this.activity.pendingData).getStations();
            this.activity.openStationNearby(this.activity.targetStationOrder);
          }
          else
          {
            MapSearchActivity.currentRecord = new SettingsRecord();
            Toast.makeText(this.activity, "没有读取到站点经纬度信息", 8000).show();
          }
          // Markers are reloaded whether or not coordinates arrived, so the overlay matches the
          // current stationPoints.
          if (this.activity.stationOverlay != null)
          {
            this.activity.stationOverlay.clearMarkers();
            this.activity.stationOverlay.loadMarkers();
            RTimeActivity.refreshMap(this.activity);
          }
        }
      }
      else
      {
        // failCount rises by one per auto-refresh answer on the zhanpai page and drops to 0 on any
        // non-automatic one. Only the empty-data branch at the end reads it.
        if (this.activity.autoRefresh)
        {
          if (RTimeActivity.pageMode.equals("zhanpai"))
          {
            this.activity.failCount = this.activity.failCount + 1;
          }
        }
        else
        {
          this.activity.failCount = 0;
        }
        if ((this.activity.pendingData != null) && (this.activity.pendingData.length != 0))
        {
          this.activity.checkBackgroundReminder();
          if (this.activity.pendingType == 44)
          {
            // Type 44 ends any direction re-query in progress and takes its names straight from
            // the remark text.
            this.activity.directionRequery = false;
            RTimeActivity.passedStations = Remark.fromBytes(this.activity.pendingData).getContent();
            this.activity.stationNames = AppUtil2.splitTrimmed(RTimeActivity.passedStations, DisplayDefaults.EMPTY_PLACEHOLDER);
            i = 1;
          }
          else
          {
            // Only the first line of the list is used, and its stops are sorted in place before
            // any name is read.
            LineInfoList lineInfoList = LineInfoList.fromBytes(this.activity.pendingData);
            int found;
            if (lineInfoList.getItems().size() > 0)
            {
              RTimeActivity.routeInfo = lineInfoList.getItems().elementAt(0);
              AppUtil2.sortStationsByDistance(RTimeActivity.routeInfo.getStops().getStations());
              // An empty phone field leaves passedStations and the map points from the previous
              // response unchanged.
              if (!RTimeActivity.routeInfo.getPhone().equals(""))
              {
                RTimeActivity.passedStations = RTimeActivity.routeInfo.getPhone();
                MapSearchActivity.stationPoints = RTimeActivity.parseStationPoints(RTimeActivity.routeInfo);
              }
              // On a direction re-query, or when the board was opened without the line's stations,
              // the station names must come from passedStations. If that text is empty, the result
              // counts as not found.
              if ((this.activity.directionRequery) || (this.activity.stationNames.isEmpty()))
              {
                if ((RTimeActivity.passedStations != null) && (!RTimeActivity.passedStations.equals("")))
                {
                  this.activity.stationNames = AppUtil2.splitTrimmed(RTimeActivity.passedStations, DisplayDefaults.EMPTY_PLACEHOLDER);
                  i = 1;
                  found = 1;
                }
                else
                {
                  found = 0;
                }
              }
              else
              {
                found = 1;
              }
            }
            else
            {
              found = 0;
            }
            // The toast tells a failed direction re-query apart from a plain read failure, and
            // both close the screen.
            if (found == 0)
            {
              if (this.activity.directionRequery)
                Toast.makeText(this.activity, "没有该线路方向站点数据", Toast.LENGTH_SHORT).show();
              else
                Toast.makeText(this.activity, "读取数据失败", Toast.LENGTH_SHORT).show();
              this.activity.finishWithResult(true);
              return;
            }
            // After a direction re-query of type 152, or on the first answer to a bus number,
            // busLine is built from the returned line. The target station's 1-based position goes
            // into the remark. For example, index 4 is stored as "5".
            if (((this.activity.directionRequery) || (RTimeActivity.busLine == null)) && (this.activity.pendingType == 152))
            {
              RTimeActivity.busLine = new SettingsRecord();
              RTimeActivity.busLine.setCode(RTimeActivity.routeInfo.getLineCode().trim());
              RTimeActivity.busLine.setPhone(RTimeActivity.routeInfo.getLineName());
              int stationIndex;
              // An empty targetStation skips the lookup, so the line's last station becomes the
              // target.
              if (!this.activity.targetStation.equalsIgnoreCase(""))
                stationIndex = RTimeActivity.indexOfIgnoreCase(this.activity.targetStation, this.activity.stationNames);
              else
                stationIndex = -1;
              // When no match is found, the last name is stored trimmed with the name count as
              // remark. For example, 12 names give remark "12", which is the last stop's 1-based
              // position. If stationNames is empty here, elementAt throws and the outer catch
              // finishes.
              if (stationIndex != -1)
              {
                RTimeActivity.busLine.setAddress(this.activity.targetStation);
                RTimeActivity.busLine.setRemark(String.valueOf(++stationIndex));
              }
              else
              {
                RTimeActivity.busLine.setAddress(this.activity.stationNames.elementAt(this.activity.stationNames.size() - 1).trim());
                RTimeActivity.busLine.setRemark(String.valueOf(this.activity.stationNames.size()));
              }
            }
            // After a re-query whose line carried station text, the map search record gets a copy
            // of the rebuilt busLine.
            if ((this.activity.directionRequery) && (!RTimeActivity.routeInfo.getPhone().equals("")))
              MapSearchActivity.currentRecord = MapSearchActivity.copyRecord(RTimeActivity.busLine);
            this.activity.directionRequery = false;
            // the returned line runs in another direction than the requested one: query again
            if ((this.activity.pendingType == 152) && (!RTimeActivity.routeInfo.getLineName().equals(RTimeActivity.busLine.getPhone())))
            {
              // The re-query targets busLine's stored station and adopts the returned line name.
              // On a following 152 answer directionRequery is true, so busLine is rebuilt from
              // that line and the name check passes. This pass ends after posting refreshTask8.
              this.activity.directionRequery = true;
              this.activity.targetStation = RTimeActivity.busLine.getAddress();
              RTimeActivity.busLine.setPhone(RTimeActivity.routeInfo.getLineName());
              this.activity.requestBusQuery();
              this.activity.uiHandler.post(this.activity.refreshTask8);
              return;
            }
          }
          ((TextView) this.activity.findViewById(R.id.rtime_router)).setText("线路：" + RTimeActivity.busLine.getCode());
          // The arrival text is reset to the noinfo string before new data is shown.
          RTimeActivity.currentArrivalText = this.activity.getResources().getString(R.string.noinfo);
          String currentStation = RTimeActivity.busLine.getAddress();
          // Binding runs only when names were split during this pass.
          if (i != 0)
            try
            {
              // A result of -1 ends the pass with a dialog, and its text depends on
              // fromCollection. A result of 0 shows a notice but carries on. The direction is the
              // part of the last name after its first "."; for "18.Abc" it is "Abc", and without a
              // "." indexOf gives -1, so the whole name is used.
              int position = this.activity.bindStationsFromNames(this.activity.stationNames);
              if (position == -1)
              {
                if (this.activity.fromCollection)
                {
                  this.activity.showConditionalDialog(this.activity.getResources().getString(R.string.linefav_invalidation), false, true);
                  return;
                }
                this.activity.showConditionalDialog("可能是由于站点或线路变更，导致查询无效", false, true);
                return;
              }
              if (position == 0)
              {
                String lastStation = this.activity.stationNames.elementAt(this.activity.stationNames.size() - 1);
                String message = "开往" + lastStation.substring(lastStation.indexOf(".") + 1) + "方向的" + RTimeActivity.busLine.getCode() + "不经过" + currentStation;
                this.activity.showConditionalDialog(message, true, false);
              }
            }
            catch (Exception e)
            {
              // If binding throws, the same notice is shown with the third flag true, and the list
              // is left without an update.
              String lastStation = this.activity.stationNames.elementAt(this.activity.stationNames.size() - 1);
              String message = "开往" + lastStation.substring(lastStation.indexOf(".") + 1) + "方向的" + RTimeActivity.busLine.getCode() + "不经过" + currentStation;
              this.activity.showConditionalDialog(message, true, true);
              return;
            }
          // A non-empty lockedBusNumber is replaced by the comments of the line's first stop,
          // unless lockFromResult asks to keep it.
          if ((!RTimeActivity.lockedBusNumber.equals("")) && (!this.activity.lockFromResult))
            RTimeActivity.lockedBusNumber = RTimeActivity.routeInfo.getStops().getStations().elementAt(0).getComments();
          // stationItems is rebuilt before notifyDataSetChanged, because the adapter reads the
          // field live.
          this.activity.updateDisplay(RTimeActivity.routeInfo);
          this.activity.stationItems = this.activity.buildStationItems(this.activity.stationNames, RTimeActivity.routeInfo);
          this.activity.stationAdapter.notifyDataSetChanged();
          // The list is rebuilt before the next refresh is scheduled and the line is broadcast to
          // the detail screen.
          this.activity.restartQuery(true);
          this.activity.broadcastRouteInfo();
        }
        else if ((this.activity.autoRefresh) && (this.activity.failCount < 3))
        {
          // Empty data during auto-refresh with fewer than 3 counted failures only schedules
          // another round and shows no message.
          this.activity.restartQuery(true);
        }
        else
        {
          // Otherwise the counter is cleared, and the toast names the line code, or the locked bus
          // number when one is set, before the screen closes.
          this.activity.failCount = 0;
          if (RTimeActivity.lockedBusNumber.equals(""))
            Toast.makeText(this.activity, "没有" + RTimeActivity.busLine.getCode() + "的站点数据", Toast.LENGTH_SHORT).show();
          else
            Toast.makeText(this.activity, "没有" + RTimeActivity.lockedBusNumber + "的实时数据", Toast.LENGTH_SHORT).show();
          this.activity.finishWithResult(true);
        }
      }
    }
    catch (Exception e)
    {
      // Parse and binding errors close the screen the same way as a failed read.
      this.activity.finishWithResult(true);
    }
  }
}
