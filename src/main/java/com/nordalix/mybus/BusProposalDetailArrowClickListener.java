/*
 * Toggles the expanded state of one detail row when any of its three arrow views is tapped. It
 * flips the row map's DisplayComments between "0" and "1", swaps the UpDownArrow drawable, keeps
 * the row's RouteNumber in activity.expandedRouteNumbers while the row is expanded, and has the
 * list rebind.
 */
package com.nordalix.mybus;

import android.view.View;

import java.util.Map;

final class BusProposalDetailArrowClickListener implements
        View.OnClickListener {
    final BusProposalDetailAdapter adapter;
    private final BusProposalDetailViewHolder holder;
    private final int position;

    BusProposalDetailArrowClickListener(
            final BusProposalDetailAdapter adapter,
            final BusProposalDetailViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onClick(final View v) {
        // Clicks coming from any other view are ignored.
        if (v == holder.arrowImage || v == holder.arrowImageSecond
                || v == holder.arrowLayout) {
            final Map<String, Object> map = adapter.activity.itemData
                    .get(position);
            final String currentDisplayStatus = map.get("DisplayComments")
                    .toString();
            String newDisplayStatus;
            // Example: "0" becomes "1" with the up arrow and the route number added; any other
            // value becomes "0" with the down arrow and the number removed.
            if (currentDisplayStatus.equals("0")) {
                newDisplayStatus = "1";
                adapter.activity.expandedRouteNumbers.add(map.get("RouteNumber")
                        .toString());
                map.put("UpDownArrow", R.drawable.up_arrow);
            } else {
                newDisplayStatus = "0";
                adapter.activity.expandedRouteNumbers
                        .remove(map.get("RouteNumber").toString());
                map.put("UpDownArrow", R.drawable.down_arrow);
            }
            map.put("DisplayComments", newDisplayStatus);
            // Rebinding makes getView reread DisplayComments and UpDownArrow from the changed map.
            adapter.activity.resultAdapter.notifyDataSetChanged();
        }
    }
}
