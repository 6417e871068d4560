/*
 * Shows the full recommendation description in a popup anchored below the header's banner
 * container. The window is stored in the activity's listPopup so PopupDismissListener can close it
 * from the popup's own button.
 */
package com.android.gifsep.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.gifsep.sdk.R;

final class PopupShowListener implements View.OnClickListener {
    private final LinearLayout anchorLayout;
    final HotPicListAdapter adapter;

    PopupShowListener(HotPicListAdapter hotPicListAdapter, LinearLayout noTitleImageLayout) {
        adapter = hotPicListAdapter;
        anchorLayout = noTitleImageLayout;
    }

    @Override
    public final void onClick(View v) {
        //获取LayoutInflater实例
        LayoutInflater inflater = adapter.activity.getLayoutInflater();
        //调用inflate方法加载布局
        View layout = inflater.inflate(R.layout.text_layout_popupwindow, null);

        // Full screen width, height wrapped to the text; a background drawable must be set for
        // outside touches to dismiss the popup on older Android versions, and a freshly created
        // 1x1 bitmap is fully transparent.
        adapter.activity.listPopup = new PopupWindow(layout, adapter.activity.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        //消除PoPupWindows背景
        adapter.activity.listPopup.setBackgroundDrawable(new BitmapDrawable(adapter.activity.getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444)));
        //点击外部可关闭，并获取焦点
        adapter.activity.listPopup.setOutsideTouchable(true);
        adapter.activity.listPopup.setFocusable(true);

        TextView detialTextView = (TextView) layout.findViewById(R.id.showTitleText);
        Button popupClose = (Button) layout.findViewById(R.id.popTitleButton);
        // The close button gets a listener that reaches back through this object to the activity's
        // listPopup.
        popupClose.setOnClickListener(new PopupDismissListener(this));

        detialTextView.setText(adapter.activity.recommendDescript);
        // Offsets 0,0 place the popup's top-left corner directly under the anchor's bottom-left
        // corner.
        adapter.activity.listPopup.showAsDropDown(anchorLayout, 0, 0);
    }
}
