/*
 * Binds ProductOrder rows for both lists of DF_ShowDataFlowActivity, with the deal name as the
 * title and the operation as the button label. Each bind attaches a new ProductClickListener
 * holding the row's position, so a recycled row never keeps an old position.
 */
package com.nordalix.mybus.dataflow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nordalix.mybus.R;

import java.util.List;

final class ProductOrderAdapter extends BaseAdapter
{
	final DF_ShowDataFlowActivity activity;
	List<ProductOrder> items;

	/**
	 * items is a raw List and the reference is stored as given, so the list must hold only
	 * ProductOrder objects.
	 */
	public ProductOrderAdapter(DF_ShowDataFlowActivity activity, List items)
	{
		super();
		this.activity = activity;
		this.items = items;
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int arg0)
	{
		return null;
	}

	public long getItemId(int arg0)
	{
		return 0;
	}

	public View getView(int position, View arg1, ViewGroup arg2)
	{
		LayoutInflater layoutinflater = LayoutInflater.from(activity);
		// A recycled row is reused, and its title, label and listener are all reset below.
		if (arg1 == null)
		{
			arg1 = layoutinflater.inflate(R.layout.df_showdataflow_item, null);
		}

		Button btn = (Button) arg1.findViewById(R.id.b_subscribe);
		
		TextView tv = (TextView) arg1.findViewById(R.id.tv_title);
		tv.setText(((ProductOrder)items.get(position)).getDealName());
		btn.setText(((ProductOrder)items.get(position)).getOperation());
		btn.setOnClickListener(new ProductClickListener(this, position));
		return arg1;
	}
}
