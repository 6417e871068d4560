package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.mapsearch.PoiSearchActivity;

/**
 * Opens POI search for the end field and passes in the current trimmed end text.
 */
final class SearchFieldClickListener implements View.OnClickListener {
    final ZhanZhanParamActivity activity;

    SearchFieldClickListener(ZhanZhanParamActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.endInput.requestFocus();
        // lastInputSource and selectingSide are set before the search starts so the result is routed
        // back to the end field.
        this.activity.lastInputSource = 0;
        MapPointExtras.selectingSide = 2;
        Intent intent = new Intent(this.activity, PoiSearchActivity.class);
        intent.putExtra("SearchListType", 4);
        intent.putExtra("OpenAfterClick", false);
        intent.putExtra("PreEditedString", this.activity.endInput.getText().toString().trim());
        // The result comes back with request code PADDING_SMALL + 1, as for the start field.
        this.activity.startActivityForResult(intent, DisplayDefaults.PADDING_SMALL + 1);
    }
}
