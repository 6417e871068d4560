package sms.purchasesdk.cartoon.a;

/**
 * One VacPaycode of iap_wo.xml; money in cents.
 */
public final class UnicomVacInfo
{
  public String vacCode;
  public String props;
  public String money;
  public String vacMode;
}
