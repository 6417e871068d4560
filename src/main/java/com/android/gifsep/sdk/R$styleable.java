package com.android.gifsep.sdk;

/**
 * Pairs each custom view with an int array of attribute identifiers, plus index constants giving
 * each attribute's position in that array. A view passes the array to obtainStyledAttributes and
 * reads the returned TypedArray at these indexes. The values in each array rise in order and the
 * indexes follow that order, so editing an array without its indexes would make later lookups read
 * the wrong attribute.
 */
public final class R$styleable {
    public static final int[] CircleImageView = {2130772047, 2130772048};
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    /**
     * The first two entries, 16842948 and 16842964, are platform attributes, as the
     * android_orientation and android_background index names show. They are smaller than this
     * package's own IDs, so they take indexes 0 and 1.
     */
    public static final int[] CirclePageIndicator = {16842948, 16842964, 2130772049, 2130772051, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065};
    public static final int CirclePageIndicator_android_background = 1;
    public static final int CirclePageIndicator_android_orientation = 0;
    public static final int CirclePageIndicator_centered = 2;
    public static final int CirclePageIndicator_fillColor = 4;
    public static final int CirclePageIndicator_pageColor = 5;
    public static final int CirclePageIndicator_radius = 6;
    public static final int CirclePageIndicator_snap = 7;
    public static final int CirclePageIndicator_strokeColor = 8;
    /**
     * strokeWidth is index 3 because R$attr.strokeWidth, 2130772051, is the fourth smallest value
     * in the array, ahead of fillColor at 2130772061, which is index 4.
     */
    public static final int CirclePageIndicator_strokeWidth = 3;
    public static final int[] UnderlinePageIndicator = {16842964, 2130772050, 2130772058, 2130772059, 2130772060};
    public static final int UnderlinePageIndicator_android_background = 0;
    public static final int UnderlinePageIndicator_fadeDelay = 3;
    public static final int UnderlinePageIndicator_fadeLength = 4;
    public static final int UnderlinePageIndicator_fades = 2;
    public static final int UnderlinePageIndicator_selectedColor = 1;
    public static final int[] ViewPagerIndicator = {2130772053, 2130772054, 2130772055, 2130772056, 2130772057};
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 2;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorText1Style = 3;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorText2Style = 4;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 1;
}
