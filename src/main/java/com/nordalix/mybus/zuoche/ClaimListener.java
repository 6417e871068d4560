/*
 * Positive-button handler of the claim dialog. On click it builds a send-request URL for the
 * voucher at the stored position from baseUrl, the city code, the URL-encoded line name, the phone
 * id, and that voucher's product id and type. It then passes the URL to the activity's fetch with
 * result type "2", so the reply is read as a claim result.
 */
package com.nordalix.mybus.zuoche;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.network.HttpRequestTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ClaimListener
	implements android.content.DialogInterface.OnClickListener
{

	ClaimListener(ZuoCheDianZiQuanActivity zuoChedianzhiquanActivity, int i)
	{
		activity = zuoChedianzhiquanActivity;
		// position indexes activity.vouchers at click time, so the list must still hold that entry
		// when the button is pressed.
		position = i;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		String url = "";
	      try {
	        url = (new StringBuilder(String.valueOf(ZuoCheDianZiQuanActivity.baseUrl))).append("/Vouchers/DJQSendAction?citycode=").append(AppUtil2.cityCode)
	            .append("&line_name=").append(URLEncoder.encode(activity.lineName, "utf-8"))
	            .append("&userphone=").append(HttpRequestTask.getValidPhoneId())
	            .append("&prd_id=").append((activity.vouchers.get(position)).getPrdId())
	            .append("&type=").append((activity.vouchers.get(position)).getType())
	            .toString();
	      }
	      catch (UnsupportedEncodingException ec) {
	    	  ec.printStackTrace();
	      }
		activity.fetch(url, "2");
	}

	final ZuoCheDianZiQuanActivity activity;
	private final int position;
}
