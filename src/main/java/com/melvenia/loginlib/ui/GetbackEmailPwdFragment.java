/*
 * Email-based password recovery screen. It checks the email and captcha inputs, fetches an image
 * captcha through GetVerifyTask and submits the reset through GetBackPwd. The small listener
 * classes call back into its package-visible methods and fields. The flags mResetingPwd and
 * mGettingVerify keep at most one request of each kind running: each is set before execute and
 * cleared in the matching result callback. The captcha is checked locally, so a reset is only sent
 * when the stored ImageVerification accepts the typed code.
 */
package com.melvenia.loginlib.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.ImageVerification;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.TipsResponse;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.util.Utils;

public class GetbackEmailPwdFragment extends BaseFragment {
    EditText mEdtUser;
    public EditText mEdtVerify;
    ImageView mImgVerification;
    private Button mBtnConfirm;
    private TextView tvErr;

    /**
     * Set just before GetBackPwd starts and cleared in onResetPwdCallback; while it is true,
     * resetPwd does nothing.
     */
    private boolean mResetingPwd;
    /**
     * Package-visible so GetVerifyTask can clear it on cancel; it stops getVerifyCode from
     * starting a second captcha fetch.
     */
    boolean mGettingVerify;
    /**
     * Last captcha that was available when it arrived. It stays null until the first successful
     * fetch, and resetPwd refuses to submit while it is null.
     */
    private ImageVerification mImageVerification;

    private Animation shake;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once here and reused by every showErrTip call.
        shake = AnimationUtils.loadAnimation(getActivity(), R.anim.dm_shake);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dm_getback_pwd_email;
    }

    @Override
    protected void findViews(View rootView) {
        mEdtUser = (EditText) findViewById(R.id.dm_edt_user);
        mEdtVerify = (EditText) findViewById(R.id.dm_edt_verification);
        mBtnConfirm = (Button) findViewById(R.id.dm_email_reset_pwd);
        mImgVerification = (ImageView) findViewById(R.id.dm_img_email_verification);
        tvErr = (TextView) findViewById(R.id.dm_err_tip);
        // The "phone" argument prefills the email field only if it passes the email check; a phone
        // number, for example, leaves the field blank.
        String phone = getArguments().getString("phone");
        if (Utils.checkEmailAddress(phone)) {
            mEdtUser.setText(phone);
        }
        // Starts the first captcha fetch as soon as the views exist, so the image loads while the
        // user types.
        getVerifyCode();
    }

    @Override
    protected void setListeners() {
        mEdtUser.setOnFocusChangeListener(new UserFocusListener(this));
        mEdtVerify.setOnFocusChangeListener(new VerifyFocusListener(this));
        findViewById(R.id.dm_get_email_verification).setOnClickListener(new GetVerifyClickListener(this));
        mBtnConfirm.setOnClickListener(new ResetClickListener(this));
    }

    /**
     * There is a single error TextView, so a new tip replaces any previous one.
     */
    final void showErrTip(int errTip) {
        tvErr.setText(errTip);
        tvErr.setVisibility(View.VISIBLE);
        tvErr.startAnimation(shake);
    }

    final void cleanErrTip() {
        // INVISIBLE rather than GONE keeps the tip's layout space, so fields below do not jump.
        tvErr.setVisibility(View.INVISIBLE);
    }

    /**
     * type 0 marks the email field and 3 the captcha field; any other value changes nothing. The
     * left icon is always set again, and the right slot gets the error icon or null.
     */
    final void setEditErr(int type, boolean err) {
        Resources res = getResources();
        Drawable errorDrawable = err ? res.getDrawable(R.drawable.dm_status_error) : null;
        switch (type) {
            case 0: // user
                mEdtUser.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(R.drawable.dm_ic_32_mail), null, errorDrawable, null);
                break;
            case 3: // verify code
                mEdtVerify.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(R.drawable.dm_ic_verify), null, errorDrawable, null);
                break;
        }
    }

    final void resetPwd() {
        if (!mResetingPwd) {
            String clientId = mEdtUser.getText().toString();
            String verifyCode = mEdtVerify.getText().toString();
            // Empty checks come first. When both fields are empty, one tip is shown and both
            // fields are marked.
            if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(verifyCode)) {
                showErrTip(R.string.dm_toast_input_email_empty);
                if (TextUtils.isEmpty(clientId)) {
                    setEditErr(0, true);
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    setEditErr(3, true);
                }
            } else if (!Utils.checkEmailAddress(clientId)) {
                showErrTip(R.string.dm_toast_email_invaild);
                setEditErr(0, true);
            } else if (mImageVerification == null || !mImageVerification.isAvailable() || !mImageVerification.verify(verifyCode)) {
                showErrTip(R.string.dm_toast_verify_error);
            } else {
                // The flag is set before execute, so a second tap during the request is ignored.
                mResetingPwd = true;
                new GetBackPwd(this).execute(clientId);
            }
        }
    }

    final void getVerifyCode() {
        if (!mGettingVerify) {
            mGettingVerify = true;
            new GetVerifyTask(this).execute();
        }
    }

    final void onVerifyGet(ResponseBean response) {
        boolean success = false;
        // Cleared first so a new fetch is possible whatever the outcome.
        mGettingVerify = false;
        if (response != null && response.isSuccess()) {
            ImageVerification verification = (ImageVerification) response.result;
            if (verification != null && verification.isAvailable()) {
                success = true;
                // The captcha image arrives as Base64 text and is decoded to a bitmap.
                Bitmap bitmap = Utils.decodeBase64(verification.img);
                mImgVerification.setImageBitmap(bitmap);
                // Stored only on success, so a failed fetch keeps the previous captcha usable for
                // resetPwd.
                mImageVerification = verification;
            }
        }
        if (!success) {
            // A null response, or a failure with errorCode 0, shows a reload image that fetches
            // again when tapped. Other errors only toast the server message, if there is one.
            if (response == null || response.errorCode == 0) {
                mImgVerification.setImageResource(R.drawable.dm_verification_reload);
                mImgVerification.setOnClickListener(new ReloadClickListener(this));
            } else if (response.message != null) {
                ToastUtil.displayToast(getActivity(), response.message);
            }
        }
    }

    final void onResetPwdCallback(ResponseBean response) {
        mResetingPwd = false;
        if (response != null && response.isSuccess()) {
            TipsResponse result = (TipsResponse) response.result;
            // On success, the server tips are handed to LoginActivity through a static field and
            // this activity is closed.
            LoginActivity.sTips = result.tips;
            getActivity().finish();
        } else if (response != null && !TextUtils.isEmpty(response.message)) {
            ToastUtil.displayToast(getActivity(), response.message);
        }
        // A null token removes every callback and message still queued on the button's handler.
        mBtnConfirm.getHandler().removeCallbacksAndMessages(null);
    }
}
