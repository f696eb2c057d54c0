/*
 * Lists named dimension resources, each bound to an int constant that identifies it, so code can
 * pick a dimension by a name the compiler checks instead of a bare number. Nothing here runs or
 * holds state, and no call order applies. Every member is a static final int set from a literal,
 * so each class that reads one has the number copied into its own compiled code.
 */
package com.dalrifen.babyshow;

/**
 * Final and made only of static fields, so it is used as R$dimen.someName and is never extended or
 * filled in.
 */
public final class R$dimen {
    /**
     * Readers embed 2131296276 itself, so changing this literal reaches only code compiled
     * afterwards. Fields follow name order, not value order: this one is 2131296276, while
     * abc_action_bar_progress_bar_size three lines down is 2131296261, so a field's place in the
     * list says nothing about its number.
     */
    public static final int abc_action_bar_default_height_material = 2131296276;
    public static final int abc_action_bar_default_padding_material = 2131296277;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131296278;
    public static final int abc_action_bar_progress_bar_size = 2131296261;
    public static final int abc_action_bar_stacked_max_height = 2131296260;
    public static final int abc_action_bar_stacked_tab_max_width = 2131296259;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296280;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131296279;
    public static final int abc_action_button_min_height_material = 2131296283;
    public static final int abc_action_button_min_width_material = 2131296282;
    public static final int abc_action_button_min_width_overflow_material = 2131296281;
    /**
     * The camel-case part belongs to the identifier, and Java names are case sensitive, so a
     * reference must match abc_config_prefDialogWidth letter for letter.
     */
    public static final int abc_config_prefDialogWidth = 2131296258;
    public static final int abc_control_inset_material = 2131296272;
    public static final int abc_control_padding_material = 2131296273;
    public static final int abc_dropdownitem_icon_width = 2131296267;
    public static final int abc_dropdownitem_text_padding_left = 2131296265;
    public static final int abc_dropdownitem_text_padding_right = 2131296266;
    public static final int abc_panel_menu_list_width = 2131296262;
    public static final int abc_search_view_preferred_width = 2131296264;
    public static final int abc_search_view_text_min_width = 2131296263;
    public static final int abc_text_size_body_1_material = 2131296293;
    public static final int abc_text_size_body_2_material = 2131296292;
    public static final int abc_text_size_button_material = 2131296295;
    public static final int abc_text_size_caption_material = 2131296294;
    public static final int abc_text_size_display_1_material = 2131296287;
    public static final int abc_text_size_display_2_material = 2131296286;
    public static final int abc_text_size_display_3_material = 2131296285;
    public static final int abc_text_size_display_4_material = 2131296284;
    public static final int abc_text_size_headline_material = 2131296288;
    public static final int abc_text_size_large_material = 2131296296;
    public static final int abc_text_size_medium_material = 2131296297;
    public static final int abc_text_size_menu_material = 2131296291;
    public static final int abc_text_size_small_material = 2131296298;
    public static final int abc_text_size_subhead_material = 2131296290;
    public static final int abc_text_size_subtitle_material_toolbar = 2131296275;
    public static final int abc_text_size_title_material = 2131296289;
    public static final int abc_text_size_title_material_toolbar = 2131296274;
    /**
     * After the abc_ entries the list goes on with unprefixed names, still sorted by name:
     * actionbar_bottom_height (2131296362) comes before actionbar_top_height (2131296361) even
     * though its value is one higher.
     */
    public static final int actionbar_bottom_height = 2131296362;
    public static final int actionbar_top_height = 2131296361;
    public static final int activity_comment_height = 2131296367;
    public static final int activity_horizontal_margin = 2131296365;
    public static final int activity_vertical_margin = 2131296366;
    public static final int album_detail_action_area_height = 2131296300;
    public static final int album_detail_header_height = 2131296299;
    public static final int album_dinamic_photo_margin = 2131296311;
    public static final int album_dinamic_photorow_margin = 2131296312;
    public static final int album_dinamic_top = 2131296310;
    public static final int album_list_album_height = 2131296303;
    public static final int album_list_header_height = 2131296301;
    public static final int album_list_header_image_height = 2131296305;
    public static final int album_list_header_loading_height = 2131296307;
    public static final int album_list_header_loading_margin = 2131296308;
    public static final int album_list_header_loading_width = 2131296306;
    public static final int album_list_header_scroll_ydiff = 2131296304;
    public static final int album_list_padding_top = 2131296309;
    public static final int album_member_avatar_container_padding = 2131296314;
    public static final int album_member_avatar_width = 2131296313;
    public static final int album_name_length = 2131296363;
    public static final int album_photo_count_width = 2131296315;
    public static final int album_slot_gap = 2131296357;
    public static final int album_slot_gap_simpleuistyle = 2131296358;
    public static final int baby_photo_margin = 2131296364;
    /**
     * The 1dp and 2dp in these names are only text: the fields hold 2131296346 and 2131296347, and
     * no dimension amount is stored in this class.
     */
    public static final int bezel_imageview_bolder_1dp = 2131296346;
    public static final int bezel_imageview_bolder_2dp = 2131296347;
    public static final int dialog_fixed_height_major = 2131296270;
    public static final int dialog_fixed_height_minor = 2131296271;
    public static final int dialog_fixed_width_major = 2131296268;
    public static final int dialog_fixed_width_minor = 2131296269;
    /**
     * These two hold the lowest values in the class, 2131296257 for the dark entry and 2131296256
     * for the light one, again ordered by name rather than by number.
     */
    public static final int disabled_alpha_material_dark = 2131296257;
    public static final int disabled_alpha_material_light = 2131296256;
    public static final int empty_tip_add_icon_size = 2131296356;
    /**
     * Likewise the 28 and 34 here, and the 46 in textsize_46, are part of the names and not
     * values; the three fields hold 2131296316, 2131296317 and 2131296318.
     */
    public static final int list_textview_size_28 = 2131296316;
    public static final int list_textview_size_34 = 2131296317;
    public static final int member_head_width = 2131296370;
    public static final int notification_bigicon_height = 2131296342;
    public static final int notification_bigicon_width = 2131296343;
    public static final int notification_icon_height = 2131296340;
    public static final int notification_icon_width = 2131296341;
    public static final int notification_title_sub_textsize = 2131296345;
    public static final int notification_title_textsize = 2131296344;
    public static final int pciture_view_pager_margin = 2131296321;
    /**
     * The picture_ entries from here to picture_user_guide_margin take the eighteen values
     * 2131296322 through 2131296339, but not in name order: picture_action_bar_button_margin is
     * 2131296322 while picture_action_bar_page_index_text_size is 2131296333.
     */
    public static final int picture_action_bar_button_margin = 2131296322;
    public static final int picture_action_bar_height = 2131296323;
    public static final int picture_action_bar_page_index_text_size = 2131296333;
    public static final int picture_album_column_margin = 2131296330;
    public static final int picture_album_item_title_height = 2131296332;
    public static final int picture_album_text_margin = 2131296329;
    public static final int picture_album_title_text_size = 2131296325;
    public static final int picture_album_top_margin = 2131296331;
    public static final int picture_album_view_margin = 2131296327;
    public static final int picture_album_view_margin_bottom = 2131296328;
    public static final int picture_count_text_size = 2131296326;
    public static final int picture_loading_text_top_margin = 2131296335;
    public static final int picture_pull_to_refresh_footer_height = 2131296339;
    public static final int picture_pull_to_refresh_last_update_time_text_size = 2131296337;
    public static final int picture_pull_to_refresh_last_update_time_top_margin = 2131296338;
    public static final int picture_pull_to_refresh_loading_text_size = 2131296336;
    public static final int picture_reload_text_size = 2131296324;
    public static final int picture_user_guide_margin = 2131296334;
    public static final int preview_horizontalPadding = 2131296360;
    public static final int preview_slot_gap = 2131296359;
    /**
     * The eight share_ fields from here to share_titile_size take 2131296348 through 2131296355,
     * one value each, with share_album_name_size (2131296354) placed by its name ahead of
     * share_album_padding (2131296349).
     */
    public static final int share_album_header_height = 2131296348;
    public static final int share_album_name_size = 2131296354;
    public static final int share_album_padding = 2131296349;
    public static final int share_album_padding_simple_ui_style = 2131296350;
    public static final int share_empty_tip_size = 2131296355;
    public static final int share_titile_height = 2131296353;
    public static final int share_titile_left_padding = 2131296351;
    public static final int share_titile_size = 2131296352;
    public static final int textsize_46 = 2131296318;
    public static final int toolbar_icon_height = 2131296320;
    public static final int toolbar_icon_width = 2131296319;
    /**
     * The umeng_fb_ entries hold the top values in the class, the seven numbers 2131296371 through
     * 2131296377 for seven names, again not in name order: umeng_fb_item_height is 2131296371 and
     * umeng_fb_item_content_size, listed above it, is 2131296372.
     */
    public static final int umeng_fb_item_content_size = 2131296372;
    public static final int umeng_fb_item_height = 2131296371;
    public static final int umeng_fb_item_line_height = 2131296374;
    public static final int umeng_fb_item_time_size = 2131296373;
    public static final int umeng_fb_normal_size = 2131296377;
    public static final int umeng_fb_record_btn_text_size = 2131296376;
    public static final int umeng_fb_spinner_padding_left = 2131296375;
    public static final int user_header_height = 2131296302;
    /**
     * win_capture_height (2131296368) and win_capture_width (2131296369) are adjacent numbers in
     * the same order as their names, while toolbar_icon_height (2131296320) and toolbar_icon_width
     * (2131296319) run the other way, so no pairing can be inferred from the values.
     */
    public static final int win_capture_height = 2131296368;
    public static final int win_capture_width = 2131296369;

    /**
     * Does nothing; an instance carries no fields of its own, so creating one has no effect on the
     * constants.
     */
    public R$dimen() {
    }
}
