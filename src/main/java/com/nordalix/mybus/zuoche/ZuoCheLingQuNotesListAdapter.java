/*
 * List adapter for the notes screen, one row per entry in activity.vouchers. Each row shows a
 * 1-based sequence number, the voucher name, the validity range from start to end time, and the
 * time the voucher was received.
 */
package com.nordalix.mybus.zuoche;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordalix.mybus.R;

final class ZuoCheLingQuNotesListAdapter extends BaseAdapter {

    final ZuoCheLingQuNotesActivity activity;


    private ZuoCheLingQuNotesListAdapter(ZuoCheLingQuNotesActivity activity) {
        this.activity = activity;
    }

    // The byte parameter is ignored.
    ZuoCheLingQuNotesListAdapter(ZuoCheLingQuNotesActivity activity, byte b) {
        this(activity);
    }

    public int getCount() {
        return activity.vouchers.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A row is inflated only when no view is recycled; every text field is rewritten so a
        // reused row keeps no stale values.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.zuoche_dianziquan_list_item_layout, null);
        }

        TextView nTextView = (TextView) convertView
                .findViewById(R.id.dianziquan_name_id);
        TextView sTextView = (TextView) convertView
                .findViewById(R.id.dianziquan_valid_id);
        TextView rTextView = (TextView) convertView
                .findViewById(R.id.dianziquan_receive_id);

        TextView seqTextView = (TextView) convertView
                .findViewById(R.id.notes_seq_id);
        // Positions start at 0, so the first row shows 1 and the tenth shows 10.
        seqTextView.setText((position + 1) + "");
        nTextView.setText(((Voucher) activity.vouchers.get(position)).getDjqName());
        // The range reads 有效期：start至end, with the voucher's start time first and its end time
        // second.
        sTextView.setText("有效期：" + ((Voucher) activity.vouchers.get(position)).getStartTime()
                + "至" + ((Voucher) activity.vouchers.get(position)).getEndTime());

        rTextView.setText("领取时间：" + ((Voucher) activity.vouchers.get(position)).getReceiveTm());

        return convertView;
    }
}
