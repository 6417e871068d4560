package com.android.download;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream whose skip keeps going until the requested count is reached or the stream ends.
 */
public final class SkipInputStream extends FilterInputStream
{

    public SkipInputStream(InputStream inputstream)
    {
        super(inputstream);
    }

    @Override
    public final long skip(long count)
        throws IOException
    {
        long skipped;
        long step;
        // Returns the number of bytes actually skipped. This is less than count only when the end
        // of the stream is reached.
        for(skipped = 0L; skipped < count; skipped += step)
        {
            long remaining = count - skipped;
            step = in.skip(remaining);
            if(step == 0L)
            {
                // skip made no progress: read one byte to detect the end of the stream
                if(read() < 0)
                    break;
                step = 1L;
            }
        }

        return skipped;
    }
}
