package com.android.gifsep.sdk;

/**
 * Identifiers of style and theme resources, applied through a style attribute, the manifest or
 * setTheme. AppBaseTheme has the lowest value, 2131492864. All the other fields fill 2131492949 to
 * 2131492976 with no gaps, but not in field order.
 */
public final class R$style {
    public static final int AnimationPreview = 2131492969;
    public static final int AoDialog = 2131492964;
    public static final int AppBaseTheme = 2131492864;
    public static final int AppTimeTheme = 2131492961;
    public static final int Button_dm_Green = 2131492958;
    public static final int Button_dm_Orange = 2131492956;
    public static final int Button_dm_White = 2131492957;
    public static final int Dialog_Fullscreen = 2131492965;
    public static final int MyDialog = 2131492967;
    public static final int NewCaimanDialog = 2131492962;
    public static final int TextAppearance_TabPageIndicator = 2131492974;
    public static final int Theme_PageIndicatorDefaults = 2131492971;
    public static final int Theme_login = 2131492963;
    /**
     * Widget (2131492972), Widget_TabPageIndicator (2131492973), TextAppearance_TabPageIndicator
     * (2131492974) and the two Text styles (2131492975 and 2131492976) form one consecutive block.
     */
    public static final int Widget = 2131492972;
    public static final int Widget_TabPageIndicator = 2131492973;
    public static final int Widget_TabPageIndicator_Text_1 = 2131492975;
    public static final int Widget_TabPageIndicator_Text_2 = 2131492976;
    public static final int activitydialog = 2131492966;
    public static final int dialogWindowAnim = 2131492968;
    /**
     * The dm_ styles hold 2131492949 to 2131492955, plus dm_DialogButton and
     * dm_DialogButton_Positive at 2131492959 and 2131492960. The three Button_dm_ styles sit
     * between them at 2131492956 to 2131492958.
     */
    public static final int dm_AppBaseTheme = 2131492949;
    public static final int dm_AppTheme = 2131492950;
    public static final int dm_ContentOverlay = 2131492952;
    public static final int dm_CustomDialog = 2131492951;
    public static final int dm_DialogButton = 2131492959;
    public static final int dm_DialogButton_Positive = 2131492960;
    public static final int dm_Input = 2131492953;
    public static final int dm_color444444dp16 = 2131492954;
    public static final int dm_color888888dp12 = 2131492955;
    public static final int themeSdkCM = 2131492970;
}
