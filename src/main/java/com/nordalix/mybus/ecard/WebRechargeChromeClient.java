/*
 * Passes WebView load progress to the activity: progress 0 to 100 is multiplied by 100 to fit the
 * window progress range of 0 to 10000. pageLoaded becomes true, and the title is reset, only on a
 * report of 100.
 */
package com.nordalix.mybus.ecard;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.nordalix.mybus.R;

/**
 *
 *<b>功能说明:</b>自定义的WebChrome， 用于统计页面加载进度
 */
final class WebRechargeChromeClient  extends WebChromeClient
{
    
    final JxWebRechargeActivity activity;

    WebRechargeChromeClient(JxWebRechargeActivity jxwebrechargeactivity)
    {
        super();
        this.activity = jxwebrechargeactivity;
    }

    public final void onProgressChanged(WebView webview, int i)
    {
        // pageLoaded is cleared on every report, so any later report below 100 marks the page as
        // loading again.
        activity.pageLoaded = false;
        activity.setProgress(i * 100);
        if(i == 100)
        {
        	activity.setTitle(R.string.app_name);
        	activity.pageLoaded = true;
        }
    }
}
