package com.android.gifsep.sdk;

/**
 * Identifiers of integer resources; the numbers are keys for looking up values, not the values
 * themselves.
 */
public final class R$integer {
    public static final int default_circle_indicator_orientation = 2131296259;
    public static final int default_underline_indicator_fade_delay = 2131296257;
    public static final int default_underline_indicator_fade_length = 2131296258;
}
