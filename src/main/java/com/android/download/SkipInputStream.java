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
    public final long skip(long l)
        throws IOException
    {
        long l1;
        long l2;
        // Returns the number of bytes actually skipped. This is less than l only when the end of
        // the stream is reached.
        for(l1 = 0L; l1 < l; l1 += l2)
        {
            long l3 = l - l1;
            l2 = in.skip(l3);
            if(l2 == 0L)
            {
                // skip made no progress: read one byte to detect the end of the stream
                if(read() < 0)
                    break;
                l2 = 1L;
            }
        }

        return l1;
    }
}
