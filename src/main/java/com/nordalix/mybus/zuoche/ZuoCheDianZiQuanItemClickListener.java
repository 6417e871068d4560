/*
 * Click listener for one voucher row: it keeps the row position given at creation and, when the
 * row is tapped, asks the activity to show the claim dialog for that position.
 */
package com.nordalix.mybus.zuoche;

import android.view.View;

final class ZuoCheDianZiQuanItemClickListener implements
        View.OnClickListener {
    final ZuoCheDianZiQuanListAdapter adapter;
    private final int position;

    ZuoCheDianZiQuanItemClickListener(ZuoCheDianZiQuanListAdapter adapter,
            int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        ZuoCheDianZiQuanActivity.showClaimDialog(adapter.activity, position);
    }
}
