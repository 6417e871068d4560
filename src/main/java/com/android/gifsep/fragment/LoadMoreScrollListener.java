/*
 * Acts when the activity's list stops scrolling with its last item in view. It then either starts
 * loading the next page behind an animated footer, or shows a no-more-data notice. It reads the
 * activity's hasMore flag and footerView; while the footer is visible, no second load is started.
 */
package com.android.gifsep.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gifsep.sdk.R;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    LoadMoreScrollListener(TheHotPicImageActivity hotPicImageActivity) {
        this.activity = hotPicImageActivity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Proceeds only when idle (scroll state 0) and the last item is visible; for example, with
        // a count of 20, the last visible position must be 19.
        if (!(scrollState != 0 || absListView.getLastVisiblePosition() + 1 != absListView.getCount())) {
            // If hasMore is non-zero but the footer is already visible, neither branch runs, so
            // repeated stops at the bottom don't queue more tasks.
            if (this.activity.hasMore != 0 && this.activity.footerView.getVisibility() != View.VISIBLE) {
                this.activity.footerView.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) this.activity.footerView.findViewById(R.id.head_progressBar);
                imageView.setImageResource(R.anim.animation_loading_no_text);
                // The animation is set to loop and restarted from its first frame each time the
                // footer reappears.
                AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
                drawable.setOneShot(false);
                drawable.setVisible(true, true);
                drawable.start();
                new RefreshPageTask(this.activity).execute(new String[0]);
            } else if (this.activity.hasMore == 0) {
                this.activity.footerView.setVisibility(View.VISIBLE);
                ((TextView) this.activity.footerView.findViewById(R.id.tvNotice)).setVisibility(View.GONE);
                ((ImageView) this.activity.footerView.findViewById(R.id.head_progressBar))
                        .setVisibility(View.GONE);
                ((LinearLayout) this.activity.footerView.findViewById(R.id.noDataNotice)).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    final TheHotPicImageActivity activity;
}
