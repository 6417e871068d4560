/*
 * Flips the catalogue between ascending and descending order and remembers the choice per channel
 * and opus in the cache. It then updates the sort button and asks the handler to redraw from page
 * 1.
 */
package com.brinevik.plugin.view;

import android.os.Message;
import android.view.View;

import com.melvenia.android.cache.CacheHelp;
import com.brinevik.android.common.enums.DirectoryOrderEnum;
import com.brinevik.plugin.utils.PlayerActivityConstants;

final class CatalogueSortClickListener implements View.OnClickListener {
    final CustomCatalogueListDialog dialog;

    CatalogueSortClickListener(CustomCatalogueListDialog customCatalogueListDialog) {
        this.dialog = customCatalogueListDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ignored until the catalogue adapter exists, because the handler message would update it.
        if (this.dialog.mCatalogueListAdapter != null) {
            // Only DESC becomes ASC; ASC or a null order becomes DESC.
            this.dialog.mCurOrderEnum = this.dialog.mCurOrderEnum == DirectoryOrderEnum.DESC ? DirectoryOrderEnum.ASC : DirectoryOrderEnum.DESC;
            CacheHelp.setCache(this.dialog.getCacheOrderKey(this.dialog.mChannelId, this.dialog.mOpusId), this.dialog.mCurOrderEnum);
            // Drawables are cleared first, and changeCategorySortButtonState then sets the icon
            // for the new order.
            this.dialog.mCategorySortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.dialog.changeCategorySortButtonState(this.dialog.mCurOrderEnum);
            Message message = this.dialog.mHandler.obtainMessage();
            message.what = PlayerActivityConstants.INSTRUCTION_UPDATE_CATALOGUE_ADAPTER;
            // Page 1 is boxed as an Integer, the type the handler's
            // INSTRUCTION_UPDATE_CATALOGUE_ADAPTER case expects.
            message.obj = 1;
            this.dialog.mHandler.sendMessage(message);
        }
    }
}
