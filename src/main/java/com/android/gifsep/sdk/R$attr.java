/*
 * Identifiers of the attributes that this package's custom views accept in layout XML. R$styleable
 * repeats these same numbers in its per-view arrays, so a value here must stay equal to its copy
 * there.
 */
package com.android.gifsep.sdk;

public final class R$attr {
    /**
     * border_width is 2130772047 and border_color is 2130772048, so width sorts first by value.
     * That is why R$styleable gives CircleImageView_border_width index 0 and border_color index 1.
     */
    public static final int border_color = 2130772048;
    public static final int border_width = 2130772047;
    public static final int centered = 2130772049;
    public static final int fadeDelay = 2130772059;
    public static final int fadeLength = 2130772060;
    public static final int fades = 2130772058;
    public static final int fillColor = 2130772061;
    public static final int pageColor = 2130772062;
    public static final int radius = 2130772063;
    public static final int selectedColor = 2130772050;
    public static final int snap = 2130772064;
    public static final int strokeColor = 2130772065;
    public static final int strokeWidth = 2130772051;
    public static final int unselectedColor = 2130772052;
    public static final int vpiCirclePageIndicatorStyle = 2130772055;
    public static final int vpiTabPageIndicatorStyle = 2130772053;
    public static final int vpiTabPageIndicatorText1Style = 2130772056;
    public static final int vpiTabPageIndicatorText2Style = 2130772057;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772054;
}
