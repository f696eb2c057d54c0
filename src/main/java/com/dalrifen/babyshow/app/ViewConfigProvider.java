/*
 * Caches one LayoutConfig for album views and rebuilds it when GlobalSettings' offline flag
 * changes. The rebuild picks either the offline or the normal row-count and cell-gap resources.
 */
package com.dalrifen.babyshow.app;

import android.content.Context;
import android.content.res.Resources;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.ui.LayoutConfig;

public class ViewConfigProvider {
	/**
	 * Holds the offline flag value that cachedConfig was built for.
	 */
	private static boolean lastDarkMode;
	private static LayoutConfig cachedConfig;

	/**
	 * This method is not synchronized. Example: the first call with offline false builds the
	 * normal config. After setOfflineMode(true), the next call sees the mismatch and builds the
	 * offline config, and further calls with the same flag return that same object.
	 */
	public static LayoutConfig getConfig(Context context) {
		// rebuild when the offline mode flag has changed since the last call
		if (cachedConfig == null
				|| lastDarkMode != GlobalSettings.isOfflineMode()) {
			lastDarkMode = GlobalSettings.isOfflineMode();
			Resources resources = context.getResources();
			cachedConfig = new LayoutConfig();

			if (GlobalSettings.isOfflineMode()) {
				cachedConfig.rowCount = resources
						.getInteger(R.integer.album_rows_port_offline);
				cachedConfig.slotGap = resources
						.getDimensionPixelSize(R.dimen.album_cell_gap_offline);
			} else {
				cachedConfig.rowCount = resources
						.getInteger(R.integer.album_rows_port);
				cachedConfig.slotGap = resources
						.getDimensionPixelSize(R.dimen.album_cell_gap);
			}

		}
		return cachedConfig;
	}
}
