package com.nordalix.mybus.ecard;

import android.view.View;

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

    /**
     * This charges the clicked order only. It does not touch orderIndex or attemptCount, which the
     * handler's queue logic uses.
     */
    public final void onClick(View view)
    {
        adapter.activity.showLoading(adapter.activity.getResources().getString(0x7f0b0315));
    	adapter.activity.startRecharge(((RechargeOrder)JxFailNoteActivity.orders.get(position)).getCost(), ((RechargeOrder)JxFailNoteActivity.orders.get(position)).getOrderId());
    }
}
