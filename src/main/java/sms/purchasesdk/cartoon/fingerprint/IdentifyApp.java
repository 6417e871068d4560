package sms.purchasesdk.cartoon.fingerprint;

/**
 * Stand-in for the SDK's native identity part, which is not in the tree: it decodes iap.xml's hidden
 * values and builds the order SMS text. This one decodes nothing and builds no order text; it only
 * keeps the order SMS sequence number.
 */
public final class IdentifyApp
{
  private static long dmsn = 0L;

  /** Decodes nothing: null. */
  public static String decryptPapaya(String value)
  {
    return null;
  }

  /** Builds no order text: null. */
  public static String SMSOrderContent(String time, String programId, String channelId, String payCode,
    String pkCode, String imsi, String imei, String spId, String channel, String checkCode, String dmsn,
    String originalTime)
  {
    return null;
  }

  /** Builds no order text: null. */
  public static String SMSTeleOrderContent(String time, String programId, String payCode, String channelId,
    String imei, String imsi, String originalTime, String programNumber, String tjId)
  {
    return null;
  }

  /** No order SMS is kept, so there is none to check. */
  public static void checkSMS(String a, String b, String c, String d, String e)
  {
  }

  /** No order SMS is kept. */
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
