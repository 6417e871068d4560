/*
 * Lists the nearby results held in the static MapPointExtras.results, one row per map of string
 * fields. getView inflates nearby_item only when there is no row to recycle, caches its views in a
 * ResultViewHolder kept as the row's tag, then fills them from the map. The lat, lng, tel, type
 * and index views hold the data that ResultDetailClickListener and ResultItemClickListener read
 * back on a tap. getItem returns null and getItemId returns 0.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalix.mybus.R;

public final class NearByAdapter extends BaseAdapter {
	
	final NearByListActivity activity;		
	
	public NearByAdapter(NearByListActivity activity, Context context)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * The count follows the static list at call time and a null list counts as empty; the adapter
	 * holds no copy, so it sees whatever list is currently stored there.
	 */
	public int getCount() {
		return (MapPointExtras.results != null ? MapPointExtras.results.size()
			: 0);
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	private LayoutInflater inflater;
	
	/**
	 * A null convertView means there is no row to reuse, so the layout is inflated and its views
	 * are found once; a reused row gets its holder back from the tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ResultViewHolder holder = null;		
		if (convertView == null) {
			holder = new ResultViewHolder(activity);
			convertView = inflater.inflate(R.layout.nearby_item, null);			
			holder.icon = (ImageView)convertView.findViewById(R.id.imageViewHead);
			holder.nameView = (TextView)convertView.findViewById(R.id.TextViewRoute);
			holder.addressView = (TextView)convertView.findViewById(R.id.textViewAddr);
			holder.distanceView = (TextView)convertView.findViewById(R.id.textViewDistance);
			holder.latView = (TextView)convertView.findViewById(R.id.tv_s_stop);
			holder.lngView = (TextView)convertView.findViewById(R.id.tv_s_direction);
			holder.telView = (TextView)convertView.findViewById(R.id.textView_tel);
			
			holder.detailButton = (ImageView)convertView.findViewById(R.id.imageViewArrow);
			
			holder.typeView = (TextView)convertView.findViewById(R.id.textView_type);
			holder.indexView = (TextView)convertView.findViewById(R.id.textView_index);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ResultViewHolder)convertView.getTag();
		}
		// "image" holds a drawable resource id as anything whose toString parses to an int; a
		// non-numeric value throws NumberFormatException.
		holder.icon.setBackgroundResource(Integer.parseInt(MapPointExtras.results
				.get(position).get("image").toString()));
		holder.nameView.setText((String)MapPointExtras.results.get(position).get("name"));
		String address = (String)MapPointExtras.results.get(position).get("address");
		// A blank or whitespace-only address hides the line with GONE; it is also set to "" so a
		// recycled row does not keep the previous item's address, which ResultDetailClickListener
		// reads back.
		if(address!= null && !address.trim().equals(""))
		{
			holder.addressView.setText(address.trim());
			holder.addressView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.addressView.setText("");
			holder.addressView.setVisibility(View.GONE);
		}
		holder.distanceView.setText((String)MapPointExtras.results.get(position).get("distance"));
		// The map's "x" goes to lngView (tv_s_direction) and "y" goes to latView (tv_s_stop).
		holder.lngView.setText((String)MapPointExtras.results.get(position).get("x"));
		holder.latView.setText((String)MapPointExtras.results.get(position).get("y"));
		holder.telView.setText((String)MapPointExtras.results.get(position).get("tel"));
		
		holder.typeView.setText((String)MapPointExtras.results.get(position).get("poi_typename"));
		holder.indexView.setText((String)MapPointExtras.results.get(position).get("item_index"));
		// A listener is bound on every call; it reads from the holder, whose views show this
		// position's data.
		holder.detailButton.setOnClickListener(new ResultDetailClickListener(this, holder));
		
		return convertView;
	}
}
