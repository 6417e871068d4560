/*
 * List adapter over the activity's resultItems2, where each row map holds a RowItem whose url
 * names the kind of row. The url picks the icon and decides whether a subtitle shows, and the
 * title comes from startStop. Each bind attaches a row click listener keyed by position.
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
import com.nordalix.mybus.history.HistoryItem;

import java.util.Map;

final class RouteListAdapter extends BaseAdapter
{
	Context context;
	final PoiSearchActivity activity;

	public RouteListAdapter(PoiSearchActivity searchActivity, Context paramContext)
	{
		activity = searchActivity;
		this.context = paramContext;
	}

	public final int getCount()
	{
		// resultItems2 must be non-null whenever the list view asks for its count.
		return activity.resultItems2.size();
	}

	public final Object getItem(int paramInt)
	{
		return Integer.valueOf(paramInt);
	}

	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{		
		RowViewHolder holder;
		// Views are inflated only for a new row and are cached through the holder in the tag.
		if (paramView == null)
		{
			holder = new RowViewHolder(this, (byte)0);
			paramView = LayoutInflater.from(context).inflate(R.layout.activity_search_history_item, null);
			holder.icon = ((ImageView)paramView.findViewById(R.id.imageView_history));
			holder.titleView = ((TextView)paramView.findViewById(R.id.title_view));
			holder.subtitleView = ((TextView)paramView.findViewById(R.id.sub_title_view));
			holder.rowLayout = ((LinearLayout)paramView.findViewById(R.id.layout_history));
			paramView.setTag(holder);
		}
		else
		{
			holder = (RowViewHolder)paramView.getTag();
		}
		try
		{
			HistoryItem rowItem = (HistoryItem)((Map)activity.resultItems2.get(paramInt)).get("RowItem");
			// Route and station rows hide the subtitle; POI rows show stationId as the subtitle
			// only when it is non-empty.
			if (rowItem.getUrl().equals("RouteType"))
			{
				int iconId = R.drawable.tips_route;
				holder.icon.setImageResource(iconId);
				holder.subtitleView.setVisibility(8);
			}
			else if (rowItem.getUrl().equals("StationType"))
			{
				int iconId = R.drawable.tips_bus;
				holder.icon.setImageResource(iconId);
				holder.subtitleView.setVisibility(8);
			}
			else if (rowItem.getUrl().equals("PoiType"))
			{
				int iconId = R.drawable.tips_nearby;
				holder.icon.setImageResource(iconId);
				if (!rowItem.getStationId().equals(""))
				{
					holder.subtitleView.setVisibility(0);
					holder.subtitleView.setText(rowItem.getStationId());
				}
				else
				{
					holder.subtitleView.setVisibility(8);
				}
			}
			holder.titleView.setText(rowItem.getStartStop());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The listener keeps only the position, so it looks up the row map again at click time.
		RowClickListener clickListener = new RowClickListener(this, paramInt);
		holder.titleView.setOnClickListener(clickListener);
		holder.subtitleView.setOnClickListener(clickListener);
		holder.rowLayout.setOnClickListener(clickListener);
		return paramView;
	}
}
