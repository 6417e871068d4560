package com.nordalix.mybus;

import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.LineInfoList;
import com.nordalix.mybus.defines.Remark;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.defines.StationInfo2;
import com.nordalix.mybus.defines.StationList;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

/**
 * Runs on the UI thread after a request finishes and applies the response for the request type in
 * activity.requestType. Types 44, 145 and 152 fill the station list; type 26 fills the map.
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
    try
    {
      // set once the station names have been split from the response
      int i = 0;
      this.activity.dismissProgressDialog();
      RTimeActivity.prepareRefresh(this.activity);
      // Types other than 44, 145, 152 and 26 only dismiss the dialog and prepare the refresh;
      // nothing else happens for them.
      if ((this.activity.requestType != 44) && (this.activity.requestType != 145) && (this.activity.requestType != 152))
      {
        if ((this.activity.requestType == 26) && (!this.activity.ignoreResult))
        {
          if ((this.activity.responseData != null) && (this.activity.responseData.length != 0))
          {
            // A non-empty response replaces the map's station points. An empty one resets
            // currentRecord and only shows a toast.
            MapSearchActivity.stationPoints = StationList.parse(this.activity.responseData).getStations();
            RTimeActivity.showStationsOnMap(this.activity, this.activity.mapStations);
          }
          else
          {
            MapSearchActivity.currentRecord = new SettingsRecord();
            Toast.makeText(this.activity, "没有读取到站点经纬度信息", 8000).show();
          }
          // Markers are rebuilt even when no coordinates arrived, so old markers never stay next
          // to a reset record.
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
        // retryCount only grows on automatic refreshes entered from "zhanpai". A manual request
        // restarts the count, which limits the empty-response retries further down.
        if (this.activity.autoRefresh)
        {
          if (RTimeActivity.entrySource.equals("zhanpai"))
          {
            this.activity.retryCount = this.activity.retryCount + 1;
          }
        }
        else
        {
          this.activity.retryCount = 0;
        }
        if ((this.activity.responseData != null) && (this.activity.responseData.length != 0))
        {
          RTimeActivity.onResponseReceived(this.activity);
          if (this.activity.requestType == 44)
          {
            this.activity.directionRequery = false;
            // Type 44 returns a plain station text rather than a line list, so it takes the
            // station names straight from it and skips the line parsing.
            RTimeActivity.stationsText = Remark.parse(this.activity.responseData).getContent();
            this.activity.stationNames = AppUtil2.split(RTimeActivity.stationsText, DisplayDefaults.EMPTY_PLACEHOLDER);
            i = 1;
          }
          else
          {
            LineInfoList lineInfoList = LineInfoList.parse(this.activity.responseData);
            int found;
            if (lineInfoList.getItems().size() > 0)
            {
              // Only the first line in the list is used; any further items are ignored.
              RTimeActivity.currentLine = (LineInfo) lineInfoList.getItems().elementAt(0);
              AppUtil2.prepareStops(RTimeActivity.currentLine.getStops().getStations());
              // An empty phone field leaves stationsText and the map points from the previous
              // response unchanged.
              if (!RTimeActivity.currentLine.getPhone().equals(""))
              {
                RTimeActivity.stationsText = RTimeActivity.currentLine.getPhone();
                MapSearchActivity.stationPoints = RTimeActivity.toStationPoints(RTimeActivity.currentLine);
              }
              // On a direction re-query the station names must come from stationsText. If that
              // text is empty, the result counts as not found.
              if (this.activity.directionRequery)
              {
                if ((RTimeActivity.stationsText != null) && (!RTimeActivity.stationsText.equals("")))
                {
                  this.activity.stationNames = AppUtil2.split(RTimeActivity.stationsText, DisplayDefaults.EMPTY_PLACEHOLDER);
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
            // found == 0 means no usable line or no station text for the re-queried direction. The
            // activity closes with an error toast.
            if (found == 0)
            {
              if (this.activity.directionRequery)
                Toast.makeText(this.activity, "没有该线路方向站点数据", 0).show();
              else
                Toast.makeText(this.activity, "读取数据失败", 0).show();
              this.activity.finishWithResult(true);
              return;
            }
            // After a direction re-query of type 152, lineRecord is rebuilt from the returned
            // line. The target station's 1-based position goes into the remark. For example, index
            // 4 is stored as "5".
            if ((this.activity.directionRequery) && (this.activity.requestType == 152))
            {
              RTimeActivity.lineRecord = new SettingsRecord();
              RTimeActivity.lineRecord.setCode(RTimeActivity.currentLine.getLineCode().trim());
              RTimeActivity.lineRecord.setPhone(RTimeActivity.currentLine.getLineName());
              int stationIndex;
              if (!this.activity.targetStation.equalsIgnoreCase(""))
                stationIndex = RTimeActivity.indexOfStation(this.activity.targetStation, this.activity.stationNames);
              else
                stationIndex = -1;
              // If the target is empty or not on the line, the last station is used. The remark
              // then holds the station count, so it stays 1-based.
              if (stationIndex != -1)
              {
                RTimeActivity.lineRecord.setAddress(this.activity.targetStation);
                RTimeActivity.lineRecord.setRemark(String.valueOf(++stationIndex));
              }
              else
              {
                RTimeActivity.lineRecord.setAddress(this.activity.stationNames.elementAt(this.activity.stationNames.size() - 1).trim());
                RTimeActivity.lineRecord.setRemark(String.valueOf(this.activity.stationNames.size()));
              }
            }
            if ((this.activity.directionRequery) && (!RTimeActivity.currentLine.getPhone().equals("")))
              MapSearchActivity.currentRecord = MapSearchActivity.copyRecord(RTimeActivity.lineRecord);
            // The flag is cleared before the direction check, so the next line can set it again
            // for exactly one further query.
            this.activity.directionRequery = false;
            // the returned line runs in another direction than the requested one: query again
            if ((this.activity.requestType == 152) && (!RTimeActivity.currentLine.getLineName().equals(RTimeActivity.lineRecord.getPhone())))
            {
              this.activity.directionRequery = true;
              this.activity.targetStation = RTimeActivity.lineRecord.getAddress();
              RTimeActivity.lineRecord.setPhone(RTimeActivity.currentLine.getLineName());
              this.activity.startLoading();
              this.activity.handler.post(this.activity.queryTask);
              return;
            }
          }
          ((TextView) this.activity.findViewById(2131363082)).setText("线路：" + RTimeActivity.lineRecord.getCode());
          RTimeActivity.tipText = this.activity.getResources().getString(2131428155);
          String currentStation = RTimeActivity.lineRecord.getAddress();
          // Station checks run only when station names were freshly split in this pass (i set to
          // 1).
          if (i != 0)
            try
            {
              int position = RTimeActivity.locateStation(this.activity, this.activity.stationNames);
              // -1 means the station could not be found at all, and the screen is left with an
              // error dialog. 0 means the line does not pass the station, but the list is still
              // built.
              if (position == -1)
              {
                if (this.activity.savedQuery)
                {
                  RTimeActivity.showErrorDialog(this.activity, this.activity.getResources().getString(2131428162), false, true);
                  return;
                }
                RTimeActivity.showErrorDialog(this.activity, "可能是由于站点或线路变更，导致查询无效", false, true);
                return;
              }
              if (position == 0)
              {
                String lastStation = this.activity.stationNames.elementAt(this.activity.stationNames.size() - 1);
                // The text after the first '.' of the last station entry is the terminus name. If
                // there is no '.', indexOf gives -1 and the whole string is used.
                String message = "开往" + lastStation.substring(lastStation.indexOf(".") + 1) + "方向的" + RTimeActivity.lineRecord.getCode() + "不经过" + currentStation;
                RTimeActivity.showErrorDialog(this.activity, message, true, false);
              }
            }
            catch (Exception e)
            {
              String lastStation = this.activity.stationNames.elementAt(this.activity.stationNames.size() - 1);
              String message = "开往" + lastStation.substring(lastStation.indexOf(".") + 1) + "方向的" + RTimeActivity.lineRecord.getCode() + "不经过" + currentStation;
              RTimeActivity.showErrorDialog(this.activity, message, true, true);
              return;
            }
          // A non-empty realtimeTarget is replaced by the comments of the line's first stop,
          // unless keepTarget asks to keep it.
          if ((!RTimeActivity.realtimeTarget.equals("")) && (!this.activity.keepTarget))
            RTimeActivity.realtimeTarget = ((StationInfo2) RTimeActivity.currentLine.getStops().getStations().elementAt(0)).getComments();
          RTimeActivity.updateLineInfo(this.activity, RTimeActivity.currentLine);
          this.activity.stationItems = RTimeActivity.buildStationItems(this.activity, this.activity.stationNames, RTimeActivity.currentLine);
          this.activity.stationAdapter.notifyDataSetChanged();
          // The list is rebuilt before scheduling the next refresh, so scrollToStation sees the
          // new items.
          RTimeActivity.scheduleRefresh(this.activity);
          RTimeActivity.scrollToStation(this.activity);
        }
        else if ((this.activity.autoRefresh) && (this.activity.retryCount < 3))
        {
          RTimeActivity.scheduleRefresh(this.activity);
        }
        else
        {
          this.activity.retryCount = 0;
          if (RTimeActivity.realtimeTarget.equals(""))
            Toast.makeText(this.activity, "没有" + RTimeActivity.lineRecord.getCode() + "的站点数据", 0).show();
          else
            Toast.makeText(this.activity, "没有" + RTimeActivity.realtimeTarget + "的实时数据", 0).show();
          this.activity.finishWithResult(true);
        }
      }
    }
    catch (Exception e)
    {
      this.activity.finishWithResult(true);
    }
  }
}
