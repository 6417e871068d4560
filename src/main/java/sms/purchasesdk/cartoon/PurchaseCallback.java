/*
 * Carries one request's listener and handlers, and ends init or billing steps. showDialog stores
 * the result code and order map, then posts what 5 with itself to the response handler.
 * ResponseHandler routes that message to finishBilling, which logs, reports status, saves state
 * through AppConfig and IdentifyApp, clears the session, stops the timeout timer and finally calls
 * the listener. finishInit only logs, ends the session and timer and stores a result code; it
 * never calls the listener.
 */
package sms.purchasesdk.cartoon;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.e.DebugLog;
import sms.purchasesdk.cartoon.fingerprint.IdentifyApp;
import sms.purchasesdk.cartoon.sms.TimeoutTimer;
import sms.purchasesdk.cartoon.report.SessionManager;
import sms.purchasesdk.cartoon.report.StatusReporter;

public final class PurchaseCallback
{
  private static int instanceCount = 0;

  private OnBillingFinishListener abstractPurchaseListener = null;
  private Handler taskHandler = null;
  private Handler responseHandler = null;

  private int resultCode = 0;

  private HashMap resultMap = null;

  public PurchaseCallback(OnBillingFinishListener abstractPurchaseListener, Handler taskHandler, Handler responseHandler)
  {
    this.abstractPurchaseListener = abstractPurchaseListener;
    this.taskHandler = taskHandler;
    this.responseHandler = responseHandler;
  }

  public final void finishBilling()
  {
    DebugLog.logWarn("onBillingfinish", "code=" + this.resultCode + "." + ResultMessages.getMessage(this.resultCode));

    StatusReporter.getInstance().reportStatus();

    AppConfig.setOrderPending(Boolean.valueOf(true));

    IdentifyApp.saveSMS(AppConfig.getImei(), 
      AppConfig.getImsi(), 
      AppConfig.getSimSerial(), 
      AppConfig.getAppId(), 
      AppConfig.getTimestamp());

    AppConfig.finishSession();

    SessionManager.clear();

    AppConfig.setResultCode(this.resultCode);

    TimeoutTimer.setFinished(true);

    // Called last, on the response thread, after all the state updates above; resultMap is null
    // when a failure passed no map.
    this.abstractPurchaseListener.onBillingFinish(this.resultCode, this.resultMap);
  }

  public final void finishInit(int code)
  {
    DebugLog.logWarn("onInitFinish", "code=" + code + "." + ResultMessages.getMessage(code));

    AppConfig.finishSession();

    TimeoutTimer.setFinished(true);

    AppConfig.setResultCode(this.resultCode);
  }

  public final void showDialog(int initCode, HashMap orderData)
  {
    DebugLog.logWarn("onDialogShow", "code=" + initCode);

    this.resultMap = orderData;
    // Both fields must be set before posting, because finishBilling reads them later on the
    // response thread.
    this.resultCode = initCode;

    Message msg = this.responseHandler.obtainMessage();
    msg.what = 5;
    msg.obj = this;
    msg.sendToTarget();

    AppConfig.setResultCode(initCode);
  }
}
