/*
 * Item click listener tied to the main activity whose onItemClick body is empty, so tapping a list
 * item produces no action.
 */
package com.android.gifsep.fragment;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final TheMainFragmentActivity activity;

    EmptyItemClickListener(TheMainFragmentActivity mainFragmentActivity) {
        this.activity = mainFragmentActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
    }
}
