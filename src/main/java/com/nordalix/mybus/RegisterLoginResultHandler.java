/*
 * Handles the login result posted to this handler: it closes the progress dialog, then acts on
 * message.what. On 1 it copies the account fields held statically on RegisterActivity into
 * HttpRequestTask's static request parameters, with defaults for null fields, saves them,
 * broadcasts the collection-reset and user-id actions, and closes the screen. Code 2 replaces the
 * default error text with the message object's text, and any code other than 1 shows that text in
 * an alert.
 */
package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.network.HttpRequestTask;

final class RegisterLoginResultHandler extends Handler
{
  final RegisterActivity activity;

  RegisterLoginResultHandler(RegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    this.activity.dismissDialog();
    String errorText = "登录失败!";
    switch (message.what)
    {
    case 1:
      AppUtil2.lastPageCount = 0;
      HttpRequestTask.phoneId = RegisterActivity.userAccount == null ? HttpRequestTask.unsetPhoneId : RegisterActivity.userAccount;
      HttpRequestTask.extraPhoneInfo = RegisterActivity.phoneNumber == null ? "" : RegisterActivity.phoneNumber;
      HttpRequestTask.protocolVersion = RegisterActivity.loginType == null ? "1" : RegisterActivity.loginType;
      HttpRequestTask.pushToken = RegisterActivity.userName == null ? "" : RegisterActivity.userName;
      HttpRequestTask.mobileNumber = RegisterActivity.password;
      ParamStore.saveParams(this.activity);
      new BroadcastSender(this.activity).broadcast(AppUtil2.resetCollectionAction);
      new BroadcastSender(this.activity).broadcast(AppUtil2.userIdObtainedAction);
      Toast.makeText(this.activity, "登录成功!", Toast.LENGTH_SHORT).show();
      this.activity.finish();
      break;
    case 2:
      // For code 2 message.obj must be non-null, since toString is called on it.
      errorText = message.obj.toString();
      // falls through
    default:
      RegisterActivity.showAlert(this.activity, errorText);
      super.handleMessage(message);
      break;
    }
  }
}
