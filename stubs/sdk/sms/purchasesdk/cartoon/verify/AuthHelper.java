/*
 * Stand-in for the billing SDK's check of the app's billing config
 * (sms.purchasesdk.cartoon.verify.AuthHelper), which no registry serves: nothing verifies, so every
 * order is refused unpaid (1204).
 */
package sms.purchasesdk.cartoon.verify;

import sms.purchasesdk.cartoon.ResultMessages;
import sms.purchasesdk.cartoon.auth.AuthManager;

public final class AuthHelper
{
  public static String verifyIap(String iap)
  {
    return null;
  }

  public static boolean checkAuth(AuthManager authManager)
  {
    ResultMessages.setLastCode(1204);
    return false;
  }
}
