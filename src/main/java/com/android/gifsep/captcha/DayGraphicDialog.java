package com.android.gifsep.captcha;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.quaveza.mms.send.SendRequest;
import com.android.gifsep.api.ServerApi;
import com.android.gifsep.sdk.R;
import com.android.gifsep.util.DeviceInfo;
import com.common.util.codec.image.ImageDataDecoder;

import java.util.Map;

/**
 * 日消费限额图形验证码对话框：与图形验证码对话框相同，校验的是日限额的序列号
 */
public final class DayGraphicDialog extends Dialog implements View.OnClickListener {
    Context context;
    Dialog parentDialog;
    SendRequest info;
    VerifyCallback callback;
    EditText codeInput;
    ImageView captchaImage;
    Button cancelButton;
    Button sureButton;

    public DayGraphicDialog(Context context, Dialog parentDialog, SendRequest info) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.parentDialog = parentDialog;
        this.info = info;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.caiman_daygraphic_dialog, null);
        setContentView(dialogView);
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = DeviceInfo.getInstance().getScreenWidth();
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        cancelButton = (Button) dialogView.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(this);
        sureButton = (Button) dialogView.findViewById(R.id.bt_sure);
        sureButton.setOnClickListener(this);
        codeInput = (EditText) dialogView.findViewById(R.id.et_daygraphic_num);
        captchaImage = (ImageView) dialogView.findViewById(R.id.iv_daygraphic);
        showImage();
    }

    // 设置验证回调
    public final void setResultListener(VerifyCallback callback) {
        this.callback = callback;
    }

    private void showImage() {
        try {
            captchaImage.setImageBitmap(GraphicCaptchaDialog.decodeBitmap(ImageDataDecoder.decode(info.dayConsumeLimitValidImgTxt)));
        } catch (Exception e) {
            captchaImage.setImageBitmap(null);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == cancelButton) {
            if (parentDialog != null) {
                parentDialog.dismiss();
            }
            dismiss();
            SendRequest.checkValidSeq = true;
        } else if (codeInput.getText().toString().equals("")) {
            Toast.makeText(context, "操作失败，请重新输入！", Toast.LENGTH_SHORT).show();
        } else {
            cancelButton.setClickable(false);
            sureButton.setClickable(false);
            new VerifyTask().execute(codeInput.getText().toString());
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (parentDialog != null) {
                parentDialog.dismiss();
            }
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提交日限额验证码；答错时服务器给出新的序列号和图片
     */
    final class VerifyTask extends AsyncTask<String, Void, Map<String, Object>> {
        @Override
        protected Map<String, Object> doInBackground(String... code) {
            return ServerApi.validateCaptcha(context, "", "", "", info.bgId, "", "",
                    info.dayConsumeLimitValidSeq, code[0], info.chinaMobileNumbers);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            if ((Boolean) result.get("success")) {
                SendRequest.checkValidSeq = false;
                dismiss();
                callback.onVerified();
            } else {
                codeInput.setText("");
                Toast.makeText(context, "验证码错误，请重试！", Toast.LENGTH_SHORT).show();
                info.dayConsumeLimitValidSeq = (String) result.get("dayConsumeLimitValidSeq");
                info.dayConsumeLimitValidImgTxt = (String) result.get("dayConsumeLimitValidImgTxt");
                showImage();
                SendRequest.checkValidSeq = true;
            }
            cancelButton.setClickable(true);
            sureButton.setClickable(true);
        }
    }
}
