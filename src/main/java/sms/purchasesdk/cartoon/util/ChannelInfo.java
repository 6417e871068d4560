package sms.purchasesdk.cartoon.util;

import sms.purchasesdk.cartoon.e.AppConfig;

public final class ChannelInfo
{
  /**
   * The app's sales channel, as iap.xml gives it.
   */
  public static String getChannel()
  {
    return AppConfig.getChannelId();
  }
}
