/*
 * Reports not ready unless AppUtil2.enableSound and AppUtil2.enableVibrate are both true;
 * FinishRunnable can clear both flags.
 */
package com.nordalix.mybus.utils;

import com.nordalix.mybus.defines.AppUtil2;

public final class StatusChecker {
    public StatusChecker() {
        super();
    }

    public static boolean isNotReady() {
        boolean isNotReady = (AppUtil2.enableSound && AppUtil2.enableVibrate)?false:true;
        return isNotReady;
    }
}
