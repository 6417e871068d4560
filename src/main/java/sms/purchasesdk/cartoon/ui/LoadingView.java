/*
 * Builds, once at construction, a full-size RelativeLayout with a ProgressBar in its center for
 * LoadingDialog to host.
 */
package sms.purchasesdk.cartoon.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import sms.purchasesdk.cartoon.e.AppConfig;

public final class LoadingView
{
  private View rootView;

  public LoadingView()
  {
    View loadingMaskView = null;
    
        RelativeLayout maskView = new RelativeLayout(AppConfig.getContext());
        // -1 is MATCH_PARENT, so the mask fills its parent; the -2 below is WRAP_CONTENT.
        maskView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        ProgressBar progressBar = new ProgressBar(AppConfig.getContext());
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
        progressParams.addRule(13);
        progressBar.setLayoutParams(progressParams);
        maskView.addView(progressBar);
        loadingMaskView = maskView;

    this.rootView = loadingMaskView;
  }
  
  public final View getRootView()
  {
    return this.rootView;
  }
}
