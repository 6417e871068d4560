/*
 * Shows an SMS verification-code dialog as a full-width sheet pinned to the bottom of the screen,
 * with info.resultMessage rendered as HTML above the input. The constructor wires cancel, submit
 * and refresh to listeners that read this dialog's package-private fields. MmsVerifyTask later
 * shows its error text in failedText or, on success, calls the VerifyCallback. Set the callback
 * before the user can submit. Cancel and back both close the parent dialog when there is one.
 */
package com.android.gifsep.captcha;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.quaveza.mms.send.SendRequest;
import com.android.gifsep.sdk.R;
import com.android.gifsep.util.DeviceInfo;

/**
 * 短信验证码对话框
 */
public final class MmsCaptchaDialog extends Dialog {
    Context context;
    /**
     * Optional, and dismissed together with this dialog.
     */
    Dialog parentDialog;

    SendRequest info; // 请求信息，需要在此页更新

    EditText codeInput; // 验证码输入框
    TextView failedText; // 验证错误提示

    Button cancelButton; // 取消按钮
    Button sureButton; // 确定按钮
    VerifyCallback callback; // 验证回调

    /**
     * parentDialog may be null. info.resultMessage is shown as HTML, so it must not be null.
     */
    public MmsCaptchaDialog(Context context, Dialog parentDialog, SendRequest info) {
        super(context, R.style.MyDialog);

        this.context = context;
        this.parentDialog = parentDialog;
        this.info = info;

        View dialogView = LayoutInflater.from(context).inflate(R.layout.caiman_mms_dialog, null);
        setContentView(dialogView);

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 设置完全填充, 宽一定是和屏幕宽度一致
        lp.x = 0;
        lp.y = 0;
        // When no DeviceInfo instance exists, the width stays as the layout gives it.
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        if (deviceInfo != null) {
            lp.width = deviceInfo.getScreenWidth();
        }
        lp.gravity = Gravity.BOTTOM; // 底部显示
        dialogWindow.setAttributes(lp);

        TextView mmsTitle = (TextView) dialogView.findViewById(R.id.tv_mms_content);
        mmsTitle.setText(Html.fromHtml(this.info.resultMessage));

        // 取消按钮监听
        cancelButton = (Button) dialogView.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new MmsCancelListener(this));

        // 确定按钮监听
        sureButton = (Button) dialogView.findViewById(R.id.bt_sure);
        sureButton.setOnClickListener(new MmsSubmitListener(this));

        // 验证码输入框
        codeInput = (EditText) dialogView.findViewById(R.id.et_mms_num);

        // 验证错误提示
        failedText = (TextView) dialogView.findViewById(R.id.tv_mms_failed);
        // INVISIBLE keeps the view's space, so showing the error after a failed check does not
        // reflow the layout.
        failedText.setVisibility(View.INVISIBLE);

        // 重新获取验证码监听
        TextView refreshText = (TextView) dialogView.findViewById(R.id.tv_again_mms);
        refreshText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        refreshText.setOnClickListener(new MmsRefreshListener(this));
    }

    // 设置验证回调
    public final void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is consumed; key repeats and other keys go to Dialog's default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (parentDialog != null) {
                parentDialog.dismiss();
            }

            MmsCaptchaDialog.this.dismiss();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
