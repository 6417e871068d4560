/*
 * Identifier of the one menu resource; it is distinct from the layout of the same name.
 */
package com.android.gifsep.sdk;

public final class R$menu {
    public static final int dm_main = 2131689472;
}
