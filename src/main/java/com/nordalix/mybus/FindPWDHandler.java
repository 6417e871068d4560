/*
 * Main-thread handler for both steps of password recovery: an arg1 of 1 marks a verification-code
 * reply, and any other arg1 marks a password-change reply. Every message first closes the progress
 * dialog; after that, nothing more happens once the static dismissed flag is set. Code replies
 * toast either the server text or a fixed message. Change replies map each what code to a message,
 * and code 1001 closes the activity with RESULT_OK.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FindPWDHandler extends Handler {
    final FindPWDActivity activity;

    FindPWDHandler(FindPWDActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The dialog is closed before the flag check, so it closes even when the reply is dropped.
        this.activity.dismissDialog();
        String message;
        if (!FindPWDActivity.dismissed) {
            if (msg.arg1 == 1) {
                message = "获取验证码失败!";
                // Text in obj replaces the default failure message. A what of 1 then overrides
                // both with the success message.
                if (msg.obj != null) {
                    message = msg.obj.toString();
                }
                if (msg.what == 1) {
                    message = "发送成功，请注意查收短信";
                }
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            } else {
                message = "修改密码失败!";
                if (msg.what == 1001) {
                    Toast.makeText(this.activity, "修改成功，下次请使用新密码登录!", Toast.LENGTH_SHORT).show();
                    Intent result = new Intent();
                    // -1 is Activity.RESULT_OK, which tells the caller the password changed. The
                    // return skips the generic toast below.
                    this.activity.setResult(-1, result);
                    this.activity.finish();
                    return;
                } else if (msg.what == -2000) {
                    message = "密码不能为空";
                } else if (msg.what == -2001) {
                    message = "手机号码为空";
                } else if (msg.what == -2003) {
                    message = "手机号码格式不正确";
                } else if (msg.what == -2004) {
                    message = "密码不能小于6位";
                } else if (msg.what == -2005) {
                    message = "系统忙，请稍后再试";
                } else if (msg.what == -2006) {
                    message = "极弱密码，请重新输入";
                } else if (msg.what == -2007) {
                    message = "密码验证系统异常";
                } else if (msg.what == -2008) {
                    message = "修改失败，可能为短信系统或者数据出错，请稍候再试";
                } else if (msg.what == -2009) {
                    message = "验证码错误";
                } else if (msg.what == -2010) {
                    message = "短信验证码超时";
                }
                // A what code not listed above keeps the generic failure message.
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    }
}
