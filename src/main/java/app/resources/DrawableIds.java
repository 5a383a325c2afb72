/*
 * Holds integer identifiers for drawable resources as public static final int fields that other
 * code reads by name. Two kinds of field sit side by side. Those with an inline constant are
 * compile-time constants, and javac copies them into every class that reads them. The blank finals
 * get their value in the static block and are read from this class at run time, which also
 * triggers its initialization. Within each run the values rise by one in declaration order, so the
 * two kinds interleave to make up a single numbering sequence.
 */
package app.resources;

/**
 * No constructor is declared, so the implicit public one allows instances, but every member is
 * static and an instance carries nothing; the fields are meant to be read through the class name.
 */
public final class DrawableIds {
  /**
   * Declared without an initializer, so this is a blank final that the static block must assign
   * exactly once or compilation fails; it gets 2131165224 there, one below the next field's inline
   * 2131165225, so the full sequence only shows when the inline values and the static block are
   * read together.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;
  /**
   * An initializer that is a constant expression makes this a constant variable: readers get
   * 2131165225 compiled into their own bytecode, so changing it here has no effect on classes that
   * are not recompiled, but unlike the blank finals it can serve as a switch case label or an
   * annotation value.
   */
  public static final int abc_action_bar_item_background_material = 2131165225;
  public static final int abc_btn_borderless_material;
  public static final int abc_btn_check_material;
  public static final int abc_btn_check_material_anim;
  /**
   * Inline values resume at 2131165229, right after abc_btn_check_material_anim's 2131165228 from
   * the static block; moving a field between the two forms keeps its number but changes whether
   * readers inline it.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165229;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131165230;
  public static final int abc_btn_colored_material;
  public static final int abc_btn_default_mtrl_shape;
  public static final int abc_btn_radio_material;
  public static final int abc_btn_radio_material_anim;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165235;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165236;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165237;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165238;
  public static final int abc_cab_background_internal_bg;
  public static final int abc_cab_background_top_material;
  public static final int abc_cab_background_top_mtrl_alpha;
  public static final int abc_control_background_material = 2131165242;
  public static final int abc_dialog_material_background;
  public static final int abc_edit_text_material;
  public static final int abc_ic_ab_back_material = 2131165245;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165246;
  public static final int abc_ic_clear_material = 2131165247;
  public static final int abc_ic_commit_search_api_mtrl_alpha;
  public static final int abc_ic_go_search_api_material = 2131165249;
  public static final int abc_ic_menu_copy_mtrl_am_alpha;
  public static final int abc_ic_menu_cut_mtrl_alpha;
  public static final int abc_ic_menu_overflow_material = 2131165252;
  public static final int abc_ic_menu_paste_mtrl_am_alpha;
  public static final int abc_ic_menu_selectall_mtrl_alpha;
  public static final int abc_ic_menu_share_mtrl_alpha;
  public static final int abc_ic_search_api_material = 2131165256;
  public static final int abc_ic_star_black_16dp = 2131165257;
  public static final int abc_ic_star_black_36dp = 2131165258;
  public static final int abc_ic_star_black_48dp = 2131165259;
  public static final int abc_ic_star_half_black_16dp = 2131165260;
  public static final int abc_ic_star_half_black_36dp = 2131165261;
  public static final int abc_ic_star_half_black_48dp = 2131165262;
  public static final int abc_ic_voice_search_api_material = 2131165263;
  public static final int abc_item_background_holo_dark = 2131165264;
  public static final int abc_item_background_holo_light = 2131165265;
  public static final int abc_list_divider_material = 2131165266;
  public static final int abc_list_divider_mtrl_alpha;
  public static final int abc_list_focused_holo = 2131165268;
  public static final int abc_list_longpressed_holo = 2131165269;
  public static final int abc_list_pressed_holo_dark = 2131165270;
  public static final int abc_list_pressed_holo_light = 2131165271;
  public static final int abc_list_selector_background_transition_holo_dark = 2131165272;
  public static final int abc_list_selector_background_transition_holo_light = 2131165273;
  public static final int abc_list_selector_disabled_holo_dark = 2131165274;
  public static final int abc_list_selector_disabled_holo_light = 2131165275;
  public static final int abc_list_selector_holo_dark = 2131165276;
  public static final int abc_list_selector_holo_light = 2131165277;
  public static final int abc_menu_hardkey_panel_mtrl_mult;
  public static final int abc_popup_background_mtrl_mult;
  public static final int abc_ratingbar_indicator_material;
  public static final int abc_ratingbar_material;
  public static final int abc_ratingbar_small_material;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165283;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165284;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165285;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131165286;
  public static final int abc_scrubber_track_mtrl_alpha = 2131165287;
  public static final int abc_seekbar_thumb_material;
  public static final int abc_seekbar_tick_mark_material;
  public static final int abc_seekbar_track_material;
  public static final int abc_spinner_mtrl_am_alpha;
  public static final int abc_spinner_textfield_background_material;
  public static final int abc_switch_thumb_material;
  public static final int abc_switch_track_mtrl_alpha;
  public static final int abc_tab_indicator_material;
  public static final int abc_tab_indicator_mtrl_alpha = 2131165296;
  public static final int abc_text_cursor_material;
  public static final int abc_text_select_handle_left_mtrl_dark;
  public static final int abc_text_select_handle_left_mtrl_light;
  public static final int abc_text_select_handle_middle_mtrl_dark;
  public static final int abc_text_select_handle_middle_mtrl_light;
  public static final int abc_text_select_handle_right_mtrl_dark;
  public static final int abc_text_select_handle_right_mtrl_light;
  public static final int abc_textfield_activated_mtrl_alpha;
  public static final int abc_textfield_default_mtrl_alpha;
  public static final int abc_textfield_search_activated_mtrl_alpha;
  public static final int abc_textfield_search_default_mtrl_alpha;
  public static final int abc_textfield_search_material;
  /**
   * abc_vector_test closes an unbroken run from 2131165224 to 2131165309, 86 values for the 86
   * fields from abc_ab_share_pack_mtrl_alpha down to here; the next field jumps to 2131165323, and
   * no field in this class holds the numbers in between.
   */
  public static final int abc_vector_test = 2131165309;
  public static final int btn_checkbox_checked_mtrl = 2131165323;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165324;
  public static final int btn_checkbox_unchecked_mtrl = 2131165325;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165326;
  public static final int btn_radio_off_mtrl = 2131165327;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131165328;
  public static final int btn_radio_on_mtrl = 2131165329;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131165330;
  /**
   * The notification fields run from 2131165486 to 2131165497 with no gap, and all of them are
   * inline constants.
   */
  public static final int notification_action_background = 2131165486;
  public static final int notification_bg = 2131165487;
  public static final int notification_bg_low = 2131165488;
  public static final int notification_bg_low_normal = 2131165489;
  public static final int notification_bg_low_pressed = 2131165490;
  public static final int notification_bg_normal = 2131165491;
  public static final int notification_bg_normal_pressed = 2131165492;
  public static final int notification_icon_background = 2131165493;
  public static final int notification_template_icon_bg = 2131165494;
  public static final int notification_template_icon_low_bg = 2131165495;
  public static final int notification_tile_bg = 2131165496;
  public static final int notify_panel_notification_icon_bg = 2131165497;
  /**
   * Both tooltip fields are inline constants, 2131165510 and 2131165511, after a gap that follows
   * 2131165497.
   */
  public static final int tooltip_frame_dark = 2131165510;
  public static final int tooltip_frame_light = 2131165511;

  static {
    // Assigns every blank final declared above in ascending numeric order; no assignment reads
    // another field, so the order carries no dependency. These fields are not constant variables,
    // so using one as a switch case label will not compile, and each read goes through the field
    // and initializes the class first if that has not yet happened.
    abc_ab_share_pack_mtrl_alpha = 2131165224;
    abc_btn_borderless_material = 2131165226;
    abc_btn_check_material = 2131165227;
    abc_btn_check_material_anim = 2131165228;
    abc_btn_colored_material = 2131165231;
    abc_btn_default_mtrl_shape = 2131165232;
    abc_btn_radio_material = 2131165233;
    abc_btn_radio_material_anim = 2131165234;
    abc_cab_background_internal_bg = 2131165239;
    abc_cab_background_top_material = 2131165240;
    abc_cab_background_top_mtrl_alpha = 2131165241;
    abc_dialog_material_background = 2131165243;
    abc_edit_text_material = 2131165244;
    abc_ic_commit_search_api_mtrl_alpha = 2131165248;
    abc_ic_menu_copy_mtrl_am_alpha = 2131165250;
    abc_ic_menu_cut_mtrl_alpha = 2131165251;
    abc_ic_menu_paste_mtrl_am_alpha = 2131165253;
    abc_ic_menu_selectall_mtrl_alpha = 2131165254;
    abc_ic_menu_share_mtrl_alpha = 2131165255;
    abc_list_divider_mtrl_alpha = 2131165267;
    abc_menu_hardkey_panel_mtrl_mult = 2131165278;
    abc_popup_background_mtrl_mult = 2131165279;
    abc_ratingbar_indicator_material = 2131165280;
    abc_ratingbar_material = 2131165281;
    abc_ratingbar_small_material = 2131165282;
    abc_seekbar_thumb_material = 2131165288;
    abc_seekbar_tick_mark_material = 2131165289;
    abc_seekbar_track_material = 2131165290;
    abc_spinner_mtrl_am_alpha = 2131165291;
    abc_spinner_textfield_background_material = 2131165292;
    abc_switch_thumb_material = 2131165293;
    abc_switch_track_mtrl_alpha = 2131165294;
    abc_tab_indicator_material = 2131165295;
    abc_text_cursor_material = 2131165297;
    abc_text_select_handle_left_mtrl_dark = 2131165298;
    abc_text_select_handle_left_mtrl_light = 2131165299;
    abc_text_select_handle_middle_mtrl_dark = 2131165300;
    abc_text_select_handle_middle_mtrl_light = 2131165301;
    abc_text_select_handle_right_mtrl_dark = 2131165302;
    abc_text_select_handle_right_mtrl_light = 2131165303;
    abc_textfield_activated_mtrl_alpha = 2131165304;
    abc_textfield_default_mtrl_alpha = 2131165305;
    abc_textfield_search_activated_mtrl_alpha = 2131165306;
    abc_textfield_search_default_mtrl_alpha = 2131165307;
    abc_textfield_search_material = 2131165308;
  }
}
