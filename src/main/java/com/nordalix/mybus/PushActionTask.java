/*
 * Acts on a received push by its image type code, read from the host activity together with the
 * click URL, id and city. Codes come in groups of three such as 2, 12 and 92: the 1 group does
 * nothing, 2 opens the news detail screen, 3 opens or downloads a web address, 4 dials a number
 * and 5 hands the URL to TitleTicker.launchTarget. A null pushImgType or pushClickUrl throws
 * inside the try and is only printed.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.net.Uri;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.IntValue;
import com.nordalix.mybus.defines.TitleTicker;

final class PushActionTask implements Runnable {
    final MainTabHostActivity activity;

    PushActionTask(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (!activity.pushImgType.equals("1") && !activity.pushImgType.equals("11") && !activity.pushImgType.equals("91")) {
                if (!activity.pushImgType.equals("2") && !activity.pushImgType.equals("12") && !activity.pushImgType.equals("92")) {
                    if (!activity.pushImgType.equals("3") && !activity.pushImgType.equals("13") && !activity.pushImgType.equals("93")) {
                        if (!activity.pushImgType.equals("4") && !activity.pushImgType.equals("14") && !activity.pushImgType.equals("94")) {
                            if (activity.pushImgType.equals("5") || activity.pushImgType.equals("15") || activity.pushImgType.equals("95")) {
                                try {
                                    // Failures of launchTarget are swallowed here, so they never
                                    // reach the outer handler's stack trace.
                                    if (!activity.pushClickUrl.equals("")) {
                                        TitleTicker.launchTarget(activity, activity.pushClickUrl);
                                    }
                                } catch (Exception ex2) {
                                }
                            }
                        }
                        else if (!activity.pushClickUrl.equals("")) {
                            // The URL field is used as a phone number here: ACTION_DIAL opens the
                            // dialer with the tel: number filled in but does not place the call.
                            final Intent intent3 = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + activity.pushClickUrl));
                            activity.startActivity(intent3);
                        }
                    }
                    else if (!activity.pushClickUrl.equals("")) {
                        String url = activity.pushClickUrl;
                        if (!url.startsWith("http")) {
                            url = "http://" + url;
                        }
                        // The suffix check ignores case, so FILE.APK also goes to the download
                        // dialog instead of the browser.
                        if (url.toLowerCase().endsWith(".apk")) {
                            TitleTicker.showDownloadDialog(activity, url);
                        }
                        else {
                            TitleTicker.openUrl(activity, url);
                        }
                    }
                }
                else {
                    // The news id travels as IntValue bytes under CommonParam; the server is
                    // appPackage for city pushes and serverUrl when the city is 全国.
                    final IntValue dataParam = new IntValue();
                    dataParam.setValue(activity.pushId);
                    final Intent intent4 = new Intent();
                    intent4.putExtra("CommonParam", dataParam.toBytes());
                    String serverUrlTemp = AppUtil2.appPackage;
                    if (activity.pushCity.equals("全国")) {
                        serverUrlTemp = AppUtil2.serverUrl;
                    }
                    else {
                        if (!activity.pushCity.endsWith("市")) {
                            activity.pushCity = activity.pushCity + "市";
                        }
                        // A push for another city stops here after asking the user to switch, so
                        // no news screen opens.
                        if (!activity.pushCity.equals(AppUtil2.sessionToken)) {
                            final String msg2 = "推送通知的城市与当前应用所在城市不同，是否切换到推送通知的  " + activity.pushCity + "？";
                            MainTabHostActivity.gpsDialogShown = true;
                            MainTabHostActivity.showPushCityConfirm(activity, activity.pushCity, msg2);
                            return;
                        }
                    }
                    intent4.putExtra("server_address", serverUrlTemp);
                    intent4.setFlags(335544320);
                    intent4.setClass(activity, NewsDetailsActivity.class);
                    activity.startActivity(intent4);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
