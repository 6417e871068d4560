/*
 * Caches the child views of one manage-list row; ManageListAdapter stores it in the row's tag so
 * reused rows skip lookups. The byte argument is ignored.
 */
package com.nordalix.mybus;

import android.widget.ImageView;
import android.widget.TextView;

final class ManageViewHolder
{
  public ImageView icon;
  public TextView name;
  public TextView size;
  public TextView tips;
  public ImageView downloadIcon;
  final ManageListAdapter adapter;
  
  private ManageViewHolder(ManageListAdapter adapter) {
	  this.adapter = adapter;
  }

  ManageViewHolder(ManageListAdapter adapter, byte b) {
	  this(adapter);
  }
}
