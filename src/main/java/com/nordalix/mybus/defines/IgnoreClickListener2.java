package com.nordalix.mybus.defines;

import android.content.DialogInterface;

final class IgnoreClickListener2 implements DialogInterface.OnClickListener // 忽略点击侦听器。
{
    final BaseActivity activity;
    IgnoreClickListener2(BaseActivity baseactivity) {
        activity = baseactivity;
    }

    /**
     * Clicking does nothing; the dialog just closes.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
