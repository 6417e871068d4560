/*
 * Turns result codes posted by background work into UI actions on the activity's looper thread,
 * after first dismissing its dialog. Code 1, which OrderListFetchThread sends when no unfinished
 * orders exist, checks the chosen or typed amount against the minimum and the card cap before
 * calling submitRecharge. Codes 6, 7 and 8 only show toasts. Nothing runs while isRouteSwapped is
 * set.
 */
package com.nordalix.mybus.ecard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.utils.ToastUtils;

final class MainRechargeHandler extends Handler {
    final JxECardBigMainActivity activity;

    MainRechargeHandler(JxECardBigMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        boolean canSubmit = true;
        this.activity.dismissDialog();
        if (!this.activity.isRouteSwapped) {
            if (msg.what == 1) {
                if (this.activity.payType == 3) {
                    // An empty custom amount skips both limit checks here and is stopped by the
                    // empty-or-zero check below.
                    if (!"".equals(JxECardBigMainActivity.amountInput.getText().toString().trim())) {
                        double inputAmount = Double.parseDouble(JxECardBigMainActivity.amountInput.getText().toString().trim());
                        if (inputAmount < MainTabHostActivity.getBonusAmount()) {
                            Toast.makeText(JxECardBigMainActivity.context, "单次充值金额最低额度不能低于" + MainTabHostActivity.getBonusAmount() + "元", 1).show();
                            return;
                        } else if (Integer.parseInt(this.activity.balance) / 100.0 + Integer.parseInt(JxECardBigMainActivity.amountInput.getText().toString().trim()) > 999.0d) {
                            Toast.makeText(JxECardBigMainActivity.context, "本机卡总金额上限为1000元", 1).show();
                            return;
                        }
                    }
                } else if (Integer.parseInt(this.activity.balance) / 100.0 + Integer.parseInt(this.activity.amount) > 999.0d) {
                    Toast.makeText(JxECardBigMainActivity.context, "本机卡总金额上限为1000元", 1).show();
                    return;
                }
                // An empty or zero custom amount shows an "enter amount" toast and clears
                // canSubmit, so submitRecharge is skipped.
                if (this.activity.payType == 3 && ("".equals(JxECardBigMainActivity.amountInput.getText().toString().trim()) || Integer.parseInt(JxECardBigMainActivity.amountInput.getText().toString().trim()) == 0)) {
                    Toast.makeText(JxECardBigMainActivity.context, "请输入金额", 1).show();
                    canSubmit = false;
                }
                if (canSubmit) {
                    this.activity.submitRecharge(JxECardBigMainActivity.context);
                }
            } else if (msg.what == 6) {
                Toast.makeText(this.activity, "连接超时", 0).show();
            } else if (msg.what == 7) {
                ToastUtils.showToast(this.activity, "请先处理之前未完成的充值");
            } else if (msg.what == 8) {
                // Code 8 shows whatever text the activity last stored in message.
                Toast.makeText(this.activity, this.activity.message, 1).show();
            }
        }
    }
}
