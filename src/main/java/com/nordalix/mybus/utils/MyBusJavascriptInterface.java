/*
 * Exposes app, user and device values and a few actions to JavaScript in a WebView. Each
 * @JavascriptInterface method becomes callable from the page once this object is added to the
 * WebView. The getters read static fields held elsewhere (UserInfo, RegisterActivity,
 * MapSearchActivity) or app resources. The actions hand off to ApiUrls, BaseActivity, PopupLogger,
 * UrlOpener and ShareHelper, and several can then finish the hosting Activity. Every action uses
 * the Activity passed in, so it must stay valid while the page can still call in.
 */
package com.nordalix.mybus.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.RegisterActivity;
import com.nordalix.mybus.user.UserInfo;
import com.nordalix.mybus.defines.ApiUrls;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.UrlOpener;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.ShareHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * js调用android接口
 *
 */
public class MyBusJavascriptInterface {

    public Activity context;
    public WebView webView;

    public MyBusJavascriptInterface(Activity context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * 去登录
     *
     * @param url 不为空时关闭当前页面
     */
    @JavascriptInterface
    public void login(String url) {
        ApiUrls.goLogin(context);
        // Any non-empty url, whatever its value, closes the current page after the login call;
        // null or an empty string keeps it open.
        if(url!=null && !url.equals("")) {
            context.finish();
        }
    }

    /**
     * 获取手机标识号
     */
    @JavascriptInterface
    public String getUserImsi() {
        return UserInfo.getImsi();
    }
    
    /**
     * 获取手机号码
     */
    @JavascriptInterface
    public String getUserPhone() {
       return UserInfo.getPhone();
    }
    
    /**
     * 获取手机IMEI
     */
    @JavascriptInterface
    public String getDeviceImei() {
       return UserInfo.imei;
    }
    
    /**
     * 获取用户名
     */
    @JavascriptInterface
    public String getUserName() {
       return UserInfo.name;
    }
    
    /**
     * 获取性别
     */
    @JavascriptInterface
    public String getUserSex() {
        return UserInfo.sex;
    }
    
    /**
     * 去首页
     */
    @JavascriptInterface
    public void goHome() {
        BaseActivity.backToHome(context);
    }

    /**
     * 获取app名称
     */
    @JavascriptInterface
    public String getAppName() {
        return context.getResources().getString(R.string.app_name);
    }

    /**
     * 获取app版本号
     */
    @JavascriptInterface
    public String getAppVersion() {
        return AppInfo.getVersionName(context);
    }
    
    /**
     * 获取app内部版本号
     */
    @JavascriptInterface
    public long getAppVersionCode() {
        return AppInfo.getVersionCode(context);
    }
    
    /**
     * 获取app类型
     */
    @JavascriptInterface
    public String getAppType() {
        // Always the literal android; no value is read from the device.
        return "android";
    }
    
    /**
     * 获取注册时间
     */
    @JavascriptInterface
    public String getUserRegTime() {
        return RegisterActivity.regTime;
    }

    /**
     * 弹出窗按钮的记录接口，按钮代码：1 OK按钮；0 取消按钮；2 NO按钮
     * @param exitApp 是否关闭当前页面
     */
    @JavascriptInterface
    public void popOKButton(boolean exitApp){
    	try {
    		// Formats the current day in the device's default time zone as a four-digit year,
    		// two-digit month and two-digit day, joined by hyphens.
    		SimpleDateFormat  dateformat= new SimpleDateFormat("yyyy-MM-dd");
	    	String date = dateformat.format(new Date());
	        // Code 1 marks the OK button; the matching call in popNOButton and popCancelButton
	        // differs only in this code, 2 and 0.
	        PopupLogger.log(context,PopupLogger.actionType.getValue(),date,1,ApiUrls.popupLogUrl,UserInfo.getPhone());
	        // finish runs only after logging returns. If anything above throws, it is caught below
	        // and the page stays open.
	        if(exitApp){
	        	context.finish();
	        }
	    } catch (Exception e) {

	    }
    }
    @JavascriptInterface
    public void popNOButton(boolean exitApp){
    	try {
    		SimpleDateFormat  dateformat= new SimpleDateFormat("yyyy-MM-dd");
	    	String date = dateformat.format(new Date());
	        PopupLogger.log(context,PopupLogger.actionType.getValue(),date,2,ApiUrls.popupLogUrl,UserInfo.getPhone());
	        if(exitApp){
	        	context.finish();
	        }
	    } catch (Exception e) {

	    }
    	
    }
    @JavascriptInterface
    public void popCancelButton(boolean exitApp){
    	try {
    		SimpleDateFormat  dateformat= new SimpleDateFormat("yyyy-MM-dd");
	    	String date = dateformat.format(new Date());
	        PopupLogger.log(context,PopupLogger.actionType.getValue(),date,0,ApiUrls.popupLogUrl,UserInfo.getPhone());
	        if(exitApp){
	        	context.finish();
	        }
	    } catch (Exception e) {

	    }
    }
    
       /**
        *  广告跳转 js接口  内部浏览器打开 /外部浏览器打开
        * @param url
        * @param exitApp 是否关闭当前页面
        */
    
    @JavascriptInterface
    public void popOpenUrlWithInsideBrowser(String url,boolean exitApp){
    	try {
			// exitApp closes this page only after the URL handoff returns without throwing.
			UrlOpener.openInside(context, url);
			if(exitApp){
	        	context.finish();
	        }
		} catch (Exception e) {

		}
    }

    @JavascriptInterface
    public void popOpenUrlWithOutsideBrowser(String url,boolean exitApp){
    	try {
			// Same flow as the inside-browser variant, but the URL is handed to
			// UrlOpener.openOutside instead.
			UrlOpener.openOutside(context, url);
			if(exitApp){
	        	context.finish();
	        }
		} catch (Exception e) {

		}
    }

    @JavascriptInterface
    public String getLocation() {
        String coord = "";
        // Returns an empty string when no location is stored yet. Otherwise it returns latitude
        // then longitude as plain double text joined by a comma, for example 12.5,45.25.
        if (MapSearchActivity.currentLocation != null) {
            coord = String.valueOf(MapSearchActivity.currentLocation.getLatitude())
                    + "," + String.valueOf(MapSearchActivity.currentLocation.getLongitude());
        }
        return coord;
    }

    /**
     * 分享
     * @param title
     * @param content
     * @param url
     */
    @JavascriptInterface
    public void share(String title, String content ,String url) {
    	
        // Only an exact empty string falls back to the default; a null argument is passed to
        // ShareHelper unchanged.
        title = "".equals(title) ? context.getResources().getString(R.string.app_name) : title;
        content = "".equals(content) ? "我在使用" + context.getResources().getString(R.string.app_name) + "现在再也不用为等不到公交车而烦恼了，公交到哪我先知。推荐大家一起来使用 。http://wap.busapp.example" : content;
        url = "".equals(url) ? "http://wap.busapp.example" : url;
        ShareHelper.share(title, content, R.drawable.icon, url);

        // A new ShareCallbackListener is registered on every call, after the share has been
        // started.
        ShareHelper.controller.getConfig().registerListener(new ShareCallbackListener(this));

    }

}
