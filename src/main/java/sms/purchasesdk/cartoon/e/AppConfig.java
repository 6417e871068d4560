package sms.purchasesdk.cartoon.e;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import sms.purchasesdk.cartoon.a.TelecomInfo;
import sms.purchasesdk.cartoon.a.UnicomInfo;
import sms.purchasesdk.cartoon.sms.SMSReceiver;
import sms.purchasesdk.cartoon.util.AppPackage;

/**
 * The SDK's shared state: the app's ids, the values read from iap.xml, the SIM, the current
 * request and order, and the screen size the dialogs lay out against.
 */
public final class AppConfig
{
  /** Codes of the SMS results: 0 China Mobile, 2 China Unicom, which this SDK bills. */
  public static int operatorType = 2;
  /** The request in progress (0 init, 2 order), -1 for none. */
  public static int requestState = -1;
  public static String channelCode = "";
  public static TelecomInfo telecomInfo = null;
  public static UnicomInfo unicomInfo = null;
  public static int screenWidth = 480;
  public static int screenHeight = 800;
  public static float screenScale = 1.0F;

  static String imsi = "";
  static String simSerial = "";

  private static Context context;
  private static String appId;
  private static String appKey;
  private static String orderCode;
  private static String payCode;
  private static String programId;
  private static String channelId;
  private static String tel;
  private static String deviceId = "";
  private static String checkCode = "";
  private static String spId = "";
  private static String originalTime = "";
  private static String time = "";
  private static String tradeId = "";
  private static boolean authRequired = true;
  private static boolean simReady = false;

  public static void init(String id, String key, String code)
  {
    appId = id;
    appKey = key;
    orderCode = code;
  }

  public static void setAppCredentials(String id, String key)
  {
    appId = id;
    appKey = key;
  }

  public static synchronized boolean acquireRequest(int type)
  {
    if (requestState != -1)
      return false;
    requestState = type;
    return true;
  }

  public static synchronized void finishSession()
  {
    requestState = -1;
  }

  /**
   * Drops the message a late SMS result of an earlier request would otherwise answer.
   */
  public static void clearCallback()
  {
    SMSReceiver.setCallbackMessage(null);
  }

  /**
   * Starts a new order: its time, in seconds, and no trade id yet.
   */
  public static void resetOrder()
  {
    originalTime = String.valueOf(System.currentTimeMillis() / 1000L);
    time = encodeNumber(Long.parseLong(originalTime));
    tradeId = "";
  }

  /** Keeps the digits of s, e.g. "YOUR_APP_ID_42" gives "42". */
  public static String toNumberString(String s)
  {
    return (s == null) ? "" : s.replaceAll("[^0-9]", "");
  }

  public static String toBase36(long n)
  {
    return Long.toString(n, 36);
  }

  public static String encodeNumber(long n)
  {
    return toBase36(n);
  }

  public static String encodeTeleNumber(long n)
  {
    return toBase36(n);
  }

  public static String getTimestamp()
  {
    return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
  }

  public static Context getContext() { return context; }
  public static void setContext(Context c) { context = c; }
  public static String getAppId() { return appId; }
  public static String getAppKey() { return appKey; }
  public static String getOrderCode() { return orderCode; }
  public static void setOrderCode(String code) { orderCode = code; }
  public static String getPayCode() { return payCode; }
  public static void setPaycode(String code) { payCode = code; }
  public static void setUserData(String data) { }
  public static String getProgramId() { return programId; }
  public static void setProgramId(String id) { programId = id; }
  public static String getChannelId() { return channelId; }
  public static void setChannel(String id) { channelId = id; }
  public static void setChannelCode(String code) { channelCode = code; }
  /** The port the order SMS goes to: iap.xml's Tel. */
  public static String getSmsAddress() { return tel; }
  public static void setTel(String t) { tel = t; }
  public static String getImei() { return deviceId; }
  public static void setDeviceId(String id) { deviceId = id; }
  public static String getImsi() { return imsi; }
  public static String getSimSerial() { return simSerial; }
  public static String getCheckCode() { return checkCode; }
  public static void setCheckCode(String code) { checkCode = code; }
  public static String getPkCode() { return AppPackage.getPackageName(); }
  public static String getSpId() { return spId; }
  public static String getOriginalTime() { return originalTime; }
  public static String getTime() { return time; }
  public static String getTradeId() { return tradeId; }
  public static boolean isAuthRequired() { return authRequired; }
  public static void setAuthRequired(Boolean required) { authRequired = required.booleanValue(); }
  public static boolean isSimReady() { return simReady; }
  public static void setSimReady(Boolean ready) { simReady = ready.booleanValue(); }
  public static void setOrderPending(Boolean pending) { }
  public static void setResultCode(int code) { }
  public static void setStatus(int s) { }
  public static boolean isTestMode() { return false; }
  /** Sent order SMS are not kept, so the getSms* values below are only read when they are. */
  public static boolean isSaveSmsEnabled() { return false; }
  public static String getSmsAppId() { return appId; }
  public static String getSmsPayCode() { return payCode; }
  public static String getSmsOrderId() { return orderCode; }
  public static String getSmsChannelId() { return channelId; }
  public static String getSmsContent() { return ""; }
  /** In steps of 100 ms: 30 s. */
  public static int getSmsTimeout() { return 300; }
}
