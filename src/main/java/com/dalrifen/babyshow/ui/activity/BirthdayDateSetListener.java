package com.dalrifen.babyshow.ui.activity;

import android.app.AlertDialog;

import com.dalrifen.babyshow.ui.widget.datepicker.OnDateSetListener;

class BirthdayDateSetListener implements OnDateSetListener {
	final BabyAccountActivity activity;
	BirthdayDateSetListener(BabyAccountActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDateSet(AlertDialog dlg, int year, int month, int day) {
		 
		// Month and day are padded to two digits, so month 3 becomes "03" and day 12 stays "12".
		// The month comes 1-based from the dialog. The date goes to the bean's birthday field,
		// which is named weight (dao/BabyInfoDao).
		String month_s = "";
		if (month > 9)
			month_s += month;
		else
			month_s += "0" + month;

		String day_s = "";
		if (day > 9)
			day_s += day;
		else
			day_s += "0" + day;

		// The year is not padded and is put in front of the month and day.
		activity.babyInfo.setWeight(year + month_s + day_s);

		activity.submitBabyInfo();
	}
}
