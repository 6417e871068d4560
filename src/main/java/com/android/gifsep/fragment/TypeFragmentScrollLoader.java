/*
 * Loads the type-grid fragment's next page when the list comes to rest on its last item, using the
 * footer both as the progress display and as a guard against a second load. While the footer is
 * visible a load is taken to be running, and TypeFragmentLoadTask hides the footer again when it
 * finishes.
 */
package com.android.gifsep.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gifsep.sdk.R;

/**
 * Infinite-scroll listener for the type-grid fragment: when the list is
 * scrolled to the bottom it reveals the footer spinner and starts another
 * page load, or shows the "no more data" notice once there is nothing left
 * to fetch.
 */
final class TypeFragmentScrollLoader implements AbsListView.OnScrollListener {

    final TypeTheFragment fragment;

    TypeFragmentScrollLoader(TypeTheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Acts only when scrolling has stopped (state 0, idle) and the last item is on screen:
        // with 20 items, getLastVisiblePosition must return 19.
        if (scrollState == 0 && absListView.getLastVisiblePosition() + 1 == absListView.getCount()) {
            // A hasMore of 0 means no further pages; a visible footer with pages left means a load
            // is already running, so nothing new starts.
            if (fragment.hasMore == 0 || fragment.footerLayout.getVisibility() == View.VISIBLE) {
                if (fragment.hasMore == 0) {
                    fragment.footerLayout.setVisibility(View.VISIBLE);
                    ((TextView) fragment.footerLayout.findViewById(R.id.tvNotice)).setVisibility(View.GONE);
                    ((ImageView) fragment.footerLayout.findViewById(R.id.head_progressBar)).setVisibility(View.GONE);
                    ((LinearLayout) fragment.footerLayout.findViewById(R.id.noDataNotice)).setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }

            fragment.footerLayout.setVisibility(View.VISIBLE);
            ImageView progressImage = (ImageView) fragment.footerLayout.findViewById(R.id.head_progressBar);
            // The frame animation is set to loop and restarted from its first frame each time a
            // load begins.
            progressImage.setImageResource(R.anim.animation_loading_no_text);
            AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getDrawable();
            animationDrawable.setOneShot(false);
            animationDrawable.setVisible(true, true);
            animationDrawable.start();
            new TypeFragmentLoadTask(fragment, (byte)0).execute(new String[0]);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
