package sms.purchasesdk.cartoon.report;

import sms.purchasesdk.cartoon.ResultMessages;
import sms.purchasesdk.cartoon.e.DebugLog;

/**
 * Stand-in for the SDK's report of each request's outcome to its billing server, which is not in
 * the tree: the outcome goes to the SDK's log.
 */
public final class StatusReporter
{
  private static StatusReporter instance = new StatusReporter();

  public static StatusReporter getInstance()
  {
    return instance;
  }

  public final void reportStatus()
  {
    DebugLog.log("StatusReporter", "last code=" + ResultMessages.getLastCode());
  }
}
