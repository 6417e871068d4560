package com.nordalix.mybus;

import android.webkit.JavascriptInterface;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.network.HttpRequestTask;

class MyBusJavascriptInterface {
  MyBusJavascriptInterface(WebViewActivity paramWebViewActivity) {
    this.owner = paramWebViewActivity;
  }

  final WebViewActivity owner;

  @JavascriptInterface
  public void login(String paramString)
  {
    AppUtil2.openRegister(this.owner);
    if ((paramString != null) && (!paramString.equals("")))
      this.owner.finish();
  }

  @JavascriptInterface
  public String getUserImsi()
  {
    return HttpRequestTask.getHandsetPhoneId();
  }

  @JavascriptInterface
  public String getUserPhone()
  {
    return HttpRequestTask.getValidPhoneId();
  }

  @JavascriptInterface
  public String getDeviceImei()
  {
    return HttpRequestTask.imei;
  }

  @JavascriptInterface
  public String getUserName()
  {
    return HttpRequestTask.extraPhoneInfo;
  }

  @JavascriptInterface
  public String getUserSex()
  {
    return HttpRequestTask.protocolVersion;
  }

  @JavascriptInterface
  public String getLocation()
  {
    String str = "";

    if (MapSearchActivity.currentLocation != null) {
      double d1 = MapSearchActivity.currentLocation.getLatitude();
      String str2 = String.valueOf(d1);
      double d2 = MapSearchActivity.currentLocation.getLongitude();
      String str3 = String.valueOf(d2);
      str = String.valueOf(str2) + "," + str3;
    }
    return str;
  }
}
