package sms.purchasesdk.cartoon.report;

import sms.purchasesdk.cartoon.ResultMessages;

/**
 * The state one request leaves behind.
 */
public final class SessionManager
{
  /**
   * Clears the last step's code, so the next request does not start from it.
   */
  public static void clear()
  {
    ResultMessages.setLastCode(0);
  }
}
