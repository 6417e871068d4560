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
 * Same row layout and binding as CityListAdapter, but reads the manage activity's cityItems, and
 * its listeners send actions to the city list activity.
 */
final class ManageListAdapter extends BaseAdapter {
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
		// Position stands in for the item; row data is read from cityItems.
		return Integer.valueOf(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		ManageViewHolder localDownloadViewHolder;
		// Inflates and tags a new row only when no recycled view is supplied.
		if (paramView == null) {
			localDownloadViewHolder = new ManageViewHolder(this, (byte) 0);
			paramView = LayoutInflater.from(context).inflate(R.layout.offlinemap_list_item, null);
			localDownloadViewHolder.icon = (ImageView) paramView.findViewById(R.id.cityicon);
			localDownloadViewHolder.name = (TextView) paramView.findViewById(R.id.city_name);
			localDownloadViewHolder.size = (TextView) paramView.findViewById(R.id.data_size);
			localDownloadViewHolder.tips = (TextView) paramView.findViewById(R.id.downloaded_tips);
			localDownloadViewHolder.downloadIcon = (ImageView) paramView.findViewById(R.id.download_icon);
			paramView.setTag(localDownloadViewHolder);

		} else
			localDownloadViewHolder = (ManageViewHolder) paramView.getTag();
		// Each row map needs CityName, datasize and downloaded_tips; missing keys throw on
		// toString.
		Map localMap = (Map) activity.cityItems.get(paramInt);
		// cityicon must be a numeric resource id string; the icon is hidden regardless.
		if (localMap.get("cityicon") != null)
			localDownloadViewHolder.icon.setImageResource(Integer.parseInt(localMap.get("cityicon").toString()));
		localDownloadViewHolder.icon.setVisibility(View.GONE);
		localDownloadViewHolder.name.setText(localMap.get("CityName").toString());
		localDownloadViewHolder.size.setText(localMap.get("datasize").toString());
		// An empty size string hides the view.
		if (!localMap.get("datasize").toString().equals("")) {
			localDownloadViewHolder.size.setVisibility(View.VISIBLE);
			localDownloadViewHolder.size.setText(localMap.get("datasize").toString());
		} else {
			localDownloadViewHolder.size.setVisibility(View.GONE);
		}
		localDownloadViewHolder.tips.setText(localMap.get("downloaded_tips").toString());
		// Reset colour first so recycled grey rows do not stay grey.
		ColorStateList localColorStateList = activity.getResources().getColorStateList(R.color.textColor);
		localDownloadViewHolder.tips.setTextColor(localColorStateList);
		if (!localMap.get("downloaded_tips").toString().equals("")) {
			localDownloadViewHolder.tips.setVisibility(View.VISIBLE);
			localDownloadViewHolder.tips.setText(localMap.get("downloaded_tips").toString());
			// Grey only when the tip equals the localized "downloading" text.
			if (localMap.get("downloaded_tips").toString().equals(activity.getResources().getString(R.string.downloading))) {
				ColorStateList localColorStateList2 = activity.getResources().getColorStateList(R.color.GrayColor);
				localDownloadViewHolder.tips.setTextColor(localColorStateList2);
			} else {
				ColorStateList localColorStateList1 = activity.getResources().getColorStateList(R.color.textColor);
				localDownloadViewHolder.tips.setTextColor(localColorStateList1);
			}
		} else {
			localDownloadViewHolder.tips.setVisibility(View.GONE);
		}
		// New listeners per bind so each holds the current row's map.
		localDownloadViewHolder.tips.setOnClickListener(new ManageNameClickListener(this, localMap));
		localDownloadViewHolder.tips.setOnLongClickListener(new ManageNameLongClickListener(this, localMap));
		localDownloadViewHolder.downloadIcon.setOnClickListener(new ManageDownloadIconClickListener(this, localMap));
		localDownloadViewHolder.downloadIcon.setOnLongClickListener(new ManageDownloadIconLongClickListener(this,
				localMap));

		// download_icon, when present, must parse as a resource id; otherwise the icon is hidden.
		if (localMap.get("download_icon") != null) {
			localDownloadViewHolder.downloadIcon.setImageResource(Integer.parseInt(localMap.get("download_icon")
					.toString()));
			localDownloadViewHolder.downloadIcon.setVisibility(View.VISIBLE);
		} else {
			localDownloadViewHolder.downloadIcon.setVisibility(View.GONE);
		}
		return paramView;
	}
}
