/*
 * Holds the four text views of one record row, stored in the row's tag by ECardRecordAdapter; the
 * byte constructor argument is ignored.
 */
package com.nordalix.mybus.ecard;

import android.widget.TextView;

final class ECardRecordViewHolder {
    
    final ECardRecordAdapter owner;
    public TextView indexView;
    public TextView amountView;
    public TextView merchantView;
    public TextView timeView;
    
    private ECardRecordViewHolder(ECardRecordAdapter owner) {
        this.owner = owner;
    }

    ECardRecordViewHolder(ECardRecordAdapter owner, byte b) {
        this(owner);
    }

}
