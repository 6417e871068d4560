package com.nordalix.mybus;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

/**
 * Adapter over the owning activity's cityItems list; each row is a map keyed "cityicon",
 * "CityName", "datasize", "downloaded_tips" and "download_icon".
 */
final class CityListAdapter
  extends BaseAdapter
{
  
  final OfflineMapCitysActivity activity;
  private Context context;
  
  public CityListAdapter(OfflineMapCitysActivity paramOfflineMapCitysActivity, Context paramContext)
  {
    activity = paramOfflineMapCitysActivity;
    context = paramContext;
  }
  
  public final int getCount()
  {
    return activity.cityItems.size();
  }
  
  /**
   * Returns the position itself, not the row map; callers needing the data read cityItems
   * directly.
   */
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
    CityViewHolder localDownloadViewHolder;
    // Rows are recycled: a new view and holder are built only when none is passed in, otherwise
    // the holder comes back from the view's tag.
    if (paramView == null)
    {
      localDownloadViewHolder = new CityViewHolder(this, (byte) 0);
      paramView = LayoutInflater.from(context).inflate(R.layout.offlinemap_list_item, null);
      localDownloadViewHolder.icon = ((ImageView)paramView.findViewById(R.id.cityicon));
      localDownloadViewHolder.name = ((TextView)paramView.findViewById(R.id.city_name));
      localDownloadViewHolder.size = ((TextView)paramView.findViewById(R.id.data_size));
      localDownloadViewHolder.tips = ((TextView)paramView.findViewById(R.id.downloaded_tips));
      localDownloadViewHolder.downloadIcon = ((ImageView)paramView.findViewById(R.id.download_icon));
      paramView.setTag(localDownloadViewHolder);
      
    }
    else
      localDownloadViewHolder = (CityViewHolder)paramView.getTag();
    // Every field below is written on every call, so a recycled row never keeps state from the
    // city it showed before.
    Map localMap = (Map)activity.cityItems.get(paramInt);
    // The icon value must be a resource id as a decimal string, or parseInt throws; the icon is
    // then hidden anyway.
    if (localMap.get("cityicon") != null)
      localDownloadViewHolder.icon.setImageResource(Integer.parseInt(localMap.get("cityicon").toString()));
    localDownloadViewHolder.icon.setVisibility(View.GONE);
    // CityName, datasize and downloaded_tips must be present, since toString on a missing key
    // throws NullPointerException.
    localDownloadViewHolder.name.setText(localMap.get("CityName").toString());
    localDownloadViewHolder.size.setText(localMap.get("datasize").toString());
    // An empty size string hides the size view instead of leaving a blank gap.
    if (!localMap.get("datasize").toString().equals(""))
    {
      localDownloadViewHolder.size.setVisibility(View.VISIBLE);
      localDownloadViewHolder.size.setText(localMap.get("datasize").toString());
    }
    else
    {
      localDownloadViewHolder.size.setVisibility(View.GONE);
    }
    localDownloadViewHolder.tips.setText(localMap.get("downloaded_tips").toString());
    // Text colour is reset before the branch so a recycled row that was grey goes back to the
    // normal colour.
    ColorStateList localColorStateList = activity.getResources().getColorStateList(R.color.textColor);
    localDownloadViewHolder.tips.setTextColor(localColorStateList);
    if (!localMap.get("downloaded_tips").toString().equals(""))
    {
      localDownloadViewHolder.tips.setVisibility(View.VISIBLE);
      localDownloadViewHolder.tips.setText(localMap.get("downloaded_tips").toString());
      // Only the exact localized "downloading" text turns grey; any other non-empty tip keeps the
      // normal colour.
      if (localMap.get("downloaded_tips").toString().equals(activity.getResources().getString(R.string.downloading)))
      {
        ColorStateList localColorStateList2 = activity.getResources().getColorStateList(R.color.GrayColor);
        localDownloadViewHolder.tips.setTextColor(localColorStateList2);
      }
      else
      {
        ColorStateList localColorStateList1 = activity.getResources().getColorStateList(R.color.textColor);
        localDownloadViewHolder.tips.setTextColor(localColorStateList1);
      }
    }
    else
    {
      localDownloadViewHolder.tips.setVisibility(View.GONE);
    }
    // Listeners are rebuilt per bind so they capture this row's map, not the one a recycled view
    // held before.
    localDownloadViewHolder.tips.setOnClickListener(
      new CityNameClickListener(this, localMap));
    localDownloadViewHolder.tips.setOnLongClickListener(
      new CityNameLongClickListener(this, localMap));
    localDownloadViewHolder.downloadIcon.setOnClickListener(
      new DownloadIconClickListener(this, localMap));
    localDownloadViewHolder.downloadIcon.setOnLongClickListener(
      new DownloadIconLongClickListener(this, localMap));
    
    // A missing download_icon hides the icon; a present one must parse as a resource id.
    if (localMap.get("download_icon") != null)
    {
      localDownloadViewHolder.downloadIcon.setImageResource(Integer.parseInt(localMap.get("download_icon").toString()));
      localDownloadViewHolder.downloadIcon.setVisibility(View.VISIBLE);
    }
    else
    {
      localDownloadViewHolder.downloadIcon.setVisibility(View.GONE);
    }
    return paramView;
  }
}
