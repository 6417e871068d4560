package com.brinevik.plugin.view;

import android.view.View;

import com.brinevik.android.R;

/**
 * Highlights the page icon while the page popup is open; PagePopupDismissListener resets it
 * through message INSTRUCTION_UPDATE_PAGE_NUMBER_DISPLAY.
 */
final class CataloguePageClickListener implements View.OnClickListener {
    final CustomCatalogueListDialog dialog;

    CataloguePageClickListener(CustomCatalogueListDialog customCatalogueListDialog) {
        this.dialog = customCatalogueListDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.mCategoryPageBackgroundImageView.setBackgroundResource(R.drawable.comic_category_page_sel);
        this.dialog.showPagePopupWindow();
    }
}
