package sms.purchasesdk.cartoon.fingerprint;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.e.DebugLog;
import sms.purchasesdk.cartoon.util.AppPackage;

/**
 * Takes the MD5 of the app's signing certificate as the check code of its orders.
 */
public final class FingerprintCollector
{
  public static void collect()
  {
    try
    {
      Signature[] signatures = AppConfig.getContext().getPackageManager()
        .getPackageInfo(AppPackage.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
      if (signatures == null || signatures.length == 0)
        return;
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()))
        hex.append(String.format("%02x", b));
      AppConfig.setCheckCode(hex.toString());
    }
    catch (Exception e)
    {
      DebugLog.log("FingerprintCollector", "no signature", e);
    }
  }
}
