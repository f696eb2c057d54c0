/*
 * Keeps a static, process-wide list of AlbumListener objects and passes each album event to every
 * one of them in registration order. Callers register with addListener and stop receiving events
 * only through removeListener. The BroadcastReceiver override does nothing.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrifen.babyshow.model.Album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumEventDispatcher extends BroadcastReceiver{
	public static List<AlbumListener> listeners = Collections
			.synchronizedList(new ArrayList<AlbumListener>());

	/**
	 * Removing first keeps a listener from being listed twice, so it gets each event once.
	 */
	public static void addListener(AlbumListener listener) {
		removeListener(listener);
		listeners.add(listener);
	}

	public static void notifyAlbumUpdated(Album album, int eventType) {
		// Holds the album's monitor while every listener runs, so other code that synchronizes on
		// the same Album waits until notification ends.
		synchronized (album) {
			for (AlbumListener listener : listeners) {
				listener.onAlbumUpdated(album, eventType);
			}
		}
	}

	public static void notifyAlbumPhotosChanged(Album album, int eventType,
			List changedPhotos) {
		for (AlbumListener listener : listeners) {
			listener.onAlbumPhotosChanged(album, eventType, changedPhotos);
		}
	}

	public static void notifyAlbumPhotosLoaded(Album album, int eventType,
			List changedPhotos) {
		for (AlbumListener listener : listeners) {
			listener.onAlbumPhotosLoaded(album, eventType, changedPhotos);
		}
	}

	public static void removeListener(AlbumListener listener) {
		listeners.remove(listener);
	}
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
