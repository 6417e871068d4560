/*
 * Hosts the order flow. It picks a payment operator type from the SIM's IMSI, builds an OrderView
 * with that type and PackageBagBll as logic, and registers the jump, submit and verification-code
 * actions. After creation it sets static HdmManager flags and, unless the intent's workType is 5,
 * dispatches action 40031. Operator type 2 also initialises PurchaseSdk with an IAPListener, which
 * order and setUnicomPaymentCallBack use. The public static fields outlive the instance, and
 * onDestroy resets them.
 */
package com.brinevik.android;

import android.os.Bundle;
import android.view.KeyEvent;

import com.melvenia.android.model.bean.login.ImageVerification;
import com.melvenia.android.model.bean.purchase.Order;
import com.melvenia.android.model.logic.PackageBagBll;
import com.melvenia.android.proxy.log.OperatorLogActionFactory;
import com.melvenia.android.unicomBilling.IAPListener;
import com.melvenia.android.view.OrderView;
import com.melvenia.app.iface.IStartPaymentCallBack;
import com.melvenia.app.iface.IUnicomPaymentCallBack;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.framwork.BaseActivity;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

import sms.purchasesdk.cartoon.PurchaseSdk;

/**
 * Description: 包月订购activity <br>
 */
public class OrderActivity extends BaseActivity {

    /**
     * This is set through setStartPaymentCallBack and told orderCancel when the back key closes
     * the screen; because it is static, it stays set after the activity is gone.
     */
    public static IStartPaymentCallBack sIStartPaymentCallBack;

    private int mOperatorType = 0;
    public static ArrayList<Order> sOrderList = null;

    public static final int GET_TELECOM_CHARGE_ACTION = 1;
    /**
     * This static bean is handed to the view as it is by action 40031.
     */
    public static ResponseBean<ImageVerification> sImageVerificationBean = null;
    public PurchaseSdk msmsPaycode;

    @Override
    protected BaseView getBaseView() {
        // mOperatorType is 0 until onBeforeBaseCreate sets it, so the view receives the detected
        // type only if the base class builds it after that hook.
        return new OrderView(getContext(), this, this, mOperatorType);
    }

    @Override
    protected BaseLogic getBaseLogic() {
        return new PackageBagBll(this);
    }

    @Override
    protected void setUpViewAction() {
        super.setUpViewAction();
        register(OperatorLogActionFactory.createAction(new EmptyJumpAction(OrderActivity.this,
                R.id.textview_remain_manbi), this.getClass()));
        register(new OrderSubmitAction(OrderActivity.this));
        register(new OrderActivity$GetVerificationCodeAction(this, 40031));
        register(new OrderActivity$ResetVerificationCodeAction(this, 10045));
    }

    @Override
    protected void onBeforeBaseCreate(Bundle savedInstanceState) {
        super.onBeforeBaseCreate(savedInstanceState);
        mOperatorType = getPayOperatorType();
        // Only operator type 2 creates the IAPListener and PurchaseSdk instance that order and
        // setUnicomPaymentCallBack rely on.
        if (2 == mOperatorType) {
            initUnicomBilling();
        }

    }

    @Override
    protected void onAfterBaseCreate(Bundle savedInstanceState) {
        super.onAfterBaseCreate(savedInstanceState);
        HdmManager.RE_GET_MANBI = 1;
        HdmManager.sIsOrderSucess = false;
        HdmManager.sIsHaveOrderActivity = true;

        // A missing workType extra counts as 1, so action 40031 is dispatched unless the caller
        // passed 5.
        if (null != getIntent()
                && getIntent().getIntExtra("workType", 1) != 5) {
            viewAction(40031, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (null != sIStartPaymentCallBack) {
                    sIStartPaymentCallBack.orderCancel();
                }
                ProgressDialogHelp.dismissProgressDialog();
                finish();
                // Returning true keeps the base class from handling the back key as well.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProgressDialogHelp.dismissProgressDialog();
        OrderView.curIndex = 0;
        HdmManager.RE_GET_MANBI = 1;
        HdmManager.sIsHaveOrderActivity = false;
        sOrderList = null;
    }

    public static void setStartPaymentCallBack(IStartPaymentCallBack callBack) {
        sIStartPaymentCallBack = callBack;
    }

    private static int getPayOperatorType() {
        int operatorType = 0;
        // Without a SIM card, or with an empty IMSI, the type stays 0. Prefixes are tested in
        // order: an IMSI starting "46001" fails the first three and yields 2, and an unmatched
        // prefix leaves 0.
        if (DeviceHelp.haveSIMCard()) {
            String imsi = DeviceHelp.getIMSI();
            if (StringHelp.isNotEmpty(imsi)) {
                if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) { //中国移动
                    operatorType = 0;
                } else if (imsi.startsWith("46001")) {//中国联通
                    operatorType = 2;
                } else if (imsi.startsWith("46003") || imsi.startsWith("20404")) {//中国电信
                    operatorType = 1;
                }
            }
        }
        return operatorType;
    }

    public void initUnicomBilling() {
        PrintLog.i("order", "billing is init...");
        mListener = new IAPListener();
        msmsPaycode = PurchaseSdk.getInstance();
        try {
            msmsPaycode.init(this, mListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //支付方法
    public void order(String payCode, String orderNo) {
        // Each SDK call has its own try block, so a failing initApp still lets the order call run;
        // errors in either are only printed.
        try {
            PrintLog.e("orders", "orderNo is:" + orderNo);
            PurchaseSdk.initApp(orderNo);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            msmsPaycode.order(this, payCode, mListener, "0123456789abcdef");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IAPListener mListener;

    public void setUnicomPaymentCallBack(IUnicomPaymentCallBack callBack) {
        mListener.setUnicomPaymentCallBack(callBack);
    }

    @Override
    protected String getActivityName() {
        return "order";
    }

}
