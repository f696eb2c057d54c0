/*
 * Holds a single constant, the identifier of one plural resource, and no state.
 */
package com.dalrifen.babyshow;

public final class R$plurals {
    public static final int select_page_selected_num = 2131558400;

    public R$plurals() {
    }
}
