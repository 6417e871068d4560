/*
 * Lists the orders in the shared static OrderActivity.sOrderList for the order dialog, reading its
 * display settings from the OrderView it is given. Each row shows either a plain name or a name
 * with a tip line. The choice depends on the order's isMore flag, on whether the list has a single
 * entry (isOneItem), on whether the order is checked, and on which of desc or tips is non-empty.
 * For desc tips it also depends on the view's work type and product type. The OrderView must set
 * isOneItem and the checked flags before rows are drawn.
 */
package com.melvenia.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvenia.android.model.bean.purchase.Order;
import com.brinevik.android.OrderActivity;
import com.brinevik.android.R;

class OrderListAdapter extends BaseAdapter {
	private final OrderView orderView;
	public OrderListAdapter(OrderView orderView){
		this.orderView = orderView;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows rather than failing.
		return OrderActivity.sOrderList != null ? OrderActivity.sOrderList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list instead of throwing, matching the zero count above.
		return OrderActivity.sOrderList != null ? OrderActivity.sOrderList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so each call inflates a fresh row and no visibility state
		// carries over from an earlier order.
		View view = LayoutInflater.from(orderView.mContext).inflate(R.layout.order_dialog_list_item, parent, false);
		LinearLayout layoutWrap = (LinearLayout) view.findViewById(R.id.wrap_text);
		TextView textViewInfo = (TextView) view.findViewById(R.id.info);
		TextView textViewInfoOnly = (TextView) view .findViewById(R.id.info_only);
		RadioButton radioButton = (RadioButton) view.findViewById(R.id.rb);
		TextView textViewTips = (TextView) view.findViewById(R.id.tips);
		// The list is not null-checked here; the list view only asks for positions below getCount,
		// which is zero when the list is null.
		Order order = OrderActivity.sOrderList.get(position);
		
		if (order != null) {
			view.setTag(Boolean.valueOf(order.isMore));
			// A "more" row hides the name layouts and the radio button and leaves only the tips
			// view in its default state.
			if (order.isMore) {
				layoutWrap.setVisibility(View.GONE);
				radioButton.setVisibility(View.GONE);
				textViewInfoOnly.setVisibility(View.GONE);
			} else {
				textViewInfo.setText(order.name);
				textViewInfoOnly.setText(order.name);
				// With a single order there is nothing to choose between, so the radio button is
				// hidden and the checked flag has no visible effect.
				radioButton.setVisibility(orderView.isOneItem ? View.GONE : View.VISIBLE);
				radioButton.setChecked(order.isCheck);
				if (orderView.isOneItem) {
					if (order.desc != null && !order.desc.equals("")) {
						textViewInfoOnly.setVisibility(View.GONE);
						layoutWrap.setVisibility(View.VISIBLE);
						textViewTips.setText(order.desc);
						//包月包时显示提示
						if(orderView.mWorkType == 1 && orderView.mProductType >= 3){
							textViewTips.setVisibility(View.VISIBLE);
						}else if(orderView.mWorkType == 3||orderView.mWorkType == 5){//彩漫、彩印
							textViewTips.setVisibility(View.VISIBLE);
						}else{
							textViewTips.setVisibility(View.GONE);
						}
					} else {
						layoutWrap.setVisibility(View.GONE);
						textViewInfoOnly.setVisibility(View.VISIBLE);
					}
				} else {
					if (order.isCheck) {
						if (order.desc != null && !order.desc.equals("")) {
							// INVISIBLE keeps the plain name's space reserved in the layout while
							// the wrapped name and tip show in its place.
							textViewInfoOnly.setVisibility(View.INVISIBLE);
							layoutWrap.setVisibility(View.VISIBLE);
							textViewTips.setText(order.desc);
							//包月包时显示提示
							if(orderView.mWorkType == 1 && orderView.mProductType >= 3){
								textViewTips.setVisibility(View.VISIBLE);
							}
							else if(orderView.mWorkType == 3||orderView.mWorkType == 5){//彩漫、彩印
								textViewTips.setVisibility(View.VISIBLE);
							}else{
								textViewTips.setVisibility(View.GONE);
							}
						} else if (order.tips != null && !order.tips.equals("")) {
							textViewInfoOnly.setVisibility(View.INVISIBLE);
							layoutWrap.setVisibility(View.VISIBLE);
							textViewTips.setText(order.tips);
						} else {
							layoutWrap.setVisibility(View.INVISIBLE);
							textViewInfoOnly.setVisibility(View.VISIBLE);
						}
					} else {
						if (order.tips != null && !order.tips.equals("")) {
							textViewInfoOnly.setVisibility(View.INVISIBLE);
							layoutWrap.setVisibility(View.VISIBLE);
							textViewTips.setText(order.tips);
						} else {
							layoutWrap.setVisibility(View.INVISIBLE);
							textViewInfoOnly.setVisibility(View.VISIBLE);
							textViewTips.setText("");
						}
					}
				}
			}
		}
		return view;
	}
}
