/*
 * Groups four text views with the owning ReplyAdapter for one list row.
 */
package com.nordalix.mybus;

import android.widget.TextView;

final class ResultViewHolder {
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    final ReplyAdapter adapter;

    private ResultViewHolder(ReplyAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored.
     */
    ResultViewHolder(ReplyAdapter adapter, byte b) {
        this(adapter);
    }
}
