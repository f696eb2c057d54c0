/*
 * Forwards each date change from DatePickerView to DatePickerDialog.updateDate and drops the hour
 * and minute arguments.
 */
package com.dalrifen.babyshow.ui.widget.datepicker;

class DialogDateTimeBridge implements OnDateTimeChangedListener {

    final DatePickerDialog dialog;

    DialogDateTimeBridge(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateTimeChanged(DatePickerView view, int year, int month, int day, int hour, int m) {
        this.dialog.updateDate(year, month, day);
    }
}
