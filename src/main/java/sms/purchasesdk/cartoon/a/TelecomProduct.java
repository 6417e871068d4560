package sms.purchasesdk.cartoon.a;

/**
 * One TelPaycode of iap_tel.xml; money in yuan.
 */
public final class TelecomProduct
{
  public String payCodeName;
  public String money;
  public String telContent;
  public String telPort;
}
