package com.android.gifsep.captcha;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.quaveza.mms.send.SendRequest;
import com.android.gifsep.sdk.R;
import com.android.gifsep.sdk.SDKCMActivity;
import com.android.gifsep.util.DeviceInfo;

/**
 * 资费提醒对话框：显示本次发送的费用和说明（有推荐套餐时一并显示），确定后继续发送
 */
public final class ErtimeDialog extends Dialog implements View.OnClickListener {
    Dialog parentDialog;
    VerifyCallback callback;
    View cancelButton;

    public ErtimeDialog(Context context, Dialog parentDialog) {
        super(context, R.style.MyDialog);
        this.parentDialog = parentDialog;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ertime_layout, null);
        setContentView(dialogView);
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceInfo.getInstance().getScreenWidth();
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        ProductInfo config = SDKCMActivity.sdkConfig;
        ((TextView) dialogView.findViewById(R.id.ertime_money)).setText(config.cost == null ? "" : config.cost + "元");
        ((TextView) dialogView.findViewById(R.id.ertime_explain)).setText(config.explain);
        if (config.combo != null) {
            ((TextView) dialogView.findViewById(R.id.ertime_name)).setText(config.comboText);
            ((TextView) dialogView.findViewById(R.id.ertime_info)).setText(config.comboDescription);
        }
        cancelButton = dialogView.findViewById(R.id.btn_ertime_cancel);
        cancelButton.setOnClickListener(this);
        dialogView.findViewById(R.id.btn_ertime_sure).setOnClickListener(this);
    }

    // 设置确认回调
    public final void setResultListener(VerifyCallback callback) {
        this.callback = callback;
    }

    /**
     * Confirming the charge turns the cost check off for the next attempt; cancelling turns it
     * back on and closes the parent dialog too.
     */
    @Override
    public final void onClick(View v) {
        dismiss();
        if (v == cancelButton) {
            if (parentDialog != null) {
                parentDialog.dismiss();
            }
            SendRequest.checkCost = true;
        } else {
            SendRequest.checkCost = false;
            callback.onVerified();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onClick(cancelButton);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
