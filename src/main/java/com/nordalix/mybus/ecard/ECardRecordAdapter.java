/*
 * Feeds the activity's records list into a list view, one row per map. Each row caches a view
 * holder in its tag, so recycled rows skip inflation and view lookups. Each row shows four string
 * fields and hides any that are empty. The row count is read live from activity.records, so
 * notifyDataSetChanged must follow any change to that list.
 */
package com.nordalix.mybus.ecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;
import com.nordalix.mybus.R;

final class ECardRecordAdapter extends BaseAdapter {
    final ECardSearchActivity activity;

    private Context context;

    public ECardRecordAdapter(final ECardSearchActivity activity,
            Context context) {
        this.activity = activity;
        this.context = context;
    }

    public final int getCount() {
        return activity.records.size();
    }

    /**
     * Returns the boxed position, not the record; callers that need the data must read
     * activity.records.
     */
    public final Object getItem(int i) {
        return Integer.valueOf(i);
	}

    public final long getItemId(int i) {
        return i;
	}

    public final View getView(int i, View view, ViewGroup viewgroup) {
        ECardRecordViewHolder holder;
        if (view == null) {
            holder = new ECardRecordViewHolder(this, (byte) 0);
            // With a null parent, the layout params on the item layout's root are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.ecard_record_item, null);
            holder.indexView = (TextView) view.findViewById(R.id.index);
            holder.amountView = (TextView) view.findViewById(R.id.amount);
            holder.merchantView = (TextView) view.findViewById(R.id.merchant);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            view.setTag(holder);
        } else {
            holder = (ECardRecordViewHolder) view.getTag();
        }
        // Every map must hold the keys index, amount, merchant and time; a missing key yields
        // null, and toString then throws NullPointerException.
        Map record = (Map) activity.records.get(i);
        if (!record.get("index").toString().equals("")) {
            // Both branches set visibility, because a recycled row may still carry the state of
            // the record it showed before.
            holder.indexView.setVisibility(0);
            holder.indexView.setText(record.get("index").toString());
        } else {
            holder.indexView.setVisibility(8);
        }
        if (!record.get("amount").toString().equals("")) {
            holder.amountView.setVisibility(0);
            holder.amountView.setText(record.get("amount").toString());
        } else {
            holder.amountView.setVisibility(8);
        }
        if (!record.get("merchant").toString().equals("")) {
            holder.merchantView.setVisibility(0);
            holder.merchantView.setText(record.get("merchant").toString());
        } else {
            holder.merchantView.setVisibility(8);
        }
        if (!record.get("time").toString().equals("")) {
            holder.timeView.setVisibility(0);
            holder.timeView.setText(record.get("time").toString());
        } else {
            holder.timeView.setVisibility(8);
        }
        return view;
    }

}
