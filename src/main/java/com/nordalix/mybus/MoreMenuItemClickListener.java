/*
 * Account options menu click. Positions 0 to 3 confirm logout, confirm relogin, open password
 * recovery or open profile editing, and the dialog holding the list is dismissed after any click.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.CustomDialogBuilder;

final class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MoreActivity activity;
    private final CustomDialogBuilder dialog;
    
    MoreMenuItemClickListener(MoreActivity activity, CustomDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            MoreActivity.confirmLogout(this.activity);
        } else if (position == 1) {
            MoreActivity.confirmRelogin(this.activity);
        } else if (position == 2) {
            RegisterActivity.openFindPwd(this.activity);
        } else if (position == 3) {
            RegisterActivity.openModifyInfo(this.activity);
        }
        // This runs for every position, so one outside 0 to 3 only closes the dialog.
        this.dialog.dismiss();
    }
}
