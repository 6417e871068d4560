/*
 * Reacts to boot and connectivity broadcasts by starting DownloadService, and on a connectivity
 * change also shows network toasts while the app is in front. The static dataToastShown flag
 * carries state between broadcasts. A connected WIFI sets it, and the next change seen in the
 * foreground on a non-WIFI connection shows the data-network toast once and then clears it.
 */
package cn.quaveza.download;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.android.gifsep.network.NetworkUtils;
import com.android.gifsep.util.AppPrefs;

import java.util.List;

public class DownloadReceiver extends BroadcastReceiver {
	
	  private static boolean dataToastShown = false;
	  
	DownloadEnvironment environment = null;
	@Override
	public void onReceive(Context context, Intent intent)
	  {
	    if (intent == null)
	      return;
	    if (environment == null) {
	    	environment = new AndroidEnvironment(context);
	    }
	    String action = intent.getAction();

	    Logger.log("DownloadReceiver", "接收到下载广播:" + action, true);

	    if (action.equals("android.intent.action.BOOT_COMPLETED"))
	    	startDownloadService(context);
	    else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
	    {
	      // Only a connected network in the broadcast extra starts the service; a disconnect still
	      // reaches the toast logic below.
	      NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
	      if ((networkInfo != null) && (networkInfo.isConnected())) {
	        startDownloadService(context);
	      }

	      /**
	       * 应用在前台时：从WIFI切换到数据网络时提醒开启WIFI，网络未连接时提示检查网络
	       */
	      if (NetworkUtils.isWifiConnected(context)) {
	        dataToastShown = true;
	      }

	      boolean isForeGround = false;
      
	      
	      ActivityManager actManager = (ActivityManager) context.getSystemService("activity");
	      // Only the top task is read. The app counts as foreground when that task's top activity
	      // belongs to the listed package and is not the listed SmsMMsPop class.
	      List<ActivityManager.RunningTaskInfo> rtis = actManager.getRunningTasks(1);
	      ActivityManager.RunningTaskInfo rti = null;
	      if (rtis != null && rtis.size() > 0) {
              rti = rtis.get(0);
          }
          if ((rti != null) && ("com.android.gifsep".equals(rti.topActivity.getPackageName()))
                  && (!"com.android.gifsep.SmsMMsPop".equals(rti.topActivity.getClassName()))) {
              isForeGround = true;
          }

	      if (isForeGround) {

	    	  // 要保证网络没挂且其它网络在使用时才显示此信息。
	        if ((dataToastShown) && (NetworkUtils.isNetworkConnected(context)) && (!NetworkUtils.isWifiConnected(context))) {
	          // The preference only gates the toast; the flag is cleared either way, so the
	          // reminder is not repeated.
	          if (AppPrefs.isNetInfo(context)) {
	            Toast.makeText(context, "您正在使用数据网络，建议开启WIFI，体验更流畅", Toast.LENGTH_LONG).show();
	          }

	          dataToastShown = false;
	        }
	        else if ((!NetworkUtils.isNetworkConnected(context)) && (!NetworkUtils.isWifiConnected(context))
	                && (AppPrefs.isNetInfo(context))) {

	          Toast.makeText(context, "网络还没连接呢，请检查网络~", Toast.LENGTH_LONG).show();
	        }
	      }
	    
	    }
	  }

	  /**
	   * Each call only asks the system to start the service; there, startWatchdog ignores a
	   * watchdog that already exists.
	   */
	  private static void startDownloadService(Context context)
	  {
	    Intent intent = new Intent(context, DownloadService.class);
	    context.startService(intent);
	  }
}
