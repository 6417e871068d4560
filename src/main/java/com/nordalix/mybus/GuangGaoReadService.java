/*
 * Fetches ad data in the background and keeps it in static caches shared by the whole process.
 * onStartCommand decodes a SummaryInfoList from the "GeneralParamVector" extra. For server flag
 * "2" or "3" it requests every item from AppUtil2.serverUrl; otherwise it drops items already in
 * adParams and requests only the rest. HttpRequestTask reports back to this service through onData
 * or onStatus. Both store the result in fields and post completeRunnable to the handler, which
 * reads them. findMatchingProducts selects cached adList products by rank and summary, and
 * sendParamsBroadcast re-sends the request parameters to other components.
 */
package com.nordalix.mybus;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BusItem;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.defines.ProductInfo;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.defines.SummaryInfoList;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.Vector;

/**
 * 广告读取服务
 */
public class GuangGaoReadService extends Service implements PacketListener {

	/**
	 * 广告数据
	 */
	public static Vector<BusItem> adList = new Vector<BusItem>();

	/**
	 * 广告信息
	 */
	public static SummaryInfoList adParams = new SummaryInfoList();

	/**
	 * 数据传递Handler
	 */
	Handler handler = new Handler();

	/**
	 * 网络线程
	 */
	HttpRequestTask httpTask = null;

	/**
	 * 服务端标识
	 */
	public String serverFlag = "1";

	/**
	 * 网络访问URL
	 */
	public String serverUrl = AppUtil2.appPackage;

	AdImageLoader pendingTask;

	/**
	 * 返回的状态
	 */
	int resultCode;

	/**
	 * 返回的数据
	 */
	byte[] resultData;

	/**
	 * 请求的参数
	 */
	SummaryInfoList requestParams;

	/**
	 * 处理网络响应
	 */
	Runnable completeRunnable = new GuangGaoReadRunnable(this);

	/**
	 * 启动广告读取服务
	 */
	Runnable startRunnable = new GuangGaoThreadRunnable(this);

	/**
	 * 不支持绑定
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		// Returns null, so clients cannot bind to this service.
		System.out.println("服务onBind");
		return null;
	}

	/**
	 * 读取广告信息
	 */
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		System.out.println("服务onStartCommand");
		
		try {
			byte[] data = intent.getByteArrayExtra("GeneralParamVector");
			this.serverFlag = intent.getStringExtra("ReadServerFlag");
			// A missing or empty flag falls back to "1", the cached path.
			if(this.serverFlag == null || this.serverFlag.equals("")) {
				this.serverFlag = "1";
			}
			
			this.requestParams = SummaryInfoList.fromBytes(data);
			
			// Flags "2" and "3" skip the cache check and request all received items.
			if(this.serverFlag.equals("2") || this.serverFlag.equals("3")) {
				this.serverUrl = AppUtil2.serverUrl;
				this.httpTask = new HttpRequestTask(this.serverUrl, 155, this.requestParams, this);
				this.handler.post(startRunnable);
			} else {
				this.serverUrl = AppUtil2.appPackage;					
				// 获得未加载的数据
				SummaryInfoList newParams = GuangGaoReadService.getNewItems(this.requestParams);
				// 如果所有广告信息均被缓存,则不访问网络
				if (newParams.getItems().size() > 0) {
					// New items join adParams before the request finishes, so a repeated start
					// with the same items finds them cached and makes no request.
					GuangGaoReadService.adParams.getItems().addAll(newParams.getItems());
					this.httpTask = new HttpRequestTask(this.serverUrl, 155, newParams, this);
					this.handler.post(startRunnable);
				}
			}
		} catch(Exception e) {
			
		}
		
		// The default return value is kept.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 获得新的项目
	 * @param newParams
	 * @return
	 */
	public static SummaryInfoList getNewItems(SummaryInfoList newParams) {
		// An item is new unless adParams holds one with the same count and an exactly equal name.
		// For example, with (3,"A") cached and (3,"A"),(4,"A") received, only (4,"A") is returned.
		SummaryInfoList list = new SummaryInfoList();
		for (int i = 0; i < newParams.getItems().size(); i++) {
			  SummaryInfo newItem = newParams.getItems().elementAt(i);
			  // 试图在当前缓存的广告参数信息中查找是否已经存在
			 boolean bFound = false;//是否已存在
			 for (int j = 0; j < GuangGaoReadService.adParams.getItems().size(); j++) {
				SummaryInfo oldItem = GuangGaoReadService.adParams.getItems().elementAt(j);
				// 判断广告编号和广告名称是否一致
				if (oldItem.getCount() == newItem.getCount() && oldItem.getName().equals(newItem.getName())) {
					bFound = true;
					break;
				}
			}
			// 如果未找到,则说明该广告是尚未加载的
			if (!bFound) {
				list.getItems().addElement(newItem);
			}
		}
		
		return list;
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
	 * 广播请求参数
	 */
	static void sendParamsBroadcast(GuangGaoReadService service) {
		// The broadcast carries the full requestParams as bytes, not only the new items.
		Intent intent = new Intent(AppUtil2.guangGaoReadAction);
		Bundle bundle = new Bundle();
		bundle.putByteArray("GeneralParamVector", service.requestParams.toBytes());
		intent.putExtras(bundle);
		service.sendBroadcast(intent);
	}

	@Override
	public final void onData(int resultCode, byte[] resultData) {
		this.resultCode = resultCode;
		this.resultData = resultData;
		this.handler.post(completeRunnable);
	}

	@Override
	public final void onStatus(int resultCode) {
		this.resultCode = resultCode;
		// resultData is cleared so that completeRunnable sees a status-only result.
		this.resultData = null;
		this.handler.post(completeRunnable);
	}
	
	/**
	 * 根据当前的摘要信息列表响应需要广告信息列表
	 * @param receivedParams
	 * @return
	 */
	public static Vector<BusItem> findMatchingProducts(SummaryInfoList receivedParams) {
		// 创建结果列表
		Vector<BusItem> list = new Vector<BusItem>();
		// 获得集合对象
		Vector<SummaryInfo> items = receivedParams.getItems();
		// 遍历所有的统计信息
		for (int i = 0; i < items.size(); i++) {
			// 获得统计信息对象
			SummaryInfo si = items.elementAt(i);
			// 遍历所有已缓存的广告项目
			for (int j = 0; j < GuangGaoReadService.adList.size(); j++) {
				// 获得广告项目
				ProductInfo product = (ProductInfo) GuangGaoReadService.adList.elementAt(j);
				// 判断Rank是否一致
				if (product.getRank() == si.getCount()) {
					// 判断广告摘要是否一致
					if (product.getSummary().equalsIgnoreCase(si.getName())) {
						// 将项目加入响应列表
						list.addElement(product);
					}
				}
			}
		}

		// Every adList element is cast to ProductInfo. A product matches when its rank equals the
		// count and its summary equals the name ignoring case, so "Bus" matches "BUS". A product
		// is added once for each matching summary item.
		return list;
	}
}
