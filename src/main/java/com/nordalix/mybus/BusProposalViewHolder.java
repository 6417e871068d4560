package com.nordalix.mybus;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalix.mybus.defines.MyTextView;

/**
 * Caches the views of one plan row for BusProposalResultAdapter: the plan number, the walk to the
 * first stop, the direct route or the two transfer routes with the transfer stop, and the four
 * summary values.
 */
final class BusProposalViewHolder {
    public TextView numberText;
    public TextView startWalkText;
    public MyTextView startStationText;
    public LinearLayout zdRouteLayout;
    public MyTextView zdRouteText;
    public LinearLayout hcStartLayout;
    public MyTextView hcStartRouteText;
    public TextView hcStation1Text;
    public MyTextView hcEndRouteText;
    public TextView zdChengzuoTipText;
    public TextView hcChengzuoTipText;
    public TextView hcDaoTipText;
    public TextView hcTipText;
    public TextView tipPassTimeText;
    public TextView maxStationsTipsText;
    public TextView maxBusTimeText;
    public TextView maxStationDistanceText;
    public TextView maxWalkDistanceText;
    final BusProposalResultAdapter adapter;

    private BusProposalViewHolder(BusProposalResultAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * The byte parameter only makes this constructor different from the private one. Its value is
     * ignored.
     */
    BusProposalViewHolder(BusProposalResultAdapter adapter, byte b) {
        this(adapter);
    }
}
