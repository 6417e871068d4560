/*
 * Caches the views of one inflated station row so StationListAdapter.getView can rebind a recycled
 * row without looking the views up again. The adapter fills every view field on inflation and
 * stores the holder as the row's tag.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class StationRowHolder
{
  public LinearLayout bottomLayout;
  public ImageView daoDaIcon;
  public LinearLayout daoDaLayout;
  public TextView daoDaTipsView;
  public View dividerView;
  public ImageView endMarkerIcon;
  public LinearLayout endLayout;
  public TextView minDistanceView;
  public ImageView directionIcon;
  public ImageView kaiWangIcon;
  public ImageView locateIcon;
  public LinearLayout kaiWangLayout;
  public TextView kaiWangTipsView;
  public ImageView lowerLineIcon;
  public ImageView markIcon;
  public TextView stationIndexView;
  public TextView stationTipsView;
  public ImageView upperLineIcon;
  public ImageView zoomIcon;
  final StationListAdapter adapter;

  StationRowHolder(StationListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
