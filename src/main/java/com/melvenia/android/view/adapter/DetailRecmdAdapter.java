/*
 * Shows recommended cartoon items as grid cells with a fixed width and cover height, and can
 * optionally page them. The cell size is worked out from the screen width at construction, and
 * setCellSize can override it. When a page size is given, getCount and getItem turn each position
 * into an index inside the current page. goNextPage moves through the pages and wraps back to the
 * first.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.brinevik.android.R;
import com.brinevik.android.utils.DensityUtil;
import com.brinevik.android.utils.Utils;

import java.util.List;

public class DetailRecmdAdapter extends BaseListViewAdapter<CartoonItem> {
	private static final float RATIO = 1.333F;

	private int cellWidth;

	private int coverHeight;

	private int pageSize;

	private int pageIndex = 0;

	public DetailRecmdAdapter(Context context, List<CartoonItem> objs) {
		super(context, objs);
		initLayoutParams();
	}

	/**
	 * 分页显示，每页pageSize个，goNextPage换下一页
	 */
	public DetailRecmdAdapter(Context context, List<CartoonItem> objs, int pageSize) {
		this(context, objs);
		// A pageSize of 0, which the two-argument constructor leaves in place, turns paging off.
		this.pageSize = pageSize;
	}

	/**
	 * The sizes are applied only when a cell is inflated, so call this before the list first
	 * draws; recycled cells keep their earlier size.
	 */
	public void setCellSize(int width, int height) {
		cellWidth = width;
		coverHeight = height;
	}

	/**
	 * 换一批：显示下一页，最后一页之后回到第一页
	 */
	public void goNextPage() {
		// With 10 items and pageSize 4, pageIndex goes 0 → 1 → 2, then (2+1)*4 = 12 is not below
		// 10, so it wraps to 0.
		if (pageSize > 0 && (pageIndex + 1) * pageSize < super.getCount()) {
			pageIndex++;
		} else {
			pageIndex = 0;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		if (pageSize > 0) {
			// The last page may be short: with 10 items, pageSize 4 and pageIndex 2, the count is
			// min(4, 10 - 8) = 2.
			count = Math.min(pageSize, count - pageIndex * pageSize);
		}
		return count;
	}

	@Override
	public CartoonItem getItem(int position) {
		// When pageSize is 0 the offset is 0, so positions map straight onto the whole list.
		return super.getItem(pageIndex * pageSize + position);
	}

	private void initLayoutParams() {
		// Leaves room for four 8dp gaps and fits about 3.3 cells across. For example, on a 1080px
		// screen where 8dp is 24px, (1080 - 96) / 3.3 gives 298px wide, and the cover is 298 *
		// 1.333 = 397px high.
		cellWidth = (int) ((Utils.getScreenWidth(context) - DensityUtil.dip2px(
				context, 8.0F) * 4) / 3.3F);
		coverHeight = (int) (cellWidth * RATIO);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View tmpView = convertView;
		// Sizing happens only for new cells; recycled views already carry their layout sizes.
		if (tmpView == null) {
			tmpView = mInflater.inflate(R.layout.listview_for_gridview_cell,
					parent, false);
			tmpView.getLayoutParams().width = cellWidth;
			View imageHolder = tmpView.findViewById(R.id.flImg);
			imageHolder.getLayoutParams().width = cellWidth;
			imageHolder.getLayoutParams().height = coverHeight;
		}

		CartoonItem item = getItem(position);
		ImageView imageView = (ImageView) tmpView.findViewById(R.id.ivOpusImg);
		setImageByURL(imageView, item.opusUrl);

		TextView acontentName = (TextView) tmpView
				.findViewById(R.id.tvOpusName);
		acontentName.setText(item.opusName);

		ImageView iconView = (ImageView) tmpView.findViewById(R.id.ivTypeIcon);
		iconView.setVisibility(View.GONE);

		TextView updateView = (TextView) tmpView.findViewById(R.id.tvUpdate);
		updateView.setVisibility(View.VISIBLE);
		updateView.setText(item.getUpdateText());

		tmpView.setTag(item);
		return tmpView;
	}

}
