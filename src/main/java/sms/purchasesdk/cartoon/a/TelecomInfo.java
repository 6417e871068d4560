package sms.purchasesdk.cartoon.a;

import java.util.ArrayList;

/**
 * The products of iap_tel.xml.
 */
public final class TelecomInfo
{
  public ArrayList productList;
}
