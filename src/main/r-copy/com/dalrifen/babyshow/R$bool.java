/*
 * Resource IDs for seven boolean resources, 2131165184 to 2131165190 (0x7F070000 to 0x7F070006).
 * In the alphabetical listing, the three abc_config entries run 0x05, 0x04, 0x03.
 */
package com.dalrifen.babyshow;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131165184;
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131165185;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131165186;
    public static final int abc_config_actionMenuItemAllCaps = 2131165189;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131165188;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131165187;
    public static final int pref_defvalue_upload_over_wifi_only = 2131165190;

    public R$bool() {
    }
}
