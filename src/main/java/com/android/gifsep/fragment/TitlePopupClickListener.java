/*
 * Opens a drop-down popup below the activity's title area that shows recommendDescript. The window
 * is stored in the activity's listPopup so TitlePopupCloseListener can dismiss it. Each click
 * builds a new popup and overwrites that field.
 */
package com.android.gifsep.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.gifsep.sdk.R;

final class TitlePopupClickListener implements View.OnClickListener {
    final TheHotPicImageActivity activity;

    TitlePopupClickListener(TheHotPicImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.text_layout_popupwindow, null);
        // Spans the full screen width; the height of -2 wraps the content.
        this.activity.listPopup = new PopupWindow(inflate, this.activity.screenWidth, -2);
        // A background, here a 1x1 bitmap, is what lets setOutsideTouchable close the popup on
        // touches outside it.
        this.activity.listPopup.setBackgroundDrawable(
                new BitmapDrawable(this.activity.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444)));
        this.activity.listPopup.setOutsideTouchable(true);
        this.activity.listPopup.setFocusable(true);
        TextView textView = (TextView) inflate.findViewById(R.id.showTitleText);
        ((Button) inflate.findViewById(R.id.popTitleButton)).setOnClickListener(new TitlePopupCloseListener(this));
        textView.setText(this.activity.recommendDescript);
        // Anchored at the title layout's bottom-left with no offset.
        this.activity.listPopup.showAsDropDown(this.activity.titleImageLayout, 0, 0);
    }

}
