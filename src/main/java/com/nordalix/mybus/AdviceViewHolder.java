/*
 * Caches the four text views of one advice row, so a recycled row can be rebound without repeating
 * the findViewById lookups.
 */
package com.nordalix.mybus;

import android.widget.TextView;

final class AdviceViewHolder {
    final AdviceAdapter adapter;
    public TextView adviceTitle;
    public TextView adviceContent;
    public TextView replyTitle;
    public TextView replyContent;

    AdviceViewHolder(AdviceAdapter adapter) {
        this.adapter = adapter;
    }
}
