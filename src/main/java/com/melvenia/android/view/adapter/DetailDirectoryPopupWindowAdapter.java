/*
 * Lists group titles from QuickGroupInfo.pageInfo for a popup and hides the divider under the last
 * row. Row views are recycled through a holder kept in the tag.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.android.model.bean.QuickGroupInfo;
import com.brinevik.android.R;

import java.util.ArrayList;

/**
 * 详情目录组标题
 * 
 *
 */
public class DetailDirectoryPopupWindowAdapter extends
		BaseListViewAdapter<QuickGroupInfo> {
	public DetailDirectoryPopupWindowAdapter(Context context,
			ArrayList<QuickGroupInfo> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailDirectoryPopupWindowAdapter$ViewHolder holder = null;
		if (convertView == null) {
			holder = new DetailDirectoryPopupWindowAdapter$ViewHolder();
			// Inflates with a null root, so the layout_ attributes on the item's root element are
			// not applied.
			convertView = LinearLayout.inflate(context,
					R.layout.group_popupwindow_list_item, null);
			holder.txtGroupName = (TextView) convertView
					.findViewById(R.id.txt_group_name);
			holder.ivLine = (ImageView) convertView
					.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (DetailDirectoryPopupWindowAdapter$ViewHolder) convertView
					.getTag();
		}

		QuickGroupInfo info = arrays.get(position);

		// A null entry leaves the text unchanged, so a recycled row can still show an earlier
		// title.
		if (info != null) {
			holder.txtGroupName.setText(info.pageInfo);
		}
		// Set in both branches because a recycled former last row would otherwise keep its line
		// hidden after the list grows.
		if(position == arrays.size()-1){
			holder.ivLine.setVisibility(View.GONE);
		}else{
			holder.ivLine.setVisibility(View.VISIBLE);
		}

		
		return convertView;
	}
	
	@Override
	public void setImageByIndex(int start, int end) {
	}
}
