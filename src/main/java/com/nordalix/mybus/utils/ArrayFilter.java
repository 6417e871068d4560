/*
 * Filters the items of a FilterableArrayAdapter against typed text and hands the result back to
 * the adapter on publish. On first use it copies the adapter's current list into originalValues
 * under the adapter's lock, so each later filter starts from that full list and not from a
 * previous result. An item matches when the lower-cased constraint is a substring of its toString
 * or of any string in its search-index set at the same position.
 */
package com.nordalix.mybus.utils;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class ArrayFilter extends Filter{
	final FilterableArrayAdapter adapter;
	
	private ArrayFilter(FilterableArrayAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	protected final FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();

		// Only the first call copies objects; later calls reuse this snapshot even after
		// publishResults has replaced objects.
		if (adapter.originalValues == null) {
			synchronized (adapter.lock) {
				adapter.originalValues = new ArrayList(adapter.objects);
			}
		}

		if (constraint == null || constraint.length()==0) {
			synchronized (adapter.lock) {
				ArrayList list = new ArrayList(adapter.originalValues);
				results.values = list;
				results.count = list.size();
			}
		} else {
			String filterString = constraint.toString().toLowerCase();
			ArrayList values = adapter.originalValues;
			int count = values.size();
			ArrayList newValues = new ArrayList();

			for (int i = 0; i < count; i++) {
		        Object value = values.get(i);
		        String filterableString = value.toString().toLowerCase();

				// searchIndex.get(i) must line up with originalValues.get(i); the contains checks
				// stop an item being added twice when several index strings match.
				for (Iterator iterator = ((Set)adapter.searchIndex.get(i)).iterator(); iterator.hasNext();) {
					String matchString = iterator.next().toString().toLowerCase();
					boolean found = matchString.indexOf(filterString)!=-1;
					
					if (found && (newValues.contains(value)==false)) {
						newValues.add(value);
					} else {
						found = filterableString.indexOf(filterString)!=-1;
						
						if(found && (newValues.contains(value)==false)){
							newValues.add(value);				            
						}						
					}
				}

				// With maxResults 10 the scan stops once 10 matches are collected; the adapter's
				// constructor sets -1, which turns the cap off.
				if (adapter.maxResults>0 && newValues.size() > adapter.maxResults-1) {
		            break;
		        }
			}

			results.values = newValues;
			results.count = newValues.size();
		}

		return results;
	}

	@SuppressWarnings("unchecked")
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		adapter.objects = (List) results.values;
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * Package-visible constructor the adapter calls; the byte argument is ignored.
	 */
	ArrayFilter(FilterableArrayAdapter adapter, byte byte0) {
		this(adapter);
	}
}
