/*
 * Handler for replies to profile edits and verification code requests. It first closes the
 * progress dialog and drops the reply if the static cancelled flag is set. Otherwise arg1 picks
 * the reply kind, and what serves as the result code that selects a toast or, on success, an
 * account summary dialog.
 */
package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.network.HttpRequestTask;

final class ModifyInfoResultHandler extends Handler {
    final ModifyPersonalInfoActivity activity;
    
    ModifyInfoResultHandler(ModifyPersonalInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // The dialog is dismissed even for a cancelled request, so the progress dialog never
        // outlives the reply.
        this.activity.dismissDialog();
        
        if (!ModifyPersonalInfoActivity.cancelled) {
            String message;
            
            // arg1 == 1: result of the verification code request
            if (msg.arg1 == 1) {
                // Server text in obj is used when present, and what == 1 overrides it with the
                // SMS-sent text. For example, what 0 with obj "busy" shows "busy".
                message = msg.obj != null ? msg.obj.toString() : "获取验证码失败!";
                if (msg.what == 1) {
                    message = "发送成功，请注意查收短信";
                }
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                
            } else {
                message = "修改个人信息失败!";

                // Code 1001 means the edit succeeded. The dialog lists phone, user name and gender
                // from HttpRequestTask statics, and its button finishes the activity.
                if (msg.what == 1001) {
                    String info = "";
                    String phone = "手机号：" + HttpRequestTask.phoneId;
                    String nickname = "用户名：" + HttpRequestTask.extraPhoneInfo;
                    // A protocolVersion of "2" shows female, and any other value, such as "1",
                    // shows male.
                    String sex = "性别：" + (HttpRequestTask.protocolVersion.equals("2") ? "女" : "男");

                    info = phone + "\n" + nickname + "\n" + sex;
                    new CustomDialogBuilder(this.activity).setTitle("帐号信息")
                            .setCentered(false).setMessage(info)
                            .setPositiveButton("知道了", new ModifyInfoFinishListener(this)).create().show();
                    // Returns before the toast and the super call.
                    return;

                } else if (msg.what == -2001) {
                    message = "手机号码为空";
                    
                } else if (msg.what == -2003) {
                    message = "手机号码格式不正确";
                    
                } else if (msg.what == -2005) {
                    message = "系统忙，请稍后再试";
                    
                } else if (msg.what == -2008) {
                    message = "修改失败，可能为短信系统或者数据出错，请稍候再试";
                    
                } else if (msg.what == -2009) {
                    message = "验证码错误";
                    
                } else if (msg.what == -2010) {
                    // Codes not listed here keep the generic failure message.
                    message = "短信验证码超时";
                }
                
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            }
            
            super.handleMessage(msg);
        }
    }
}
