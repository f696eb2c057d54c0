package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

/**
 * Follows the album list's scroll offset: the toolbar fades with it. Bundles without the offset
 * (album or friend counts only) change nothing.
 */
class ScrollRestoreListener implements FragmentStateListener {
	final AlbumListActivity activity;
	ScrollRestoreListener(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(Bundle bundle) {
		if (bundle.containsKey("data_scroll_yaxis")) {
			activity.updateTitleBar(bundle.getInt("data_scroll_yaxis"));
		}
	}
}
