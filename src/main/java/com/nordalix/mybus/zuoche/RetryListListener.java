/*
 * Retry handler for the failed-fetch dialog. It rebuilds the voucher list query from baseUrl, the
 * city code and the URL-encoded line name, the same query onCreate sends. It then refetches with
 * result type "1", so the reply is parsed as a list again.
 */
package com.nordalix.mybus.zuoche;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class RetryListListener implements DialogInterface.OnClickListener {

	RetryListListener(ZuoCheDianZiQuanActivity zuoChedianzhiquanActivity) {
		activity = zuoChedianzhiquanActivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		String url = "";
		try {
			url = (new StringBuilder(String.valueOf(ZuoCheDianZiQuanActivity.baseUrl)))
					.append("/Vouchers/DJQListAction?citycode=")
					.append(AppUtil2.cityCode).append("&line_name=")
					.append(URLEncoder.encode(activity.lineName, "utf-8"))
					.toString();
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
			unsupportedencodingexception.printStackTrace();
		}
		activity.fetch(url, "1");
	}

	final ZuoCheDianZiQuanActivity activity;
}
