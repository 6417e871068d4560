/*
 * Pairs a title with a message text; getMessage returns message.
 */
package sms.purchasesdk.cartoon;

public final class ResultText
{
  public String title;
  public String message;

  public ResultText(String title, String message)
  {
    this.title = title;
    this.message = message;
  }
}
