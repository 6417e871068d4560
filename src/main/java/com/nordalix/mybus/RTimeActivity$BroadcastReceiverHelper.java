/*
 * Turns in-app broadcasts into actions on one RTimeActivity: reversing direction, picking a
 * waiting station, locking or unlocking a bus number, and refreshing the alert summary label. The
 * activity creates one instance per action and calls registerAction on each, so this single
 * onReceive dispatches on the action string. Most branches first write the activity's static route
 * state (passedStations, lockedBusNumber, busLine, routeInfo, waitingStationLabel). They then call
 * back into the activity to rebuild the station list, reload data or re-broadcast. The activity's
 * onDestroy unregisters every instance.
 */
package com.nordalix.mybus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryManager;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.utils.SettingAlertPopup;

import java.util.Vector;

public class RTimeActivity$BroadcastReceiverHelper extends BroadcastReceiver
{
    /**
     * Used only by registerAction to register this receiver; inside onReceive the parameter of the
     * same name shadows it.
     */
    Context context = null;

    /**
     * Every branch of onReceive reads or drives this one activity instance, so a receiver never
     * acts on a different activity than the one that registered it.
     */
    final RTimeActivity outerActivity;
    
    public RTimeActivity$BroadcastReceiverHelper(RTimeActivity rtimeactivity, Context c)
    {
        super();
    	outerActivity = rtimeactivity;
        context = c;
    }
    
    /**
     * Each call registers this receiver for one action name. The activity gives each of its six
     * instances a different action, so each instance handles only that action even though
     * onReceive knows all of them.
     */
    public final void registerAction(String actionName)
    {
        IntentFilter filterComplete = new IntentFilter();
            
        filterComplete.addAction(actionName);
        
        // 只收本应用发出的广播（Android 13 起须声明）
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filterComplete, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filterComplete);
        }
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        /*
         *  处理换向广播，切换方向。然后重新查询实时站牌信息
         */
        if (intent.getAction().equals(AppUtil2.fanXiangMapAction))
        {
        	 // switchDirection starts a new RTimeActivity for the opposite direction and finishes
        	 // this one, so nothing further is done with the current screen.
        	 outerActivity.switchDirection(true);
        }
        /*
         * 站牌选择的时候改变等车站。
         */
        else if (intent.getAction().equals(AppUtil2.setWaitingStationAction))
        {
            try
            {
                // The station name comes from the sender; the route's own list is rebuilt from the
                // shared passedStations string so the index matches what the list shows.
                String stationName = intent.getStringExtra("WaitingStationName");
                
                Vector<String> passedStationsVector = AppUtil2.splitTrimmed(RTimeActivity.passedStations,
                        DisplayDefaults.EMPTY_PLACEHOLDER);
                
                // The match ignores case, and -1 means not found, which the range check below
                // turns into a no-op. Example: list [A, B, C] and extra "b" give order 1.
                int stationOrder = RTimeActivity.indexOfIgnoreCase(stationName, passedStationsVector);
                
                if (stationOrder >= 0 && stationOrder < passedStationsVector.size())
                {
                    // selectStation stores the name and the 1-based order in busLine and redraws
                    // the summary. The items are then rebuilt so counts and the nearest-station
                    // mark match the new choice, and only after that is the adapter told the data
                    // changed.
                    outerActivity.selectStation(stationOrder,true);
                    
                    outerActivity.stationItems = outerActivity.buildStationItems(passedStationsVector,
                            RTimeActivity.routeInfo);
                    outerActivity.stationAdapter.notifyDataSetChanged();
                    
                    // The OK broadcast is sent only after a station was actually selected.
                    BroadcastSender sender = new BroadcastSender(outerActivity);
                    sender.broadcast(AppUtil2.setWaitingStationOkAction);
                }
            }
            catch (Exception e)
            {
                
            }
        }
        /*
         * 切换车号锁定/取消锁定
         */
        else if (intent.getAction().equals(AppUtil2.lockOrChangeGuiAction))
        {
            // An empty lockedBusNumber means no bus is locked, so this action toggles. With no
            // lock it opens the lock picker; with a lock it clears it and reloads.
            if (RTimeActivity.lockedBusNumber.equals(""))
            {
            	outerActivity.lockBus(null);
            }
            else
            {
            	outerActivity.unlockBus();
            }
        }
        /*
         * 设置车号
         */
        else if (intent.getAction().equals(AppUtil2.lockBusNumberAction))
        {
            // All three extras are optional, and each is applied only when present.
            String busNumber = intent.getStringExtra("LockBusNumber");
            String tempStr = intent.getStringExtra("WaitingOrOff");
            String stationOrderStr = intent.getStringExtra("SelectedStationOrder");
            
            if (busNumber != null)
            {
                RTimeActivity.lockedBusNumber = busNumber;
                
                // Only a non-empty number is saved and added to bus-number history; an empty
                // string clears the lock without a history entry.
                if (busNumber != null && !RTimeActivity.lockedBusNumber.equals(""))
                {
                    AppUtil2.saveBusNumber(outerActivity, RTimeActivity.lockedBusNumber);
                    
                    HistoryItem hist = new HistoryItem();
                    hist.setUrl(RTimeActivity.lockedBusNumber);
                    HistoryManager.addHistory(outerActivity,hist,HistoryManager.HISTORY_BUSNUMBER);
                }
            }
            
            if (tempStr != null)
            {
                RTimeActivity.waitingStationLabel = tempStr;
            }
            if (stationOrderStr != null)
            {
                // The extra holds a 1-based order, and busLine's remark holds the current waiting
                // station's 1-based order. Both are converted to 0-based before comparing, and
                // selection is skipped when they are equal. Example: extra "5" gives index 4; if
                // remark is "5", nothing changes.
                int tmp = Integer.parseInt(stationOrderStr) - 1;
                if (tmp != Integer.parseInt(RTimeActivity.busLine.getRemark()) - 1)
                {
                    outerActivity.selectStation(tmp,true);
                }
            }
            
            // After the extras are applied, the lock button and label are updated and a query
            // matching the new lock state is started. Both alert keys are reset to "-1" so the
            // next bus in range can alert again, and the current route info is re-broadcast.
            outerActivity.updateLockButton();
            
            outerActivity.reloadData();
            
            RTimeActivity.lastAlertTarget = "-1";
            MapSearchActivity.lastAlertStation = "-1";
            
            outerActivity.broadcastRouteInfo();
        }
        /*
         * 广告的更新，此处不处理
         */
        else if (intent.getAction().equals(AppUtil2.guangGaoReadAction))
        {
        }
        /*
         * 定时配置信息发生变化
         */
        else if (intent.getAction().equals(AppUtil2.alertTypeAction))
        {
            // 当定时配置文件发生变化时，改变页面右上角显示的定时配置字符串
            outerActivity.timeLabel.setText(SettingAlertPopup.alertSummary());
        }
        
    }
}
