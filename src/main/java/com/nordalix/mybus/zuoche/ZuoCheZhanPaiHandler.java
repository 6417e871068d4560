/*
 * Handler that advances the ZuoCheZhanPai screen each time message 1 arrives: it counts one more
 * passed station, rebuilds the station list and scrolls to the lastReached row. When the count
 * reaches the static ZuoCheJiangLiActivity.stationCount it starts an AlarmTask, opens jiangliUrl
 * or the voucher screen, stops watching and finishes. Before that point it starts an AlarmTask and
 * updates the tip with the stations left. RTimeActivity.alertTask and alarmActive are shared
 * static state that keep a second alarm from starting while one is live.
 */
package com.nordalix.mybus.zuoche;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nordalix.mybus.RTimeActivity;
import com.nordalix.mybus.defines.AlarmTask;
import com.nordalix.mybus.defines.TitleTicker;
import com.nordalix.mybus.utils.AppUtils;
import com.nordalix.mybus.utils.SettingAlertPopup;

final class ZuoCheZhanPaiHandler extends Handler {

    final ZuoCheZhanPaiActivity activity;

    ZuoCheZhanPaiHandler(ZuoCheZhanPaiActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.passedCount++;
            // A fresh adapter is built over the same stations vector so the list redraws from its
            // current contents.
            activity.adapter = new ZuoCheZhanPaiStationAdapter(
                    activity, activity.stations);
            activity.stationList.setListAdapter(
                    activity.adapter);
            activity.stationList.setSelection(activity.lastReached);

            // passedCount grows by one per message and equality is tested, so this branch runs on
            // the message that makes passedCount equal stationCount.
            if (activity.passedCount == ZuoCheJiangLiActivity.stationCount) {
                // A new AlarmTask starts only if none exists or the last one was cancelled, and no
                // alarm is active; alert type 3 is passed as 2 and other types unchanged.
                if ((RTimeActivity.alertTask == null
                        || RTimeActivity.alertTask.isCancelled())
                        && !RTimeActivity.alarmActive) {
                    RTimeActivity.alertTask = new AlarmTask(
                            activity,
                            (SettingAlertPopup.alertType == 3) ? 2 : SettingAlertPopup.alertType);
                    RTimeActivity.alertTask.execute();
                }

                if (activity.jiangliUrl != null && !activity.jiangliUrl.equals("")) {
                	TitleTicker.openUrl(activity, activity.jiangliUrl);
                } else {
	                Intent intent = new Intent(activity, ZuoCheDianZiQuanActivity.class);
	                intent.putExtra("line_name", activity.busLine.getName());
	                activity.startActivity(intent);
                }
                ZuoCheZhanPaiActivity.stopWatching(activity);
                activity.finish();
            } else {
                // Stations before the last always use alert type 2, whatever
                // SettingAlertPopup.alertType holds.
                if ((RTimeActivity.alertTask == null
                        || RTimeActivity.alertTask.isCancelled())
                        && !RTimeActivity.alarmActive) {
                    RTimeActivity.alertTask = new AlarmTask(
                            activity,
                            2);
                    RTimeActivity.alertTask.execute();
                }

				// Stations left are stationCount minus passedCount, spelled out by
				// AppUtils.toChineseNumber; with stationCount 5 and passedCount 3 the tip names 2
				// stations.
				String tString = "亲，惊喜正在路上狂奔而来，准备迎接吧！就在下"
		            + AppUtils.toChineseNumber(ZuoCheJiangLiActivity.stationCount - activity.passedCount) + "站！";
				activity.tipView.setText(tString);
            }
            break;
        default:
            break;
        }
    }
}
