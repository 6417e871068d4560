/*
 * A dialog button listener whose click handler is empty, so choosing the button triggers no app
 * action.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;

final class HomeMenuIgnoreClickListener implements DialogInterface.OnClickListener // 忽略点击侦听器。
{
    final BaseActivity activity;
    HomeMenuIgnoreClickListener(BaseActivity baseactivity) {
        activity = baseactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
