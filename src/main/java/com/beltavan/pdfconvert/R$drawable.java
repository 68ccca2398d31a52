/*
 * Gives each drawable name a fixed int identifier, held as a public static final int constant on a
 * final class with no other behaviour. Callers read a value by field name, such as
 * R$drawable.ic_pdf_icon, and pass the int wherever an identifier is expected. Every value shares
 * the upper part 0x7f06, and the lower part counts up by one per line in the alphabetical order of
 * the names. The first is 0x0000 for abc_ab_share_pack_mtrl_alpha and the last is 0x00d9 for
 * tooltip_frame_light, so no two names share a value. Nothing is computed at run time, there is no
 * shared mutable state, and no call order matters.
 */
package com.beltavan.pdfconvert;

/**
 * Declared final so it cannot be subclassed. All its members are static, so the class is read
 * through its name and never needs an instance.
 */
public final class R$drawable {
    /**
     * Each field has a literal initializer and is static final, so it is a compile-time constant.
     * Java copies its value into any class that reads it when that class is compiled, and it can
     * serve as a switch case label. Editing a number here therefore does not reach callers that
     * were compiled earlier until they are compiled again.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f060000;
    public static final int abc_action_bar_item_background_material = 0x7f060001;
    public static final int abc_btn_borderless_material = 0x7f060002;
    public static final int abc_btn_check_material = 0x7f060003;
    /**
     * The names on this line and the next differ only in their numeric suffix, and their values
     * sit side by side: 0x7f060004 and 0x7f060005.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f060004;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f060005;
    public static final int abc_btn_colored_material = 0x7f060006;
    public static final int abc_btn_default_mtrl_shape = 0x7f060007;
    public static final int abc_btn_radio_material = 0x7f060008;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f060009;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f06000a;
    /**
     * These two suffixed names also get consecutive values, 0x7f06000b and 0x7f06000c, because the
     * values follow the sorted order of the names rather than any grouping by meaning.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f06000b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f06000c;
    public static final int abc_cab_background_internal_bg = 0x7f06000d;
    public static final int abc_cab_background_top_material = 0x7f06000e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f06000f;
    public static final int abc_control_background_material = 0x7f060010;
    public static final int abc_dialog_material_background = 0x7f060011;
    public static final int abc_edit_text_material = 0x7f060012;
    public static final int abc_ic_ab_back_material = 0x7f060013;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f060014;
    public static final int abc_ic_clear_material = 0x7f060015;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f060016;
    public static final int abc_ic_go_search_api_material = 0x7f060017;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f060018;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f060019;
    public static final int abc_ic_menu_overflow_material = 0x7f06001a;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f06001b;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f06001c;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f06001d;
    public static final int abc_ic_search_api_material = 0x7f06001e;
    public static final int abc_ic_star_black_16dp = 0x7f06001f;
    public static final int abc_ic_star_black_36dp = 0x7f060020;
    public static final int abc_ic_star_black_48dp = 0x7f060021;
    public static final int abc_ic_star_half_black_16dp = 0x7f060022;
    public static final int abc_ic_star_half_black_36dp = 0x7f060023;
    public static final int abc_ic_star_half_black_48dp = 0x7f060024;
    public static final int abc_ic_voice_search_api_material = 0x7f060025;
    public static final int abc_item_background_holo_dark = 0x7f060026;
    public static final int abc_item_background_holo_light = 0x7f060027;
    /**
     * Where names share a long prefix, the sort breaks ties on the first differing character.
     * "material" sorts before "mtrl", so abc_list_divider_material gets 0x28 and
     * abc_list_divider_mtrl_alpha gets 0x29.
     */
    public static final int abc_list_divider_material = 0x7f060028;
    public static final int abc_list_divider_mtrl_alpha = 0x7f060029;
    public static final int abc_list_focused_holo = 0x7f06002a;
    public static final int abc_list_longpressed_holo = 0x7f06002b;
    public static final int abc_list_pressed_holo_dark = 0x7f06002c;
    public static final int abc_list_pressed_holo_light = 0x7f06002d;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f06002e;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f06002f;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f060030;
    public static final int abc_list_selector_disabled_holo_light = 0x7f060031;
    public static final int abc_list_selector_holo_dark = 0x7f060032;
    public static final int abc_list_selector_holo_light = 0x7f060033;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f060034;
    public static final int abc_popup_background_mtrl_mult = 0x7f060035;
    public static final int abc_ratingbar_indicator_material = 0x7f060036;
    public static final int abc_ratingbar_material = 0x7f060037;
    public static final int abc_ratingbar_small_material = 0x7f060038;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f060039;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f06003a;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f06003b;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f06003c;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f06003d;
    public static final int abc_seekbar_thumb_material = 0x7f06003e;
    public static final int abc_seekbar_tick_mark_material = 0x7f06003f;
    public static final int abc_seekbar_track_material = 0x7f060040;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f060041;
    public static final int abc_spinner_textfield_background_material = 0x7f060042;
    public static final int abc_switch_thumb_material = 0x7f060043;
    public static final int abc_switch_track_mtrl_alpha = 0x7f060044;
    public static final int abc_tab_indicator_material = 0x7f060045;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f060046;
    public static final int abc_text_cursor_material = 0x7f060047;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f060048;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f060049;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f06004a;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f06004b;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f06004c;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f06004d;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f06004e;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f06004f;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f060050;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f060051;
    public static final int abc_textfield_search_material = 0x7f060052;
    /**
     * Last of the abc_ prefixed names at 0x53, which is 83 decimal. That makes 84 entries in this
     * prefix group, counting from 0x00.
     */
    public static final int abc_vector_test = 0x7f060053;
    /**
     * The bg_ prefixed names start at 0x54, one past the last abc_ value, which shows that the
     * numbering runs on across prefixes with no gap.
     */
    public static final int bg_add_file = 0x7f060054;
    public static final int bg_add_wq = 0x7f060055;
    public static final int bg_avatar = 0x7f060056;
    public static final int bg_btn_corner_gray_solid2 = 0x7f060057;
    public static final int bg_btn_corner_red_solid2 = 0x7f060058;
    public static final int bg_corner_gray_solid_12 = 0x7f060059;
    /**
     * The _2 suffix sorts directly after the bare name on the line above, so this gets 0x5a, right
     * after 0x59.
     */
    public static final int bg_corner_gray_solid_12_2 = 0x7f06005a;
    public static final int bg_corner_gray_solid_8 = 0x7f06005b;
    public static final int bg_corner_gray_solid_login = 0x7f06005c;
    public static final int bg_corner_gray_stroke_12 = 0x7f06005d;
    public static final int bg_corner_gray_stroke_16 = 0x7f06005e;
    public static final int bg_corner_green_solid_10 = 0x7f06005f;
    public static final int bg_corner_red_stroke_12 = 0x7f060060;
    public static final int bg_corner_red_stroke_4 = 0x7f060061;
    public static final int bg_corner_red_top_8 = 0x7f060062;
    public static final int bg_corner_right_gray_solid_12 = 0x7f060063;
    public static final int bg_corner_white_bottom_8 = 0x7f060064;
    public static final int bg_corner_white_solid_12 = 0x7f060065;
    public static final int bg_corner_white_stroke_12 = 0x7f060066;
    public static final int bg_discount = 0x7f060067;
    public static final int bg_item_pdf_convert = 0x7f060068;
    public static final int bg_mine_center = 0x7f060069;
    public static final int bg_mine_top = 0x7f06006a;
    public static final int bg_top_login = 0x7f06006b;
    public static final int bg_vip_normal = 0x7f06006c;
    public static final int bg_vip_rec = 0x7f06006d;
    public static final int bg_vip_select = 0x7f06006e;
    public static final int bg_vip_top = 0x7f06006f;
    /**
     * The btn_ names follow the bg_ block without a gap, starting at 0x70 after bg_vip_top at
     * 0x6f.
     */
    public static final int btn_add_file = 0x7f060070;
    public static final int btn_cancel = 0x7f060071;
    public static final int btn_delete_file = 0x7f060072;
    public static final int btn_dir_serach = 0x7f060073;
    public static final int btn_move_file = 0x7f060074;
    public static final int btn_radio_select = 0x7f060075;
    public static final int btn_select_all = 0x7f060076;
    /**
     * The drawable_ prefixed names run from 0x77 to 0x82, which is twelve consecutive values in
     * name order.
     */
    public static final int drawable_comfirm_split_line = 0x7f060077;
    public static final int drawable_gradient_horizontal = 0x7f060078;
    /**
     * Plain character order puts drawable_gradient_horizontal12 before
     * drawable_gradient_horizontal_10, because the digit '1' sorts before the underscore. That
     * order gives 0x79 here and 0x7a on the next line.
     */
    public static final int drawable_gradient_horizontal12 = 0x7f060079;
    public static final int drawable_gradient_horizontal_10 = 0x7f06007a;
    public static final int drawable_gradient_horizontal_gold = 0x7f06007b;
    public static final int drawable_gradient_vetical = 0x7f06007c;
    public static final int drawable_loading_dialog_bg = 0x7f06007d;
    public static final int drawable_ovil_shape = 0x7f06007e;
    public static final int drawable_space_line = 0x7f06007f;
    public static final int drawable_split_line_vertical = 0x7f060080;
    public static final int drawable_top_corner_home = 0x7f060081;
    public static final int drawable_top_corner_solid_white = 0x7f060082;
    /**
     * The only gif_ name sits alone at 0x83, between the drawable_ block and the ic_ block.
     */
    public static final int gif_search_file = 0x7f060083;
    /**
     * The ic_ names begin at 0x84, which is 132 decimal, and run to ic_zip_icon at 0xc4, which is
     * 196. That makes 65 consecutive values.
     */
    public static final int ic_about_us = 0x7f060084;
    public static final int ic_arrow_downward_black_24dp = 0x7f060085;
    public static final int ic_cad = 0x7f060086;
    /**
     * Pairs such as ic_cad and ic_cad_icon are separate constants with their own values, 0x86 and
     * 0x87. Reading one never yields the other.
     */
    public static final int ic_cad_icon = 0x7f060087;
    public static final int ic_compress = 0x7f060088;
    public static final int ic_decode = 0x7f060089;
    public static final int ic_delete = 0x7f06008a;
    public static final int ic_division = 0x7f06008b;
    public static final int ic_down_arrow = 0x7f06008c;
    public static final int ic_encrypt = 0x7f06008d;
    public static final int ic_excel = 0x7f06008e;
    public static final int ic_excel_icon = 0x7f06008f;
    public static final int ic_extract = 0x7f060090;
    public static final int ic_feedback = 0x7f060091;
    public static final int ic_file_convert_success = 0x7f060092;
    public static final int ic_file_download_black_24dp = 0x7f060093;
    public static final int ic_folder = 0x7f060094;
    public static final int ic_help = 0x7f060095;
    public static final int ic_img_icon = 0x7f060096;
    public static final int ic_indicator = 0x7f060097;
    public static final int ic_kefu = 0x7f060098;
    public static final int ic_kf = 0x7f060099;
    public static final int ic_launcher_background = 0x7f06009a;
    public static final int ic_left_arrow = 0x7f06009b;
    public static final int ic_left_arrow_circle = 0x7f06009c;
    public static final int ic_merge = 0x7f06009d;
    public static final int ic_mine_feedback = 0x7f06009e;
    public static final int ic_next_24dp = 0x7f06009f;
    public static final int ic_no_file = 0x7f0600a0;
    public static final int ic_pdf_icon = 0x7f0600a1;
    public static final int ic_pdf_normal = 0x7f0600a2;
    public static final int ic_phone_android_black_24dp = 0x7f0600a3;
    public static final int ic_pic = 0x7f0600a4;
    public static final int ic_ppt = 0x7f0600a5;
    public static final int ic_ppt_icon = 0x7f0600a6;
    public static final int ic_qq = 0x7f0600a7;
    public static final int ic_radion_normal = 0x7f0600a8;
    public static final int ic_radion_select = 0x7f0600a9;
    public static final int ic_red_dot = 0x7f0600aa;
    public static final int ic_right_arrow_circle = 0x7f0600ab;
    public static final int ic_sd_storage_black_24dp = 0x7f0600ac;
    public static final int ic_search = 0x7f0600ad;
    public static final int ic_setting = 0x7f0600ae;
    public static final int ic_share_qq = 0x7f0600af;
    public static final int ic_share_wx = 0x7f0600b0;
    /**
     * The six ic_tab_ names are ordered normal_ before select_, and each half is ordered by the
     * word that follows. The three normal_ values are therefore 0xb1 to 0xb3 and the three select_
     * values are 0xb4 to 0xb6, rather than alternating pairs.
     */
    public static final int ic_tab_normal_convert = 0x7f0600b1;
    public static final int ic_tab_normal_dir = 0x7f0600b2;
    public static final int ic_tab_normal_mine = 0x7f0600b3;
    public static final int ic_tab_select_convert = 0x7f0600b4;
    public static final int ic_tab_select_dir = 0x7f0600b5;
    public static final int ic_tab_select_mine = 0x7f0600b6;
    public static final int ic_to_excel = 0x7f0600b7;
    public static final int ic_to_pic = 0x7f0600b8;
    public static final int ic_to_ppt = 0x7f0600b9;
    public static final int ic_to_txt = 0x7f0600ba;
    public static final int ic_to_word = 0x7f0600bb;
    public static final int ic_txt = 0x7f0600bc;
    public static final int ic_txt_icon = 0x7f0600bd;
    public static final int ic_unfile_icon = 0x7f0600be;
    public static final int ic_vip = 0x7f0600bf;
    public static final int ic_white_close = 0x7f0600c0;
    public static final int ic_word = 0x7f0600c1;
    public static final int ic_word_icon = 0x7f0600c2;
    public static final int ic_wx = 0x7f0600c3;
    public static final int ic_zip_icon = 0x7f0600c4;
    /**
     * The load_ and loading names take 0xc5 to 0xc7 and continue straight on from the ic_ block.
     */
    public static final int load_logo_ring = 0x7f0600c5;
    public static final int loading = 0x7f0600c6;
    public static final int loading_img = 0x7f0600c7;
    /**
     * The eleven notification_ names fill 0xc8 to 0xd2, and notify_panel_notification_icon_bg
     * follows at 0xd3.
     */
    public static final int notification_action_background = 0x7f0600c8;
    public static final int notification_bg = 0x7f0600c9;
    public static final int notification_bg_low = 0x7f0600ca;
    public static final int notification_bg_low_normal = 0x7f0600cb;
    public static final int notification_bg_low_pressed = 0x7f0600cc;
    public static final int notification_bg_normal = 0x7f0600cd;
    public static final int notification_bg_normal_pressed = 0x7f0600ce;
    public static final int notification_icon_background = 0x7f0600cf;
    public static final int notification_template_icon_bg = 0x7f0600d0;
    public static final int notification_template_icon_low_bg = 0x7f0600d1;
    public static final int notification_tile_bg = 0x7f0600d2;
    public static final int notify_panel_notification_icon_bg = 0x7f0600d3;
    /**
     * The remaining names come after the notif prefixes in sorted order and take 0xd4 to 0xd9.
     */
    public static final int progressbar_color = 0x7f0600d4;
    public static final int selector_actionbar_btn = 0x7f0600d5;
    public static final int selector_share_platform = 0x7f0600d6;
    public static final int shape_loading_bg = 0x7f0600d7;
    public static final int tooltip_frame_dark = 0x7f0600d8;
    /**
     * Highest value in the class, 0x7f0600d9, where the lower part 0xd9 is 217 decimal. Counting
     * from zero, that makes 218 constants in all.
     */
    public static final int tooltip_frame_light = 0x7f0600d9;

    /**
     * An explicit public no-argument constructor with an empty body. Creating an instance sets no
     * fields and has no effect, because every member is a static constant.
     */
    public R$drawable() {
    }
}
