/*
 * Input stream wrapper whose skip keeps going until the requested count is skipped or the stream
 * ends.
 */
package com.android.gifsep;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkippingInputStream extends FilterInputStream {
    public SkippingInputStream(InputStream inputStream) {
        super(inputStream);
    }

    // When the wrapped stream skips nothing, one byte is read instead to make progress.
    @Override
    public final long skip(long skipBytes) throws IOException {
        long totalSkipped = 0L;

        while(totalSkipped < skipBytes) {
            long skippedChunk = this.in.skip(skipBytes - totalSkipped);
            if(skippedChunk == 0L) {
                if(this.read() < 0) {
                    break;
                }

                ++skippedChunk;
            }

            totalSkipped += skippedChunk;
        }

        // Less than skipBytes only at end of stream; a request of zero or less returns 0.
        return totalSkipped;
    }
}
