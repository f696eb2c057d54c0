/*
 * Applies a month-picker change as a month offset on the shared calendar. It then sets the day
 * picker's upper bound and reports the new date.
 */
package com.dalrifen.babyshow.ui.widget.datepicker;

import android.widget.NumberPicker;

import java.util.Calendar;

class MonthChangeListener implements NumberPicker.OnValueChangeListener {

    final DatePickerView picker;

    MonthChangeListener(DatePickerView datePickerView) {
        this.picker = datePickerView;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Calendar.add keeps the day inside the new month, so January 31 plus one month becomes
        // February 28, or February 29 in a leap year.
        picker.calendar.add(Calendar.MONTH, newVal - oldVal);
        picker.month = picker.calendar.get(Calendar.MONTH);
        picker.day = picker.calendar.get(Calendar.DAY_OF_MONTH);
        picker.onMonthChanged();
        // Sets the same bound as onMonthChanged, but from a fixed table. February follows the
        // Gregorian leap rule: 2000 and 2024 get 29 days, while 1900 and 2023 get 28.
        switch (picker.month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                picker.dayPicker.setMaxValue(31);
                break;

            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                picker.dayPicker.setMaxValue(30);
                break;

            case Calendar.FEBRUARY:
                int year = picker.calendar.get(Calendar.YEAR);
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    picker.dayPicker.setMaxValue(29);
                } else {
                    picker.dayPicker.setMaxValue(28);
                }
                break;
        }

        picker.notifyDateTimeChanged();
    }
}
