/*
 * Public entry point: a lazily created singleton owning a task thread and a response thread. init
 * and order check their arguments, claim a request slot in AppConfig and run
 * PurchaseInternal.prepare on the caller's thread. They then either report a failure at once or
 * post what 0 with a fresh PurchaseCallback to the task handler. Results return through
 * ResponseHandler on the response thread, which ends in the PurchaseCallback.
 */
package sms.purchasesdk.cartoon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.e.DebugLog;
import sms.purchasesdk.cartoon.sms.SMSReceiver;

public class PurchaseSdk
{
  public static final String TAG = PurchaseSdk.class.getSimpleName();

  private static PurchaseSdk instance = null;

  private SMSReceiver smsReceiver = null;

  private TaskThread taskThread = new TaskThread(
    "purchase-task");

  private HandlerThread responseThread = null;
  Handler taskHandler;
  Handler responseHandler;

  /**
   * Order matters: each HandlerThread is started before its looper is used, since getLooper
   * returns null for an unstarted thread. The response handler is also given to taskThread before
   * taskHandler is read, so task replies have a target.
   */
  private PurchaseSdk()
  {
    taskThread.start();

    taskThread.initHandler();

    responseThread = new HandlerThread("Response-thread");
    responseThread.start();

    this.smsReceiver = new SMSReceiver();

    this.responseHandler = new ResponseHandler(this, responseThread.getLooper());

    this.taskThread.setResponseHandler(this.responseHandler);

    this.taskHandler = this.taskThread.getHandler();
  }

  public static String getMessage(int resultCode)
  {
    return ResultMessages.getMessage(resultCode);
  }

  /**
   * Creates the instance on the first call and returns the same one afterwards; creating it starts
   * both threads.
   */
  public static PurchaseSdk getInstance()
  {
    if (instance == null) {
      instance = new PurchaseSdk();
    }

    return instance;
  }

  /**
   * Rejects a null or blank appId before DebugLog or AppConfig are touched.
   */
  public static void initApp(String appId)
    throws Exception
  {
    if ((appId == null) || (appId.trim().length() == 0)) {
      throw new Exception("invalid app parameter, pls check it");
    }

    DebugLog.init();

    AppConfig.init("YOUR_APP_ID", "YOUR_APP_KEY", appId);
  }

  public final void order(Context context, String payCode, OnBillingFinishListener listener, String openid)
    throws Exception
  {
    DebugLog.log(TAG, "enter order ");

    if ((context == null) || (!(context instanceof Activity)))
    {
      throw new Exception(
        "Context Object is null or Context Object is not instance of Activity");
    }

    if (listener == null)
    {
      throw new Exception("OnPaycodeListener Object is null");
    }

    if ((payCode == null) || (payCode.trim().length() == 0))
    {
      throw new Exception("Paycode is null");
    }

    // Rejects user data whose trimmed length exceeds 16 characters, so exactly 16 is accepted; the
    // message reports the untrimmed length.
    if ((openid != null) && (openid.trim().length() > 16))
    {
      throw new Exception("UserData Error! UserData's length must be greater than 16." + "You have input " + openid.length() + " bytes");
    }

    // Null user data is stored as an empty string.
    if (openid == null)
      AppConfig.setUserData("");
    else {
      AppConfig.setUserData(openid);
    }

    // Fails while another request holds the slot; the argument 2 here and 0 in init match the two
    // states dispatchInit switches on.
    if (!AppConfig.acquireRequest(2))
    {
      throw new Exception(
        "Another request (Global.ORDER_REQUEST) is processing");
    }

    DebugLog.log(TAG, "enter order 1");
    AppConfig.setContext(context);

    AppConfig.setPaycode(payCode);

    AppConfig.resetOrder();

    PurchaseCallback callback = new PurchaseCallback(listener, this.taskHandler, this.responseHandler);

    if (this.smsReceiver == null)
    {
      this.smsReceiver = new SMSReceiver();

    }

    AppConfig.clearCallback();

    // A non-zero prepare code such as 1225 goes through showDialog, so it reaches the listener
    // through finishBilling on the response thread rather than as an exception.
    int retCode = PurchaseInternal.prepare(context);

    if (retCode != 0)
    {
      callback.showDialog(retCode, null);
    }
    else
    {
      retCode = TelecomPayHelper.validatePaycode();

      if (retCode != 0)
      {
        callback.showDialog(retCode, null);
      } else {
        AppConfig.setOrderCode(AppConfig.getOrderCode());

        // On success the order continues asynchronously on the task thread and this method returns
        // at once.
        Message message = this.taskHandler.obtainMessage();
        message.what = 0;
        message.obj = callback;
        message.sendToTarget();
        DebugLog.log(TAG, "leave order ");
      }
    }
  }

  /**
   * Works like order but claims request 0 and takes no paycode. A prepare failure calls finishInit
   * directly on the caller's thread, which does not notify the listener.
   */
  public final void init(Context context, OnBillingFinishListener abstractPurchaseListener)
    throws Exception
  {
    if ((context == null) || (!(context instanceof Activity)))
    {
      throw new Exception(
        "Context Object is null or Context Object is not instance of Activity");
    }

    if (abstractPurchaseListener == null)
    {
      throw new Exception("OnPurchaseListener Object is null");
    }

    if (!AppConfig.acquireRequest(0))
    {
      throw new Exception(
        "Another request (Global.INIT_REQUEST) is processing");
    }

    AppConfig.setContext(context);

    PurchaseCallback callback = new PurchaseCallback(abstractPurchaseListener, this.taskHandler, this.responseHandler);

    if (this.smsReceiver == null)
    {
      this.smsReceiver = new SMSReceiver();
    }

    AppConfig.clearCallback();

    int retCode = PurchaseInternal.prepare(context);

    if (retCode != 0)
      callback.finishInit(retCode);
    else {
      Message msg = this.taskHandler.obtainMessage();
      msg.what = 0;
      msg.obj = callback;
      msg.sendToTarget();
    }
  }
}
