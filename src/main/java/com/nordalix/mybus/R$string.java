/*
 * Binds string-resource names to fixed int identifiers, one public static final int per name, each
 * set from an int literal so that it is a compile-time constant. Callers read the fields directly;
 * the class has no methods, no mutable state and no call order to keep. Because the initializers
 * are constants, javac copies each value into every class that references the field, so a changed
 * number reaches a caller only once that caller is recompiled. A field's name is its only link to
 * its value, so renaming or removing one breaks each reference to it at compile time.
 */
package com.nordalix.mybus;

/**
 * Final, so it cannot be subclassed, and with no explicit constructor the compiler supplies a
 * public no-argument one; an instance holds no state, so nothing is gained by creating one. Every
 * field is a constant variable, so any of them may be a case label in a switch on an int, and two
 * labels with equal values in the same switch would be rejected at compile time.
 */
public final class R$string {
    /**
     * Declared alphabetically but numbered consecutively in weekday order: Mon 2131427749, Tue
     * 2131427750, Wed 2131427751, Thu 2131427752, Fri 2131427753, Sat 2131427754, Sun 2131427755.
     * So Mon + 4 gives 2131427753, the value of Fri. That adjacency lives only in these seven
     * literals and nothing in the class keeps it, so any arithmetic over day values holds only
     * while they stay in step.
     */
    public static final int Fri = 2131427753;
    public static final int Mon = 2131427749;
    public static final int Sat = 2131427754;
    public static final int Sun = 2131427755;
    public static final int Thu = 2131427752;
    public static final int Tue = 2131427750;
    public static final int Wed = 2131427751;
    /**
     * Declaration order and numeric order differ throughout: acquiremoney is 2131428187, while the
     * next field, action4g_unsupport_email, is 2131427353, which is 834 lower. Sorting the fields
     * by value groups them differently from this listing, and a field's value says nothing about
     * where it is declared.
     */
    public static final int acquiremoney = 2131428187;
    /**
     * The names ending in _unsupport_email form one gap-free block, 2131427350
     * (active_unsupport_email) through 2131427358 (caiyin_unsupport_email), nine values; the ones
     * ending in _unsupport_virtual form the next block, 2131427359 (task_unsupport_virtual)
     * through 2131427366 (colorcomic_send_unsupport_virtual), eight values. Inside each block the
     * order follows neither the prefixes nor this listing, e.g. action4g_unsupport_email is
     * 2131427353 and action4g_unsupport_virtual is 2131427362.
     */
    public static final int action4g_unsupport_email = 2131427353;
    public static final int action4g_unsupport_virtual = 2131427362;
    /**
     * Sits at 2131428147, between search_range at 2131428146 and please_check_networks at
     * 2131428148, not next to the login fields, so it is not part of either login block.
     */
    public static final int action_need_login = 2131428147;
    public static final int active_unsupport_email = 2131427350;
    public static final int active_unsupport_email_without_binding = 2131427351;
    /**
     * The seven ad_share fields are consecutive, 2131428069 (ad_sharetoWX_title) through
     * 2131428075 (ad_sharetoWB_msg_win). Each _win field has its own value apart from its plain
     * counterpart: ad_sharetoWX_msg is 2131428070 and ad_sharetoWX_msg_win is 2131428074, so
     * pointing code at one leaves the other untouched.
     */
    public static final int ad_sharetoWB_msg = 2131428071;
    public static final int ad_sharetoWB_msg_win = 2131428075;
    public static final int ad_sharetoWXPYQ_title_win = 2131428072;
    public static final int ad_sharetoWX_msg = 2131428070;
    public static final int ad_sharetoWX_msg_win = 2131428074;
    public static final int ad_sharetoWX_title = 2131428069;
    public static final int ad_sharetoWX_title_win = 2131428073;
    /**
     * Success and failure pairs take adjacent values, success first: add_flower
     * 2131427566/2131427567, add_oppose 2131427568/2131427569, add_collect 2131427570/2131427571,
     * followed by add_collect_full_fail 2131427572 and add_collect_has_exist 2131427573.
     * cancel_collect 2131427574/2131427575 and caiyin_setting 2131427576/2131427577 continue the
     * same run.
     */
    public static final int add_collect_fail = 2131427571;
    public static final int add_collect_full_fail = 2131427572;
    public static final int add_collect_has_exist = 2131427573;
    public static final int add_collect_suc = 2131427570;
    public static final int add_flower_fail = 2131427567;
    public static final int add_flower_suc = 2131427566;
    public static final int add_oppose_fail = 2131427569;
    public static final int add_oppose_suc = 2131427568;
    public static final int add_tips = 2131427708;
    /**
     * addr_empty 2131427820, addr_add 2131427821 and addr_edit 2131427822 are consecutive, and
     * title_my_addr, declared much later, takes the next value, 2131427823. The values below them,
     * delete 2131427819 and save 2131427818, belong to fields declared elsewhere in the listing.
     */
    public static final int addr_add = 2131427821;
    public static final int addr_edit = 2131427822;
    public static final int addr_empty = 2131427820;
    /**
     * advice is 2131428092 and advicetype is 2131428091: the field declared second has the lower
     * value. Both fall inside the run that starts at main_title_name (2131428084).
     */
    public static final int advice = 2131428092;
    public static final int advicetype = 2131428091;
    /**
     * Numbered in an order unrelated to their names: auto 2131427700, bd 2131427701, uhd
     * 2131427702, hd 2131427703, sd 2131427704, ld 2131427705. Comparing two of these values gives
     * the numeric order shown, not an alphabetical one, so code that sorts or ranks by value gets
     * auto, bd, uhd, hd, sd, ld.
     */
    public static final int anime_quality_auto = 2131427700;
    public static final int anime_quality_bd = 2131427701;
    public static final int anime_quality_hd = 2131427703;
    public static final int anime_quality_ld = 2131427705;
    public static final int anime_quality_sd = 2131427704;
    public static final int anime_quality_uhd = 2131427702;
    /**
     * app_name is 2131427331, right after three fields valued 2131427328 to 2131427330 and right
     * before txt_load_no_data at 2131427332. dm_app_name (2131427910) and our_app_name
     * (2131428085) are separate fields with their own values, so switching a reference among the
     * three changes which entry is read.
     */
    public static final int app_name = 2131427331;
    /**
     * The nine appname_ fields run 2131427981 through 2131427989 in the order they are declared,
     * which is not alphabetical: appname_reply2_2 (2131427985) comes before appname_dialog_open
     * (2131427986). They sit between hello at 2131427980 and caiman_new_tuya_name at 2131427990.
     */
    public static final int appname_about_us = 2131427981;
    public static final int appname_combo_conform = 2131427982;
    public static final int appname_quit_view = 2131427983;
    public static final int appname_reply2_1 = 2131427984;
    public static final int appname_reply2_2 = 2131427985;
    public static final int appname_dialog_open = 2131427986;
    public static final int appname_dialog_close = 2131427987;
    public static final int appname_tz_open = 2131427988;
    public static final int appname_tz_close = 2131427989;
    /**
     * appointment is 2131428100, between searchbymap at 2131428099 and friendshare at 2131428101;
     * this whole stretch is filled by fields declared far apart from one another.
     */
    public static final int appointment = 2131428100;
    public static final int baoyue_unsupport_email = 2131427354;
    public static final int baoyue_unsupport_virtual = 2131427364;
    public static final int bcc_label = 2131428042;
    public static final int bottom_app_recmd_prompt = 2131427418;
    public static final int bottom_app_recmd_title = 2131427417;
    public static final int brand_package_bag = 2131427731;
    /**
     * btnGetNew_prompt is 2131427430; its mixed-case name is matched exactly by the compiler, so a
     * reference written as btngetnew_prompt does not resolve to it.
     */
    public static final int btnGetNew_prompt = 2131427430;
    public static final int btn_cal_sure = 2131427492;
    public static final int btn_order_now = 2131427375;
    public static final int btn_unorder = 2131427376;
    public static final int buqian_unsupport_email = 2131427352;
    public static final int buqian_unsupport_virtual = 2131427361;
    public static final int business_coop = 2131428102;
    /**
     * busroute 2131428095, busstation 2131428096 and busnumber 2131428097 are consecutive in that
     * order, the reverse of this listing. Their neighbours in value, dianzizhanpai at 2131428094
     * and mycolllection at 2131428098, are declared far away, and every value from main_title_name
     * at 2131428084 through exit at 2131428110 belongs to some field.
     */
    public static final int busnumber = 2131428097;
    public static final int busroute = 2131428095;
    public static final int busstation = 2131428096;
    /**
     * busstation_poi (2131428135) falls between etkczd at 2131428134 and poitype_12580_1 at
     * 2131428136, not beside busstation at 2131428096.
     */
    public static final int busstation_poi = 2131428135;
    /**
     * The tab names form their own run: bustab_name 2131428156, taxitab_name 2131428157,
     * zhoubian_taxi 2131428158, metab_name 2131428159, moretab_name 2131428160. Only bustab_name
     * and taxitab_name are adjacent in both value and listing.
     */
    public static final int bustab_name = 2131428156;
    public static final int buy_unsupport_virtual = 2131427360;
    public static final int caiman_new_tuya_name = 2131427990;
    public static final int caiyin_buy_prompt = 2131427561;
    public static final int caiyin_del_all_record_tips = 2131427546;
    public static final int caiyin_del_record_tips = 2131427545;
    public static final int caiyin_setting_fail = 2131427577;
    public static final int caiyin_setting_suc = 2131427576;
    public static final int caiyin_unsupport_email = 2131427358;
    public static final int caiyin_unsupport_virtual = 2131427365;
    public static final int calls_buy_unsupport_email = 2131427355;
    /**
     * cancel (2131427789) and finish (2131427790) are adjacent, while close is 2131427781.
     * dialog_cancel 2131427693, dialog_btn_cancel 2131427398, txt_btn_cancel 2131427425,
     * dm_txt_btn_cancel 2131427923 and cartoon_cancel_button 2131427885 are five more fields with
     * five different values, so each reference picks one specific entry.
     */
    public static final int cancel = 2131427789;
    public static final int cancel_collect_fail = 2131427575;
    public static final int cancel_collect_suc = 2131427574;
    public static final int cannot_forward_drm_obj = 2131428027;
    public static final int cannot_get_details = 2131428037;
    public static final int cardnosell = 2131428194;
    /**
     * Every value from 2131427854 to 2131427899 belongs to a cartoon_ field, starting with the
     * quality buttons, smooth 2131427854, standard 2131427855, high 2131427856, super 2131427857,
     * blue_light 2131427858, and ending with cartoon_offline_opus_message. Other cartoon_ fields
     * such as cartoon_menu_ and cartoon_package_bag lie outside that range.
     */
    public static final int cartoon_add_bookmark_button = 2131427859;
    public static final int cartoon_add_mark_failure_message = 2131427876;
    public static final int cartoon_blue_light_quality_button = 2131427858;
    public static final int cartoon_btn_add_bookmark = 2131427866;
    public static final int cartoon_btn_danmu_setting = 2131427867;
    public static final int cartoon_cancel_button = 2131427885;
    /**
     * cartoon_hot 2131427547, cartoon_new 2131427548, cartoon_ranking 2131427549 and
     * cartoon_category 2131427550 form a separate block of four, followed by load_fail at
     * 2131427551, so they are not part of the 2131427854 to 2131427899 cartoon range.
     */
    public static final int cartoon_category = 2131427550;
    public static final int cartoon_collect_button = 2131427891;
    public static final int cartoon_comment_button = 2131427893;
    public static final int cartoon_confirm_button = 2131427884;
    public static final int cartoon_confirm_to_exit_dialog_tip = 2131427895;
    public static final int cartoon_confirm_to_exit_dialog_title = 2131427896;
    public static final int cartoon_continue_play_message = 2131427883;
    public static final int cartoon_continue_play_title = 2131427882;
    /**
     * The danmu setting fields come in label-then-maximum pairs: text_size 2131427868 and
     * text_max_size 2131427869, text_density 2131427870 and text_max_density 2131427871,
     * text_speed 2131427872 and text_max_speed 2131427873. The small and big text size fields are
     * 2131427861 and 2131427862.
     */
    public static final int cartoon_danmu_big_text_size = 2131427862;
    public static final int cartoon_danmu_setting_button = 2131427860;
    public static final int cartoon_danmu_setting_text_density = 2131427870;
    public static final int cartoon_danmu_setting_text_max_density = 2131427871;
    public static final int cartoon_danmu_setting_text_max_size = 2131427869;
    public static final int cartoon_danmu_setting_text_max_speed = 2131427873;
    public static final int cartoon_danmu_setting_text_size = 2131427868;
    public static final int cartoon_danmu_setting_text_speed = 2131427872;
    public static final int cartoon_danmu_small_text_size = 2131427861;
    public static final int cartoon_danmu_text_empty_toast = 2131427864;
    public static final int cartoon_danmu_text_illegal_toast = 2131427865;
    public static final int cartoon_division_sign = 2131427880;
    public static final int cartoon_do_not_remind_message = 2131427890;
    public static final int cartoon_exit_button = 2131427886;
    public static final int cartoon_high_quality_button = 2131427856;
    public static final int cartoon_hot = 2131427547;
    public static final int cartoon_illegal_video_data_source_message = 2131427881;
    public static final int cartoon_input_danmu_hint = 2131427863;
    public static final int cartoon_loading_tip = 2131427888;
    public static final int cartoon_lock_screen_message = 2131427874;
    /**
     * The cartoon_menu_ fields run 2131427610 (online_watch) through 2131427619 (opus_del) with no
     * gaps, directly after the four theme_menu_ fields, use 2131427606, detail 2131427607,
     * uninstall 2131427608, install 2131427609, and directly before coloredcomic_menu_detail at
     * 2131427620.
     */
    public static final int cartoon_menu_cancel = 2131427615;
    public static final int cartoon_menu_del_all = 2131427614;
    public static final int cartoon_menu_detele_record = 2131427612;
    public static final int cartoon_menu_online_watch = 2131427610;
    public static final int cartoon_menu_opus_del = 2131427619;
    public static final int cartoon_menu_opus_detail = 2131427613;
    public static final int cartoon_menu_opus_manager = 2131427616;
    public static final int cartoon_menu_opus_pause = 2131427618;
    public static final int cartoon_menu_opus_start = 2131427617;
    public static final int cartoon_menu_start_watch = 2131427611;
    /**
     * cartoon_network_error 2131427897, cartoon_network_time_out 2131427898 and
     * cartoon_offline_opus_message 2131427899 lead straight into the network_type_ run, which
     * starts at 2131427900.
     */
    public static final int cartoon_network_error = 2131427897;
    public static final int cartoon_network_time_out = 2131427898;
    public static final int cartoon_new = 2131427548;
    public static final int cartoon_offline_opus_message = 2131427899;
    public static final int cartoon_package_bag = 2131427729;
    public static final int cartoon_play_from_last_position = 2131427887;
    public static final int cartoon_play_next_content_message = 2131427889;
    public static final int cartoon_ranking = 2131427549;
    public static final int cartoon_replay_button = 2131427894;
    public static final int cartoon_send_danmu_failed_message = 2131427879;
    public static final int cartoon_send_danmu_success_message = 2131427878;
    public static final int cartoon_sending_danmu_message = 2131427877;
    public static final int cartoon_share_button = 2131427892;
    public static final int cartoon_smooth_quality_button = 2131427854;
    public static final int cartoon_standard_quality_button = 2131427855;
    public static final int cartoon_super_quality_button = 2131427857;
    public static final int cartoon_unlock_screen_message = 2131427875;
    /**
     * change_verification (2131427349) and dm_change_verification (2131427971) are distinct fields
     * with distinct values; editing a reference to one has no effect on code that uses the other.
     */
    public static final int change_verification = 2131427349;
    public static final int changgui = 2131428145;
    public static final int changgui_menu = 2131428142;
    public static final int channel = 2131427770;
    public static final int chargeactivity_name = 2131428188;
    public static final int close = 2131427781;
    /**
     * cm_dialog_msg_order 2131427727 and cm_dialog_msg_unorder 2131427728 sit just before the
     * package-bag run, cartoon 2131427729, magazine 2131427730, brand 2131427731, place
     * 2131427732, place_package_renew_count 2131427733.
     */
    public static final int cm_dialog_msg_order = 2131427727;
    public static final int cm_dialog_msg_unorder = 2131427728;
    public static final int colorcomic_send_unsupport_virtual = 2131427366;
    public static final int coloredcomic_menu_detail = 2131427620;
    public static final int coloredcomic_ordered_tips = 2131427377;
    public static final int coloredcomic_rank_no = 2131427715;
    public static final int combo_desc = 2131427999;
    public static final int combo_name = 2131427997;
    public static final int combo_operate = 2131428000;
    public static final int combo_price = 2131427998;
    /**
     * In the comic settings each label is followed by its _tip at the next value: volume_keys_flip
     * 2131427836 and volume_keys_tip 2131427837, show_tucao 2131427838/2131427839, left_hand_model
     * 2131427840/2131427841, show_page_message 2131427842/2131427843. The loading tip, the five
     * comic_toast_ fields and the two exit tips follow, 2131427844 through 2131427851.
     */
    public static final int comic_exit_dialog_tip = 2131427850;
    public static final int comic_loading_tip = 2131427844;
    public static final int comic_offline_exit_dialog_tip = 2131427851;
    public static final int comic_offline_to_online_next_dialog_tip = 2131427908;
    public static final int comic_offline_to_online_pre_dialog_tip = 2131427909;
    public static final int comic_send_unsupport_email = 2131427357;
    public static final int comic_setting_left_hand_model = 2131427840;
    public static final int comic_setting_left_hand_model_tip = 2131427841;
    public static final int comic_setting_show_page_message = 2131427842;
    public static final int comic_setting_show_page_message_tip = 2131427843;
    public static final int comic_setting_show_tucao = 2131427838;
    public static final int comic_setting_show_tucao_tip = 2131427839;
    public static final int comic_setting_volume_keys_flip = 2131427836;
    public static final int comic_setting_volume_keys_tip = 2131427837;
    public static final int comic_toast_loadng_fail_by_push = 2131427849;
    public static final int comic_toast_network_error = 2131427846;
    public static final int comic_toast_no_next_content = 2131427848;
    public static final int comic_toast_no_previous_content = 2131427847;
    public static final int comic_toast_only_picture = 2131427845;
    public static final int comment_hint = 2131427396;
    public static final int compressing = 2131428056;
    /**
     * confirm is 2131428061, between no at 2131428060 and confirm_dialog_title at 2131428062; yes
     * is 2131428059. ok (2131428111), sure (2131427650) and dialog_btn_OK (2131427397) are
     * separate entries again.
     */
    public static final int confirm = 2131428061;
    public static final int confirm_dialog_title = 2131428062;
    public static final int confirm_fail_toast = 2131427336;
    public static final int conn_exception_exit_app = 2131428165;
    public static final int contact_search_default_text = 2131428020;
    public static final int content_length_limit = 2131427562;
    public static final int copyright = 2131428166;
    /**
     * create_table_collectdata is 2131427979 and drop_table_collectdata is 2131427978, so the
     * field declared later in this listing has the lower value; hello follows at 2131427980.
     */
    public static final int create_table_collectdata = 2131427979;
    public static final int crop_discard_text = 2131427685;
    public static final int crop_save_text = 2131427684;
    public static final int currentcity = 2131428086;
    public static final int custom_update = 2131427748;
    public static final int custombus = 2131428170;
    public static final int daijinquan = 2131428183;
    public static final int daijinquanlingqu = 2131428182;
    public static final int daozhan_alert = 2131428143;
    public static final int database_error_exit_app = 2131428164;
    public static final int dataflow = 2131428172;
    public static final int dataflowtitle = 2131428174;
    public static final int dateflow_err = 2131428176;
    public static final int dateflow_no_baoyue = 2131428177;
    public static final int dateflowcontent = 2131428175;
    /**
     * default_time (2131427853) follows live_play (2131427852) and directly precedes the cartoon
     * quality buttons at 2131427854.
     */
    public static final int default_time = 2131427853;
    public static final int delete = 2131427819;
    /**
     * The detail_ fields run consecutively from detail_author at 2131427771 to detail_update_to at
     * 2131427778, in the order author, source, type, attention, status, update_time, intro,
     * update_to; channel at 2131427770 precedes them and send at 2131427779 follows.
     */
    public static final int detail_attention = 2131427774;
    public static final int detail_author = 2131427771;
    public static final int detail_intro = 2131427777;
    public static final int detail_source = 2131427772;
    public static final int detail_status = 2131427775;
    public static final int detail_type = 2131427773;
    public static final int detail_update_time = 2131427776;
    public static final int detail_update_to = 2131427778;
    public static final int df_bar_title = 2131428173;
    /**
     * OK 2131427397, cancel 2131427398, ingore 2131427399, allow 2131427400, skip_version
     * 2131427401: consecutive values whose order differs from the alphabetical order of the names.
     */
    public static final int dialog_btn_OK = 2131427397;
    public static final int dialog_btn_allow = 2131427400;
    public static final int dialog_btn_cancel = 2131427398;
    public static final int dialog_btn_cancel_tips = 2131427441;
    public static final int dialog_btn_ingore = 2131427399;
    public static final int dialog_btn_skip_version = 2131427401;
    public static final int dialog_btn_watch_tips = 2131427442;
    public static final int dialog_cancel = 2131427693;
    public static final int dialog_client_update_now = 2131427408;
    public static final int dialog_comment_sumbmit_tip = 2131427394;
    /**
     * The dialog_confirm_ fields are not contiguous: dialog_confirm_exit is 2131427416, while
     * exit_have_down, enter_have_down and enter_have_down_mobile are 2131427420, 2131427421 and
     * 2131427422; the three values between go to bottom_app_recmd_title, bottom_app_recmd_prompt
     * and dialog_other_channel.
     */
    public static final int dialog_confirm_enter_have_down = 2131427421;
    public static final int dialog_confirm_enter_have_down_mobile = 2131427422;
    public static final int dialog_confirm_exit = 2131427416;
    public static final int dialog_confirm_exit_have_down = 2131427420;
    public static final int dialog_delete_download_content = 2131427404;
    public static final int dialog_delete_download_theme = 2131427405;
    public static final int dialog_loading = 2131427993;
    public static final int dialog_loading_bottom = 2131427994;
    public static final int dialog_login_network_error_content = 2131427410;
    public static final int dialog_login_network_error_title = 2131427411;
    /**
     * The package dialog messages run 2131427734 (no_order_package_no_renew) through 2131427737
     * (order_package_renew), with dialog_un_order_cp_plus_package_message at 2131427735 between
     * them; toast_order_cp_plus_to_limit (2131427738) and dialog_order_cp_plus_package_tips
     * (2131427739) follow.
     */
    public static final int dialog_no_order_package_no_renew_message = 2131427734;
    public static final int dialog_order_cp_plus_package_tips = 2131427739;
    public static final int dialog_order_package_no_renew_message = 2131427736;
    public static final int dialog_order_package_renew_message = 2131427737;
    public static final int dialog_order_package_sucess_tips = 2131427440;
    public static final int dialog_other_channel = 2131427419;
    public static final int dialog_plugin_setup = 2131427414;
    public static final int dialog_plugin_uninstall = 2131427415;
    public static final int dialog_title_confirm = 2131427694;
    public static final int dialog_title_order = 2131427725;
    public static final int dialog_title_prompt = 2131427695;
    public static final int dialog_title_result = 2131427824;
    public static final int dialog_un_order_cp_plus_package_message = 2131427735;
    public static final int dialog_unorder_bag_package = 2131427487;
    public static final int dianzizhanpai = 2131428094;
    public static final int digits_numberletter = 2131427345;
    /**
     * enable 2131427691 and disable 2131427692 are adjacent with enable first, just as
     * status_enabled 2131427688 and status_disabled 2131427689 are; open_channel at 2131427690
     * sits between the two pairs.
     */
    public static final int disable = 2131427692;
    public static final int discard_message = 2131428057;
    public static final int discard_message_reason = 2131428058;
    public static final int distance_paixu = 2131428124;
    public static final int ditu_shenbian = 2131428154;
    public static final int dl_expired_notification = 2131428005;
    /**
     * The dm_ fields fill 2131427910 through 2131427977 with no gaps, from dm_app_name to
     * dm_toast_input_email_empty. Many parallel non-dm fields, such as get_verify (2131427584)
     * against dm_get_verify (2131427939), have their own values, so a change to one set does not
     * carry over to the other.
     */
    public static final int dm_action_settings = 2131427911;
    public static final int dm_app_name = 2131427910;
    public static final int dm_change_verification = 2131427971;
    public static final int dm_digits_numletter = 2131427972;
    public static final int dm_edit_email_prompt = 2131427914;
    public static final int dm_edit_new_pwd_prompt = 2131427917;
    public static final int dm_edit_old_pwd_prompt = 2131427916;
    public static final int dm_edit_phone_prompt = 2131427912;
    public static final int dm_edit_pwd_confirm_prompt = 2131427918;
    public static final int dm_edit_pwd_prompt = 2131427915;
    public static final int dm_edit_user_prompt = 2131427913;
    /**
     * dm_get_verify 2131427939, dm_get_verify_retry 2131427940, dm_get_verify_tick 2131427941 and
     * dm_getting_verify 2131427942 are consecutive, matching the non-dm trio get_verify,
     * get_verify_retry, get_verify_tick at 2131427584 to 2131427586, which has no getting_verify
     * counterpart.
     */
    public static final int dm_get_verify = 2131427939;
    public static final int dm_get_verify_retry = 2131427940;
    public static final int dm_get_verify_tick = 2131427941;
    public static final int dm_getting_verify = 2131427942;
    public static final int dm_hint_email_verify = 2131427970;
    public static final int dm_hint_verify = 2131427919;
    /**
     * The order inside the two login groups differs: dm_login_button 2131427934,
     * dm_register_button 2131427935, dm_login_sms_button 2131427936, dm_regiser_sms_button
     * 2131427937, whereas login_button 2131427578, register_button 2131427579, regiser_sms_button
     * 2131427580, login_sms_button 2131427581. No fixed offset maps one group onto the other.
     */
    public static final int dm_login_button = 2131427934;
    public static final int dm_login_hint_1 = 2131427938;
    public static final int dm_login_sms_button = 2131427936;
    public static final int dm_regiser_sms_button = 2131427937;
    public static final int dm_register_agreement = 2131427944;
    public static final int dm_register_agreement_hint = 2131427943;
    public static final int dm_register_automms = 2131427946;
    public static final int dm_register_button = 2131427935;
    public static final int dm_register_confirm = 2131427945;
    public static final int dm_tip_uniauth_register = 2131427933;
    public static final int dm_tips_get_verify = 2131427947;
    public static final int dm_tips_get_verify_done = 2131427948;
    public static final int dm_tips_register_sms = 2131427949;
    public static final int dm_title_agreement = 2131427931;
    public static final int dm_title_change_password = 2131427932;
    public static final int dm_title_getback_pwd = 2131427930;
    public static final int dm_title_login = 2131427928;
    public static final int dm_title_register = 2131427929;
    /**
     * The twenty dm_toast_ fields from dm_toast_phone_empty at 2131427950 to dm_toast_login_failed
     * at 2131427969 are consecutive; dm_toast_user_empty, user_invaild, email_invaild,
     * verify_error and input_email_empty sit apart at 2131427973 to 2131427977.
     */
    public static final int dm_toast_agreement_uncheck = 2131427957;
    public static final int dm_toast_change_pwd_success = 2131427967;
    public static final int dm_toast_email_invaild = 2131427975;
    public static final int dm_toast_get_verify_failed = 2131427959;
    public static final int dm_toast_illegal_invoke = 2131427966;
    public static final int dm_toast_input_email_empty = 2131427977;
    public static final int dm_toast_input_empty = 2131427963;
    public static final int dm_toast_login_failed = 2131427969;
    public static final int dm_toast_login_success = 2131427968;
    public static final int dm_toast_new_password_different = 2131427954;
    public static final int dm_toast_password_different = 2131427953;
    public static final int dm_toast_password_empty = 2131427952;
    public static final int dm_toast_password_less = 2131427961;
    public static final int dm_toast_passwords_empty = 2131427955;
    public static final int dm_toast_phone_empty = 2131427950;
    public static final int dm_toast_phone_invaild = 2131427951;
    public static final int dm_toast_phone_pwd_empty = 2131427965;
    public static final int dm_toast_phone_verify_empty = 2131427964;
    public static final int dm_toast_register_success = 2131427958;
    public static final int dm_toast_reset_password_success = 2131427960;
    public static final int dm_toast_user_empty = 2131427973;
    public static final int dm_toast_user_invaild = 2131427974;
    public static final int dm_toast_verify_code_less = 2131427962;
    public static final int dm_toast_verify_error = 2131427976;
    public static final int dm_toast_verifycode_empty = 2131427956;
    /**
     * The button fields keep a fixed gap of 498 from their non-dm counterparts: txt_btn_login
     * 2131427423 + 498 = 2131427921 = dm_txt_btn_login, and the same holds for cancel (2131427425
     * to 2131427923), quick_cancel, confirm, cancel_now and not_prompt. txt_getpwd (2131427424)
     * maps to dm_txt_getpwd (2131427922), not to dm_txt_btn_getPwd at 2131427920.
     */
    public static final int dm_txt_btn_cancel = 2131427923;
    public static final int dm_txt_btn_cancel_now = 2131427926;
    public static final int dm_txt_btn_confirm = 2131427925;
    public static final int dm_txt_btn_getPwd = 2131427920;
    public static final int dm_txt_btn_login = 2131427921;
    public static final int dm_txt_btn_not_prompt = 2131427927;
    public static final int dm_txt_btn_quick_cancel = 2131427924;
    public static final int dm_txt_getpwd = 2131427922;
    /**
     * download 2131427814 is one above update 2131427813, which is one above open 2131427812;
     * no_relative_opus at 2131427815 follows.
     */
    public static final int download = 2131427814;
    public static final int download_later = 2131428004;
    public static final int download_manager = 2131427780;
    /**
     * The download_toast_ fields run 2131427378 (already_have_record) to 2131427381
     * (download_error); toast_opus_download_computed 2131427382, toast_opus_Single_download_fail
     * 2131427383, txt_download_pause_all 2131427384 and txt_download_start_all 2131427385 continue
     * the run under other prefixes.
     */
    public static final int download_toast_already_have_record = 2131427378;
    public static final int download_toast_download_error = 2131427381;
    public static final int download_toast_not_allow_add = 2131427380;
    public static final int download_toast_storage_have_nospace = 2131427379;
    public static final int downloading = 2131428033;
    public static final int drm_protected_text = 2131428024;
    public static final int drop_table_collectdata = 2131427978;
    public static final int ecard_entername = 2131428185;
    /**
     * The edit_ prompts run user 2131427337, phone 2131427338, phone_binding 2131427339, phone_mb
     * 2131427340, email 2131427341, custom 2131427342, pwd 2131427343, pwd_confirm 2131427344,
     * then digits_numberletter 2131427345 and edit_pwd_accept 2131427346. edit_old_pwd_prompt and
     * edit_new_pwd_prompt lie far away at 2131427763 and 2131427764.
     */
    public static final int edit_custom_prompt = 2131427342;
    public static final int edit_email_prompt = 2131427341;
    public static final int edit_new_pwd_prompt = 2131427764;
    public static final int edit_old_pwd_prompt = 2131427763;
    public static final int edit_phone_prompt = 2131427338;
    public static final int edit_phone_prompt_binding = 2131427339;
    public static final int edit_phone_prompt_mb = 2131427340;
    public static final int edit_pwd_accept = 2131427346;
    public static final int edit_pwd_confirm_prompt = 2131427344;
    public static final int edit_pwd_prompt = 2131427343;
    public static final int edit_user_prompt = 2131427337;
    public static final int editable_tips = 2131427707;
    /**
     * The editor_ fields run from editor_middle_text_default at 2131428006 to editor_auto_complete
     * at 2131428019 with no gaps, but in an order unlike the listing: button_text_phone
     * 2131428007, button_text_list 2131428008, button_match 2131428009, button_send 2131428010,
     * then the two fontstyle fields before submmit, cancle, face and image.
     */
    public static final int editor_auto_complete = 2131428019;
    public static final int editor_bottom_label_magic = 2131428018;
    public static final int editor_bottom_label_text = 2131428017;
    public static final int editor_button_cancle = 2131428014;
    public static final int editor_button_face = 2131428015;
    public static final int editor_button_image = 2131428016;
    public static final int editor_button_match = 2131428009;
    public static final int editor_button_send = 2131428010;
    public static final int editor_button_submmit = 2131428013;
    public static final int editor_button_text_list = 2131428008;
    public static final int editor_button_text_phone = 2131428007;
    public static final int editor_fontstyle_content = 2131428012;
    public static final int editor_fontstyle_type = 2131428011;
    public static final int editor_middle_text_default = 2131428006;
    public static final int enable = 2131427691;
    /**
     * endStation is 2131428093 and startStation is 2131428087, six apart; the values between go to
     * news, help, newsdetails, advicetype and advice.
     */
    public static final int endStation = 2131428093;
    public static final int etkczd = 2131428134;
    public static final int exit = 2131428110;
    public static final int exit_dialog_caixiang = 2131427765;
    public static final int expire_on = 2131428029;
    public static final int fanxiang = 2131428171;
    public static final int favorite_category_title = 2131427621;
    public static final int finish = 2131427790;
    public static final int free_wifi = 2131428169;
    public static final int friendshare = 2131428101;
    /**
     * from_label 2131428040, to_address_label 2131428041, bcc_label 2131428042, sent_label
     * 2131428043, received_label 2131428044, saved_label 2131428045, subject_label 2131428046 and
     * message_class_label 2131428047 are consecutive, in an order that differs from this listing.
     */
    public static final int from_label = 2131428040;
    public static final int future_send_label = 2131428001;
    public static final int future_send_label2 = 2131428002;
    public static final int gallery_detail_share_content = 2131427559;
    /**
     * The verify and register fields run 2131427584 (get_verify) through 2131427590
     * (register_confirm): get_verify_retry, get_verify_tick, register_agreement_hint,
     * register_automms and register_agreement fill the values between. The tips_ fields follow at
     * 2131427591 to 2131427593.
     */
    public static final int get_verify = 2131427584;
    public static final int get_verify_retry = 2131427585;
    public static final int get_verify_tick = 2131427586;
    public static final int gpsmode_cellid = 2131428131;
    public static final int gpsmode_handset = 2131428132;
    public static final int gpsmode_manual = 2131428133;
    public static final int group_name_length_limit = 2131427563;
    public static final int had_order = 2131427374;
    public static final int hangyan_sdk_app_id = 2131427330;
    public static final int haowan = 2131428178;
    public static final int has_draft = 2131428022;
    public static final int hello = 2131427980;
    public static final int help = 2131428089;
    public static final int heyuedu = 2131427811;
    public static final int hidden_sender_address = 2131428030;
    public static final int hint_email_verify = 2131427348;
    public static final int hint_verify = 2131427347;
    public static final int history = 2131428108;
    /**
     * The hotsport fields run hotsport_back 2131427782, hotsport 2131427783, hotsport_activity
     * 2131427784, hotsport_progress 2131427785, hotsport_rule 2131427786, hotsport_get 2131427787,
     * hotsport_lookmore 2131427788, so the field without a suffix is the second value, not the
     * first.
     */
    public static final int hotsport = 2131427783;
    public static final int hotsport_activity = 2131427784;
    public static final int hotsport_back = 2131427782;
    public static final int hotsport_get = 2131427787;
    public static final int hotsport_lookmore = 2131427788;
    public static final int hotsport_progress = 2131427785;
    public static final int hotsport_rule = 2131427786;
    public static final int huancheng_detail = 2131428107;
    public static final int huancheng_proposal = 2131428106;
    public static final int iknow = 2131428113;
    public static final int init_enter = 2131427769;
    public static final int init_preset_prompt = 2131427768;
    public static final int inline_subject = 2131428034;
    public static final int input_contact = 2131427553;
    public static final int input_message = 2131427555;
    public static final int insufficient_drm_rights = 2131428025;
    public static final int is_reading_data = 2131428117;
    public static final int is_submiting_data = 2131428119;
    /**
     * jifen_enough 2131427643, jifen_exchange_hint 2131427644, jifen_not_enough 2131427645 and
     * jifen_exchange_info 2131427646 are consecutive, with enough and not_enough two apart;
     * my_jifen (2131427636) and my_mb (2131427637) are in a separate block.
     */
    public static final int jifen_enough = 2131427643;
    public static final int jifen_exchange_hint = 2131427644;
    public static final int jifen_exchange_info = 2131427646;
    public static final int jifen_not_enough = 2131427645;
    public static final int jxcampaign = 2131428195;
    public static final int jxecard_name = 2131428186;
    public static final int jxfailactivity_name = 2131428190;
    public static final int jxnoteactivity_name = 2131428189;
    public static final int kilobyte = 2131428032;
    public static final int last_content_and_status = 2131427709;
    public static final int last_frame_default = 2131427992;
    public static final int last_frame_open_text = 2131427991;
    public static final int linefav_invalidation = 2131428162;
    public static final int lingqujilu = 2131428184;
    public static final int list_friends = 2131427800;
    public static final int live_play = 2131427852;
    public static final int load_fail = 2131427551;
    public static final int load_fail_prompt = 2131427552;
    /**
     * The local_ delete fields run 2131427537 (local_detel_tip_left) to 2131427544
     * (local_del_all_history_watch_tips), and the two caiyin_del fields continue at 2131427545 and
     * 2131427546. local_detele_suc and local_detele_fail sit apart, at 2131427406 and 2131427407.
     */
    public static final int local_del_all_history_watch_tips = 2131427544;
    public static final int local_del_all_play_tips = 2131427542;
    public static final int local_del_all_watch_tips = 2131427541;
    public static final int local_del_history_watch_tips = 2131427543;
    public static final int local_detel_play_tip_right = 2131427540;
    public static final int local_detel_tip_del = 2131427538;
    public static final int local_detel_tip_left = 2131427537;
    public static final int local_detel_watch_tip_right = 2131427539;
    public static final int local_detele_fail = 2131427407;
    public static final int local_detele_suc = 2131427406;
    public static final int local_nfcsim_card = 2131428191;
    public static final int locale_city = 2131428167;
    public static final int locating = 2131428123;
    public static final int lockbus = 2131428144;
    public static final int lockbus_menu = 2131428141;
    public static final int login_button = 2131427578;
    public static final int login_hint_1 = 2131427583;
    public static final int login_sms_button = 2131427581;
    /**
     * lotter_choujiang_btn (2131427766) falls between exit_dialog_caixiang at 2131427765 and
     * prize_no_data at 2131427767, with init_preset_prompt and init_enter next at 2131427768 and
     * 2131427769.
     */
    public static final int lotter_choujiang_btn = 2131427766;
    public static final int low_memory = 2131428026;
    public static final int lukuang_mapmode_tip = 2131428150;
    public static final int lvsechuxing = 2131428180;
    public static final int magazine_package_bag = 2131427730;
    public static final int main_menu_user_id = 2131427697;
    public static final int main_menu_user_manbi = 2131427698;
    public static final int main_menu_user_name = 2131427696;
    public static final int main_title_name = 2131428084;
    public static final int manbi_recharge_unsupport_email = 2131427356;
    public static final int manbi_recharge_unsupport_virtual = 2131427363;
    public static final int message_class_label = 2131428047;
    public static final int message_download_mobile = 2131427699;
    public static final int message_queued = 2131428003;
    public static final int message_send_read_report = 2131428063;
    public static final int message_size_label = 2131428031;
    public static final int message_type_label = 2131428038;
    public static final int messagelist_sender_self = 2131428023;
    public static final int metab_name = 2131428159;
    public static final int more_package = 2131427723;
    public static final int moretab_name = 2131428160;
    public static final int multi_share = 2131427796;
    public static final int multiface_crop_help = 2131427680;
    public static final int multimedia_message = 2131428048;
    public static final int multimedia_notification = 2131428039;
    public static final int my_favorite = 2131427687;
    public static final int my_jifen = 2131427636;
    public static final int my_mb = 2131427637;
    public static final int my_task = 2131427816;
    public static final int mycolllection = 2131428098;
    public static final int name_colon = 2131428036;
    /**
     * offline 2131427900, wlan 2131427901, 2g 2131427902, 3g 2131427903, 4g 2131427904:
     * consecutive, in the order opposite to how the 2g, 3g and 4g names sort against offline and
     * wlan.
     */
    public static final int network_type_2g = 2131427902;
    public static final int network_type_3g = 2131427903;
    public static final int network_type_4g = 2131427904;
    public static final int network_type_offline = 2131427900;
    public static final int network_type_wlan = 2131427901;
    public static final int newcaiman_usertext_text = 2131428083;
    public static final int news = 2131428088;
    public static final int newsdetails = 2131428090;
    public static final int no = 2131428060;
    /**
     * The no_data_ fields run bookmark 2131427716, download 2131427717, watch_play_download
     * 2131427718, myfavorite 2131427719, shelf 2131427720, search 2131427721, followed by
     * only_symbol_search 2131427722. The no_ fields before them run 2131427711 (no_favorites) to
     * 2131427714, with coloredcomic_rank_no at 2131427715.
     */
    public static final int no_data_bookmark = 2131427716;
    public static final int no_data_download = 2131427717;
    public static final int no_data_myfavorite = 2131427719;
    public static final int no_data_search = 2131427721;
    public static final int no_data_shelf = 2131427720;
    public static final int no_data_watch_play_download = 2131427718;
    public static final int no_favorites = 2131427711;
    public static final int no_play_comic_history = 2131427713;
    public static final int no_relative_opus = 2131427815;
    public static final int no_send_caiyin_history = 2131427714;
    public static final int no_subject_view = 2131428064;
    public static final int no_watch_history = 2131427712;
    public static final int noinfo = 2131428155;
    public static final int not_editable_tips = 2131427706;
    public static final int not_found_contact_or_num_error = 2131427558;
    public static final int notsupport_nfcsim = 2131428193;
    public static final int now_prelook = 2131427557;
    public static final int now_sending = 2131427556;
    public static final int nullstring = 2131428179;
    public static final int ok = 2131428111;
    public static final int only_symbol_search = 2131427722;
    public static final int open = 2131427812;
    public static final int open_channel = 2131427690;
    public static final int open_record_sound_err = 2131428055;
    public static final int opus_detail_download = 2131427666;
    public static final int order_per_opus = 2131427373;
    public static final int ordered_fail = 2131427372;
    public static final int ordered_sucess = 2131427371;
    public static final int our_app_name = 2131428085;
    public static final int outside_nfcsim_card = 2131428192;
    public static final int place_package_bag = 2131427732;
    public static final int place_package_renew_count = 2131427733;
    public static final int please_check_networks = 2131428148;
    public static final int please_input_contact = 2131427554;
    public static final int please_wait = 2131428116;
    public static final int plugin_comment_hint = 2131427905;
    public static final int plugin_comment_no_input = 2131427906;
    public static final int plugin_update = 2131427747;
    public static final int poi_catalog = 2131428104;
    public static final int poi_detail = 2131428103;
    /**
     * The five fields share their suffix order with their values: poitype_12580_1 is 2131428136
     * and poitype_12580_1 + 4 = 2131428140 = poitype_12580_5. As with the day fields, only the
     * literals keep that step of one.
     */
    public static final int poitype_12580_1 = 2131428136;
    public static final int poitype_12580_2 = 2131428137;
    public static final int poitype_12580_3 = 2131428138;
    public static final int poitype_12580_4 = 2131428139;
    public static final int poitype_12580_5 = 2131428140;
    /**
     * popwindows_button1 through popwindows_button5 take 2131428078 through 2131428082 in suffix
     * order, directly after tvActionContent at 2131428077.
     */
    public static final int popwindows_button1 = 2131428078;
    public static final int popwindows_button2 = 2131428079;
    public static final int popwindows_button3 = 2131428080;
    public static final int popwindows_button4 = 2131428081;
    public static final int popwindows_button5 = 2131428082;
    public static final int pre_hits = 2131427669;
    public static final int pre_praise = 2131427670;
    public static final int price_free = 2131427686;
    /**
     * priority_label 2131428049, priority_high 2131428050, priority_normal 2131428051,
     * priority_low 2131428052: the values place normal between high and low, while the listing
     * places it last.
     */
    public static final int priority_high = 2131428050;
    public static final int priority_label = 2131428049;
    public static final int priority_low = 2131428052;
    public static final int priority_normal = 2131428051;
    public static final int prize_no_data = 2131427767;
    /**
     * pull_to_refresh (2131427802), release_to_refresh (2131427803) and refreshing (2131427804)
     * are a separate set from the six pull_to_refresh_*_label fields at 2131427672 to 2131427677,
     * where pull, release and refreshing come first for the top and then for the bottom.
     */
    public static final int pull_to_refresh = 2131427802;
    public static final int pull_to_refresh_from_bottom_pull_label = 2131427675;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131427677;
    public static final int pull_to_refresh_from_bottom_release_label = 2131427676;
    public static final int pull_to_refresh_pull_label = 2131427672;
    public static final int pull_to_refresh_refreshing_label = 2131427674;
    public static final int pull_to_refresh_release_label = 2131427673;
    /**
     * The qbook_ fields run 2131427656 (qbook_load_fail) to 2131427668 (qbook_bri_name), with
     * opus_detail_download at 2131427666 inside the run; pre_hits, pre_praise and rank_index
     * follow at 2131427669 to 2131427671.
     */
    public static final int qbook_adding_mark = 2131427662;
    public static final int qbook_addmark_fail = 2131427661;
    public static final int qbook_addmark_success = 2131427660;
    public static final int qbook_bri_name = 2131427668;
    public static final int qbook_fontsize_name = 2131427664;
    public static final int qbook_load_fail = 2131427656;
    public static final int qbook_load_img_fail = 2131427663;
    public static final int qbook_no_next = 2131427657;
    public static final int qbook_no_next_offline = 2131427659;
    public static final int qbook_no_pre = 2131427658;
    public static final int qbook_setting_title_name = 2131427667;
    public static final int qbook_theme_setting = 2131427665;
    /**
     * qrcode_scan_success_tip 2131427825, qrcode_scan_fail_tip 2131427826 and
     * qrcode_dialog_open_tip 2131427827 are consecutive, and the toast_ block from
     * toast_add_collection_sucess at 2131427828 to toast_connection_fail at 2131427835 follows on
     * directly.
     */
    public static final int qrcode_dialog_open_tip = 2131427827;
    public static final int qrcode_scan_fail_tip = 2131427826;
    public static final int qrcode_scan_success_tip = 2131427825;
    public static final int quick_login_verify_message = 2131427370;
    public static final int quick_logining_title = 2131427369;
    public static final int quick_regiser_button = 2131427582;
    public static final int rank_index = 2131427671;
    public static final int reading_exception = 2131428115;
    public static final int received_label = 2131428044;
    public static final int recharge_for_oneself = 2131427648;
    public static final int recharge_for_others = 2131427649;
    public static final int refreshing = 2131427804;
    public static final int regiser_sms_button = 2131427580;
    public static final int register_agreement = 2131427589;
    public static final int register_agreement_hint = 2131427587;
    public static final int register_automms = 2131427588;
    public static final int register_button = 2131427579;
    public static final int register_confirm = 2131427590;
    public static final int release_to_refresh = 2131427803;
    public static final int remote_stations_err_exit_app = 2131428163;
    public static final int rtimeinfo = 2131428152;
    public static final int rtimemap = 2131428153;
    public static final int runningFaceDetection = 2131427683;
    public static final int save = 2131427818;
    public static final int save_attachment_err = 2131428068;
    public static final int save_attachment_message = 2131428066;
    public static final int save_attachment_sucesse = 2131428067;
    public static final int save_attachment_title = 2131428065;
    public static final int saved_label = 2131428045;
    public static final int savingImage = 2131427682;
    public static final int scroll_to_bottom = 2131427564;
    public static final int scroll_to_top = 2131427565;
    public static final int search = 2131428109;
    /**
     * search_no_result_ runs all_guess 2131427386, comic 2131427387, anime 2131427388, qbook
     * 2131427389, theme 2131427390, guess_your_like 2131427391, then search_clear_history_record
     * 2131427392 and search_clear_confirm_message 2131427393, so the clear fields come after the
     * no-result ones in value but before them in this listing.
     */
    public static final int search_clear_confirm_message = 2131427393;
    public static final int search_clear_history_record = 2131427392;
    public static final int search_no_result_all_guess = 2131427386;
    public static final int search_no_result_anime = 2131427388;
    public static final int search_no_result_comic = 2131427387;
    public static final int search_no_result_guess_your_like = 2131427391;
    public static final int search_no_result_qbook = 2131427389;
    public static final int search_no_result_theme = 2131427390;
    public static final int search_range = 2131428146;
    public static final int searchbymap = 2131428099;
    /**
     * select_distantalert 2131428120, select_alertmode 2131428121 and select_station 2131428122
     * are consecutive; select_gpsmode_title 2131428128 and select_gpsmode 2131428129 form a second
     * pair, with the title one lower.
     */
    public static final int select_alertmode = 2131428121;
    public static final int select_audio = 2131428054;
    public static final int select_cam_or_pic = 2131428021;
    public static final int select_distantalert = 2131428120;
    public static final int select_gpsmode = 2131428129;
    public static final int select_gpsmode_title = 2131428128;
    public static final int select_link_title = 2131428035;
    public static final int select_one_plat_at_least = 2131427799;
    public static final int select_station = 2131428122;
    public static final int self_reply_content = 2131427995;
    public static final int self_reply_setting = 2131427996;
    public static final int send = 2131427779;
    public static final int sent_label = 2131428043;
    public static final int sent_on = 2131428028;
    public static final int service_num = 2131427724;
    public static final int setting_anime_download_auto_desc = 2131427623;
    public static final int setting_anime_watch_auto_desc = 2131427622;
    public static final int setting_tip = 2131427560;
    /**
     * The share fields run sharing 2131427791, share_to 2131427792, share 2131427793,
     * share_to_get_flow 2131427794, share_to_friends 2131427795, multi_share 2131427796,
     * share_completed 2131427797, share_canceled 2131427798; share_failed is at 2131427801, after
     * select_one_plat_at_least and list_friends.
     */
    public static final int share = 2131427793;
    public static final int share_canceled = 2131427798;
    public static final int share_completed = 2131427797;
    public static final int share_failed = 2131427801;
    public static final int share_to = 2131427792;
    public static final int share_to_friends = 2131427795;
    public static final int share_to_get_flow = 2131427794;
    public static final int sharing = 2131427791;
    public static final int shoumoban_paixu = 2131428127;
    public static final int sinaweibo = 2131427809;
    public static final int sms_login_fail_toast = 2131427367;
    public static final int sms_login_no_sim_toast = 2131427368;
    public static final int smsrecommend = 2131428161;
    public static final int startStation = 2131428087;
    public static final int statistics_appkey = 2131427328;
    public static final int statistics_appsecret = 2131427329;
    public static final int status_disabled = 2131427689;
    public static final int status_enabled = 2131427688;
    public static final int subject_label = 2131428046;
    public static final int submit = 2131428114;
    public static final int sure = 2131427650;
    public static final int system_initializing = 2131428118;
    public static final int tapmap = 2131428130;
    public static final int task_no_support_prompt = 2131427907;
    public static final int task_unsupport_virtual = 2131427359;
    public static final int taxitab_name = 2131428157;
    /**
     * The teach_ fields run yj 2131427740, bk 2131427741, gx 2131427742, zj 2131427743, yy
     * 2131427744, zc 2131427745, yingy 2131427746, an order that matches neither the listing nor
     * the alphabet.
     */
    public static final int teach_bk = 2131427741;
    public static final int teach_gx = 2131427742;
    public static final int teach_yingy = 2131427746;
    public static final int teach_yj = 2131427740;
    public static final int teach_yy = 2131427744;
    public static final int teach_zc = 2131427745;
    public static final int teach_zj = 2131427743;
    public static final int telephone_recharge_manbi = 2131427647;
    public static final int text_message = 2131428053;
    public static final int theme_menu_detail = 2131427607;
    public static final int theme_menu_install = 2131427609;
    public static final int theme_menu_uninstall = 2131427608;
    public static final int theme_menu_use = 2131427606;
    public static final int tip_uniauth_register = 2131427756;
    public static final int tips = 2131428151;
    public static final int tips_click_here = 2131427605;
    public static final int tips_get_verify = 2131427591;
    public static final int tips_get_verify_done = 2131427592;
    public static final int tips_register_sms = 2131427593;
    public static final int tips_send_activation_email = 2131427604;
    public static final int title_downloading = 2131427535;
    public static final int title_my_addr = 2131427823;
    public static final int to_address_label = 2131428041;
    /**
     * The toast_ fields are spread over several unrelated ranges, among them 2131427333 to
     * 2131427335, 2131427594 to 2131427603, 2131427757 to 2131427762 and 2131427828 to 2131427835,
     * so the prefix alone does not place a field in any one block.
     */
    public static final int toast_add_collection_fail = 2131427830;
    public static final int toast_add_collection_sucess = 2131427828;
    public static final int toast_agreement_uncheck = 2131427599;
    public static final int toast_auth_fail = 2131427834;
    public static final int toast_cancel_collection = 2131427829;
    public static final int toast_checked_plugin_status_fail = 2131427412;
    public static final int toast_comment_not_sumbmit = 2131427395;
    public static final int toast_connection_fail = 2131427835;
    public static final int toast_email_invaild = 2131427597;
    public static final int toast_emptyPhoneError = 2131427334;
    public static final int toast_emptyPhoneOrPasswodError = 2131427333;
    public static final int toast_get_plugin_plugin_fail = 2131427413;
    public static final int toast_get_verify_failed = 2131427600;
    public static final int toast_input_email_empty = 2131427760;
    public static final int toast_input_empty = 2131427759;
    public static final int toast_io_exception = 2131427409;
    public static final int toast_network_using_mobile = 2131427710;
    public static final int toast_new_password_different = 2131427762;
    public static final int toast_opus_Single_download_fail = 2131427383;
    public static final int toast_opus_download_computed = 2131427382;
    public static final int toast_order_cp_plus_to_limit = 2131427738;
    public static final int toast_password_different = 2131427598;
    public static final int toast_password_empty = 2131427757;
    public static final int toast_password_less = 2131427601;
    public static final int toast_passwords_empty = 2131427761;
    public static final int toast_phoneError = 2131427335;
    public static final int toast_phone_invaild = 2131427595;
    public static final int toast_user_empty = 2131427594;
    public static final int toast_user_invaild = 2131427596;
    public static final int toast_verify_code_less = 2131427602;
    public static final int toast_verify_error = 2131427603;
    public static final int toast_verifycode_empty = 2131427758;
    public static final int toast_volumn_unavailable = 2131427831;
    public static final int tvActionContent = 2131428077;
    /**
     * txt_asc is 2131427624 and txt_desc is 2131427625, one apart, with txt_no_data at 2131427626
     * right after.
     */
    public static final int txt_asc = 2131427624;
    public static final int txt_baoyue_title = 2131427497;
    public static final int txt_brand_package_title = 2131427495;
    public static final int txt_btn_cancel = 2131427425;
    public static final int txt_btn_cancel_now = 2131427428;
    public static final int txt_btn_confirm = 2131427427;
    public static final int txt_btn_login = 2131427423;
    public static final int txt_btn_not_prompt = 2131427429;
    public static final int txt_btn_quick_cancel = 2131427426;
    /**
     * The payment fields run txt_pay_type_prefix 2131427477, txt_pay_type_suffix 2131427478,
     * txt_manbi_pay 2131427479, txt_calls_pay 2131427480, txt_manbi_no_enough_link 2131427481,
     * txt_pay_fail 2131427482; txt_pay_message_sure_tips is separate, at 2131427726.
     */
    public static final int txt_calls_pay = 2131427480;
    /**
     * Every value from 2131427457 (txt_caiyin_setting) to 2131427471 (update_fail) belongs to a
     * txt_caiyin_setting field, with txt_caiyin_update_tip at 2131427472 and txt_uddate_explain at
     * 2131427473 after them. Success (2131427470) comes one before fail (2131427471).
     */
    public static final int txt_caiyin_setting = 2131427457;
    public static final int txt_caiyin_setting_WLAN_network_update = 2131427465;
    public static final int txt_caiyin_setting_always_update_now = 2131427464;
    public static final int txt_caiyin_setting_automatic_update = 2131427463;
    public static final int txt_caiyin_setting_caiyin_picture = 2131427458;
    public static final int txt_caiyin_setting_manually_update = 2131427461;
    public static final int txt_caiyin_setting_manually_update_now = 2131427462;
    public static final int txt_caiyin_setting_once_a_day_update = 2131427469;
    public static final int txt_caiyin_setting_regularly_update = 2131427466;
    public static final int txt_caiyin_setting_time_update = 2131427468;
    public static final int txt_caiyin_setting_two_hours_update = 2131427467;
    public static final int txt_caiyin_setting_update_fail = 2131427471;
    public static final int txt_caiyin_setting_update_success = 2131427470;
    public static final int txt_caiyin_setting_update_way = 2131427459;
    public static final int txt_caiyin_setting_update_way_description = 2131427460;
    public static final int txt_caiyin_update_tip = 2131427472;
    public static final int txt_can_not_view = 2131427628;
    public static final int txt_cartoon_package_title = 2131427493;
    public static final int txt_charge_again = 2131427631;
    public static final int txt_charge_detail = 2131427640;
    public static final int txt_charge_success = 2131427630;
    public static final int txt_commission_detail = 2131427642;
    public static final int txt_consume_detail = 2131427641;
    public static final int txt_consume_limit_tips = 2131427490;
    public static final int txt_consume_record = 2131427633;
    public static final int txt_default_signature = 2131427508;
    public static final int txt_default_username = 2131427507;
    public static final int txt_desc = 2131427625;
    public static final int txt_detail_directory = 2131427474;
    public static final int txt_download_pause_all = 2131427384;
    public static final int txt_download_start_all = 2131427385;
    public static final int txt_downloading_and_wait = 2131427536;
    public static final int txt_expense_free = 2131427638;
    public static final int txt_expense_pay = 2131427639;
    public static final int txt_get_charge_info_fail = 2131427483;
    public static final int txt_getpwd = 2131427424;
    public static final int txt_have_binding_mobile = 2131427502;
    public static final int txt_horizontal_watch = 2131427832;
    public static final int txt_list_num = 2131427523;
    public static final int txt_list_num_ani = 2131427524;
    public static final int txt_list_num_qbook = 2131427525;
    public static final int txt_list_price = 2131427526;
    public static final int txt_load_fail_small_tips = 2131427533;
    public static final int txt_load_fail_tips = 2131427532;
    public static final int txt_load_no_data = 2131427332;
    public static final int txt_loading_data = 2131427529;
    public static final int txt_loading_end = 2131427530;
    public static final int txt_loading_tips = 2131427531;
    public static final int txt_magazine_package_title = 2131427494;
    /**
     * Both tab prefixes, txt_main_bottom_tab_ and txt_mian_bottom_tab_, share one run: cartoon
     * 2131427431, animationl 2131427432, theme 2131427433, market 2131427434, coloredcomic
     * 2131427435, teach 2131427436, qbook 2131427437. A reference has to use the exact prefix of
     * each field, because the compiler matches only the name as written here.
     */
    public static final int txt_main_bottom_tab_coloredcomic = 2131427435;
    public static final int txt_main_bottom_tab_market = 2131427434;
    public static final int txt_manbi_no_enough_link = 2131427481;
    public static final int txt_manbi_pay = 2131427479;
    public static final int txt_menu_exit = 2131427534;
    public static final int txt_menu_feed_value = 2131427402;
    public static final int txt_menu_feedback_null = 2131427403;
    public static final int txt_menu_no_updateinfo = 2131427528;
    public static final int txt_mian_bottom_tab_animationl = 2131427432;
    public static final int txt_mian_bottom_tab_cartoon = 2131427431;
    public static final int txt_mian_bottom_tab_qbook = 2131427437;
    public static final int txt_mian_bottom_tab_teach = 2131427436;
    public static final int txt_mian_bottom_tab_theme = 2131427433;
    public static final int txt_my_baoyue_title = 2131427498;
    /**
     * txt_my_remain_manbi_zero (2131427484) is one below txt_my_remain_manbi (2131427485), the
     * opposite of their listing order.
     */
    public static final int txt_my_remain_manbi = 2131427485;
    public static final int txt_my_remain_manbi_zero = 2131427484;
    public static final int txt_mycomment_title = 2131427476;
    public static final int txt_mymark_title = 2131427506;
    public static final int txt_myzone_checkinfo_youke = 2131427501;
    public static final int txt_myzone_desc_youke = 2131427500;
    public static final int txt_myzone_nick_name_youke = 2131427499;
    public static final int txt_no_binding_mobile = 2131427503;
    public static final int txt_no_data = 2131427626;
    public static final int txt_online_plugin_notification = 2131427627;
    public static final int txt_opus_no_found = 2131427629;
    public static final int txt_order_bag_package = 2131427486;
    public static final int txt_order_caiyin_package = 2131427489;
    public static final int txt_order_caiyin_single = 2131427488;
    public static final int txt_pay_fail = 2131427482;
    public static final int txt_pay_message_sure_tips = 2131427726;
    public static final int txt_pay_type_prefix = 2131427477;
    public static final int txt_pay_type_suffix = 2131427478;
    public static final int txt_peoplenum = 2131427475;
    public static final int txt_place_package_title = 2131427496;
    /**
     * The plugin status fields run setup 2131427513, setuped 2131427514, not_setuped 2131427515,
     * update 2131427516, have_update 2131427517. plugin_update (2131427747) and
     * dialog_plugin_setup (2131427414) are unrelated fields with their own values.
     */
    public static final int txt_plugin_have_update = 2131427517;
    public static final int txt_plugin_not_setuped = 2131427515;
    public static final int txt_plugin_setup = 2131427513;
    public static final int txt_plugin_setuped = 2131427514;
    public static final int txt_plugin_update = 2131427516;
    public static final int txt_recharge_manbi = 2131427632;
    public static final int txt_search_hint = 2131427521;
    public static final int txt_search_tip = 2131427522;
    public static final int txt_select_all = 2131427509;
    public static final int txt_select_cancel = 2131427510;
    public static final int txt_select_del = 2131427511;
    /**
     * The txt_setting_ fields fill 2131427443 (plugin_manager) through 2131427456 (using_help)
     * without gaps, with txt_setting_auto_login and txt_setting_one_title apart at 2131427438 and
     * 2131427439; txt_setting_plugin_introduce and txt_setting_load_user_setting_fail lie
     * elsewhere, at 2131427527 and 2131427512.
     */
    public static final int txt_setting_about = 2131427454;
    public static final int txt_setting_auto_login = 2131427438;
    public static final int txt_setting_check = 2131427451;
    public static final int txt_setting_clear = 2131427449;
    public static final int txt_setting_download_mobile = 2131427445;
    public static final int txt_setting_download_prompt = 2131427444;
    public static final int txt_setting_exit_clear = 2131427446;
    public static final int txt_setting_exit_clear_tip = 2131427447;
    public static final int txt_setting_feed_back = 2131427450;
    public static final int txt_setting_help = 2131427453;
    public static final int txt_setting_load_user_setting_fail = 2131427512;
    public static final int txt_setting_notice_set = 2131427448;
    public static final int txt_setting_one_title = 2131427439;
    public static final int txt_setting_plugin_introduce = 2131427527;
    public static final int txt_setting_plugin_manager = 2131427443;
    public static final int txt_setting_share = 2131427452;
    public static final int txt_setting_storage = 2131427455;
    public static final int txt_setting_using_help = 2131427456;
    public static final int txt_title_charge_consume_record = 2131427635;
    public static final int txt_title_obtain_consume_record = 2131427634;
    public static final int txt_uddate_explain = 2131427473;
    public static final int txt_un_binding_mobile = 2131427504;
    public static final int txt_un_binding_mobile_prompt = 2131427505;
    public static final int txt_update_time = 2131427518;
    public static final int txt_vendor = 2131427520;
    public static final int txt_verification_code_error_tips = 2131427491;
    public static final int txt_version = 2131427519;
    public static final int txt_vertical_watch = 2131427833;
    public static final int update = 2131427813;
    public static final int update_status = 2131428112;
    public static final int update_weather = 2131428168;
    public static final int use_statistics = 2131428149;
    /**
     * vol_count_and_state (2131427678) is one below vol_count (2131427679), although its name
     * extends vol_count's.
     */
    public static final int vol_count = 2131427679;
    public static final int vol_count_and_state = 2131427678;
    public static final int walk_paixu = 2131428126;
    public static final int wallpaper = 2131427681;
    public static final int web_user_agent = 2131428076;
    public static final int website = 2131427806;
    public static final int wechat_client_inavailable = 2131427808;
    public static final int wechatmoments = 2131427810;
    public static final int weibo_oauth_regiseter = 2131427805;
    public static final int weibo_upload_content = 2131427807;
    public static final int whole_order = 2131427817;
    /**
     * Header and footer hints run header normal 2131427651, header ready 2131427652, header
     * loading 2131427653, footer normal 2131427654, footer ready 2131427655, so the header fields
     * take the three lower values.
     */
    public static final int xlistview_footer_hint_normal = 2131427654;
    public static final int xlistview_footer_hint_ready = 2131427655;
    public static final int xlistview_header_hint_loading = 2131427653;
    public static final int xlistview_header_hint_normal = 2131427651;
    public static final int xlistview_header_hint_ready = 2131427652;
    /**
     * yaoyiyao (2131428181) is in the run haowan 2131428178, nullstring 2131428179, lvsechuxing
     * 2131428180, yaoyiyao 2131428181, daijinquanlingqu 2131428182, daijinquan 2131428183,
     * lingqujilu 2131428184.
     */
    public static final int yaoyiyao = 2131428181;
    public static final int yes = 2131428059;
    /**
     * The four paixu fields are consecutive: distance_paixu 2131428124, zhida_paixu 2131428125,
     * walk_paixu 2131428126, shoumoban_paixu 2131428127; zhida_rt_info is apart at 2131428105.
     */
    public static final int zhida_paixu = 2131428125;
    public static final int zhida_rt_info = 2131428105;
    /**
     * zhoubian_taxi (2131428158) falls between taxitab_name at 2131428157 and metab_name at
     * 2131428159, inside the tab run and not next to any other field whose name ends in taxi.
     */
    public static final int zhoubian_taxi = 2131428158;
}
