/*
 * Toggles the catalogue dialog. showCatalogueListDialog is called only while no dialog exists yet.
 * After that, the existing dialog is shown or dismissed according to its showing state.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class ComicCatalogueClickListener implements View.OnClickListener {
	final ComicPlayerView view;

	ComicCatalogueClickListener(ComicPlayerView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		if (view.mCustomCatalogueListDialog != null) {
			if (view.mCustomCatalogueListDialog.isShowing()) {
				view.mCustomCatalogueListDialog.dismiss();
			} else {
				view.mCustomCatalogueListDialog.show();
			}
		} else {
			view.showCatalogueListDialog();
		}
	}
}
