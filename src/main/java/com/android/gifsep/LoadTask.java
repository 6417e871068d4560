/*
 * Fetches the font list with ServerApi.fetchFonts in the background, then on the UI thread hides
 * the loading view, shows typefaceGrid and lays out any received list as one row.
 */
package com.android.gifsep;

import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;

import com.android.gifsep.api.ServerApi;

import java.util.List;

final class LoadTask extends AsyncTask<Object, Object, Object> {

    final MMSEditorActivityLong activity;

    LoadTask(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return ServerApi.fetchFonts(activity);
    }

    @Override
    protected void onPostExecute(Object result) {
        List list = (List) result;
        activity.typefaceHelper.hideLoading();
        activity.typefaceGrid.setVisibility(View.VISIBLE);
        if (list != null) {
            activity.typefaceList = list;
            // The adapter is rebuilt only while contentEdit is visible; otherwise the grid keeps
            // the existing typefaceAdapter. A null result changes nothing but visibility.
            if (activity.contentEdit.getVisibility() == View.VISIBLE) {
                activity.typefaceAdapter = new FontAdapter(
                        activity,
                        2, activity.typefaceList,
                        activity.screenHeight, activity.screenWidth,
                        activity.contentEdit);
            }
            activity.typefaceGrid.setNumColumns(activity.typefaceList.size());
            activity.typefaceGrid.setAdapter(activity.typefaceAdapter);
            // One column per font, each a quarter of the screen wide: 10 fonts on a 1080-pixel
            // screen give 1080*10/4 = 2700 pixels.
            activity.typefaceGrid.setLayoutParams(new FrameLayout.LayoutParams(
                    activity.screenWidth * activity.typefaceList.size() / 4,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        super.onPostExecute(list);
    }
}
