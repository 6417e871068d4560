/*
 * Runs on the response thread and routes messages by what: 0 goes to dispatchInit and 2 to
 * sendOrderResult, both with arg1 and the owner's task handler, and 5 goes to finishBilling. Any
 * other value is ignored.
 */
package sms.purchasesdk.cartoon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ResponseHandler extends Handler
{
  final PurchaseSdk owner;

  ResponseHandler(PurchaseSdk owner, Looper looper)
  {
    super(looper);
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    int arg = msg.arg1;
    PurchaseCallback callback = (PurchaseCallback)msg.obj;
    switch (msg.what) {
    case 0:
      PurchaseInternal.dispatchInit(this.owner.taskHandler, callback, arg);
      break;
    case 2:
      PurchaseInternal.sendOrderResult(this.owner.taskHandler, 
        callback, arg);
      break;
    case 5:
      callback.finishBilling();
      break;
    default:
      break;
    }
    super.handleMessage(msg);
  }
}
