/*
 * Lists advice entries with their replies. Each map item fills four text views from its
 * advice_title, advice_content, reply_title and reply_content values. Recycled rows are reused
 * through a view holder stored as the row's tag.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordalix.mybus.defines.MyTextView;

import java.util.List;
import java.util.Map;

public final class ReplyAdapter extends BaseAdapter {
	final AdviceAndReplyActivity activity;
	private Context context;
	private List<Map<String, Object>> items;

	public ReplyAdapter(AdviceAndReplyActivity activity, Context context,
			List items) {
		super();
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	/**
	 * Only swaps the list; notifyDataSetChanged is still needed before the list view redraws.
	 */
	public final void setItems(List<Map<String, Object>> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the item's map.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ResultViewHolder holder = null;
		// Layout inflation and view lookups happen only for a new row; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new ResultViewHolder(this, (byte) 0);

			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.advice_item, null);

			holder.firstText = ((MyTextView) convertView
					.findViewById(R.id.FirstItemTitleLabel));

			holder.secondText = ((TextView) convertView
					.findViewById(R.id.FirstItemContentLabel));
			holder.thirdText = ((TextView) convertView
					.findViewById(R.id.SecondItemTitleLabel));

			holder.fourthText = ((TextView) convertView
					.findViewById(R.id.SecondItemContentLabel));

			convertView.setTag(holder);
		} else {
			holder = (ResultViewHolder) convertView.getTag();
		}
		// Each of the four keys must map to a non-null value, or toString throws.
		Map map = this.items.get(position);

		holder.firstText.setText(map.get("advice_title").toString());
		holder.secondText.setText(map.get("advice_content").toString());

		holder.thirdText.setText(map.get("reply_title").toString());
		holder.fourthText.setText(map.get("reply_content").toString());
		return convertView;
	}
}
