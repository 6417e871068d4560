/*
 * Maps each animation resource to the integer identifier that Android resource calls take, one
 * public static final int per resource. These are compile-time constants, so javac copies the
 * numbers into each class that reads them, and a changed value reaches those classes only when
 * they are recompiled.
 */
package com.android.gifsep.sdk;

public final class R$anim {
    /**
     * The values are not contiguous: alphain and alphaout are 2130968581 and 2130968582, but the
     * next field is 2130968586, so use the field name and never offset from a neighbour.
     */
    public static final int alphain = 2130968581;
    public static final int alphaout = 2130968582;
    public static final int animation_loading = 2130968586;
    public static final int animation_loading_no_text = 2130968587;
    public static final int animation_loading_no_text_small = 2130968588;
    public static final int dm_cycle = 2130968600;
    public static final int dm_shake = 2130968601;
    public static final int dm_slide_in_from_bottom = 2130968602;
    public static final int dm_slide_out_to_bottom = 2130968603;
    public static final int downanim = 2130968604;
    public static final int jfmb_hide = 2130968614;
    public static final int jfmb_show = 2130968615;
    public static final int sdk_anim_loading_jh = 2130968633;
    public static final int sdk_animation_loading = 2130968634;
    public static final int slide_in_from_bottom = 2130968639;
    public static final int slide_out_to_bottom = 2130968647;
    public static final int upanim = 2130968663;
}
