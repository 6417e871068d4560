package sms.purchasesdk.cartoon.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.e.DebugLog;

public final class DeviceInfo
{
  /**
   * The IMEI, or "" when the phone does not give it.
   */
  public static String getDeviceId()
  {
    String deviceId = null;
    try
    {
      TelephonyManager tm = (TelephonyManager) AppConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
      deviceId = tm.getDeviceId();
    }
    catch (SecurityException e)
    {
      DebugLog.logWarn("DeviceInfo", "no permission to read the IMEI: " + e);
    }
    return (deviceId == null) ? "" : deviceId;
  }
}
