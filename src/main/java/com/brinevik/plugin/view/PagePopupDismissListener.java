package com.brinevik.plugin.view;

import android.os.Message;
import android.widget.PopupWindow;

import com.brinevik.plugin.utils.PlayerActivityConstants;

/**
 * Posts message INSTRUCTION_UPDATE_PAGE_NUMBER_DISPLAY when the popup closes so the handler can
 * restore the page icon.
 */
final class PagePopupDismissListener implements PopupWindow.OnDismissListener {
    final CustomCatalogueListDialog dialog;

    PagePopupDismissListener(CustomCatalogueListDialog customCatalogueListDialog) {
        this.dialog = customCatalogueListDialog;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        Message message = this.dialog.mHandler.obtainMessage();
        message.what = PlayerActivityConstants.INSTRUCTION_UPDATE_PAGE_NUMBER_DISPLAY;
        this.dialog.mHandler.sendMessage(message);
    }
}
