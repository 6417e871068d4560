/*
 * Binds JxECardBigFailNoteActivity's static orderList to a list view. Each row shows an order id,
 * its cost and a retry button tied to that row's position. getItem and getItemId return
 * placeholders, so rows are located only by position in orderList.
 */
package com.nordalix.mybus.ecard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nordalix.mybus.R;

import java.text.DecimalFormat;

final class OrderListAdapter extends BaseAdapter {
    final JxECardBigFailNoteActivity activity;

    private OrderListAdapter(JxECardBigFailNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return JxECardBigFailNoteActivity.orderList.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // Reuses a recycled row if one is given; otherwise it inflates a new one without attaching
        // it to parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jx_ecard_big_order_item, null);
        }
        TextView orderIdView = (TextView) convertView.findViewById(R.id.jx_ecard_big_order_item_orderid);
        TextView costView = (TextView) convertView.findViewById(R.id.jx_ecard_big_order_item_cost);
        Button retryBtn = (Button) convertView.findViewById(R.id.jx_ecard_big_order_item_retry_btn);
        orderIdView.setText(((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(position)).getOrderId());
        // Cost is an integer string in cents and is shown with two decimals. For example, "1050"
        // becomes 10.5 and is shown as "10.50".
        costView.setText(new DecimalFormat("0.00").format(Integer.parseInt(((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(position)).getCost()) / 100.0));
        // A fresh listener is set on every bind, so a recycled row retries the order now at its
        // position.
        retryBtn.setOnClickListener(new RetryClickListener(this, position));
        return convertView;
    }

    /**
     * The byte argument is ignored. This constructor only forwards to the private one.
     */
    OrderListAdapter(JxECardBigFailNoteActivity activity, byte ignored) {
        this(activity);
    }
}
