/*
 * List adapter that draws the POI results kept in the activity's static searchResults list, one
 * map per row. Rows reuse their views through a view holder. Each bind attaches a fresh click
 * listener that carries the row's holder and map.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalix.mybus.R;

import java.util.Map;

final class PoiListAdapter extends BaseAdapter
{
	Context context;
	final PoiSearchActivity activity;

	public PoiListAdapter(PoiSearchActivity searchActivity, Context paramContext)
	{
		activity = searchActivity;
		this.context = paramContext;
	}

	public final int getCount()
	{
		// The count reads the static list on every call, so that list must be non-null whenever
		// the list view asks for it.
		return PoiSearchActivity.searchResults.size();
	}

	public final Object getItem(int paramInt)
	{
		// Returns the position boxed as an Integer, not the row map.
		return Integer.valueOf(paramInt);
	}

	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		Map poi;
		PoiViewHolder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated once and
		// its views are cached in the tag.
		if (paramView == null)
		{
			holder = new PoiViewHolder(this, (byte)0);
			paramView = LayoutInflater.from(context).inflate(R.layout.poi_search_item, null);
			holder.nameView = ((TextView)paramView.findViewById(R.id.name_view));
			holder.addressView = ((TextView)paramView.findViewById(R.id.address_view));
			holder.latView = ((TextView)paramView.findViewById(R.id.lat_view));
			holder.lngView = ((TextView)paramView.findViewById(R.id.lng_view));
			holder.typeView = ((TextView)paramView.findViewById(R.id.type_view));
			holder.iconView = ((ImageView)paramView.findViewById(R.id.icon_view));
			holder.itemLayout = ((LinearLayout)paramView.findViewById(R.id.layout_history));
			holder.clickLayout = ((LinearLayout)paramView.findViewById(R.id.view_spec_1));
			paramView.setTag(holder);
		}
		else
		{
			holder = (PoiViewHolder)paramView.getTag();
		}
		poi = (Map)PoiSearchActivity.searchResults.get(paramInt);
		// A missing or empty name or address hides its view with GONE (8); otherwise the view is
		// shown with VISIBLE (0).
		if ((poi.get("Name") != null) && (!poi.get("Name").toString().equals("")))
		{
			holder.nameView.setVisibility(0);
			holder.nameView.setText(poi.get("Name").toString());
		}
		else
		{
			holder.nameView.setVisibility(8);
			holder.nameView.setText("");
		}
		if ((poi.get("Address") != null) && (!poi.get("Address").toString().equals("")))
		{
			holder.addressView.setVisibility(0);
			holder.addressView.setText(poi.get("Address").toString());
		}
		else
		{
			holder.addressView.setVisibility(8);
			holder.addressView.setText("");
		}
		// Lat, Lng and Type are only written and never hidden; the click listener reads these
		// texts back to build its result.
		if ((poi.get("Lat") != null) && (!poi.get("Lat").toString().equals("")))
			holder.latView.setText(poi.get("Lat").toString());
		else
			holder.latView.setText("");
		if ((poi.get("Lng") != null) && (!poi.get("Lng").toString().equals("")))
			holder.lngView.setText(poi.get("Lng").toString());
		else
			holder.lngView.setText("");
		if ((poi.get("Type") != null) && (!poi.get("Type").toString().equals("")))
			holder.typeView.setText(poi.get("Type").toString());
		else
			holder.typeView.setText("");
		// Poi_Type_Image must hold a drawable resource id as decimal text; a missing key or a
		// non-numeric value throws.
		holder.iconView.setImageResource(Integer.parseInt(poi.get("Poi_Type_Image").toString()));
		// Because views are recycled, a new listener is built on each bind so that taps use this
		// row's holder and map.
		PoiItemClickListener clickListener = new PoiItemClickListener(this, holder, poi);			
		holder.iconView.setOnClickListener(clickListener);
		holder.itemLayout.setOnClickListener(clickListener);
		holder.clickLayout.setOnClickListener(clickListener);
		return paramView;
	}
}
