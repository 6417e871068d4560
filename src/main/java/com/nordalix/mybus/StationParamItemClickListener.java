package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

/**
 * Any tap on a list row starts a search with the current input.
 */
final class StationParamItemClickListener implements AdapterView.OnItemClickListener {
    final StationParamActivity activity;

    StationParamItemClickListener(StationParamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int index, long id)
    {
        activity.searchInput();
    }
}
