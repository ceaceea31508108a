/*
 * Gathers fixed int constants, one per named string, in a single holder that other code reads by
 * name. It keeps no state and has no methods to call. Each value is a compile-time constant, so
 * Java code using one gets the number copied in when it is compiled.
 */
package com.yalantis.ucrop;

/**
 * Declaring the class final stops subclassing, which together with the private constructor leaves
 * it purely a namespace.
 */
public final class R$string
{
    /**
     * Values in the abc_ group rise by exactly one per name, from 2131821808 to 2131821834, which
     * gives 27 distinct constants with no duplicates.
     */
    public final static int abc_action_bar_home_description = 2131821808;
    public final static int abc_action_bar_up_description = 2131821809;
    public final static int abc_action_menu_overflow_description = 2131821810;
    public final static int abc_action_mode_done = 2131821811;
    public final static int abc_activity_chooser_view_see_all = 2131821812;
    public final static int abc_activitychooserview_choose_application = 2131821813;
    public final static int abc_capital_off = 2131821814;
    public final static int abc_capital_on = 2131821815;
    public final static int abc_menu_alt_shortcut_label = 2131821816;
    public final static int abc_menu_ctrl_shortcut_label = 2131821817;
    public final static int abc_menu_delete_shortcut_label = 2131821818;
    public final static int abc_menu_enter_shortcut_label = 2131821819;
    public final static int abc_menu_function_shortcut_label = 2131821820;
    public final static int abc_menu_meta_shortcut_label = 2131821821;
    public final static int abc_menu_shift_shortcut_label = 2131821822;
    public final static int abc_menu_space_shortcut_label = 2131821823;
    public final static int abc_menu_sym_shortcut_label = 2131821824;
    public final static int abc_prepend_shortcut_label = 2131821825;
    public final static int abc_search_hint = 2131821826;
    public final static int abc_searchview_description_clear = 2131821827;
    public final static int abc_searchview_description_query = 2131821828;
    public final static int abc_searchview_description_search = 2131821829;
    public final static int abc_searchview_description_submit = 2131821830;
    public final static int abc_searchview_description_voice = 2131821831;
    public final static int abc_shareactionprovider_share_with = 2131821832;
    public final static int abc_shareactionprovider_share_with_application = 2131821833;
    public final static int abc_toolbar_collapse_description = 2131821834;
    /**
     * These two values break from the run above them and skip a number between them: 2131822140,
     * then 2131822142.
     */
    public final static int search_menu_title = 2131822140;
    public final static int status_bar_notification_info_overflow = 2131822142;
    /**
     * The ucrop_ names run consecutively from 2131822149 to 2131822158, which is ten constants.
     */
    public final static int ucrop_crop = 2131822149;
    public final static int ucrop_error_input_data_is_absent = 2131822150;
    public final static int ucrop_gif_tag = 2131822151;
    public final static int ucrop_label_edit_photo = 2131822152;
    public final static int ucrop_label_original = 2131822153;
    public final static int ucrop_menu_crop = 2131822154;
    public final static int ucrop_mutate_exception_hint = 2131822155;
    public final static int ucrop_not_crop = 2131822156;
    public final static int ucrop_rotate = 2131822157;
    public final static int ucrop_scale = 2131822158;

    /**
     * An empty private constructor blocks outside instantiation, so the constants are only reached
     * statically.
     */
    private R$string()
    {
    }
}
