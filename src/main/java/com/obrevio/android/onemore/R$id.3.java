/*
 * A final class of 452 int constants with no behaviour of its own; code uses it only by reading
 * its static fields. The values run without a gap from 0x7f0a0948 to 0x7f0a0b0b and rise by
 * exactly one per declaration, so no two constants share a number. Each field is static, final and
 * set from a literal, so javac copies the number into every class that reads it rather than
 * loading it from here at run time. Names appear in character-code order: uppercase letters before
 * the underscore, and the underscore before lowercase letters.
 */
package com.obrevio.android.onemore;

/**
 * View id constants of the generated R.id resource class, from
 * mtrl_internal_children_alpha_tag through zero_corner_chip, and a private constructor.
 */
public final class R$id {
  /**
   * This is the start of the run. Because each later constant is one greater than the one before,
   * a constant's offset from 0x7f0a0948 equals its zero-based position in the list. For example,
   * tv_Friday is 0x7f0a0a90, and 0x7f0a0a90 minus 0x7f0a0948 is 0x148, or 328, so it is the 329th
   * field declared. Every value shares the upper sixteen bits 0x7f0a and stays well below
   * 0x7fffffff, so each is a positive int that cannot turn negative.
   */
  public static final int mtrl_internal_children_alpha_tag=0x7f0a0948;
  public static final int mtrl_motion_snapshot_view=0x7f0a0949;
  public static final int mtrl_picker_fullscreen=0x7f0a094a;
  public static final int mtrl_picker_header=0x7f0a094b;
  public static final int mtrl_picker_header_selection_text=0x7f0a094c;
  public static final int mtrl_picker_header_title_and_selection=0x7f0a094d;
  public static final int mtrl_picker_header_toggle=0x7f0a094e;
  public static final int mtrl_picker_text_input_date=0x7f0a094f;
  public static final int mtrl_picker_text_input_range_end=0x7f0a0950;
  public static final int mtrl_picker_text_input_range_start=0x7f0a0951;
  public static final int mtrl_picker_title_text=0x7f0a0952;
  public static final int mtrl_view_tag_bottom_padding=0x7f0a0953;
  public static final int muban_linear=0x7f0a0954;
  public static final int multiply=0x7f0a0955;
  public static final int muscle_gain_unclick_image=0x7f0a0956;
  public static final int music_seek_bar=0x7f0a0957;
  public static final int myLinearLayout=0x7f0a0958;
  public static final int navigation_bar_item_icon_view=0x7f0a0959;
  public static final int navigation_bar_item_labels_group=0x7f0a095a;
  public static final int navigation_bar_item_large_label_view=0x7f0a095b;
  public static final int navigation_bar_item_small_label_view=0x7f0a095c;
  public static final int navigation_header_container=0x7f0a095d;
  /**
   * never comes before neverCompleteToEnd because a name that is a prefix of another sorts first.
   * The longer names that follow get the next values, 0x7f0a095f and 0x7f0a0960.
   */
  public static final int never=0x7f0a095e;
  public static final int neverCompleteToEnd=0x7f0a095f;
  public static final int neverCompleteToStart=0x7f0a0960;
  /**
   * noScroll, noState and no_zone_image appear in this order because the comparison goes by
   * character code. 'S' (0x53) comes before '_' (0x5f), which comes before the 'n' (0x6e) of none
   * at 0x7f0a0964. If a new name were placed by this rule and the run kept contiguous, every later
   * constant would move up by one.
   */
  public static final int noScroll=0x7f0a0961;
  public static final int noState=0x7f0a0962;
  public static final int no_zone_image=0x7f0a0963;
  public static final int none=0x7f0a0964;
  public static final int normal=0x7f0a0965;
  public static final int north=0x7f0a0966;
  public static final int not_manamger_rela=0x7f0a0967;
  public static final int notification_background=0x7f0a0968;
  public static final int notification_main_column=0x7f0a0969;
  public static final int notification_main_column_container=0x7f0a096a;
  public static final int nowrap=0x7f0a096b;
  public static final int number=0x7f0a096c;
  public static final int off=0x7f0a096d;
  public static final int ok_tv=0x7f0a096e;
  public static final int on=0x7f0a096f;
  public static final int onAttachStateChangeListener=0x7f0a0970;
  public static final int onDateChanged=0x7f0a0971;
  public static final int onInterceptTouchReturnSwipe=0x7f0a0972;
  public static final int only_month_view=0x7f0a0973;
  public static final int only_week_view=0x7f0a0974;
  /**
   * options1, options2 and options3 hold three consecutive values, 0x7f0a0975 to 0x7f0a0977. That
   * holds only because no other name sorts between them; optionspicker follows at 0x7f0a0978
   * because the digit '3' (0x33) comes before 'p'.
   */
  public static final int options1=0x7f0a0975;
  public static final int options2=0x7f0a0976;
  public static final int options3=0x7f0a0977;
  public static final int optionspicker=0x7f0a0978;
  public static final int outline=0x7f0a0979;
  public static final int outmost_container=0x7f0a097a;
  public static final int outward=0x7f0a097b;
  public static final int overshoot=0x7f0a097c;
  public static final int packed=0x7f0a097d;
  public static final int page_linear=0x7f0a097e;
  public static final int parallax=0x7f0a097f;
  public static final int parent=0x7f0a0980;
  public static final int parentPanel=0x7f0a0981;
  public static final int parentRelative=0x7f0a0982;
  public static final int parent_matrix=0x7f0a0983;
  public static final int password=0x7f0a0984;
  public static final int password_toggle=0x7f0a0985;
  public static final int path=0x7f0a0986;
  public static final int pathRelative=0x7f0a0987;
  public static final int pb_loading=0x7f0a0988;
  public static final int peekHeight=0x7f0a0989;
  public static final int percent=0x7f0a098a;
  public static final int performance=0x7f0a098b;
  public static final int phone=0x7f0a098c;
  public static final int phoneEditText=0x7f0a098d;
  public static final int phone_num_icon=0x7f0a098e;
  public static final int photoView=0x7f0a098f;
  public static final int pic_iv=0x7f0a0990;
  public static final int picker=0x7f0a0991;
  public static final int picker_day=0x7f0a0992;
  public static final int picker_month=0x7f0a0993;
  public static final int picker_year=0x7f0a0994;
  public static final int pin=0x7f0a0995;
  public static final int position=0x7f0a0996;
  public static final int position_tv=0x7f0a0997;
  public static final int postLayout=0x7f0a0998;
  public static final int preview_image=0x7f0a0999;
  public static final int progress=0x7f0a099a;
  public static final int progress_circular=0x7f0a099b;
  public static final int progress_horizontal=0x7f0a099c;
  /**
   * Each field here is a constant variable in the Java sense, so it can serve as a case label in a
   * switch. Labels within one switch must all differ, and the strictly rising values guarantee
   * that for these constants: for example, ps_complete_select is 0x7f0a099d and ps_iv_arrow is
   * 0x7f0a099e.
   */
  public static final int ps_complete_select=0x7f0a099d;
  public static final int ps_iv_arrow=0x7f0a099e;
  public static final int ps_iv_delete=0x7f0a099f;
  public static final int ps_iv_left_back=0x7f0a09a0;
  public static final int ps_rl_album_bg=0x7f0a09a1;
  public static final int ps_rl_album_click=0x7f0a09a2;
  public static final int ps_tv_cancel=0x7f0a09a3;
  public static final int ps_tv_complete=0x7f0a09a4;
  public static final int ps_tv_editor=0x7f0a09a5;
  public static final int ps_tv_photo=0x7f0a09a6;
  public static final int ps_tv_preview=0x7f0a09a7;
  public static final int ps_tv_select_num=0x7f0a09a8;
  public static final int ps_tv_selected=0x7f0a09a9;
  public static final int ps_tv_selected_word=0x7f0a09aa;
  public static final int ps_tv_title=0x7f0a09ab;
  public static final int ps_tv_video=0x7f0a09ac;
  public static final int purple_bk_view=0x7f0a09ad;
  public static final int purple_border=0x7f0a09ae;
  public static final int qk_text=0x7f0a09af;
  public static final int qq_Relative=0x7f0a09b0;
  public static final int qr_code_image=0x7f0a09b1;
  public static final int radio=0x7f0a09b2;
  public static final int ratio=0x7f0a09b3;
  public static final int recordView=0x7f0a09b4;
  public static final int rectangle=0x7f0a09b5;
  public static final int rectangles=0x7f0a09b6;
  public static final int recycler=0x7f0a09b7;
  public static final int recycler_gallery=0x7f0a09b8;
  public static final int recycler_view=0x7f0a09b9;
  public static final int recyclerview_re=0x7f0a09ba;
  public static final int remind_tv=0x7f0a09bb;
  public static final int reverseSawtooth=0x7f0a09bc;
  public static final int right=0x7f0a09bd;
  public static final int rightToLeft=0x7f0a09be;
  public static final int right_icon=0x7f0a09bf;
  public static final int right_side=0x7f0a09c0;
  public static final int rl_bottom=0x7f0a09c1;
  public static final int rl_bottom_bar=0x7f0a09c2;
  public static final int rl_close=0x7f0a09c3;
  public static final int rl_cut_time=0x7f0a09c4;
  public static final int rl_edit_text=0x7f0a09c5;
  public static final int rl_preview=0x7f0a09c6;
  public static final int rl_record_button=0x7f0a09c7;
  public static final int rl_title=0x7f0a09c8;
  public static final int rl_title_bar=0x7f0a09c9;
  public static final int rl_top_bar=0x7f0a09ca;
  public static final int rl_touch_view=0x7f0a09cb;
  public static final int rl_tuya=0x7f0a09cc;
  public static final int rl_video=0x7f0a09cd;
  public static final int rootView=0x7f0a09ce;
  public static final int rootViewBg=0x7f0a09cf;
  public static final int rotate_scroll_wheel=0x7f0a09d0;
  public static final int round_group=0x7f0a09d1;
  public static final int rounded=0x7f0a09d2;
  public static final int row=0x7f0a09d3;
  public static final int row_index_key=0x7f0a09d4;
  public static final int row_reverse=0x7f0a09d5;
  public static final int rtv_msg_tip=0x7f0a09d6;
  public static final int rv_pick=0x7f0a09d7;
  public static final int rv_topbar=0x7f0a09d8;
  public static final int sat=0x7f0a09d9;
  public static final int save_bk_linear=0x7f0a09da;
  public static final int save_image=0x7f0a09db;
  public static final int save_image_Relative=0x7f0a09dc;
  public static final int save_image_bt=0x7f0a09dd;
  public static final int save_list_bk_linear=0x7f0a09de;
  public static final int save_non_transition_alpha=0x7f0a09df;
  public static final int save_overlay_view=0x7f0a09e0;
  public static final int sawtooth=0x7f0a09e1;
  public static final int scale=0x7f0a09e2;
  public static final int scale_scroll_wheel=0x7f0a09e3;
  public static final int screen=0x7f0a09e4;
  public static final int scroll=0x7f0a09e5;
  public static final int scrollIndicatorDown=0x7f0a09e6;
  public static final int scrollIndicatorUp=0x7f0a09e7;
  public static final int scrollView=0x7f0a09e8;
  public static final int scrollable=0x7f0a09e9;
  public static final int search_badge=0x7f0a09ea;
  public static final int search_bar=0x7f0a09eb;
  public static final int search_button=0x7f0a09ec;
  public static final int search_close_btn=0x7f0a09ed;
  public static final int search_edit_frame=0x7f0a09ee;
  public static final int search_go_btn=0x7f0a09ef;
  public static final int search_mag_icon=0x7f0a09f0;
  public static final int search_plate=0x7f0a09f1;
  public static final int search_src_text=0x7f0a09f2;
  public static final int search_voice_btn=0x7f0a09f3;
  public static final int second=0x7f0a09f4;
  public static final int selectLayout=0x7f0a09f5;
  public static final int selectView=0x7f0a09f6;
  public static final int select_click_area=0x7f0a09f7;
  public static final int select_dialog_listview=0x7f0a09f8;
  public static final int selected=0x7f0a09f9;
  public static final int selection_type=0x7f0a09fa;
  public static final int share_image_bt=0x7f0a09fb;
  public static final int share_to_kongjian=0x7f0a09fc;
  public static final int share_to_moments=0x7f0a09fd;
  public static final int share_to_more=0x7f0a09fe;
  public static final int share_to_qq=0x7f0a09ff;
  /**
   * The low byte wraps here. share_to_qq is 0x7f0a09ff and this constant is 0x7f0a0a00, which is a
   * carry into the next hex digit, not a skipped number. As a check, 0x7f0a0a00 minus 0x7f0a0948
   * is 0xb8, or 184, so this is the 185th declaration.
   */
  public static final int share_to_third_linear=0x7f0a0a00;
  public static final int share_to_wechat=0x7f0a0a01;
  public static final int share_to_weibo=0x7f0a0a02;
  public static final int sharedValueSet=0x7f0a0a03;
  public static final int sharedValueUnset=0x7f0a0a04;
  public static final int shortcut=0x7f0a0a05;
  public static final int showCustom=0x7f0a0a06;
  public static final int showHome=0x7f0a0a07;
  public static final int showTitle=0x7f0a0a08;
  public static final int shrink=0x7f0a0a09;
  public static final int side=0x7f0a0a0a;
  public static final int sin=0x7f0a0a0b;
  public static final int single_mode=0x7f0a0a0c;
  public static final int skipCollapsed=0x7f0a0a0d;
  public static final int skipped=0x7f0a0a0e;
  public static final int slide=0x7f0a0a0f;
  public static final int slideDelete=0x7f0a0a10;
  /**
   * slideGroupItemView (0x7f0a0a11) and slideGroup_itemView (0x7f0a0a12) differ only by an
   * underscore and a letter's case, yet they are separate fields with separate numbers. Code that
   * reads the wrong one still compiles and gets the other value. 'I' (0x49) sorting before '_'
   * (0x5f) fixes their order.
   */
  public static final int slideGroupItemView=0x7f0a0a11;
  public static final int slideGroup_itemView=0x7f0a0a12;
  public static final int slide_itemView=0x7f0a0a13;
  public static final int snackbar_action=0x7f0a0a14;
  public static final int snackbar_text=0x7f0a0a15;
  public static final int snap=0x7f0a0a16;
  public static final int snapMargins=0x7f0a0a17;
  public static final int south=0x7f0a0a18;
  public static final int space_around=0x7f0a0a19;
  public static final int space_between=0x7f0a0a1a;
  public static final int space_evenly=0x7f0a0a1b;
  public static final int spacer=0x7f0a0a1c;
  public static final int special_effects_controller_view_tag=0x7f0a0a1d;
  public static final int speed_reminder_re=0x7f0a0a1e;
  public static final int spline=0x7f0a0a1f;
  public static final int split_action_bar=0x7f0a0a20;
  public static final int spread=0x7f0a0a21;
  public static final int spread_inside=0x7f0a0a22;
  public static final int spring=0x7f0a0a23;
  public static final int square=0x7f0a0a24;
  public static final int src_atop=0x7f0a0a25;
  public static final int src_in=0x7f0a0a26;
  public static final int src_over=0x7f0a0a27;
  public static final int standard=0x7f0a0a28;
  public static final int start=0x7f0a0a29;
  public static final int startHorizontal=0x7f0a0a2a;
  public static final int startToEnd=0x7f0a0a2b;
  public static final int startVertical=0x7f0a0a2c;
  public static final int start_train_rela=0x7f0a0a2d;
  public static final int state_aspect_ratio=0x7f0a0a2e;
  public static final int state_rotate=0x7f0a0a2f;
  public static final int state_scale=0x7f0a0a30;
  public static final int staticLayout=0x7f0a0a31;
  public static final int staticPostLayout=0x7f0a0a32;
  public static final int status_bar_latest_event_content=0x7f0a0a33;
  public static final int stop=0x7f0a0a34;
  public static final int stretch=0x7f0a0a35;
  public static final int submenuarrow=0x7f0a0a36;
  public static final int submit_area=0x7f0a0a37;
  public static final int sun=0x7f0a0a38;
  public static final int supportScrollUp=0x7f0a0a39;
  public static final int support_container=0x7f0a0a3a;
  public static final int surfaceView=0x7f0a0a3b;
  public static final int suspend_train_rela=0x7f0a0a3c;
  public static final int swipe_content=0x7f0a0a3d;
  public static final int swipe_left=0x7f0a0a3e;
  public static final int swipe_right=0x7f0a0a3f;
  public static final int tab=0x7f0a0a40;
  public static final int tabMode=0x7f0a0a41;
  /**
   * The thirteen tag_ names from here through tag_window_insets_animation_callback hold the
   * consecutive values 0x7f0a0a42 to 0x7f0a0a4e. They sit together only because they share a
   * prefix under the ordering; nothing in the numbering treats them as a separate group.
   */
  public static final int tag_accessibility_actions=0x7f0a0a42;
  public static final int tag_accessibility_clickable_spans=0x7f0a0a43;
  public static final int tag_accessibility_heading=0x7f0a0a44;
  public static final int tag_accessibility_pane_title=0x7f0a0a45;
  public static final int tag_on_apply_window_listener=0x7f0a0a46;
  public static final int tag_on_receive_content_listener=0x7f0a0a47;
  public static final int tag_on_receive_content_mime_types=0x7f0a0a48;
  public static final int tag_screen_reader_focusable=0x7f0a0a49;
  public static final int tag_state_description=0x7f0a0a4a;
  public static final int tag_transition_group=0x7f0a0a4b;
  public static final int tag_unhandled_key_event_manager=0x7f0a0a4c;
  public static final int tag_unhandled_key_listeners=0x7f0a0a4d;
  public static final int tag_window_insets_animation_callback=0x7f0a0a4e;
  public static final int test_checkbox_android_button_tint=0x7f0a0a4f;
  public static final int test_checkbox_app_button_tint=0x7f0a0a50;
  public static final int test_radiobutton_android_button_tint=0x7f0a0a51;
  public static final int test_radiobutton_app_button_tint=0x7f0a0a52;
  public static final int text=0x7f0a0a53;
  public static final int text2=0x7f0a0a54;
  public static final int textEnd=0x7f0a0a55;
  public static final int textSpacerNoButtons=0x7f0a0a56;
  public static final int textSpacerNoTitle=0x7f0a0a57;
  public static final int textStart=0x7f0a0a58;
  public static final int textTop=0x7f0a0a59;
  public static final int textView86=0x7f0a0a5a;
  public static final int textWatcher=0x7f0a0a5b;
  public static final int text_input_end_icon=0x7f0a0a5c;
  public static final int text_input_error_icon=0x7f0a0a5d;
  public static final int text_input_start_icon=0x7f0a0a5e;
  public static final int text_view_crop=0x7f0a0a5f;
  public static final int text_view_rotate=0x7f0a0a60;
  public static final int text_view_scale=0x7f0a0a61;
  /**
   * textinput_counter comes after text_view_scale (0x7f0a0a61) rather than beside
   * text_input_end_icon, because '_' (0x5f) sorts before 'i' (0x69). The text_input_ and
   * textinput_ names are therefore separate runs: 0x7f0a0a5c to 0x7f0a0a5e, then 0x7f0a0a62
   * onward.
   */
  public static final int textinput_counter=0x7f0a0a62;
  public static final int textinput_error=0x7f0a0a63;
  public static final int textinput_helper_text=0x7f0a0a64;
  public static final int textinput_placeholder=0x7f0a0a65;
  public static final int textinput_prefix_text=0x7f0a0a66;
  public static final int textinput_suffix_text=0x7f0a0a67;
  public static final int textureView=0x7f0a0a68;
  public static final int thumbnailView=0x7f0a0a69;
  public static final int time=0x7f0a0a6a;
  public static final int time_tv=0x7f0a0a6b;
  public static final int timepicker=0x7f0a0a6c;
  public static final int timer_tv=0x7f0a0a6d;
  public static final int title=0x7f0a0a6e;
  public static final int titleDividerNoCustom=0x7f0a0a6f;
  public static final int title_bar=0x7f0a0a70;
  public static final int title_bar_line=0x7f0a0a71;
  public static final int title_template=0x7f0a0a72;
  public static final int today_essentials_image=0x7f0a0a73;
  public static final int toggle=0x7f0a0a74;
  public static final int toggle_bk_image=0x7f0a0a75;
  public static final int toolbar=0x7f0a0a76;
  public static final int toolbar_title=0x7f0a0a77;
  public static final int top=0x7f0a0a78;
  public static final int topPanel=0x7f0a0a79;
  public static final int top_line=0x7f0a0a7a;
  public static final int top_status_bar=0x7f0a0a7b;
  public static final int totalWeightTv=0x7f0a0a7c;
  public static final int total_weight_str_tv=0x7f0a0a7d;
  public static final int total_weight_tv=0x7f0a0a7e;
  public static final int touch_outside=0x7f0a0a7f;
  public static final int train_days_tv=0x7f0a0a80;
  public static final int train_name_tv=0x7f0a0a81;
  public static final int train_time_tv=0x7f0a0a82;
  public static final int train_type_tv=0x7f0a0a83;
  public static final int training_rela=0x7f0a0a84;
  public static final int transitionToEnd=0x7f0a0a85;
  public static final int transitionToStart=0x7f0a0a86;
  public static final int transition_current_scene=0x7f0a0a87;
  public static final int transition_layout_save=0x7f0a0a88;
  public static final int transition_position=0x7f0a0a89;
  public static final int transition_scene_layoutid_cache=0x7f0a0a8a;
  public static final int transition_transform=0x7f0a0a8b;
  public static final int triangle=0x7f0a0a8c;
  public static final int tvCamera=0x7f0a0a8d;
  public static final int tvCheck=0x7f0a0a8e;
  public static final int tvTitle=0x7f0a0a8f;
  /**
   * Uppercase sorts before lowercase, so the run from tv_Friday (0x7f0a0a90) to tv_Wednesday
   * (0x7f0a0a97) comes before tv_area_name (0x7f0a0a98). The day names are in alphabetical order,
   * not weekday order, so tv_Friday rather than tv_Monday (0x7f0a0a91) holds the lowest value, and
   * tv_PlanName (0x7f0a0a92) sits among them.
   */
  public static final int tv_Friday=0x7f0a0a90;
  public static final int tv_Monday=0x7f0a0a91;
  public static final int tv_PlanName=0x7f0a0a92;
  public static final int tv_Saturday=0x7f0a0a93;
  public static final int tv_Sunday=0x7f0a0a94;
  public static final int tv_Thresday=0x7f0a0a95;
  public static final int tv_Tuesday=0x7f0a0a96;
  public static final int tv_Wednesday=0x7f0a0a97;
  public static final int tv_area_name=0x7f0a0a98;
  public static final int tv_attributes=0x7f0a0a99;
  public static final int tv_audio_name=0x7f0a0a9a;
  public static final int tv_cancel=0x7f0a0a9b;
  /**
   * tv_cancel (0x7f0a0a9b) and tv_cancle (0x7f0a0a9c) are two distinct fields whose names differ
   * only in letter order. Each resolves to its own number, so the two are not interchangeable.
   */
  public static final int tv_cancle=0x7f0a0a9c;
  public static final int tv_close=0x7f0a0a9d;
  /**
   * tv_code1 through tv_code6 hold six consecutive values, 0x7f0a0a9e to 0x7f0a0aa3. The run
   * crosses from 0x9f to 0xa0 in the low byte, which is an ordinary carry, so adding one to
   * tv_code2 gives tv_code3.
   */
  public static final int tv_code1=0x7f0a0a9e;
  public static final int tv_code2=0x7f0a0a9f;
  public static final int tv_code3=0x7f0a0aa0;
  public static final int tv_code4=0x7f0a0aa1;
  public static final int tv_code5=0x7f0a0aa2;
  public static final int tv_code6=0x7f0a0aa3;
  public static final int tv_confirm=0x7f0a0aa4;
  public static final int tv_content=0x7f0a0aa5;
  public static final int tv_current_data_time=0x7f0a0aa6;
  public static final int tv_current_time=0x7f0a0aa7;
  public static final int tv_cycle=0x7f0a0aa8;
  public static final int tv_cycleplanname=0x7f0a0aa9;
  public static final int tv_data_empty=0x7f0a0aaa;
  public static final int tv_duration=0x7f0a0aab;
  public static final int tv_error_content=0x7f0a0aac;
  public static final int tv_finish=0x7f0a0aad;
  public static final int tv_finish_video=0x7f0a0aae;
  public static final int tv_folder_name=0x7f0a0aaf;
  public static final int tv_group_number=0x7f0a0ab0;
  public static final int tv_hiitplan_name=0x7f0a0ab1;
  public static final int tv_hint=0x7f0a0ab2;
  public static final int tv_hint_delete=0x7f0a0ab3;
  public static final int tv_hour_unit=0x7f0a0ab4;
  public static final int tv_index=0x7f0a0ab5;
  public static final int tv_letter=0x7f0a0ab6;
  public static final int tv_level=0x7f0a0ab7;
  public static final int tv_level_txt=0x7f0a0ab8;
  public static final int tv_load_more_message=0x7f0a0ab9;
  public static final int tv_media_tag=0x7f0a0aba;
  public static final int tv_minute_unit=0x7f0a0abb;
  public static final int tv_month=0x7f0a0abc;
  public static final int tv_name=0x7f0a0abd;
  public static final int tv_position=0x7f0a0abe;
  public static final int tv_preview=0x7f0a0abf;
  public static final int tv_reset=0x7f0a0ac0;
  public static final int tv_select=0x7f0a0ac1;
  public static final int tv_select_tag=0x7f0a0ac2;
  public static final int tv_tab_title=0x7f0a0ac3;
  public static final int tv_tag=0x7f0a0ac4;
  public static final int tv_title=0x7f0a0ac5;
  public static final int tv_total_duration=0x7f0a0ac6;
  public static final int tv_trainplanname=0x7f0a0ac7;
  public static final int tv_type_name=0x7f0a0ac8;
  public static final int tv_video=0x7f0a0ac9;
  public static final int tve_each=0x7f0a0aca;
  public static final int tve_level=0x7f0a0acb;
  public static final int tve_min=0x7f0a0acc;
  public static final int ucrop=0x7f0a0acd;
  public static final int ucrop_frame=0x7f0a0ace;
  public static final int ucrop_multiple=0x7f0a0acf;
  public static final int ucrop_photobox=0x7f0a0ad0;
  public static final int unchecked=0x7f0a0ad1;
  public static final int uniform=0x7f0a0ad2;
  public static final int unlabeled=0x7f0a0ad3;
  public static final int unlock_circle=0x7f0a0ad4;
  public static final int unlock_train_rela=0x7f0a0ad5;
  public static final int unlock_view=0x7f0a0ad6;
  public static final int up=0x7f0a0ad7;
  public static final int useLogo=0x7f0a0ad8;
  public static final int v1=0x7f0a0ad9;
  public static final int v2=0x7f0a0ada;
  public static final int v3=0x7f0a0adb;
  public static final int v4=0x7f0a0adc;
  public static final int v5=0x7f0a0add;
  public static final int v6=0x7f0a0ade;
  public static final int v_center=0x7f0a0adf;
  public static final int vertical_only=0x7f0a0ae0;
  public static final int video_line=0x7f0a0ae1;
  public static final int video_play_preview=0x7f0a0ae2;
  public static final int video_view=0x7f0a0ae3;
  public static final int viewBorder=0x7f0a0ae4;
  /**
   * viewPager (0x7f0a0ae5), view_pager (0x7f0a0aea) and viewpager (0x7f0a0af0) are three unrelated
   * fields that differ only in case and underscore. They sit apart because 'P', '_' and 'p' sort
   * at different points, and mixing them up yields a different number without any compile error.
   */
  public static final int viewPager=0x7f0a0ae5;
  public static final int view_current_select=0x7f0a0ae6;
  public static final int view_null=0x7f0a0ae7;
  public static final int view_offset_helper=0x7f0a0ae8;
  public static final int view_overlay=0x7f0a0ae9;
  public static final int view_pager=0x7f0a0aea;
  public static final int view_transition=0x7f0a0aeb;
  public static final int view_tree_lifecycle_owner=0x7f0a0aec;
  public static final int view_tree_on_back_pressed_dispatcher_owner=0x7f0a0aed;
  public static final int view_tree_saved_state_registry_owner=0x7f0a0aee;
  public static final int view_tree_view_model_store_owner=0x7f0a0aef;
  public static final int viewpager=0x7f0a0af0;
  public static final int visible=0x7f0a0af1;
  public static final int visible_removing_fragment_view_tag=0x7f0a0af2;
  public static final int vp_month=0x7f0a0af3;
  public static final int vp_week=0x7f0a0af4;
  public static final int wechat_Relative=0x7f0a0af5;
  public static final int weibo_Relative=0x7f0a0af6;
  public static final int weighing_scale_image=0x7f0a0af7;
  public static final int west=0x7f0a0af8;
  public static final int white_bk_image=0x7f0a0af9;
  public static final int white_border=0x7f0a0afa;
  public static final int white_icon_image=0x7f0a0afb;
  public static final int withText=0x7f0a0afc;
  public static final int withinBounds=0x7f0a0afd;
  public static final int wrap=0x7f0a0afe;
  public static final int wrap_content=0x7f0a0aff;
  /**
   * Another carry: wrap_content is 0x7f0a0aff and this constant is 0x7f0a0b00. Its offset from the
   * first constant is 0x1b8, or 440, so it is the 441st declaration.
   */
  public static final int wrap_content_constrained=0x7f0a0b00;
  public static final int wrap_reverse=0x7f0a0b01;
  public static final int wrapper_controls=0x7f0a0b02;
  public static final int wrapper_reset_rotate=0x7f0a0b03;
  public static final int wrapper_rotate_by_angle=0x7f0a0b04;
  public static final int wrapper_states=0x7f0a0b05;
  public static final int x_left=0x7f0a0b06;
  public static final int x_right=0x7f0a0b07;
  public static final int year=0x7f0a0b08;
  public static final int year_pv=0x7f0a0b09;
  public static final int yes=0x7f0a0b0a;
  /**
   * This is the end of the run. 0x7f0a0b0b minus 0x7f0a0948 is 0x1c3, or 451, so the block holds
   * 452 constants in all. A name that sorted after this one and followed the same spacing would
   * take 0x7f0a0b0c.
   */
  public static final int zero_corner_chip=0x7f0a0b0b;
  /**
   * This private no-argument constructor is the class's only constructor, so no code outside the
   * class can create an instance, and final forbids subclasses; the static fields are the only way
   * to use the class. Because those fields are compile-time constants, classes compiled against
   * them keep the old numbers until they are recompiled. Any change to a value here must therefore
   * be followed by rebuilding every class that reads it.
   */
  private R$id() {}
}
