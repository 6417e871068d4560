/*
 * Watches page loads in the activity's WebView. When a page starts, it clears pageLoaded and runs
 * a script that passes the page body to a JavaScript object named handler. When a page finishes,
 * it dismisses the dialog and copies the TermSsn value from the current URL into the static
 * orderId field.
 */
package com.nordalix.mybus.ecard;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RechargeWebViewClient extends WebViewClient {
    
    final JxWebRechargeActivity activity;
    
    RechargeWebViewClient(JxWebRechargeActivity activity) {
        this.activity = activity;
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        webview.loadUrl(s);
        return false;
    }

    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        // Relies on a JavaScript object exposed to the page as window.handler. Because the script
        // runs when loading starts, the body it passes may belong to the page still on screen.
        view.loadUrl("javascript:window.handler.show(document.body.innerHTML);");
        activity.pageLoaded = false;
        super.onPageStarted(view, url, bitmap);
    }

    public final void onPageFinished(WebView webview, String s) {
        activity.dismissDialog();
        try {
            String url = activity.webView.getUrl();
            System.out.println((new StringBuilder("url")).append(url).toString());
            if (url.contains("TermSsn=")) {
                // the terminal session number follows "TermSsn="; its length depends on the host
                int pos = url.indexOf("TermSsn=");
                // For example, if "TermSsn=" sits at index 40, one host takes characters 48 to 67
                // (20 characters) and any other host takes 48 to 59 (12 characters). A URL too
                // short for that range throws, the empty catch swallows it, and orderId keeps its
                // old value.
                if (url.contains("ipos.10086.cn"))
                    JxWebRechargeActivity.orderId = url.substring(pos + 8, pos + 8 + 20);
                else
                    JxWebRechargeActivity.orderId = url.substring(pos + 8, pos + 8 + 12);
            }
        } catch (Exception e) {
        }
        // Runs even when extracting the order id failed.
        super.onPageFinished(webview, s);
    }

}
