/*
 * Maps each string resource name to a fixed int identifier, so code can refer to text by a named
 * constant instead of a bare number. The class holds only static final ints and a private
 * constructor, so it keeps no state and other classes cannot create instances of it. Each field is
 * a compile-time constant, so the Java compiler copies its value into every class that reads it,
 * and a changed value reaches those callers only after they are recompiled. Values rise in the
 * same order as the fields are declared, in runs of consecutive numbers with gaps between the
 * runs.
 */
package com.luck.picture.lib;

/**
 * The dollar sign is legal in a Java identifier and matches the binary name the JVM gives a nested
 * class named string inside a class R. Marking the class final stops subclassing, which would add
 * nothing because every member is static.
 */
public final class R$string {
    /**
     * The first run goes from 2131821808 to 2131821834, one apart per field: 27 fields, since
     * 2131821834 - 2131821808 = 26 steps. Each value must stay unique in the class, because two
     * fields with the same value would fetch the same text.
     */
    public static final int abc_action_bar_home_description = 2131821808;
    public static final int abc_action_bar_up_description = 2131821809;
    public static final int abc_action_menu_overflow_description = 2131821810;
    public static final int abc_action_mode_done = 2131821811;
    public static final int abc_activity_chooser_view_see_all = 2131821812;
    public static final int abc_activitychooserview_choose_application = 2131821813;
    public static final int abc_capital_off = 2131821814;
    public static final int abc_capital_on = 2131821815;
    public static final int abc_menu_alt_shortcut_label = 2131821816;
    public static final int abc_menu_ctrl_shortcut_label = 2131821817;
    public static final int abc_menu_delete_shortcut_label = 2131821818;
    public static final int abc_menu_enter_shortcut_label = 2131821819;
    public static final int abc_menu_function_shortcut_label = 2131821820;
    public static final int abc_menu_meta_shortcut_label = 2131821821;
    public static final int abc_menu_shift_shortcut_label = 2131821822;
    public static final int abc_menu_space_shortcut_label = 2131821823;
    public static final int abc_menu_sym_shortcut_label = 2131821824;
    public static final int abc_prepend_shortcut_label = 2131821825;
    public static final int abc_search_hint = 2131821826;
    public static final int abc_searchview_description_clear = 2131821827;
    public static final int abc_searchview_description_query = 2131821828;
    public static final int abc_searchview_description_search = 2131821829;
    public static final int abc_searchview_description_submit = 2131821830;
    public static final int abc_searchview_description_voice = 2131821831;
    public static final int abc_shareactionprovider_share_with = 2131821832;
    public static final int abc_shareactionprovider_share_with_application = 2131821833;
    public static final int abc_toolbar_collapse_description = 2131821834;
    /**
     * The second run starts 221 above the end of the first run (2131822055 - 2131821834), so no
     * field here uses the numbers in between. From here it rises by one per field up to
     * 2131822130, which makes 76 fields.
     */
    public static final int ps_all_audio = 2131822055;
    public static final int ps_audio = 2131822056;
    public static final int ps_audio_empty = 2131822057;
    public static final int ps_audio_error = 2131822058;
    public static final int ps_camera = 2131822059;
    public static final int ps_camera_roll = 2131822060;
    public static final int ps_camera_roll_num = 2131822061;
    public static final int ps_cancel = 2131822062;
    public static final int ps_choose_limit_seconds = 2131822063;
    public static final int ps_choose_max_seconds = 2131822064;
    public static final int ps_choose_min_seconds = 2131822065;
    public static final int ps_completed = 2131822066;
    public static final int ps_confirm = 2131822067;
    public static final int ps_current_month = 2131822068;
    public static final int ps_current_week = 2131822069;
    public static final int ps_data_exception = 2131822070;
    public static final int ps_data_null = 2131822071;
    public static final int ps_default_original_image = 2131822072;
    public static final int ps_done = 2131822073;
    public static final int ps_done_front_num = 2131822074;
    public static final int ps_editor = 2131822075;
    public static final int ps_empty = 2131822076;
    public static final int ps_empty_audio_title = 2131822077;
    public static final int ps_empty_title = 2131822078;
    public static final int ps_error = 2131822079;
    public static final int ps_gif_tag = 2131822080;
    public static final int ps_go_setting = 2131822081;
    public static final int ps_jurisdiction = 2131822082;
    public static final int ps_know = 2131822083;
    public static final int ps_long_chart = 2131822084;
    public static final int ps_message_audio_max_num = 2131822085;
    public static final int ps_message_max_num = 2131822086;
    public static final int ps_message_video_max_num = 2131822087;
    public static final int ps_min_audio_num = 2131822088;
    public static final int ps_min_img_num = 2131822089;
    public static final int ps_min_video_num = 2131822090;
    public static final int ps_not_crop_data = 2131822091;
    public static final int ps_original_image = 2131822092;
    public static final int ps_pause_audio = 2131822093;
    public static final int ps_photograph = 2131822094;
    public static final int ps_play_audio = 2131822095;
    public static final int ps_please = 2131822096;
    public static final int ps_please_select = 2131822097;
    public static final int ps_preview = 2131822098;
    public static final int ps_preview_image_num = 2131822099;
    public static final int ps_preview_num = 2131822100;
    public static final int ps_prompt = 2131822101;
    public static final int ps_prompt_audio_content = 2131822102;
    public static final int ps_prompt_image_content = 2131822103;
    public static final int ps_prompt_video_content = 2131822104;
    public static final int ps_quit_audio = 2131822105;
    public static final int ps_record_video = 2131822106;
    public static final int ps_rule = 2131822107;
    public static final int ps_save_audio_error = 2131822108;
    public static final int ps_save_image_error = 2131822109;
    public static final int ps_save_success = 2131822110;
    public static final int ps_save_video_error = 2131822111;
    public static final int ps_select = 2131822112;
    public static final int ps_select_audio_max_second = 2131822113;
    public static final int ps_select_audio_min_second = 2131822114;
    public static final int ps_select_max_size = 2131822115;
    public static final int ps_select_min_size = 2131822116;
    public static final int ps_select_no_support = 2131822117;
    public static final int ps_select_video_max_second = 2131822118;
    public static final int ps_select_video_min_second = 2131822119;
    public static final int ps_send = 2131822120;
    public static final int ps_send_num = 2131822121;
    public static final int ps_stop_audio = 2131822122;
    public static final int ps_take_picture = 2131822123;
    public static final int ps_tape = 2131822124;
    public static final int ps_use_camera = 2131822125;
    public static final int ps_use_sound = 2131822126;
    public static final int ps_video_error = 2131822127;
    public static final int ps_video_toast = 2131822128;
    public static final int ps_warning = 2131822129;
    public static final int ps_webp_tag = 2131822130;
    /**
     * The last two fields leave gaps as well: 2131822140 is 10 above 2131822130, and 2131822142
     * skips 2131822141. Code that treats these values as a dense range, for example by subtracting
     * a base to index an array, would meet numbers with no field behind them.
     */
    public static final int search_menu_title = 2131822140;
    public static final int status_bar_notification_info_overflow = 2131822142;

    /**
     * The empty private constructor stops other classes from creating instances, which would serve
     * no purpose because the class only exposes static constants.
     */
    private R$string() {
    }
}
