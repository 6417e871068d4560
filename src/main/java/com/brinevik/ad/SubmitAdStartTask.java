package com.brinevik.ad;

import com.brinevik.ad.entity.AdItem;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.net.HttpClientHelp;

/**
 * 通知广告服务端: 一条广告开始播放
 */
final class SubmitAdStartTask implements Runnable {
	final AdActivity activity;
	private final AdItem ad;

	SubmitAdStartTask(AdActivity activity, AdItem ad) {
		this.activity = activity;
		this.ad = ad;
	}

	@Override
	public void run() {
		try {
			adParams(activity, ad).doPost(AdConfig.SUBMIT_AD_START);
		} catch (Exception e) {
			PrintLog.e("ad_activity", "submit start: " + e);
		}
	}

	/**
	 * 上报一条广告的公共参数: 业务id与key, 本次播放的序列号, 广告id
	 */
	static HttpClientHelp adParams(AdActivity activity, AdItem ad) {
		HttpClientHelp help = new HttpClientHelp(false);
		help.addParams("serviceId", AdConfig.ServiceID);
		help.addParams("serviceKey", AdConfig.ServiceKey);
		help.addParams("sequence", activity.mAdResponse.result.sequence);
		help.addParams("advertId", ad.advertId);
		return help;
	}
}
