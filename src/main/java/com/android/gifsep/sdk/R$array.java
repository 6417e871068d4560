/*
 * Identifiers for array resources. The fields are in alphabetical order but the values are not:
 * dm_login_tips has the lowest value, 2131558400, and default_smiley_texts (2131558401) comes
 * before default_smiley_names (2131558402).
 */
package com.android.gifsep.sdk;

public final class R$array {
    public static final int default_smiley_names = 2131558402;
    public static final int default_smiley_texts = 2131558401;
    public static final int dm_login_tips = 2131558400;
    public static final int font_name = 2131558403;
    public static final int font_value = 2131558404;
    public static final int fontsz_name = 2131558405;
    public static final int fontsz_value = 2131558406;
}
