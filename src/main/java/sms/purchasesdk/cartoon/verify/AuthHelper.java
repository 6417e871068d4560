package sms.purchasesdk.cartoon.verify;

import sms.purchasesdk.cartoon.ResultMessages;
import sms.purchasesdk.cartoon.auth.AuthManager;
import sms.purchasesdk.cartoon.e.DebugLog;

/**
 * Stand-in for the SDK's check of the app's billing config. The real check verifies iap.xml's
 * signature and decodes its values, with a key and a decoder (IdentifyApp.decryptPapaya) that are
 * not in the tree. Without them nothing is verified and the check refuses: no order is placed.
 */
public final class AuthHelper
{
  /**
   * The signed part of iap.xml that verified, or null: nothing can be verified here.
   */
  public static String verifyIap(String iap)
  {
    DebugLog.logWarn("AuthHelper", "iap.xml not verified");
    return null;
  }

  /**
   * Refuses with 1204 (the app is not from a trusted source), since its config did not verify.
   */
  public static boolean checkAuth(AuthManager authManager)
  {
    ResultMessages.setLastCode(1204);
    return false;
  }
}
