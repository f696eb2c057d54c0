/*
 * Maps each color resource name to its integer ID as a compile-time constant, which code passes to
 * lookups such as Resources.getColor instead of writing color values inline. All values lie from
 * 2131230720 to 2131230881, or 0x7F080000 to 0x7F0800A1, so they share the 0x7F08 high half and
 * differ only in the 16-bit entry index. The fields are alphabetical but most of their numbers are
 * not. Because they are static final ints, javac inlines them into each class that reads them.
 */
package com.dalrifen.babyshow;

public final class R$color {
    /**
     * Starts the top block: the fifteen names from 2131230867 to 2131230881 (entries 0x93 to 0xA1)
     * are numbered in alphabetical order, from this one up to pagebar_text_reverse_backgroud,
     * unlike the lower entries.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131230867;
    public static final int abc_background_cache_hint_selector_material_light = 2131230868;
    public static final int abc_input_method_navigation_guard = 2131230723;
    public static final int abc_primary_text_disable_only_material_dark = 2131230869;
    public static final int abc_primary_text_disable_only_material_light = 2131230870;
    public static final int abc_primary_text_material_dark = 2131230871;
    public static final int abc_primary_text_material_light = 2131230872;
    public static final int abc_search_url_text = 2131230873;
    /**
     * Lowest ID, 0x7F080000. The selected and pressed variants below follow as entries 0x01 and
     * 0x02, while abc_search_url_text above is far higher at 0x99.
     */
    public static final int abc_search_url_text_normal = 2131230720;
    public static final int abc_search_url_text_pressed = 2131230722;
    public static final int abc_search_url_text_selected = 2131230721;
    public static final int abc_secondary_text_material_dark = 2131230874;
    public static final int abc_secondary_text_material_light = 2131230875;
    public static final int about_version_color = 2131230799;
    public static final int accent_material_dark = 2131230735;
    public static final int accent_material_light = 2131230734;
    public static final int addmember_gray = 2131230826;
    public static final int addmember_green = 2131230825;
    public static final int app_pale_style = 2131230781;
    public static final int baby_bg_age = 2131230831;
    public static final int baby_red = 2131230851;
    public static final int baby_text_black = 2131230778;
    public static final int background_floating_material_dark = 2131230726;
    public static final int background_floating_material_light = 2131230727;
    public static final int background_material_dark = 2131230724;
    public static final int background_material_light = 2131230725;
    /**
     * bg_action1 to bg_action4 are consecutive at entries 0x84 to 0x87.
     */
    public static final int bg_action1 = 2131230852;
    public static final int bg_action2 = 2131230853;
    public static final int bg_action3 = 2131230854;
    public static final int bg_action4 = 2131230855;
    public static final int bg_f9 = 2131230846;
    public static final int bright_foreground_disabled_material_dark = 2131230742;
    public static final int bright_foreground_disabled_material_light = 2131230743;
    public static final int bright_foreground_inverse_material_dark = 2131230744;
    public static final int bright_foreground_inverse_material_light = 2131230745;
    public static final int bright_foreground_material_dark = 2131230740;
    public static final int bright_foreground_material_light = 2131230741;
    public static final int btn_check_family = 2131230876;
    public static final int button_material_dark = 2131230736;
    public static final int button_material_light = 2131230737;
    public static final int check_family = 2131230801;
    /**
     * Not the colorAccent attribute: R$attr.colorAccent is 2130772053, while this color resource
     * is 2131230771 (entry 0x33). Using one constant in place of the other targets the wrong
     * resource.
     */
    public static final int colorAccent = 2131230771;
    public static final int colorAccentV2 = 2131230772;
    public static final int colorBackground = 2131230773;
    /**
     * colorPrimary is entry 0x32, and colorPrimaryDark, listed below it, is one lower at 0x31.
     */
    public static final int colorPrimary = 2131230770;
    public static final int colorPrimaryDark = 2131230769;
    public static final int color_album_setting_item = 2131230877;
    public static final int color_other_login = 2131230878;
    public static final int comment_content = 2131230857;
    public static final int comment_nickname = 2131230856;
    public static final int compare_text_color = 2131230879;
    public static final int dialog_cancel_color = 2131230810;
    public static final int dialog_confim_color = 2131230815;
    public static final int dialog_divider_color = 2131230811;
    public static final int dialog_message_color = 2131230808;
    public static final int dialog_press_color = 2131230809;
    public static final int dialog_sub_message_color = 2131230812;
    public static final int dialog_title_color = 2131230807;
    public static final int dilog_cancel_bg_color_press = 2131230814;
    public static final int dim_foreground_disabled_material_dark = 2131230748;
    public static final int dim_foreground_disabled_material_light = 2131230749;
    public static final int dim_foreground_material_dark = 2131230746;
    public static final int dim_foreground_material_light = 2131230747;
    public static final int edittext_hint = 2131230802;
    public static final int highlighted_text_material_dark = 2131230752;
    public static final int highlighted_text_material_light = 2131230753;
    public static final int hint_foreground_material_dark = 2131230750;
    public static final int hint_foreground_material_light = 2131230751;
    public static final int link_text_material_dark = 2131230754;
    public static final int link_text_material_light = 2131230755;
    public static final int material_blue_grey_800 = 2131230766;
    public static final int material_blue_grey_900 = 2131230767;
    public static final int material_blue_grey_950 = 2131230768;
    public static final int material_deep_teal_200 = 2131230764;
    public static final int material_deep_teal_500 = 2131230765;
    public static final int notification_bg = 2131230858;
    public static final int orange = 2131230791;
    public static final int page_backgroud_color = 2131230813;
    public static final int page_bottom_actionbar_backgroud_color = 2131230816;
    public static final int pagebar_dialog_btn_press_color = 2131230818;
    public static final int pagebar_text_backgroud = 2131230880;
    public static final int pagebar_text_press_color = 2131230817;
    /**
     * Highest ID: 2131230881 is 161 above the base, so entry 0xA1.
     */
    public static final int pagebar_text_reverse_backgroud = 2131230881;
    public static final int photo_thumbnail_placeholder = 2131230796;
    public static final int pop_bg_black_nomer = 2131230792;
    public static final int pop_bg_black_press = 2131230793;
    public static final int pop_bg_green_nomer = 2131230794;
    public static final int pop_bg_green_press = 2131230795;
    public static final int pop_text_nomer = 2131230775;
    public static final int pop_text_press = 2131230776;
    public static final int possible_result_points = 2131230822;
    public static final int primary_dark_material_dark = 2131230730;
    public static final int primary_dark_material_light = 2131230731;
    public static final int primary_material_dark = 2131230728;
    public static final int primary_material_light = 2131230729;
    /**
     * The dark and light variants do not follow listing order: dark is entry 0x26 and light is
     * 0x24. The secondary_text_default pair below sits at 0x27 and 0x25.
     */
    public static final int primary_text_default_material_dark = 2131230758;
    public static final int primary_text_default_material_light = 2131230756;
    public static final int primary_text_disabled_material_dark = 2131230762;
    public static final int primary_text_disabled_material_light = 2131230760;
    public static final int quick_login_button = 2131230797;
    /**
     * The nine random_color constants are consecutive, 2131230782 through 2131230790 (entries 0x3E
     * to 0x46). So random_color1 plus k equals random_colorN for N = k + 1, with k from 0 to 8;
     * for example, 2131230782 + 4 is random_color5.
     */
    public static final int random_color1 = 2131230782;
    public static final int random_color2 = 2131230783;
    public static final int random_color3 = 2131230784;
    public static final int random_color4 = 2131230785;
    public static final int random_color5 = 2131230786;
    public static final int random_color6 = 2131230787;
    public static final int random_color7 = 2131230788;
    public static final int random_color8 = 2131230789;
    public static final int random_color9 = 2131230790;
    public static final int result_points = 2131230823;
    public static final int result_view = 2131230821;
    public static final int ripple_material_dark = 2131230732;
    public static final int ripple_material_light = 2131230733;
    public static final int secondary_text_default_material_dark = 2131230759;
    public static final int secondary_text_default_material_light = 2131230757;
    public static final int secondary_text_disabled_material_dark = 2131230763;
    public static final int secondary_text_disabled_material_light = 2131230761;
    public static final int selected_item_color = 2131230824;
    public static final int semi_transparent = 2131230774;
    /**
     * share_image_backgroud_color1 to 9 are also consecutive, 2131230833 to 2131230841 (entries
     * 0x71 to 0x79). share_image_palcehold_color sits one below them at 0x70.
     */
    public static final int share_image_backgroud_color1 = 2131230833;
    public static final int share_image_backgroud_color2 = 2131230834;
    public static final int share_image_backgroud_color3 = 2131230835;
    public static final int share_image_backgroud_color4 = 2131230836;
    public static final int share_image_backgroud_color5 = 2131230837;
    public static final int share_image_backgroud_color6 = 2131230838;
    public static final int share_image_backgroud_color7 = 2131230839;
    public static final int share_image_backgroud_color8 = 2131230840;
    public static final int share_image_backgroud_color9 = 2131230841;
    public static final int share_image_palcehold_color = 2131230832;
    public static final int share_title_color = 2131230827;
    public static final int switch_thumb_normal_material_dark = 2131230738;
    public static final int switch_thumb_normal_material_light = 2131230739;
    public static final int text_action = 2131230850;
    public static final int text_black = 2131230777;
    public static final int text_blue = 2131230780;
    public static final int text_clor_gray = 2131230842;
    public static final int text_comment_commit = 2131230779;
    public static final int text_gray = 2131230844;
    public static final int text_name_red = 2131230847;
    public static final int text_white = 2131230843;
    public static final int timemachine_bg = 2131230805;
    public static final int timemachine_button_bg = 2131230806;
    public static final int toolbar_bg = 2131230845;
    public static final int toolbar_white_summury = 2131230849;
    public static final int toolbar_white_title = 2131230848;
    public static final int transparent = 2131230800;
    public static final int transparent_background = 2131230803;
    public static final int transparent_background2 = 2131230804;
    /**
     * The eight umeng_fb colors occupy entries 0x8B to 0x92 as one run, from umeng_fb_lightblue at
     * 0x8B to umeng_fb_background at 0x92, in an order unlike the listing.
     */
    public static final int umeng_fb_audo_dialog_bg = 2131230864;
    public static final int umeng_fb_background = 2131230866;
    public static final int umeng_fb_gray = 2131230860;
    public static final int umeng_fb_lightblue = 2131230859;
    public static final int umeng_fb_line = 2131230861;
    public static final int umeng_fb_secondary_text_light = 2131230862;
    public static final int umeng_fb_tab_bg_pressed = 2131230865;
    public static final int umeng_fb_white = 2131230863;
    public static final int viewfinder_laser = 2131230819;
    public static final int viewfinder_mask = 2131230820;
    public static final int wechat_login_button = 2131230798;
    public static final int xiangjia_gray = 2131230830;
    public static final int xiangjia_green = 2131230828;
    public static final int xiangjia_red = 2131230829;

    /**
     * Nothing is held per instance. All fields are static, so code reads R$color.orange and the
     * like directly.
     */
    public R$color() {
    }
}
