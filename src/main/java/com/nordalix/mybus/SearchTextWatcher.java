/*
 * Refreshes the city list after each edit of the search text; the before-change and during-change
 * callbacks do nothing, so each change causes one refreshView call.
 */
package com.nordalix.mybus;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final OfflineMapCitysActivity activity;

    SearchTextWatcher(OfflineMapCitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.activity.refreshView();
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
