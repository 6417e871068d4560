/*
 * Mirrors WebView loading progress on a ProgressBar for AgreementView.
 */
package com.brinevik.android;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class ProgressWebChromeClient extends WebChromeClient {
    ProgressWebChromeClient(final AgreementView agreementView, final ProgressBar progressBar) {
        this.agreementView = agreementView;
        this.progressBar = progressBar;
    }

    private final AgreementView agreementView;
    private final ProgressBar progressBar;

    @Override
    public final void onProgressChanged(final WebView view,
            final int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Below 100 the bar is shown at the reported value, so 40 shows it at 40; at 100 loading
        // is complete and GONE removes the bar from the layout.
        if (newProgress < 100) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

}
