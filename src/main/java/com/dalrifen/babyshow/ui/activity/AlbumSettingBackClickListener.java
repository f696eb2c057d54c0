package com.dalrifen.babyshow.ui.activity;

import android.view.View;

class AlbumSettingBackClickListener implements View.OnClickListener {
	final AlbumSettingActivity activity;
	AlbumSettingBackClickListener(AlbumSettingActivity pActivity) {
		activity = pActivity;
	}
	@Override
	public void onClick(View view) {
		// The sub toolbar's back button acts as the back key: it first leaves action mode.
		activity.onBackPressed();
	}
}
