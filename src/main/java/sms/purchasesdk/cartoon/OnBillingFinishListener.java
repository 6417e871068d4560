/*
 * Receives a billing result code and a map of order data, which may be null.
 */
package sms.purchasesdk.cartoon;

import java.util.HashMap;

public interface OnBillingFinishListener
{
  public abstract void onBillingFinish(int code, HashMap data);
}
