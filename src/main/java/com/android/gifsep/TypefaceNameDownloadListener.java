/*
 * Mirrors TypefaceDownloadListener for downloads started from the font name. It drives the
 * progress bar, restores the button as "启用" and refreshes the adapter on success, and restores it
 * as "下载" on failure.
 */
package com.android.gifsep;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.gifsep.util.AppLog;
import com.android.gifsep.util.DownloadCallback;

final class TypefaceNameDownloadListener implements DownloadCallback<Object> {
	final TypefaceNameClickListener parent;

    @Override
    public final void onSuccess() {
    	System.out.println("onDownloadSuccess>>   Top");
    	button.setVisibility(View.VISIBLE);
        button.setText("启用");
        progressBar.setVisibility(View.GONE);
        // The refresh reaches FontAdapter through the name listener; rebinding then shows "启用" now
        // that the file exists, unless the row is selected.
        parent.adapter.notifyDataSetChanged();
    	
    }

    @Override
    public final void onFailure() {
    	button.setVisibility(View.VISIBLE);
        button.setText("下载");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onProgress(long count, long current) {
        AppLog.debug("TAG", (new StringBuilder("count==")).append(count).toString());
        AppLog.debug("TAG", (new StringBuilder("current==")).append(current).toString());
        // Both values are cast to int, so sizes must fit in an int for the bar to be right.
        progressBar.setMax((int)count);
        progressBar.setProgress((int)current);
    }

    private final TextView button;
    private final ProgressBar progressBar;

    TypefaceNameDownloadListener(TypefaceNameClickListener typefaceitemclicklistener, TextView textview, ProgressBar progressbar) {

    	parent = typefaceitemclicklistener;
        button = textview;
        progressBar = progressbar;
    }
}
