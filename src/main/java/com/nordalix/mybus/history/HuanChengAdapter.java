/*
 * List adapter that shows the maps in the activity's collectionList, one row per entry, displaying
 * its "Index" and "TransName" values. Rows are inflated from item_hc_result once and reused
 * afterwards through a HuanChengViewHolder kept in the view's tag.
 */
package com.nordalix.mybus.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordalix.mybus.R;

import java.util.Map;

// 收藏站站适配器类
public final class HuanChengAdapter extends BaseAdapter
{
	final HuanChengCollectionActivity activity;
	private Context context = null;

	public HuanChengAdapter(HuanChengCollectionActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final int getCount() {
		// The count comes from the activity's list on each call rather than from a copy.
		return activity.collectionList.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position number itself rather than the row's map.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	// 创建View方法
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HuanChengViewHolder holder = null;
		if (convertView == null) {
			holder = new HuanChengViewHolder(this);
			// Inflating with a null parent means the root layout parameters of item_hc_result are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hc_result, null);

			holder.indexView = (TextView) convertView.findViewById(R.id.index_view);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_view);

			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (HuanChengViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		Map<String, Object> item = (Map<String, Object>) activity.collectionList.get(position);
		// Each value shows only when its text is not empty and is hidden with GONE otherwise, so a
		// reused row never shows stale text; a missing key would throw on toString and abort the
		// row.
		if (!item.get("Index").toString().equals( "")) {
			holder.indexView.setVisibility(View.VISIBLE);
			holder.indexView.setText(item.get("Index").toString());
		} else {
			holder.indexView.setVisibility(View.GONE);
		}
		
		if (!item.get("TransName").toString().equals( "")) {
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(item.get("TransName").toString());
		} else {
			holder.nameView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
