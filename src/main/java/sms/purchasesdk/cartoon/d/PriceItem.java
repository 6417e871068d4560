package sms.purchasesdk.cartoon.d;

/**
 * The value of one param of a pay code, e.g. "1.0元" for "支付金额:".
 */
public final class PriceItem
{
  public String value;
}
