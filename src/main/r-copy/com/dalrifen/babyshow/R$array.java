/*
 * Resource IDs for three string-array resources, 0x7F0E0000 to 0x7F0E0002.
 */
package com.dalrifen.babyshow;

public final class R$array {
    public static final int umeng_fb_contact_key_array = 2131623937;
    public static final int umeng_fb_contact_type_array = 2131623936;
    public static final int umeng_fb_tabs_title = 2131623938;

    public R$array() {
    }
}
