package sms.purchasesdk.cartoon.auth;

/**
 * What the auth step learned of the user's subscriptions to the pay code.
 */
public final class AuthManager
{
  private boolean multiSubs = false;

  public final boolean hasMultiSubs()
  {
    return multiSubs;
  }
}
