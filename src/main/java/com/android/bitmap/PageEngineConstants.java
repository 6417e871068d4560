package com.android.bitmap;

import com.android.reader.config.AppStorage;

import java.io.File;
import java.io.IOException;

/**
 * Keys and JPEG header pieces of the page engine: dqt.cmh and the chapter files are read with them.
 */
public final class PageEngineConstants
{

    // XOR key of dqt.cmh (XorCipher.decode), cycled every 128 bytes
    public static final byte tableKey[] = {
            116, 55, 53, 18, 1, 28, -126, 115, -6, -47, -12, 1, 9, -126, 60, -34,
            126, -55, -4, 51, -43, 112, -75, 45, -43, -66, -78, 102, -77, -92, 63, 29,
            47, -104, 45, -86, 28, -59, 127, 39, 22, 47, -10, -99, 20, 95, 18, 103,
            -48, 6, -95, 97, 125, -13, 80, 78, 29, -122, 8, -121, -31, 123, 71, 61,
            22, -90, -103, -102, -91, 4, 105, 48, -25, -56, 64, -124, 42, 113, 117, -1,
            -108, -63, -16, 110, -20, 64, -103, -26, -73, 51, 118, -100, 100, -49, -68, 38,
            -7, 117, -122, -64, -62, -50, 87, 48, 90, 74, 110, -126, -32, -97, 26, 92,
            75, 57, 12, 105, -95, 88, 10, -47, -7, 40, -57, -15, 106, 117, -89, -55
    };
    // XOR key of a chapter's header blocks for version A1 A0 (XorCipher.encode)
    public static final byte primaryKey[] = {
            117, -56, -119, 78, 94, 41, 91, -104, -105, -5, 101, -52, 124, -86, 120, 124,
            -43, -99, -5, -14, 46, 62, -29, -65, -52, 35, -21, 25, 16, -119, -23, 72,
            120, -69, -73, -121, 108, 102, -60, -18, 12, -114, -64, -81, 126, 56, -71, -11,
            -96, -96, -101, -124, 45, -12, -119, -45, 108, 26, 109, -125, 3, -61, -34, -17,
            45, -49, 35, -38, 48, -55, 7, -35, -101, -15, 108, -37, -58, -97, 5, -68,
            -11, 109, 20, 105, -98, 21, -36, -36, -98, 53, -45, 28, -120, 49, -104, -50,
            34, 36, -27, 91, 42, -30, -121, 47, -8, 85, 112, 93, -109, -62, 68, -5,
            -124, 59, 55, -128, -124, 39, -108, 63, -1, 3, -25, 113, -102, 62, 45, -70
    };
    // XOR key of a chapter's header blocks for version A4
    public static final byte altKey[] = {
            -71, 48, -8, -107, 105, 117, 63, -76, -111, -23, 75, 4, -51, -110, 96, 42,
            54, -81, -25, 34, -63, -81, 97, -10, -70, 67, 100, 124, -71, -107, -105, -116,
            -61, 48, -63, 122, 9, -125, -13, -83, -118, 26, -125, -97, 15, 97, -35, 75,
            99, 22, -30, 125, 48, -98, -1, 33, -79, -73, -63, -16, 87, 100, 25, 97,
            54, 113, -85, 12, -104, 65, -56, 46, 3, -120, 10, -57, -42, -12, -34, -122,
            6, 81, -37, -7, -1, 61, 16, -82, 95, 95, 64, -24, 70, 4, -67, -123,
            87, -55, 30, 7, 66, 107, -16, 57, -91, 5, 13, 107, 16, -126, -57, -121,
            -4, 63, -87, -110, 83, 66, 84, -95, -48, -91, -14, -90, -69, -16, -103, -76
    };
    // a page's JPEG header before its quantization tables: SOI and a JFIF APP0 segment
    public static final byte headerPrefix[] = {
            -1, -40, -1, -32, 0, 16, 'J', 'F', 'I', 'F', 0, 1, 1, 0, 0, 1, 0, 1, 0, 0
    };
    // after the tables: an SOF0 marker, its length and the sample precision; the page's height
    // and width follow
    public static final byte headerMiddle[] = {
            -1, -64, 0, 17, 8
    };
    // after the size: three components, Y sampled 2x2 with table 0, Cb and Cr 1x1 with table 1;
    // the page body goes on from the segment after SOF0
    public static final byte headerSuffix[] = {
            3, 1, 34, 0, 2, 17, 1, 3, 17, 1
    };

    public static void initAppDir()
        throws IOException
    {
        File dir = new File(AppStorage.rootDir);
        if(!dir.exists() && !dir.mkdirs())
            throw new IOException((new StringBuilder("cannot create ")).append(AppStorage.rootDir).toString());
    }
}
