/*
 * Applies a year-picker change as a year offset on the shared calendar and refreshes all cached
 * fields. Calendar.add pins the day, so February 29, 2024 plus one year gives February 28, 2025.
 * onMonthChanged then narrows the day range to fit.
 */
package com.dalrifen.babyshow.ui.widget.datepicker;

import android.widget.NumberPicker;

import java.util.Calendar;

class YearChangeListener implements NumberPicker.OnValueChangeListener {

    final DatePickerView picker;

    YearChangeListener(DatePickerView datePickerView) {
        this.picker = datePickerView;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        picker.calendar.add(Calendar.YEAR, newVal - oldVal);
        picker.year = picker.calendar.get(Calendar.YEAR);
        picker.month = picker.calendar.get(Calendar.MONTH);
        picker.day = picker.calendar.get(Calendar.DAY_OF_MONTH);
        picker.onMonthChanged();
        picker.notifyDateTimeChanged();
    }
}
