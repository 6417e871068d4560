/*
 * Feeds a grid of catalogue entries in pages of 99, mapping each visible position to a list index
 * by page and ascending or descending order. getView shows a shortened name and marks the entry
 * whose contentId equals the current content id with a distinct background. The page index and
 * order are set from outside, and the grid must be refreshed to show the change.
 */
package com.brinevik.plugin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.android.R;
import com.brinevik.android.common.enums.DirectoryOrderEnum;
import com.brinevik.pluginInterface.ContentCatalogueEntity;

import java.util.ArrayList;

public class CatalogueListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<ContentCatalogueEntity> mContentCatalogueEntity;
	private DirectoryOrderEnum mCurOrderEnum = DirectoryOrderEnum.ASC;
	private String mCurrentContentId;
	/**
	 * getView overwrites this with the current page's start offset, (pageIndex - 1) * 99, so
	 * getPageCount returns that offset after any getView call.
	 */
	private int pageCount = 99;
	/**
	 * One-based page number; page 1 starts at list index 0.
	 */
	private int pageIndex = 1;

	public CatalogueListAdapter(Context context,ArrayList<ContentCatalogueEntity> catalogueUtil,DirectoryOrderEnum curOrderEnum,String mCurrentContentId) {

		this.mContentCatalogueEntity = catalogueUtil;
		this.mCurOrderEnum = curOrderEnum;
		this.mCurrentContentId = mCurrentContentId;
		layoutInflater = LayoutInflater.from(context);
	}
	
	public void setAscending(DirectoryOrderEnum curOrderEnum) {
		this.mCurOrderEnum = curOrderEnum;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setCurrentContentId(String currentContentId) {
		this.mCurrentContentId = currentContentId;
	}

	@Override
	public int getCount() {
		if (this.mContentCatalogueEntity != null) {
			// Lists of 99 or fewer show all entries whatever the page index.
			if (this.mContentCatalogueEntity.size() > 99) {
				if ((this.mContentCatalogueEntity.size())
						- ((pageIndex - 1) * (99)) <= 99) {
					return (this.mContentCatalogueEntity.size())
							- ((pageIndex - 1) * (99));
				} else {
					return 99;
				}
			} else {
				return this.mContentCatalogueEntity.size();
			}
		} else {
			return 0;
		}

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the on-screen position, not the list index the row shows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CatalogueViewHolder catalogViewHolder;
		// Rows are inflated once and reused; the holder in the tag keeps their child lookups.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.category_directory_grid_item,null);
			catalogViewHolder = new CatalogueViewHolder(this);
			catalogViewHolder.itemNameView = (TextView) convertView
					.findViewById(R.id.item_name);
			catalogViewHolder.itemBackgroundView = (ImageView) convertView
					.findViewById(R.id.item_background);
			convertView.setTag(catalogViewHolder);
		} else {
			catalogViewHolder = (CatalogueViewHolder) convertView.getTag();
		}
		pageCount = 99;
		pageCount = pageCount * (pageIndex - 1);
		Log.e("comicplayer", "pageCount:" + pageCount);
		if (position <= 99) {
			int pos = -1;
			// Ascending with 250 entries: page 2, position 0 maps to index 99. Descending: 250 - 0
			// - 1 - 99 = 150.
			if (DirectoryOrderEnum.ASC == mCurOrderEnum) {
				pos = position + pageCount;
			} else {
				// 降序
				pos = this.mContentCatalogueEntity.size()
						- position - 1 - pageCount;
			}
			Log.e("comicplayer", "pos:" + pos);
			// An index outside the list returns the reused row without rebinding it.
			if (pos >= this.mContentCatalogueEntity.size()) {
				return convertView;
			}
			if (pos < 0) {
				return convertView;
			}

			String itemName = String.valueOf(this.mContentCatalogueEntity.get(
					pos).contentName);
			// Names over three characters become the first three plus "..." at text size 10, so
			// "Chapter12" shows as "Cha...".
			if (itemName.length() > 3) {
				catalogViewHolder.itemNameView.setTextSize(10);
				itemName = itemName.substring(0, 3) + "...";
			}

			catalogViewHolder.itemNameView.setText(itemName);
			// mCurrentContentId must be non-null here, since equals is called on it.
			if (mCurrentContentId.equals(this.mContentCatalogueEntity
					.get(pos).contentId)) {
				catalogViewHolder.itemBackgroundView
						.setBackgroundResource(R.drawable.ic_comic_category_item_sel);
			} else {
				catalogViewHolder.itemBackgroundView
						.setBackgroundResource(R.drawable.category_directory_grid_item_selector);
			}
		}
		return convertView;
	}

}
