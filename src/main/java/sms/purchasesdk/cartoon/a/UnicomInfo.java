package sms.purchasesdk.cartoon.a;

import java.util.ArrayList;

/**
 * The Unicom pay settings of iap_wo.xml.
 */
public final class UnicomInfo
{
  public String appId;
  public String cpCode;
  public String cpId;
  public String cpName;
  public String cpPhone;
  public String appName;
  public String backUrl;
  public String channelId;
  public String channelName;
  public String key;
  public ArrayList vacList;
}
