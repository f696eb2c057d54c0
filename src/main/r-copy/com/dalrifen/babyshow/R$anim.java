/*
 * Holds the integer resource IDs of the app's animation resources as compile-time constants, one
 * public static final int per animation name, which code passes to lookups such as
 * AnimationUtils.loadAnimation. Each value packs the 0x7F application package byte, a type byte
 * and a 16-bit entry index, and every constant here starts with 0x7F04. Because the fields are
 * static final ints, javac copies their values into each class that reads them, so those classes
 * keep the numbers they were compiled with.
 */
package com.dalrifen.babyshow;

public final class R$anim {
    /**
     * Lowest ID of the set: 2130968576 minus 0x7F000000 (2130706432) leaves 262144, which is
     * 0x40000, so type byte 0x04 and entry 0.
     */
    public static final int abc_fade_in = 2130968576;
    public static final int abc_fade_out = 2130968577;
    public static final int abc_slide_in_bottom = 2130968578;
    public static final int abc_slide_in_top = 2130968579;
    public static final int abc_slide_out_bottom = 2130968580;
    public static final int abc_slide_out_top = 2130968581;
    public static final int actionbar_bottom_down = 2130968582;
    public static final int actionbar_bottom_up = 2130968583;
    public static final int actionbar_top_down = 2130968584;
    public static final int actionbar_top_up = 2130968585;
    public static final int anim_bottom2top_hide = 2130968586;
    public static final int anim_bottom2top_show = 2130968587;
    public static final int anim_bottom_hide = 2130968588;
    public static final int anim_bottom_show = 2130968589;
    public static final int anim_top2bottom_hide = 2130968590;
    public static final int anim_top2bottom_show = 2130968591;
    public static final int faver_scale = 2130968592;
    public static final int image_slider_in = 2130968593;
    public static final int in_animation = 2130968594;
    public static final int loading_animation = 2130968595;
    public static final int loading_animation_reverse = 2130968596;
    public static final int on_screen_hint_enter = 2130968597;
    public static final int on_screen_hint_exit = 2130968598;
    public static final int onclick_scale = 2130968599;
    public static final int out_animation = 2130968600;
    public static final int photoeditor_fade_in = 2130968601;
    public static final int photoeditor_fade_out = 2130968602;
    public static final int player_out = 2130968603;
    public static final int pophidden_anim = 2130968604;
    public static final int popshow_anim = 2130968605;
    public static final int pull_arrow_down = 2130968606;
    public static final int pull_arrow_up = 2130968607;
    public static final int slide_in_right = 2130968608;
    public static final int slide_out_left = 2130968609;
    public static final int slide_out_right = 2130968610;
    public static final int umeng_fb_audio_play_anim = 2130968611;
    public static final int umeng_fb_dialog_enter_anim = 2130968612;
    public static final int umeng_fb_dialog_exit_anim = 2130968613;
    public static final int update_loading_progressbar_anim = 2130968614;
    public static final int upload_translate = 2130968615;
    /**
     * Highest ID: 2130968616 is 40 above abc_fade_in, so entry 0x28. Each listed name here is one
     * higher than the name before it, so the 41 names cover entries 0 to 40 in listing order.
     */
    public static final int welcom_row = 2130968616;

    public R$anim() {
    }
}
