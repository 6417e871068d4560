/*
 * Feeds the board's station list from activity.stationItems, where each item is a map of display
 * strings keyed by names such as stationIndex, KaiWangTips and ListItemType. Rows are inflated
 * once and reused through a StationRowHolder stored as the view's tag. Each bind shows or hides
 * the distance and the two bus-count areas by whether their text is empty, picks the start, end or
 * middle line graphic, and highlights the row whose 1-based position is busLine's remark. Icons
 * open stop details, station routes or the map, and the bus-count areas get a listener tied to the
 * row.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

final class StationListAdapter extends BaseAdapter
{
  final RTimeActivity activity;
  /**
   * Used only to inflate rows.
   */
  private Context context;

  public StationListAdapter(RTimeActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public final int getCount()
  {
    // The count is read live, so the list must be notified whenever stationItems is replaced.
    return this.activity.stationItems.size();
  }

  @Override
  public final Object getItem(int position)
  {
    // Items are identified only by position, and getView reads the map from stationItems itself.
    return Integer.valueOf(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return Integer.valueOf(position).intValue();
  }

  @Override
  public final View getView(int position, View view, ViewGroup group)
  {
    StationRowHolder holder;
    // Views and the three icon listeners are created only for a fresh row. Those listeners take no
    // position, so recycled rows keep them as they are.
    if (view == null)
    {
      holder = new StationRowHolder(this);
      view = LayoutInflater.from(this.context).inflate(R.layout.stationsresult_list, null);
      holder.stationIndexView = ((TextView)view.findViewById(R.id.stationIndex));
      holder.stationTipsView = ((TextView)view.findViewById(R.id.stationTips));
      holder.minDistanceView = ((TextView)view.findViewById(R.id.mindistance_station));
      holder.kaiWangLayout = ((LinearLayout)view.findViewById(R.id.ll_kaiwang));
      holder.daoDaLayout = ((LinearLayout)view.findViewById(R.id.ll_daoda));
      holder.kaiWangTipsView = ((TextView)view.findViewById(R.id.kaiwang_bus_count));
      holder.daoDaTipsView = ((TextView)view.findViewById(R.id.daoda_bus_count));
      holder.kaiWangIcon = ((ImageView)view.findViewById(R.id.icon_kaiwang_bus));
      holder.daoDaIcon = ((ImageView)view.findViewById(R.id.icon_daoda_bus));
      holder.upperLineIcon = ((ImageView)view.findViewById(R.id.iv_above_line));
      holder.directionIcon = ((ImageView)view.findViewById(R.id.iv_circle));
      holder.lowerLineIcon = ((ImageView)view.findViewById(R.id.iv_below_line));
      holder.dividerView = view.findViewById(R.id.rl_bg);
      holder.bottomLayout = ((LinearLayout)view.findViewById(R.id.total_area));
      holder.endMarkerIcon = ((ImageView)view.findViewById(R.id.horizontal_line));
      holder.endLayout = ((LinearLayout)view.findViewById(R.id.function_area));
      holder.zoomIcon = ((ImageView)view.findViewById(R.id.imagebtn_poi));
      holder.locateIcon = ((ImageView)view.findViewById(R.id.imagebtn_allroutes));
      holder.markIcon = ((ImageView)view.findViewById(R.id.imagebtn_map));
      holder.zoomIcon.setOnClickListener(new StopDetailClickListener(this));
      holder.locateIcon.setOnClickListener(new StationNameClickListener(this));
      holder.markIcon.setOnClickListener(new MapOpenClickListener(this));
      view.setTag(holder);
    }
    else
    {
      holder = (StationRowHolder)view.getTag();
    }
    // Every key read below must map to a non-null value, or toString throws.
    Map map = (Map)this.activity.stationItems.get(position);
    holder.stationIndexView.setText(map.get("stationIndex").toString());
    holder.stationTipsView.setText(map.get("StationTips").toString());
    if (!map.get("mindistance_station").toString().equals(""))
    {
      // Visibility 0 is VISIBLE and 8 is GONE, so an empty distance text takes the view out of the
      // layout.
      holder.minDistanceView.setVisibility(0);
      holder.minDistanceView.setText(map.get("mindistance_station").toString());
    }
    else
    {
      holder.minDistanceView.setVisibility(8);
    }
    if (!map.get("KaiWangTips").toString().equals(""))
    {
      holder.kaiWangLayout.setVisibility(0);
      holder.kaiWangTipsView.setVisibility(0);
      holder.kaiWangIcon.setVisibility(0);
      holder.kaiWangTipsView.setText(map.get("KaiWangTips").toString());
    }
    else
    {
      holder.kaiWangLayout.setVisibility(8);
      holder.kaiWangTipsView.setVisibility(8);
      holder.kaiWangIcon.setVisibility(8);
    }
    if (!map.get("DaoDaTips").toString().equals(""))
    {
      holder.daoDaLayout.setVisibility(0);
      holder.daoDaTipsView.setVisibility(0);
      holder.daoDaIcon.setVisibility(0);
      holder.daoDaTipsView.setText(map.get("DaoDaTips").toString());
    }
    else
    {
      holder.daoDaLayout.setVisibility(8);
      holder.daoDaIcon.setVisibility(8);
      holder.daoDaTipsView.setVisibility(8);
    }
    int itemType = Integer.parseInt(map.get("ListItemType").toString());
    // itemTypeFirst and itemTypeLast come from the activity, and any other type draws a middle
    // stop.
    if (itemType == this.activity.itemTypeFirst)
    {
      // 4 is INVISIBLE, so the first stop hides its upper connector but keeps the space it takes.
      holder.upperLineIcon.setVisibility(4);
      holder.lowerLineIcon.setVisibility(0);
      holder.directionIcon.setImageResource(R.drawable.direction_bus_list_start);
    }
    else if (itemType == this.activity.itemTypeLast)
    {
      holder.upperLineIcon.setVisibility(0);
      holder.lowerLineIcon.setVisibility(4);
      holder.directionIcon.setImageResource(R.drawable.direction_bus_list_end);
    }
    else
    {
      holder.upperLineIcon.setVisibility(0);
      holder.lowerLineIcon.setVisibility(0);
      holder.directionIcon.setImageResource(R.drawable.direction_bus_list_mid);
    }
    // The remark holds the 1-based target position, so remark "5" highlights row 4 with the end
    // marker and a grey background. A non-numeric remark throws NumberFormatException.
    if (position == Integer.parseInt(RTimeActivity.busLine.getRemark()) - 1)
    {
      holder.endMarkerIcon.setVisibility(0);
      holder.endLayout.setVisibility(0);
      holder.dividerView.setBackgroundColor(Color.parseColor("#EEEEEE"));
    }
    else
    {
      holder.endMarkerIcon.setVisibility(8);
      holder.endLayout.setVisibility(8);
      holder.dividerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }
    // A new listener is made on each bind because it captures this row's map and position,
    // replacing the one left on a recycled row.
    StationRowClickListener rowClickListener = new StationRowClickListener(this, map, holder, position);
    holder.kaiWangLayout.setOnClickListener(rowClickListener);
    holder.kaiWangIcon.setOnClickListener(rowClickListener);
    holder.kaiWangTipsView.setOnClickListener(rowClickListener);
    holder.daoDaLayout.setOnClickListener(rowClickListener);
    holder.daoDaIcon.setOnClickListener(rowClickListener);
    holder.daoDaTipsView.setOnClickListener(rowClickListener);
    return view;
  }
}
