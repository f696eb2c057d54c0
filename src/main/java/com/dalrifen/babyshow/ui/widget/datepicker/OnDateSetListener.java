/*
 * Receives the confirmed date, with month counted from 1 to 12.
 */
package com.dalrifen.babyshow.ui.widget.datepicker;

import android.app.AlertDialog;

public interface OnDateSetListener {

    void onDateSet(AlertDialog dialog, int year, int month, int day);
}
