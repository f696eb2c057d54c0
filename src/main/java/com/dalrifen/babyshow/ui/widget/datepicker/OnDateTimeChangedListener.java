/*
 * DatePickerView reports a 1-based month here, with hour and m always 0.
 */
package com.dalrifen.babyshow.ui.widget.datepicker;

public interface OnDateTimeChangedListener {
    void onDateTimeChanged(DatePickerView view, int year, int month, int day, int hour, int m);
}
