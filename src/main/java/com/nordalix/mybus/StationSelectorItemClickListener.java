/*
 * Returns the tapped row's "Text" value to the caller as the TextSelected extra and closes the
 * selector.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class StationSelectorItemClickListener implements AdapterView.OnItemClickListener {
    final StationSelectorActivity activity;

    StationSelectorItemClickListener(StationSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row of resultList is a HashMap whose "Text" entry holds the string to return.
        String selected = (String) ((HashMap) activity.resultList.getItemAtPosition(position)).get("Text");
        Intent result = new Intent();
        result.putExtra("TextSelected", selected);
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, result);
        activity.finish();
    }
}
