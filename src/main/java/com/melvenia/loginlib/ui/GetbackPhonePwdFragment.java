/*
 * Runs a password-reset screen driven by a phone number. The user enters a phone number and asks
 * for a verification code, which GetVerifyTask requests in the background; on success a 60-second
 * VerifyTimeCounter locks the request button. The user then submits the phone, a new password and
 * the code, and GetBackPwd sends them in the background. Each field is checked when it loses
 * focus, using a shared error tip and a per-field error icon. An SMS content observer lives from
 * onCreateView to onDestroy and posts codes through mHandler, which fills the code field when
 * isAutoMms is set.
 */
package com.melvenia.loginlib.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.loginlib.QuickLoadingDialog;
import com.melvenia.loginlib.R;
import com.melvenia.loginlib.utlis.SmsAutoContent;
import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.util.Utils;

public class GetbackPhonePwdFragment extends BaseFragment {
    EditText mEdtUser;
    EditText mEdtVerify;
    EditText mEdtPwd;
    EditText mEdtPwdConfirm;
    Button   mBtnGetVerify;
    TextView mTxtVerifyTips;
    Button mBtnConfirm;
    /**
     * Non-null only while a countdown is running; startTimeCounter sets it and stopTimeCounter
     * clears it.
     */
    VerifyTimeCounter mVerifyTimeCounter;
    private TextView tvErr;
    private CheckBox mCkbAutomms;
    private Animation shake;
    
    /**
     * Set when a code request starts and cleared in GetVerifyTask.onPostExecute, so repeated taps
     * send only one request at a time.
     */
    boolean mGettingVerify;
    /**
     * Guards resetPwd against a second submission while GetBackPwd is pending.
     */
    boolean mResetingPwd;
    /**
     * Static, so the auto-fill choice is shared by every instance of this fragment in the process;
     * findViews seeds the checkbox from it and the checkbox listener writes it back.
     */
    static boolean isAutoMms = true;
    
    @Override
    protected int getLayoutId() {
        return R.layout.dm_getback_pwd;
    }
    
    @Override
    protected void findViews(View view) {
        mEdtUser = (EditText) findViewById(R.id.dm_edt_user);
        mEdtPwd = (EditText) findViewById(R.id.dm_edt_pwd);
        mEdtPwdConfirm = (EditText) findViewById(R.id.dm_edt_pwd_confirm);
        mEdtVerify = (EditText) findViewById(R.id.dm_edt_verify);
        mBtnGetVerify = (Button) findViewById(R.id.dm_btn_get_verify);
        mBtnConfirm = (Button) findViewById(R.id.dm_btn_reset_pwd);
        mTxtVerifyTips = (TextView) findViewById(R.id.dm_tips_get_verify);
        tvErr = (TextView) findViewById(R.id.dm_err_tip);
        
        mCkbAutomms = (CheckBox) view.findViewById(R.id.ckb_automms);
        // The checkbox state comes from the static flag, so a recreated screen keeps the user's
        // last choice.
        mCkbAutomms.setChecked(isAutoMms);
        
        // Requires arguments to have been set on the fragment; the phone is prefilled only if it
        // passes Utils.checkPhoneNumber, otherwise the field stays empty.
        String phone = getArguments().getString("phone");
        if(Utils.checkPhoneNumber(phone)){
            mEdtUser.setText(phone);
        }
        
    }
    
    @Override
    public void onDestroy() {
        // Before teardown, a phone number that passes LoginManager.checkPhoneNumber is handed back
        // to the host activity as the "phone" extra with result code 20.
        String phone = mEdtUser.getText().toString();
        if(LoginManager.checkPhoneNumber(phone)){
            Intent intent=new Intent();
            intent.putExtra("phone", phone);
            getActivity().setResult(20, intent);
        }
        // Stops the countdown and removes the SMS observer here, paired with registerSMSListener
        // in onCreateView, so neither keeps running after the fragment is gone.
        stopTimeCounter();
        unregisterSMSListener();
        super.onDestroy();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once per fragment and replayed by showErrTip each time an error is shown.
        shake = AnimationUtils.loadAnimation(getActivity(), R.anim.dm_shake);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        // Registered before the view is built; the matching unregister happens in onDestroy.
        registerSMSListener();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    protected void setListeners() {
        // Each focus listener validates only when its field loses focus, and a passing check hides
        // the shared tip even if another field still has an error.
        mEdtUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Spaces are stripped on both focus gain and loss, before the text is read, so the
                // checks below see the cleaned value.
                Utils.cleanEditTextSpace(mEdtUser);
                String phone = mEdtUser.getText().toString();
                if(!hasFocus){
                    if(TextUtils.isEmpty(phone)){
                        showErrTip(R.string.dm_toast_phone_empty);
                        setEditErr(0, true);
                    }else if(!LoginManager.checkPhoneNumber(phone)){
                        showErrTip(R.string.dm_toast_phone_invaild);
                        setEditErr(0, true);
                        mEdtUser.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }else {
                        cleanErrTip(); 
                        setEditErr(0, false);
                        mEdtUser.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                    }
                }
            }
        });
        
        // Checks run in order: empty, then shorter than 6, then mismatch with the confirm field. A
        // mismatch is reported only while the confirm field is not focused. For example, pwd
        // "abc123" and confirm "abc124" with focus moving to the code field flags both fields.
        mEdtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pwd = mEdtPwd.getText().toString();
                String confirm_pwd = mEdtPwdConfirm.getText().toString();
                
                if(!hasFocus){
                    if(TextUtils.isEmpty(pwd)){
                        showErrTip(R.string.dm_toast_password_empty);
                        setEditErr(1, true);
                    }else if(pwd.length()<6){
                        showErrTip(R.string.dm_toast_password_less);
                        setEditErr(1, true);
                        mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }else if (!pwd.equals(confirm_pwd) && !mEdtPwdConfirm.isFocused()) {
                        showErrTip(R.string.dm_toast_password_different);
                        setEditErr(1, true);
                        setEditErr(2, true);
                        mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
                        mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }else {
                        cleanErrTip(); 
                        setEditErr(1, false);
                        mEdtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                        // The confirm field's error is cleared only when the two passwords now
                        // match; otherwise its existing state is kept.
                        if(pwd.equals(confirm_pwd)){
                            setEditErr(2, false);
                            mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                        }
                    }
                }
            }
        });
        
        // Mirrors the password listener with the fields' roles swapped, so leaving either field
        // can clear or flag both when they match or differ.
        mEdtPwdConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pwd = mEdtPwd.getText().toString();
                String confirm_pwd = mEdtPwdConfirm.getText().toString();
                
                if(!hasFocus){
                    if(TextUtils.isEmpty(confirm_pwd)){
                        showErrTip(R.string.dm_toast_password_empty);
                        setEditErr(2, true);
                    }else if(confirm_pwd.length()<6){
                        showErrTip(R.string.dm_toast_password_less);
                        setEditErr(2, true);
                        mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }else if (!confirm_pwd.equals(pwd) && !mEdtPwd.isFocused()) {
                        showErrTip(R.string.dm_toast_password_different);
                        setEditErr(1, true);
                        setEditErr(2, true);
                        mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
                        mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }else {
                        cleanErrTip(); 
                        setEditErr(2, false);
                        mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                        if(confirm_pwd.equals(pwd)){
                            setEditErr(1, false);
                            mEdtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                        }
                    }
                }
            }
        });
        
        // A code shorter than 6 characters is rejected, the same minimum that resetPwd enforces
        // before submitting.
        mEdtVerify.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String verifycode = mEdtVerify.getText().toString();
                if(!hasFocus){
                    if(TextUtils.isEmpty(verifycode)){
                        showErrTip(R.string.dm_toast_verifycode_empty);
                        setEditErr(3, true);
                    }else if(verifycode.length()<6){
                        showErrTip(R.string.dm_toast_verify_code_less);
                        setEditErr(3, true);
                        mEdtVerify.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    }else{
                        cleanErrTip();  
                        setEditErr(3, false);
                        mEdtVerify.setTextColor(getResources().getColor(R.color.dm_edittext_color));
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
                resetPwd();
            }
        });
        
        // Any edit to the phone number stops a running countdown. stopTimeCounter restores the
        // request button, so a code can be requested at once for the new number.
        mEdtUser.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // if user input account info is changed, verify countor is need stop.
                if (mVerifyTimeCounter != null) {
                    stopTimeCounter();
                }
            }
        });
        
        // Writes the static flag that mHandler reads before auto-filling an SMS code.
        mCkbAutomms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isAutoMms = true;
                }else {
                    isAutoMms = false;
                }
            }
        });
    }
    /**
     * All fields share one tip view, so a new error replaces the previous message; the shake
     * replays on every call.
     */
    final void showErrTip(int resid) {
        tvErr.setText(resid);
        tvErr.setVisibility(View.VISIBLE);
        tvErr.startAnimation(shake);
    }

    final void cleanErrTip() {
        // INVISIBLE rather than GONE keeps the tip's space in the layout, so the fields do not
        // shift when errors come and go.
        tvErr.setVisibility(View.INVISIBLE);
    }
    
    // edittext: 0 phone, 1 password, 2 password confirm, 3 verify code
    final void setEditErr(int edittext, boolean istrue){
        // Always redraws the field's left icon and sets or removes the right error icon; indices
        // other than 0 to 3 do nothing.
        switch (edittext) {
            case 0:
                mEdtUser.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_phone), null,
                                (istrue) ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
                break;
            case 1:
                mEdtPwd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_key), null,
                                (istrue) ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
                break;
            case 2:
                mEdtPwdConfirm.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_key), null,
                                (istrue) ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
                break;
            case 3:
                mEdtVerify.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_verify), null,
                                (istrue) ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
                break;
            default:
                break;
            
        }
    }
    
    /**
     * Any running countdown is cancelled first, so a repeat success restarts a full 60 s run with
     * 1 s ticks instead of running two timers on the same button.
     */
    final void startTimeCounter() {
        if (mVerifyTimeCounter != null) {
            mVerifyTimeCounter.cancel();
            mVerifyTimeCounter = null;
        }
        if (mVerifyTimeCounter == null) {
            mVerifyTimeCounter = new VerifyTimeCounter(60 * 1000, 1000);
            mVerifyTimeCounter.start();
        }
    }
    
    /**
     * Unlike onFinish, which shows the retry label, stop resets the button to the initial request
     * label.
     */
    final void stopTimeCounter() {
        if (mVerifyTimeCounter != null) {
            mVerifyTimeCounter.stop();
            mVerifyTimeCounter = null;
        }
    }
    
    /**
     * Returns at once while a request is in flight. A valid phone starts GetVerifyTask and shows
     * the in-progress label; otherwise the empty check comes before the format check, so an empty
     * field gets the empty-phone message.
     */
    final void getVerifyCode() {
        if (mGettingVerify) {
            return;
        }
        String phone = mEdtUser.getText().toString();
        if (LoginManager.checkPhoneNumber(phone)) {
            mGettingVerify = true;
            mBtnGetVerify.setText(R.string.dm_getting_verify);
            new GetVerifyTask().execute(phone);
        } else if (TextUtils.isEmpty(phone)) {
            showErrTip(R.string.dm_toast_phone_empty);
            setEditErr(0, true);
        } else {
            showErrTip(R.string.dm_toast_phone_invaild);
            setEditErr(0, true);
        }
    }
    
    /**
     * An inner class, so its callbacks change the fragment's request button directly.
     */
    class VerifyTimeCounter extends CountDownTimer {
        boolean stopped = false;
        
        public VerifyTimeCounter(long millisInFuture,
                        long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        
        @Override
        public void onTick(long millisUntilFinished) {
            // The stopped flag drops any tick that is delivered after stop() has reset the button.
            if (!stopped) {
                // If the activity is gone or finishing, the timer cancels itself instead of
                // touching the view.
                if (getActivity() != null
                                && !getActivity().isFinishing()) {
                    mBtnGetVerify.setEnabled(false);
                    // Seconds come from integer division: 59,400 ms left shows 59, and the last
                    // tick before finish can show 0.
                    mBtnGetVerify.setText(getResources().getString(
                                    R.string.dm_get_verify_tick,
                                    millisUntilFinished / 1000));
                    
                } else {
                    cancel();
                }
            }
        }
        
        @Override
        public void onFinish() {
            // A countdown that runs out re-enables the button with the retry label.
            mBtnGetVerify.setEnabled(true);
            mBtnGetVerify.setText(R.string.dm_get_verify_retry);
        }
        
        final void stop() {
            stopped = true;
            mBtnGetVerify.setEnabled(true);
            mBtnGetVerify.setText(R.string.dm_get_verify);
            cancel();
        }
        
    }
    
    /**
     * mResetingPwd blocks a second submission until GetBackPwd.onPostExecute or onCancelled
     * clears it.
     */
    final void resetPwd() {
        // Checks run in a fixed order and the first failure returns: any empty field shows one
        // generic message and flags every empty field, then phone format, password length,
        // password match, and code length. For example, phone valid, pwd "12345", confirm "12345"
        // and code "123456" stop at the length check.
        if (mResetingPwd) {
            return;
        }
        
        String phone = mEdtUser.getText().toString();
        String verifycode = mEdtVerify.getText().toString();
        String pwd = mEdtPwd.getText().toString();
        String pwdConfirm = mEdtPwdConfirm.getText().toString();
        
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm)
                        || TextUtils.isEmpty(verifycode)) {
            showErrTip(R.string.dm_toast_input_empty);
            if (TextUtils.isEmpty(phone)) {
                setEditErr(0, true);
            }
            if (TextUtils.isEmpty(pwd)) {
                setEditErr(1, true);
            }
            if (TextUtils.isEmpty(pwdConfirm)) {
                setEditErr(2, true);
            }
            if (TextUtils.isEmpty(verifycode)) {
                setEditErr(3, true);
            }
            return;
        }
        
        if (!LoginManager.checkPhoneNumber(phone)) {
            showErrTip(R.string.dm_toast_phone_invaild);
            setEditErr(0, true);
            return;
        }
        
        if (pwd.length() < 6) {
            showErrTip(R.string.dm_toast_password_less);
            setEditErr(1, true);
            return;
        }
        
        if (!pwd.equals(pwdConfirm)) {
            showErrTip(R.string.dm_toast_password_different);
            setEditErr(1, true);
            setEditErr(2, true);
            return;
        }
        if (verifycode.length() < 6) {
            showErrTip(R.string.dm_toast_verify_code_less);
            setEditErr(3, true);
            return;
        }
        
        // The flag is set only after every check passes, so a failed check never locks the button.
        mResetingPwd = true;
        new GetBackPwd().execute(phone, pwd, verifycode);        
    }
    
    /**
     * Takes phone, new password and code, in that order, as its three string parameters.
     */
    class GetBackPwd extends AsyncTask<String, Void, ResponseBean<BaseBean>> {
        QuickLoadingDialog dialog;
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog's click handler cancels this task. Cancelling routes completion to
            // onCancelled, which clears mResetingPwd.
            dialog = new QuickLoadingDialog(getActivity(),
                            new View.OnClickListener() {
                                
                                @Override
                                public void onClick(View v) {
                                    // Tapping the loading dialog cancels the task, in which case
                                    // onCancelled runs instead of onPostExecute and clears
                                    // mResetingPwd.
                                    cancel(true);
                                }
                            });
            
        }
        
        @Override
        protected ResponseBean<BaseBean> doInBackground(String... params) {
            // params[0], params[1] and params[2] are the phone, password and code passed by
            // resetPwd.
            return LoginManager.getBackPassword(getActivity(), params[0],
                            params[1], params[2]);
        }
        
        @Override
        protected void onPostExecute(ResponseBean<BaseBean> result) {
            super.onPostExecute(result);
            // The flag is cleared before the isAdded check, so it is reset even when the fragment
            // has been detached and the rest is skipped.
            mResetingPwd = false;
            if (!isAdded()) {
                return;
            }
            // On success a toast is shown and the host activity finishes. On failure the server
            // message is shown only when it is non-empty; a null result or an empty message shows
            // nothing.
            if (result != null && result.isSuccess()) {
                ToastUtil.displayToast(getActivity(), R.string.dm_toast_reset_password_success);
                getActivity().finish();
            } else if(result != null && !TextUtils.isEmpty(result.message)){
                ToastUtil.displayToast(getActivity(), result.message);
            }
            
            // Dismissed after the result is handled and then set to null, so it is dismissed only
            // once.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
        
        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Clears the submission flag on the cancel path, since onPostExecute does not run
            // after cancel.
            mResetingPwd = false;
        }
    }
    
    /**
     * Requests a code for the phone in params[0] through LoginManager.getCAPTCHA.
     */
    class GetVerifyTask extends AsyncTask<String, Void, ResponseBean<BaseBean>> {
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        
        @Override
        protected ResponseBean<BaseBean> doInBackground(String... params) {
            return LoginManager.getCAPTCHA(getActivity(), params[0], 3);
        }
        
        @Override
        protected void onPostExecute(ResponseBean<BaseBean> result) {
            super.onPostExecute(result);
            // Cleared before the isAdded check, so a detached fragment does not leave the guard
            // set.
            mGettingVerify = false;
            if (!isAdded()) {
                return;
            }
            // On success the tip shows the entered phone and the countdown starts. On failure the
            // button label set in getVerifyCode is restored, and a non-null server message is
            // shown, falling back to the generic failure string.
            if (result != null && result.isSuccess()) {
                mTxtVerifyTips.setText(getResources().getString(R.string.dm_tips_get_verify_done, mEdtUser.getText().toString()));
                startTimeCounter();
            } else {
                mBtnGetVerify.setText(R.string.dm_get_verify);
                if (result != null && result.message != null){
                    ToastUtil.displayToast(getActivity(), result.message);
                } else {
                    ToastUtil.displayToast(getActivity(), R.string.dm_toast_get_verify_failed);
                }
            }
        }
    }
    
    private SmsAutoContent content;
    public static final int MSG_INBOXCONTENT = 1;
    /**
     * Built with no Looper argument, so it delivers on the looper of the thread that constructs
     * the fragment. It fills the code field only for MSG_INBOXCONTENT with a non-null payload
     * while auto-fill is enabled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INBOXCONTENT:
                    if (msg.obj != null && isAutoMms) {
                        // The payload is cast to String, so whatever posts MSG_INBOXCONTENT has to
                        // put the code string in msg.obj.
                        String code = (String) msg.obj;
                        mEdtVerify.setText(code);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Unregisters only if an observer exists, then nulls the field, so calling it more than once
     * does nothing extra.
     */
    public void unregisterSMSListener() {
        if (content != null)
            getActivity().getContentResolver().unregisterContentObserver(content);
        content = null;
        
    }
    
    public void registerSMSListener() {
        content = new SmsAutoContent(getActivity(), mHandler);
        if (content != null)
            getActivity().getContentResolver().registerContentObserver(
                            Uri.parse("content://sms/"), true, content);
    }
}
