/*
 * List adapter that shows each item's toString in a single TextView row and supports filtering
 * through an ArrayFilter. The constructor wraps the array as a fixed-size list and builds
 * searchIndex, one SearchParser word set per item, which the filter reads alongside
 * originalValues. Filtering replaces the objects list, so getCount, getItem and getView read
 * whichever list was published last.
 */
package com.nordalix.mybus.utils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import com.nordalix.mybus.R;

public final class FilterableArrayAdapter<T> extends BaseAdapter implements
														 Filterable {
	public List<T> objects;
	
	private int resource;
	private int textViewResourceId = 0;
	private LayoutInflater inflater;
	private Context context;
	private ArrayFilter filter;	
	/**
	 * Entry i holds the word set for item i; positions must stay aligned with originalValues.
	 */
	List<Set<String>> searchIndex;	
	/**
	 * Guards the copies the filter makes of objects and originalValues.
	 */
	final Object lock = new Object();
	int maxResults = 10;
	ArrayList<T> originalValues;
	
	public FilterableArrayAdapter(Context context, T[] objects) {
		super();     
		List<T> list = Arrays.asList(objects);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resource = R.layout.simple_dropdown_item_line;
		this.objects = list;
		textViewResourceId = 0;
		searchIndex = buildSearchIndex(objects);
		// -1 turns off the filter's result cap, overriding the default of 10.
		this.maxResults = -1;
	}
	
    private static List buildSearchIndex(Object[] objects2) {
    	List result = new ArrayList();
    	new SearchParser();
        for (int i = 0; i < objects2.length; i++) {
        	result.add(SearchParser.parseWord(objects2[i].toString()));
        }
        return result;
    }
	
	public final int getCount() {
		return objects.size();
	}

	public final T getItem(int position) {
		return objects.get(position);
	}

	/**
	 * The position doubles as the id, so ids shift when a filter drops or reorders items.
	 */
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent, resource);
	}

	private View createView(int position, View convertView, ViewGroup parent,
			int resource) {
		View view;
		TextView text;

		if (convertView == null) {
			view = inflater.inflate(resource, parent, false);
		} else {
			view = convertView;
		}

		try {
			// With textViewResourceId 0, as the constructor sets it, the whole inflated row must
			// itself be a TextView, or the cast fails and becomes an IllegalStateException.
			if (textViewResourceId == 0) {
				text = (TextView) view;
			} else {
				text = (TextView) view.findViewById(textViewResourceId);
			}
		} catch (ClassCastException e) {
			Log.e("ArrayAdapter",
					"You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"ArrayAdapter requires the resource ID to be a TextView", e);
		}

		T item = getItem(position);
		text.setText(item.toString());

		return view;
	}

	@Override
	public final Filter getFilter() {
		if (filter == null) {
			filter = new ArrayFilter(this, (byte) 0);
		}
		return filter;
	}
}
