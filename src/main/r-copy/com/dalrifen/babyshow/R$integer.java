/*
 * Gives each named integer resource an int constant that identifies it; the numbers are lookup
 * keys, not the integers themselves, and they run from 2131361792 to 2131361800 without following
 * name order.
 */
package com.dalrifen.babyshow;

public final class R$integer {
    public static final int abc_max_action_buttons = 2131361792;
    public static final int add_photo_list_num_columns = 2131361798;
    public static final int album_list_num_columns = 2131361797;
    public static final int album_rows_port = 2131361793;
    public static final int album_rows_port_simpleuistyle = 2131361794;
    public static final int double_back_limit_interval_time = 2131361800;
    public static final int feedback_word_limit = 2131361796;
    public static final int photo_list_num_columns = 2131361799;
    public static final int preview_rows_port = 2131361795;

    public R$integer() {
    }
}
