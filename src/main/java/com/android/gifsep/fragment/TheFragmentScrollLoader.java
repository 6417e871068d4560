package com.android.gifsep.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gifsep.sdk.R;

/**
 * Infinite-scroll listener for the default SDK fragment: when the list
 * hits the bottom and more pages are available, shows the footer spinner
 * and kicks off another {@link RefreshTask}; when there is nothing left,
 * it switches the footer to the "no more data" notice.
 */
final class TheFragmentScrollLoader implements AbsListView.OnScrollListener {

    final TheFragment fragment;

    TheFragmentScrollLoader(TheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // State 0 is idle. The check passes only when the final adapter position is visible; for
        // example, with 30 items the last visible index must be 29.
        if (scrollState == 0 && absListView.getLastVisiblePosition() + 1 == absListView.getCount()) {
            // hasMore 0 means no pages are left. A visible footer means a RefreshTask is already
            // in progress, so a duplicate is not started.
            if (fragment.hasMore == 0 || fragment.footerLayout.getVisibility() == View.VISIBLE) {
                if (fragment.hasMore == 0) {
                    // The footer stays visible with only the no-data notice shown, so later
                    // scrolls take the early return.
                    fragment.footerLayout.setVisibility(View.VISIBLE);
                    ((TextView) fragment.footerLayout.findViewById(R.id.tvNotice)).setVisibility(View.GONE);
                    ((ImageView) fragment.footerLayout.findViewById(R.id.head_progressBar)).setVisibility(View.GONE);
                    ((LinearLayout) fragment.footerLayout.findViewById(R.id.noDataNotice)).setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }

            // Showing the footer marks a load as in flight until the task hides it again.
            fragment.footerLayout.setVisibility(View.VISIBLE);
            ImageView progressImage = (ImageView) fragment.footerLayout.findViewById(R.id.head_progressBar);
            progressImage.setImageResource(R.anim.animation_loading_no_text);
            AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getDrawable();
            // The animation loops; the restart flag begins it from the first frame each time.
            animationDrawable.setOneShot(false);
            animationDrawable.setVisible(true, true);
            animationDrawable.start();
            new RefreshTask(fragment).execute(new String[0]);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
