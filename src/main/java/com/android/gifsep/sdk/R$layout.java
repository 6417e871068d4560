package com.android.gifsep.sdk;

/**
 * Identifiers of layout resources, each passed as an int to a layout inflater or to setContentView
 * to build views from XML. Unlike R$array and R$color, here the values rise in the same order as
 * the alphabetically sorted fields, from 2130903049 to 2130903361.
 */
public final class R$layout {
    /**
     * The values are not contiguous: animation_view is 2130903049 and the next field,
     * caiman_daygraphic_dialog, is 2130903071, so no identifier can be worked out from its
     * neighbour.
     */
    public static final int animation_view = 2130903049;
    public static final int caiman_daygraphic_dialog = 2130903071;
    public static final int caiman_graphic_dialog = 2130903072;
    public static final int caiman_mms_dialog = 2130903073;
    public static final int cm_dialog_loading_wait = 2130903078;
    public static final int dialog_ertime_layout = 2130903102;
    public static final int dialog_loading_send = 2130903105;
    /**
     * The fifteen dm_ layouts hold consecutive values, from dm_agreement at 2130903114 to
     * dm_tab_text at 2130903128.
     */
    public static final int dm_agreement = 2130903114;
    public static final int dm_base = 2130903115;
    public static final int dm_change_password = 2130903116;
    public static final int dm_dialog = 2130903117;
    public static final int dm_dialog_buttonbar = 2130903118;
    public static final int dm_dialog_loading = 2130903119;
    public static final int dm_dialog_login = 2130903120;
    public static final int dm_getback_pwd = 2130903121;
    public static final int dm_getback_pwd_email = 2130903122;
    public static final int dm_login = 2130903123;
    public static final int dm_main = 2130903124;
    public static final int dm_register = 2130903125;
    public static final int dm_register_email = 2130903126;
    public static final int dm_tab_main = 2130903127;
    public static final int dm_tab_text = 2130903128;
    public static final int face_grid_item = 2130903137;
    /**
     * The seven hotpicture_ layouts run consecutively from 2130903167 to 2130903173.
     */
    public static final int hotpicture_activity_addlistview = 2130903167;
    public static final int hotpicture_activity_fragment_main = 2130903168;
    public static final int hotpicture_activity_listview = 2130903169;
    public static final int hotpicture_imagetwo_listview_item = 2130903170;
    public static final int hotpicture_imagetwo_listview_item_last = 2130903171;
    public static final int hotpicture_main_activity = 2130903172;
    public static final int hotpicture_notitle_listview_item = 2130903173;
    public static final int layout_send_status_activity = 2130903189;
    public static final int mms_editor_phone = 2130903222;
    public static final int newcaiman_tabtopmeun = 2130903235;
    public static final int page_moveable_edittext_new = 2130903255;
    /**
     * The thirty sdk_ layouts form one unbroken run, from sdk_activity_popwindows_row_layout at
     * 2130903285 to sdk_loading at 2130903314, so each one is exactly one more than the field
     * above it.
     */
    public static final int sdk_activity_popwindows_row_layout = 2130903285;
    public static final int sdk_activity_radiogroup_item = 2130903286;
    public static final int sdk_cm_activity = 2130903287;
    public static final int sdk_cm_fl_activity_gridview_item = 2130903288;
    public static final int sdk_cm_fl_type_no_content = 2130903289;
    public static final int sdk_cm_foot_loading = 2130903290;
    public static final int sdk_cm_fullscreen_loading = 2130903291;
    /**
     * sdk_cm_mms_editor2 and the seven fields whose names extend it hold 2130903292 to 2130903299.
     * Each is a separate layout with its own identifier; a longer name does not nest inside the
     * shorter one.
     */
    public static final int sdk_cm_mms_editor2 = 2130903292;
    public static final int sdk_cm_mms_editor2_area_pop = 2130903293;
    public static final int sdk_cm_mms_editor2_bottom = 2130903294;
    public static final int sdk_cm_mms_editor2_send_area = 2130903295;
    public static final int sdk_cm_mms_editor2_top = 2130903296;
    public static final int sdk_cm_mms_editor2_typeface = 2130903297;
    public static final int sdk_cm_mms_editor2_typefaceitem = 2130903298;
    public static final int sdk_cm_mms_editor2_typefaceitem2 = 2130903299;
    public static final int sdk_cm_mms_editor_middle_area = 2130903300;
    public static final int sdk_cm_mms_editor_more_middle = 2130903301;
    public static final int sdk_cm_mms_editor_more_send_area = 2130903302;
    public static final int sdk_cm_mms_editor_more_topgallery = 2130903303;
    public static final int sdk_cm_mms_editor_more_topgallery_item = 2130903304;
    public static final int sdk_cm_mms_editor_morepic = 2130903305;
    public static final int sdk_cm_newcaiman_contacts_showedit_item = 2130903306;
    public static final int sdk_cm_newcaiman_contacts_showediterror_item = 2130903307;
    public static final int sdk_cm_newcaiman_dialog_edit_contacts = 2130903308;
    public static final int sdk_cm_popupwindyouxiang = 2130903309;
    public static final int sdk_hotpicture_imagethree_listview_item = 2130903310;
    public static final int sdk_hotpicture_imagethree_listview_item_last = 2130903311;
    public static final int sdk_jingpin_foot = 2130903312;
    public static final int sdk_jingping_activity = 2130903313;
    public static final int sdk_loading = 2130903314;
    /**
     * The last three fields hold 2130903341, 2130903345 and 2130903361, again with gaps between
     * them.
     */
    public static final int store_activity_fragment_main = 2130903341;
    public static final int text_layout_popupwindow = 2130903345;
    public static final int type_activity_fragment_main = 2130903361;
}
