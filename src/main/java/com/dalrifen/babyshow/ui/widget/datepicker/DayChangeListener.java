/*
 * Applies a day-picker change as a day offset on the shared calendar, so moving from 10 to 11 adds
 * one day. Calendar.add can carry into a neighbouring month, which is why month is read again.
 */
package com.dalrifen.babyshow.ui.widget.datepicker;

import android.widget.NumberPicker;

import java.util.Calendar;

class DayChangeListener implements NumberPicker.OnValueChangeListener {

    final DatePickerView picker;

    DayChangeListener(DatePickerView datePickerView) {
        this.picker = datePickerView;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        picker.calendar.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
        picker.month = picker.calendar.get(Calendar.MONTH);
        picker.day = picker.calendar.get(Calendar.DAY_OF_MONTH);
        picker.onDayChanged();

        picker.notifyDateTimeChanged();
    }
}
