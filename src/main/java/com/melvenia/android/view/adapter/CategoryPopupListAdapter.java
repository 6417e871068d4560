/*
 * Shows the child categories of one parent group as a grid of selectable text tags. getView marks
 * a cell as selected when its position equals the group's selectedIndex, and it tags the view with
 * its item. updateView instead takes the selection from the item's own isCheck flag.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvenia.android.model.bean.cartoon.CartoonClassSecond;
import com.melvenia.android.model.bean.cartoon.CateGoryClassParent;
import com.brinevik.android.R;

/**
 * 分类筛选弹窗 gridview adapter
 * 
 * 
 */
public class CategoryPopupListAdapter extends
		BaseListViewAdapter<CartoonClassSecond> {

	LayoutInflater inflater;
	private CateGoryClassParent mGroup;

	public void updateView(View v, CartoonClassSecond item) {
		TextView tvTag = (TextView) v;
		tvTag.setSelected(item.isCheck());
	}

	public CategoryPopupListAdapter(Context context, CateGoryClassParent group) {
		// The adapter shares the group's child list, so changes to that list show on the next
		// refresh.
		super(context, group.mCateGoryClassChild);
		mGroup = group;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(
					R.layout.base_category_gridview_item, parent, false);
		}
		// The root of the inflated layout must itself be a TextView, since the view is cast
		// directly.
		TextView tvTag = (TextView) convertView;
		CartoonClassSecond category = getItem(position);
		tvTag.setText(category.className);
		tvTag.setSelected(mGroup.selectedIndex == position);
		convertView.setTag(category);
		return convertView;
	}

	public void setImageByIndex(int start, int end) {
	}
}
