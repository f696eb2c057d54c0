package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/**
 * A tap on the guide overlay closes it.
 */
class GuideClickListener implements View.OnClickListener {
	final CreatAlbumActivity activity;

	GuideClickListener(CreatAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideGuide();
	}
}
