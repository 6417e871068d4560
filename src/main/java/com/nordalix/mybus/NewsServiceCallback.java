/*
 * ByteSerializable holding the service; toBytes always returns the default-charset bytes of "OK".
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.ByteSerializable;

final class NewsServiceCallback implements ByteSerializable {
    final NewsTitleService service;

    NewsServiceCallback(NewsTitleService service) {
        this.service = service;
    }

    @Override
    public final byte[] toBytes() {
        return "OK".getBytes();
    }
}
