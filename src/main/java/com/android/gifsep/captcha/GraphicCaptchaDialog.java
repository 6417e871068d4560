/*
 * Shows an image captcha, decoded from the SendRequest's validImgTxt, as a full-width dialog
 * pinned to the bottom of the screen. The constructor inflates the layout, shows the image, and
 * wires cancel, submit and refresh to listeners that reach back into this dialog's package-private
 * fields. The refresh and verify tasks later replace the bitmap and update info in place. Set a
 * VerifyCallback before the user can submit, because GraphicVerifyTask calls it on success. Cancel
 * and back both dismiss the parent dialog too.
 */
package com.android.gifsep.captcha;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quaveza.mms.send.SendRequest;
import com.android.gifsep.sdk.R;
import com.android.gifsep.util.DeviceInfo;
import com.common.util.codec.image.ImageDataDecoder;

/**
 * 图形验证码对话框
 */
public final class GraphicCaptchaDialog extends Dialog {
    Context context;
    /**
     * Optional dialog underneath, which is closed along with this one on cancel or back.
     */
    Dialog parentDialog;

    SendRequest info; // 请求信息，需要在此页更新

    TextView refreshText; // 重新获取验证码

    EditText codeInput; // 验证码输入框

    Button cancelButton; // 取消按钮
    Button sureButton; // 确定按钮
    VerifyCallback callback; // 验证回调

    ImageView captchaImage; // 验证码图片

    public GraphicCaptchaDialog(Context context, Dialog parentDialog, SendRequest info) {
        super(context, R.style.MyDialog);

        this.context = context;
        this.parentDialog = parentDialog;
        this.info = info;

        View dialogView = LayoutInflater.from(context).inflate(R.layout.caiman_graphic_dialog, null);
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

        // 取消按钮监听
        cancelButton = (Button) dialogView.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new GraphicCancelListener(this));

        // 确定按钮监听
        sureButton = (Button) dialogView.findViewById(R.id.bt_sure);
        sureButton.setOnClickListener(new GraphicSubmitListener(this));

        // 验证码输入框
        codeInput = (EditText) dialogView.findViewById(R.id.et_graphic_num);

        captchaImage = (ImageView) dialogView.findViewById(R.id.iv_graphic);

        // Only decodeBitmap is guarded by the try, and a failure there leaves the image view with
        // no bitmap.
        byte[] graphBytes = ImageDataDecoder.decode(this.info.validImgTxt);
        Bitmap decoded = null;
        try {
            decoded = decodeBitmap(graphBytes);
        } catch (Exception e) {
        }
        captchaImage.setImageBitmap(decoded);

        // 重新获取验证码监听
        refreshText = (TextView) dialogView.findViewById(R.id.tv_again_graphic);
        refreshText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        refreshText.setOnClickListener(new GraphicRefreshListener(this));
    }

    /**
     * Returns null for an empty array instead of calling BitmapFactory, which itself returns null
     * for bytes it can't decode. The refresh and verify tasks reuse this method.
     */
    public static Bitmap decodeBitmap(byte[] tmpdata) {
        if (tmpdata.length != 0) {
            return BitmapFactory.decodeByteArray(tmpdata, 0, tmpdata.length);
        } else {
            return null;
        }
    }

    // 设置验证回调
    public final void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here; key repeats and other keys go to Dialog's
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (parentDialog != null) {
                parentDialog.dismiss();
            }

            GraphicCaptchaDialog.this.dismiss();

            // Consuming the event keeps Dialog's own back handling from running as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
