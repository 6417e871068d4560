/*
 * Feeds the static JxFailNoteActivity.orders list to a ListView. Each row shows the order id, the
 * cost divided by 100 with two decimals, and a button whose FailNoteClickListener restarts the
 * recharge for that row. FailNoteHandler replaces the list's contents and then calls
 * notifyDataSetChanged, so the count and rows follow that shared list.
 */
package com.nordalix.mybus.ecard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;
import com.nordalix.mybus.R;

/**
 * 用于将失败的订单列表显示到ListView上，按钮Click会触发充值功能
 */
final class FailNoteAdapter extends BaseAdapter {

	final JxFailNoteActivity activity;

	private FailNoteAdapter(JxFailNoteActivity jxfailnoteactivity) {
		super();
		this.activity = jxfailnoteactivity;
	}

	/**
	 * The byte argument is ignored; it only gives a package-visible route to the private
	 * constructor.
	 */
	FailNoteAdapter(JxFailNoteActivity jxfailnoteactivity, byte flag) {
		this(jxfailnoteactivity);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return JxFailNoteActivity.orders.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int i) {
		// Rows are read from the static orders list by position, so no item object or id is
		// supplied.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int i) {
		return 0L;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getView(int i, View view, ViewGroup viewgroup) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// A recycled row view is reused as is; only a null view is inflated from the layout.
		if (view == null) {
			view = inflater.inflate(
					R.layout.jx_item_failnote, null);
		}
		final TextView orderId = (TextView) view
				.findViewById(R.id.tv_orderid);
		final TextView cost = (TextView) view
				.findViewById(R.id.tv_ordermoney);
		final Button recharge = (Button) view
				.findViewById(R.id.btn_recharge);
		orderId.setText(((RechargeOrder) JxFailNoteActivity.orders.get(i))
				.getOrderId());

		// Cost is a decimal string: "1250" parses to 1250, and dividing by 100 gives 12.5, shown
		// as "12.50". A non-numeric cost makes parseInt throw NumberFormatException here.
		final double fcost = Integer.parseInt(
				((RechargeOrder) JxFailNoteActivity.orders
						.get(i)).getCost()) / 100D;
		DecimalFormat decimalformat = new DecimalFormat("0.00");
		cost.setText(decimalformat.format(fcost));
		// A new listener is set on every bind, so a recycled row's button acts on its current
		// position rather than the one it was first built for.
		recharge.setOnClickListener(new FailNoteClickListener(this, i));
		return view;
	}

}
