/*
 * Handles a tap on a catalogue row: it marks that row's content as current in the list adapter,
 * then passes the content id to the dialog's item callback.
 */
package com.brinevik.plugin.view;

import android.view.View;
import android.widget.AdapterView;

import com.brinevik.pluginInterface.ContentCatalogueEntity;

final class CatalogueItemClickListener implements AdapterView.OnItemClickListener {
    final CustomCatalogueListDialog dialog;

    CatalogueItemClickListener(CustomCatalogueListDialog customCatalogueListDialog) {
        this.dialog = customCatalogueListDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The row position indexes mContentCatalogueEntitys directly, so that list must be the one
        // bound to the adapter, in the same order.
        ContentCatalogueEntity contentCatalogueEntity = this.dialog.mContentCatalogueEntitys.get(i);
        this.dialog.mCatalogueListAdapter.setCurrentContentId(contentCatalogueEntity.contentId);
        this.dialog.mOnItemClickCallbackListener.onItemCallbackListener(contentCatalogueEntity.contentId);
    }
}
