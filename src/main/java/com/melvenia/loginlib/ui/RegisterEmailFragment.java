/*
 * Drives an email sign-up form made of four text fields, a captcha image, an agreement checkbox
 * and a confirm button. Each field's focus listener checks that field when it is left, writes the
 * shared error line and marks the field through setEditErr. register() repeats the checks in a
 * fixed order before starting RegisterTask. A captcha is requested as soon as the view is created
 * and again on demand. onVerifyGet keeps the returned ImageVerification, which register() asks to
 * verify the typed code before any request is sent.
 */
package com.melvenia.loginlib.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.ImageVerification;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.util.Utils;

/**
 * Email registration screen. Each field is checked when it loses focus, and the whole form is
 * checked again on confirm. The network work runs in RegisterEmailVerifyTask and RegisterTask, which report
 * back through onVerifyGet and by clearing mGettingVerify or mRegistering.
 */
public class RegisterEmailFragment extends Fragment {

    EditText mEdtUser, mEdtPwd, mEdtPwdConfirm, mEdtVerify;
    ImageView mImgVerification;
    /**
     * Each flag is set true just before its task is executed and cleared only from the task side:
     * onVerifyGet or the captcha task's onCancelled for mGettingVerify, and RegisterTask's
     * onPostExecute or onCancelled for mRegistering.
     */
    boolean mGettingVerify, mRegistering;
    private View mGetVerification;
    private Button mBtnConfirm;
    private CheckBox mCkbAgreement;
    private TextView tvErr;
    private Animation shake;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once per fragment instance and reused by every showErrTip call.
        shake = AnimationUtils.loadAnimation(getActivity(), R.anim.dm_shake);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.dm_register_email, container, false);
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEdtUser = (EditText) view.findViewById(R.id.dm_edt_user);
        mEdtPwd = (EditText) view.findViewById(R.id.dm_edt_pwd);
        mEdtPwdConfirm = (EditText) view.findViewById(R.id.dm_edt_pwd_confirm);
        mEdtVerify = (EditText) view.findViewById(R.id.dm_edt_verification);
        mGetVerification = view.findViewById(R.id.dm_get_email_verification);
        mBtnConfirm = (Button) view.findViewById(R.id.dm_email_register_confirm);
        mImgVerification = (ImageView) view.findViewById(R.id.dm_img_email_verification);
        mCkbAgreement = (CheckBox) view.findViewById(R.id.dm_ckb_agreement);
        tvErr = (TextView) view.findViewById(R.id.dm_err_tip);

        // The argument named phone only prefills the email field when it already passes the email
        // check. getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle.
        String phone = getArguments().getString("phone");
        if (Utils.checkEmailAddress(phone)) {
            mEdtUser.setText(phone);
        }
        // setListensers looks up the agreement link through getView(), which only returns the view
        // once onCreateView has returned, so this wiring has to stay here.
        setListensers();
        getVerifyCode();
    }

    protected void setListensers() {
        mEdtUser.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Utils.cleanEditTextSpace runs on every focus change, both gain and loss, before
                // the text is read.
                Utils.cleanEditTextSpace(mEdtUser);
                String userName = mEdtUser.getText().toString();
                // Gaining focus does nothing; validation runs only when the field is left.
                if (hasFocus) {

                } else {
                    // The checks run in order (empty, not an email, valid). The empty case sets no
                    // text colour, so whatever colour was last set remains.
                    if (TextUtils.isEmpty(userName)) {
                        showErrTip(R.string.dm_toast_user_empty);
                        setEditErr(ID_USER, true);
                    } else if (!Utils.checkEmailAddress(userName)) {
                        showErrTip(R.string.dm_toast_email_invaild);
                        setEditErr(ID_USER, true);
                        mEdtUser.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    } else {
                        cleanErrTip();
                        setEditErr(ID_USER, false);
                        mEdtUser.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                    }
                }
            }

        });

        mEdtPwd.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Despite its name, userName holds the password text here.
                String userName = mEdtPwd.getText().toString();
                String confirm = mEdtPwdConfirm.getText().toString();
                if (hasFocus) {

                } else {
                    if (TextUtils.isEmpty(userName)) {
                        showErrTip(R.string.dm_toast_password_empty);
                        setEditErr(ID_PWD, true);
                    } else if (userName.length() < 6) {
                        showErrTip(R.string.dm_toast_password_less);
                        setEditErr(ID_PWD, true);
                        mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    } else if (userName.equals(confirm) || mEdtPwdConfirm.isFocused()) {
                        cleanErrTip();
                        setEditErr(ID_PWD, false);
                        mEdtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                        if (userName.equals(confirm)) {
                            setEditErr(ID_CONFIRM, false);
                            mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                        }
                    } else {
                        showErrTip(R.string.dm_toast_password_different);
                        setEditErr(ID_PWD, true);
                        setEditErr(ID_CONFIRM, true);
                        mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
                        mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));

                    }
                }
            }

        });

        mEdtPwdConfirm.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String userName = mEdtPwd.getText().toString();
                String confirm = mEdtPwdConfirm.getText().toString();
                if (hasFocus) {

                } else {
                    if (TextUtils.isEmpty(confirm)) {
                        showErrTip(R.string.dm_toast_password_empty);
                        setEditErr(ID_CONFIRM, true);
                    } else if (confirm.length() < 6) {
                        showErrTip(R.string.dm_toast_password_less);
                        setEditErr(ID_CONFIRM, true);
                        mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
                    } else if (confirm.equals(userName) || mEdtPwd.isFocused()) {
                        cleanErrTip();
                        setEditErr(ID_CONFIRM, false);
                        mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                        if (confirm.equals(userName)) {
                            setEditErr(ID_PWD, false);
                            mEdtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                        }
                    } else {
                        showErrTip(R.string.dm_toast_password_different);
                        setEditErr(ID_PWD, true);
                        setEditErr(ID_CONFIRM, true);
                        mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
                        mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));

                    }
                }
            }

        });

        mEdtVerify.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String verify = mEdtVerify.getText().toString();
                if (hasFocus) {

                } else {
                    // Only emptiness is checked on blur; whether the code is correct is decided in
                    // register().
                    if (TextUtils.isEmpty(verify)) {
                        showErrTip(R.string.dm_toast_verifycode_empty);
                        setEditErr(ID_VERIFY, true);
                    } else {
                        cleanErrTip();
                        setEditErr(ID_VERIFY, false);
                        mEdtVerify.setTextColor(getResources().getColor(R.color.dm_edittext_color));
                    }
                }
            }

        });

        mGetVerification.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getVerifyCode();
            }
        });

        mBtnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                register();
            }
        });

        // The link is found through getView() rather than a passed view, so the fragment's view
        // must already exist.
        getView().findViewById(R.id.dm_txt_agreement).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showAgreement();
            }
        });
    }

    final void showAgreement() {
        Intent intent = new Intent(getActivity(), AgreementActivity.class);
        getActivity().startActivity(intent);

    }

    /**
     * At most one captcha request runs at a time. Calls made while one is pending are ignored
     * until the flag is cleared.
     */
    final void getVerifyCode() {
        if (!mGettingVerify) {
            mGettingVerify = true;
            new RegisterEmailVerifyTask(this).execute();
        }
    }

    public void reset() {

    }

    /**
     * Keys for setEditErr, each selecting which field's drawables to reset.
     */
    final static int ID_USER = 0, ID_PWD = 1, ID_CONFIRM = 2, ID_VERIFY = 3;

    /**
     * All errors share one line, so a new message replaces the old one. Each call restarts the
     * shake.
     */
    final void showErrTip(int id) {
        tvErr.setText(id);
        tvErr.setVisibility(View.VISIBLE);
        tvErr.startAnimation(shake);
    }

    final void cleanErrTip() {
        // INVISIBLE rather than GONE keeps the line's space, so the layout does not shift when the
        // tip comes and goes.
        tvErr.setVisibility(View.INVISIBLE);
    }

    /**
     * Each case sets all four compound drawables at once. The left icon is always put back, the
     * right slot shows the error mark only when err is true, and top and bottom are cleared. An
     * unknown id changes nothing.
     */
    final void setEditErr(int id, boolean err) {
        switch (id) {
        case ID_USER:
            mEdtUser.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_mail), null,
                    err ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
            break;

        case ID_PWD:
            mEdtPwd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_key), null,
                    err ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
            break;

        case ID_CONFIRM:
            mEdtPwdConfirm.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_key), null,
                    err ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
            break;

        case ID_VERIFY:
            mEdtVerify.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_verify), null,
                    err ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
            break;

        }
    }

    /**
     * This stays null until a captcha fetch succeeds. Until then, register() rejects every attempt
     * with the verify-error tip.
     */
    private ImageVerification mImageVerification;

    /**
     * Does nothing while a registration is pending. Only the first failing check is reported. For
     * example, an empty password together with a malformed email reports just the empty-input tip
     * and marks every empty field. When every check passes, RegisterTask receives the email and
     * the password, in that order.
     */
    final void register() {
        if (!mRegistering) {
            String user = mEdtUser.getText().toString();
            String pswd = mEdtPwd.getText().toString();
            String pwsdConfirm = mEdtPwdConfirm.getText().toString();
            String verify = mEdtVerify.getText().toString();
            boolean agree = mCkbAgreement.isChecked();

            if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pswd) || TextUtils.isEmpty(pwsdConfirm) || TextUtils.isEmpty(verify)) {
                showErrTip(R.string.dm_toast_input_empty);
                if (TextUtils.isEmpty(user)) {
                    setEditErr(ID_USER, true);
                }
                if (TextUtils.isEmpty(pswd)) {
                    setEditErr(ID_PWD, true);
                }
                if (TextUtils.isEmpty(pwsdConfirm)) {
                    setEditErr(ID_CONFIRM, true);
                }
                if (TextUtils.isEmpty(verify)) {
                    setEditErr(ID_VERIFY, true);
                }
            } else if (!Utils.checkEmailAddress(user)) {
                showErrTip(R.string.dm_toast_email_invaild);
                setEditErr(ID_USER, true);
            } else if (pswd.length() < 6) {
                showErrTip(R.string.dm_toast_password_less);
                setEditErr(ID_PWD, true);
            } else if (!pswd.equals(pwsdConfirm)) {
                showErrTip(R.string.dm_toast_password_different);
                setEditErr(ID_PWD, true);
                setEditErr(ID_CONFIRM, true);
            } else if (TextUtils.isEmpty(verify)) {
                showErrTip(R.string.dm_toast_verifycode_empty);
            } else if (mImageVerification == null || !mImageVerification.isAvailable() || !mImageVerification.verify(verify)) {
                showErrTip(R.string.dm_toast_verify_error);
            } else if (!agree) {
                showErrTip(R.string.dm_toast_agreement_uncheck);
            } else {
                mRegistering = true;
                new RegisterTask(this).execute(user, pswd);
            }

        }
    }

    /**
     * Called from the captcha task's onPostExecute. The flag is cleared first, so a new request
     * can start whatever the outcome. A result counts only if the response succeeded and the
     * ImageVerification is non-null and available. Its img field is decoded from Base64 into the
     * shown bitmap, and the object is kept for register().
     */
    final void onVerifyGet(ResponseBean resp) {
        boolean ok = false;
        mGettingVerify = false;
        if (resp != null) {
            if (resp.isSuccess()) {
                ImageVerification result = (ImageVerification) resp.result;
                if (result != null && result.isAvailable()) {
                    ok = true;
                    Bitmap b = Utils.decodeBase64(result.img);
                    mImgVerification.setImageBitmap(b);
                    mImageVerification = result;
                }
            }
        }
        if (!ok) {
            // A missing response or an errorCode of 0 without success turns the image into a
            // one-shot reload button. Any other error code only shows the server message, when
            // there is one.
            if (resp == null || resp.errorCode == 0) {
                mImgVerification.setImageResource(R.drawable.dm_verification_reload);
                mImgVerification.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removing the listener first makes further taps do nothing.
                        // setImageResource(0) blanks the image until onVerifyGet draws the next
                        // result.
                        mImgVerification.setOnClickListener(null);
                        getVerifyCode();
                        mImgVerification.setImageResource(0);
                    }
                });
            } else {
                if (resp.message != null) {
                    ToastUtil.displayToast(getActivity(), resp.message);
                }
            }
        }
    }

}
