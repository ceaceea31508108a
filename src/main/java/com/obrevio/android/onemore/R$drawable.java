/*
 * Maps each drawable resource name to the int ID that Android resource APIs take, one static final
 * int per name. Callers pass these values to methods such as Resources.getDrawable,
 * ContextCompat.getDrawable or a view's setImageResource or setBackgroundResource, which resolve
 * the ID against the compiled resource table packaged with the app. The class has no state and
 * runs no code. Its 1551 constants run without gaps from 0x7f08006b to 0x7f080679, one higher per
 * field. The private constructor blocks instances, so the fields are the whole interface.
 */
package com.obrevio.android.onemore;

/**
 * Referenced under this exact name with the dollar sign, which Java accepts in identifiers. Being
 * final, having only static members and a private constructor, it serves purely as a namespace for
 * ID constants and can neither be subclassed nor instantiated.
 */
public final class R$drawable {
  /**
   * Every value shares the high 16 bits 0x7f08, and only the low 16 bits differ. They start at
   * 0x006b here and rise by exactly one per field down to 0x0679 on the last field. Worked count:
   * 0x679 - 0x6b + 1 = 1657 - 107 + 1 = 1551, which equals the number of fields, so no value is
   * skipped or repeated. Every value is positive and far above zero, so a caller that uses 0 to
   * mean "no drawable" can never collide with a real entry here.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f08006b;

  /**
   * Each field is a constant variable, so javac copies its number into every class that reads it
   * rather than reading this class at run time. If the resource set changes and these numbers
   * shift, a class compiled against the older copy keeps the stale number and resolves a different
   * drawable or none at all. Rebuild every user together with this class. Because they are
   * constants, the fields can also serve as case labels in a switch over an int resource ID.
   */
  public static final int abc_action_bar_item_background_material=0x7f08006c;

  /**
   * The abc_ entries run from 0x7f08006b to 0x7f0800b9, 79 values, before the action_ names begin.
   * Each name maps to its own ID, and a caller cannot derive one abc_ ID from another.
   */
  public static final int abc_btn_borderless_material=0x7f08006d;

  public static final int abc_btn_check_material=0x7f08006e;

  /**
   * The plain and _anim forms of one control are separate IDs, 0x7f08006e and 0x7f08006f. A caller
   * that wants the animated variant must name the _anim field, because no flag or offset switches
   * between the two.
   */
  public static final int abc_btn_check_material_anim=0x7f08006f;

  /**
   * The trailing _000 and _015 are only parts of the names. Their IDs are 0x7f080070 and
   * 0x7f080071, one apart rather than fifteen. Digits inside a name never feed into the value, so
   * a caller cannot build an ID from such a suffix.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f080070;

  public static final int abc_btn_check_to_on_mtrl_015=0x7f080071;

  public static final int abc_btn_colored_material=0x7f080072;

  public static final int abc_btn_default_mtrl_shape=0x7f080073;

  public static final int abc_btn_radio_material=0x7f080074;

  public static final int abc_btn_radio_material_anim=0x7f080075;

  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080076;

  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080077;

  /**
   * Same rule with longer suffixes: _00001 maps to 0x7f080078 and _00012 maps to 0x7f080079, still
   * consecutive because the order comes from the names and not from the numbers inside them.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080078;

  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080079;

  public static final int abc_cab_background_internal_bg=0x7f08007a;

  public static final int abc_cab_background_top_material=0x7f08007b;

  public static final int abc_cab_background_top_mtrl_alpha=0x7f08007c;

  public static final int abc_control_background_material=0x7f08007d;

  public static final int abc_dialog_material_background=0x7f08007e;

  public static final int abc_edit_text_material=0x7f08007f;

  public static final int abc_ic_ab_back_material=0x7f080080;

  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080081;

  public static final int abc_ic_clear_material=0x7f080082;

  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080083;

  public static final int abc_ic_go_search_api_material=0x7f080084;

  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080085;

  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080086;

  public static final int abc_ic_menu_overflow_material=0x7f080087;

  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080088;

  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080089;

  public static final int abc_ic_menu_share_mtrl_alpha=0x7f08008a;

  public static final int abc_ic_search_api_material=0x7f08008b;

  public static final int abc_ic_voice_search_api_material=0x7f08008c;

  public static final int abc_item_background_holo_dark=0x7f08008d;

  public static final int abc_item_background_holo_light=0x7f08008e;

  public static final int abc_list_divider_material=0x7f08008f;

  public static final int abc_list_divider_mtrl_alpha=0x7f080090;

  public static final int abc_list_focused_holo=0x7f080091;

  public static final int abc_list_longpressed_holo=0x7f080092;

  public static final int abc_list_pressed_holo_dark=0x7f080093;

  public static final int abc_list_pressed_holo_light=0x7f080094;

  public static final int abc_list_selector_background_transition_holo_dark=0x7f080095;

  public static final int abc_list_selector_background_transition_holo_light=0x7f080096;

  public static final int abc_list_selector_disabled_holo_dark=0x7f080097;

  public static final int abc_list_selector_disabled_holo_light=0x7f080098;

  public static final int abc_list_selector_holo_dark=0x7f080099;

  public static final int abc_list_selector_holo_light=0x7f08009a;

  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08009b;

  public static final int abc_popup_background_mtrl_mult=0x7f08009c;

  public static final int abc_ratingbar_indicator_material=0x7f08009d;

  public static final int abc_ratingbar_material=0x7f08009e;

  public static final int abc_ratingbar_small_material=0x7f08009f;

  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f0800a0;

  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f0800a1;

  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f0800a2;

  public static final int abc_scrubber_primary_mtrl_alpha=0x7f0800a3;

  public static final int abc_scrubber_track_mtrl_alpha=0x7f0800a4;

  public static final int abc_seekbar_thumb_material=0x7f0800a5;

  public static final int abc_seekbar_tick_mark_material=0x7f0800a6;

  public static final int abc_seekbar_track_material=0x7f0800a7;

  public static final int abc_spinner_mtrl_am_alpha=0x7f0800a8;

  public static final int abc_spinner_textfield_background_material=0x7f0800a9;

  public static final int abc_star_black_48dp=0x7f0800aa;

  public static final int abc_star_half_black_48dp=0x7f0800ab;

  public static final int abc_switch_thumb_material=0x7f0800ac;

  public static final int abc_switch_track_mtrl_alpha=0x7f0800ad;

  public static final int abc_tab_indicator_material=0x7f0800ae;

  public static final int abc_tab_indicator_mtrl_alpha=0x7f0800af;

  public static final int abc_text_cursor_material=0x7f0800b0;

  public static final int abc_text_select_handle_left_mtrl=0x7f0800b1;

  public static final int abc_text_select_handle_middle_mtrl=0x7f0800b2;

  public static final int abc_text_select_handle_right_mtrl=0x7f0800b3;

  public static final int abc_textfield_activated_mtrl_alpha=0x7f0800b4;

  public static final int abc_textfield_default_mtrl_alpha=0x7f0800b5;

  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f0800b6;

  public static final int abc_textfield_search_default_mtrl_alpha=0x7f0800b7;

  public static final int abc_textfield_search_material=0x7f0800b8;

  /**
   * The last abc_ entry holds 0x7f0800b9. The next field, at 0x7f0800ba, opens the action_ names,
   * so the two groups share no value.
   */
  public static final int abc_vector_test=0x7f0800b9;

  /**
   * The action_ entries span 0x7f0800ba to 0x7f0800ea, 49 values. The matching
   * action_no_click_background sits at 0x7f0800e7, because the no_ in its name sorts it far from
   * this one. A caller toggling between the two must name both fields, since the 45-step gap
   * between them is not a rule.
   */
  public static final int action_click_background=0x7f0800ba;

  public static final int action_data_relative_back=0x7f0800bb;

  /**
   * The action_detial_ entries span 0x7f0800bc to 0x7f0800d4, 25 values, and the numbered forms
   * are uneven. abdomen, back and chest have a plain name and a 1. arm and hip have only 1 and 2.
   * leg and shoulder have plain, 1 and 2. wholebody has only the plain name. A caller that looks
   * names up at run time through Resources.getIdentifier gets 0 for a combination missing from
   * this set, such as a plain arm.
   */
  public static final int action_detial_abdomen=0x7f0800bc;

  public static final int action_detial_abdomen1=0x7f0800bd;

  public static final int action_detial_arm1=0x7f0800be;

  public static final int action_detial_arm2=0x7f0800bf;

  public static final int action_detial_back=0x7f0800c0;

  public static final int action_detial_back1=0x7f0800c1;

  public static final int action_detial_chest=0x7f0800c2;

  public static final int action_detial_chest1=0x7f0800c3;

  /**
   * The eight action_detial_customize_ entries, 0x7f0800c4 to 0x7f0800cb, sit inside the larger
   * action_detial_ run. Adding or removing one would shift the IDs of every entry that follows by
   * name.
   */
  public static final int action_detial_customize_abdomen=0x7f0800c4;

  public static final int action_detial_customize_arm=0x7f0800c5;

  public static final int action_detial_customize_back=0x7f0800c6;

  public static final int action_detial_customize_chest=0x7f0800c7;

  public static final int action_detial_customize_hip=0x7f0800c8;

  public static final int action_detial_customize_leg=0x7f0800c9;

  public static final int action_detial_customize_shoulder=0x7f0800ca;

  public static final int action_detial_customize_wholebody=0x7f0800cb;

  public static final int action_detial_hip1=0x7f0800cc;

  public static final int action_detial_hip2=0x7f0800cd;

  public static final int action_detial_leg=0x7f0800ce;

  public static final int action_detial_leg1=0x7f0800cf;

  public static final int action_detial_leg2=0x7f0800d0;

  public static final int action_detial_shoulder=0x7f0800d1;

  public static final int action_detial_shoulder1=0x7f0800d2;

  public static final int action_detial_shoulder2=0x7f0800d3;

  public static final int action_detial_wholebody=0x7f0800d4;

  public static final int action_flow_text_color=0x7f0800d5;

  public static final int action_indicator_bk=0x7f0800d6;

  public static final int action_item_flowlayout_bill_select=0x7f0800d7;

  public static final int action_lib_bk=0x7f0800d8;

  /**
   * The action_library_ entries span 0x7f0800d9 to 0x7f0800e6, 14 values.
   * action_library_background, at 0x7f0800de, falls between back (0x7f0800dd) and chest
   * (0x7f0800df), so the body-part names do not form an unbroken run a caller could index into.
   */
  public static final int action_library_abdomen=0x7f0800d9;

  public static final int action_library_abdomen2=0x7f0800da;

  /**
   * The plain and 2 forms of a name are adjacent, for example arm 0x7f0800db and arm2 0x7f0800dc.
   * leg alone also has leg1 and leg2, at 0x7f0800e2 and 0x7f0800e3.
   */
  public static final int action_library_arm=0x7f0800db;

  public static final int action_library_arm2=0x7f0800dc;

  public static final int action_library_back=0x7f0800dd;

  public static final int action_library_background=0x7f0800de;

  public static final int action_library_chest=0x7f0800df;

  public static final int action_library_hip=0x7f0800e0;

  public static final int action_library_leg=0x7f0800e1;

  public static final int action_library_leg1=0x7f0800e2;

  public static final int action_library_leg2=0x7f0800e3;

  public static final int action_library_shoulder=0x7f0800e4;

  public static final int action_library_shoulder2=0x7f0800e5;

  public static final int action_library_wholebody=0x7f0800e6;

  /**
   * This entry pairs with action_click_background above. The two values, 0x7f0800e7 and
   * 0x7f0800ba, are 45 apart only because of where the names sort.
   */
  public static final int action_no_click_background=0x7f0800e7;

  public static final int action_remark_back=0x7f0800e8;

  public static final int action_reset_background=0x7f0800e9;

  public static final int action_yes_background=0x7f0800ea;

  /**
   * The add_ entries span 0x7f0800eb to 0x7f0800f3, nine values. Three start with add_action_ and
   * differ only in their suffix, so each must be picked by its full name.
   */
  public static final int add_a_group_back=0x7f0800eb;

  public static final int add_action_back=0x7f0800ec;

  public static final int add_action_background=0x7f0800ed;

  public static final int add_action_bk=0x7f0800ee;

  public static final int add_action_num_back=0x7f0800ef;

  public static final int add_group_bk=0x7f0800f0;

  public static final int add_image_background=0x7f0800f1;

  public static final int add_num_back=0x7f0800f2;

  public static final int add_weight_button_back=0x7f0800f3;

  /**
   * The aerobic_ entries span 0x7f0800f4 to 0x7f0800f8, five values, with the history_name entry
   * between finish and start.
   */
  public static final int aerobic_finish_bk=0x7f0800f4;

  public static final int aerobic_history_name_back=0x7f0800f5;

  public static final int aerobic_start_bk=0x7f0800f6;

  public static final int aerobic_suspend_bk=0x7f0800f7;

  public static final int aerobic_train_bk=0x7f0800f8;

  public static final int agree_delete_account_bt_bk=0x7f0800f9;

  public static final int agree_privacy_bk=0x7f0800fa;

  public static final int album_underline_bk=0x7f0800fb;

  /**
   * The pressdownalbumbuttonstyle field, at 0x7f08055c, is far from this one, 0x7f0800fc. Code
   * that switches between the plain and pressdown forms needs both field names, because the
   * distance between them follows from the names.
   */
  public static final int albumbuttonstyle=0x7f0800fc;

  public static final int any_action_background=0x7f0800fd;

  public static final int app_icon_frame=0x7f0800fe;

  public static final int applaud=0x7f0800ff;

  /**
   * Each name ending in backgroundstyle is followed at the next value by the same stem ending in
   * image. aquarius has 0x7f080100 and 0x7f080101, aries 0x7f080102 and 0x7f080103. Later stems
   * keep the pattern, for example leo at 0x7f0804cd and 0x7f0804ce and virgo at 0x7f080667 and
   * 0x7f080668, but the stems are spread across the table. Only each pair, not the whole set, sits
   * at adjacent values.
   */
  public static final int aquariusbackgroundstyle=0x7f080100;

  public static final int aquariusimage=0x7f080101;

  public static final int ariesbackgroundstyle=0x7f080102;

  public static final int ariesimage=0x7f080103;

  public static final int arm_image=0x7f080104;

  /**
   * The two password entries are adjacent, hide at 0x7f080105 and show at 0x7f080106. The design_
   * visibility icons further down, at 0x7f08017a and 0x7f08017b, are separate values, so swapping
   * one family for the other means changing both field names.
   */
  public static final int avd_hide_password=0x7f080105;

  public static final int avd_show_password=0x7f080106;

  public static final int back_week_calendar=0x7f080107;

  public static final int backoff=0x7f080108;

  /**
   * The badge_ entries span 0x7f080109 to 0x7f080111, nine values including badge_list_bk at
   * 0x7f08010d. Eight of them pair by stem with an ic_badge_..._no field. Worked offsets:
   * always_strive is 0x7f080109 against 0x7f0802f9, a gap of 0x1f0. morning_earth is 0x7f08010e
   * against 0x7f0802fd, a gap of only 0x1ef, because list_bk sits in the first run. So the two
   * must be matched by name, never by a fixed offset.
   */
  public static final int badge_always_strive=0x7f080109;

  public static final int badge_break_through=0x7f08010a;

  public static final int badge_earth_at_night=0x7f08010b;

  public static final int badge_iron_man=0x7f08010c;

  public static final int badge_list_bk=0x7f08010d;

  public static final int badge_morning_earth=0x7f08010e;

  public static final int badge_new_journey=0x7f08010f;

  public static final int badge_time_management=0x7f080110;

  public static final int badge_walk_all_directions=0x7f080111;

  public static final int begin_date=0x7f080112;

  public static final int begin_to_creat_back=0x7f080113;

  public static final int best_data_one_rm_back=0x7f080114;

  public static final int bindphonebutton=0x7f080115;

  public static final int bindphonegetcode=0x7f080116;

  public static final int bindsocialacccount=0x7f080117;

  /**
   * The dark and grey circle entries, 0x7f080118 and 0x7f0802ab, are unrelated values. Their order
   * comes from the first word of each name.
   */
  public static final int black_circle=0x7f080118;

  public static final int blue_point_bk=0x7f080119;

  /**
   * Thumb and track pairs are adjacent only where nothing sorts between them: blue at 0x7f08011a
   * and 0x7f08011b, gray at 0x7f0802ac and 0x7f0802ad, green at 0x7f0802ae and 0x7f0802af.
   * notification_thumb (0x7f08053f) and notification_track (0x7f080541) have notification_tile_bg
   * between them. The bare thumb and track, 0x7f08061f and 0x7f080631, are 18 apart.
   */
  public static final int blue_thumb=0x7f08011a;

  public static final int blue_track=0x7f08011b;

  public static final int blue_view_back=0x7f08011c;

  public static final int body_circumference_button_back=0x7f08011d;

  public static final int body_fat_image=0x7f08011e;

  public static final int body_part_detial_back=0x7f08011f;

  public static final int body_shape_back=0x7f080120;

  /**
   * The six bottom_ entries, 0x7f080121 to 0x7f080126, come in pairs, each base name directly
   * followed by its _2 form. For example, bottom_left_bk is 0x7f080123 and bottom_left_bk_2 is
   * 0x7f080124.
   */
  public static final int bottom_bk=0x7f080121;

  public static final int bottom_bk_2=0x7f080122;

  public static final int bottom_left_bk=0x7f080123;

  public static final int bottom_left_bk_2=0x7f080124;

  public static final int bottom_right_bk=0x7f080125;

  public static final int bottom_right_bk_2=0x7f080126;

  /**
   * The eight btn_ entries span 0x7f080127 to 0x7f08012e. For both checkbox and radio there is a
   * checked or on state, an off or unchecked state and one transition entry for each direction, so
   * a state change that shows the animation must pick the transition field that matches its
   * direction.
   */
  public static final int btn_checkbox_checked_mtrl=0x7f080127;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080128;

  public static final int btn_checkbox_unchecked_mtrl=0x7f080129;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f08012a;

  public static final int btn_radio_off_mtrl=0x7f08012b;

  public static final int btn_radio_off_to_on_mtrl_animation=0x7f08012c;

  public static final int btn_radio_on_mtrl=0x7f08012d;

  public static final int btn_radio_on_to_off_mtrl_animation=0x7f08012e;

  public static final int burning_flame_back=0x7f08012f;

  public static final int calendar_background=0x7f080130;

  public static final int calendar_bk=0x7f080131;

  public static final int calf_image=0x7f080132;

  public static final int camera_up_bk=0x7f080133;

  /**
   * The cancel_ entries (0x7f080134 to 0x7f080136) and the cancle_ entries (0x7f080139 to
   * 0x7f08013c) are two separate runs with the cancer pair between them. A search on one prefix
   * does not find the other.
   */
  public static final int cancel_account_text_bk=0x7f080134;

  public static final int cancel_delete_back=0x7f080135;

  public static final int cancel_finish_hiit_bt=0x7f080136;

  public static final int cancerbackgroundstyle=0x7f080137;

  public static final int cancerimage=0x7f080138;

  public static final int cancle_button_back=0x7f080139;

  public static final int cancle_select_unit_button_style=0x7f08013a;

  public static final int cancle_take_picture_style=0x7f08013b;

  /**
   * This comes after the three cancle_ names because '_' (0x5F) sorts before 'b' (0x62). The same
   * character order places every name with an underscore after its stem ahead of longer names that
   * continue with a letter.
   */
  public static final int canclebuttonstyle=0x7f08013c;

  public static final int cannot_create_action_bk=0x7f08013d;

  public static final int capricornbackgroundstyle=0x7f08013e;

  public static final int capricornimage=0x7f08013f;

  public static final int change_date_duration_back=0x7f080140;

  /**
   * chart_point_back and chart_point_back_two are consecutive, 0x7f080141 and 0x7f080142. The _two
   * suffix does not make the value differ by two.
   */
  public static final int chart_point_back=0x7f080141;

  public static final int chart_point_back_two=0x7f080142;

  public static final int chart_relative_back=0x7f080143;

  public static final int check_sure_basic_filter=0x7f080144;

  public static final int check_training_reminder=0x7f080145;

  public static final int check_training_site=0x7f080146;

  public static final int chest_image=0x7f080147;

  public static final int circle_shape=0x7f080148;

  public static final int circle_text_bk=0x7f080149;

  public static final int circle_text_no_bk=0x7f08014a;

  public static final int circumference_edit_back=0x7f08014b;

  public static final int clearphonenumber=0x7f08014c;

  public static final int click_bk=0x7f08014d;

  public static final int click_create_action_bk=0x7f08014e;

  public static final int clickaction=0x7f08014f;

  public static final int clickdata=0x7f080150;

  public static final int clickloginbuttton=0x7f080151;

  public static final int clicktoupload=0x7f080152;

  public static final int clicktrain=0x7f080153;

  public static final int clickuser=0x7f080154;

  /**
   * The color_block_back entries, 0x7f080155 to 0x7f080158, are the unnumbered base followed by 1,
   * 2 and 3. An index n from 1 to 3 currently lands at the base plus n, for example 2 at
   * 0x7f080157. That holds only while no other name sorts among them, so use the named fields.
   */
  public static final int color_block_back=0x7f080155;

  public static final int color_block_back1=0x7f080156;

  public static final int color_block_back2=0x7f080157;

  public static final int color_block_back3=0x7f080158;

  public static final int confirm_deletion_back=0x7f080159;

  public static final int congratulate_name_back=0x7f08015a;

  public static final int congratulate_sport_item_back=0x7f08015b;

  public static final int congratulate_sport_item_data_back=0x7f08015c;

  public static final int congratulate_weight_back=0x7f08015d;

  public static final int copy_bt_bk=0x7f08015e;

  /**
   * The three count_tab_ entries, 0x7f08015f to 0x7f080161, keep the pressed oval directly after
   * the normal one. A selector switching on press needs both field names.
   */
  public static final int count_tab_bk=0x7f08015f;

  public static final int count_tab_shape_oval=0x7f080160;

  public static final int count_tab_shape_oval_press=0x7f080161;

  /**
   * The create_action_ entries span 0x7f080162 to 0x7f080168, seven values. background,
   * background1 and background2 are consecutive, as are image1 and image2.
   */
  public static final int create_action_background=0x7f080162;

  public static final int create_action_background1=0x7f080163;

  public static final int create_action_background2=0x7f080164;

  public static final int create_action_bk=0x7f080165;

  public static final int create_action_bt_bk2=0x7f080166;

  public static final int create_action_image1=0x7f080167;

  public static final int create_action_image2=0x7f080168;

  public static final int create_cycle_background=0x7f080169;

  public static final int create_new_plan_bk=0x7f08016a;

  public static final int create_train_program_background=0x7f08016b;

  public static final int create_train_program_image=0x7f08016c;

  public static final int cry_expression=0x7f08016d;

  public static final int cut_num_back=0x7f08016e;

  public static final int cv_bg_material=0x7f08016f;

  public static final int cycle_background=0x7f080170;

  public static final int cycle_progress_bk=0x7f080171;

  /**
   * Three separate values share this stem: de_man_profile at 0x7f080172, de_man_profile_white at
   * 0x7f080173 and ic_de_man_profile at 0x7f08035c. Each resolves to its own drawable.
   */
  public static final int de_man_profile=0x7f080172;

  public static final int de_man_profile_white=0x7f080173;

  public static final int delete_account_bt_bk=0x7f080174;

  public static final int delete_account_toast_bk=0x7f080175;

  public static final int delete_button_back=0x7f080176;

  public static final int delete_trian_plan_button=0x7f080177;

  public static final int deleteplan_button_background=0x7f080178;

  /**
   * The five design_ entries span 0x7f080179 to 0x7f08017d and sit between deleteplan_ and
   * determine_ by name.
   */
  public static final int design_fab_background=0x7f080179;

  public static final int design_ic_visibility=0x7f08017a;

  public static final int design_ic_visibility_off=0x7f08017b;

  public static final int design_password_eye=0x7f08017c;

  public static final int design_snackbar_background=0x7f08017d;

  public static final int determine_finish_hiit_bt=0x7f08017e;

  public static final int determine_rename_folder=0x7f08017f;

  public static final int determine_rename_folder_blank=0x7f080180;

  public static final int detial_round_bk=0x7f080181;

  public static final int divider_bg=0x7f080182;

  public static final int draw_null=0x7f080183;

  /**
   * The four drawable_dash_ entries, 0x7f080184 to 0x7f080187, list both horizontal_line forms
   * before the line forms because "h" sorts before "l".
   */
  public static final int drawable_dash_horizontal_line1=0x7f080184;

  public static final int drawable_dash_horizontal_line2=0x7f080185;

  public static final int drawable_dash_line1=0x7f080186;

  public static final int drawable_dash_line2=0x7f080187;

  public static final int dropdown=0x7f080188;

  public static final int edit_delete_antion_bt_bk=0x7f080189;

  public static final int edit_group_back=0x7f08018a;

  public static final int edit_group_back_new=0x7f08018b;

  public static final int edit_muscle_bk=0x7f08018c;

  public static final int edit_video_bk=0x7f08018d;

  public static final int editinfobuttonstyle=0x7f08018e;

  public static final int editintroductionedit=0x7f08018f;

  public static final int eidt_folder_name_bk=0x7f080190;

  public static final int exit_account_bk=0x7f080191;

  public static final int exitcurrentaccount=0x7f080192;

  public static final int exitloginicon=0x7f080193;

  /**
   * The filter_ entries span 0x7f080194 to 0x7f080198. The item entries come in a plain and a 2
   * form, for both the normal and the selected look: bk 0x7f080195, bk2 0x7f080196, select_bk
   * 0x7f080197, select_bk2 0x7f080198.
   */
  public static final int filter_bk=0x7f080194;

  public static final int filter_item_bk=0x7f080195;

  public static final int filter_item_bk2=0x7f080196;

  public static final int filter_item_select_bk=0x7f080197;

  public static final int filter_item_select_bk2=0x7f080198;

  /**
   * The finish_ entries span 0x7f080199 to 0x7f08019e, six values.
   */
  public static final int finish_add_plan_bk=0x7f080199;

  public static final int finish_hiit_bt_back=0x7f08019a;

  public static final int finish_hiit_recycler_back=0x7f08019b;

  public static final int finish_muscle_bk=0x7f08019c;

  public static final int finish_nick_name_bt_bk=0x7f08019d;

  public static final int finish_train_back=0x7f08019e;

  public static final int fireworks=0x7f08019f;

  /**
   * The flag_ entries span 0x7f0801a0 (flag_ac) to 0x7f08029d (flag_zw), 254 values, each name
   * ending in two letters. The value is 0x7f0801a0 plus the entry's position in this run, for
   * example flag_ad at position 1 gives 0x7f0801a1. That holds only while no other flag_ name is
   * added ahead of it. A lookup from a two-letter string through Resources.getIdentifier returns 0
   * for any suffix not listed here.
   */
  public static final int flag_ac=0x7f0801a0;

  public static final int flag_ad=0x7f0801a1;

  public static final int flag_ae=0x7f0801a2;

  public static final int flag_af=0x7f0801a3;

  public static final int flag_ag=0x7f0801a4;

  public static final int flag_ai=0x7f0801a5;

  public static final int flag_al=0x7f0801a6;

  public static final int flag_am=0x7f0801a7;

  public static final int flag_an=0x7f0801a8;

  public static final int flag_ao=0x7f0801a9;

  public static final int flag_aq=0x7f0801aa;

  public static final int flag_ar=0x7f0801ab;

  public static final int flag_as=0x7f0801ac;

  public static final int flag_at=0x7f0801ad;

  public static final int flag_au=0x7f0801ae;

  public static final int flag_aw=0x7f0801af;

  public static final int flag_ax=0x7f0801b0;

  public static final int flag_az=0x7f0801b1;

  public static final int flag_ba=0x7f0801b2;

  public static final int flag_bb=0x7f0801b3;

  public static final int flag_bd=0x7f0801b4;

  public static final int flag_be=0x7f0801b5;

  public static final int flag_bf=0x7f0801b6;

  public static final int flag_bg=0x7f0801b7;

  public static final int flag_bh=0x7f0801b8;

  public static final int flag_bi=0x7f0801b9;

  public static final int flag_bj=0x7f0801ba;

  public static final int flag_bl=0x7f0801bb;

  public static final int flag_bm=0x7f0801bc;

  public static final int flag_bn=0x7f0801bd;

  public static final int flag_bo=0x7f0801be;

  public static final int flag_bq=0x7f0801bf;

  public static final int flag_br=0x7f0801c0;

  public static final int flag_bs=0x7f0801c1;

  public static final int flag_bt=0x7f0801c2;

  public static final int flag_bv=0x7f0801c3;

  public static final int flag_bw=0x7f0801c4;

  public static final int flag_by=0x7f0801c5;

  public static final int flag_bz=0x7f0801c6;

  public static final int flag_ca=0x7f0801c7;

  public static final int flag_cc=0x7f0801c8;

  public static final int flag_cd=0x7f0801c9;

  public static final int flag_cf=0x7f0801ca;

  public static final int flag_cg=0x7f0801cb;

  public static final int flag_ch=0x7f0801cc;

  public static final int flag_ci=0x7f0801cd;

  public static final int flag_ck=0x7f0801ce;

  public static final int flag_cl=0x7f0801cf;

  public static final int flag_cm=0x7f0801d0;

  public static final int flag_cn=0x7f0801d1;

  public static final int flag_co=0x7f0801d2;

  public static final int flag_cr=0x7f0801d3;

  public static final int flag_cu=0x7f0801d4;

  public static final int flag_cv=0x7f0801d5;

  public static final int flag_cw=0x7f0801d6;

  public static final int flag_cx=0x7f0801d7;

  public static final int flag_cy=0x7f0801d8;

  public static final int flag_cz=0x7f0801d9;

  public static final int flag_de=0x7f0801da;

  public static final int flag_dj=0x7f0801db;

  public static final int flag_dk=0x7f0801dc;

  public static final int flag_dm=0x7f0801dd;

  public static final int flag_do=0x7f0801de;

  public static final int flag_dz=0x7f0801df;

  public static final int flag_ec=0x7f0801e0;

  public static final int flag_ee=0x7f0801e1;

  public static final int flag_eg=0x7f0801e2;

  public static final int flag_eh=0x7f0801e3;

  public static final int flag_er=0x7f0801e4;

  public static final int flag_es=0x7f0801e5;

  public static final int flag_et=0x7f0801e6;

  public static final int flag_fi=0x7f0801e7;

  public static final int flag_fj=0x7f0801e8;

  public static final int flag_fk=0x7f0801e9;

  public static final int flag_fm=0x7f0801ea;

  public static final int flag_fo=0x7f0801eb;

  public static final int flag_fr=0x7f0801ec;

  public static final int flag_fx=0x7f0801ed;

  public static final int flag_ga=0x7f0801ee;

  public static final int flag_gb=0x7f0801ef;

  public static final int flag_gd=0x7f0801f0;

  public static final int flag_ge=0x7f0801f1;

  public static final int flag_gf=0x7f0801f2;

  public static final int flag_gg=0x7f0801f3;

  public static final int flag_gh=0x7f0801f4;

  public static final int flag_gi=0x7f0801f5;

  public static final int flag_gl=0x7f0801f6;

  public static final int flag_gm=0x7f0801f7;

  public static final int flag_gn=0x7f0801f8;

  public static final int flag_gp=0x7f0801f9;

  public static final int flag_gq=0x7f0801fa;

  public static final int flag_gr=0x7f0801fb;

  public static final int flag_gs=0x7f0801fc;

  public static final int flag_gt=0x7f0801fd;

  public static final int flag_gu=0x7f0801fe;

  public static final int flag_gw=0x7f0801ff;

  public static final int flag_gy=0x7f080200;

  public static final int flag_hk=0x7f080201;

  public static final int flag_hm=0x7f080202;

  public static final int flag_hn=0x7f080203;

  public static final int flag_hr=0x7f080204;

  public static final int flag_ht=0x7f080205;

  public static final int flag_hu=0x7f080206;

  public static final int flag_id=0x7f080207;

  public static final int flag_ie=0x7f080208;

  public static final int flag_il=0x7f080209;

  public static final int flag_im=0x7f08020a;

  public static final int flag_in=0x7f08020b;

  public static final int flag_io=0x7f08020c;

  public static final int flag_iq=0x7f08020d;

  public static final int flag_ir=0x7f08020e;

  public static final int flag_is=0x7f08020f;

  public static final int flag_it=0x7f080210;

  public static final int flag_je=0x7f080211;

  public static final int flag_jm=0x7f080212;

  public static final int flag_jo=0x7f080213;

  public static final int flag_jp=0x7f080214;

  public static final int flag_ke=0x7f080215;

  public static final int flag_kg=0x7f080216;

  public static final int flag_kh=0x7f080217;

  public static final int flag_ki=0x7f080218;

  public static final int flag_km=0x7f080219;

  public static final int flag_kn=0x7f08021a;

  public static final int flag_kp=0x7f08021b;

  public static final int flag_kr=0x7f08021c;

  public static final int flag_kw=0x7f08021d;

  public static final int flag_ky=0x7f08021e;

  public static final int flag_kz=0x7f08021f;

  public static final int flag_la=0x7f080220;

  public static final int flag_lb=0x7f080221;

  public static final int flag_lc=0x7f080222;

  public static final int flag_li=0x7f080223;

  public static final int flag_lk=0x7f080224;

  public static final int flag_lr=0x7f080225;

  public static final int flag_ls=0x7f080226;

  public static final int flag_lt=0x7f080227;

  public static final int flag_lu=0x7f080228;

  public static final int flag_lv=0x7f080229;

  public static final int flag_ly=0x7f08022a;

  public static final int flag_ma=0x7f08022b;

  public static final int flag_mc=0x7f08022c;

  public static final int flag_md=0x7f08022d;

  public static final int flag_me=0x7f08022e;

  public static final int flag_mf=0x7f08022f;

  public static final int flag_mg=0x7f080230;

  public static final int flag_mh=0x7f080231;

  public static final int flag_mk=0x7f080232;

  public static final int flag_ml=0x7f080233;

  public static final int flag_mm=0x7f080234;

  public static final int flag_mn=0x7f080235;

  public static final int flag_mo=0x7f080236;

  public static final int flag_mp=0x7f080237;

  public static final int flag_mq=0x7f080238;

  public static final int flag_mr=0x7f080239;

  public static final int flag_ms=0x7f08023a;

  public static final int flag_mt=0x7f08023b;

  public static final int flag_mu=0x7f08023c;

  public static final int flag_mv=0x7f08023d;

  public static final int flag_mw=0x7f08023e;

  public static final int flag_mx=0x7f08023f;

  public static final int flag_my=0x7f080240;

  public static final int flag_mz=0x7f080241;

  public static final int flag_na=0x7f080242;

  public static final int flag_nc=0x7f080243;

  public static final int flag_ne=0x7f080244;

  public static final int flag_nf=0x7f080245;

  public static final int flag_ng=0x7f080246;

  public static final int flag_ni=0x7f080247;

  public static final int flag_nl=0x7f080248;

  public static final int flag_no=0x7f080249;

  public static final int flag_np=0x7f08024a;

  public static final int flag_nr=0x7f08024b;

  public static final int flag_nu=0x7f08024c;

  public static final int flag_nz=0x7f08024d;

  public static final int flag_om=0x7f08024e;

  public static final int flag_pa=0x7f08024f;

  public static final int flag_pe=0x7f080250;

  public static final int flag_pf=0x7f080251;

  public static final int flag_pg=0x7f080252;

  public static final int flag_ph=0x7f080253;

  public static final int flag_pk=0x7f080254;

  public static final int flag_pl=0x7f080255;

  public static final int flag_pm=0x7f080256;

  public static final int flag_pn=0x7f080257;

  public static final int flag_pr=0x7f080258;

  public static final int flag_ps=0x7f080259;

  public static final int flag_pt=0x7f08025a;

  public static final int flag_pw=0x7f08025b;

  public static final int flag_py=0x7f08025c;

  public static final int flag_qa=0x7f08025d;

  public static final int flag_re=0x7f08025e;

  public static final int flag_ro=0x7f08025f;

  public static final int flag_rs=0x7f080260;

  public static final int flag_ru=0x7f080261;

  public static final int flag_rw=0x7f080262;

  public static final int flag_sa=0x7f080263;

  public static final int flag_sb=0x7f080264;

  public static final int flag_sc=0x7f080265;

  public static final int flag_sd=0x7f080266;

  public static final int flag_se=0x7f080267;

  public static final int flag_sg=0x7f080268;

  public static final int flag_sh=0x7f080269;

  public static final int flag_si=0x7f08026a;

  public static final int flag_sj=0x7f08026b;

  public static final int flag_sk=0x7f08026c;

  public static final int flag_sl=0x7f08026d;

  public static final int flag_sm=0x7f08026e;

  public static final int flag_sn=0x7f08026f;

  public static final int flag_so=0x7f080270;

  public static final int flag_sr=0x7f080271;

  public static final int flag_ss=0x7f080272;

  public static final int flag_st=0x7f080273;

  public static final int flag_sv=0x7f080274;

  public static final int flag_sx=0x7f080275;

  public static final int flag_sy=0x7f080276;

  public static final int flag_sz=0x7f080277;

  public static final int flag_tc=0x7f080278;

  public static final int flag_td=0x7f080279;

  public static final int flag_tf=0x7f08027a;

  public static final int flag_tg=0x7f08027b;

  public static final int flag_th=0x7f08027c;

  public static final int flag_tj=0x7f08027d;

  public static final int flag_tk=0x7f08027e;

  public static final int flag_tl=0x7f08027f;

  public static final int flag_tm=0x7f080280;

  public static final int flag_tn=0x7f080281;

  public static final int flag_to=0x7f080282;

  public static final int flag_tr=0x7f080283;

  public static final int flag_tt=0x7f080284;

  public static final int flag_tv=0x7f080285;

  public static final int flag_tw=0x7f080286;

  public static final int flag_tz=0x7f080287;

  public static final int flag_ua=0x7f080288;

  public static final int flag_ug=0x7f080289;

  public static final int flag_um=0x7f08028a;

  public static final int flag_us=0x7f08028b;

  public static final int flag_uy=0x7f08028c;

  public static final int flag_uz=0x7f08028d;

  public static final int flag_va=0x7f08028e;

  public static final int flag_vc=0x7f08028f;

  public static final int flag_ve=0x7f080290;

  public static final int flag_vg=0x7f080291;

  public static final int flag_vi=0x7f080292;

  public static final int flag_vn=0x7f080293;

  public static final int flag_vu=0x7f080294;

  public static final int flag_wf=0x7f080295;

  public static final int flag_ws=0x7f080296;

  public static final int flag_xk=0x7f080297;

  public static final int flag_ye=0x7f080298;

  public static final int flag_yt=0x7f080299;

  public static final int flag_yu=0x7f08029a;

  public static final int flag_za=0x7f08029b;

  public static final int flag_zm=0x7f08029c;

  /**
   * This is the last flag_ value. The next field, at 0x7f08029e, belongs to another stem, so the
   * flag_ run has no gap and no overlap with its neighbors.
   */
  public static final int flag_zw=0x7f08029d;

  /**
   * The expression entries are spread by name. cry_expression is 0x7f08016d, this one 0x7f08029e,
   * increase_expression 0x7f0804c1, reduce_expression 0x7f0805ad. Code that chooses among them
   * must hold the field names.
   */
  public static final int flat_expression=0x7f08029e;

  /**
   * The three focus_ states are consecutive, failed 0x7f08029f, focused 0x7f0802a0 and focusing
   * 0x7f0802a1. This follows from alphabetic order, not from the sequence of the states.
   */
  public static final int focus_failed=0x7f08029f;

  public static final int focus_focused=0x7f0802a0;

  public static final int focus_focusing=0x7f0802a1;

  public static final int folder_name_bk=0x7f0802a2;

  public static final int fragment_body_circum=0x7f0802a3;

  public static final int geminibackgroundstyle=0x7f0802a4;

  public static final int geminiimage=0x7f0802a5;

  public static final int get_badge_bk=0x7f0802a6;

  /**
   * The plain and 2 forms of get_newcode_bt_bk are consecutive, 0x7f0802a7 and 0x7f0802a8.
   */
  public static final int get_newcode_bt_bk=0x7f0802a7;

  public static final int get_newcode_bt_bk2=0x7f0802a8;

  public static final int go_spit_button_back=0x7f0802a9;

  public static final int goon_button_bank=0x7f0802aa;

  public static final int gray_circle=0x7f0802ab;

  public static final int gray_thumb=0x7f0802ac;

  public static final int gray_track=0x7f0802ad;

  public static final int green_thumb=0x7f0802ae;

  public static final int green_track=0x7f0802af;

  public static final int grey_point_bk=0x7f0802b0;

  public static final int gril_badge_bk=0x7f0802b1;

  /**
   * The group_edit_get_focus entries span 0x7f0802b2 to 0x7f0802b6: the base, then _bk, _new, _red
   * and _red_frame. The base comes first because a shorter name sorts ahead of its extensions.
   */
  public static final int group_edit_get_focus=0x7f0802b2;

  public static final int group_edit_get_focus_bk=0x7f0802b3;

  public static final int group_edit_get_focus_new=0x7f0802b4;

  public static final int group_edit_get_focus_red=0x7f0802b5;

  public static final int group_edit_get_focus_red_frame=0x7f0802b6;

  public static final int group_finish_train_edit_back=0x7f0802b7;

  public static final int group_type_tab_bk=0x7f0802b8;

  public static final int has_no_train_bk=0x7f0802b9;

  public static final int height_dialog_bk=0x7f0802ba;

  /**
   * higer_back, at 0x7f0802bb, comes before high_back, at 0x7f0802bc, because 'e' sorts before
   * 'h'. The six high_ entries then run to 0x7f0802c1.
   */
  public static final int higer_back=0x7f0802bb;

  public static final int high_back=0x7f0802bc;

  public static final int high_intensity_back=0x7f0802bd;

  public static final int high_prepare_time_back=0x7f0802be;

  public static final int high_relax_time_back=0x7f0802bf;

  public static final int high_strength_btn_back=0x7f0802c0;

  public static final int high_strength_time_back=0x7f0802c1;

  /**
   * The four hiit_ entries span 0x7f0802c2 to 0x7f0802c5. history_hiititem_ further down is a
   * separate pair, because the history prefix sorts it elsewhere.
   */
  public static final int hiit_gradient_background=0x7f0802c2;

  public static final int hiit_history_name_back=0x7f0802c3;

  public static final int hiit_train_bk=0x7f0802c4;

  public static final int hiit_train_name_back=0x7f0802c5;

  public static final int hips_image=0x7f0802c6;

  /**
   * The blue and white forms, 0x7f0802c7 and 0x7f0802c8, are adjacent only because of their colour
   * words.
   */
  public static final int history_hiititem_blue_back=0x7f0802c7;

  public static final int history_hiititem_white_back=0x7f0802c8;

  public static final int history_name_back=0x7f0802c9;

  public static final int home_page_weight_bk=0x7f0802ca;

  public static final int hot_bk=0x7f0802cb;

  /**
   * The ic_ entries are the largest run, 0x7f0802cc to 0x7f0804ba. Worked count: 0x4ba - 0x2cc + 1
   * = 1210 - 716 + 1 = 495 values.
   */
  public static final int ic_about_us=0x7f0802cc;

  public static final int ic_account_security=0x7f0802cd;

  public static final int ic_action_camera=0x7f0802ce;

  /**
   * The ic_action_library_ entries span 0x7f0802cf to 0x7f0802d9, 11 values, against 14 in the
   * action_library_ run. background, leg1 and leg2 have no ic_ form here. The two runs lie 0x1f6
   * apart at their first entries but drift after that, so map between them by name only.
   */
  public static final int ic_action_library_abdomen=0x7f0802cf;

  public static final int ic_action_library_abdomen2=0x7f0802d0;

  public static final int ic_action_library_arm=0x7f0802d1;

  public static final int ic_action_library_arm2=0x7f0802d2;

  public static final int ic_action_library_back=0x7f0802d3;

  public static final int ic_action_library_chest=0x7f0802d4;

  public static final int ic_action_library_hip=0x7f0802d5;

  public static final int ic_action_library_leg=0x7f0802d6;

  public static final int ic_action_library_shoulder=0x7f0802d7;

  public static final int ic_action_library_shoulder2=0x7f0802d8;

  public static final int ic_action_library_wholebody=0x7f0802d9;

  public static final int ic_action_more=0x7f0802da;

  public static final int ic_action_record=0x7f0802db;

  public static final int ic_action_sort=0x7f0802dc;

  public static final int ic_action_understanding=0x7f0802dd;

  public static final int ic_add_action_record=0x7f0802de;

  public static final int ic_add_folder=0x7f0802df;

  public static final int ic_add_my_train_history=0x7f0802e0;

  public static final int ic_add_my_train_history_null=0x7f0802e1;

  public static final int ic_add_number=0x7f0802e2;

  public static final int ic_add_train=0x7f0802e3;

  public static final int ic_add_train_plan=0x7f0802e4;

  public static final int ic_add_week_program=0x7f0802e5;

  /**
   * The nine ic_aerobic_ entries span 0x7f0802e6 to 0x7f0802ee. lock (0x7f0802e9) and unlock
   * (0x7f0802ee) are not neighbours, so a lock toggle must name both fields.
   */
  public static final int ic_aerobic_close=0x7f0802e6;

  public static final int ic_aerobic_finish=0x7f0802e7;

  public static final int ic_aerobic_goon=0x7f0802e8;

  public static final int ic_aerobic_lock=0x7f0802e9;

  public static final int ic_aerobic_start=0x7f0802ea;

  public static final int ic_aerobic_suspend=0x7f0802eb;

  public static final int ic_aerobic_time=0x7f0802ec;

  public static final int ic_aerobic_type=0x7f0802ed;

  public static final int ic_aerobic_unlock=0x7f0802ee;

  public static final int ic_alarmclock=0x7f0802ef;

  public static final int ic_arm_line=0x7f0802f0;

  public static final int ic_automatic_break_timing=0x7f0802f1;

  /**
   * The back and front body icons come in trios: ic_back_body 0x7f0802f4, _1 0x7f0802f5 and _blank
   * 0x7f0802f6, and ic_front_body 0x7f0803b6, 0x7f0803b7 and 0x7f0803b8. Within each trio, the
   * blank form is the base plus 2.
   */
  public static final int ic_back=0x7f0802f2;

  public static final int ic_back_blank=0x7f0802f3;

  public static final int ic_back_body=0x7f0802f4;

  public static final int ic_back_body_1=0x7f0802f5;

  public static final int ic_back_body_blank=0x7f0802f6;

  public static final int ic_back_speed=0x7f0802f7;

  public static final int ic_badge=0x7f0802f8;

  /**
   * The eight ic_badge_..._no entries, 0x7f0802f9 to 0x7f080300, follow the badge_ stems in the
   * same order but without badge_list_bk, which is why the offset to their badge_ partners changes
   * midway.
   */
  public static final int ic_badge_always_strive_no=0x7f0802f9;

  public static final int ic_badge_break_through_no=0x7f0802fa;

  public static final int ic_badge_earth_at_night_no=0x7f0802fb;

  public static final int ic_badge_iron_man_no=0x7f0802fc;

  public static final int ic_badge_morning_earth_no=0x7f0802fd;

  public static final int ic_badge_new_journey_no=0x7f0802fe;

  public static final int ic_badge_time_management_no=0x7f0802ff;

  public static final int ic_badge_walk_all_directions_no=0x7f080300;

  public static final int ic_begin_time=0x7f080301;

  public static final int ic_bg_badge=0x7f080302;

  public static final int ic_big_logo_homepage=0x7f080303;

  public static final int ic_birthday=0x7f080304;

  public static final int ic_black_back_off=0x7f080305;

  public static final int ic_blue_icon=0x7f080306;

  public static final int ic_body_fat_rate=0x7f080307;

  public static final int ic_body_part_detial_down=0x7f080308;

  public static final int ic_body_part_point=0x7f080309;

  public static final int ic_body_shape_click=0x7f08030a;

  public static final int ic_body_shape_click_button=0x7f08030b;

  public static final int ic_body_shape_unclick=0x7f08030c;

  public static final int ic_body_weight=0x7f08030d;

  public static final int ic_break_between_groups=0x7f08030e;

  public static final int ic_brief_introduction=0x7f08030f;

  public static final int ic_burningflame=0x7f080310;

  public static final int ic_calf_line=0x7f080311;

  public static final int ic_camera_user=0x7f080312;

  public static final int ic_can_not_click_left=0x7f080313;

  public static final int ic_can_not_click_right=0x7f080314;

  public static final int ic_cancel_train=0x7f080315;

  public static final int ic_check_badge_arrow=0x7f080316;

  public static final int ic_chest_line=0x7f080317;

  /**
   * The ic_circle_man_ entries span 0x7f080318 to 0x7f080329, 18 values. The woman run uses the
   * same 18 suffixes in the same order, so each woman value is currently the man value plus 18.
   * Worked example: biceps is 0x7f08031b for man and 0x7f08032d for woman, and 0x32d - 0x31b =
   * 0x12. That offset holds only while both name sets match.
   */
  public static final int ic_circle_man_adductor_thigh=0x7f080318;

  public static final int ic_circle_man_all_muscle_groups=0x7f080319;

  public static final int ic_circle_man_anterior_deltoid=0x7f08031a;

  public static final int ic_circle_man_biceps=0x7f08031b;

  public static final int ic_circle_man_biceps_femoris=0x7f08031c;

  public static final int ic_circle_man_erector_spinae=0x7f08031d;

  public static final int ic_circle_man_external_oblique_muscle=0x7f08031e;

  public static final int ic_circle_man_forearm=0x7f08031f;

  public static final int ic_circle_man_gastrocnemius=0x7f080320;

  public static final int ic_circle_man_gluteus_maximus=0x7f080321;

  public static final int ic_circle_man_latissimus_dorsi=0x7f080322;

  public static final int ic_circle_man_pectoralis_major=0x7f080323;

  public static final int ic_circle_man_posterior_deltoid=0x7f080324;

  public static final int ic_circle_man_quadriceps=0x7f080325;

  public static final int ic_circle_man_rectus_abdominis=0x7f080326;

  public static final int ic_circle_man_tensor_hamstring=0x7f080327;

  public static final int ic_circle_man_trapezius=0x7f080328;

  public static final int ic_circle_man_triceps=0x7f080329;

  /**
   * The ic_circle_woman_ entries span 0x7f08032a to 0x7f08033b, directly after the man run with
   * nothing between. The circle runs include all_muscle_groups and gastrocnemius, which the ic_de_
   * runs lack.
   */
  public static final int ic_circle_woman_adductor_thigh=0x7f08032a;

  public static final int ic_circle_woman_all_muscle_groups=0x7f08032b;

  public static final int ic_circle_woman_anterior_deltoid=0x7f08032c;

  public static final int ic_circle_woman_biceps=0x7f08032d;

  public static final int ic_circle_woman_biceps_femoris=0x7f08032e;

  public static final int ic_circle_woman_erector_spinae=0x7f08032f;

  public static final int ic_circle_woman_external_oblique_muscle=0x7f080330;

  public static final int ic_circle_woman_forearm=0x7f080331;

  public static final int ic_circle_woman_gastrocnemius=0x7f080332;

  public static final int ic_circle_woman_gluteus_maximus=0x7f080333;

  public static final int ic_circle_woman_latissimus_dorsi=0x7f080334;

  public static final int ic_circle_woman_pectoralis_major=0x7f080335;

  public static final int ic_circle_woman_posterior_deltoid=0x7f080336;

  public static final int ic_circle_woman_quadriceps=0x7f080337;

  public static final int ic_circle_woman_rectus_abdominis=0x7f080338;

  public static final int ic_circle_woman_tensor_hamstring=0x7f080339;

  public static final int ic_circle_woman_trapezius=0x7f08033a;

  public static final int ic_circle_woman_triceps=0x7f08033b;

  public static final int ic_circumference_history=0x7f08033c;

  public static final int ic_click_to_create_new_plan=0x7f08033d;

  public static final int ic_clock_black_24dp=0x7f08033e;

  public static final int ic_close_sure=0x7f08033f;

  public static final int ic_close_week_plan_image=0x7f080340;

  public static final int ic_collection_action=0x7f080341;

  public static final int ic_create_action=0x7f080342;

  public static final int ic_create_action_image=0x7f080343;

  public static final int ic_create_action_image1=0x7f080344;

  public static final int ic_create_action_image2=0x7f080345;

  public static final int ic_create_action_image_b=0x7f080346;

  public static final int ic_create_addmuscle=0x7f080347;

  public static final int ic_create_week_train_time=0x7f080348;

  public static final int ic_current_no_record=0x7f080349;

  public static final int ic_custom_sorting_check=0x7f08034a;

  public static final int ic_customize_image=0x7f08034b;

  public static final int ic_cut_number=0x7f08034c;

  public static final int ic_data_management=0x7f08034d;

  /**
   * The ic_de_man_ entries span 0x7f08034e to 0x7f080362, 21 values, with background_color, hair
   * and profile mixed in among the other names by alphabetical order. Compared with the circle
   * runs they add calf_muscles and sternocleidomastoid and drop all_muscle_groups and
   * gastrocnemius, so a key valid in one family may have no field in the other.
   */
  public static final int ic_de_man_adductor_thigh=0x7f08034e;

  public static final int ic_de_man_anterior_deltoid=0x7f08034f;

  public static final int ic_de_man_background_color=0x7f080350;

  public static final int ic_de_man_biceps=0x7f080351;

  public static final int ic_de_man_biceps_femoris=0x7f080352;

  public static final int ic_de_man_calf_muscles=0x7f080353;

  public static final int ic_de_man_erector_spinae=0x7f080354;

  public static final int ic_de_man_external_oblique_muscle=0x7f080355;

  public static final int ic_de_man_forearm=0x7f080356;

  public static final int ic_de_man_gluteus_maximus=0x7f080357;

  public static final int ic_de_man_hair=0x7f080358;

  public static final int ic_de_man_latissimus_dorsi=0x7f080359;

  public static final int ic_de_man_pectoralis_major=0x7f08035a;

  public static final int ic_de_man_posterior_deltoid=0x7f08035b;

  public static final int ic_de_man_profile=0x7f08035c;

  public static final int ic_de_man_quadriceps=0x7f08035d;

  public static final int ic_de_man_rectus_abdominis=0x7f08035e;

  public static final int ic_de_man_sternocleidomastoid=0x7f08035f;

  public static final int ic_de_man_tensor_hamstring=0x7f080360;

  public static final int ic_de_man_trapezius=0x7f080361;

  public static final int ic_de_man_triceps=0x7f080362;

  /**
   * This single field, at 0x7f080363, sits between the de man and woman runs. It makes their
   * offset 22 rather than 21: biceps is 0x7f080351 for man and 0x7f080367 for woman. That differs
   * from the 18 of the circle runs, which is another reason to map by name.
   */
  public static final int ic_de_whole_body_core=0x7f080363;

  public static final int ic_de_woman_adductor_thigh=0x7f080364;

  public static final int ic_de_woman_anterior_deltoid=0x7f080365;

  public static final int ic_de_woman_background_color=0x7f080366;

  public static final int ic_de_woman_biceps=0x7f080367;

  public static final int ic_de_woman_biceps_femoris=0x7f080368;

  public static final int ic_de_woman_calf_muscles=0x7f080369;

  public static final int ic_de_woman_erector_spinae=0x7f08036a;

  public static final int ic_de_woman_external_oblique_muscle=0x7f08036b;

  public static final int ic_de_woman_forearm=0x7f08036c;

  public static final int ic_de_woman_gluteus_maximus=0x7f08036d;

  public static final int ic_de_woman_hair=0x7f08036e;

  public static final int ic_de_woman_latissimus_dorsi=0x7f08036f;

  public static final int ic_de_woman_pectoralis_major=0x7f080370;

  public static final int ic_de_woman_posterior_deltoid=0x7f080371;

  public static final int ic_de_woman_profile=0x7f080372;

  public static final int ic_de_woman_quadriceps=0x7f080373;

  public static final int ic_de_woman_rectus_abdominis=0x7f080374;

  public static final int ic_de_woman_sternocleidomastoid=0x7f080375;

  public static final int ic_de_woman_tensor_hamstring=0x7f080376;

  public static final int ic_de_woman_trapezius=0x7f080377;

  public static final int ic_de_woman_triceps=0x7f080378;

  /**
   * The decreasing and increment forms are far apart, 0x7f080379 and 0x7f0803cd. The ic_pur_ forms
   * of the same pair are adjacent, at 0x7f08041c and 0x7f08041d.
   */
  public static final int ic_decreasing_group=0x7f080379;

  /**
   * The eight ic_delete entries span 0x7f08037a to 0x7f080381. The bare ic_delete comes first,
   * ahead of the forms with suffixes.
   */
  public static final int ic_delete=0x7f08037a;

  public static final int ic_delete_action=0x7f08037b;

  public static final int ic_delete_folder_name=0x7f08037c;

  public static final int ic_delete_group=0x7f08037d;

  public static final int ic_delete_history=0x7f08037e;

  public static final int ic_delete_key=0x7f08037f;

  public static final int ic_delete_muscle=0x7f080380;

  public static final int ic_delete_understanding=0x7f080381;

  public static final int ic_describe_jici=0x7f080382;

  public static final int ic_describe_jishi=0x7f080383;

  public static final int ic_describe_liliang=0x7f080384;

  public static final int ic_describe_youyang=0x7f080385;

  public static final int ic_doubt=0x7f080386;

  public static final int ic_doubt_image=0x7f080387;

  public static final int ic_drop_out_createaction=0x7f080388;

  public static final int ic_duration=0x7f080389;

  public static final int ic_edit_action_icon=0x7f08038a;

  public static final int ic_edit_image=0x7f08038b;

  public static final int ic_edit_name_image=0x7f08038c;

  public static final int ic_edit_name_trans_image=0x7f08038d;

  public static final int ic_edit_train=0x7f08038e;

  public static final int ic_edit_train_name=0x7f08038f;

  public static final int ic_edit_user=0x7f080390;

  public static final int ic_enter=0x7f080391;

  public static final int ic_enter_detial_arrow=0x7f080392;

  public static final int ic_favorite_image=0x7f080393;

  public static final int ic_female_320x480=0x7f080394;

  public static final int ic_female_body=0x7f080395;

  public static final int ic_filter=0x7f080396;

  public static final int ic_finish_current_group=0x7f080397;

  public static final int ic_finish_train=0x7f080398;

  public static final int ic_finish_train_trumpet=0x7f080399;

  public static final int ic_finished_current_group=0x7f08039a;

  /**
   * The ic_first_level_ entries span 0x7f08039b to 0x7f0803a6, 12 values. The fourth_grade,
   * secondary and third_grade runs have 13 each, because only they include back_erector_spinae. In
   * all four sets chest has only a _positive form and hips only a _back form, so code that builds
   * a name from a level, a part and a side finds no field for those missing pairings.
   */
  public static final int ic_first_level_abdomen_back=0x7f08039b;

  public static final int ic_first_level_abdomen_positive=0x7f08039c;

  public static final int ic_first_level_arm_back=0x7f08039d;

  public static final int ic_first_level_arm_positive=0x7f08039e;

  public static final int ic_first_level_back_back=0x7f08039f;

  public static final int ic_first_level_back_positive=0x7f0803a0;

  public static final int ic_first_level_chest_positive=0x7f0803a1;

  public static final int ic_first_level_hips_back=0x7f0803a2;

  public static final int ic_first_level_leg_back=0x7f0803a3;

  public static final int ic_first_level_leg_positive=0x7f0803a4;

  public static final int ic_first_level_shoulder_back=0x7f0803a5;

  public static final int ic_first_level_shoulder_positive=0x7f0803a6;

  public static final int ic_fitness_years=0x7f0803a7;

  public static final int ic_fold_image=0x7f0803a8;

  /**
   * The ic_fourth_grade_ entries span 0x7f0803a9 to 0x7f0803b5, 13 values. Two unrelated entries,
   * at 0x7f0803a7 and 0x7f0803a8, separate them from the first-level run.
   */
  public static final int ic_fourth_grade_abdomen_back=0x7f0803a9;

  public static final int ic_fourth_grade_abdomen_positive=0x7f0803aa;

  public static final int ic_fourth_grade_arm_back=0x7f0803ab;

  public static final int ic_fourth_grade_arm_positive=0x7f0803ac;

  public static final int ic_fourth_grade_back_back=0x7f0803ad;

  public static final int ic_fourth_grade_back_erector_spinae=0x7f0803ae;

  public static final int ic_fourth_grade_back_positive=0x7f0803af;

  public static final int ic_fourth_grade_chest_positive=0x7f0803b0;

  public static final int ic_fourth_grade_hips_back=0x7f0803b1;

  public static final int ic_fourth_grade_leg_back=0x7f0803b2;

  public static final int ic_fourth_grade_leg_positive=0x7f0803b3;

  public static final int ic_fourth_grade_shoulder_back=0x7f0803b4;

  public static final int ic_fourth_grade_shoulder_positive=0x7f0803b5;

  /**
   * Front body trio, as described for the back body trio above.
   */
  public static final int ic_front_body=0x7f0803b6;

  public static final int ic_front_body_1=0x7f0803b7;

  public static final int ic_front_body_blank=0x7f0803b8;

  public static final int ic_get_badge_bk=0x7f0803b9;

  public static final int ic_golden_icon=0x7f0803ba;

  public static final int ic_group_type=0x7f0803bb;

  public static final int ic_guan_suo=0x7f0803bc;

  public static final int ic_have_favorite=0x7f0803bd;

  public static final int ic_height=0x7f0803be;

  public static final int ic_help_and_advice=0x7f0803bf;

  public static final int ic_high_recommend=0x7f0803c0;

  public static final int ic_hiit=0x7f0803c1;

  public static final int ic_hips_line=0x7f0803c2;

  public static final int ic_history_back=0x7f0803c3;

  public static final int ic_history_go=0x7f0803c4;

  public static final int ic_history_more=0x7f0803c5;

  public static final int ic_history_set_date=0x7f0803c6;

  public static final int ic_icon_set_arrow=0x7f0803c7;

  public static final int ic_image_action_record=0x7f0803c8;

  public static final int ic_image_body_fat_ratio=0x7f0803c9;

  public static final int ic_image_body_weight=0x7f0803ca;

  public static final int ic_image_waist_to_hip=0x7f0803cb;

  public static final int ic_image_week_data=0x7f0803cc;

  public static final int ic_increment_group=0x7f0803cd;

  /**
   * The ic_indicator_ entries span 0x7f0803ce to 0x7f0803d5, eight values. ic_indicator_bk, at
   * 0x7f0803d1, falls between back and chest, so the seven body-part names are not consecutive.
   */
  public static final int ic_indicator_abdomen=0x7f0803ce;

  public static final int ic_indicator_arm=0x7f0803cf;

  public static final int ic_indicator_back=0x7f0803d0;

  public static final int ic_indicator_bk=0x7f0803d1;

  public static final int ic_indicator_chest=0x7f0803d2;

  public static final int ic_indicator_hips=0x7f0803d3;

  public static final int ic_indicator_leg=0x7f0803d4;

  public static final int ic_indicator_shoulder=0x7f0803d5;

  public static final int ic_input_phone_num_icon=0x7f0803d6;

  public static final int ic_intermittent_timing=0x7f0803d7;

  public static final int ic_invite_friends=0x7f0803d8;

  public static final int ic_kai_suo=0x7f0803d9;

  public static final int ic_keyboard_black_24dp=0x7f0803da;

  public static final int ic_launcher_background=0x7f0803db;

  public static final int ic_launcher_foreground=0x7f0803dc;

  public static final int ic_light_edit_image=0x7f0803dd;

  public static final int ic_little_back_image=0x7f0803de;

  public static final int ic_location=0x7f0803df;

  /**
   * The four ic_lock entries, 0x7f0803e0 to 0x7f0803e3, are the plain lock, a green lock and two
   * open forms in black and white. These differ from the ic_aerobic_ lock pair.
   */
  public static final int ic_lock=0x7f0803e0;

  public static final int ic_lock_green=0x7f0803e1;

  public static final int ic_lock_open_black=0x7f0803e2;

  public static final int ic_lock_open_white=0x7f0803e3;

  /**
   * The seven ic_log_in_ entries span 0x7f0803e4 to 0x7f0803ea. Each no and yes pair is split by
   * other names, for example ic_log_in_no at 0x7f0803e7 and ic_log_in_yes at 0x7f0803ea.
   */
  public static final int ic_log_in_bg=0x7f0803e4;

  public static final int ic_log_in_book_no=0x7f0803e5;

  public static final int ic_log_in_book_yes=0x7f0803e6;

  public static final int ic_log_in_no=0x7f0803e7;

  public static final int ic_log_in_people=0x7f0803e8;

  public static final int ic_log_in_xing=0x7f0803e9;

  public static final int ic_log_in_yes=0x7f0803ea;

  public static final int ic_login_phone=0x7f0803eb;

  public static final int ic_login_qq_bottom=0x7f0803ec;

  public static final int ic_login_wechat=0x7f0803ed;

  public static final int ic_login_weibo_bottom=0x7f0803ee;

  /**
   * The numbered logos come before the plain one because '2' (0x32) sorts before '_' (0x5F):
   * ic_logo2_svg 0x7f0803ef, 3 0x7f0803f0, 4 0x7f0803f1, then ic_logo_svg 0x7f0803f2.
   */
  public static final int ic_logo2_svg=0x7f0803ef;

  public static final int ic_logo3_svg=0x7f0803f0;

  public static final int ic_logo4_svg=0x7f0803f1;

  public static final int ic_logo_svg=0x7f0803f2;

  public static final int ic_male_320x480=0x7f0803f3;

  public static final int ic_male_body=0x7f0803f4;

  public static final int ic_mask_group=0x7f0803f5;

  public static final int ic_mask_group_image=0x7f0803f6;

  /**
   * The boy and girl forms are adjacent here, 0x7f0803f7 and 0x7f0803f8, as are ic_my_avatar_boy
   * and ic_my_avatar_girl at 0x7f080404 and 0x7f080405. ic_male_body and ic_female_body, by
   * contrast, are 0x7f0803f4 and 0x7f080395, since the two words sort far apart.
   */
  public static final int ic_medal_boy=0x7f0803f7;

  public static final int ic_medal_girl=0x7f0803f8;

  public static final int ic_medals_image=0x7f0803f9;

  public static final int ic_more_black=0x7f0803fa;

  public static final int ic_move_count=0x7f0803fb;

  public static final int ic_move_for_sort=0x7f0803fc;

  public static final int ic_move_plan=0x7f0803fd;

  public static final int ic_mtrl_checked_circle=0x7f0803fe;

  public static final int ic_mtrl_chip_checked_black=0x7f0803ff;

  public static final int ic_mtrl_chip_checked_circle=0x7f080400;

  public static final int ic_mtrl_chip_close_circle=0x7f080401;

  public static final int ic_muscle_gain_click=0x7f080402;

  public static final int ic_muscle_gain_unclick=0x7f080403;

  public static final int ic_my_avatar_boy=0x7f080404;

  public static final int ic_my_avatar_girl=0x7f080405;

  /**
   * The eight ic_navigationbar_ entries, 0x7f080406 to 0x7f08040d, pair each icon with a _click
   * form one higher, for example data 0x7f080408 and data_click 0x7f080409. The navigationbar_ run
   * without the ic_ prefix holds different values and has no action pair.
   */
  public static final int ic_navigationbar_action=0x7f080406;

  public static final int ic_navigationbar_action_click=0x7f080407;

  public static final int ic_navigationbar_data=0x7f080408;

  public static final int ic_navigationbar_data_click=0x7f080409;

  public static final int ic_navigationbar_train=0x7f08040a;

  public static final int ic_navigationbar_train_click=0x7f08040b;

  public static final int ic_navigationbar_user=0x7f08040c;

  public static final int ic_navigationbar_user_click=0x7f08040d;

  public static final int ic_neck_line=0x7f08040e;

  public static final int ic_nick_name=0x7f08040f;

  public static final int ic_no_collect=0x7f080410;

  public static final int ic_no_history_image=0x7f080411;

  public static final int ic_no_myhistory_image=0x7f080412;

  public static final int ic_no_zone_image=0x7f080413;

  public static final int ic_notification_management=0x7f080414;

  public static final int ic_oneclick_complete=0x7f080415;

  public static final int ic_point=0x7f080416;

  public static final int ic_poster_link=0x7f080417;

  public static final int ic_poster_normal_bk=0x7f080418;

  public static final int ic_praise=0x7f080419;

  public static final int ic_privacy_line=0x7f08041a;

  public static final int ic_pull_down=0x7f08041b;

  public static final int ic_pur_decreasing_group=0x7f08041c;

  public static final int ic_pur_increment_group=0x7f08041d;

  public static final int ic_qq_white_image=0x7f08041e;

  public static final int ic_question_image=0x7f08041f;

  public static final int ic_question_mark=0x7f080420;

  public static final int ic_quit=0x7f080421;

  public static final int ic_quit_dialog=0x7f080422;

  public static final int ic_red_line=0x7f080423;

  public static final int ic_regular_back=0x7f080424;

  public static final int ic_remove_action=0x7f080425;

  public static final int ic_remove_action_record=0x7f080426;

  public static final int ic_rename_folder=0x7f080427;

  public static final int ic_replacement_action=0x7f080428;

  public static final int ic_resource_return=0x7f080429;

  public static final int ic_retract_keyboard=0x7f08042a;

  /**
   * The four ic_right_corner_marker forms are consecutive, 0x7f08042b to 0x7f08042e, with the
   * plain name first and black, grey and white after it.
   */
  public static final int ic_right_corner_marker=0x7f08042b;

  public static final int ic_right_corner_marker_black=0x7f08042c;

  public static final int ic_right_corner_marker_grey=0x7f08042d;

  public static final int ic_right_corner_marker_white=0x7f08042e;

  public static final int ic_rounded_arrow=0x7f08042f;

  public static final int ic_routine_training=0x7f080430;

  public static final int ic_ruler_line=0x7f080431;

  public static final int ic_save_changes=0x7f080432;

  public static final int ic_search_action=0x7f080433;

  public static final int ic_search_new=0x7f080434;

  /**
   * The ic_secondary_ entries span 0x7f080435 to 0x7f080441, 13 values, with the same suffixes as
   * the fourth_grade run.
   */
  public static final int ic_secondary_abdomen_back=0x7f080435;

  public static final int ic_secondary_abdomen_positive=0x7f080436;

  public static final int ic_secondary_arm_back=0x7f080437;

  public static final int ic_secondary_arm_positive=0x7f080438;

  public static final int ic_secondary_back_back=0x7f080439;

  public static final int ic_secondary_back_erector_spinae=0x7f08043a;

  public static final int ic_secondary_back_positive=0x7f08043b;

  public static final int ic_secondary_chest_positive=0x7f08043c;

  public static final int ic_secondary_hips_back=0x7f08043d;

  public static final int ic_secondary_leg_back=0x7f08043e;

  public static final int ic_secondary_leg_positive=0x7f08043f;

  public static final int ic_secondary_shoulder_back=0x7f080440;

  public static final int ic_secondary_shoulder_positive=0x7f080441;

  public static final int ic_select_action_icon=0x7f080442;

  public static final int ic_selected_action=0x7f080443;

  public static final int ic_selected_filter=0x7f080444;

  public static final int ic_selected_logo=0x7f080445;

  public static final int ic_selected_unit=0x7f080446;

  public static final int ic_set_arrow=0x7f080447;

  public static final int ic_set_data_image=0x7f080448;

  public static final int ic_set_target_weight=0x7f080449;

  public static final int ic_setting=0x7f08044a;

  public static final int ic_setting_userinfo=0x7f08044b;

  public static final int ic_sex=0x7f08044c;

  /**
   * The ic_share_ entries span 0x7f08044d to 0x7f080461, 21 values. Several stems appear in both a
   * plain and a _blue form, but not always next to each other, so each must be named directly.
   */
  public static final int ic_share=0x7f08044d;

  public static final int ic_share_app=0x7f08044e;

  public static final int ic_share_circlefriends_image=0x7f08044f;

  public static final int ic_share_gengduo=0x7f080450;

  public static final int ic_share_more_blue=0x7f080451;

  public static final int ic_share_pengyouquan=0x7f080452;

  public static final int ic_share_pyq_blue=0x7f080453;

  public static final int ic_share_qq=0x7f080454;

  public static final int ic_share_qq_blue=0x7f080455;

  public static final int ic_share_qq_image=0x7f080456;

  public static final int ic_share_qq_kognian=0x7f080457;

  public static final int ic_share_qqkongjian_blue=0x7f080458;

  public static final int ic_share_qqspace_image=0x7f080459;

  public static final int ic_share_save=0x7f08045a;

  public static final int ic_share_to_others=0x7f08045b;

  public static final int ic_share_wechat_image=0x7f08045c;

  public static final int ic_share_weibo=0x7f08045d;

  public static final int ic_share_weibo_blue=0x7f08045e;

  public static final int ic_share_weibo_image=0x7f08045f;

  public static final int ic_share_weixin=0x7f080460;

  public static final int ic_share_weixin_blue=0x7f080461;

  public static final int ic_shoulder_line=0x7f080462;

  public static final int ic_shouye_add_plan=0x7f080463;

  public static final int ic_shouye_array=0x7f080464;

  public static final int ic_shouye_edit=0x7f080465;

  public static final int ic_shouye_hide=0x7f080466;

  public static final int ic_shouye_move=0x7f080467;

  public static final int ic_shouye_train_time=0x7f080468;

  /**
   * ic_show_hide_gone and ic_show_hide_visual are consecutive, 0x7f080469 and 0x7f08046a.
   */
  public static final int ic_show_hide_gone=0x7f080469;

  public static final int ic_show_hide_visual=0x7f08046a;

  public static final int ic_sign_out_detial=0x7f08046b;

  public static final int ic_small_bulb=0x7f08046c;

  public static final int ic_sort=0x7f08046d;

  public static final int ic_sort_layout=0x7f08046e;

  /**
   * Unlike ic_logo, the ic_square_logo names have only the numbered forms 2 to 4, 0x7f08046f to
   * 0x7f080471. There is no unnumbered field.
   */
  public static final int ic_square_logo2=0x7f08046f;

  public static final int ic_square_logo3=0x7f080470;

  public static final int ic_square_logo4=0x7f080471;

  /**
   * The black and white forms are split: ic_start_black 0x7f080472 and ic_start_white 0x7f080475,
   * with the two ic_start_new_train_ entries between them. ic_time_out_black and ic_time_out_white
   * are adjacent at 0x7f080489 and 0x7f08048a.
   */
  public static final int ic_start_black=0x7f080472;

  public static final int ic_start_new_train_man=0x7f080473;

  public static final int ic_start_new_train_woman=0x7f080474;

  public static final int ic_start_white=0x7f080475;

  /**
   * The left and right forms are consecutive, 0x7f080476 and 0x7f080477.
   */
  public static final int ic_switching_time_left=0x7f080476;

  public static final int ic_switching_time_right=0x7f080477;

  public static final int ic_thigh_line=0x7f080478;

  /**
   * The ic_third_grade_ entries span 0x7f080479 to 0x7f080485, 13 values, matching the secondary
   * and fourth_grade suffixes.
   */
  public static final int ic_third_grade_abdomen_back=0x7f080479;

  public static final int ic_third_grade_abdomen_positive=0x7f08047a;

  public static final int ic_third_grade_arm_back=0x7f08047b;

  public static final int ic_third_grade_arm_positive=0x7f08047c;

  public static final int ic_third_grade_back_back=0x7f08047d;

  public static final int ic_third_grade_back_erector_spinae=0x7f08047e;

  public static final int ic_third_grade_back_positive=0x7f08047f;

  public static final int ic_third_grade_chest_positive=0x7f080480;

  public static final int ic_third_grade_hips_back=0x7f080481;

  public static final int ic_third_grade_leg_back=0x7f080482;

  public static final int ic_third_grade_leg_positive=0x7f080483;

  public static final int ic_third_grade_shoulder_back=0x7f080484;

  public static final int ic_third_grade_shoulder_positive=0x7f080485;

  /**
   * The three ic_tick entries, 0x7f080486 to 0x7f080488, are the bare name followed by two longer
   * forms.
   */
  public static final int ic_tick=0x7f080486;

  public static final int ic_tick_agree_arrow=0x7f080487;

  public static final int ic_tick_image=0x7f080488;

  public static final int ic_time_out_black=0x7f080489;

  public static final int ic_time_out_white=0x7f08048a;

  public static final int ic_to_action_record=0x7f08048b;

  public static final int ic_to_left_image=0x7f08048c;

  public static final int ic_to_right_image=0x7f08048d;

  public static final int ic_to_start_date=0x7f08048e;

  public static final int ic_today_arrow=0x7f08048f;

  public static final int ic_today_essentials=0x7f080490;

  public static final int ic_toggle_background=0x7f080491;

  /**
   * The ic_train_ entries span 0x7f080492 to 0x7f08049c, 11 values. They sort ahead of the nine
   * ic_training_ entries, which run 0x7f08049d to 0x7f0804a5, because '_' sorts before 'i'.
   */
  public static final int ic_train_aerobic=0x7f080492;

  public static final int ic_train_angle=0x7f080493;

  public static final int ic_train_convent=0x7f080494;

  public static final int ic_train_cycle=0x7f080495;

  public static final int ic_train_folder=0x7f080496;

  public static final int ic_train_hiit=0x7f080497;

  public static final int ic_train_plan_more=0x7f080498;

  public static final int ic_train_planname=0x7f080499;

  public static final int ic_train_stretching=0x7f08049a;

  public static final int ic_train_trainmore=0x7f08049b;

  public static final int ic_train_white_fire=0x7f08049c;

  public static final int ic_training_count=0x7f08049d;

  public static final int ic_training_count_back=0x7f08049e;

  public static final int ic_training_count_set=0x7f08049f;

  public static final int ic_training_frequency=0x7f0804a0;

  public static final int ic_training_reminder=0x7f0804a1;

  public static final int ic_training_site=0x7f0804a2;

  public static final int ic_training_time=0x7f0804a3;

  public static final int ic_training_timing=0x7f0804a4;

  public static final int ic_training_total_weight=0x7f0804a5;

  public static final int ic_transparent_back_image=0x7f0804a6;

  public static final int ic_turn_off=0x7f0804a7;

  public static final int ic_un_select_action_icon=0x7f0804a8;

  public static final int ic_unfold_image=0x7f0804a9;

  public static final int ic_unilateral=0x7f0804aa;

  public static final int ic_unselected_action=0x7f0804ab;

  public static final int ic_unselected_unit=0x7f0804ac;

  public static final int ic_up_down_change=0x7f0804ad;

  public static final int ic_waist_hip_emoji=0x7f0804ae;

  public static final int ic_waist_hip_ratio=0x7f0804af;

  public static final int ic_waist_line=0x7f0804b0;

  public static final int ic_wechat_white_image=0x7f0804b1;

  public static final int ic_weibo_white_image=0x7f0804b2;

  public static final int ic_weight=0x7f0804b3;

  public static final int ic_weight_gauge=0x7f0804b4;

  public static final int ic_weight_unit=0x7f0804b5;

  public static final int ic_white_camera=0x7f0804b6;

  public static final int ic_white_cancle=0x7f0804b7;

  public static final int ic_white_finish=0x7f0804b8;

  public static final int ic_white_icon=0x7f0804b9;

  /**
   * This is the last ic_ value, 0x7f0804ba, and it closes the 495-value ic_ run.
   */
  public static final int ic_white_retreat=0x7f0804ba;

  public static final int iconphone=0x7f0804bb;

  public static final int ident_hiit_bk=0x7f0804bc;

  public static final int ident_stretch_bk=0x7f0804bd;

  public static final int image_train_frequency=0x7f0804be;

  public static final int imperial_back=0x7f0804bf;

  public static final int imperial_button_back=0x7f0804c0;

  public static final int increase_expression=0x7f0804c1;

  public static final int inorder_bk=0x7f0804c2;

  /**
   * The three input_phone_ entries are consecutive, 0x7f0804c3 to 0x7f0804c5.
   */
  public static final int input_phone_bk=0x7f0804c3;

  public static final int input_phone_blue_bk=0x7f0804c4;

  public static final int input_phone_re_bk=0x7f0804c5;

  public static final int inter_bt_back=0x7f0804c6;

  public static final int intermittent_btn_back=0x7f0804c7;

  public static final int intermittent_dialog_bk=0x7f0804c8;

  public static final int item_trainplan_background=0x7f0804c9;

  public static final int jump_over_back=0x7f0804ca;

  public static final int keyboard_back_one=0x7f0804cb;

  public static final int keyboard_next_back=0x7f0804cc;

  public static final int leobackgroundstyle=0x7f0804cd;

  public static final int leoimage=0x7f0804ce;

  public static final int liftup=0x7f0804cf;

  public static final int light_blue_view_back=0x7f0804d0;

  public static final int line_back=0x7f0804d1;

  public static final int locatedcity=0x7f0804d2;

  public static final int locationicon=0x7f0804d3;

  public static final int login_successful_dialog_background=0x7f0804d4;

  public static final int loginbackground=0x7f0804d5;

  public static final int loginbuttonstyle=0x7f0804d6;

  public static final int logininterfacecursor=0x7f0804d7;

  public static final int loginsuccess=0x7f0804d8;

  public static final int long_press_bk=0x7f0804d9;

  public static final int looktraininghistoryimag=0x7f0804da;

  /**
   * The ten material_ entries span 0x7f0804db to 0x7f0804e4 and are separate from the mtrl_
   * entries further down.
   */
  public static final int material_cursor_drawable=0x7f0804db;

  public static final int material_ic_calendar_black_24dp=0x7f0804dc;

  public static final int material_ic_clear_black_24dp=0x7f0804dd;

  public static final int material_ic_edit_black_24dp=0x7f0804de;

  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f0804df;

  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f0804e0;

  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f0804e1;

  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f0804e2;

  public static final int material_ic_menu_arrow_down_black_24dp=0x7f0804e3;

  public static final int material_ic_menu_arrow_up_black_24dp=0x7f0804e4;

  /**
   * The ten media_ entries span 0x7f0804e5 to 0x7f0804ee. The index button has three forms in a
   * row: selected 0x7f0804e6, selector 0x7f0804e7 and un_selected 0x7f0804e8.
   */
  public static final int media_bg_preview_btn_selector=0x7f0804e5;

  public static final int media_bg_recycle_item_index_btn_selected=0x7f0804e6;

  public static final int media_bg_recycle_item_index_btn_selector=0x7f0804e7;

  public static final int media_bg_recycle_item_index_btn_un_selected=0x7f0804e8;

  public static final int media_bg_send_image_normal=0x7f0804e9;

  public static final int media_bg_video_time=0x7f0804ea;

  public static final int media_ic_place_holder=0x7f0804eb;

  public static final int media_ic_preview_btn_selected=0x7f0804ec;

  public static final int media_ic_preview_btn_un_selected=0x7f0804ed;

  public static final int media_ic_video_play=0x7f0804ee;

  public static final int metric_back=0x7f0804ef;

  public static final int metric_button_back=0x7f0804f0;

  public static final int microblogbutton=0x7f0804f1;

  /**
   * The mn_ entries span 0x7f0804f2 to 0x7f08050d, 28 values. The first four start with
   * mn_palyer_, at 0x7f0804f2 to 0x7f0804f5, and the next 24 with mn_player_. Both prefixes are
   * needed to find every entry.
   */
  public static final int mn_palyer_bar_bottom=0x7f0804f2;

  public static final int mn_palyer_bar_top=0x7f0804f3;

  public static final int mn_palyer_black_bg=0x7f0804f4;

  public static final int mn_palyer_black_circle=0x7f0804f5;

  public static final int mn_player_back=0x7f0804f6;

  public static final int mn_player_backward=0x7f0804f7;

  /**
   * The five battery entries are consecutive. A level n from 1 to 5 currently lands at 0x7f0804f7
   * + n, for example 3 at 0x7f0804fa. That holds only by name order, so a level mapping should
   * name the fields.
   */
  public static final int mn_player_battery_01=0x7f0804f8;

  public static final int mn_player_battery_02=0x7f0804f9;

  public static final int mn_player_battery_03=0x7f0804fa;

  public static final int mn_player_battery_04=0x7f0804fb;

  public static final int mn_player_battery_05=0x7f0804fc;

  /**
   * mn_player_center_play (0x7f0804fd) and mn_player_play_center (0x7f080507) are distinct values,
   * as are play (0x7f080506) and pause (0x7f080505).
   */
  public static final int mn_player_center_play=0x7f0804fd;

  public static final int mn_player_error=0x7f0804fe;

  public static final int mn_player_forward=0x7f0804ff;

  public static final int mn_player_ic_fullscreen=0x7f080500;

  public static final int mn_player_ic_fullscreen_exit=0x7f080501;

  public static final int mn_player_landscape_screen_lock_close=0x7f080502;

  public static final int mn_player_landscape_screen_lock_open=0x7f080503;

  public static final int mn_player_light=0x7f080504;

  public static final int mn_player_pause=0x7f080505;

  public static final int mn_player_play=0x7f080506;

  public static final int mn_player_play_center=0x7f080507;

  public static final int mn_player_progress_diy=0x7f080508;

  public static final int mn_player_progress_no_net=0x7f080509;

  public static final int mn_player_progressbar=0x7f08050a;

  public static final int mn_player_thumb=0x7f08050b;

  public static final int mn_player_volume_close=0x7f08050c;

  public static final int mn_player_volume_open=0x7f08050d;

  public static final int modify_nickname_cursor=0x7f08050e;

  public static final int more_bt_bk=0x7f08050f;

  /**
   * The ten mtrl_ entries span 0x7f080510 to 0x7f080519.
   */
  public static final int mtrl_dialog_background=0x7f080510;

  public static final int mtrl_dropdown_arrow=0x7f080511;

  public static final int mtrl_ic_arrow_drop_down=0x7f080512;

  public static final int mtrl_ic_arrow_drop_up=0x7f080513;

  public static final int mtrl_ic_cancel=0x7f080514;

  public static final int mtrl_ic_error=0x7f080515;

  public static final int mtrl_navigation_bar_item_background=0x7f080516;

  public static final int mtrl_popupmenu_background=0x7f080517;

  public static final int mtrl_popupmenu_background_dark=0x7f080518;

  public static final int mtrl_tabs_default_indicator=0x7f080519;

  public static final int muscle_gain_back=0x7f08051a;

  public static final int navigation_empty_icon=0x7f08051b;

  /**
   * The seven navigationbar_ entries without the ic_ prefix span 0x7f08051c to 0x7f080522, with
   * navigationbar_style between the data and train pairs.
   */
  public static final int navigationbar_data=0x7f08051c;

  public static final int navigationbar_data_click=0x7f08051d;

  public static final int navigationbar_style=0x7f08051e;

  public static final int navigationbar_train=0x7f08051f;

  public static final int navigationbar_train_click=0x7f080520;

  public static final int navigationbar_user=0x7f080521;

  public static final int navigationbar_user_click=0x7f080522;

  public static final int neck_image=0x7f080523;

  public static final int network_dialog_bg=0x7f080524;

  public static final int new_icon=0x7f080525;

  public static final int newplan_button_background=0x7f080526;

  public static final int newplan_planname_background=0x7f080527;

  public static final int newplan_relative_background=0x7f080528;

  /**
   * The three next_action_bk_ colours are consecutive, blue 0x7f080529, white 0x7f08052a and
   * yellow 0x7f08052b.
   */
  public static final int next_action_bk_blue=0x7f080529;

  public static final int next_action_bk_white=0x7f08052a;

  public static final int next_action_bk_yellow=0x7f08052b;

  public static final int next_step_back=0x7f08052c;

  public static final int next_step_bk=0x7f08052d;

  public static final int next_step_light_bk=0x7f08052e;

  public static final int no_action_image=0x7f08052f;

  public static final int no_click_bk=0x7f080530;

  public static final int no_save_regular_training=0x7f080531;

  public static final int not_delete_bk=0x7f080532;

  public static final int not_save_history_change_bk=0x7f080533;

  public static final int notice_gray_thumb=0x7f080534;

  /**
   * The notification_ entries span 0x7f080535 to 0x7f080541, 13 values. notificationimage follows
   * at 0x7f080542 because '_' sorts before 'i'.
   */
  public static final int notification_action_background=0x7f080535;

  public static final int notification_bg=0x7f080536;

  public static final int notification_bg_low=0x7f080537;

  public static final int notification_bg_low_normal=0x7f080538;

  public static final int notification_bg_low_pressed=0x7f080539;

  public static final int notification_bg_normal=0x7f08053a;

  public static final int notification_bg_normal_pressed=0x7f08053b;

  public static final int notification_icon_background=0x7f08053c;

  public static final int notification_template_icon_bg=0x7f08053d;

  public static final int notification_template_icon_low_bg=0x7f08053e;

  public static final int notification_thumb=0x7f08053f;

  public static final int notification_tile_bg=0x7f080540;

  public static final int notification_track=0x7f080541;

  public static final int notificationimage=0x7f080542;

  public static final int notify_panel_notification_icon_bg=0x7f080543;

  public static final int null_edit_bk=0x7f080544;

  public static final int onemoe_aboutus=0x7f080545;

  public static final int overview_background=0x7f080546;

  public static final int pause_train=0x7f080547;

  public static final int person_home_bk=0x7f080548;

  public static final int phone_code_bk=0x7f080549;

  public static final int phonemumberlinearlayout=0x7f08054a;

  /**
   * The four picture_ic_ entries are consecutive, 0x7f08054b to 0x7f08054e, with the three flash
   * forms in the order auto, off, on.
   */
  public static final int picture_ic_camera=0x7f08054b;

  public static final int picture_ic_flash_auto=0x7f08054c;

  public static final int picture_ic_flash_off=0x7f08054d;

  public static final int picture_ic_flash_on=0x7f08054e;

  public static final int picturebuttonstyle=0x7f08054f;

  public static final int piscesbackgroundstyle=0x7f080550;

  public static final int piscesimage=0x7f080551;

  public static final int pop_text_back=0x7f080552;

  public static final int positioningimage=0x7f080553;

  /**
   * The eight poster_ entries span 0x7f080554 to 0x7f08055b.
   */
  public static final int poster_bc_bk=0x7f080554;

  public static final int poster_bk=0x7f080555;

  public static final int poster_bl_bk=0x7f080556;

  public static final int poster_black_bk=0x7f080557;

  public static final int poster_blue_bk=0x7f080558;

  public static final int poster_item_back=0x7f080559;

  public static final int poster_pur_bk=0x7f08055a;

  public static final int poster_purple_bk=0x7f08055b;

  /**
   * The four pressdown entries, 0x7f08055c to 0x7f08055f, each match a plain form elsewhere:
   * albumbuttonstyle 0x7f0800fc, canclebuttonstyle 0x7f08013c, loginbuttonstyle 0x7f0804d6 and
   * picturebuttonstyle 0x7f08054f. No fixed offset links any pair.
   */
  public static final int pressdownalbumbuttonstyle=0x7f08055c;

  public static final int pressdowncanclebuttonstyle=0x7f08055d;

  public static final int pressdownloginbuttonstyle=0x7f08055e;

  public static final int pressdownpicturebuttonstyle=0x7f08055f;

  public static final int progress_bk=0x7f080560;

  public static final int progress_hori_bk=0x7f080561;

  /**
   * The ps_ entries span 0x7f080562 to 0x7f08059f. Worked count: 0x59f - 0x562 + 1 = 1439 - 1378 +
   * 1 = 62 values.
   */
  public static final int ps_album_bg=0x7f080562;

  public static final int ps_anim_progress=0x7f080563;

  public static final int ps_audio_placeholder=0x7f080564;

  /**
   * The left and right button entries mirror each other: bottom_selector, normal and select at
   * 0x7f080565 to 0x7f080567 for left and 0x7f080568 to 0x7f08056a for right. ps_btn_selector
   * follows at 0x7f08056b.
   */
  public static final int ps_btn_left_bottom_selector=0x7f080565;

  public static final int ps_btn_left_normal=0x7f080566;

  public static final int ps_btn_left_select=0x7f080567;

  public static final int ps_btn_right_bottom_selector=0x7f080568;

  public static final int ps_btn_right_normal=0x7f080569;

  public static final int ps_btn_right_select=0x7f08056a;

  public static final int ps_btn_selector=0x7f08056b;

  public static final int ps_cancel_default_bg=0x7f08056c;

  public static final int ps_checkbox_selector=0x7f08056d;

  public static final int ps_default_num_oval_normal=0x7f08056e;

  public static final int ps_default_num_oval_selected=0x7f08056f;

  public static final int ps_default_num_selector=0x7f080570;

  public static final int ps_dialog_loading_bg=0x7f080571;

  public static final int ps_dialog_shadow=0x7f080572;

  public static final int ps_gif_tag=0x7f080573;

  public static final int ps_ic_audio=0x7f080574;

  public static final int ps_ic_audio_placeholder=0x7f080575;

  public static final int ps_ic_audio_play=0x7f080576;

  public static final int ps_ic_audio_play_cover=0x7f080577;

  public static final int ps_ic_audio_stop=0x7f080578;

  public static final int ps_ic_back=0x7f080579;

  public static final int ps_ic_black_back=0x7f08057a;

  public static final int ps_ic_camera=0x7f08057b;

  public static final int ps_ic_default_arrow=0x7f08057c;

  public static final int ps_ic_delete=0x7f08057d;

  public static final int ps_ic_editor=0x7f08057e;

  public static final int ps_ic_fast_play=0x7f08057f;

  public static final int ps_ic_grey_arrow=0x7f080580;

  public static final int ps_ic_no_data=0x7f080581;

  public static final int ps_ic_normal=0x7f080582;

  public static final int ps_ic_normal_back=0x7f080583;

  public static final int ps_ic_placeholder=0x7f080584;

  public static final int ps_ic_preview_selected=0x7f080585;

  public static final int ps_ic_progress=0x7f080586;

  public static final int ps_ic_seek_bar_thumb=0x7f080587;

  public static final int ps_ic_selected=0x7f080588;

  public static final int ps_ic_shadow_bg=0x7f080589;

  public static final int ps_ic_slow_audio=0x7f08058a;

  public static final int ps_ic_trans_1px=0x7f08058b;

  public static final int ps_ic_video=0x7f08058c;

  public static final int ps_ic_video_play=0x7f08058d;

  public static final int ps_image_placeholder=0x7f08058e;

  public static final int ps_item_select_bg=0x7f08058f;

  public static final int ps_layer_progress=0x7f080590;

  public static final int ps_num_oval=0x7f080591;

  public static final int ps_orange_oval=0x7f080592;

  public static final int ps_original_checkbox=0x7f080593;

  public static final int ps_original_wechat_normal=0x7f080594;

  public static final int ps_original_wechat_selected=0x7f080595;

  public static final int ps_preview_checkbox_selector=0x7f080596;

  public static final int ps_preview_gallery_bg=0x7f080597;

  public static final int ps_preview_gallery_frame=0x7f080598;

  /**
   * The normal and pressed seek bar thumbs are consecutive, 0x7f080599 and 0x7f08059a, and
   * separate from ps_ic_seek_bar_thumb at 0x7f080587.
   */
  public static final int ps_seek_bar_thumb_normal=0x7f080599;

  public static final int ps_seek_bar_thumb_pressed=0x7f08059a;

  public static final int ps_select_complete_bg=0x7f08059b;

  public static final int ps_select_complete_normal_bg=0x7f08059c;

  public static final int ps_transparent_space=0x7f08059d;

  public static final int ps_view_normal=0x7f08059e;

  public static final int ps_view_press=0x7f08059f;

  public static final int qqbutton=0x7f0805a0;

  public static final int qqsetting=0x7f0805a1;

  public static final int radio_group_bk=0x7f0805a2;

  /**
   * The four radiobutton_ entries, 0x7f0805a3 to 0x7f0805a6, give each of two families a checked
   * form directly followed by its unchecked form.
   */
  public static final int radiobutton_background_checked=0x7f0805a3;

  public static final int radiobutton_background_unchecked=0x7f0805a4;

  public static final int radiobutton_body_part_checked=0x7f0805a5;

  public static final int radiobutton_body_part_unchecked=0x7f0805a6;

  public static final int recap_history_back=0x7f0805a7;

  public static final int record_drop_bk=0x7f0805a8;

  public static final int record_weight_button_back=0x7f0805a9;

  public static final int record_weight_shadow=0x7f0805aa;

  public static final int recording_method_background1=0x7f0805ab;

  public static final int red_point_bk=0x7f0805ac;

  public static final int reduce_expression=0x7f0805ad;

  /**
   * The four regis_ entries, 0x7f0805ae to 0x7f0805b1, follow the same order for man and woman:
   * def, then sel one higher.
   */
  public static final int regis_man_def=0x7f0805ae;

  public static final int regis_man_sel=0x7f0805af;

  public static final int regis_woman_def=0x7f0805b0;

  public static final int regis_woman_sel=0x7f0805b1;

  public static final int registration_line_back=0x7f0805b2;

  public static final int registration_online_back=0x7f0805b3;

  public static final int rename_folder=0x7f0805b4;

  public static final int replacement_action_dialog_back=0x7f0805b5;

  public static final int resetnicknameimag=0x7f0805b6;

  public static final int rm_textone_back=0x7f0805b7;

  public static final int round_back=0x7f0805b8;

  public static final int round_hiit_bk=0x7f0805b9;

  public static final int round_stretch_bk=0x7f0805ba;

  public static final int routine_train_bk=0x7f0805bb;

  public static final int routine_training_back=0x7f0805bc;

  /**
   * The rpe_ entries span 0x7f0805bd to 0x7f0805c4, eight values: bk, left select and unselect,
   * right select and unselect, plain select and unselect, then rpe_text_back.
   */
  public static final int rpe_num_bk=0x7f0805bd;

  public static final int rpe_num_left_select=0x7f0805be;

  public static final int rpe_num_left_unselect=0x7f0805bf;

  public static final int rpe_num_right_select=0x7f0805c0;

  public static final int rpe_num_right_unselect=0x7f0805c1;

  public static final int rpe_num_select=0x7f0805c2;

  public static final int rpe_num_unselect=0x7f0805c3;

  public static final int rpe_text_back=0x7f0805c4;

  public static final int sagittariusbackgroundstyle=0x7f0805c5;

  public static final int sagittariusimage=0x7f0805c6;

  public static final int save_action_info_back=0x7f0805c7;

  public static final int save_aerobic_bk=0x7f0805c8;

  public static final int save_height_back=0x7f0805c9;

  public static final int save_history_change_bk=0x7f0805ca;

  public static final int save_regular_training=0x7f0805cb;

  public static final int save_under_bt_bk=0x7f0805cc;

  public static final int scorpiobackgroundstyle=0x7f0805cd;

  public static final int scorpioimage=0x7f0805ce;

  /**
   * The scorpio and scorpioo stems are distinct, at 0x7f0805cd and 0x7f0805ce and at 0x7f0805cf
   * and 0x7f0805d0, so each resolves to its own drawable.
   */
  public static final int scorpioobackgroundstyle=0x7f0805cf;

  public static final int scorpiooimage=0x7f0805d0;

  public static final int screeningtime=0x7f0805d1;

  public static final int search=0x7f0805d2;

  public static final int search_action_background=0x7f0805d3;

  public static final int search_action_bk=0x7f0805d4;

  public static final int search_country_style=0x7f0805d5;

  public static final int select_action_bpdy_part_back=0x7f0805d6;

  public static final int select_action_button=0x7f0805d7;

  public static final int select_bodypart_bk=0x7f0805d8;

  public static final int select_group_type=0x7f0805d9;

  public static final int select_group_type_num_bk=0x7f0805da;

  public static final int select_muscle_bk=0x7f0805db;

  public static final int select_total_duration_bk=0x7f0805dc;

  /**
   * The ten selected_ entries span 0x7f0805dd to 0x7f0805e6.
   */
  public static final int selected_all_back=0x7f0805dd;

  public static final int selected_count_tab_bk=0x7f0805de;

  public static final int selected_group_type=0x7f0805df;

  public static final int selected_left_right_back=0x7f0805e0;

  public static final int selected_speed_tab_bk=0x7f0805e1;

  public static final int selected_tab_data_way_background=0x7f0805e2;

  public static final int selected_tab_data_way_bk=0x7f0805e3;

  public static final int selected_tabitem_background=0x7f0805e4;

  public static final int selected_weight_tab_bk=0x7f0805e5;

  public static final int selected_weight_tabitem_background=0x7f0805e6;

  public static final int selector_pickerview_btn=0x7f0805e7;

  /**
   * selectprotocol (0x7f0805e8) and unselectprotocol (0x7f080661) are far apart, so a toggle
   * between them must name both fields.
   */
  public static final int selectprotocol=0x7f0805e8;

  public static final int set_height_dialog_bk=0x7f0805e9;

  public static final int set_item_bk=0x7f0805ea;

  public static final int set_new_goals_back=0x7f0805eb;

  public static final int setting=0x7f0805ec;

  public static final int shadow_rm_image=0x7f0805ed;

  public static final int shape_corner=0x7f0805ee;

  public static final int shape_item_lable_bg=0x7f0805ef;

  public static final int shape_item_lable_bg_new=0x7f0805f0;

  public static final int share_app_to_other_bk=0x7f0805f1;

  public static final int share_train_background=0x7f0805f2;

  public static final int short_cursor=0x7f0805f3;

  public static final int shoulder_image=0x7f0805f4;

  public static final int slide_bk=0x7f0805f5;

  public static final int smile=0x7f0805f6;

  public static final int speed_bk=0x7f0805f7;

  public static final int speed_tab_bk=0x7f0805f8;

  public static final int splash=0x7f0805f9;

  public static final int standard_back=0x7f0805fa;

  public static final int start_hiit_train_bt_bk=0x7f0805fb;

  public static final int start_new_train=0x7f0805fc;

  public static final int start_stretch_train_bt_bk=0x7f0805fd;

  public static final int start_timepicker_background=0x7f0805fe;

  public static final int startexercisingbutton_back=0x7f0805ff;

  public static final int stay_tuned_back=0x7f080600;

  public static final int stretch_history_name_back=0x7f080601;

  public static final int stretch_prepare_time_back=0x7f080602;

  public static final int stretch_train_bk=0x7f080603;

  public static final int sure_basic_filter=0x7f080604;

  public static final int sure_basic_filter_bk=0x7f080605;

  public static final int sure_delete_his=0x7f080606;

  public static final int switching_bk=0x7f080607;

  /**
   * The tab_ entries span 0x7f080608 to 0x7f080613, 12 values. tablayout_divider_vertical comes
   * after them at 0x7f080614 because '_' (0x5F) sorts before 'l' (0x6C).
   */
  public static final int tab_background=0x7f080608;

  public static final int tab_body_frequency_back=0x7f080609;

  public static final int tab_seleted_weight=0x7f08060a;

  public static final int tab_shape_oval=0x7f08060b;

  public static final int tab_shape_oval_press=0x7f08060c;

  public static final int tab_shape_select=0x7f08060d;

  public static final int tab_shape_select_oval=0x7f08060e;

  public static final int tab_shape_unselect_oval_press=0x7f08060f;

  public static final int tab_speed_select=0x7f080610;

  public static final int tab_speed_unselect=0x7f080611;

  public static final int tab_train_data_back=0x7f080612;

  public static final int tab_unseleted_weight=0x7f080613;

  public static final int tablayout_divider_vertical=0x7f080614;

  public static final int takepicturealbumstyle=0x7f080615;

  public static final int takepicturestyle=0x7f080616;

  public static final int taurusbackgroundstyle=0x7f080617;

  public static final int taurusimage=0x7f080618;

  public static final int tem_border=0x7f080619;

  public static final int ten_second_back=0x7f08061a;

  public static final int test_custom_background=0x7f08061b;

  public static final int test_level_drawable=0x7f08061c;

  public static final int thigh_image=0x7f08061d;

  public static final int three_bt_bk=0x7f08061e;

  public static final int thumb=0x7f08061f;

  public static final int tick_agree_bk=0x7f080620;

  /**
   * The seven time_ entries, 0x7f080621 to 0x7f080627, pair finish, pause and play each with a
   * _down form one higher. time_lump_bk sits between the finish and pause pairs.
   */
  public static final int time_finish=0x7f080621;

  public static final int time_finish_down=0x7f080622;

  public static final int time_lump_bk=0x7f080623;

  public static final int time_pause=0x7f080624;

  public static final int time_pause_down=0x7f080625;

  public static final int time_play=0x7f080626;

  public static final int time_play_down=0x7f080627;

  public static final int time_training_bt_bk=0x7f080628;

  public static final int toast_bk=0x7f080629;

  public static final int today_bk=0x7f08062a;

  public static final int today_identification_bk=0x7f08062b;

  public static final int tody_essentials_bk=0x7f08062c;

  public static final int tooltip_frame_dark=0x7f08062d;

  public static final int tooltip_frame_light=0x7f08062e;

  public static final int total_duration=0x7f08062f;

  public static final int total_duration_bk=0x7f080630;

  public static final int track=0x7f080631;

  public static final int train_action_back=0x7f080632;

  public static final int train_creatcycle=0x7f080633;

  public static final int train_detial_edit_cursor=0x7f080634;

  public static final int train_item_background=0x7f080635;

  public static final int train_newphoto=0x7f080636;

  public static final int train_now_back=0x7f080637;

  public static final int train_planname_viewbackground=0x7f080638;

  public static final int train_program_detial_back=0x7f080639;

  public static final int train_reminder_back=0x7f08063a;

  public static final int train_round_tx_back=0x7f08063b;

  public static final int train_round_tx_back_blue=0x7f08063c;

  public static final int train_time_background=0x7f08063d;

  public static final int train_time_bt_bk=0x7f08063e;

  public static final int train_train_itemstyle=0x7f08063f;

  public static final int train_trainplan=0x7f080640;

  /**
   * The three training_ entries, 0x7f080641 to 0x7f080643, are separate from the ic_training_ run.
   */
  public static final int training_duration_minutes=0x7f080641;

  public static final int training_times_times=0x7f080642;

  public static final int training_weight_tonnes=0x7f080643;

  public static final int trainthreeimagstyle=0x7f080644;

  public static final int trashcan=0x7f080645;

  public static final int trophy_image=0x7f080646;

  /**
   * The ucrop_ entries span 0x7f080647 to 0x7f08065b, 21 values. The crop, rotate and scale icons
   * each have an _unselected form one higher, for example ucrop_ic_rotate 0x7f080651 and
   * ucrop_ic_rotate_unselected 0x7f080652.
   */
  public static final int ucrop_crop=0x7f080647;

  public static final int ucrop_gallery_bg=0x7f080648;

  public static final int ucrop_gallery_current=0x7f080649;

  public static final int ucrop_ic_angle=0x7f08064a;

  public static final int ucrop_ic_crop=0x7f08064b;

  public static final int ucrop_ic_crop_unselected=0x7f08064c;

  public static final int ucrop_ic_cross=0x7f08064d;

  public static final int ucrop_ic_done=0x7f08064e;

  public static final int ucrop_ic_next=0x7f08064f;

  public static final int ucrop_ic_reset=0x7f080650;

  public static final int ucrop_ic_rotate=0x7f080651;

  public static final int ucrop_ic_rotate_unselected=0x7f080652;

  public static final int ucrop_ic_scale=0x7f080653;

  public static final int ucrop_ic_scale_unselected=0x7f080654;

  public static final int ucrop_rotate=0x7f080655;

  public static final int ucrop_scale=0x7f080656;

  public static final int ucrop_shadow_upside=0x7f080657;

  public static final int ucrop_vector_ic_crop=0x7f080658;

  public static final int ucrop_vector_loader=0x7f080659;

  public static final int ucrop_vector_loader_animated=0x7f08065a;

  public static final int ucrop_wrapper_controls_shape=0x7f08065b;

  public static final int unfinish_folder_bk=0x7f08065c;

  public static final int unfinish_nick_name_bt_bk=0x7f08065d;

  public static final int unit_dialog_button_back=0x7f08065e;

  public static final int unselect_group_type_num_bk=0x7f08065f;

  public static final int unselect_muscle_bk=0x7f080660;

  public static final int unselectprotocol=0x7f080661;

  public static final int user_id_style=0x7f080662;

  /**
   * The man and woman forms are consecutive, 0x7f080663 and 0x7f080664.
   */
  public static final int userisman=0x7f080663;

  public static final int useriswoman=0x7f080664;

  public static final int vertial_line_back=0x7f080665;

  public static final int video_hint_circle=0x7f080666;

  public static final int virgobackgroundstyle=0x7f080667;

  public static final int virgoimage=0x7f080668;

  public static final int waist_image=0x7f080669;

  public static final int wechatbutton=0x7f08066a;

  public static final int wechatsetting=0x7f08066b;

  public static final int week_item_background=0x7f08066c;

  public static final int weibosetting=0x7f08066d;

  public static final int weighing_scale=0x7f08066e;

  /**
   * The eight weight_ entries span 0x7f08066f to 0x7f080676, followed by the two whole_body_
   * entries at 0x7f080677 and 0x7f080678.
   */
  public static final int weight_bk=0x7f08066f;

  public static final int weight_indicator_bk=0x7f080670;

  public static final int weight_record_bk=0x7f080671;

  public static final int weight_relative_back=0x7f080672;

  public static final int weight_relativelayout_back=0x7f080673;

  public static final int weight_tab_background=0x7f080674;

  public static final int weight_tab_shape_select=0x7f080675;

  public static final int weight_text_back=0x7f080676;

  public static final int whole_body_text_back=0x7f080677;

  public static final int whole_body_time_back=0x7f080678;

  /**
   * This is the last value, 0x7f080679, which ends the contiguous run that began at 0x7f08006b.
   */
  public static final int yes_button_back=0x7f080679;

  /**
   * Keeps anyone from creating an instance. Since the class is final and every field is static,
   * this is all the class needs.
   */
  private R$drawable() {}
}
