/*
 * Shows a DatePickerView in an alert dialog whose title follows the picked date. Picker changes
 * reach updateDate through DialogDateTimeBridge, which stores the year, the 1-based month and the
 * day. The confirm button then hands those stored values to the OnDateSetListener.
 */
package com.dalrifen.babyshow.ui.widget.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private Calendar calendar = Calendar.getInstance();
    private DatePickerView picker;
    private OnDateSetListener dateSetListener;

    /**
     * Last picked date. Month runs from 1 to 12, because both the constructor and DatePickerView
     * add one to Calendar's 0-based month.
     */
    public int year;
    public int month;
    public int day;

    public DatePickerDialog(Context context, long timeInMillis) {
        super(context);
        this.picker = new DatePickerView(context, timeInMillis);
        this.setView(this.picker);
        this.picker.setOnDateTimeChangedListener(new DialogDateTimeBridge(this));
        this.setButton("确定", this);
        // Cancel gets no listener, so onClick, and with it onDateSet, runs only for the confirm
        // button.
        this.setButton2("取消", (DialogInterface.OnClickListener) null);
        calendar.setTimeInMillis(timeInMillis);
        this.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    final void updateDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.setTitle(year + "年" + month + "月" + day + "日");
    }

    public void setOnDateSetListener(OnDateSetListener callBack) {
        this.dateSetListener = callBack;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.dateSetListener != null) {
            this.dateSetListener.onDateSet(this, year, month, day);
        }
    }
}
