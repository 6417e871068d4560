/*
 * Holds the static steps shared by init and order. prepare runs on the caller's thread until
 * initDone is set: it records package, device and SIM data, collects a fingerprint, loads and
 * verifies iap.xml, parses it into AppConfig and checks the network type. dispatchInit and
 * sendOrderResult run on the response thread and turn task results into callback calls or further
 * task-handler messages. loadAppInfo runs from TaskThread.handleInit on the task thread.
 */
package sms.purchasesdk.cartoon;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import sms.purchasesdk.cartoon.auth.AuthManager;
import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.util.AppPackage;
import sms.purchasesdk.cartoon.e.DebugLog;
import sms.purchasesdk.cartoon.util.DeviceInfo;
import sms.purchasesdk.cartoon.e.SimInfo;
import sms.purchasesdk.cartoon.fingerprint.FingerprintCollector;
import sms.purchasesdk.cartoon.fingerprint.IdentifyApp;
import sms.purchasesdk.cartoon.config.ResourceLoader;
import sms.purchasesdk.cartoon.verify.AuthHelper;

public class PurchaseInternal
{
  private static final String TAG = PurchaseInternal.class.getSimpleName();
  /**
   * Static latch: once true, prepare returns 0 at once without repeating any step.
   */
  private static boolean initDone = false;

  public static int prepare(Context context) {
    int retCode = 0;

    if (!initDone)
    {
      AppPackage.setPackageName(context.getPackageName());

      AppConfig.setDeviceId(DeviceInfo.getDeviceId());

      AppConfig.setSimReady(Boolean.valueOf(SimInfo.isSimReady(context)));

      FingerprintCollector.collect();

      String iap = ResourceLoader.loadIapXml();

      // Without iap.xml only the auth flag is set; control still reaches the network check below.
      if (iap == null)
      {
        AppConfig.setAuthRequired(Boolean.valueOf(true));

      }
      else
      {
        String signMsg = AuthHelper.verifyIap(iap);

        // A null or blank verification result marks auth as required and sets initDone with code
        // 0, skipping both the parse and the network check.
        if ((signMsg == null) || (signMsg.trim().length() <= 0))
        {
          AppConfig.setAuthRequired(Boolean.valueOf(true));

          initDone = true;
          return retCode;
        }

        AppConfig.setAuthRequired(Boolean.valueOf(false));

        retCode = parseIapXml(iap);
      }

      // Any network type other than 100002 replaces the parse result with 1225 and leaves initDone
      // false, so the next call repeats every step; otherwise initDone is set even if parseIapXml
      // returned 1200.
      if (SimInfo.getNetworkType() != 100002)
        retCode = 1225;
      else {
        initDone = true;
      }
    }
    return retCode;
  }

  private static int parseIapXml(String iapXml) {
    int retCode = 1200;

    int count = 0;

    // ProgramId adds 1 and channel adds 2, so one of each reaches 3 and success; for example a
    // file with only channel ends at 2 and returns 1200. Tel and Channelcode are stored but not
    // counted.
    int total = 3;
    try
    {
      XmlPullParser parser = XmlPullParserFactory.newInstance()
        .newPullParser();
      byte[] buf = iapXml.getBytes();
      ByteArrayInputStream input = new ByteArrayInputStream(buf);
      parser.setInput(input, "utf-8");

      // Events 2 and 1 are XmlPullParser START_TAG and END_DOCUMENT; text and end-tag events pass
      // through the switch unhandled.
      for (int event = parser.getEventType(); event != 1; event = parser.next())
      {
        switch (event) {
        case 2:
          String name = parser.getName();
          String aProgramId;
          if ("ProgramId".equals(name)) {
            aProgramId = parser.nextText();
            DebugLog.log(TAG, "aProgramId = " + aProgramId);
            AppConfig.setProgramId(IdentifyApp.decryptPapaya(aProgramId));
            DebugLog
              .log(TAG, 
              "aProgramId = " + 
              IdentifyApp.decryptPapaya(aProgramId));
            ++count;
          } else if ("channel".equals(name)) {
            String achannel = parser.nextText();
            DebugLog.log(TAG, "achannel = " + achannel);
            AppConfig.setChannel(achannel);
            count += 2;
          }
          else if ("Tel".equals(name)) {
            String atel = parser.nextText();
            DebugLog.log(TAG, "atel = " + atel);
            AppConfig.setTel(IdentifyApp.decryptPapaya(atel));
            DebugLog.log(TAG, "atel = " + IdentifyApp.decryptPapaya(atel));
          } else {
            // Any other tag name leaves the switch without reading its text.
            if (!("Channelcode".equals(name)))
              break;
            aProgramId = parser.nextText();
            DebugLog.log(TAG, 
              "aChannelcode = " + aProgramId);
            AppConfig.setChannelCode(IdentifyApp.decryptPapaya(aProgramId));
            DebugLog
              .log(TAG, 
              "aProgramId = " + 
              IdentifyApp.decryptPapaya(aProgramId));
          }

          break;
        }
      }

      // Reached only when parsing completes; an XmlPullParserException or IOException jumps past
      // it and leaves 1200.
      if (count == total)
        retCode = 0;
    }
    catch (XmlPullParserException e)
    {
      DebugLog.log(TAG, "failed to read iap.xml excepiton. ", e);
    } catch (IOException e) {
      DebugLog.log(TAG, "failed to read iap.xml. io excetion ", e);
    }

    return retCode;
  }

  /**
   * Handles response message what 0. In order state 2 it forwards the callback to the task handler
   * as what 2 with arg1 0, ignoring arg. In init state 0 it ends init with arg when auth is
   * required or the SIM is not ready, otherwise with 1000, so arg 1101 with a ready SIM and no
   * auth needed still gives 1000. Any other state does nothing.
   */
  public static void dispatchInit(Handler taskHandler, PurchaseCallback callback, int arg)
  {
    switch (AppConfig.requestState) {
    case 2:
      Message msg1 = taskHandler.obtainMessage();
      msg1.what = 2;
      msg1.obj = callback;
      msg1.arg1 = 0;
      msg1.sendToTarget();
      break;
    case 0:
      if ((AppConfig.isAuthRequired()) || (!(AppConfig.isSimReady())))
      {
        callback.finishInit(arg);
      } else {
        callback.finishInit(1000);
      }
      break;
    }
  }

  /**
   * Returns 1101 unless both appId and appKey are non-blank; then it stores them, refreshes SIM
   * readiness from the context and returns 1000, the only value handleInit treats as success.
   */
  public static int loadAppInfo(Context context) {
    int retCode = 1101;

    String appId = AppConfig.getAppId();
    String appKey = AppConfig.getAppKey();

    if ((appId == null) || (appId.trim().length() == 0))
      DebugLog.logWarn("PurchaseInternal", "appid is null");
    else if ((appKey == null) || 
      (appKey.trim().length() == 0)) {
      DebugLog.logWarn("PurchaseInternal", "appkey is null");
    } else {
      AppConfig.setAppCredentials(appId, appKey);

      AppConfig.setSimReady(Boolean.valueOf(SimInfo.isSimReady(context)));

      retCode = 1000;
    }

    return retCode;
  }

  /**
   * Handles response message what 2. Codes 1001 and 1214 both reach the listener as 1001 with
   * Paycode and TradeID; 1202 goes back to the task handler as what 2, arg1 1; every other code is
   * shown unchanged.
   */
  public static void sendOrderResult(Handler taskHandler, PurchaseCallback callback, int retCode)
  {
    Log.d("PurchaseInternal", "sendOrderResult:" + retCode);
    HashMap map = null;
    if ((1001 == retCode) || (1214 == retCode))
    {
      map = new HashMap();
      map.put("Paycode", AppConfig.getPayCode());
      map.put("TradeID", AppConfig.getTradeId());
      callback.showDialog(1001, map);
    }
    else if (retCode == 1202) {
      // handleOrderSuccess creates authManager before it posts 1202, so it is non-null when 1202
      // comes from there.
      AuthManager auth = TaskThread.getAuthManager();
      Bundle data = new Bundle();
      data.putInt("OrderCount", 1);
      data.putBoolean("multiSubs", auth.hasMultiSubs());

      Message msg = taskHandler.obtainMessage();
      msg.what = 2;
      msg.obj = callback;
      msg.arg1 = 1;
      msg.setData(data);
      msg.sendToTarget();
    } else {
      // An empty map when auth passed, otherwise null, so the listener's map argument may be null
      // on failure.
      map = TaskThread.isAuthed() ? new HashMap() : null;
      DebugLog.logWarn("PurchaseInternal", " order fail =" + retCode);
      callback.showDialog(retCode, map);
    }
  }
}
