/*
 * Receives messages on the thread that created it and, for message code 1, appends the owning
 * location thread's collected text to the activity's output view.
 */
package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;

final class CellLocationHandler extends Handler {
    final CellLocationThread owner;

    CellLocationHandler(CellLocationThread owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.owner.activity.outputView.append(this.owner.infoBuffer.toString());
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
