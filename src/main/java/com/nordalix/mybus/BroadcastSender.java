/*
 * Wraps a Context so callers can send a broadcast by giving only an action string; the intent
 * carries no extras.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.content.Intent;

public final class BroadcastSender {
    private Context context = null;

    public BroadcastSender(Context context) {
        this.context = context;
    }

    public final void broadcast(String action) {
        Intent intent = new Intent(action);
        this.context.sendBroadcast(intent);
    }
}
