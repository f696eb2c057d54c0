package com.dalrifen.babyshow.ui.activity;

import android.view.View;

class AlbumSettingClickListener implements View.OnClickListener {
	final AlbumSettingActivity activity;
	AlbumSettingClickListener(AlbumSettingActivity pActivity) {
		activity = pActivity;
	}
	@Override
	public void onClick(View view) {
		// Every click calls show(false) on the activity's options panel.
		activity.optionsPanel.show(false);
	}
}
