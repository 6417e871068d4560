/*
 * Sends the share request for one opus, identified by id and name, through ShareBiz only while the
 * user is online, then passes the response to ShareHelp.showTip.
 */
package com.brinevik.android.help;

import android.os.Handler;

import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.android.model.biz.ShareBiz;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.brinevik.framwork.ResponseBean;

final class ShareOpusRunnable implements Runnable {
	private final String opusId;
	private final String opusName;

	private final Handler handler;

	ShareOpusRunnable(String id, String name, Handler h) {
		opusId = id;
		opusName = name;
		handler = h;
	}

	@Override
	public final void run() {
		if (NetworkInfoDP.isUserOnline()) {
			ShareBiz biz = new ShareBiz();
			// String.valueOf turns a null id into the four-letter text "null", not a null
			// argument.
			ResponseBean<BaseJfBean> result = biz.shareOpus(String.valueOf(this.opusId), this.opusName);
			ShareHelp.showTip(result, handler);
		}
	}
}
