/*
 * Confirm handler from showConfirmDialog: sends the chosen ProductOrder's cmd as an SMS to the
 * activity's serviceNumber.
 */
package com.nordalix.mybus.dataflow;

import android.content.DialogInterface;
import android.telephony.SmsManager;

import com.nordalix.mybus.utils.ToastUtils;

import java.util.List;

final class SmsConfirmListener implements DialogInterface.OnClickListener
{
	final DF_ShowDataFlowActivity activity;
	private final List items;
	private final int position;

	SmsConfirmListener(DF_ShowDataFlowActivity activity, List items, int position)
	{
		this.activity = activity;
		this.items = items;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		String s1 = ((ProductOrder) items.get(position)).getOperation();
		if (s1.equals("取消"))
		{
			s1 = "退订";
		}
		try
		{
			// The sent toast appears before sending. If sending fails, for example with a
			// SecurityException when SMS permission is missing, the failure toast follows it.
			ToastUtils.showToast(activity, s1 + "短信已发送...");
			SmsManager.getDefault().sendTextMessage(activity.serviceNumber,
					null, ((ProductOrder)items.get(position)).getCmd(), null, null);
		} catch (Exception e)
		{
			ToastUtils.showToast(activity, s1 + "失败，请开放短信发送权限...");
		}
	}
};
