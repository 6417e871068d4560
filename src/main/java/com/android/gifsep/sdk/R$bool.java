/*
 * Identifiers of boolean resources; the actual true or false value is fetched from resources at
 * run time.
 */
package com.android.gifsep.sdk;

public final class R$bool {
    public static final int default_circle_indicator_centered = 2131623937;
    public static final int default_circle_indicator_snap = 2131623938;
    public static final int default_underline_indicator_fades = 2131623936;
}
