/*
 * Pages the store-show list. When scrolling stops with the last row visible, it shows the footer
 * with a looping animation and starts a StoreShowLoadTask. When hasMore is 0, it shows an
 * end-of-data notice instead. While the footer is visible, a load is in progress and further idle
 * scrolls start nothing.
 */
package com.android.gifsep.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gifsep.sdk.R;

final class StoreShowScrollListener implements AbsListView.OnScrollListener {

	final TheStoreShowActivity activity;

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// With 15 rows, this holds only when position 14 is the last one visible.
			if (view.getLastVisiblePosition() + 1 == view.getCount()) {
				if (activity.hasMore != 0 && activity.footerView.getVisibility() != View.VISIBLE) {
					activity.footerView.setVisibility(View.VISIBLE);
					final ImageView image = (ImageView) activity.footerView
							.findViewById(R.id.head_progressBar);
					image.setImageResource(R.anim.animation_loading_no_text);
					final AnimationDrawable loadingAnimationDrawable = (AnimationDrawable) image
							.getDrawable();
					// The animation loops, restarts from its first frame, then starts.
					loadingAnimationDrawable.setOneShot(false);
					loadingAnimationDrawable.setVisible(true, true);
					loadingAnimationDrawable.start();
					new StoreShowLoadTask(activity, (byte)0).execute();
				}else if(activity.hasMore == 0){
					activity.footerView.setVisibility(View.VISIBLE);
					final TextView tips = (TextView) activity.footerView.findViewById(R.id.tvNotice);
					// The loading text and spinner are hidden so only the no-data notice shows.
					tips.setVisibility(View.GONE);
					final ImageView progressImage = (ImageView) activity.footerView.findViewById(R.id.head_progressBar);
					progressImage.setVisibility(View.GONE);
					final LinearLayout noDataLayout = (LinearLayout) activity.footerView.findViewById(R.id.noDataNotice);
					noDataLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	StoreShowScrollListener(TheStoreShowActivity activity) {
		this.activity = activity;
	}
}
