/*
 * Feeds a list view with rows built from the selector activity's items, a list of string-keyed
 * maps that is read live on every call, so the adapter keeps no copy of its own. getView reuses
 * row views through a holder stored in the view tag and fills up to three text fields, hiding each
 * one whose value is an empty string.
 */
package com.nordalix.mybus.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordalix.mybus.R;

import java.util.Map;

public final class MapCollectionAdapter extends BaseAdapter {

	private Context context;
	final MapCollectionSelectorActivity activity;

	public MapCollectionAdapter(MapCollectionSelectorActivity selectorActivity, Context context) {
		activity = selectorActivity;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		HistoryViewHolder holder;
		// A new row is inflated and its three text views are looked up once; a recycled row gets
		// the same holder back from its tag.
		if (view == null) {
			holder = new HistoryViewHolder(this, (byte) 0);
			view = LayoutInflater.from(context).inflate(R.layout.rdc_list_item, null);
			holder.titleView = ((TextView) view.findViewById(R.id.rdcListTitle));
			holder.timeView = ((TextView) view.findViewById(R.id.rdcListTime));
			holder.infoView = ((TextView) view.findViewById(R.id.rdcListInfo));
			view.setTag(holder);
		} else {
			holder = (HistoryViewHolder) view.getTag();
		}

		Map<String, Object> item = activity.items.get(position);
		// Each of the keys Index, Tips1 and Tips2 must be present, since toString is called on its
		// value directly. Empty text sets the view to GONE, so the row takes no space for it.
		if (!item.get("Index").toString().equals("")) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(item.get("Index").toString());
		} else {
			holder.titleView.setVisibility(View.GONE);
		}

		if (!item.get("Tips1").toString().equals("")) {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(item.get("Tips1").toString());
		} else {
			holder.timeView.setVisibility(View.GONE);
		}

		if (!item.get("Tips2").toString().equals("")) {
			holder.infoView.setVisibility(View.VISIBLE);
			holder.infoView.setText(item.get("Tips2").toString());
		} else {
			holder.infoView.setVisibility(View.GONE);
		}

		return view;
	}
}
