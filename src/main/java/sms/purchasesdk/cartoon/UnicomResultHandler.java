/*
 * Receives the SDK result for the manager's latest send, sets the held message's arg1 from it and
 * sends that message. An arg1 of 1 means success and 2 means failure. An arg1 of 3 is a cancel,
 * which only logs and sends nothing.
 */
package sms.purchasesdk.cartoon;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.sms.TimeoutTimer;

final class UnicomResultHandler extends Handler {
   final UnicomPayManager manager;

   UnicomResultHandler(UnicomPayManager manager) {
      this.manager = manager;
   }

   @Override
   public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      Log.d(UnicomPayManager.logTag, "msg.arg1:" + msg.arg1);
      Log.d(UnicomPayManager.logTag, "msg.arg2::" + msg.arg2);
      Log.d(UnicomPayManager.logTag, "msg.obj:" + msg.obj);
      switch(msg.arg1) {
      case 1:
         Log.d(UnicomPayManager.logTag, "order SUCCESS");
         // Success also marks TimeoutTimer as finished; the failure path leaves it unchanged.
         TimeoutTimer.setFinished(true);
         Message tMsg = this.manager.pendingMessage;
         int result = -1;
         // An operatorType of 0 gives 1000 and 2 gives 1001, while any other value leaves -1. The
         // failure branch maps the same way to 1110, 1213 or -1.
         switch(AppConfig.operatorType) {
         case 0:
            result = 1000;
            break;
         case 2:
            result = 1001;
         }

         tMsg.arg1 = result;
         this.manager.pendingMessage.sendToTarget();
         break;
      case 2:
         Log.d(UnicomPayManager.logTag, "order FAILED");
         Message tMsg1 = this.manager.pendingMessage;
         int result1 = -1;
         switch(AppConfig.operatorType) {
         case 0:
            result1 = 1110;
            break;
         case 2:
            result1 = 1213;
         }

         tMsg1.arg1 = result1;
         this.manager.pendingMessage.sendToTarget();
         break;
      case 3:
         Log.d(UnicomPayManager.logTag, "order CANCEL");
      }

   }
}
