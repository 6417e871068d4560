/*
 * Shows the usage agreement page in a WebView. findViews clears the WebView cache, enables
 * JavaScript, attaches a plain WebViewClient and a ProgressWebChromeClient that drives the
 * progress bar, and then loads PROTOCOL_URL. The title bar's back control gets a
 * BackClickListener, which reads the package-visible activity field to finish the hosting
 * AgreementActivity. response, the reload listener and setListensers add no behaviour.
 */
package com.brinevik.android;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ResponseBean;

final class AgreementView extends BaseView {
    /** The agreement page; the setting com.brinevik.android.AgreementView.PROTOCOL_URL replaces it. */
    static final String PROTOCOL_URL = System.getProperty("com.brinevik.android.AgreementView.PROTOCOL_URL",
            "http://wap.cartoon.example/ClientAndroid/protocol.html");

    public AgreementView(final AgreementActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    final AgreementActivity activity;

    @Override
    public final void response(final int actionId, final ResponseBean bean) {

    }

    @Override
    protected final View.OnClickListener getReloadListener() {
        return null;
    }

    @Override
    protected final void setTitle() {
        setTitleWithoutButton("使用协议", true, -1, new BackClickListener(this));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.agreement;
    }

    @Override
    protected final void findViews() {
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        final WebView webview = (WebView) findViewById(R.id.webview);
        webview.clearCache(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new ProgressWebChromeClient(this, progressBar));
        webview.loadUrl(PROTOCOL_URL);

    }

    @Override
    protected final void setListensers() {

    }
}
