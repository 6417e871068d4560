/*
 * Maps message codes to actions on MMSEditorActivity. Codes 2 and 7 load a picture into
 * contentGifView, from a local path or from a URI, and reopen text input. Codes 4 and 8 show
 * toasts. Code 5 sends an SMS and closes the activity. Codes 9 and 10 report a send result. Codes
 * 12, 13 and (when numberList is set) 14 finish the activity. Code 15 restores send progress, and
 * 55588 reports a full text field. Unknown codes are ignored.
 */
package com.android.gifsep;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.android.gifsep.util.AppLog;

final class MmsEventHandler extends Handler {
    final MMSEditorActivity activity;

    MmsEventHandler(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                this.activity.clearChengpinMode();
                // message.obj must be a path String. It is trimmed and kept in imageLocal while
                // imageUri is cleared, so only the file path describes the picture.
                String imagePath = ((String) message.obj).trim();
                try {
                    this.activity.imageLocal = imagePath;
                    this.activity.imageUri = null;
                    this.activity.clearImageRes();
                    this.activity.contentGifView.setVisibility(View.VISIBLE);
                    this.activity.contentGifView.setBackgroundDrawable(null);
                    this.activity.contentGifView.setSource(this.activity, Uri.parse("file:" + imagePath));
                } catch (Exception e) {
                    AppLog.errorWithThrowable(MMSEditorActivity.pendingCode, e.getMessage(), e);
                }
                // Reached whether or not loading failed, since any exception above is only logged.
                this.activity.enableContentInput();
                this.activity.contentEdit.setVisibility(View.VISIBLE);
                return;
            case 4:
                String text = (String) message.obj;
                // A null or blank text falls back to a fixed failure message.
                if (text == null || "".equals(text.trim())) {
                    text = "匹配失败";
                }
                Toast.makeText(this.activity, text, Toast.LENGTH_SHORT).show();
                return;
            case 5:
                // The Bundle carries "path" and "recipient". The SMS is sent before the loading
                // dialog closes and the activity finishes.
                Bundle data = message.getData();
                String path = data.getString("path");
                String recipient = data.getString("recipient");
                this.activity.sendSms(path, recipient);
                this.activity.dismissLoadingDialog();
                this.activity.finish();
                return;
            case 7:
                this.activity.clearChengpinMode();
                // obj is a URI string stored as is in imageUri. Unlike code 2, imageLocal is left
                // unchanged.
                this.activity.imageUri = (String) message.obj;
                try {
                    this.activity.contentGifView.setVisibility(View.VISIBLE);
                    this.activity.contentGifView.setBackgroundDrawable(null);
                    this.activity.contentGifView.setSource(this.activity, Uri.parse(this.activity.imageUri));
                } catch (Exception e) {
                    AppLog.errorWithThrowable(MMSEditorActivity.pendingCode, e.getMessage(), e);
                }
                this.activity.enableContentInput();
                this.activity.contentEdit.setVisibility(View.VISIBLE);
                return;
            case 8:
                Toast.makeText(this.activity, (String) message.obj, Toast.LENGTH_LONG).show();
                return;
            case 9:
                // selectedNumbers is emptied after a successful send, before the toast is shown.
                if (this.activity.selectedNumbers.size() > 0) {
                    this.activity.selectedNumbers.clear();
                }
                Toast.makeText(this.activity, "彩信发送成功！", Toast.LENGTH_LONG).show();
                return;
            case 10:
                Toast.makeText(this.activity, "彩信发送失败！", Toast.LENGTH_LONG).show();
                return;
            case 12:
                this.activity.finish();
                return;
            case 13:
                this.activity.finish();
                return;
            case 14:
                // Code 14 finishes only once numberList has been set; otherwise it does nothing.
                if (this.activity.numberList != null) {
                    this.activity.finish();
                }
                return;
            case 15:
                // A send goes on after the sign-in: its progress shows again if the editor's return
                // closed it.
                if (this.activity.sendingDialog == null) {
                    this.activity.sending = true;
                    this.activity.showSendProgress();
                }
                return;
            case 55588:
                // This is the code LengthLimitWatcher posts after cutting text to maxLength.
                Toast.makeText(this.activity, "文字输入已满!", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
