/*
 * Feeds the offline-map city list, one row per map in the owning activity's cityItems list, keyed
 * by CityName, datasize, downloaded_tips and download_icon. getView reuses a recycled row through
 * the holder kept in its tag. It fills the texts, hides empty fields and greys the status line
 * when it equals the downloading string. It then attaches four listeners that carry the row's map,
 * so a tap can find the matching city.
 */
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

final class CityListAdapter
  extends BaseAdapter
{
  
  /**
   * Owning activity; its cityItems list is read on every getCount and getView call, so list
   * changes appear once the adapter is notified.
   */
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
  
  public final Object getItem(int paramInt)
  {
    // Returns the boxed position, not the row map; row data has to be read from cityItems
    // directly.
    return Integer.valueOf(paramInt);
  }
  
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    CityViewHolder holder;
    // A null view means nothing to recycle: inflate the row and cache its child views in a holder
    // in the tag, so later binds skip findViewById.
    if (paramView == null)
    {
      holder = new CityViewHolder(this, (byte) 0);
      paramView = LayoutInflater.from(context).inflate(R.layout.offlinemap_list_item, null);
      holder.icon = ((ImageView)paramView.findViewById(R.id.cityicon));
      holder.name = ((TextView)paramView.findViewById(R.id.city_name));
      holder.size = ((TextView)paramView.findViewById(R.id.data_size));
      holder.tips = ((TextView)paramView.findViewById(R.id.downloaded_tips));
      holder.downloadIcon = ((ImageView)paramView.findViewById(R.id.download_icon));
      paramView.setTag(holder);
      
    }
    else
      holder = (CityViewHolder)paramView.getTag();
    // CityName, datasize and downloaded_tips must be present, because toString is called on each
    // with no null check.
    Map cityInfo = (Map)activity.cityItems.get(paramInt);
    if (cityInfo.get("cityicon") != null)
      holder.icon.setImageResource(Integer.parseInt(cityInfo.get("cityicon").toString()));
    holder.icon.setVisibility(View.GONE);
    holder.name.setText(cityInfo.get("CityName").toString());
    holder.size.setText(cityInfo.get("datasize").toString());
    if (!cityInfo.get("datasize").toString().equals(""))
    {
      holder.size.setVisibility(View.VISIBLE);
      holder.size.setText(cityInfo.get("datasize").toString());
    }
    else
    {
      holder.size.setVisibility(View.GONE);
    }
    holder.tips.setText(cityInfo.get("downloaded_tips").toString());
    ColorStateList textColor = activity.getResources().getColorStateList(R.color.textColor);
    holder.tips.setTextColor(textColor);
    if (!cityInfo.get("downloaded_tips").toString().equals(""))
    {
      holder.tips.setVisibility(View.VISIBLE);
      holder.tips.setText(cityInfo.get("downloaded_tips").toString());
      // Only an exact match with the downloading string resource gets the grey colour; any other
      // non-empty status keeps textColor.
      if (cityInfo.get("downloaded_tips").toString().equals(activity.getResources().getString(R.string.downloading)))
      {
        ColorStateList grayColor = activity.getResources().getColorStateList(R.color.GrayColor);
        holder.tips.setTextColor(grayColor);
      }
      else
      {
        ColorStateList normalColor = activity.getResources().getColorStateList(R.color.textColor);
        holder.tips.setTextColor(normalColor);
      }
    }
    else
    {
      holder.tips.setVisibility(View.GONE);
    }
    // Listeners are replaced on every bind, so a recycled row acts on the map of its current
    // position, not an earlier one.
    holder.tips.setOnClickListener(
      new CityNameClickListener(this, cityInfo));
    holder.tips.setOnLongClickListener(
      new CityNameLongClickListener(this, cityInfo));
    holder.downloadIcon.setOnClickListener(
      new DownloadIconClickListener(this, cityInfo));
    holder.downloadIcon.setOnLongClickListener(
      new DownloadIconLongClickListener(this, cityInfo));
    
    // download_icon holds a drawable id as text read with parseInt; an absent key hides the icon,
    // a non-numeric value throws NumberFormatException.
    if (cityInfo.get("download_icon") != null)
    {
      holder.downloadIcon.setImageResource(Integer.parseInt(cityInfo.get("download_icon").toString()));
      holder.downloadIcon.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.downloadIcon.setVisibility(View.GONE);
    }
    return paramView;
  }
}
