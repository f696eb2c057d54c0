package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/**
 * The toolbar's action button opens or closes the "more" popup under it.
 */
class SettingClickListener implements View.OnClickListener {
	final AlbumListActivity activity;
	SettingClickListener(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.toggleMenu(view);
	}
}
