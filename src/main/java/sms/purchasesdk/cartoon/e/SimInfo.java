package sms.purchasesdk.cartoon.e;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM card's operator, read from its MCC and MNC: 100001 China Mobile, 100002 China Unicom,
 * 100003 China Telecom, 0 none or other. isSimReady also keeps the IMSI and SIM serial in AppConfig.
 */
public final class SimInfo
{
  private static int networkType = 0;

  public static boolean isSimReady(Context context)
  {
    networkType = 0;
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY)
      return false;

    String operator = tm.getSimOperator();
    if (operator == null)
      operator = "";
    if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007"))
      networkType = 100001;
    else if (operator.startsWith("46001"))
      networkType = 100002;
    else if (operator.startsWith("46003") || operator.startsWith("20404"))
      networkType = 100003;

    try
    {
      AppConfig.imsi = tm.getSubscriberId();
      AppConfig.simSerial = tm.getSimSerialNumber();
    }
    catch (SecurityException e)
    {
      DebugLog.logWarn("SimInfo", "no permission to read the SIM: " + e);
    }
    return true;
  }

  public static int getNetworkType()
  {
    return networkType;
  }
}
