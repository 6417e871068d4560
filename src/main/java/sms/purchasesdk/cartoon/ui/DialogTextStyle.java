/*
 * Plain holder for three text strings and two packed ARGB text colors.
 */
package sms.purchasesdk.cartoon.ui;

public final class DialogTextStyle
{
  public String label;
  public int primaryColor = -8289919;
  public String subtitle;
  public int secondaryColor = -16777216;
  public String hint;
}
