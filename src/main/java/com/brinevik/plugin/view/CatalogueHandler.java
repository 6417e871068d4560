/*
 * Applies queued UI updates to the catalogue dialog on the handler's thread. It reads and writes
 * the dialog's adapter, sort order and page widgets directly, and ignores messages whose what code
 * it does not know.
 */
package com.brinevik.plugin.view;

import android.os.Handler;
import android.os.Message;

import com.brinevik.android.R;
import com.brinevik.plugin.utils.PlayerActivityConstants;

/**
 * Runs catalogue UI updates that the click and dismiss listeners post as messages
 * INSTRUCTION_UPDATE_CATALOGUE_ADAPTER and INSTRUCTION_UPDATE_PAGE_NUMBER_DISPLAY.
 */
final class CatalogueHandler extends Handler {
    final CustomCatalogueListDialog dialog;

    CatalogueHandler(CustomCatalogueListDialog customCatalogueListDialog) {
        this.dialog = customCatalogueListDialog;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            // show the page number carried in obj
            case PlayerActivityConstants.INSTRUCTION_UPDATE_CATALOGUE_ADAPTER:
                // obj must be an Integer holding a one-based page number. The senders here pass
                // position plus one, or 1; any other type throws ClassCastException.
                int pageIndex = ((Integer)message.obj).intValue();
                this.dialog.mCatalogueListAdapter.setPageIndex(pageIndex);
                // The adapter takes the dialog's current order, so a sort toggle takes effect
                // through this same message.
                this.dialog.mCatalogueListAdapter.setAscending(this.dialog.mCurOrderEnum);
                this.dialog.mCatalogueListAdapter.setPageCount(99);
                this.dialog.mCatalogueListAdapter.notifyDataSetInvalidated();
                if (this.dialog.mCategoryTurningPagesButton != null) {
                    // With pageIndex 3 the button reads 第3页; a missing button only skips the
                    // label.
                    this.dialog.mCategoryTurningPagesButton.setText(String.format("第%s页", pageIndex));
                    return;
                }
                return;
            // page popup closed
            case PlayerActivityConstants.INSTRUCTION_UPDATE_PAGE_NUMBER_DISPLAY:
                if (this.dialog.mCategoryPageBackgroundImageView != null) {
                    this.dialog.mCategoryPageBackgroundImageView.setBackgroundResource(R.drawable.comic_category_page);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
