/*
 * Gives each of the seven named menus a constant identifier; the values run from 2131689472 upward
 * by one per line in name order, and the class keeps no state.
 */
package com.dalrifen.babyshow;

public final class R$menu {
    public static final int menu_add_member = 2131689472;
    public static final int menu_album_edit = 2131689473;
    public static final int menu_album_list = 2131689474;
    public static final int menu_album_settings = 2131689475;
    public static final int menu_feedback = 2131689476;
    public static final int menu_invite_friend = 2131689477;
    public static final int menu_login_fragment = 2131689478;

    public R$menu() {
    }
}
