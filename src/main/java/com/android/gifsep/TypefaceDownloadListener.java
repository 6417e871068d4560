/*
 * Updates one font row while a download started by TypefaceItemClickListener runs. Progress fills
 * the bar, success restores the button as "启用" and refreshes the adapter, and failure restores it
 * as "下载".
 */
package com.android.gifsep;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.gifsep.util.AppLog;
import com.android.gifsep.util.DownloadCallback;

final class TypefaceDownloadListener implements DownloadCallback<Object> {
	final TypefaceItemClickListener parent;

    @Override
    public final void onSuccess() {
    	System.out.println("onDownloadSuccess>>   Top");
    	button.setVisibility(View.VISIBLE);
        button.setText("启用");
        progressBar.setVisibility(View.GONE);
        // The refresh rebinds the rows; now that the file exists, getView shows "启用" unless this
        // row is the selected one.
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
        // Both values are cast to int, so they must fit in an int for the bar to be right.
        progressBar.setMax((int)count);
        progressBar.setProgress((int)current);
    }

    private final TextView button;
    private final ProgressBar progressBar;

    TypefaceDownloadListener(TypefaceItemClickListener typefaceitemclicklistener, TextView textview, ProgressBar progressbar) {

    	parent = typefaceitemclicklistener;
        button = textview;
        progressBar = progressbar;
    }
}
