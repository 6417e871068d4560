/*
 * Bridges JavaScript in the activity's WebView to app data. Phone and device identifiers are
 * returned only when the page now shown shares its host with the activity's home URL; otherwise
 * the caller gets an empty string. The other getters return static values from HttpRequestTask and
 * MapSearchActivity without that check.
 */
package com.nordalix.mybus;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.network.HttpRequestTask;

class MyBusJavascriptInterface {
  MyBusJavascriptInterface(WebViewActivity paramWebViewActivity) {
    this.owner = paramWebViewActivity;
  }

  final WebViewActivity owner;

  /** Whether the page now shown is on the host of the page the activity opened (its HomeUrl). */
  private boolean onHomeHost()
  {
    String pageUrl = this.owner.pageUrl;
    String homeHost = this.owner.homeUrl == null ? null : Uri.parse(this.owner.homeUrl).getHost();
    // The host match ignores case, and a null page URL, home URL or host gives false.
    return pageUrl != null && homeHost != null && homeHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
  }

  @JavascriptInterface
  public void login(String paramString)
  {
    AppUtil2.openRegister(this.owner);
    // The register screen always opens, and this activity closes only for a non-empty argument.
    if ((paramString != null) && (!paramString.equals("")))
      this.owner.finish();
  }

  @JavascriptInterface
  public String getUserImsi()
  {
    return onHomeHost() ? HttpRequestTask.getHandsetPhoneId() : "";
  }

  @JavascriptInterface
  public String getUserPhone()
  {
    return onHomeHost() ? HttpRequestTask.getValidPhoneId() : "";
  }

  @JavascriptInterface
  public String getDeviceImei()
  {
    return onHomeHost() ? HttpRequestTask.imei : "";
  }

  @JavascriptInterface
  public String getUserName()
  {
    // Unlike the identifier getters, this and getUserSex skip the home-host check.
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
    String location = "";

    // Gives "latitude,longitude" as decimal text, for example "31.2,121.5", or an empty string
    // when no location is known.
    if (MapSearchActivity.currentLocation != null) {
      double latitude = MapSearchActivity.currentLocation.getLatitude();
      String latText = String.valueOf(latitude);
      double longitude = MapSearchActivity.currentLocation.getLongitude();
      String lngText = String.valueOf(longitude);
      location = String.valueOf(latText) + "," + lngText;
    }
    return location;
  }
}
