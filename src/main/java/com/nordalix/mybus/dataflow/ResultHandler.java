/*
 * Performs the UI step after parseProducts: message 1 shows the parsed lists, message 2 shows a
 * failure toast, and any other code is ignored.
 */
package com.nordalix.mybus.dataflow;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class ResultHandler extends Handler
{
	final DF_ShowDataFlowActivity activity;

	ResultHandler(DF_ShowDataFlowActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 1: {
					// With no subscribed products, that list is hidden and totalTv shows the empty
					// notice instead.
					if (activity.productHasCheckedItems.size() == 0)
					{ // 如果没有已定的流量套餐，则不显示该listview
						activity.loadingView.setVisibility(View.GONE);
						activity.totalTv.setText("暂无订购可选流量套餐");
						activity.productHasCheckedList.setVisibility(View.GONE);
						activity.totalTv.setVisibility(View.VISIBLE);
					} else
					{
						activity.loadingView.setVisibility(View.GONE);
						activity.productHasCheckedList.setVisibility(View.VISIBLE);
						activity.totalTv.setVisibility(View.GONE);
						activity.productHasCheckedList.setAdapter(new ProductOrderAdapter(activity, activity.productHasCheckedItems));
						// The height is fitted after setAdapter because fitListHeight measures
						// rows through the list's current adapter.
						SizedDialog.fitListHeight(activity.productHasCheckedList);
					}
					// The scroll view and the available list are shown even when
					// productCanCheckedItems is empty.
					activity.sv.setVisibility(View.VISIBLE);
					activity.productCanCheckList.setAdapter(new ProductOrderAdapter(activity, activity.productCanCheckedItems));
					SizedDialog.fitListHeight(activity.productCanCheckList);
					break;
			}
			case 2: {
					// On failure the loading view is left as it is.
					Toast.makeText(activity.context, "查询数据异常", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	}
}
