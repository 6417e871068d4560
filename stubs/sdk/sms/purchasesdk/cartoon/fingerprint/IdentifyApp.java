/*
 * Stand-in for the billing SDK's identity part (sms.purchasesdk.cartoon.fingerprint.IdentifyApp),
 * a native library no registry serves: it decodes no iap.xml value, builds no order SMS and keeps
 * none; it keeps the order SMS sequence number.
 */
package sms.purchasesdk.cartoon.fingerprint;

public final class IdentifyApp
{
  private static long dmsn = 0L;

  public static String decryptPapaya(String value)
  {
    return null;
  }

  public static String SMSOrderContent(String time, String programId, String channelId, String payCode,
    String pkCode, String imsi, String imei, String spId, String channel, String checkCode, String dmsn,
    String originalTime)
  {
    return null;
  }

  public static String SMSTeleOrderContent(String time, String programId, String payCode, String channelId,
    String imei, String imsi, String originalTime, String programNumber, String tjId)
  {
    return null;
  }

  public static void checkSMS(String a, String b, String c, String d, String e)
  {
  }

  public static void saveSMS(String a, String b, String c, String d, String e)
  {
  }

  public static long getdmsn()
  {
    return dmsn;
  }

  public static void setdmsn(long n)
  {
    dmsn = n;
  }
}
