/*
 * Sends the app-share request through ShareBiz only while NetworkInfoDP reports the user online,
 * then hands the response and handler to ShareHelp.showTip. When offline, nothing is sent and no
 * tip is shown.
 */
package com.brinevik.android.help;

import android.os.Handler;

import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.android.model.biz.ShareBiz;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.brinevik.framwork.ResponseBean;

final class ShareAppRunnable implements Runnable {
	private final Handler handler;

	ShareAppRunnable(Handler h) {
		handler = h;
	}

	@Override
	public final void run() {
		if (NetworkInfoDP.isUserOnline()) {
			ShareBiz biz = new ShareBiz();
			ResponseBean<BaseJfBean> result = biz.shareApp();
			ShareHelp.showTip(result, handler);
		}
	}
}
