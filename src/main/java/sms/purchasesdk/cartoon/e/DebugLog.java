package sms.purchasesdk.cartoon.e;

import android.util.Log;

/**
 * The SDK's log. Silent until init, which PurchaseSdk.initApp calls.
 */
public final class DebugLog
{
  private static boolean enabled = false;

  public static void init()
  {
    enabled = true;
  }

  public static void log(String tag, String msg)
  {
    if (enabled)
      Log.d(tag, msg);
  }

  public static void log(String tag, String msg, Throwable e)
  {
    if (enabled)
      Log.d(tag, msg, e);
  }

  public static void debug(String tag, String msg)
  {
    log(tag, msg);
  }

  public static void logWarn(String tag, String msg)
  {
    if (enabled)
      Log.w(tag, msg);
  }

  public static void error(String tag, String msg)
  {
    if (enabled)
      Log.e(tag, msg);
  }
}
