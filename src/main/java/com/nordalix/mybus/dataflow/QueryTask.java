/*
 * Task handed to onCreateWithTask. For result code 171 it dismisses the dialog and passes the
 * response text from SummaryInfo.fromBytes(...).getName() to parseProducts.
 */
package com.nordalix.mybus.dataflow;

import com.nordalix.mybus.defines.SummaryInfo;

final class QueryTask implements Runnable
{
	final DF_ShowDataFlowActivity activity;

	QueryTask(DF_ShowDataFlowActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		try
		{
			if (activity.resultCode == 171)
			{
				activity.dismissDialog();
				// A null or empty response returns without posting any message, so loadingView
				// stays as it is.
				if (activity.responseBytes == null
						|| activity.responseBytes.length == 0)
				{
					return;
				}
				String xml = SummaryInfo.fromBytes(activity.responseBytes).getName();
				activity.parseProducts(xml);
			}
		} catch (Exception e){}
	}
};
