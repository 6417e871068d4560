package com.brinevik.plugin.view;

import android.os.Message;
import android.widget.PopupWindow;

/**
 * Posts message 121 when the popup closes so the handler can restore the page icon.
 */
final class PagePopupDismissListener implements PopupWindow.OnDismissListener {
    final CustomCatalogueListDialog dialog;

    PagePopupDismissListener(CustomCatalogueListDialog customCatalogueListDialog) {
        this.dialog = customCatalogueListDialog;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        Message obtainMessage = this.dialog.mHandler.obtainMessage();
        obtainMessage.what = 121;
        this.dialog.mHandler.sendMessage(obtainMessage);
    }
}
