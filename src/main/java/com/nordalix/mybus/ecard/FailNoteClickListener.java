/*
 * Handles the retry button on a failed-order row: it shows the loading text, then starts a
 * recharge with the cost and id of the order at the stored position.
 */
package com.nordalix.mybus.ecard;

import android.view.View;
import com.nordalix.mybus.R;

/**
 * 用于验证失败后再次充值Click响应
 */
final class FailNoteClickListener implements android.view.View.OnClickListener {
    
    final FailNoteAdapter adapter;
    private final int position;

    FailNoteClickListener(FailNoteAdapter failnoteadapter, int i)
    {
        super();
        this.adapter = failnoteadapter;
        position = i;
    }

    public final void onClick(View view)
    {
        adapter.activity.showLoading(adapter.activity.getResources().getString(R.string.is_reading_data));
    	// The order is looked up at click time, so if the list has been replaced since binding,
    	// the position indexes the new list.
    	adapter.activity.startRecharge(((RechargeOrder)JxFailNoteActivity.orders.get(position)).getCost(), ((RechargeOrder)JxFailNoteActivity.orders.get(position)).getOrderId());
    }
}
