/*
 * Pages a no-title fragment's list. When scrolling stops with the last row on screen, it either
 * starts a background load of more rows or turns the footer into an end-of-data notice. The
 * footer's visibility also keeps a second load from starting while one is still running.
 */
package com.android.gifsep.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gifsep.sdk.R;

final class NoTitleScrollListener implements
		AbsListView.OnScrollListener {

	final NoTitleFragment fragment;

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// True only when the last row is on screen; for example, a count of 10 with position 9
			// as the last visible row.
			if (view.getLastVisiblePosition() + 1 == view.getCount()) {

				// If hasMore is nonzero and the footer is already visible, a load is in progress,
				// so neither branch runs.
				if (fragment.hasMore != 0 && fragment.footerLayout.getVisibility() != View.VISIBLE) {
					fragment.footerLayout.setVisibility(View.VISIBLE);
					final ImageView image = (ImageView) fragment.footerLayout
							.findViewById(R.id.head_progressBar);
					image.setImageResource(R.anim.animation_loading_no_text);
					final AnimationDrawable loadingAnimationDrawable = (AnimationDrawable) image
							.getDrawable();
					// The animation is set to loop, restarted from its first frame by
					// setVisible(true, true), then started.
					loadingAnimationDrawable.setOneShot(false);
					loadingAnimationDrawable.setVisible(true, true);
					loadingAnimationDrawable.start();
					new NoTitleFragmentLoadTask(fragment, (byte)0).execute();
				} else if(fragment.hasMore == 0){
					// When nothing more is available, the loading text and spinner are hidden so
					// only the no-data notice shows.
					fragment.footerLayout.setVisibility(View.VISIBLE);
					final TextView tips = (TextView) fragment.footerLayout.findViewById(R.id.tvNotice);
					tips.setVisibility(View.GONE);
					final ImageView progressImage = (ImageView) fragment.footerLayout.findViewById(R.id.head_progressBar);
					progressImage.setVisibility(View.GONE);
					final LinearLayout noDataLayout = (LinearLayout) fragment.footerLayout.findViewById(R.id.noDataNotice);
					noDataLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	NoTitleScrollListener(NoTitleFragment noTitleFragment) {
		fragment = noTitleFragment;
	}
}
