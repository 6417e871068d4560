package com.brinevik.ad;

import com.brinevik.ad.entity.AdItem;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.net.HttpClientHelp;

/**
 * 通知广告服务端: 一条广告播完(成功)或中途结束(失败)
 */
final class SubmitAdFinishTask implements Runnable {
	final AdActivity activity;
	private final AdItem ad;
	private final boolean completeFlag;

	SubmitAdFinishTask(AdActivity activity, AdItem ad, boolean completeFlag) {
		this.activity = activity;
		this.ad = ad;
		this.completeFlag = completeFlag;
	}

	@Override
	public void run() {
		try {
			HttpClientHelp help = SubmitAdStartTask.adParams(activity, ad);
			help.addParams("status", completeFlag ? AdConsts.SUCCEED : AdConsts.FAILED);
			help.doPost(AdConfig.SUBMIT_AD_FINISH);
		} catch (Exception e) {
			PrintLog.e("ad_activity", "submit finish: " + e);
		}
	}
}
