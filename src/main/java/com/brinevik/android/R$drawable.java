/*
 * Maps each drawable resource name of the app to the integer ID the Android resource build gives
 * it, so Java code can pass a name such as avatar_56 to framework calls that take a resource ID,
 * and the framework finds the image in the packaged resource table at run time. Every member is a
 * public static final int set from a literal, so the class keeps no state, runs no code and needs
 * no call order. Each value lies between 0x7F020000 and 0x7F02FFFF: top byte 0x7F for the app's
 * own package, next byte 0x02 for the type, low 16 bits for the entry index.
 */
package com.brinevik.android;

/**
 * The class is top level and its name contains a dollar sign, so Java source refers to it as
 * R$drawable rather than through an enclosing R. Because each field is a constant expression,
 * javac copies the number into every class that reads it instead of loading this class, and a
 * changed value only reaches those readers when they are compiled again.
 */
public final class R$drawable
{
  /**
   * Worked split of the layout: 2130837521 minus 0x7F020000 (2130837504) leaves 17, so avatar_56
   * is 0x7F020011, with package 0x7F, type 0x02 and entry 0x0011. The same subtraction gives the
   * entry index of any field below.
   */
  public static final int avatar_56 = 2130837521;
  /**
   * Values rise strictly from each field to the next, following the string order of the names, so
   * no two fields share a number and any of them can be a case label in a switch without a
   * duplicate. Here bar_btm is 2130837527, entry 23, six above avatar_56.
   */
  public static final int bar_btm = 2130837527;
  public static final int bar_list = 2130837528;
  public static final int bar_tab = 2130837529;
  public static final int bar_tab_drop = 2130837530;
  public static final int bar_tab_foc = 2130837531;
  public static final int bar_top = 2130837532;
  public static final int bar_top_pre = 2130837533;
  public static final int basic_btn_selector = 2130837534;
  public static final int bg_face_text = 2130837540;
  /**
   * box_input and box_input_foc sit next to each other at 2130837557 and 2130837558, while
   * input_box and input_box_focus are separate fields much further down at 2130838250 and
   * 2130838251, because the order of the words in a name decides where it sorts.
   */
  public static final int box_input = 2130837557;
  public static final int box_input_foc = 2130837558;
  public static final int btn_basic_foc = 2130837580;
  public static final int btn_basic_nor = 2130837581;
  public static final int btn_basic_pre = 2130837582;
  public static final int btn_blue = 2130837583;
  public static final int btn_blue_foc = 2130837584;
  public static final int btn_blue_selector = 2130837585;
  public static final int btn_charpter_def = 2130837590;
  public static final int btn_charpter_enable = 2130837591;
  public static final int btn_charpter_normal_selector = 2130837592;
  public static final int btn_charpter_pre = 2130837593;
  public static final int btn_charpter_readed = 2130837594;
  public static final int btn_charpter_readed_selector = 2130837595;
  public static final int btn_charpter_reading = 2130837596;
  public static final int btn_charpter_reading_selector = 2130837597;
  public static final int btn_check_box_def = 2130837598;
  public static final int btn_check_box_foc = 2130837599;
  public static final int btn_check_box_min = 2130837600;
  public static final int btn_check_box_min_foc = 2130837601;
  public static final int btn_enable = 2130837619;
  public static final int btn_green = 2130837623;
  public static final int btn_green_pre = 2130837624;
  public static final int btn_green_selector = 2130837625;
  public static final int btn_line_enable = 2130837643;
  public static final int btn_line_gray = 2130837644;
  public static final int btn_line_gray_pre = 2130837645;
  public static final int btn_line_gray_selector = 2130837646;
  public static final int btn_line_grey_text_selector = 2130837647;
  public static final int btn_line_orange = 2130837648;
  public static final int btn_line_orange_pre = 2130837649;
  public static final int btn_line_orange_selector = 2130837650;
  public static final int btn_line_orange_text_selector = 2130837651;
  public static final int btn_line_red = 2130837652;
  public static final int btn_line_red_pre = 2130837653;
  public static final int btn_line_red_selector = 2130837654;
  public static final int btn_line_red_text_selector = 2130837655;
  public static final int btn_line_white = 2130837656;
  public static final int btn_line_white_new = 2130837657;
  public static final int btn_line_white_new_pre = 2130837658;
  public static final int btn_line_white_new_selector = 2130837659;
  public static final int btn_line_white_pre = 2130837660;
  public static final int btn_line_white_selector = 2130837661;
  public static final int btn_line_white_text_selector = 2130837662;
  public static final int btn_login = 2130837665;
  public static final int btn_login_pre = 2130837666;
  public static final int btn_login_selector = 2130837667;
  public static final int btn_orange_nor = 2130837684;
  public static final int btn_orange_pre = 2130837685;
  public static final int btn_radio_def = 2130837692;
  public static final int btn_radio_foc = 2130837693;
  public static final int btn_transparent_corner = 2130837712;
  public static final int category_directory_grid_item_selector = 2130837757;
  public static final int checkbox_selector = 2130837762;
  public static final int checkbox_small_selector = 2130837763;
  /**
   * From comic_back to comic_vertical_screen_sel the 65 fields hold the 65 consecutive values
   * 2130837767 to 2130837831, so comic_back is entry 263 (0x0107) and each field after it in this
   * block is exactly one higher than the one above.
   */
  public static final int comic_back = 2130837767;
  public static final int comic_back_sel = 2130837768;
  /**
   * The battery levels follow string order, not numeric order: comic_battery_10 is 2130837769,
   * comic_battery_100 is 2130837770 and comic_battery_20 is 2130837771. Code that turns a charge
   * level into one of these must name the field for each level, since 2130837769 + 1 lands on the
   * 100 image rather than the 20 image.
   */
  public static final int comic_battery_10 = 2130837769;
  public static final int comic_battery_100 = 2130837770;
  public static final int comic_battery_20 = 2130837771;
  public static final int comic_battery_30 = 2130837772;
  public static final int comic_battery_40 = 2130837773;
  public static final int comic_battery_50 = 2130837774;
  public static final int comic_battery_60 = 2130837775;
  public static final int comic_battery_70 = 2130837776;
  public static final int comic_battery_80 = 2130837777;
  public static final int comic_battery_90 = 2130837778;
  public static final int comic_bg_category = 2130837779;
  public static final int comic_bg_category_page = 2130837780;
  public static final int comic_bg_category_sel = 2130837781;
  public static final int comic_bg_category_selector = 2130837782;
  public static final int comic_bg_message_page = 2130837783;
  public static final int comic_bookmark = 2130837784;
  public static final int comic_bookmark_sel = 2130837785;
  public static final int comic_brightness = 2130837786;
  public static final int comic_brightness_dividing_line = 2130837787;
  public static final int comic_brightness_sel = 2130837788;
  public static final int comic_btn_back_selector = 2130837789;
  public static final int comic_btn_bookmark_selector = 2130837790;
  public static final int comic_btn_brightness_selector = 2130837791;
  public static final int comic_btn_category_episode_selector = 2130837792;
  public static final int comic_btn_category_selector = 2130837793;
  public static final int comic_btn_collect_selector = 2130837794;
  public static final int comic_btn_horizontal_screen_selector = 2130837795;
  public static final int comic_btn_page_selector = 2130837796;
  public static final int comic_btn_picture_selector = 2130837797;
  public static final int comic_btn_roll_selector = 2130837798;
  public static final int comic_btn_setting_selector = 2130837799;
  public static final int comic_btn_share_selector = 2130837800;
  public static final int comic_btn_vertical_screen_selector = 2130837801;
  public static final int comic_category = 2130837802;
  public static final int comic_category_page = 2130837803;
  public static final int comic_category_page_sel = 2130837804;
  public static final int comic_category_sel = 2130837805;
  public static final int comic_check_box_checked = 2130837806;
  public static final int comic_check_box_unchecked = 2130837807;
  public static final int comic_collect = 2130837808;
  public static final int comic_collect_sel = 2130837809;
  public static final int comic_collected = 2130837810;
  public static final int comic_horizontal_screen = 2130837811;
  public static final int comic_horizontal_screen_sel = 2130837812;
  public static final int comic_picture = 2130837813;
  public static final int comic_picture_sel = 2130837814;
  public static final int comic_preview_bg = 2130837815;
  public static final int comic_progressbar_style = 2130837816;
  public static final int comic_progressbar_style_unenable = 2130837817;
  public static final int comic_roll = 2130837818;
  public static final int comic_roll_sel = 2130837819;
  public static final int comic_seekbar_button = 2130837820;
  public static final int comic_seekbar_button_unenable = 2130837821;
  public static final int comic_setting = 2130837822;
  public static final int comic_setting_brightness_bg = 2130837823;
  public static final int comic_setting_checked = 2130837824;
  public static final int comic_setting_sel = 2130837825;
  public static final int comic_setting_unchecked = 2130837826;
  public static final int comic_share = 2130837827;
  public static final int comic_share_sel = 2130837828;
  public static final int comic_thumb_seekbar_selector = 2130837829;
  public static final int comic_vertical_screen = 2130837830;
  public static final int comic_vertical_screen_sel = 2130837831;
  public static final int detail_mask_manhua = 2130837879;
  public static final int dialog_button_bg = 2130837894;
  public static final int dialog_button_positive_bg = 2130837897;
  public static final int dialog_plugin_button_cancel_bg = 2130837923;
  public static final int dialog_plugin_button_positive_bg = 2130837924;
  public static final int dialog_title_bg = 2130837925;
  public static final int drop_bg = 2130837991;
  public static final int empty_baoyue = 2130837994;
  public static final int expandablel_listview_item_seletor = 2130837997;
  public static final int face_def_fg = 2130837999;
  public static final int face_def_fg_pre = 2130838000;
  public static final int favorite_simple = 2130838001;
  public static final int gridview_item_seletor = 2130838013;
  public static final int guess_your_like_icon = 2130838016;
  /**
   * Digits in names do not sort numerically either: ic_32_key, ic_32_mail and ic_32_phone come
   * before ic_36_manhua_line and ic_4g_share_pyq only because the character 3 sorts before the
   * character 4.
   */
  public static final int ic_32_key = 2130838028;
  public static final int ic_32_mail = 2130838029;
  public static final int ic_32_phone = 2130838030;
  public static final int ic_36_manhua_line = 2130838031;
  public static final int ic_4g_share_pyq = 2130838032;
  public static final int ic_4g_share_sina = 2130838033;
  public static final int ic_arrow_back = 2130838037;
  public static final int ic_arrow_back_foc = 2130838038;
  public static final int ic_arrow_back_foc2 = 2130838039;
  public static final int ic_arrow_back_selector = 2130838040;
  public static final int ic_arrow_back_white = 2130838041;
  public static final int ic_arrow_back_white_selector = 2130838042;
  public static final int ic_arrow_close = 2130838043;
  public static final int ic_arrow_hide = 2130838044;
  public static final int ic_arrow_hide_foc = 2130838045;
  public static final int ic_arrow_hide_selector = 2130838046;
  public static final int ic_arrow_open = 2130838047;
  public static final int ic_arrow_show = 2130838048;
  public static final int ic_arrow_show_foc = 2130838049;
  public static final int ic_arrow_show_selector = 2130838050;
  public static final int ic_arrow_toggle_selector = 2130838051;
  public static final int ic_award = 2130838052;
  public static final int ic_btn_close = 2130838053;
  public static final int ic_btn_close_pre = 2130838054;
  public static final int ic_btn_close_selector = 2130838055;
  /**
   * ic_btn_fav_checked and ic_btn_fav_checked_pre sort before ic_btn_fav_pre because c precedes p,
   * so the four favourite fields run 2130838057, 2130838058, 2130838059, 2130838060 in that order.
   */
  public static final int ic_btn_fav = 2130838057;
  public static final int ic_btn_fav_checked = 2130838058;
  public static final int ic_btn_fav_checked_pre = 2130838059;
  public static final int ic_btn_fav_pre = 2130838060;
  public static final int ic_btn_share = 2130838064;
  public static final int ic_btn_share_pre = 2130838065;
  public static final int ic_btn_share_selector = 2130838066;
  public static final int ic_color_mh = 2130838068;
  public static final int ic_comic_category_item = 2130838069;
  public static final int ic_comic_category_item_sel = 2130838070;
  public static final int ic_egg = 2130838071;
  public static final int ic_egg_light = 2130838072;
  public static final int ic_face = 2130838073;
  public static final int ic_face_foc = 2130838074;
  public static final int ic_face_selector = 2130838075;
  public static final int ic_filter = 2130838076;
  public static final int ic_filter_foc = 2130838077;
  public static final int ic_filter_selector = 2130838078;
  public static final int ic_flower = 2130838079;
  public static final int ic_flower_light = 2130838080;
  public static final int ic_huafei = 2130838081;
  public static final int ic_huafei_foc = 2130838082;
  public static final int ic_keyboard = 2130838083;
  public static final int ic_keyboard_foc = 2130838084;
  public static final int ic_keyboard_selector = 2130838085;
  /**
   * ic_launcher is 2130838086, that is 0x7F020246 and entry 582; like every value here it holds
   * for one build, and a resource build that adds, removes or renames a drawable can renumber the
   * entries after it, so code and stored data should hold the field rather than the number.
   */
  public static final int ic_launcher = 2130838086;
  public static final int ic_loading_archer = 2130838087;
  public static final int ic_loading_archer_fail = 2130838088;
  public static final int ic_manbi = 2130838089;
  public static final int ic_manbi_foc = 2130838090;
  public static final int ic_other_verify = 2130838094;
  public static final int ic_pay_select = 2130838095;
  public static final int ic_pay_select_pre = 2130838096;
  public static final int ic_remind = 2130838101;
  public static final int ic_share_other = 2130838103;
  public static final int ic_share_selector = 2130838104;
  public static final int ic_share_wechat = 2130838105;
  public static final int ic_sort_down = 2130838106;
  public static final int ic_sort_up = 2130838107;
  public static final int ic_time_early = 2130838111;
  public static final int ic_time_over = 2130838112;
  public static final int ic_time_sevenday = 2130838113;
  public static final int ic_time_today = 2130838114;
  public static final int ic_tip_heyule = 2130838115;
  public static final int ic_top_back = 2130838116;
  public static final int ic_top_del = 2130838117;
  public static final int ic_top_download = 2130838118;
  public static final int ic_top_download_enable = 2130838119;
  public static final int ic_top_download_foc = 2130838120;
  public static final int ic_top_history = 2130838121;
  public static final int ic_top_history_foc = 2130838122;
  public static final int ic_top_history_selector = 2130838123;
  public static final int ic_top_more = 2130838124;
  public static final int ic_top_navi = 2130838125;
  public static final int ic_top_paihang = 2130838126;
  public static final int ic_top_paihang_foc = 2130838127;
  public static final int ic_top_paihang_selector = 2130838128;
  public static final int ic_top_search = 2130838129;
  public static final int ic_top_search_foc = 2130838130;
  public static final int ic_top_search_selector = 2130838131;
  public static final int ic_verify = 2130838132;
  public static final int ic_what = 2130838133;
  public static final int img_bg_720404 = 2130838245;
  public static final int img_login = 2130838247;
  public static final int input_bg = 2130838249;
  public static final int input_box = 2130838250;
  public static final int input_box_focus = 2130838251;
  public static final int input_default = 2130838252;
  public static final int jifen = 2130838258;
  public static final int line_tab = 2130838273;
  public static final int line_top = 2130838275;
  public static final int list_box = 2130838285;
  public static final int list_box_selector_for_comment = 2130838286;
  public static final int listview_divider = 2130838294;
  public static final int listview_item_selector = 2130838295;
  public static final int listview_selector = 2130838296;
  /**
   * loading_1 through loading_7 hold seven consecutive values, 2130838297 to 2130838303, so frame
   * n equals loading_1 + n - 1 in this build; that run breaks as soon as a drawable whose name
   * sorts between them is added, while listing the fields in an array keeps the frame order
   * independent of the numbering.
   */
  public static final int loading_1 = 2130838297;
  public static final int loading_2 = 2130838298;
  public static final int loading_3 = 2130838299;
  public static final int loading_4 = 2130838300;
  public static final int loading_5 = 2130838301;
  public static final int loading_6 = 2130838302;
  public static final int loading_7 = 2130838303;
  public static final int loading_archer = 2130838304;
  public static final int loading_fail = 2130838305;
  /**
   * loading_m_1 to loading_m_7 form a second run of seven, 2130838307 to 2130838313, with
   * loading_m_fail right after at 2130838314; no field here holds 2130838306, so the two runs are
   * not adjacent.
   */
  public static final int loading_m_1 = 2130838307;
  public static final int loading_m_2 = 2130838308;
  public static final int loading_m_3 = 2130838309;
  public static final int loading_m_4 = 2130838310;
  public static final int loading_m_5 = 2130838311;
  public static final int loading_m_6 = 2130838312;
  public static final int loading_m_7 = 2130838313;
  public static final int loading_m_fail = 2130838314;
  public static final int login_bg = 2130838336;
  public static final int login_edit_selector = 2130838337;
  public static final int login_link_selector = 2130838338;
  public static final int login_title = 2130838339;
  public static final int mask_avatar = 2130838359;
  public static final int mask_tab = 2130838360;
  /**
   * The mood fields show string order again: mood1 is 2130838432, then mood10, mood10_big, mood11
   * and mood12 take 2130838433 to 2130838436, and mood2 only comes at 2130838437, so mood n is not
   * mood1 + n - 1 for any n from 2 to 12.
   */
  public static final int mood1 = 2130838432;
  public static final int mood10 = 2130838433;
  public static final int mood10_big = 2130838434;
  public static final int mood11 = 2130838435;
  public static final int mood12 = 2130838436;
  public static final int mood2 = 2130838437;
  public static final int mood3 = 2130838438;
  public static final int mood4 = 2130838439;
  public static final int mood5 = 2130838440;
  public static final int mood6 = 2130838441;
  public static final int mood7 = 2130838442;
  public static final int mood8 = 2130838443;
  public static final int mood9 = 2130838444;
  public static final int no_data_download = 2130838455;
  public static final int null_selector = 2130838457;
  public static final int numbers_red = 2130838460;
  public static final int order_dialog_button_bg = 2130838461;
  public static final int org_btn_selector = 2130838462;
  public static final int panel_btm = 2130838463;
  public static final int plugin_btn_comment = 2130838466;
  public static final int plugin_btn_comment_sel = 2130838467;
  public static final int plugin_btn_comment_selector = 2130838468;
  public static final int plugin_btn_left_arrow = 2130838469;
  public static final int plugin_btn_left_arrow_sel = 2130838470;
  public static final int plugin_btn_left_arrow_selector = 2130838471;
  public static final int plugin_btn_replay = 2130838472;
  public static final int plugin_btn_replay_sel = 2130838473;
  public static final int plugin_btn_replay_selector = 2130838474;
  public static final int plugin_btn_right_arrow = 2130838475;
  public static final int plugin_btn_right_arrow_sel = 2130838476;
  public static final int plugin_btn_right_arrow_selector = 2130838477;
  public static final int plugin_btn_share = 2130838478;
  public static final int plugin_btn_share_sel = 2130838479;
  public static final int plugin_btn_share_selector = 2130838480;
  public static final int plugin_btn_text_selector = 2130838481;
  public static final int plugin_comment_bg = 2130838482;
  public static final int progressbar_style = 2130838504;
  public static final int radio_checkbox_btn_seletor = 2130838506;
  public static final int remind_bg = 2130838516;
  public static final int shadow_indicator_text = 2130838546;
  public static final int share_icon = 2130838550;
  public static final int status_error = 2130838561;
  public static final int tab_indicator = 2130838575;
  /**
   * tag_downloaded, tag_free, tag_free_enable and tag_purchased are four consecutive values,
   * 2130838581 to 2130838584, so each can be told apart from the others by a plain int comparison,
   * for example in a switch on the ID a view was given.
   */
  public static final int tag_downloaded = 2130838581;
  public static final int tag_free = 2130838582;
  public static final int tag_free_enable = 2130838583;
  public static final int tag_purchased = 2130838584;
  public static final int timer_shaft_group_bg = 2130838589;
  public static final int timer_shaft_group_bg_foot = 2130838590;
  public static final int timer_shaft_group_bg_head = 2130838591;
  public static final int times_bg = 2130838592;
  public static final int title_background_gj = 2130838598;
  public static final int title_bar_back_selector = 2130838600;
  public static final int verification_reload = 2130838615;
  /**
   * wait_progress_animation and wait_progress_small_animation close the list with the two largest
   * values, 2130838624 and 2130838625; the latter is 0x7F020461, entry 1121, well inside the
   * 16-bit entry field, and every value here stays below 2^31, so none turns negative as a Java
   * int.
   */
  public static final int wait_progress_animation = 2130838624;
  public static final int wait_progress_small_animation = 2130838625;
}
