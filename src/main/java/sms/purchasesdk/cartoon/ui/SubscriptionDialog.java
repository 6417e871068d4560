/*
 * Dialog whose show puts up an empty, non-cancelable layout and posts a message to the handler.
 * The message carries the order and a bundle with an order count of 1 and a multiSubs flag read
 * from the order state. handler, order and subscriptionChecker must be set before show is called.
 */
package sms.purchasesdk.cartoon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import sms.purchasesdk.cartoon.PurchaseCallback;
import sms.purchasesdk.cartoon.order.OrderState;
import sms.purchasesdk.cartoon.e.AppConfig;

public final class SubscriptionDialog extends BaseDialog
{
  private PurchaseCallback order;
  private OrderState subscriptionChecker;
  private Handler handler;
  private LinearLayout contentLayout;
  
  private Drawable backgroundDrawable;

  @Override
  public final void dismiss()
  {
    super.dismiss();
  }

  @Override
  protected final void onStop()
  {
    super.onStop();
  }

  @Override
  public final void show()
  {
    // bg.png is decoded only while the field is null, so a failed decode leaves it null and the
    // next show tries again.
    if (this.backgroundDrawable == null)
    {
      Bitmap backgroundBitmap = DialogResources.loadBitmap(AppConfig.getContext(), "dmiap/smsimage/vertical/bg.png");
      if (backgroundBitmap != null)
      {
        this.backgroundDrawable = new BitmapDrawable(backgroundBitmap);
      }
    }

    
    Context inflater = AppConfig.getContext();
    contentLayout = new LinearLayout(inflater);
    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    this.setContentView(this.contentLayout);
    this.setCancelable(false);

    Bundle flightBundle = new Bundle();
    flightBundle.putInt("OrderCount", 1);
    flightBundle.putBoolean("multiSubs", subscriptionChecker.isReady());

    Message message = handler.obtainMessage();
    message.what = 2;
    message.obj = this.order;
    message.arg1 = 1;
    message.setData(flightBundle);
    // sendToTarget only queues the message; the handler runs it later on its looper, so on the
    // same thread it runs after show returns.
    message.sendToTarget();

    super.show();
  }
}
