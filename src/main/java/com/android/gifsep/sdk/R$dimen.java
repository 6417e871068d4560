package com.android.gifsep.sdk;

/**
 * Identifiers of dimension resources. A field is a lookup key, not a size; the size in pixels is
 * resolved from resources for the current device configuration when code asks for it.
 */
public final class R$dimen {
    /**
     * SPEED_STEP is written in upper case, unlike its neighbours, but it is an ordinary dimension
     * identifier like the rest.
     */
    public static final int SPEED_STEP = 2131230755;
    public static final int default_circle_indicator_radius = 2131230776;
    public static final int default_circle_indicator_stroke_width = 2131230777;
    public static final int dm_tab_height = 2131230751;
    public static final int font_size = 2131230754;
    public static final int loadview_imgH = 2131230766;
    public static final int loadview_imgW = 2131230767;
    public static final int loadview_midVertical = 2131230769;
    public static final int loadview_txtSize = 2131230768;
    public static final int max_width = 2131230752;
    public static final int min_width = 2131230753;
    public static final int popupButton_hight = 2131230760;
    public static final int popupTitle_hight = 2131230759;
    public static final int popupTitle_left = 2131230761;
    public static final int popupbtnsize = 2131230764;
    public static final int popupcontent_leftright = 2131230762;
    public static final int popuptextsize = 2131230763;
    public static final int popuptitlesize = 2131230765;
    public static final int small_loadview_failtextsize = 2131230772;
    /**
     * Each _jhgsh field is a separate resource from its plain counterpart. For example,
     * small_loadview_imgH is 2131230770 while small_loadview_imgH_jhgsh is 2131230773, so
     * switching from one to the other changes which size is loaded.
     */
    public static final int small_loadview_failtextsize_jhgsh = 2131230775;
    public static final int small_loadview_imgH = 2131230770;
    public static final int small_loadview_imgH_jhgsh = 2131230773;
    public static final int small_loadview_imgW = 2131230771;
    public static final int small_loadview_imgW_jhgsh = 2131230774;
    public static final int textTitleSizeString = 2131230756;
    public static final int textTxtSize = 2131230757;
    public static final int textmargin = 2131230758;
}
