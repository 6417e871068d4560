package com.android.gifsep.sdk;

/**
 * Identifiers of color resources. Each int is a lookup key, and the color itself is read from
 * resources at run time. The values run from 2131165360 (dm_transparent) to 2131165584
 * (vpi__dark_theme) and do not follow the alphabetical field order.
 */
public final class R$color {
    public static final int activity_transparent = 2131165392;
    /**
     * commom_change_text_color is 2131165577, far from its neighbours at 2131165392 and
     * 2131165401. It forms a separate high block with dm_btn_text_selector (2131165578),
     * dm_tab_text_selector (2131165579) and vpi__dark_theme (2131165584).
     */
    public static final int commom_change_text_color = 2131165577;
    /**
     * The three default_circle_indicator colors take the consecutive values 2131165401 to
     * 2131165403. default_underline_indicator_selected_color sits just below them at 2131165400.
     */
    public static final int default_circle_indicator_fill_color = 2131165401;
    public static final int default_circle_indicator_page_color = 2131165402;
    public static final int default_circle_indicator_stroke_color = 2131165403;
    public static final int default_underline_indicator_selected_color = 2131165400;
    public static final int dm_background_color = 2131165361;
    public static final int dm_btn_text_selector = 2131165578;
    public static final int dm_dialog_bg = 2131165367;
    public static final int dm_dialog_text_color = 2131165368;
    public static final int dm_edittext_color = 2131165363;
    public static final int dm_jifen_tip = 2131165370;
    public static final int dm_tab_text_selector = 2131165579;
    public static final int dm_text_help = 2131165366;
    public static final int dm_text_highlight = 2131165364;
    public static final int dm_text_main = 2131165365;
    public static final int dm_tip_color = 2131165362;
    public static final int dm_transparent = 2131165360;
    public static final int dm_white = 2131165369;
    public static final int hotpicture_font_banner_line_bg = 2131165389;
    public static final int hotpicture_font_banner_line_col = 2131165390;
    public static final int hotpicture_font_color = 2131165388;
    public static final int hotpicture_popup__font_color_sub = 2131165380;
    public static final int hotpicture_popup__font_color_sub_click = 2131165381;
    public static final int hotpicture_popup__font_color_sub_clickfix = 2131165382;
    public static final int hotpicture_popup_gridview_item_bg = 2131165384;
    public static final int hotpicture_popup_transparent_bg = 2131165385;
    public static final int hotpicture_popup_transparent_bg00 = 2131165386;
    public static final int hotpicture_popup_transparent_bg_white = 2131165387;
    public static final int hotpicture_popup_transparent_line = 2131165383;
    public static final int hotpicture_tab_listview_item_line = 2131165391;
    public static final int popwindow_bg = 2131165378;
    public static final int sdk_cm_theme_white = 2131165371;
    public static final int show_mms_text = 2131165379;
    public static final int sign_manage_colocr = 2131165393;
    /**
     * The six solid_ colors run consecutively from solid_red at 2131165372 to solid_black at
     * 2131165377. Their numeric order is red, blue, green, yellow, gray, black, not the order of
     * the fields.
     */
    public static final int solid_black = 2131165377;
    public static final int solid_blue = 2131165373;
    public static final int solid_gray = 2131165376;
    public static final int solid_green = 2131165374;
    public static final int solid_red = 2131165372;
    public static final int solid_yellow = 2131165375;
    /**
     * The vpi__ holo and state colors fill 2131165394 to 2131165399. The exception is
     * vpi__dark_theme, which sits apart at 2131165584.
     */
    public static final int vpi__background_holo_dark = 2131165394;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131165396;
    public static final int vpi__bright_foreground_holo_dark = 2131165395;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131165397;
    public static final int vpi__dark_theme = 2131165584;
    public static final int vpi__state_noselected = 2131165399;
    public static final int vpi__state_selected = 2131165398;
}
