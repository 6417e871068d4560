/*
 * Feeds a list view with one row per entry of the activity's adviceData list, each entry a map
 * holding advice and reply texts. Rows are inflated once and then recycled through a holder kept
 * in the view tag, so later calls only rebind the four text views. The reply body is hidden when
 * its text is empty.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

public final class AdviceAdapter extends BaseAdapter {
    /**
     * getCount and getView read this activity's adviceData directly, so the row count and contents
     * follow whatever that list holds at call time.
     */
    final AdviceActivity adviceActivity;
    private Context context;
    public AdviceAdapter(AdviceActivity adviceActivity, Context context) {
        this.adviceActivity = adviceActivity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.adviceActivity.adviceData.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the map; row data has to be read from adviceData.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        AdviceViewHolder adviceViewHolder;
        // A fresh slot inflates item_advice and caches its four text views in a holder stored as
        // the tag, so a recycled view skips the lookups.
        if (view == null) {
            adviceViewHolder = new AdviceViewHolder(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.item_advice, null);
            adviceViewHolder.adviceTitle = (TextView) view.findViewById(R.id.advice_title_text);
            adviceViewHolder.adviceContent = (TextView) view.findViewById(R.id.advice_content_text);
            adviceViewHolder.replyTitle = (TextView) view.findViewById(R.id.advice_reply_title_text);
            adviceViewHolder.replyContent = (TextView) view.findViewById(R.id.advice_reply_content_text);
            view.setTag(adviceViewHolder);
        } else {
            adviceViewHolder = (AdviceViewHolder) view.getTag();
        }
        // Each map needs all four keys; a missing key gives null and toString throws.
        Map map = (Map) this.adviceActivity.adviceData.get(position);
        adviceViewHolder.adviceTitle.setText(map.get("advice_title").toString());
        adviceViewHolder.adviceContent.setText(map.get("advice_content").toString());
        adviceViewHolder.replyTitle.setText(map.get("reply_title").toString());
        adviceViewHolder.replyContent.setText(map.get("reply_content").toString());
        // Visibility is set in both branches because a recycled row may still be GONE from an
        // earlier empty reply.
        if (map.get("reply_content").toString().equals("")) {
            adviceViewHolder.replyContent.setVisibility(View.GONE);
        }else {
            adviceViewHolder.replyContent.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
