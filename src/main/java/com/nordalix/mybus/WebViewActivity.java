/*
 * Shows the page named by the "HomeUrl" intent extra in a WebView with JavaScript on and the
 * bridge registered as "MyBus", plus home, back, forward and refresh buttons. onCreate sets the
 * layout and then returns early if the login check fails. homeUrl and pageUrl are shared with the
 * bridge, which compares their hosts to decide whether to hand out identifiers.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
  WebView webView;
  String homeUrl;
  /** The URL of the page now shown, as BrowserViewClient sees it start; MyBusJavascriptInterface reads it. */
  volatile String pageUrl;
  private ImageView homeButton = null;
  ImageView backButton = null;
  ImageView forwardButton = null;
  private ImageView refreshButton = null;

  protected Handler handler = new WebViewMessageHandler(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.activity_web_view);
    
    // Returning here leaves webView and the buttons unbound, so no page is loaded.
    if (!AppUtil2.checkLoggedIn(this)) return;
    
    webView = (WebView) findViewById(R.id.webView1);
    Intent intent = getIntent();

    this.homeUrl = intent.getStringExtra("HomeUrl");
    try {
      // The bridge methods are callable only while JavaScript is enabled.
      webView.getSettings().setJavaScriptEnabled(true);
      // Every page loaded here can reach this object, so the host check inside it decides what
      // identifiers leak.
      webView.addJavascriptInterface(new MyBusJavascriptInterface(this), "MyBus");
      webView.setWebViewClient(new BrowserViewClient(this));
      webView.setWebChromeClient(new BrowserChromeClient(this));

      // This inner try means a failure while picking the zoom does not skip the download listener
      // and cache setup. For example, 240 dpi gets CLOSE, 120 and 160 get MEDIUM, and any other
      // density keeps the default.
      try
      {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int dpi = dm.densityDpi;
        if (dpi == 160)
          webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        else if (dpi == 240)
          webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        else if (dpi == 120)
          webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        else if (dpi == 160)
          webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
      }
      catch (Exception e) {
      }
      webView.setDownloadListener(new DownloadStartListener(this, (byte) 0));
      webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
    catch (Exception e) {
      System.out.println("InitWebView异常");
      e.printStackTrace();
    }
    // This load sits outside the try, so it still runs if the setup above threw partway.
    webView.loadUrl(this.homeUrl);
    
    homeButton = (ImageView) findViewById(R.id.bt_web_home);
    backButton = (ImageView) findViewById(R.id.bt_web_back);
    forwardButton = (ImageView) findViewById(R.id.bt_web_forward);
    refreshButton = (ImageView) findViewById(R.id.bt_web_refresh);

    homeButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    forwardButton.setOnClickListener(this);
    refreshButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View paramView)
  {
    // Back and forward do nothing when history has no entry in that direction.
    if (paramView.getId() == R.id.bt_web_back){
      if (webView.canGoBack())
        webView.goBack();
    }
    else if (paramView.getId() == R.id.bt_web_forward){
      if (webView.canGoForward())
        webView.goForward();
    }
    else if (paramView.getId() == R.id.bt_web_home)
      webView.loadUrl(this.homeUrl);
    else if (paramView.getId() == R.id.bt_web_refresh)
      webView.loadUrl(webView.getUrl());
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // The key is passed straight to the base class, so the back key does not walk the WebView
    // history.
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
