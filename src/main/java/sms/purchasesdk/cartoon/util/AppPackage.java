package sms.purchasesdk.cartoon.util;

/**
 * The package name of the app that bills through the SDK.
 */
public final class AppPackage
{
  private static String packageName = "";

  public static void setPackageName(String name)
  {
    packageName = name;
  }

  public static String getPackageName()
  {
    return packageName;
  }
}
