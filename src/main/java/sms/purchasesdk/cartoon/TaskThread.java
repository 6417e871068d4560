/*
 * Background HandlerThread that does the slow work of each request. The static handle methods take
 * this thread and a PurchaseCallback, and each sends its result to responseHandler as what 0 for
 * init-style results or what 2 for order results, with the code in arg1. Some order handlers pass
 * the prepared message to SmsOrderBuilder or orderManager instead of sending it themselves. The
 * static authManager and authPassed fields keep auth state across requests.
 */
package sms.purchasesdk.cartoon;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import sms.purchasesdk.cartoon.auth.AuthManager;
import sms.purchasesdk.cartoon.fingerprint.IdentifyApp;
import sms.purchasesdk.cartoon.order.SmsOrderBuilder;
import sms.purchasesdk.cartoon.sms.SmsSetup;
import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.e.DebugLog;
import sms.purchasesdk.cartoon.verify.AuthHelper;

public final class TaskThread extends HandlerThread
{
  /**
   * Read by isAuthed; sendOrderResult uses it to choose an empty map or null on failure.
   */
  static boolean authPassed = false;
  Handler responseHandler;
  /**
   * Created by the first handleOrderSuccess and kept for later requests; getAuthManager returns
   * null until then.
   */
  static AuthManager authManager;

  /**
   * Used only by handleOrderOther, which calls prepare before each send.
   */
  UnicomPayManager orderManager = new UnicomPayManager();
  Handler taskHandler;

  public TaskThread(String name)
  {
    super(name);
  }

  /**
   * What 0 reaches dispatchInit, which forwards to the task handler in order state and ends init
   * in init state.
   */
  final void reply(PurchaseCallback callBack, int retCode) {
    Message msg = this.responseHandler.obtainMessage();
    msg.what = 0;
    msg.arg1 = retCode;
    msg.obj = callBack;
    msg.sendToTarget();
  }

  /**
   * Sets result code -1 first, so it stays -1 unless something later replaces it. Any loadAppInfo
   * code other than 1000, such as 1101, is replied unchanged; on 1000 SMS setup and checkSMS run
   * before 1000 is posted.
   */
  static void handleInit(TaskThread thread, PurchaseCallback callback) {
    DebugLog.log("TaskThread", "init() called");
    Context context = AppConfig.getContext();
    AppConfig.setResultCode(-1);
    int retCode = PurchaseInternal.loadAppInfo(context);
    if (retCode != 1000) {
      thread.reply(callback, retCode);
    } else {
      new SmsSetup();
      IdentifyApp.checkSMS(AppConfig.getImei(), 
        AppConfig.getImsi(), 
        AppConfig.getSimSerial(), 
        AppConfig.getAppId(), 
        AppConfig.getTimestamp());
      DebugLog.log("TaskThread", "checkActive() retcode = 1000");
      // Builds the same message as reply(callback, 1000).
      Message msg = thread.responseHandler.obtainMessage();
      msg.what = 0;
      msg.obj = callback;
      msg.arg1 = 1000;
      msg.sendToTarget();
    }
  }

  static void handleOrderSuccess(TaskThread thread, PurchaseCallback callback) {
    DebugLog.log("TaskThread", " enter auth  ");
    if (authManager == null) {
      authManager = new AuthManager();
    }
    // On success lastCode becomes 1202, and sendOrderResult sends the callback back to the task
    // handler with arg1 1. On failure whatever lastCode already holds is posted, 0 if it was never
    // set.
    if (AuthHelper.checkAuth(authManager)) {
      ResultMessages.setLastCode(1202);
      Message msg = thread.responseHandler.obtainMessage();
      msg.what = 2;
      msg.arg1 = ResultMessages.getLastCode();
      msg.obj = callback;
      msg.sendToTarget();
    } else {
      DebugLog.logWarn("TaskThread", "AuthManager checkAuth ret = null.code=" + ResultMessages.getLastCode());
      Message msg = thread.responseHandler.obtainMessage();
      msg.what = 2;
      msg.arg1 = ResultMessages.getLastCode();
      msg.obj = callback;
      msg.sendToTarget();
    }
  }

  /**
   * The message is built here but sent by SmsOrderBuilder, which must also set the result code.
   */
  static void handleOrderFailure(TaskThread thread, PurchaseCallback callback) {
    DebugLog.log("TaskThread", " enter order  ");
    // Clears the pending flag that finishBilling sets to true.
    AppConfig.setOrderPending(Boolean.valueOf(false));
    Message msg = thread.responseHandler.obtainMessage();
    msg.what = 2;
    msg.arg1 = ResultMessages.getLastCode();
    msg.obj = callback;
    SmsOrderBuilder.sendOrder(msg);
  }

  static void handleOrderOther(TaskThread thread, PurchaseCallback callback) {
    DebugLog.log("TaskThread", " enter uniOrder");
    AppConfig.setOrderPending(Boolean.valueOf(false));
    Message msg = thread.responseHandler.obtainMessage();
    msg.what = 2;
    msg.arg1 = ResultMessages.getLastCode();
    msg.obj = callback;
    // prepare runs on the same orderManager before every send.
    thread.orderManager.prepare();
    thread.orderManager.send(msg);
  }

  static void handleOrderRetry(TaskThread thread, PurchaseCallback callback) {
    DebugLog.log("TaskThread", " enter telOrder  ");
    AppConfig.setOrderPending(Boolean.valueOf(false));
    Message msg = thread.responseHandler.obtainMessage();
    msg.what = 2;
    msg.arg1 = ResultMessages.getLastCode();
    msg.obj = callback;
    SmsOrderBuilder.sendTeleOrder(msg);
  }

  /**
   * Replies 1000 through the same path as a successful init.
   */
  static void handleQuery(TaskThread thread, PurchaseCallback callback) {
    thread.reply(callback, 1000);
  }

  /**
   * Must run after start(), because HandlerThread.getLooper returns null until the thread is
   * started; the PurchaseSdk constructor starts the thread first.
   */
  public final void initHandler() {
    this.taskHandler = new RequestHandler(this, getLooper());
  }

  public final void setResponseHandler(Handler handler) {
    this.responseHandler = handler;
  }

  /**
   * Creates the handler on first use if initHandler was not called.
   */
  public final Handler getHandler() {
    if (this.taskHandler == null) {
      initHandler();
    }
    return this.taskHandler;
  }

  public static AuthManager getAuthManager() {
    return authManager;
  }

  public static boolean isAuthed() {
    return authPassed;
  }
}
