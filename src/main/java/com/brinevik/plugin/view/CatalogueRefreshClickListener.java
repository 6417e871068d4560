/*
 * Reloads the catalogue from scratch: page 1, page size 1000, ascending order, whatever order the
 * dialog currently has.
 */
package com.brinevik.plugin.view;

import android.view.View;

import com.brinevik.android.common.enums.DirectoryOrderEnum;

final class CatalogueRefreshClickListener implements View.OnClickListener {
    final CustomCatalogueListDialog dialog;

    CatalogueRefreshClickListener(CustomCatalogueListDialog customCatalogueListDialog) {
        this.dialog = customCatalogueListDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.showLoadingLayout();
        // The channel id becomes a string by concatenation, and the task shows the loading layout
        // again in onPreExecute.
        new CatalogueLoadTask(this.dialog, this.dialog.mChannelId + "", this.dialog.mOpusId, "1", "1000", DirectoryOrderEnum.ASC.toInt() + "").execute(new Void[0]);
    }
}
