/*
 * Maps each layout name to a fixed int id that Android resource calls use to find a layout, such
 * as inflating a view or setting an activity's content. The class holds only public static final
 * int constants, so nothing is stored or changed at run time and no call order applies. Each value
 * is a compile-time constant, which Java copies into every class that reads it; a changed value
 * here does not reach classes compiled against the old one until they are rebuilt. The ids must
 * keep matching the app's packaged resource table, or lookups load the wrong layout or throw a
 * not-found error.
 */
package com.nordalix.mybus;

/**
 * Entries run in alphabetical name order and their values rise by exactly one per entry, from
 * 2130903040 to 2130903384: 345 ids with no gaps or repeats. Any layout's value is therefore
 * 2130903040 plus its position in the list counted from zero.
 */
public final class R$layout {
	/**
	 * The first id, 2130903040, is 0x7f030000 in hex. In Android's resource id format the top
	 * byte, 0x7f, marks the app's own package, the next byte, 0x03, is the resource type shared by
	 * every entry here, and the low 16 bits, 0x0000, are the entry index.
	 */
	public static final int activity_dm_main = 2130903040;
	public static final int activity_yaoyiyao = 2130903041;
	public static final int advice = 2130903042;
	public static final int advice_new = 2130903043;
	public static final int advice_reply = 2130903044;
	/**
	 * advice_reply_item is 2130903045 (0x7f030005) and advice_reply_item_new is 2130903046
	 * (0x7f030006). The _new suffix only makes a separate name; the two ids are unrelated at run
	 * time apart from sitting next to each other.
	 */
	public static final int advice_reply_item = 2130903045;
	public static final int advice_reply_item_new = 2130903046;
	public static final int agreement = 2130903047;
	public static final int alert_dialog = 2130903048;
	public static final int animation_view = 2130903049;
	public static final int appointment_detail = 2130903050;
	public static final int appointment_list = 2130903051;
	public static final int appointment_list_item = 2130903052;
	public static final int appointment_listview = 2130903053;
	public static final int appointment_main = 2130903054;
	public static final int banner_gallery = 2130903055;
	public static final int base_category_gridview_item = 2130903056;
	public static final int base_category_view = 2130903057;
	public static final int base_recmd_view = 2130903058;
	public static final int bottom_menu_bar = 2130903059;
	/**
	 * The three bpush_ entries hold consecutive ids, 2130903060 to 2130903062, only because their
	 * names sort together. A shared name prefix gives no grouping that code can query.
	 */
	public static final int bpush_download_progress = 2130903060;
	public static final int bpush_media_list = 2130903061;
	public static final int bpush_media_list_item = 2130903062;
	public static final int btm_dialog = 2130903063;
	public static final int bus_search = 2130903064;
	public static final int business = 2130903065;
	public static final int busmain = 2130903066;
	public static final int busnumberparam = 2130903067;
	public static final int busproposal_paixu = 2130903068;
	public static final int busproposal_paixu_popup = 2130903069;
	public static final int bustab = 2130903070;
	public static final int caiman_daygraphic_dialog = 2130903071;
	public static final int caiman_graphic_dialog = 2130903072;
	public static final int caiman_mms_dialog = 2130903073;
	public static final int category_directory_grid_item = 2130903074;
	public static final int category_directory_page_item = 2130903075;
	public static final int category_popup_layout = 2130903076;
	public static final int category_popup_line = 2130903077;
	public static final int cm_dialog_loading_wait = 2130903078;
	public static final int comic_bottom_menu = 2130903079;
	public static final int comic_brightnessbar = 2130903080;
	public static final int comic_category_directory = 2130903081;
	public static final int comic_loading = 2130903082;
	public static final int comic_loading_fail = 2130903083;
	public static final int comic_page_message = 2130903084;
	public static final int comic_player_view = 2130903085;
	public static final int comic_pop_preview = 2130903086;
	public static final int comic_previewbar = 2130903087;
	public static final int comic_top_menu = 2130903088;
	public static final int comment_item = 2130903089;
	public static final int comment_screen = 2130903090;
	public static final int custom_bus_info = 2130903091;
	public static final int custom_title_with_back_and_btn = 2130903092;
	public static final int dataflow_dialog = 2130903093;
	public static final int dataflow_dialog_item = 2130903094;
	public static final int dataflow_show_item = 2130903095;
	public static final int dataflow_show_layout = 2130903096;
	public static final int detail_directory_popup_layout = 2130903097;
	/**
	 * dialog is entry index 58 (0x3a), so its value is 2130903040 + 58 = 2130903098, or
	 * 0x7f03003a.
	 */
	public static final int dialog = 2130903098;
	public static final int dialog_buttonbar = 2130903099;
	public static final int dialog_comic_setting = 2130903100;
	public static final int dialog_deling = 2130903101;
	public static final int dialog_ertime_layout = 2130903102;
	public static final int dialog_list_item = 2130903103;
	public static final int dialog_loading = 2130903104;
	public static final int dialog_loading_send = 2130903105;
	public static final int dialog_plugin_comment = 2130903106;
	public static final int dialog_plugin_confirm_to_exit = 2130903107;
	public static final int dialog_plugin_offline_2_online = 2130903108;
	public static final int dialog_plugin_offline_exit = 2130903109;
	public static final int dialog_quick_register = 2130903110;
	public static final int dialog_tips = 2130903111;
	public static final int dialog_title = 2130903112;
	public static final int distantalert_setting = 2130903113;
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
	/**
	 * dm_main here is 2130903124 (0x7f030054, index 84), a layout id. R$menu.dm_main has the same
	 * name but the value 0x7f0f0000, so the two constants are not interchangeable even though they
	 * share a name.
	 */
	public static final int dm_main = 2130903124;
	public static final int dm_register = 2130903125;
	public static final int dm_register_email = 2130903126;
	public static final int dm_tab_main = 2130903127;
	public static final int dm_tab_text = 2130903128;
	public static final int download_progress = 2130903129;
	public static final int ecard = 2130903130;
	public static final int ecard_activity_notes = 2130903131;
	public static final int ecard_activity_webview = 2130903132;
	public static final int ecard_item_notes = 2130903133;
	public static final int ecard_record_item = 2130903134;
	/**
	 * Index 95 gives 2130903040 + 95 = 2130903135, which is 0x7f03005f.
	 */
	public static final int emoji_item = 2130903135;
	public static final int emoji_panel = 2130903136;
	public static final int face_grid_item = 2130903137;
	public static final int fav_list = 2130903138;
	public static final int findpwd = 2130903139;
	public static final int first = 2130903140;
	public static final int free_wifi = 2130903141;
	public static final int gallerypage = 2130903142;
	public static final int gaode_item = 2130903143;
	public static final int gaode_listview = 2130903144;
	public static final int group_popupwindow_list_item = 2130903145;
	public static final int guanggao = 2130903146;
	public static final int haowan = 2130903147;
	public static final int hc_inmap_listview_item = 2130903148;
	public static final int hcdetail_list = 2130903149;
	public static final int hcdetail_list2 = 2130903150;
	public static final int hcdetail_pro = 2130903151;
	public static final int hcdetail_pro_list = 2130903152;
	public static final int hcgroup_detail_list_item = 2130903153;
	public static final int hcgroup_detail_pro = 2130903154;
	public static final int hcgroup_detail_pro_list = 2130903155;
	public static final int hcgroup_list = 2130903156;
	public static final int hcgroup_list_item = 2130903157;
	public static final int hcgroup_proposal_result = 2130903158;
	public static final int hcparam = 2130903159;
	public static final int hcresult = 2130903160;
	public static final int hcresult_list = 2130903161;
	public static final int hdm_dialog = 2130903162;
	public static final int help = 2130903163;
	public static final int history_list = 2130903164;
	public static final int historylist_item = 2130903165;
	/**
	 * The trailing 1 is part of the name. historylist_item1 is 2130903166, one above
	 * historylist_item at 2130903165, and no arithmetic ties the digit to either value.
	 */
	public static final int historylist_item1 = 2130903166;
	public static final int hotpicture_activity_addlistview = 2130903167;
	public static final int hotpicture_activity_fragment_main = 2130903168;
	public static final int hotpicture_activity_listview = 2130903169;
	public static final int hotpicture_imagetwo_listview_item = 2130903170;
	public static final int hotpicture_imagetwo_listview_item_last = 2130903171;
	public static final int hotpicture_main_activity = 2130903172;
	public static final int hotpicture_notitle_listview_item = 2130903173;
	public static final int hotpois_list = 2130903174;
	public static final int hotpois_listitem = 2130903175;
	public static final int huancheng_fav = 2130903176;
	public static final int icon_text_icon_item = 2130903177;
	public static final int icon_text_item = 2130903178;
	public static final int image_verification_view = 2130903179;
	public static final int imageswitcherpage = 2130903180;
	public static final int item_tab_text = 2130903181;
	public static final int jx_activity_campaign = 2130903182;
	public static final int jx_activity_failnotes = 2130903183;
	public static final int jx_charge_confirm = 2130903184;
	public static final int jx_ecard_mainlayout = 2130903185;
	public static final int jx_ecardhost = 2130903186;
	public static final int jx_item_failnote = 2130903187;
	public static final int last_view = 2130903188;
	public static final int layout_send_status_activity = 2130903189;
	public static final int list_items_verticalline = 2130903190;
	/**
	 * listview names a layout file, not a view inside one. This value, 2130903191 (index 151,
	 * 0x97), goes to layout lookups, not to view-by-id lookups.
	 */
	public static final int listview = 2130903191;
	public static final int listview_divider = 2130903192;
	public static final int listview_for_gridview_cell = 2130903193;
	public static final int listview_for_gridview_item = 2130903194;
	public static final int listview_for_gridview_item_new = 2130903195;
	public static final int listview_item_nodata_footer = 2130903196;
	public static final int listview_item_refresh_footer = 2130903197;
	public static final int load_failed_small = 2130903198;
	public static final int loading_footer = 2130903199;
	public static final int loading_main = 2130903200;
	public static final int loading_small = 2130903201;
	public static final int lockbus_filter = 2130903202;
	public static final int lockbus_layout = 2130903203;
	public static final int lockbus_list = 2130903204;
	public static final int lockbus_listitem = 2130903205;
	public static final int lockbus_listview = 2130903206;
	public static final int login = 2130903207;
	public static final int login_need_layout = 2130903208;
	public static final int lukuangcolor_tip = 2130903209;
	/**
	 * main sits at index 170, so its value is 2130903040 + 170 = 2130903210, or 0x7f0300aa.
	 */
	public static final int main = 2130903210;
	public static final int main_scrolltab = 2130903211;
	public static final int main_tab_simple = 2130903212;
	public static final int main_tabhost = 2130903213;
	public static final int mainframe = 2130903214;
	public static final int mainpage_btns = 2130903215;
	public static final int mainpage_btns1 = 2130903216;
	public static final int mainsearch = 2130903217;
	public static final int map_zoom = 2130903218;
	public static final int maptab = 2130903219;
	public static final int menulist_item = 2130903220;
	public static final int metab = 2130903221;
	public static final int mms_editor_phone = 2130903222;
	public static final int modify_binding_mobile_view = 2130903223;
	public static final int modify_password_view = 2130903224;
	public static final int more = 2130903225;
	public static final int moretab = 2130903226;
	public static final int myallcollection = 2130903227;
	public static final int mylistpopup = 2130903228;
	public static final int mylistview_head = 2130903229;
	public static final int myposdetail = 2130903230;
	/**
	 * The digits in this name have no bearing on its value. 2130903231 comes only from its index,
	 * 191 (0xbf), added to the base 2130903040.
	 */
	public static final int myposdetail_12580 = 2130903231;
	public static final int nearby = 2130903232;
	public static final int nearby_item = 2130903233;
	public static final int nearbylist = 2130903234;
	public static final int newcaiman_tabtopmeun = 2130903235;
	public static final int news_list = 2130903236;
	public static final int news_listview = 2130903237;
	public static final int newsdetails = 2130903238;
	public static final int night_item = 2130903239;
	/**
	 * Index 200 (0xc8) gives 2130903240, or 0x7f0300c8.
	 */
	public static final int no_data = 2130903240;
	public static final int notification_custom_builder = 2130903241;
	public static final int number_picker = 2130903242;
	public static final int offlinemap = 2130903243;
	public static final int offlinemap_manage_list = 2130903244;
	public static final int offlinemap_selectcity_item = 2130903245;
	public static final int one_textview = 2130903246;
	public static final int opengps_tip_dialog = 2130903247;
	public static final int opus_detail_directory_grid_item = 2130903248;
	public static final int opus_detail_new = 2130903249;
	public static final int order_dialog_buttonbar = 2130903250;
	public static final int order_dialog_list_item = 2130903251;
	public static final int order_view = 2130903252;
	public static final int overlay_popup = 2130903253;
	public static final int overlay_popup1 = 2130903254;
	public static final int page_moveable_edittext_new = 2130903255;
	public static final int personalinfo = 2130903256;
	public static final int player_page_popupwindow = 2130903257;
	public static final int plugin_exit_recom_item = 2130903258;
	public static final int poiresult_listfoot = 2130903259;
	public static final int poisearch = 2130903260;
	public static final int poitype_select = 2130903261;
	public static final int poll_listview = 2130903262;
	public static final int poll_textselector = 2130903263;
	public static final int popup = 2130903264;
	public static final int progress_wait = 2130903265;
	/**
	 * Index 226 (0xe2) gives 2130903266. The type byte stays 0x03 for every entry, so only the low
	 * 16 bits differ between layouts.
	 */
	public static final int proposalresult = 2130903266;
	public static final int quick_login = 2130903267;
	public static final int radiobutton_zp = 2130903268;
	public static final int recommend_gallery = 2130903269;
	public static final int register = 2130903270;
	public static final int register_email = 2130903271;
	public static final int register_phone = 2130903272;
	public static final int register_user = 2130903273;
	public static final int reload_layout = 2130903274;
	public static final int reset_pwd = 2130903275;
	public static final int reset_pwd_email = 2130903276;
	public static final int right_tools = 2130903277;
	public static final int routebus_details = 2130903278;
	public static final int routeparam = 2130903279;
	public static final int routeresult = 2130903280;
	public static final int routeresult_list = 2130903281;
	public static final int rt_station_item = 2130903282;
	public static final int rtime_detail = 2130903283;
	public static final int rtime_zp = 2130903284;
	/**
	 * The sdk_ entries here through sdk_loading form a run of 30 consecutive ids, 2130903285 to
	 * 2130903314. They are ordinary layout ids in the same type and package as the rest.
	 */
	public static final int sdk_activity_popwindows_row_layout = 2130903285;
	public static final int sdk_activity_radiogroup_item = 2130903286;
	public static final int sdk_cm_activity = 2130903287;
	public static final int sdk_cm_fl_activity_gridview_item = 2130903288;
	public static final int sdk_cm_fl_type_no_content = 2130903289;
	public static final int sdk_cm_foot_loading = 2130903290;
	public static final int sdk_cm_fullscreen_loading = 2130903291;
	public static final int sdk_cm_mms_editor2 = 2130903292;
	public static final int sdk_cm_mms_editor2_area_pop = 2130903293;
	public static final int sdk_cm_mms_editor2_bottom = 2130903294;
	public static final int sdk_cm_mms_editor2_send_area = 2130903295;
	public static final int sdk_cm_mms_editor2_top = 2130903296;
	public static final int sdk_cm_mms_editor2_typeface = 2130903297;
	public static final int sdk_cm_mms_editor2_typefaceitem = 2130903298;
	/**
	 * typefaceitem2 is 2130903299, one above typefaceitem at 2130903298. The digit 2 is part of
	 * the name and does not encode the value.
	 */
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
	public static final int sec_listitem = 2130903315;
	public static final int sec_listview = 2130903316;
	public static final int sel_gpsmode = 2130903317;
	public static final int select_city = 2130903318;
	public static final int select_point = 2130903319;
	public static final int select_way = 2130903320;
	public static final int select_way_listitem = 2130903321;
	public static final int selectcity_item = 2130903322;
	public static final int setting_layout = 2130903323;
	public static final int settinglist_item = 2130903324;
	public static final int share_dialog = 2130903325;
	/**
	 * simple_dropdown_item_line and simple_spinner_item carry the app package byte 0x7f, so they
	 * differ from the platform's android.R.layout ids of similar names, which use package byte
	 * 0x01. Referencing the wrong R class loads a different layout.
	 */
	public static final int simple_dropdown_item_line = 2130903326;
	public static final int simple_spinner_item = 2130903327;
	public static final int slidecutlistview = 2130903328;
	public static final int sms_recommend = 2130903329;
	public static final int some = 2130903330;
	public static final int start_end_datepicker = 2130903331;
	public static final int start_end_timepicker = 2130903332;
	public static final int station_info = 2130903333;
	public static final int station_listview = 2130903334;
	public static final int station_pop = 2130903335;
	public static final int stationname_bubble = 2130903336;
	public static final int stationparam = 2130903337;
	public static final int stationresult_layout = 2130903338;
	public static final int stationselect = 2130903339;
	public static final int stationsresult_list = 2130903340;
	public static final int store_activity_fragment_main = 2130903341;
	public static final int stub_detail_catalog = 2130903342;
	public static final int stub_detail_info = 2130903343;
	public static final int tab_text_view = 2130903344;
	public static final int text_layout_popupwindow = 2130903345;
	public static final int text_text_text_item = 2130903346;
	public static final int textselector = 2130903347;
	public static final int textselector_divider = 2130903348;
	/**
	 * textview is index 309, which passes one byte (0x135). It still fits because the entry index
	 * takes the low 16 bits, so 2130903349 is 0x7f030135.
	 */
	public static final int textview = 2130903349;
	public static final int timepicker = 2130903350;
	public static final int title_action_item = 2130903351;
	public static final int title_custom = 2130903352;
	public static final int title_detail = 2130903353;
	public static final int title_item = 2130903354;
	public static final int title_with_back_and_btn = 2130903355;
	public static final int title_with_back_and_imgbtn = 2130903356;
	public static final int title_with_imgbtns = 2130903357;
	public static final int title_with_menu = 2130903358;
	public static final int toast_icontext = 2130903359;
	public static final int top_notify_bar = 2130903360;
	public static final int type_activity_fragment_main = 2130903361;
	public static final int v_groud = 2130903362;
	public static final int view_with_wait_and_reload = 2130903363;
	public static final int want_to_listitem = 2130903364;
	public static final int want_to_listview = 2130903365;
	public static final int watch_record_child_item = 2130903366;
	public static final int watch_record_group_item = 2130903367;
	public static final int watch_record_layout = 2130903368;
	public static final int watch_record_local_layout = 2130903369;
	/**
	 * Index 330 (0x14a) gives 2130903370, or 0x7f03014a.
	 */
	public static final int webview = 2130903370;
	public static final int webview_bottom = 2130903371;
	public static final int zhanpai_fav = 2130903372;
	public static final int zhanpai_fav_item = 2130903373;
	public static final int zhanzhanparam = 2130903374;
	/**
	 * zp_tabhost is index 335 (0x14f), giving 2130903375, one below zptab at 2130903376.
	 */
	public static final int zp_tabhost = 2130903375;
	public static final int zptab = 2130903376;
	public static final int zuochedianziquan_activity = 2130903377;
	public static final int zuochedianziquan_item = 2130903378;
	public static final int zuochejiangli_activity = 2130903379;
	public static final int zuochejiangli_item = 2130903380;
	public static final int zuochelingqunotes_activity = 2130903381;
	public static final int zuochelingqunotes_item = 2130903382;
	public static final int zuochezhanpai_activity = 2130903383;
	/**
	 * The last and largest id, 2130903384, is 0x7f030158 (index 344). It stays below
	 * Integer.MAX_VALUE, 2147483647, because the top byte 0x7f keeps the sign bit clear, so every
	 * layout id here is a positive int.
	 */
	public static final int zuochezhanpai_item = 2130903384;
}
