/*
 * Turns message codes into actions on the long editor. 12 and 13 close the activity, 14 closes it
 * only when numbersList is set, 8 shows msg.obj as a toast, 9 and 10 report send success and
 * failure, and 55588 reports full input. Other codes are ignored.
 */
package com.android.gifsep;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LongEditorNoticeHandler extends Handler {

    final MMSEditorActivityLong activity;

    LongEditorNoticeHandler(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 12:
            activity.finish();
            break;
        case 13:
            activity.finish();
            break;
        case 14:
            if (activity.numbersList != null) {
                activity.finish();
            }
            break;
        case 8:
            // Code 8 expects a String in msg.obj; any other object type throws ClassCastException.
            String retStatus = (String) msg.obj;
            Toast.makeText(activity, retStatus, Toast.LENGTH_LONG).show();
            break;
        case 9:
            Toast.makeText(activity, "彩信发送成功！", Toast.LENGTH_LONG).show();
            break;
        case 10:
            Toast.makeText(activity, "彩信发送失败！", Toast.LENGTH_LONG).show();
            break;
        case 55588:
            Toast.makeText(activity, "文字输入已满!", Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
    }
}
