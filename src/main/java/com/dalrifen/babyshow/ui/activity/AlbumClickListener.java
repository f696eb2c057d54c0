/*
 * Handles a tap on an album tile. It reports an analytics event, finds the album behind the tapped
 * holder and, for a state-1 album, starts the save service's removal with the fragment's receiver.
 * It then drops the album's new-photo marker from both the sync service's map and the stored
 * preferences, and opens the album's home page.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.service.AlbumSyncService;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.HomePageIntents;

class AlbumClickListener implements View.OnClickListener {
	private final AlbumViewHolder holder;
	final AlbumGridAdapter adapter;
	AlbumClickListener(AlbumGridAdapter pOuter, AlbumViewHolder pHolder) {
		adapter = pOuter;
		holder = pHolder;
	}
	@Override
	public void onClick(View v) {
		UmengReporter.reportEvent(380003);
		int position = holder.getPosition() - 2;
		Album album = adapter.fragment.albums.get(position);
		// A state-1 album is set to 0 locally and sent for removal. albumSaveCallback is set as the
		// callback first so the result reaches it.
		if (album.getState() == 1) {

			album.setState(0);
			adapter.fragment.albumSaveReceiver.setCallback(
					adapter.fragment.albumSaveCallback);
			SaveServiceStarter.startRemoveAlbum(
					adapter.fragment.getActivity(),
					AlbumListFragment.currentUser,
					adapter.fragment.albumSaveReceiver,
					album);
		} else {
			album.getState();
		}

		// The marker lives in two places, the static map and a preference keyed by the remote id,
		// so both are cleared together.
		if (AlbumSyncService.newPhotoAlbumIds.containsKey(album.getRemoteId())) {
			AlbumSyncService.newPhotoAlbumIds.remove(album.getRemoteId());
			AppPrefs.removePreference(GalleryAppImpl.getAppContext(),
					album.getRemoteId());
		}

		// Navigation and the final analytics event happen whatever the album's state was.
		adapter.fragment.startActivity(HomePageIntents.createHomePageIntent(
				adapter.fragment.getActivity(), album));
		UmengReporter.reportEventName("index_album");
	}
}
