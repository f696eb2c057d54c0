/*
 * Builds Intents that open ShareAlbumActivity, with the given album stored under its
 * EXTRA_ALBUM_KEY extra.
 */
package com.dalrifen.babyshow.util;

import android.content.Context;
import android.content.Intent;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.ui.activity.ShareAlbumActivity;

/**
 * Both factories build the same Intent, the album's page; only createHomePageIntent sets the
 * flags.
 */
public class HomePageIntents {
	public static Intent createHomePageIntent(Context context, Album findRindex) {

		Intent local = buildIntent(context, findRindex);
		// setFlags replaces any flags already on the Intent instead of adding to them, so this
		// must stay the only flag call here.
		local.setFlags(335544320);
		return local;
	}

	public static Intent getHomePageIntent(Context context, Album rindex) {
		return buildIntent(context, rindex);

	}

	private static Intent buildIntent(Context context, Album rindex) {
		Intent intent = new Intent(context, ShareAlbumActivity.class);
		// Album has to be a type putExtra accepts, such as Serializable or Parcelable.
		intent.putExtra(ShareAlbumActivity.EXTRA_ALBUM_KEY, rindex);
		return intent;

	}

}
