/*
 * Main-thread handler that turns the worker thread's result codes into UI actions for the voucher
 * screen, always dismissing the progress dialog first. Code 1 means the list loaded, 2 a request
 * or parse error, 3 a successful claim, 4 a claim refused with the server's desc, and 5 a list
 * fetch the server reported as failed.
 */
package com.nordalix.mybus.zuoche;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.nordalix.mybus.R;

final class VoucherHandler extends Handler {

	final ZuoCheDianZiQuanActivity activity;

	VoucherHandler(ZuoCheDianZiQuanActivity zuoChedianzhiquanActivity) {
		super();
		activity = zuoChedianzhiquanActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		activity.dismissDialog();
		switch (message.what) {
		case 1:
			// A successful reply with an empty data array still ends in the retry dialog.
			if (activity.vouchers.size() > 0) {
				 ListAdapter listadapter =  new ZuoCheDianZiQuanListAdapter(
						 activity, (byte) 0);
						activity.listView.setAdapter(listadapter);
				break;
			}
			ZuoCheDianZiQuanActivity.showFetchFailedDialog(activity);
			break;

		case 2:
			Toast.makeText(activity, "数据请求异常，请稍后再试...", 0).show();
			activity.finish();
			break;
		case 3:
			// After a successful claim it opens the claim record screen and closes this one.
			Intent intent = new Intent(activity,
					ZuoCheLingQuNotesActivity.class);
			activity.startActivity(intent);
			Toast.makeText(
					activity,
					(new StringBuilder(String.valueOf(activity
							.getResources().getString(
									R.string.dianzichuxingquan))))
							.append("领取成功！").toString(), 0).show();
			activity.finish();
			break;
		case 4:
			Toast.makeText(activity, activity.resultDesc, 0).show();
			break;

		case 5:
			ZuoCheDianZiQuanActivity.showFetchFailedDialog(activity);
			break;
		}
	}
}
