/*
 * Byte provider whose payload is always the bytes of the string "OK"; the activity it holds is not
 * used.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.ByteSerializable;

final class UseStatisticResponseProvider implements ByteSerializable {
    final UseStatisticActivity activity;

    UseStatisticResponseProvider(UseStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final byte[] toBytes() {
        return "OK".getBytes();
    }
}
