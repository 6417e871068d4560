/*
 * Builds the rows of the offline-map manage list from the maps in the activity's cityItems, using
 * the same row layout and keys as the city list. getView reuses rows through a ManageViewHolder
 * tag and shows or hides the size and status texts depending on whether they are empty. It greys
 * the status while it equals the downloading string. It binds four Manage listeners that reach the
 * city-list activity.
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

final class ManageListAdapter extends BaseAdapter {
	/**
	 * Supplies cityItems and, through mapActivity, the city-list activity that the row listeners
	 * call.
	 */
	final OfflineMapManageActivity activity;
	private Context context;

	public ManageListAdapter(OfflineMapManageActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return activity.cityItems.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		// Returns the boxed position rather than the row map.
		return Integer.valueOf(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		ManageViewHolder holder;
		// No recycled view: inflate the row and keep its child views in a holder in the tag, so
		// later binds reuse them without findViewById.
		if (paramView == null) {
			holder = new ManageViewHolder(this, (byte) 0);
			paramView = LayoutInflater.from(context).inflate(R.layout.offlinemap_list_item, null);
			holder.icon = (ImageView) paramView.findViewById(R.id.cityicon);
			holder.name = (TextView) paramView.findViewById(R.id.city_name);
			holder.size = (TextView) paramView.findViewById(R.id.data_size);
			holder.tips = (TextView) paramView.findViewById(R.id.downloaded_tips);
			holder.downloadIcon = (ImageView) paramView.findViewById(R.id.download_icon);
			paramView.setTag(holder);

		} else
			holder = (ManageViewHolder) paramView.getTag();
		// CityName, datasize and downloaded_tips are read with toString and must be non-null.
		Map cityInfo = (Map) activity.cityItems.get(paramInt);
		if (cityInfo.get("cityicon") != null)
			holder.icon.setImageResource(Integer.parseInt(cityInfo.get("cityicon").toString()));
		holder.icon.setVisibility(View.GONE);
		holder.name.setText(cityInfo.get("CityName").toString());
		holder.size.setText(cityInfo.get("datasize").toString());
		if (!cityInfo.get("datasize").toString().equals("")) {
			holder.size.setVisibility(View.VISIBLE);
			holder.size.setText(cityInfo.get("datasize").toString());
		} else {
			holder.size.setVisibility(View.GONE);
		}
		holder.tips.setText(cityInfo.get("downloaded_tips").toString());
		ColorStateList textColor = activity.getResources().getColorStateList(R.color.textColor);
		holder.tips.setTextColor(textColor);
		// Empty status text hides the view; otherwise only exact equality with the downloading
		// string selects grey, and any other text keeps textColor.
		if (!cityInfo.get("downloaded_tips").toString().equals("")) {
			holder.tips.setVisibility(View.VISIBLE);
			holder.tips.setText(cityInfo.get("downloaded_tips").toString());
			if (cityInfo.get("downloaded_tips").toString().equals(activity.getResources().getString(R.string.downloading))) {
				ColorStateList grayColor = activity.getResources().getColorStateList(R.color.GrayColor);
				holder.tips.setTextColor(grayColor);
			} else {
				ColorStateList normalColor = activity.getResources().getColorStateList(R.color.textColor);
				holder.tips.setTextColor(normalColor);
			}
		} else {
			holder.tips.setVisibility(View.GONE);
		}
		// New listeners are set on each bind so a recycled row never keeps the map of an earlier
		// position.
		holder.tips.setOnClickListener(new ManageNameClickListener(this, cityInfo));
		holder.tips.setOnLongClickListener(new ManageNameLongClickListener(this, cityInfo));
		holder.downloadIcon.setOnClickListener(new ManageDownloadIconClickListener(this, cityInfo));
		holder.downloadIcon.setOnLongClickListener(new ManageDownloadIconLongClickListener(this,
				cityInfo));

		// download_icon stores a drawable id as a string; if absent the icon is hidden, and a
		// non-numeric value throws NumberFormatException.
		if (cityInfo.get("download_icon") != null) {
			holder.downloadIcon.setImageResource(Integer.parseInt(cityInfo.get("download_icon")
					.toString()));
			holder.downloadIcon.setVisibility(View.VISIBLE);
		} else {
			holder.downloadIcon.setVisibility(View.GONE);
		}
		return paramView;
	}
}
