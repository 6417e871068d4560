/*
 * Caches one city row's child views; CityListAdapter stores it in the row's tag so recycled rows
 * skip view lookups. The byte argument is unused.
 */
package com.nordalix.mybus;

import android.widget.ImageView;
import android.widget.TextView;

final class CityViewHolder
{
  public ImageView icon;
  public TextView name;
  public TextView size;
  public TextView tips;
  public ImageView downloadIcon;
  final CityListAdapter adapter;
  
  private CityViewHolder(CityListAdapter adapter) {
	  this.adapter = adapter;
  }

  CityViewHolder(CityListAdapter adapter, byte b) {
	  this(adapter);
  }
  
}
