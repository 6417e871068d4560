/*
 * Fetches font entries with ServerApi.fetchFonts off the UI thread. On the UI thread it then hides
 * the typeface loader and shows typefaceGrid. For a non-null list it stores the list in typefaces,
 * builds a FontAdapter bound to the visible editor, and lays the grid out as a single row.
 */
package com.android.gifsep;

import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;

import com.android.gifsep.api.ServerApi;

import java.util.List;

final class LoadGridTask extends AsyncTask {
    final MMSEditorActivity activity;

    @Override
    protected final Object doInBackground(Object... params) {
        return ServerApi.fetchFonts(this.activity);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        this.activity.typefaceLoader.hideLoading();
        this.activity.typefaceGrid.setVisibility(View.VISIBLE);
        // A null result still reveals the grid, with its earlier contents left in place.
        if (list != null) {
            this.activity.typefaces = list;
            // The adapter is bound to whichever editor is visible. If neither is
            // visible, the previous adapter stays.
            if (this.activity.contentEdit.getVisibility() == View.VISIBLE) {
                this.activity.typefaceAdapter = new FontAdapter(this.activity, 2, this.activity.typefaces, this.activity.screenHeight, this.activity.screenWidth, this.activity.contentEdit);
            } else if (this.activity.overlayEdit.getVisibility() == View.VISIBLE) {
                this.activity.typefaceAdapter = new FontAdapter(this.activity, 2, this.activity.typefaces, this.activity.screenHeight, this.activity.screenWidth, this.activity.overlayEdit);
            }
            // There is one column per font, and each font gets a quarter of the screen width: 6
            // fonts on a 720 pixel screen give 1080 pixels. The -1 height is MATCH_PARENT.
            this.activity.typefaceGrid.setNumColumns(this.activity.typefaces.size());
            this.activity.typefaceGrid.setAdapter(this.activity.typefaceAdapter);
            this.activity.typefaceGrid.setLayoutParams(new FrameLayout.LayoutParams((this.activity.screenWidth * this.activity.typefaces.size()) / 4, -1));
        }
        super.onPostExecute(list);
    }

    LoadGridTask(MMSEditorActivity activity) {
        this.activity = activity;
    }
}
