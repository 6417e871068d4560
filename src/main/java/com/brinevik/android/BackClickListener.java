/*
 * Click handler for the agreement title's back button; it finishes the AgreementActivity held by
 * the given AgreementView.
 */
package com.brinevik.android;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    BackClickListener(final AgreementView agreementView) {
        this.agreementView = agreementView;
    }

    private final AgreementView agreementView;

    @Override
    public final void onClick(final View v) {
        agreementView.activity.finish();
    }
}
