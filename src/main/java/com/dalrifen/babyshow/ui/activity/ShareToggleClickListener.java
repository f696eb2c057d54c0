/*
 * Flips the activity's share flag and keeps the value that AppPrefs.setShared returns. It shows a
 * toast only when sharing turns on, then refreshes the save icon.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.view.View;

import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.ToastHelper;

class ShareToggleClickListener implements View.OnClickListener {

	final SharedActivity activity;

	ShareToggleClickListener(SharedActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.checked = AppPrefs.setShared(activity.context,
				!activity.checked);
		if (activity.checked) {
			ToastHelper.getInstance().show(
					activity.getString(R.string.shared2friends));
		}
		activity.updateSaveIcon();
    }
}
