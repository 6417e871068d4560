/*
 * Runs on the looper given at construction and turns each message into a TaskThread step: what 0
 * starts init, what 7 a query, and what 2 ends an order, choosing the handler from the arg1 status
 * and the SIM network type. Every other what is ignored, and super.handleMessage runs afterwards
 * in all cases.
 */
package sms.purchasesdk.cartoon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.e.DebugLog;
import sms.purchasesdk.cartoon.e.SimInfo;

final class RequestHandler extends Handler {
   final TaskThread taskThread;

   RequestHandler(TaskThread taskThread, Looper looper) {
      super(looper);
      this.taskThread = taskThread;
   }

   @Override
   public final void handleMessage(Message msg) {
      // Every message must carry a PurchaseCallback or null in obj, because the cast runs before
      // the switch, even for codes that are then ignored.
      PurchaseCallback callback = (PurchaseCallback)msg.obj;
      DebugLog.log("TaskThread", "ReqHandler Handler id:" + Thread.currentThread().getId());
      DebugLog.log("TaskThread", "ReqHandler Handler name:" + Thread.currentThread().getName());
      // Cleared for each message; only a non-zero order status sets it back to true before
      // dispatch.
      TaskThread.authPassed = false;
      switch (msg.what) {
         case 0:
            TaskThread.handleInit(this.taskThread, callback);
            break;
         case 1:
         case 3:
         case 4:
         case 5:
         case 6:
         default:
            break;
         case 2:
            DebugLog.log("TaskThread", "ORDER_REQUEST ");
            int status = msg.arg1;
            msg.getData();
            AppConfig.setStatus(-1);
            // A zero arg1 is success. Otherwise network type 100001 and any unknown type both go
            // to handleOrderFailure.
            if (status == 0) {
               TaskThread.handleOrderSuccess(this.taskThread, callback);
            } else {
               TaskThread.authPassed = true;
               // dispatch by the SIM card's operator
               if (100001 == SimInfo.getNetworkType()) {
                  TaskThread.handleOrderFailure(this.taskThread, callback);
               } else if (100002 == SimInfo.getNetworkType()) {
                  TaskThread.handleOrderOther(this.taskThread, callback);
               } else if (100003 == SimInfo.getNetworkType()) {
                  TaskThread.handleOrderRetry(this.taskThread, callback);
               } else {
                  TaskThread.handleOrderFailure(this.taskThread, callback);
               }
            }
            break;
         case 7:
            TaskThread.handleQuery(this.taskThread, callback);
            break;
      }

      super.handleMessage(msg);
   }
}
