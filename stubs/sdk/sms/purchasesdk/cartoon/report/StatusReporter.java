/*
 * Stand-in for the billing SDK's status report to its billing server
 * (sms.purchasesdk.cartoon.report.StatusReporter), which no registry serves: reports nothing.
 */
package sms.purchasesdk.cartoon.report;

public final class StatusReporter
{
  private static StatusReporter instance = new StatusReporter();

  public static StatusReporter getInstance()
  {
    return instance;
  }

  public final void reportStatus()
  {
  }
}
