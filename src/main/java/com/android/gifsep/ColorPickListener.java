/*
 * Handles a tap on a colour cell: the cell view's tag, a hex colour string, becomes the activity's
 * text colour, the position is recorded and the grid is redrawn.
 */
package com.android.gifsep;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

/** 颜色选择监听器，点击颜色块时切换文字颜色 */
final class ColorPickListener implements AdapterView.OnItemClickListener {

    final MMSEditorActivityLong activity;

    ColorPickListener(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        activity.textColorHex = (String) view.getTag();
        MMSEditorActivity.sendStatus = pos;
        activity.colorAdapter.notifyDataSetChanged();
        // When the box is hidden, the colour is only stored in textColorHex.
        if (activity.contentEdit.getVisibility() == View.VISIBLE) {
            activity.contentEdit.setTextColor(Color.parseColor(activity.textColorHex));
        }
    }
}
