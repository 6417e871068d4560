/*
 * Turns a pick in the page popup into an INSTRUCTION_UPDATE_CATALOGUE_ADAPTER message for the
 * dialog's handler, then closes the popup.
 */
package com.brinevik.plugin.view;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.brinevik.plugin.utils.PlayerActivityConstants;

final class CataloguePageItemClickListener implements AdapterView.OnItemClickListener {
    final CustomCatalogueListDialog dialog;
    private final PopupWindow popupWindow;

    CataloguePageItemClickListener(CustomCatalogueListDialog customCatalogueListDialog, PopupWindow popupWindow) {
        this.dialog = customCatalogueListDialog;
        this.popupWindow = popupWindow;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // While the catalogue adapter does not exist, this does nothing, not even close the popup.
        if (this.dialog.mCatalogueListAdapter != null) {
            Message message = this.dialog.mHandler.obtainMessage();
            message.what = PlayerActivityConstants.INSTRUCTION_UPDATE_CATALOGUE_ADAPTER;
            // Positions are zero-based but pages are one-based, so picking the third row sends
            // page 3.
            message.obj = Integer.valueOf(i + 1);
            this.dialog.mHandler.sendMessage(message);
            if (this.popupWindow != null) {
                // The update message is queued before dismiss, so the page-icon reset that
                // PagePopupDismissListener posts is handled after it.
                this.popupWindow.dismiss();
            }
        }
    }
}
