/*
 * ByteSerializable whose toBytes always returns the default-charset bytes of "OK".
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.ByteSerializable;

final class NewsLoadCallback implements ByteSerializable {
    final NewsLoader loader;

    NewsLoadCallback(NewsLoader loader) {
        this.loader = loader;
    }

    @Override
    public final byte[] toBytes() {
        return "OK".getBytes();
    }
}
