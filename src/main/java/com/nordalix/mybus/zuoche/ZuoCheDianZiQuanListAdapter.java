/*
 * List adapter that renders the activity's voucher list, one row per entry in activity.vouchers,
 * and attaches a click listener to each row that opens the claim dialog. Each row shows a cached
 * image looked up by the voucher URL, the voucher name, and its start and end times.
 */
package com.nordalix.mybus.zuoche;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;

final class ZuoCheDianZiQuanListAdapter extends BaseAdapter {

    final ZuoCheDianZiQuanActivity activity;

    private ZuoCheDianZiQuanListAdapter(ZuoCheDianZiQuanActivity activity) {
        this.activity = activity;
    }

    // The byte parameter is ignored.
    ZuoCheDianZiQuanListAdapter(ZuoCheDianZiQuanActivity activity, byte b) {
        this(activity);
    }

    /**
     * The row count comes straight from the activity's vouchers list, so the adapter keeps no copy
     * of its own.
     */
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
        // A row is inflated only when no recycled view is offered; a reused view is fully
        // rewritten below, since every field is set on each call.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.zuoche_dianziquan_item_layout, null);
        }

        ImageView iView = (ImageView) convertView
                .findViewById(R.id.dianziquan_image_id);
        // The image comes from AppUtil2.loadCachedImage keyed by the voucher URL, and whatever
        // bitmap it returns, including null, replaces the recycled row's previous image.
        Bitmap bm = AppUtil2
                .loadCachedImage(((Voucher) activity.vouchers.get(position)).getUrl());
        iView.setImageBitmap(bm);

        TextView nTextView = (TextView) convertView
                .findViewById(R.id.dianziquan_name_id);
        TextView sTextView = (TextView) convertView
                .findViewById(R.id.dianziquan_start_id);
        TextView eTextView = (TextView) convertView
                .findViewById(R.id.dianziquan_end_id);

        nTextView.setText(((Voucher) activity.vouchers.get(position)).getDjqName());
        sTextView.setText("开始时间："
                + ((Voucher) activity.vouchers.get(position)).getStartTime());
        eTextView.setText("结束时间："
                + ((Voucher) activity.vouchers.get(position)).getEndTime());

        // A new listener is attached on every bind, so a recycled view always carries the position
        // of the voucher it now shows.
        convertView.setOnClickListener(new ZuoCheDianZiQuanItemClickListener(this, position));

        return convertView;
    }
}
