/*
 * Fetches news as a started service. Each start resets the shared static newsList, rebuilds
 * defaultNews and creates an HTTP request, and its replies arrive through onData or onStatus.
 * Those callbacks only store the request code and payload in state and data, then post updateTask
 * to the handler, so the work runs on the thread that created the service. sendNewsBroadcast
 * reports results to other components through a Msg extra.
 */
package com.nordalix.mybus;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BusItem;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.defines.StationInfo;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.AppUtils;

import java.net.URLDecoder;
import java.util.Vector;

public class NewsTitleService extends Service implements PacketListener {
	public static Vector<BusItem> newsList = null;		// 新闻资讯列表
	public static Vector<BusItem> defaultNews = null;		// 默认新闻列表
	Handler handler = new Handler();
	
	int state;
	byte[] data;
	HttpRequestTask requestTask = null;
	
	int requestCode = AppUtil2.TYPE_STATION_TWO;
	NewsLoader loginHelper;
	
	@Override  
    public IBinder onBind(Intent intent) {  
        System.out.println("服务onBind");  
        return null;  
    }  
  
    @Override  
    public int onStartCommand(Intent intent, int flags, int startId) {  
        System.out.println("服务onStartCommand");
        
        // Resetting to an empty vector instead of null means readers such as
        // NewsListActivity.loadNews see an empty list, not a missing one, while this request is
        // outstanding.
        newsList = new Vector<BusItem>();
        NewsTitleService.loadDefaultNews(this);
        
		NewsServiceCallback ready = new NewsServiceCallback(this);
		
		AppUtil2.saveLoadingImage(NewsTitleService.this,
				(StationInfo) null);

		requestTask = new HttpRequestTask(AppUtil2.serverUrl,
				1010, ready, this);
		// The request is not sent directly; pollTask runs on the handler after onStartCommand
		// returns.
		handler.post(pollTask);
		
        return super.onStartCommand(intent, flags, startId);  
    }
    
    Runnable updateTask = new NewsTitleRefreshRunnable(this);

    Runnable pollTask = new ServiceThreadRunner(this);
    
    /**
     * Replaces any earlier defaultNews with a one-element list: a single StationInfo carrying the
     * bundled ytb bitmap, id 0 and AppUtil2.openId as its title.
     */
    public static void loadDefaultNews(Context context){
    	defaultNews = new Vector<BusItem>();
    	
    	StationInfo info = new StationInfo();
		BitmapDrawable bd = (BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.ytb);
		Bitmap bm = bd.getBitmap();
		info.setBitmap(bm);
		info.setId(0);
		info.setSecondary("13");
		info.setTitle(AppUtil2.openId);

		defaultNews.addElement(info);
    }
    
    public static Vector<BusItem> getNewsList(Context context){
    	// Rebuilds the list when it is absent or empty, and loadDefaultNews always adds one
    	// element, so the result is never null or empty.
    	if(defaultNews == null || defaultNews.size() == 0)
    		loadDefaultNews(context);
    	
    	return defaultNews;
    }
  
    @Override  
    public void onCreate() {  
        System.out.println("服务onCreate");  
    }  
  
    @Override  
    public void onStart(Intent intent, int startId) {  
        System.out.println("服务onStart");  
        super.onStart(intent, startId);  
    }  
    
    /**
     * Returns true and broadcasts yaoYiYaoAction only when an ad URL is registered for that
     * activity and the decoded click URL differs from AppUtil2.lastTitle; in every other case it
     * returns false and sends nothing.
     */
    public static boolean needsRedirect(Context context){
		if(AppUtils.hasAdUrl("com.nordalix.mybus.YaoYiYaoActivity")){
			String url = HaoWanActivity.getClickUrl();

			String decodedUrl = "";
			try {
				decodedUrl = URLDecoder.decode(url, "UTF-8");
			} catch (Exception e) {
			}
			
			if(!AppUtil2.lastTitle.equals(decodedUrl)){
				Intent intent = new Intent(AppUtil2.yaoYiYaoAction);
				context.sendBroadcast(intent);
				
				return true;
			}
		}
		
		return false;
	}

	static void startLoginThread(NewsTitleService service) {
		new Thread(new NewsPushFetcher(service), "启动登录鉴权线程").start();
	}

	// 广播新闻请求结果
	static void sendNewsBroadcast(NewsTitleService service, String msg) {
		Intent intent = new Intent(AppUtil2.newsTitleAction);
		Bundle bundle = new Bundle();
		bundle.putString("Msg", msg);
		intent.putExtras(bundle);
		service.sendBroadcast(intent);
	}

	@Override
	public final void onData(int requestCode, byte[] response) {
		// onData and onStatus share state and data with updateTask. onStatus sets data to null so
		// that a status-only reply does not leave an earlier payload behind.
		this.state = requestCode;
		this.data = response;

		handler.post(updateTask);
	}

	@Override
	public final void onStatus(int requestCode) {
		this.state = requestCode;
		this.data = null;

		handler.post(updateTask);
	}
}
