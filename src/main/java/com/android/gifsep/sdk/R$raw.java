/*
 * Identifier of the one raw resource, which is read at run time as an unprocessed stream.
 */
package com.android.gifsep.sdk;

public final class R$raw {
    public static final int word = 2131099649;
}
