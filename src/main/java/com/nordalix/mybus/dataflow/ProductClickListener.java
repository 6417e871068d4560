/*
 * Row-button handler: opens the activity's confirm dialog for this position in the adapter's own
 * list, so it works for either list.
 */
package com.nordalix.mybus.dataflow;

import android.view.View;

final class ProductClickListener implements View.OnClickListener
{
	final ProductOrderAdapter adapter;
	private final int position;

	ProductClickListener(ProductOrderAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v)
	{
		adapter.activity.showConfirmDialog(adapter.items, position);
	}
};
