package com.brinevik.android.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

/**
 * Reads text in the encoding its byte order mark names (UTF-8, UTF-16 BE/LE), skipping the mark;
 * text without one in the given encoding.
 */
final class UnicodeReader extends Reader {
    private static final int BOM_SIZE = 3;

    private final PushbackInputStream in;
    private final String defaultEncoding;
    private InputStreamReader reader = null;

    UnicodeReader(InputStream in, String defaultEncoding) {
        this.in = new PushbackInputStream(in, BOM_SIZE);
        this.defaultEncoding = defaultEncoding;
    }

    /**
     * Looks at the first bytes for a mark and puts back those that are text.
     */
    private void init() throws IOException {
        if (reader != null) {
            return;
        }
        byte[] bom = new byte[BOM_SIZE];
        int n = in.read(bom, 0, bom.length);
        String encoding;
        int unread;
        if (n >= 3 && (bom[0] & 0xFF) == 0xEF && (bom[1] & 0xFF) == 0xBB && (bom[2] & 0xFF) == 0xBF) {
            encoding = "UTF-8";
            unread = n - 3;
        } else if (n >= 2 && (bom[0] & 0xFF) == 0xFE && (bom[1] & 0xFF) == 0xFF) {
            encoding = "UTF-16BE";
            unread = n - 2;
        } else if (n >= 2 && (bom[0] & 0xFF) == 0xFF && (bom[1] & 0xFF) == 0xFE) {
            encoding = "UTF-16LE";
            unread = n - 2;
        } else {
            encoding = defaultEncoding;
            unread = n;
        }
        if (unread > 0) {
            in.unread(bom, n - unread, unread);
        }
        reader = new InputStreamReader(in, encoding);
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        init();
        return reader.read(cbuf, off, len);
    }

    @Override
    public void close() throws IOException {
        init();
        reader.close();
    }
}
