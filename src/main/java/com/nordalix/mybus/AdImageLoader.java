/*
 * Runs once the ad service holds response bytes. It parses them into product items and fills each
 * icon from a cached file on external storage, or else downloads the image and writes it to that
 * cache. Items that have an address are added to the shared ad list. Then serverFlag and serverUrl
 * decide the next step: either notify and stop the service, or switch serverUrl to the app package
 * and post a request for any new items.
 */
package com.nordalix.mybus;

import android.graphics.Bitmap;
import android.os.Environment;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ProductInfo;
import com.nordalix.mybus.defines.ProductInfoList;
import com.nordalix.mybus.defines.SummaryInfoList;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.Vector;

final class AdImageLoader implements Runnable {
	AdImageLoader(GuangGaoReadService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			// A parse failure skips all items but still reaches the stop-or-continue step below.
			ProductInfoList adList = ProductInfoList.fromBytes(service.resultData);
			Vector<ProductInfo> items = adList.getItems();
			String sdCard =  Environment.getExternalStorageDirectory() + "";
			for(int i=0; i < items.size(); i++) {
				ProductInfo adItem = items.elementAt(i);
				try {
					String loc = adItem.getImageUrl(); // 得到图片的URL地址
					if(!loc.equals("")) {
						Vector<String> locs = AppUtil2.splitTrimmed(loc, "/");
						// The last path segment is the cache file name, e.g. a URL ending in
						// /a/b.png is cached as b.png under the default directory.
						String locFile = locs.elementAt(locs.size() - 1);
						Bitmap bmp = null;
						try {
							bmp = AppUtil2.loadBitmap(sdCard + "/" + AppUtil2.defaultDirName + "/" + locFile, false); // 首先在本地磁盘、flash中取
						} catch(Exception ex) {
							bmp = null;
							ex.printStackTrace();
						}
						if(bmp == null) {
							bmp = AppUtil2.loadBitmap(loc, true); // 如果在本地获取失败，然后从网络下载
							if(bmp != null) {
								AppUtil2.saveBitmap(bmp, sdCard + "/" + AppUtil2.defaultDirName + "/" + locFile); // 写入本地磁盘、flash
							}
						}
						adItem.setIcon(bmp);
					} // end if 判断是否有URL地址
					if(adItem.getAddress() != null) {
						GuangGaoReadService.adList.addElement(adItem);
					}
				} catch(Exception ex) {
				}
			}
		} catch(Exception ex) {
		}

		if(service.serverFlag.equals("1") || service.serverFlag.equals("2") || (service.serverFlag.equals("3") && service.serverUrl.equals(AppUtil2.appPackage))) { // 已取完广告,关闭服务
			System.out.println("服务stopSelf");
			NewsTitleService.needsRedirect(service);
			GuangGaoReadService.sendParamsBroadcast(service);
			service.stopSelf(); // 服务停止
			return;
		}

		service.serverUrl = AppUtil2.appPackage;
		SummaryInfoList sendList = GuangGaoReadService.getNewItems(service.requestParams);
		// A request with code 155 starts only when there are new items; otherwise run returns
		// without stopping the service.
		if(sendList.getItems().size() > 0) {
			GuangGaoReadService.adParams.getItems().addAll(sendList.getItems());
			service.httpTask = new HttpRequestTask(service.serverUrl, 155, sendList, service);
			service.handler.post(service.startRunnable);
			return;
		}

	} // end method
	
	final GuangGaoReadService service;
} // end class
