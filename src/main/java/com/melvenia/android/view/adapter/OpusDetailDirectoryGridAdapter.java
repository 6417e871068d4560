/*
 * Binds a chapter catalogue grid for an album detail screen. Each cell shows the chapter name,
 * with a color and background chosen by its reading state, and a status badge for downloaded, free
 * or purchased chapters. getView reuses a ViewHolder stored under a keyed tag and puts the chapter
 * item itself in the plain tag. When download mode is set, the normal binding is skipped.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.brinevik.android.R;
import com.brinevik.framwork.widget.ImageCheckBox;

import java.util.ArrayList;

/**
 * 受用于专辑详情章节列表显示操作
 */
public class OpusDetailDirectoryGridAdapter extends
		BaseListViewAdapter<CartoonCatalogueItem> {
	private LayoutInflater layoutInflater;
	private int channelId;
	/**
	 * When true, paid chapters the user has not watched get the purchased badge even if they were
	 * not ordered one by one.
	 */
	public boolean isWholeOrdered = false;
	private boolean isDownloadMode; ;
    private boolean isForeign;
	// 构造函数
	public OpusDetailDirectoryGridAdapter(Context context,
			ArrayList<CartoonCatalogueItem> mData, int channelId,
                                          boolean isWholeOrdered, boolean isForeign) {
		super(context, mData);
		this.layoutInflater = LayoutInflater.from(context);
		this.isWholeOrdered = isWholeOrdered;
		this.channelId = channelId;
        this.isForeign = isForeign;
	}

	public void setDownloadMode(boolean isDownloadMode) {
		this.isDownloadMode = isDownloadMode;
	}

	/**
	 * The tag value is the class name.
	 */
	public static final String tag = "OpusDetailDirectoryGridAdapter";

	public static class ViewHolder {

		public TextView contentName;
		public ImageCheckBox checkBox;
		public ImageView statusView;
		public TextView contentSize;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.opus_detail_directory_grid_item, parent,
					false);
			holder.contentName = (TextView) view
					.findViewById(R.id.content_name);
			holder.checkBox = (ImageCheckBox) view.findViewById(R.id.cb);
			holder.statusView = (ImageView) view
					.findViewById(R.id.content_status);
			holder.contentSize = (TextView) view
					.findViewById(R.id.txt_content_size);
			// The holder goes under a keyed tag so that the plain tag stays free for the bound
			// item at the next step.
			view.setTag(R.id.view_holder, holder);
		} else {
			holder = (ViewHolder) view.getTag(R.id.view_holder);
		}
		CartoonCatalogueItem item = getItem(position);
		view.setTag(item);

        // Foreign mode disables the chapter name view. Nothing in this adapter enables it again.
        if(isForeign){
            holder.contentName.setEnabled(false);
        }
		// In download mode this method binds nothing, so the cell keeps whatever it last
		// displayed.
		if (!isDownloadMode) {
			setNormalView(position, holder, item);
		}
		return view;
	}

	private void setNormalView(int position, ViewHolder holder,
			CartoonCatalogueItem item) {

		holder.contentName.setText(item.contentName);
		// Recently viewed takes priority over watched, and watched over normal. A chapter that is
		// both recently viewed and watched gets the reading color.
		holder.contentName.setTextColor(context.getResources()
				.getColorStateList(
						item.isRecentlyView ? R.color.charpter_reading_selector
								: item.isWatched() ? R.color.charpter_readed_selector
										: R.color.charpter_normal_selector));

		// The background selector follows the same priority as the text color above.
		holder.contentName
				.setBackgroundResource(item.isRecentlyView ? R.drawable.btn_charpter_reading_selector
						: item.isWatched() ? R.drawable.btn_charpter_readed_selector
								: R.drawable.btn_charpter_normal_selector);
		// Only one badge is shown, checked in this order: downloaded, free, purchased. So a
		// downloaded free chapter shows only the downloaded tag.
		if (item.isDownloaded()) {
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setImageResource(R.drawable.tag_downloaded);
		} else if (item.isFree()) {
			holder.statusView.setVisibility(View.VISIBLE);
            //海外专用标签
            if (isForeign){
                // Foreign users get a separate free tag image.
                holder.statusView.setImageResource(R.drawable.tag_free_enable);
            }else{
                holder.statusView.setImageResource(R.drawable.tag_free);
            }

		} else if (isWholeOrdered && !item.isFree() && !item.isWatched()
				|| item.isOrdered()) {
			// 按照逻辑在已购专辑下，收费章节未看的章节显示已购标签（因为如果已经看过显示 rentTag 下载状态，不显示已购独购状态）
			// 或者
			// 在单独购买些章节下，收费已购章节余下章节显示已购标签
			holder.statusView.setVisibility(View.VISIBLE);
			// The condition groups as (isWholeOrdered && !isFree() && !isWatched()) ||
			// isOrdered(). The !isFree() test always holds here, because free chapters took the
			// branch before.
			holder.statusView.setImageResource(R.drawable.tag_purchased);
		} else {

			// Every branch sets visibility explicitly, because a recycled cell may still show a
			// badge from another chapter.
			holder.statusView.setVisibility(View.GONE);
		}

		// The checkbox and size views are always hidden in normal mode.
		holder.checkBox.setVisibility(View.GONE);
		holder.contentSize.setVisibility(View.GONE);
	}

	private void setDownloadView(int position, ViewHolder holder,
			CartoonCatalogueItem item) {
	}
}
