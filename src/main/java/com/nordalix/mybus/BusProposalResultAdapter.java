/*
 * List adapter that draws each entry of the activity's static proposalList, a list of string-keyed
 * maps, as one route-proposal row. Each row is inflated once, and its child views are cached in a
 * BusProposalViewHolder stored as the view tag, so a recycled row skips findViewById. Each bind
 * reads fixed keys from the map and writes them into the cached views. It builds a two-station
 * transfer line when the stations are far apart, and hides sections whose key holds an empty
 * string. Every key read must be present and non-null, because each value is converted with
 * toString.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalix.mybus.defines.MyTextView;

import java.util.Map;

final class BusProposalResultAdapter extends BaseAdapter {
    final BusProposalResulteActivity activity;
    private Context context;

    public BusProposalResultAdapter(BusProposalResulteActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The count is read from the shared static list at call time, so changes to that list show
        // only after the adapter is told to refresh.
        return BusProposalResulteActivity.proposalList.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns the position itself, not the proposal map.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BusProposalViewHolder holder;
        if (convertView == null) {
            holder = new BusProposalViewHolder(this, (byte)0);
            // Inflating with a null parent means the layout params on the row layout's root are
            // not applied against the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.proposalitemlayout, null);
            holder.numberText = (TextView) convertView.findViewById(R.id.bpi_routenumber);
            holder.startWalkText = (TextView) convertView.findViewById(R.id.bpi_startwalk);
            holder.startStationText = (MyTextView) convertView.findViewById(R.id.bpi_startstation);
            holder.zdRouteLayout = (LinearLayout) convertView.findViewById(R.id.bpi_zdroute_layout);
            holder.zdRouteText = (MyTextView) convertView.findViewById(R.id.bpi_zdroute);
            holder.hcStartLayout = (LinearLayout) convertView.findViewById(R.id.bpi_hc_start_route_layout);
            holder.hcStartRouteText = (MyTextView) convertView.findViewById(R.id.bpi_hc_start_route);
            holder.hcStation1Text = (TextView) convertView.findViewById(R.id.bpi_hc_station1);
            holder.hcEndRouteText = (MyTextView) convertView.findViewById(R.id.bpi_hc_end_route);
            holder.zdChengzuoTipText = (TextView) convertView.findViewById(R.id.bpi_zd_chengzuo_tip);
            holder.hcChengzuoTipText = (TextView) convertView.findViewById(R.id.bpi_hc_chengzuo_tip);
            holder.hcDaoTipText = (TextView) convertView.findViewById(R.id.bpi_hc_dao_tip);
            holder.hcTipText = (TextView) convertView.findViewById(R.id.bpi_hc_tip);
            holder.tipPassTimeText = (TextView) convertView.findViewById(R.id.bpi_tip_passtime);
            holder.maxStationsTipsText = (TextView) convertView.findViewById(R.id.bpi_max_stations_tips);
            holder.maxBusTimeText = (TextView) convertView.findViewById(R.id.bpi_max_bus_time);
            holder.maxStationDistanceText = (TextView) convertView.findViewById(R.id.bpi_max_station_distance);
            holder.maxWalkDistanceText = (TextView) convertView.findViewById(R.id.bpi_max_walk_distance);
            // The holder is stored as the tag so the else branch can recover it when this view is
            // recycled.
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder set in the branch above.
            holder = (BusProposalViewHolder) convertView.getTag();
        }

        Map proposal = BusProposalResulteActivity.proposalList.get(position);
        holder.numberText.setText(proposal.get("FangAnNumber").toString());
        holder.startWalkText.setText(proposal.get("startwalk").toString());
        holder.startStationText.setText(proposal.get("startstation").toString());
        holder.zdRouteText.setText(proposal.get("zd_route").toString());
        holder.hcStartRouteText.setText(proposal.get("hc_start_route").toString());
        
        // The value must be stored as an Integer. Any other type throws ClassCastException, and a
        // missing key throws NullPointerException on intValue.
        int transferDistance = ((Integer) proposal.get("hcStations_distance")).intValue();
        // Below the threshold, only the first transfer station is shown. At or above it, the text
        // joins both station names with the walking distance in metres. For example, a distance of
        // 350 gives station1 + " 下车，步行约350米在 " + station2.
        if (transferDistance < BusProposalResulteActivity.TRANSFER_STATION_THRESHOLD) {
            holder.hcStation1Text.setText(proposal.get("hc_station1").toString());
        } else {
            String station1 = proposal.get("hc_station1").toString();
            String station2 = proposal.get("hc_station2").toString();
            holder.hcStation1Text.setText(station1 + " 下车，步行约" + transferDistance + "米在 " + station2);
        }
        
        holder.hcEndRouteText.setText(proposal.get("hc_end_route").toString());
        holder.zdChengzuoTipText.setText(proposal.get("zd_chengzuo_tip").toString());
        holder.hcChengzuoTipText.setText(proposal.get("hc_chengzuo_tip").toString());
        holder.hcDaoTipText.setText(proposal.get("hc_dao_tip").toString());
        holder.hcTipText.setText(proposal.get("hc_tip").toString());

        // Each hidden section is set back to VISIBLE in the else branch, because a recycled row
        // may still be GONE from an earlier proposal.
        if (proposal.get("zd_route").toString().equals("")) {
            holder.zdRouteLayout.setVisibility(View.GONE);
        } else {
            holder.zdRouteLayout.setVisibility(View.VISIBLE);
        }
        
        if (proposal.get("hc_start_route").toString().equals("")) {
            holder.hcStartLayout.setVisibility(View.GONE);
        } else {
            holder.hcStartLayout.setVisibility(View.VISIBLE);
        }
        
        // The tip_pass_time value only decides visibility here; this method does not put it into
        // the view's text.
        if (proposal.get("tip_pass_time").toString().equals("")) {
            holder.tipPassTimeText.setVisibility(View.GONE);
        } else {
            holder.tipPassTimeText.setVisibility(View.VISIBLE);
        }

        // The four summary fields are set on every bind, so a recycled row never keeps values from
        // its previous proposal.
        holder.maxStationDistanceText.setText(proposal.get("max_station_distance").toString());
        holder.maxWalkDistanceText.setText(proposal.get("max_walk_distance").toString());
        holder.maxBusTimeText.setText(proposal.get("max_bus_time").toString());
        holder.maxStationsTipsText.setText(proposal.get("max_stations_tips").toString());
        return convertView;
    }
}
