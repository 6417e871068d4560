/*
 * ListView adapter for BusProposalDetailActivity that renders each map in activity.itemData as a
 * detail_list_item row. getView inflates a row once, caches its child views in a
 * BusProposalDetailViewHolder kept as the view's tag, and on every bind reads string keys from the
 * row's map to set texts, images and visibility. The row's ListItemType decides which arrows and
 * header show. Its DisplayComments flag, flipped by BusProposalDetailArrowClickListener, collapses
 * or expands the detail texts.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalix.mybus.defines.MyTextView;

import java.util.Map;

final class BusProposalDetailAdapter extends BaseAdapter {
    final BusProposalDetailActivity activity;
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;

    public BusProposalDetailAdapter(final BusProposalDetailActivity activity,
            final Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The count follows itemData directly, so after itemData changes the adapter must be told
        // with notifyDataSetChanged.
        return activity.itemData.size();
    }

    @Override
    public final Object getItem(final int k) {
        // Returns the position itself, not the row's map; code that needs the data reads itemData
        // at that position.
        return k;
    }

    @Override
    public final long getItemId(final int k) {
        return k;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final View getView(final int position, View convertView,
            final ViewGroup parent) {
        BusProposalDetailViewHolder holder;
        // A null convertView means no recycled row is available: inflate one and look up its
        // children once. Otherwise reuse the holder saved in the tag.
        if (convertView == null) {
            holder = new BusProposalDetailViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.detail_list_item, null);
            holder.headerLayout = (LinearLayout) convertView
                    .findViewById(R.id.llayout_details);
            holder.seatText = (TextView) convertView
                    .findViewById(R.id.tv_chengzuo);
            holder.routeText = (MyTextView) convertView
                    .findViewById(R.id.tv_route);
            holder.commentsText = (MyTextView) convertView
                    .findViewById(R.id.tv_comments);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tv_beginendtime);
            holder.distanceText = (MyTextView) convertView
                    .findViewById(R.id.tv_distance);
            holder.endStationText = (MyTextView) convertView
                    .findViewById(R.id.tv_end_station);
            holder.firstBusText = (MyTextView) convertView
                    .findViewById(R.id.tv_firstBus);
            holder.arrowLayout = (LinearLayout) convertView
                    .findViewById(R.id.layoutDetailsMapIcon);
            holder.arrowImage = (ImageView) convertView
                    .findViewById(R.id.iv_up_down_arrow);
            holder.arrowImageSecond = (ImageView) convertView
                    .findViewById(R.id.iv_up_down_arrow_2);
            holder.leftArrow = (ImageView) convertView
                    .findViewById(R.id.iv_start);
            holder.commentsIcon = (ImageView) convertView
                    .findViewById(R.id.iv_comments);
            holder.rightArrow = (ImageView) convertView
                    .findViewById(R.id.iv_end);
            holder.commentsLabel = (TextView) convertView
                    .findViewById(R.id.tv_comments2);
            convertView.setTag(holder);
        } else
            holder = (BusProposalDetailViewHolder) convertView
                    .getTag();
        // Every key read with toString below (tv_comments, ListItemType, ChengZuo, Route,
        // Comments, BeginEndTime, Distance, EndStation, DisplayComments, FirstBus) must be
        // present, or the bind throws a NullPointerException; only iv_comments and UpDownArrow may
        // be missing.
        final Map<String, Object> map = activity.itemData
                .get(position);

        // iv_comments holds a drawable resource id whose string form must parse as an int.
        if (map.get("iv_comments") != null) {
            holder.commentsIcon.setImageResource(Integer.parseInt(map.get(
                    "iv_comments").toString()));
            holder.commentsIcon.setVisibility(View.VISIBLE);
        } else
            holder.commentsIcon.setVisibility(View.GONE);

        holder.commentsLabel.setText(map.get("tv_comments").toString());
        if (!map.get("tv_comments").toString().equals(""))
            holder.commentsLabel.setVisibility(View.VISIBLE);
        else
            holder.commentsLabel.setVisibility(View.GONE);
        // ListItemType is compared with the activity's TYPE_ constants: TYPE_START hides the left
        // arrow, TYPE_DIRECT hides the right arrow, and only TYPE_ROUTE shows the header layout.
        final int listType = Integer.parseInt(map.get("ListItemType")
                .toString());
        // INVISIBLE rather than GONE keeps the arrow's space in the layout.
        if (listType == activity.TYPE_START)
            holder.leftArrow.setVisibility(View.INVISIBLE);
        else
            holder.leftArrow.setVisibility(View.VISIBLE);
        if (listType == activity.TYPE_DIRECT)
            holder.rightArrow.setVisibility(View.INVISIBLE);
        else
            holder.rightArrow.setVisibility(View.VISIBLE);

        if (listType == activity.TYPE_ROUTE)
            holder.headerLayout.setVisibility(View.VISIBLE);
        else
            holder.headerLayout.setVisibility(View.GONE);

        // A row is expandable only when UpDownArrow is set; then both arrow images and their
        // layout show, and arrowImage loads the drawable id stored under that key.
        if (map.get("UpDownArrow") != null) {
            holder.arrowLayout.setVisibility(View.VISIBLE);
            holder.arrowImageSecond.setVisibility(View.VISIBLE);
            holder.arrowImage.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageResource(Integer.parseInt(map.get(
                    "UpDownArrow").toString()));
        } else {
            holder.arrowLayout.setVisibility(View.GONE);
            holder.arrowImageSecond.setVisibility(View.GONE);
            holder.arrowImage.setVisibility(View.GONE);
        }

        holder.seatText.setText(map.get("ChengZuo").toString());
        holder.routeText.setText(map.get("Route").toString());
        holder.commentsText.setText(map.get("Comments").toString());

        // Each text is hidden when its value is empty, so empty fields take no space in the row.
        if (!map.get("Comments").toString().equals(""))
            holder.commentsText.setVisibility(View.VISIBLE);
        else
            holder.commentsText.setVisibility(View.GONE);
        holder.timeText.setText(map.get("BeginEndTime").toString());

        if (!map.get("BeginEndTime").toString().equals(""))
            holder.timeText.setVisibility(View.VISIBLE);
        else
            holder.timeText.setVisibility(View.GONE);
        holder.distanceText.setText(map.get("Distance").toString());

        if (!map.get("Distance").toString().equals(""))
            holder.distanceText.setVisibility(View.VISIBLE);
        else
            holder.distanceText.setVisibility(View.GONE);
        holder.endStationText.setText(map.get("EndStation").toString());

        if (!map.get("EndStation").toString().equals(""))
            holder.endStationText.setVisibility(View.VISIBLE);
        else
            holder.endStationText.setVisibility(View.GONE);
        // DisplayComments "0" is the collapsed state: comments, time and distance are hidden
        // whatever their values, while endStationText keeps the visibility set above. Any other
        // value re-applies the empty checks, except distanceText, which shows even when empty.
        // Example: Comments "" with DisplayComments "1" gives commentsText GONE and distanceText
        // VISIBLE.
        if (map.get("DisplayComments").toString().equals("0")) {
            holder.commentsText.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
            holder.distanceText.setVisibility(View.GONE);
        } else {
            if (!map.get("Comments").toString().equals(""))
                holder.commentsText.setVisibility(View.VISIBLE);
            else
                holder.commentsText.setVisibility(View.GONE);
            if (!map.get("EndStation").toString().equals(""))
                holder.endStationText.setVisibility(View.VISIBLE);
            else
                holder.endStationText.setVisibility(View.GONE);

            if (!map.get("BeginEndTime").toString().equals(""))
                holder.timeText.setVisibility(View.VISIBLE);
            else
                holder.timeText.setVisibility(View.GONE);
            holder.distanceText.setVisibility(View.VISIBLE);
        }
        holder.firstBusText.setText(map.get("FirstBus").toString());
        if (!map.get("FirstBus").toString().equals(""))
            holder.firstBusText.setVisibility(View.VISIBLE);
        else
            holder.firstBusText.setVisibility(View.GONE);

        // Set the callback
        final BusProposalDetailArrowClickListener clickListener = new BusProposalDetailArrowClickListener(
                this, holder, position);
        // A fresh listener per bind captures the current position, because a recycled holder may
        // have shown another row before. All three arrow views share it, so tapping any of them
        // toggles this row.
        holder.arrowLayout.setOnClickListener(clickListener);
        holder.arrowImage.setOnClickListener(clickListener);
        holder.arrowImageSecond.setOnClickListener(clickListener);

        return convertView;
    }
}
