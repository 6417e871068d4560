/*
 * Non-cancelable dialog showing a centered spinner. Each show rebuilds its view tree from the
 * AppConfig context.
 */
package sms.purchasesdk.cartoon.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import sms.purchasesdk.cartoon.e.AppConfig;

public final class LoadingDialog extends Dialog
{
  private LoadingView loadingView;
  private LinearLayout container;

  @Override
  public final void dismiss()
  {
    // Dismisses only when the owner activity is the very object AppConfig holds; otherwise the
    // call does nothing and the dialog stays up.
    if (getOwnerActivity() == AppConfig.getContext())
      super.dismiss();
  }

  @Override
  public final void show()
  {
    Context context = AppConfig.getContext();
    this.container = new LinearLayout(context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
    this.container.setOrientation(LinearLayout.VERTICAL);
    this.container.setLayoutParams(params);

    loadingView = new LoadingView();
    this.container.addView(loadingView.getRootView());
    setContentView(this.container);
    // The back key cannot close it; only dismiss can.
    this.setCancelable(false);
    super.show();
  }

  protected LoadingDialog()
  {
    super(AppConfig.getContext());
  }
}
