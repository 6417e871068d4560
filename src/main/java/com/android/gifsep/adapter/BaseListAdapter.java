/*
 * Abstract list adapter that keeps an inflater built from the given context and a replaceable item
 * list; subclasses supply the row views.
 */
package com.android.gifsep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

abstract public class BaseListAdapter<T> extends BaseAdapter {
	public Context context;
	protected LayoutInflater inflater;
	protected ArrayList<T> items;

	public BaseListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list reference and notifies attached views; passing null makes the adapter
	 * report zero rows.
	 */
	public final void setItems(ArrayList<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever the items are replaced or reordered.
		return position;
	}
}
