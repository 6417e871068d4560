/*
 * Runs a phone-number registration screen. It binds phone, password, confirm-password and
 * verification-code fields, checks each when it loses focus, and checks them all again on submit.
 * Requests go out through the inherited iCallBack.viewAction, and results come back through
 * response, which routes them by action id. The mGettingVerify and mRegistering flags block repeat
 * requests until the matching response arrives. A RegisterVerifyTimeCounter locks the get-code
 * button for 60 seconds after a code is sent. The phone number is shared with LoginActivity
 * through its static sPhoneNumber, which is written in onPause and read back in findViews.
 */
package com.melvenia.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginProxyAction;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.enums.LoginDialogTypeEnum;
import com.brinevik.android.AgreementActivity;
import com.brinevik.android.LoginActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.SettingConfig;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.utils.RegisterUtil;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.android.utils.Utils;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

public class RegisterPhoneView extends BaseView {

    /**
     * constructor
     * 
     * @param context
     *            {@link Context}
     * @param cb
     *            {@link ICallBack}
     */
    public RegisterPhoneView(Context context, ICallBack cb) {
        super(context, cb);
        // Loaded once and reused by every showErrTip call, so each error message shakes the same
        // tip view.
        shake = AnimationUtils.loadAnimation(context, R.anim.shake);
    }

    @Override
    public void clear() {
        // Stops any running countdown, which also restores the button label, and dismisses the
        // progress dialog, so neither outlives the view.
        super.clear();
        stopTimeCounter();
        setProgressShow(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // mEdtUser is only assigned in findViews, so this check skips saving if the views were
        // never found. findViews restores the saved text only when it is a valid phone number.
        if (mEdtUser != null) {
            LoginActivity.sPhoneNumber = mEdtUser.getText().toString();
        }
    }

    /** user account */
    EditText mEdtUser;
    /** password */
    EditText mEdtPwd;
    /** confirm password */
    EditText mEdtPwdConfirm;
    /** verify code */
    public EditText mEdtVerify;
    /** get verfiy code button */
    Button mBtnGetVerify;
    /** confirm button */
    private Button mBtnConfirm;
    /** register by sms */
    private Button mBtnRegisterBySms;
    /** check agreement */
    private CheckBox mCkbAgreement;
    /** check automms */
    private CheckBox mCkbAutomms;

    /** verify msg show */
    private TextView mTxtVerifyTips;
    /** progress dialog */
    private QuickLoginDialog mProgressDialog;
    /** handler */
    private Handler mHandler = new Handler();
    /** animation */
    private Animation shake;

    /** timer counter */
    RegisterVerifyTimeCounter mVerifyTimeCounter;

    /**
     * Set in getVerifyCode when a request is sent and cleared only in onVerifyGet; while it is
     * true, taps on the get-code button are ignored.
     */
    private boolean mGettingVerify;
    /**
     * Set in register just before sending and cleared only in onRegisterCallback, which handles
     * both ACTION_BTN_REGISTER and ACTION_OTHER responses.
     */
    private boolean mRegistering;

    /**
     * One shared error line for all fields, so each new message replaces the previous one and only
     * the latest failure is visible.
     */
    private TextView tvErr;

    @Override
    protected void setTitle() {

    }

    @Override
    protected int getLayoutId() {
        return com.brinevik.android.R.layout.register_phone;
    }

    @Override
    protected void findViews() {
        mEdtUser = (EditText) findViewById(R.id.edt_user);
        mEdtPwd = (EditText) findViewById(R.id.edt_pwd);
        mEdtPwdConfirm = (EditText) findViewById(R.id.edt_pwd_confirm);
        mEdtVerify = (EditText) findViewById(R.id.edt_verify);
        mBtnGetVerify = (Button) findViewById(R.id.btn_get_verify);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnRegisterBySms = (Button) findViewById(R.id.btn_register_sms);
        mCkbAgreement = (CheckBox) findViewById(R.id.ckb_agreement);
        mCkbAutomms = (CheckBox) findViewById(R.id.ckb_automms);
        // Starts from the stored preference; the checked-change listener set in setListensers
        // writes every later toggle back.
        mCkbAutomms.setChecked(SharedPreferencesHelp.getAutoMms());
        mTxtVerifyTips = (TextView) findViewById(R.id.tips_get_verify);

        // Text saved from an earlier pause is put back only when it passes validation; empty or
        // malformed numbers leave the field blank.
        if (RegisterUtil.vaildPhoneNumber(LoginActivity.sPhoneNumber)) {
            mEdtUser.setText(LoginActivity.sPhoneNumber);
        }

        tvErr = (TextView) findViewById(R.id.err_tip);
    }

    @Override
    protected void setListensers() {
        mEdtUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both focus gain and focus loss before the text is read; the checks below
                // act only on focus loss.
                Utils.cleanEditTextSpace(mEdtUser);
                String user = mEdtUser.getText().toString();
                // Checks run in order: empty, then invalid number, then valid. Only the invalid
                // case recolours the text, and only the valid case restores the normal colour and
                // hides the tip.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(user)) {
                        showErrTip(R.string.toast_user_empty);
                        setEditErr(0, true);
                    } else if (!RegisterUtil.vaildPhoneNumber(user)) {
                        showErrTip(R.string.toast_phone_invaild);
                        setEditErr(0, true);
                        mEdtUser.setTextColor(getResources().getColor(R.color.tip_color));
                    } else {
                        cleanErrTip();
                        setEditErr(0, false);
                        mEdtUser.setTextColor(getResources().getColor(R.color.edittext_color));
                    }

                }
            }
        });

        mEdtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pwd = mEdtPwd.getText().toString();
                String pwdConfirm = mEdtPwdConfirm.getText().toString();
                if (!hasFocus) {
                    if (TextUtils.isEmpty(pwd)) {
                        showErrTip(R.string.toast_password_empty);
                        setEditErr(1, true);
                    } else if (pwd.length() < 6) {
                        showErrTip(R.string.toast_password_less);
                        setEditErr(1, true);
                        mEdtPwd.setTextColor(getResources().getColor(R.color.tip_color));
                    } else if (!pwd.equals(pwdConfirm) && !mEdtPwdConfirm.isFocused()) {
                        showErrTip(R.string.toast_password_different);
                        setEditErr(1, true);
                        setEditErr(2, true);
                        mEdtPwd.setTextColor(getResources().getColor(R.color.tip_color));
                        mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.tip_color));
                    } else {
                        cleanErrTip();
                        setEditErr(1, false);
                        mEdtPwd.setTextColor(getResources().getColor(R.color.edittext_color));
                        // The else branch can also be reached with unequal values while the
                        // confirm field has focus. The confirm marker is therefore cleared only
                        // when both strings actually match.
                        if (pwd.equals(pwdConfirm)) {
                            setEditErr(2, false);
                            mEdtPwdConfirm.setTextColor(getResources()
                                    .getColor(R.color.edittext_color));
                        }

                    }

                }
            }
        });

        mEdtPwdConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pwd = mEdtPwd.getText().toString();
                String pwdConfirm = mEdtPwdConfirm.getText().toString();
                if (!hasFocus) {
                    if (TextUtils.isEmpty(pwdConfirm)) {
                        showErrTip(R.string.toast_password_empty);
                        setEditErr(2, true);
                    } else if (pwdConfirm.length() < 6) {
                        showErrTip(R.string.toast_password_less);
                        setEditErr(2, true);
                        mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.tip_color));
                    } else if (!pwdConfirm.equals(pwd) && !mEdtPwd.isFocused()) {
                        showErrTip(R.string.toast_password_different);
                        setEditErr(1, true);
                        setEditErr(2, true);
                        mEdtPwd.setTextColor(getResources().getColor(R.color.tip_color));
                        mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.tip_color));
                    } else {
                        cleanErrTip();
                        setEditErr(2, false);
                        mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.edittext_color));
                        // The password marker is cleared only on a real match, because this branch
                        // also runs when the values differ but the password field has focus.
                        if (pwdConfirm.equals(pwd)) {
                            setEditErr(1, false);
                            mEdtPwd.setTextColor(getResources().getColor(R.color.edittext_color));
                        }
                    }
                }
            }
        });

        mEdtVerify.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String verify = mEdtVerify.getText().toString();
                if (!hasFocus) {
                    if (TextUtils.isEmpty(verify)) {
                        showErrTip(R.string.toast_verifycode_empty);
                        setEditErr(3, true);
                    } else if (verify.length() < 6) {
                        showErrTip(R.string.toast_verify_code_less);
                        setEditErr(3, true);
                        mEdtVerify.setTextColor(getResources().getColor(R.color.tip_color));
                    } else {
                        cleanErrTip();
                        setEditErr(3, false);
                        mEdtVerify.setTextColor(getResources().getColor(R.color.edittext_color));
                    }
                }
            }

        });

        mBtnGetVerify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getVerifyCode();
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });

        findViewById(R.id.txt_agreement).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAgreement();
            }
        });

        mEdtUser.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A counter exists once a code has been sent. onFinish does not null it, so
                // editing the number even after the countdown ends still stops it, resets the
                // button label and clears the typed code. stopTimeCounter nulls the field, so this
                // runs once per sent code.
                if (mVerifyTimeCounter != null) {
                    stopTimeCounter();
                    mEdtVerify.setText("");
                }
            }
        });

        mBtnRegisterBySms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirmation dialog appears only when the config asks for it and the user
                // has not opted out. Both paths then do the same two steps: register the hosting
                // activity with LoginProxyAction and send ACTION_OTHER. The response to
                // ACTION_OTHER is handled by onRegisterCallback.
                if (SettingConfig.shouldShowSmsLoginTip()
                        && !SharedPreferencesHelp.getQuickLoginVerifyIsNotPrompt()) {
                    CustomDialog.OnDialogButtonClick c = new CustomDialog.OnDialogButtonClick() {

                        @Override
                        public void onClick(DialogInterface dialog, View view, int which) {
                            // The cast requires this view to be created with an Activity as its
                            // context.
                            LoginProxyAction.getInstance().setLoginActivity((Activity) mContext);
                            iCallBack.viewAction(ActivityConstants.ACTION_OTHER, new ViewActionParam(null, 4));
                        }
                    };
                    QuickLoginVerifyDialog loginVerifyDialog = new QuickLoginVerifyDialog(mContext,
                            c);
                    loginVerifyDialog.show();
                } else {
                    LoginProxyAction.getInstance().setLoginActivity((Activity) mContext);
                    iCallBack.viewAction(ActivityConstants.ACTION_OTHER, new ViewActionParam(null, 4));
                }
            }
        });

        mCkbAutomms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists each toggle at once, so the setting survives even if registration is
                // abandoned.
                SharedPreferencesHelp.setAutoMms(isChecked);
            }
        });

    }

    final void showAgreement() {
        Intent intent = new Intent(mContext, AgreementActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Only a number that passes vaildPhoneNumber is sent. If it fails, an empty field gets the
     * empty-user message and anything else gets the invalid-phone message; both mark field 0.
     */
    final void getVerifyCode() {
        if (!mGettingVerify) {
            String user = mEdtUser.getText().toString();
            if (RegisterUtil.vaildPhoneNumber(user)) {
                // Set before viewAction, so if the response is delivered during that call,
                // onVerifyGet's reset is not overwritten afterwards.
                mGettingVerify = true;
                iCallBack.viewAction(ActivityConstants.ACTION_GETVERIFY, new String[] { user, "2" });
            } else if (TextUtils.isEmpty(user)) {
                showErrTip(R.string.toast_user_empty);
                setEditErr(0, true);
            } else {
                showErrTip(R.string.toast_phone_invaild);
                setEditErr(0, true);
            }
        }
    }

    public void reset() {

    }

    private void updateVerifyView() {
        // Despite its name, restTime is the time elapsed since the last stored request. For
        // example, a request 20 s ago gives 20000, and the counter resumes with 60000 - 20000 =
        // 40000 ms left.
        long lastGetVerifyTime = SharedPreferencesHelp.getRegisterVerifyTime();
        long restTime = System.currentTimeMillis() - lastGetVerifyTime;
        // Zero, negative or over 60 s of elapsed time means no countdown should run, so any
        // existing counter is cancelled and dropped.
        if (restTime > 0 && restTime <= 60 * 1000) {
            if (mVerifyTimeCounter != null) {
                // The old counter is cancelled first so two timers never write to the same button.
                mVerifyTimeCounter.cancel();
            }
            mVerifyTimeCounter = new RegisterVerifyTimeCounter(this, 60 * 1000 - restTime, 1000);
            mVerifyTimeCounter.start();
        } else {
            if (mVerifyTimeCounter != null) {
                mVerifyTimeCounter.cancel();
                mVerifyTimeCounter = null;
            }
        }
    }

    @Override
    protected View.OnClickListener getReloadListener() {
        return null;
    }

    /* package */final void showErrTip(int resId) {
        // Each call sets the text, shows the tip and replays the shake, even when the message is
        // unchanged.
        tvErr.setText(resId);
        tvErr.setVisibility(View.VISIBLE);
        tvErr.startAnimation(shake);
    }

    /* package */final void cleanErrTip() {
        // INVISIBLE keeps the tip's layout space, so the fields below do not shift when the error
        // clears.
        tvErr.setVisibility(View.INVISIBLE);
    }

    /* package */final void setEditErr(int kind, boolean isError) {
        // Kind 0 is the phone field, 1 password, 2 confirm and 3 verification code; any other
        // value does nothing. The left icon is always reset to the field's own icon, and the right
        // icon is the error mark or null.
        switch (kind) {
        case 0:
            mEdtUser.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_32_phone),
                    null,
                    isError ? getResources().getDrawable(R.drawable.status_error) : null, null);

            break;
        case 1:
            mEdtPwd.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_32_key), null,
                    isError ? getResources().getDrawable(R.drawable.status_error) : null, null);
            break;
        case 2:
            mEdtPwdConfirm.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_32_key), null,
                    isError ? getResources().getDrawable(R.drawable.status_error) : null, null);
            break;
        case 3:
            mEdtVerify.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_verify),
                    null,
                    isError ? getResources().getDrawable(R.drawable.status_error) : null, null);
            break;
        }

    }

    private void startTimeCounter() {
        if (mVerifyTimeCounter != null) {
            // Uses cancel rather than stop, so the label is not reset to its initial text; the new
            // counter's first tick overwrites it anyway.
            mVerifyTimeCounter.cancel();
            mVerifyTimeCounter = null;
        }
        if (mVerifyTimeCounter == null) {
            // The counter runs 60 s with 1 s ticks. onTick disables the button and shows
            // millisUntilFinished / 1000, so 59500 ms displays as 59. onFinish re-enables it with
            // the retry label.
            mVerifyTimeCounter = new RegisterVerifyTimeCounter(this, 60 * 1000, 1000);
            mVerifyTimeCounter.start();
        }
    }

    final void stopTimeCounter() {
        if (mVerifyTimeCounter != null) {
            // stop re-enables the button, shows the initial label and cancels the timer. Nulling
            // the field marks that no code is pending, which turns off the clearing in the phone
            // text watcher.
            mVerifyTimeCounter.stop();
            mVerifyTimeCounter = null;
        }
    }

    final void register() {
        if (!mRegistering) {
            // Checks run in a fixed order and the first failure returns: empty fields, phone,
            // password length, match, code length, agreement. For example, "abc12" in both
            // password fields stops at the length check. Only the empty check marks several fields
            // at once.
            String user = mEdtUser.getText().toString();
            String pwd = mEdtPwd.getText().toString();
            String pwdConfirm = mEdtPwdConfirm.getText().toString();
            String verify = mEdtVerify.getText().toString();
            boolean agreement = mCkbAgreement.isChecked();

            if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm)
                    || TextUtils.isEmpty(verify)) {
                showErrTip(R.string.toast_input_empty);
                if (TextUtils.isEmpty(user)) {
                    setEditErr(0, true);
                }
                if (TextUtils.isEmpty(pwd)) {
                    setEditErr(1, true);
                }
                if (TextUtils.isEmpty(pwdConfirm)) {
                    setEditErr(2, true);
                }
                if (TextUtils.isEmpty(verify)) {
                    setEditErr(3, true);
                }
                return;
            }

            if (!RegisterUtil.vaildPhoneNumber(user)) {
                showErrTip(R.string.toast_phone_invaild);
                setEditErr(0, true);
                return;
            }
            if (pwd.length() < 6) {
                showErrTip(R.string.toast_password_less);
                setEditErr(1, true);
                return;
            }
            if (!pwd.equals(pwdConfirm)) {
                showErrTip(R.string.toast_password_different);
                setEditErr(1, true);
                setEditErr(2, true);
                return;
            }
            if (verify.length() < 6) {
                showErrTip(R.string.toast_verify_code_less);
                setEditErr(3, true);
                return;
            }
            // The agreement failure shows a tip but sets no field marker, because the checkbox has
            // no icon slot.
            if (!agreement) {
                showErrTip(R.string.toast_agreement_uncheck);
                return;
            }
            mRegistering = true;
            // Only the phone, password and code are sent; the confirm value is used only locally.
            iCallBack.viewAction(ActivityConstants.ACTION_BTN_REGISTER, new String[] { user, pwd, verify });
            // The progress dialog appears after 500 ms. onRegisterCallback clears this handler's
            // queue, so a response within that time prevents the dialog from ever showing.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    setProgressShow(true);
                }

            }, 500);

        }
    }

    @Override
    public void response(int actionId, ResponseBean data) {
        // ACTION_OTHER, sent from the SMS registration button, ends the same way as button
        // registration. Any other action id is ignored.
        switch (actionId) {
        case ActivityConstants.ACTION_GETVERIFY:
            onVerifyGet(data);
            break;
        case ActivityConstants.ACTION_BTN_REGISTER:
            onRegisterCallback(data);
            break;
        case ActivityConstants.ACTION_OTHER:
            onRegisterCallback(data);
            break;
        default:
            break;
        }
    }

    /**
     * Showing replaces any existing dialog so only one is open; hiding dismisses and forgets it. A
     * QuickLoginDialog of the GUEST type serves as the busy indicator.
     */
    final void setProgressShow(boolean isShow) {
        if (isShow) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            mProgressDialog = new QuickLoginDialog(mContext, null, LoginDialogTypeEnum.GUEST, null);
            mProgressDialog.show();
        } else {

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    private void onVerifyGet(ResponseBean data) {
        // Cleared before the result is checked, so the button works again after both success and
        // failure.
        mGettingVerify = false;
        if (data != null && data.isSuccess()) {
            // The tip quotes whatever the phone field holds when the response arrives, and only
            // success starts the countdown. On failure, the server's message is shown if there is
            // one, otherwise a generic failure string.
            mTxtVerifyTips.setText(getResources().getString(R.string.tips_get_verify_done,
                    mEdtUser.getText().toString()));
            startTimeCounter();
        } else if (data != null && data.message != null) {
            ToastUtil.displayToast(data.message);
        } else {
            ToastUtil.displayToast(R.string.toast_get_verify_failed);
        }
    }

    private void onRegisterCallback(ResponseBean data) {
        mRegistering = false;
        // On success, the operation and registration statistics are logged, the server message is
        // shown, and the hosting activity finishes with RESULT_OK. On failure, a fail event is
        // logged and only a non-empty message is shown, so null data produces no toast.
        if (data != null && data.isSuccess()) {

            BaseStaticstics.getInstance().keyOperationEvent(mContext, BaseStaticstics.REGISTER,
                    BaseStaticstics.SUCCESS);
            // 统计用户注册
            BaseStaticstics.getInstance().userRegisterEvent(mContext);
            ToastUtil.displayToastLong(data.message);
            ((Activity) mContext).setResult(Activity.RESULT_OK);
            ((Activity) mContext).finish();
        } else {

            BaseStaticstics.getInstance().keyOperationEvent(mContext, BaseStaticstics.REGISTER,
                    BaseStaticstics.FAIL);
            if (data != null && !TextUtils.isEmpty(data.message)) {
                ToastUtil.displayToast(data.message);
            }
        }
        // Both steps are needed, because the delayed dialog post may or may not have run yet: the
        // first removes it if it is pending, the second dismisses it if it is already showing.
        mHandler.removeCallbacksAndMessages(null);
        setProgressShow(false);
    }

}
