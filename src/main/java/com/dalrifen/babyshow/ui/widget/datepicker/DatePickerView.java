/*
 * Three NumberPickers for year, month and day edit one shared Calendar. Each picker's listener
 * adds the change in that picker's value to the calendar, refreshes the cached fields and calls
 * notifyDateTimeChanged. That call reports the calendar's date to the one registered listener.
 * Month and year changes also reset the day picker's upper bound.
 */
package com.dalrifen.babyshow.ui.widget.datepicker;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.dalrifen.babyshow.R;

import java.util.Calendar;

public class DatePickerView extends FrameLayout {

    /**
     * Holds the current date. The year, month and day fields cache its values, with month 0-based
     * as in Calendar.
     */
    Calendar calendar = Calendar.getInstance();
    private final NumberPicker yearPicker;
    private OnDateTimeChangedListener dateTimeListener;
    private NumberPicker.OnValueChangeListener yearChangeListener = new YearChangeListener(this);
    private NumberPicker.OnValueChangeListener monthChangeListener = new MonthChangeListener(this);
    private NumberPicker.OnValueChangeListener dayChangeListener = new DayChangeListener(this);
    private final NumberPicker monthPicker;
    final NumberPicker dayPicker;
    int year;
    int month;
    int day;

    public DatePickerView(Context context, long timeInMillis) {
        super(context);
        calendar.setTimeInMillis(timeInMillis);
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);

        inflate(context, R.layout.date_picker, this);

        yearPicker = (NumberPicker) findViewById(R.id.number_picker_year);
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        yearPicker.setValue(year);
        yearPicker.setOnValueChangedListener(yearChangeListener);

        monthPicker = (NumberPicker) findViewById(R.id.number_picker_month);
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        // The picker shows 1 to 12, so the 0-based Calendar month is shifted up by one.
        monthPicker.setValue(month + 1);
        monthPicker.setOnValueChangedListener(monthChangeListener);

        dayPicker = (NumberPicker) findViewById(R.id.number_picker_day);
        // The day range matches the starting month, for example 1 to 29 for February 2024.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setMinValue(1);
        dayPicker.setValue(day);
        dayPicker.setOnValueChangedListener(dayChangeListener);
    }

    final void notifyDateTimeChanged() {
        if (dateTimeListener != null) {
            // Month is sent 1-based, and hour and minute are always sent as 0.
            this.dateTimeListener.onDateTimeChanged(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0, 0);
        }
    }

    final void onMonthChanged() {
        // Recomputes the day range for the calendar's current month, for example from 31 down to
        // 30 after moving from March to April.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    final void onDayChanged() {

    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener dateTimeListener) {
        this.dateTimeListener = dateTimeListener;
    }
}
